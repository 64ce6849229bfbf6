/*
 * A key-to-value history (ip -> location text) that keyValueWriteToDiskWithThrottling writes to
 * LOCATIONS.txt in the cache directory. R8 had merged it into okhttp3.Dispatcher; the members keep
 * the names the writer reads: executorServiceOrNull = the context, runningSyncCalls = the entries.
 */
package com.syvanor.helpers.cacher

import android.content.Context

class KeyValueCache(val executorServiceOrNull: Context) {
    val runningSyncCalls = LinkedHashMap<String, String>()
}
