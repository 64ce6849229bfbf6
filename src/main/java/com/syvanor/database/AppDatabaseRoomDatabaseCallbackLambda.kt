/*
 * Runnable whose classId picks one of two jobs: with 0 it counts the PortList rows and inserts
 * Const.DEFAULT_PORTS when there are none, and with any other value it only touches another class.
 * Both database steps go through the singleton AppDatabase.INSTANCE, which must be set before run
 * is called.
 */
package com.syvanor.database

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.syvanor.Const
import com.syvanor.database.dao.MACDao_Impl1
import okhttp3.Dispatcher

class AppDatabaseRoomDatabaseCallbackLambda(@JvmField val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Seed the default port lists when the table is empty
                val dao: Dispatcher = AppDatabase.INSTANCE!!.PortListDao()
                // COUNT(title) counts only rows whose title is not null.
                val query = RoomSQLiteQuery.acquire("SELECT COUNT(title) FROM PortList", 0)
                // The DAO's database is read from its executorServiceOrNull field.
                val countDatabase = dao.executorServiceOrNull as AppDatabase
                countDatabase.assertNotSuspendingTransaction()
                val cursor: Cursor = countDatabase.query(query, null)
                val count: Int = try {
                    // An empty cursor is read as a count of 0, which leads to seeding; the finally
                    // block closes the cursor and releases the query even when reading fails.
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
                // Seeding happens only on an empty table, so running this again does not add the
                // defaults twice.
                if (count == 0) {
                    val insertDao: Dispatcher = AppDatabase.INSTANCE!!.PortListDao()
                    val defaultPorts = Const.DEFAULT_PORTS
                    val insertDatabase = insertDao.executorServiceOrNull as AppDatabase
                    insertDatabase.assertNotSuspendingTransaction()
                    // The inserts run in one transaction; if insert throws,
                    // setTransactionSuccessful is skipped and internalEndTransaction ends the
                    // transaction without committing it.
                    insertDatabase.beginTransaction()
                    try {
                        (insertDao.readyAsyncCalls as MACDao_Impl1).insert(defaultPorts)
                        insertDatabase.setTransactionSuccessful()
                    } finally {
                        insertDatabase.internalEndTransaction()
                    }
                }
            }
            else -> {
                // Only triggers the class initialization
                AlarmManagerSchedulerBroadcastReceiver.`$r8$clinit`
            }
        }
    }
}
