/*
 * The click listener of the settings links, the permissions check and clear data, bundled with
 * several small callbacks in one class. The two captured values, f$0 and f$1, mean
 * different things for each callback, and the id picks the branch inside create, execute and
 * onPreferenceClick. apply loads a batch of stored transport events and attaches their metadata;
 * execute deletes events or records dropped-event counts; create builds components; handle chains
 * two deferred handlers. Each branch casts f$0 and f$1 to the types it expects, so an instance
 * works only with the callback it was built for.
 */
package com.syvanor.activities.settings

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.AutoValue_EventInternal
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_EventStoreConfig
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.syvanor.helpers.PermissionHelper
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.syvanor.Const
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.BaseActivity
import com.syvanor.activities.settings.SettingsMainFragment
import java.util.HashMap
import java.util.HashSet

public class SettingsClickListener(
    @JvmField val `f$0`: Any?,
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$1`: Any?,
) : SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler, ComponentFactory, Preference.OnPreferenceClickListener {

    /**
     * apply ignores the id; it expects f$0 to be the SQLiteEventStore and f$1 the transport
     * context being loaded.
     */
    override fun apply(input: Any): Any {
        val sqLiteDatabase = input as SQLiteDatabase
        val store = this.`f$0` as SQLiteEventStore
        val config: AutoValue_EventStoreConfig = store.config
        val i: Int = config.loadBatchSize
        val context = this.`f$1` as AutoValue_TransportContext
        // First fills the batch from the context's own priority, up to loadBatchSize events.
        val persistedEvents = store.loadEvents(sqLiteDatabase, context, i)
        // Fill the batch with events of the other priorities
        for (priority in Priority.values()) {
            // Each other priority, in Priority.values() order, may only fill the remaining room:
            // with a batch size of 200 and 150 loaded, the next priority gets at most 50, and the
            // loop stops once no room is left.
            if (priority != context.priority) {
                val size = persistedEvents.size
                val i2: Int = config.loadBatchSize - size
                if (i2 <= 0) {
                    break
                }
                persistedEvents.addAll(store.loadEvents(sqLiteDatabase, context.withPriority(priority), i2))
            }
        }
        val hashMap = HashMap<Long, MutableSet<SQLiteEventStore.Metadata>>()
        // Builds a selection such as "event_id IN (4,7,9)", with commas only between ids, so all
        // metadata rows come back from one query.
        val sb = java.lang.StringBuilder("event_id IN (")
        for (i3 in persistedEvents.indices) {
            sb.append((persistedEvents.get(i3) as AutoValue_PersistedEvent).id)
            if (i3 < persistedEvents.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        val query = sqLiteDatabase.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null,
            null,
            null,
            null,
        )
        // Groups metadata rows by event id into sets; the cursor is closed in finally even if
        // reading a row fails.
        try {
            while (query.moveToNext()) {
                val j = query.getLong(0)
                var set: MutableSet<SQLiteEventStore.Metadata>? = hashMap.get(j)
                if (set == null) {
                    set = HashSet()
                    hashMap[j] = set
                }
                set.add(SQLiteEventStore.Metadata(query.getString(1), query.getString(2)))
            }
        } finally {
            query.close()
        }
        // Events are replaced in place through the list iterator, so the returned list keeps the
        // load order; events with no metadata rows stay as loaded.
        val listIterator = persistedEvents.listIterator()
        while (listIterator.hasNext()) {
            val persistedEvent = listIterator.next() as AutoValue_PersistedEvent
            if (!hashMap.containsKey(persistedEvent.id)) {
                continue
            }
            // Rebuilds the event with every metadata pair added, then wraps it in a new persisted
            // event with the same id and transport context.
            val eventBuilder = persistedEvent.event.toBuilder()
            val l = persistedEvent.id
            for (metadata in hashMap.get(l) as Set<SQLiteEventStore.Metadata>) {
                eventBuilder.addMetadata(metadata.key, metadata.value)
            }
            val eventInternal: AutoValue_EventInternal = eventBuilder.build()
            listIterator.set(
                AutoValue_PersistedEvent(
                    l,
                    persistedEvent.transportContext,
                    eventInternal,
                ),
            )
        }
        return persistedEvents
    }

    override fun create(container: ComponentContainer): Any {
        // Id 0 expects f$0 to be a section name and f$1 a Component; any other id expects a
        // library name and a version extractor applied to the container's Context.
        when (this.`$r8$classId`) {
            0 -> {
                val str = this.`f$0` as String
                val component = this.`f$1` as Component
                try {
                    // endSection runs in finally, so the trace section closes even when the
                    // wrapped factory throws.
                    Trace.beginSection(str)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                // The library-version factory needs the Firebase component container and version
                // extractor, which are not on the class path; the app never builds this branch.
                throw UnsupportedOperationException("Firebase library versions are not available")
            }
        }
    }

    override fun execute(): Any? {
        when (this.`$r8$classId`) {
            1 -> {
                // Id 1 deletes the events by id in one statement; when the id collection is empty,
                // no statement is sent.
                val sQLiteEventStore = (this.`f$0` as Uploader).eventStore as SQLiteEventStore
                val iterable = this.`f$1` as Iterable<*>
                if (iterable.iterator().hasNext()) {
                    sQLiteEventStore.db.compileStatement(
                        "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(iterable),
                    ).execute()
                }
                return null
            }
            else -> {
                // Any other id records, for each map entry, its Int count as dropped events with
                // reason INVALID_PAYLOD and the String key.
                val uploader = this.`f$0` as Uploader
                for (entry in (this.`f$1` as Map<*, *>).entries) {
                    (uploader.clientHealthMetricsStore as SQLiteEventStore).recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        entry.key as String,
                    )
                }
                return null
            }
        }
    }

    /**
     * Calls f$0 before f$1, both with the same provider.
     */
    override fun handle(provider: Provider) {
        val deferredHandler: Deferred.DeferredHandler = this.`f$0` as Deferred.DeferredHandler
        val deferredHandler2: Deferred.DeferredHandler =
            this.`f$1` as Deferred.DeferredHandler
        deferredHandler.handle(provider)
        deferredHandler2.handle(provider)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (this.`$r8$classId`) {
            // Id 6 opens the activity class held in f$1 through the fragment's host context, and
            // throws IllegalStateException when the fragment has no host.
            6 -> {
                val f = this.`f$0` as PreferenceFragmentCompat
                val intent: Intent = Intent(f.activity, this.`f$1` as Class<*>)
                val fragmentHostCallback = f.context
                if (fragmentHostCallback != null) {
                    fragmentHostCallback.startActivity(intent, null)
                } else {
                    throw IllegalStateException("Fragment " + f + " not attached to Activity")
                }
                return true
            }
            7 -> {
                // Id 7 does nothing without a context; otherwise it shows a short toast (length 0)
                // when every Const.PERMISSIONS_INFO permission is granted, and asks for the
                // missing ones otherwise.
                val context: Context? = (this.`f$0` as SettingsMainFragment).context
                if (context != null) {
                    val strings = Const.PERMISSIONS_INFO
                    val helper = this.`f$1` as PermissionHelper
                    if (helper.checkForPermissions(strings)) {
                        Toast.makeText(context, "All Permissions granted already.", 0).show()
                    } else {
                        helper.requestPermissionsIfNeeded(strings)
                    }
                }
                return true
            }
            else -> {
                // Keep the pro flag across the reset
                val proVersion = Settings.getProVersion()
                Settings.prefs.edit().clear().apply()
                Settings.prefs.edit().putBoolean("PRO_VERSION", proVersion).apply()
                val fragment2: Fragment = this.`f$1` as SettingsMainFragment
                // The confirmation toast is skipped when the fragment is detached; the activity
                // must be a BaseActivity or the cast fails.
                val baseActivity: BaseActivity? =
                    fragment2.activity as BaseActivity?
                if (baseActivity != null) {
                    Toast.makeText(
                        baseActivity,
                        fragment2.resources.getString(R.string.data_cleared_complete),
                        0,
                    ).show()
                }
                return true
            }
        }
    }
}
