/*
 * Compile-only stand-ins of the data-transport event store, its config and its persisted event,
 * named by the dead library branches of SettingsClickListener (see
 * DataTransportStandIns.kt); never built by the app. The store keeps no events and records nothing.
 */
package com.google.android.datatransport.runtime.scheduling.persistence

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.AutoValue_EventInternal
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

class AutoValue_EventStoreConfig(val loadBatchSize: Int)

class AutoValue_PersistedEvent(val id: Long, val transportContext: AutoValue_TransportContext, val event: AutoValue_EventInternal)

class SQLiteEventStore(val db: SQLiteDatabase, val config: AutoValue_EventStoreConfig) {
    fun interface Function {
        fun apply(input: Any): Any
    }

    class Metadata(val key: String, val value: String)

    fun loadEvents(db: SQLiteDatabase, context: AutoValue_TransportContext, limit: Int): MutableList<Any> = ArrayList()

    fun recordLogEventDropped(count: Long, reason: LogEventDropped.Reason, logSource: String) {}

    companion object {
        fun toIdList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
