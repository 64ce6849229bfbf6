/*
 * Concrete database that creates its two DAO objects lazily, builds an invalidation tracker for
 * the MAC and PortList tables, and opens the database through a framework SQLite helper that wraps
 * a RoomOpenHelper callback. Each DAO getter uses double-checked locking on a volatile field, so
 * concurrent callers share one instance.
 */
package com.syvanor.database

import android.content.Context
import androidx.core.view.MenuHostHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import java.util.Collections
import okhttp3.ConnectionPool
import okhttp3.Dispatcher

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    @JvmField
    var _mACDao: MenuHostHelper? = null

    @Volatile
    @JvmField
    var _portListDao: Dispatcher? = null

    override fun MACDao(): MenuHostHelper {
        // The fast path reads the volatile field without locking and returns the instance once it
        // exists.
        return if (_mACDao != null) {
            _mACDao!!
        } else {
            synchronized(this) {
                // The check is repeated inside the lock because another thread may have created
                // the instance between the first check and taking the lock.
                if (_mACDao == null) {
                    _mACDao = MenuHostHelper(this)
                }
                _mACDao!!
            }
        }
    }

    override fun PortListDao(): Dispatcher {
        return if (_portListDao != null) {
            _portListDao!!
        } else {
            synchronized(this) {
                if (_portListDao == null) {
                    _portListDao = Dispatcher(this)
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
        val _openCallback = RoomOpenHelper(configuration, ConnectionPool(17, this))
        val context: Context = configuration.context
        // The framework helper opens the database file named in the configuration, using the
        // configured context.
        return FrameworkSQLiteOpenHelper(context, configuration.name, _openCallback)
    }

    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
        // A fresh empty list and set mean this database declares no auto migrations and no
        // required specs.
        return ArrayList<Any>()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<*> {
        return HashSet<Any>()
    }

    /**
     * Each DAO class is mapped to an empty list, so neither requires a type converter.
     */
    override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
        val map: MutableMap<Class<*>, List<Class<*>>> =
            HashMap()
        map[MenuHostHelper::class.java] = Collections.emptyList()
        map[Dispatcher::class.java] = Collections.emptyList()
        return map
    }
}
