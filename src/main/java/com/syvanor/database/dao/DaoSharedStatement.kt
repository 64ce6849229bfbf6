/*
 * Statement helper whose classId picks one of four SQL strings: clear MAC, update a PortList row,
 * delete a PortList row by id, or clear PortList. handle binds one PortList to the five
 * placeholders of the update string, runs it and then releases the statement.
 */
package com.syvanor.database.dao

import androidx.room.SharedSQLiteStatement
import com.syvanor.database.AppDatabase
import com.syvanor.database.model.PortList

class DaoSharedStatement(db: AppDatabase, @JvmField val classId: Int) :
    SharedSQLiteStatement(db) {
    override fun createQuery(): String = when (classId) {
        0 -> "DELETE FROM MAC"
        1 -> "UPDATE OR REPLACE `PortList` SET `title` = ?,`portList` = ?,`id` = ?,`order` = ? WHERE `id` = ?"
        2 -> "DELETE FROM PortList WHERE id = ?"
        else -> "DELETE FROM PortList"
    }

    fun handle(value: Any?) {
        val statement = acquire()
        try {
            // The cast throws ClassCastException for anything that is not a PortList, before any
            // parameter is bound.
            val value = value as PortList
            val title = value.title
            if (title == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, title)
            }
            val portList = value.portList
            if (portList == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, portList)
            }
            statement.bindLong(3, value.id.toLong())
            statement.bindLong(4, value.order.toLong())
            // The id is bound both as the new value and in the WHERE clause, so for id 7 the row
            // WHERE id = 7 is rewritten and keeps id 7.
            statement.bindLong(5, value.id.toLong())
            statement.executeUpdateDelete()
        } finally {
            // Release runs in finally, so the statement is returned even when the update throws.
            release(statement)
        }
    }
}
