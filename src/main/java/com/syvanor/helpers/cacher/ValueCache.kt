/*
 * A history of values the user entered (addresses, host names), newest first, kept in memory and
 * in a cache-directory file (comma-separated) so it survives restarts. add puts a new value in
 * front and schedules a throttled write (valueWriteToDiskWithThrottling).
 */
package com.syvanor.helpers.cacher

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.LinkedList

class ValueCache(val context: Context, val fileName: String) {
    val values: LinkedList<String> = LinkedList()

    private var writeJob: Job? = null

    init {
        val file = File(context.cacheDir, fileName)
        if (file.exists()) {
            values.addAll(file.readText().split(",").filter { it.isNotBlank() })
        }
    }

    /** Adds value in front; false when it is null, blank or already known. */
    fun add(value: String?): Boolean {
        if (value.isNullOrBlank() || values.contains(value)) return false
        values.addFirst(value)
        while (values.size > MAX_SIZE) values.removeLast()
        writeJob?.cancel()
        writeJob = CoroutineScope(Dispatchers.Main).launch { valueWriteToDiskWithThrottling(this@ValueCache) }
        return true
    }

    companion object {
        const val MAX_SIZE = 50
    }
}
