/*
 * Waits five seconds, then snapshots a string map taken from the given dispatcher and overwrites
 * LOCATIONS.txt in that context's cache directory with one key:value line per entry.
 */
package com.syvanor.helpers.cacher

import android.content.Context
import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException

suspend fun keyValueWriteToDiskWithThrottling(dispatcher: KeyValueCache) {
    delay(5000)
    Timber.v("writeToDisk: ")
    val file = File((dispatcher.executorServiceOrNull as Context).cacheDir, "LOCATIONS.txt")
    // The HashMap copy drops the source's insertion order, so lines are written in hash order.
    val eventsCopy = HashMap(dispatcher.runningSyncCalls as LinkedHashMap<String, String>?)
    val newText = eventsCopy.map { "${it.key}:${it.value}" }.joinToString("\n")
    try {
        file.writeText("$newText\n")
    } catch (fe: FileNotFoundException) {
        fe.printStackTrace()
    }

}
