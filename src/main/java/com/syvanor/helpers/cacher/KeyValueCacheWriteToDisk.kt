/*
 * Waits five seconds, then snapshots the string map taken from the given cache and overwrites
 * LOCATIONS.txt in that context's cache directory with one key:value line per entry.
 */
package com.syvanor.helpers.cacher

import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException

suspend fun keyValueWriteToDiskWithThrottling(cache: KeyValueCache) {
    delay(5000)
    Timber.v("writeToDisk: ")
    val file = File(cache.context.cacheDir, "LOCATIONS.txt")
    // The HashMap copy drops the source's insertion order, so lines are written in hash order.
    val entriesCopy = HashMap(cache.entries)
    val newText = entriesCopy.map { "${it.key}:${it.value}" }.joinToString("\n")
    try {
        file.writeText("$newText\n")
    } catch (fe: FileNotFoundException) {
        fe.printStackTrace()
    }

}
