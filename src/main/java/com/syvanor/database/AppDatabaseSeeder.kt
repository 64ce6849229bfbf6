/*
 * Runnable whose classId picks one of two jobs: with 0 it counts the PortList rows and inserts
 * Const.DEFAULT_PORTS when there are none, and with any other value it fills the empty MAC vendor
 * table from the shipped prefix list (res/raw/oui_vendors.txt).
 * Both database steps go through the singleton AppDatabase.INSTANCE, which must be set before run
 * is called.
 */
package com.syvanor.database

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import com.syvanor.App
import com.syvanor.Const
import com.syvanor.R
import com.syvanor.database.dao.PortListDao
import com.syvanor.database.model.MAC

class AppDatabaseSeeder(@JvmField val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Seed the default port lists when the table is empty
                val dao: PortListDao = AppDatabase.INSTANCE!!.portListDao()
                // COUNT(title) counts only rows whose title is not null.
                val query = RoomSQLiteQuery.acquire("SELECT COUNT(title) FROM PortList", 0)
                // The DAO's database is read from its db field.
                val countDatabase = dao.db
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
                    val insertDao: PortListDao = AppDatabase.INSTANCE!!.portListDao()
                    val insertDatabase = insertDao.db
                    insertDatabase.assertNotSuspendingTransaction()
                    // The inserts run in one transaction; if insert throws,
                    // setTransactionSuccessful is skipped and endTransaction ends the
                    // transaction without committing it.
                    insertDatabase.beginTransaction()
                    try {
                        insertDao.insertionAdapter.insertAll(Const.DEFAULT_PORTS)
                        insertDatabase.setTransactionSuccessful()
                    } finally {
                        insertDatabase.endTransaction()
                    }
                }
            }
            else -> {
                // Fill the MAC vendor table once; each line of the file is a vendor name, a tab
                // and its prefixes separated by spaces (lines starting with # are comments).
                val macDao = AppDatabase.INSTANCE!!.macDao()
                if (macDao.count() == 0) {
                    val macs = ArrayList<MAC>()
                    App.instance.resources.openRawResource(R.raw.oui_vendors).bufferedReader().useLines { lines ->
                        for (line in lines) {
                            val tab = line.indexOf('\t')
                            if (line.startsWith("#") || tab < 0) continue
                            val vendor = line.substring(0, tab)
                            line.substring(tab + 1).split(' ').filter { it.length == 6 }
                                .forEach { macs.add(MAC(it, vendor)) }
                        }
                    }
                    macDao.insert(macs)
                }
            }
        }
    }
}
