/*
 * Base class for a Room-style database that holds the open helper, the query executor and the
 * invalidation tracker, and runs queries and transactions on the helper's writable database.
 * Callers open a transaction with beginTransaction, mark it with setTransactionSuccessful, and
 * close it with internalEndTransaction in a finally block. When the outermost transaction ends,
 * the tracker is scheduled once on the query executor to refresh observers of changed tables.
 * Queries and transactions are refused on the main looper thread unless allowMainThreadQueries is
 * set. Subclasses supply the DAO objects, the tracker and the open helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvanor.database

import android.database.Cursor
import android.os.CancellationSignal
import android.os.Looper
import androidx.core.view.MenuHostHelper
import androidx.room.DatabaseConfiguration
import androidx.room.DelegatingOpenHelper
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock
import okhttp3.Dispatcher

abstract class AppDatabase {
    @JvmField
    var allowMainThreadQueries = false

    /**
     * Must be assigned before openHelper, query or any transaction method is used, or the lateinit
     * access throws.
     */
    lateinit var internalOpenHelper: SupportSQLiteOpenHelper

    lateinit var internalQueryExecutor: Executor

    @JvmField
    var mCallbacks: List<*>? = null

    @Volatile
    @JvmField
    var mDatabase: FrameworkSQLiteDatabase? = null

    /**
     * Set during the base constructor by calling the abstract factory, so the subclass override
     * runs before the subclass's own fields are initialized and must not depend on them.
     */
    @JvmField
    val invalidationTracker: InvalidationTracker = createInvalidationTracker()

    @JvmField
    val autoMigrationSpecs = LinkedHashMap<Any?, Any?>()

    @JvmField
    val readWriteLock = ReentrantReadWriteLock()

    /**
     * A non-null value on the current thread marks it as carrying a suspending transaction
     * context, which assertNotSuspendingTransaction checks.
     */
    @JvmField
    val suspendingTransactionId = ThreadLocal<Any?>()

    /**
     * Wrapped with synchronizedMap so that access from several threads is serialized.
     */
    @JvmField
    val backingFieldMap: Map<Any?, Any?> = Collections.synchronizedMap(LinkedHashMap())

    @JvmField
    val typeConverters = LinkedHashMap<Any?, Any?>()

    val openHelper: SupportSQLiteOpenHelper
        get() = internalOpenHelper

    /**
     * Returns at once when main-thread queries are allowed; otherwise it compares the main
     * looper's thread with the caller's thread and throws IllegalStateException on a match.
     */
    fun assertNotMainThread() {
        if (allowMainThreadQueries) {
            return
        }
        check(Looper.getMainLooper().thread != Thread.currentThread()) {
            "Cannot access database on the main thread since it may potentially lock the UI for a long period of time."
        }
    }

    fun assertNotSuspendingTransaction() {
        // Passes when a transaction is already open or no suspending transaction id is set on this
        // thread; it fails only when an id is set but no transaction is open.
        check(openHelper.writableDatabase.inTransaction() || suspendingTransactionId.get() == null) {
            "Cannot access database on a different coroutine context inherited from a suspending transaction."
        }
    }

    fun beginTransaction() {
        assertNotMainThread()
        assertNotMainThread()
        val writableDatabase = openHelper.writableDatabase
        // Triggers are synced before the transaction starts, so table changes made inside it are
        // recorded for the tracker.
        invalidationTracker.syncTriggers(writableDatabase)
        // With write-ahead logging a non-exclusive transaction lets readers continue alongside the
        // writer; otherwise an exclusive transaction is used.
        if (writableDatabase.isWriteAheadLoggingEnabled) {
            writableDatabase.beginTransactionNonExclusive()
        } else {
            writableDatabase.beginTransaction()
        }
    }

    /**
     * The empty defaults let subclasses with no auto migrations, specs or converters skip
     * overriding these.
     */
    open fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
        return emptyList<Any>()
    }

    open fun getRequiredAutoMigrationSpecs(): Set<*> {
        return emptySet<Any>()
    }

    open fun getRequiredTypeConverters(): Map<*, *> {
        return emptyMap<Any, Any>()
    }

    fun internalEndTransaction() {
        openHelper.writableDatabase.endTransaction()
        // endTransaction closes only one nesting level, so the refresh is scheduled only after the
        // outermost transaction ends.
        if (!openHelper.writableDatabase.inTransaction()) {
            val invalidationTracker = this.invalidationTracker
            // Schedule a single pending refresh of the observed tables
            if (invalidationTracker.pendingRefresh.compareAndSet(false, true)) {
                // The compareAndSet lets several transactions that end before the refresh runs
                // queue just one refresh on the query executor.
                invalidationTracker.database.internalQueryExecutor.execute(invalidationTracker.refreshRunnable)
            }
        }
    }

    fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor {
        assertNotMainThread()
        assertNotSuspendingTransaction()
        // Passing the signal lets the caller cancel a long-running query; without it the query
        // cannot be cancelled.
        return if (signal != null) {
            openHelper.writableDatabase.query(query, signal)
        } else {
            openHelper.writableDatabase.query(query)
        }
    }

    fun setTransactionSuccessful() {
        openHelper.writableDatabase.setTransactionSuccessful()
    }

    abstract fun MACDao(): MenuHostHelper

    abstract fun PortListDao(): Dispatcher

    abstract fun createInvalidationTracker(): InvalidationTracker

    abstract fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper

    companion object {
        @JvmField
        var INSTANCE: AppDatabase? = null

        @JvmField
        val MIGRATION_1_2 = AppDatabaseMigration12()

        @JvmField
        val sRoomDatabaseCallback = AppDatabaseRoomDatabaseCallback()

        @JvmStatic
        fun unwrapOpenHelper(c: Class<*>, helper: SupportSQLiteOpenHelper): Any? {
            if (c.isInstance(helper)) {
                return helper
            }
            return if (helper is DelegatingOpenHelper) unwrapOpenHelper(c, helper.delegate) else null
        }
    }
}
