/*
 * A history of values the user entered (addresses, host names), newest first, kept in memory and
 * in a cache-directory file (comma-separated) so it survives restarts. add puts a new value in
 * front and schedules a throttled write (valueWriteToDiskWithThrottling). R8 had merged this class
 * into okhttp3.Request: the members keep the names the callers read (url = the context, method =
 * the file name, lazyCacheControl = the list, also read as hostNames, cache, items and hosts).
 */
package com.syvanor.helpers.cacher

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.LinkedList

class ValueCache(val url: Context, val method: String) {
    val lazyCacheControl: LinkedList<String> = LinkedList()
    val hostNames: List<String> get() = lazyCacheControl
    val cache: List<String> get() = lazyCacheControl
    val items: List<String> get() = lazyCacheControl
    val hosts: List<String> get() = lazyCacheControl

    private var writeJob: Job? = null

    init {
        val file = File(url.cacheDir, method)
        if (file.exists()) {
            lazyCacheControl.addAll(file.readText().split(",").filter { it.isNotBlank() })
        }
    }

    /** Adds value in front; false when it is null, blank or already known. */
    fun add(value: String?): Boolean {
        if (value.isNullOrBlank() || lazyCacheControl.contains(value)) return false
        lazyCacheControl.addFirst(value)
        while (lazyCacheControl.size > MAX_SIZE) lazyCacheControl.removeLast()
        writeJob?.cancel()
        writeJob = CoroutineScope(Dispatchers.Main).launch { valueWriteToDiskWithThrottling(this@ValueCache) }
        return true
    }

    companion object {
        const val MAX_SIZE = 50
    }
}
