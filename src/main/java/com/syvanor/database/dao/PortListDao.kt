/*
 * Data access for the saved port lists (the PortList table) in the style of Room's generated DAOs:
 * insert (which gives the object its new id), update, delete by id and read all in their saved
 * order. Writes run in a transaction; calls must not be made on the main thread.
 */
package com.syvanor.database.dao

import androidx.room.RoomSQLiteQuery
import com.syvanor.database.AppDatabase
import com.syvanor.database.model.PortList

class PortListDao(@JvmField val db: AppDatabase) {
    @JvmField
    val insertionAdapter = DaoInsertionAdapter(db, 1)
    private val updateAdapter = DaoSharedStatement(db, 1)
    private val deleteStatement = DaoSharedStatement(db, 2)

    /** Inserts or replaces the list and stores the id the row got in portList.id. */
    fun insert(portList: PortList) {
        db.assertNotSuspendingTransaction()
        db.runInTransaction(Runnable {
            portList.id = insertionAdapter.insertAndReturnId(portList).toInt()
        })
    }

    fun update(portList: PortList) {
        db.assertNotSuspendingTransaction()
        db.runInTransaction(Runnable { updateAdapter.handle(portList) })
    }

    fun delete(id: Int) {
        db.assertNotSuspendingTransaction()
        val statement = deleteStatement.acquire()
        statement.bindLong(1, id.toLong())
        try {
            db.runInTransaction(Runnable { statement.executeUpdateDelete() })
        } finally {
            deleteStatement.release(statement)
        }
    }

    fun getAll(): MutableList<PortList> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM PortList ORDER BY `order`, id", 0)
        db.assertNotSuspendingTransaction()
        val cursor = db.query(query, null)
        try {
            val title = cursor.getColumnIndexOrThrow("title")
            val ports = cursor.getColumnIndexOrThrow("portList")
            val id = cursor.getColumnIndexOrThrow("id")
            val order = cursor.getColumnIndexOrThrow("order")
            val result = ArrayList<PortList>(cursor.count)
            while (cursor.moveToNext()) {
                val item = PortList(cursor.getString(title), cursor.getString(ports))
                item.id = cursor.getInt(id)
                item.order = cursor.getInt(order)
                result.add(item)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }
}
