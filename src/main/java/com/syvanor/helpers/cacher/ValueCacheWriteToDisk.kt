/*
 * Waits five seconds, then copies the string list taken from the cache and overwrites a
 * cache-directory file named by its fileName field with the items joined by commas and no trailing
 * newline.
 */
package com.syvanor.helpers.cacher

import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.util.LinkedList

suspend fun valueWriteToDiskWithThrottling(cache: ValueCache) {
    delay(5000)
    Timber.v("writeToDisk: ")
    val file = File(cache.context.cacheDir, cache.fileName)
    val valuesCopy = LinkedList<String>(cache.values)
    val newText = valuesCopy.joinToString(",")
    try {
        file.writeText(newText)
    } catch (fe: FileNotFoundException) {
        fe.printStackTrace()
    }

}
