/*
 * Concrete database that creates its two DAO objects lazily, builds an invalidation tracker for
 * the MAC and PortList tables, and opens the database through a framework SQLite helper that wraps
 * a RoomOpenHelper callback. Each DAO getter uses double-checked locking on a volatile field, so
 * concurrent callers share one instance.
 */
package com.syvanor.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.syvanor.database.dao.MACDao
import com.syvanor.database.dao.PortListDao
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    @JvmField
    var _macDao: MACDao? = null

    @Volatile
    @JvmField
    var _portListDao: PortListDao? = null

    override fun macDao(): MACDao {
        // The fast path reads the volatile field without locking and returns the instance once it
        // exists.
        return if (_macDao != null) {
            _macDao!!
        } else {
            synchronized(this) {
                // The check is repeated inside the lock because another thread may have created
                // the instance between the first check and taking the lock.
                if (_macDao == null) {
                    _macDao = MACDao(this)
                }
                _macDao!!
            }
        }
    }

    override fun portListDao(): PortListDao {
        return if (_portListDao != null) {
            _portListDao!!
        } else {
            synchronized(this) {
                if (_portListDao == null) {
                    _portListDao = PortListDao(this)
                }
                _portListDao!!
            }
        }
    }

    /**
     * There are no shadow tables or views, so both maps are empty and only the two named tables
     * are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> =
            HashMap(0)
        val viewTables: MutableMap<String, Set<String>> =
            HashMap(0)
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "MAC",
            "PortList"
        )
    }

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openCallback = RoomOpenHelper(configuration, AppDatabaseOpenDelegate(this),
            AppDatabaseOpenDelegate.IDENTITY_HASH, AppDatabaseOpenDelegate.IDENTITY_HASH)
        // The framework helper opens the database file named in the configuration, using the
        // configured context.
        return configuration.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
                .callback(openCallback).build())
    }

    override fun getAutoMigrations(autoMigrationSpecs: MutableMap<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        // A fresh empty list and set mean this database declares no auto migrations and no
        // required specs.
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * Each DAO class is mapped to an empty list, so neither requires a type converter.
     */
    override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
        val map: MutableMap<Class<*>, List<Class<*>>> =
            HashMap()
        map[MACDao::class.java] = Collections.emptyList()
        map[PortListDao::class.java] = Collections.emptyList()
        return map
    }

    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `MAC`")
            db.execSQL("DELETE FROM `PortList`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /** Called by AppDatabaseOpenDelegate once a new database file has its tables. */
    fun onDatabaseCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    /** Called by AppDatabaseOpenDelegate each time the database is opened. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }
}
