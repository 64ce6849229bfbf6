/*
 * The app's Room database (MAC vendor table, saved port lists) on androidx.room.RoomDatabase.
 * Base class for a Room-style database that holds the open helper, the query executor and the
 * invalidation tracker, and runs queries and transactions on the helper's writable database.
 * Callers open a transaction with beginTransaction, mark it with setTransactionSuccessful, and
 * close it with endTransaction in a finally block. When the outermost transaction ends,
 * the tracker is scheduled once on the query executor to refresh observers of changed tables.
 * Queries and transactions are refused on the main looper thread unless allowMainThreadQueries is
 * set. Subclasses supply the DAO objects, the tracker and the open helper.
 * AppDatabase_Impl is the hand-written implementation (Room finds it by name); App builds it with
 * MIGRATION_1_2 and sRoomDatabaseCallback, which seeds the port lists and MAC vendors on open.
 */
package com.syvanor.database

import androidx.room.RoomDatabase
import com.syvanor.database.dao.MACDao
import com.syvanor.database.dao.PortListDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun macDao(): MACDao

    abstract fun portListDao(): PortListDao

    companion object {
        @JvmField
        var INSTANCE: AppDatabase? = null

        @JvmField
        val MIGRATION_1_2 = AppDatabaseMigration12()

        @JvmField
        val sRoomDatabaseCallback = AppDatabaseRoomDatabaseCallback()
    }
}
