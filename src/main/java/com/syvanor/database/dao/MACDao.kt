/*
 * Data access for the MAC vendor table in the style of Room's generated DAOs: bulk insert, count,
 * and the vendor lookup by a MAC address's first three bytes. Calls must not be made on the main
 * thread.
 */
package com.syvanor.database.dao

import androidx.room.RoomSQLiteQuery
import com.syvanor.database.AppDatabase
import com.syvanor.database.model.MAC

class MACDao(@JvmField val db: AppDatabase) {
    private val insertionAdapter = DaoInsertionAdapter(db, 0)

    fun insert(macs: List<MAC>) {
        db.assertNotSuspendingTransaction()
        db.runInTransaction(Runnable { insertionAdapter.insertAll(macs) })
    }

    fun count(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(prefix) FROM MAC", 0)
        db.assertNotSuspendingTransaction()
        val cursor = db.query(query, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** The vendor of a prefix of six upper-case hex digits (e.g. "B827EB"), or null. */
    fun getManufacturer(prefix: String): String? {
        val query = RoomSQLiteQuery.acquire("SELECT manufacturer FROM MAC WHERE prefix = ? LIMIT 1", 1)
        query.bindString(1, prefix)
        db.assertNotSuspendingTransaction()
        val cursor = db.query(query, null)
        try {
            return if (cursor.moveToFirst()) cursor.getString(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** The vendor of a MAC address such as "b8:27:eb:12:34:56" or "B8-27-EB-...", or null. */
    fun lookupVendor(mac: String?): String? {
        val hex = mac?.filter { it.isLetterOrDigit() }?.uppercase() ?: return null
        return if (hex.length < 6) null else getManufacturer(hex.substring(0, 6))
    }
}
