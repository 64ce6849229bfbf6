/*
 * A key-to-value history (ip -> location text) that keyValueWriteToDiskWithThrottling writes to
 * LOCATIONS.txt in the cache directory, and that is read back from that file when it is created.
 * put keeps a new entry and schedules a throttled write, as ValueCache.add does.
 */
package com.syvanor.helpers.cacher

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class KeyValueCache(val context: Context) {
    val entries = LinkedHashMap<String, String>()

    private var writeJob: Job? = null

    init {
        val file = File(context.cacheDir, "LOCATIONS.txt")
        // A key is an address (an IPv6 one holds colons) and a value a JSON object, so each
        // key:value line splits where the value's "{" follows the colon.
        if (file.exists()) {
            for (line in file.readLines()) {
                val split = line.indexOf(":{")
                if (split > 0) entries[line.substring(0, split)] = line.substring(split + 1)
            }
        }
    }

    operator fun get(key: String): String? = synchronized(entries) { entries[key] }

    /** Keeps the entry and schedules the write on the main thread, where the writer copies the entries. */
    fun put(key: String, value: String) {
        CoroutineScope(Dispatchers.Main).launch {
            synchronized(entries) { entries[key] = value }
            writeJob?.cancel()
            writeJob = CoroutineScope(Dispatchers.Main).launch { keyValueWriteToDiskWithThrottling(this@KeyValueCache) }
        }
    }
}
