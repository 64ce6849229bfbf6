/*
 * Waits five seconds, then copies a string list taken from the request and overwrites a
 * cache-directory file named by its method field with the items joined by commas and no trailing
 * newline.
 */
package com.syvanor.helpers.cacher

import android.content.Context
import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.util.LinkedList

suspend fun valueWriteToDiskWithThrottling(request: ValueCache) {
    delay(5000)
    Timber.v("writeToDisk: ")
    val file = File((request.url as Context).cacheDir, request.method as String)
    val eventsCopy = LinkedList<String>(request.lazyCacheControl as LinkedList<String>?)
    val newText = eventsCopy.joinToString(",")
    try {
        file.writeText(newText)
    } catch (fe: FileNotFoundException) {
        fe.printStackTrace()
    }

}
