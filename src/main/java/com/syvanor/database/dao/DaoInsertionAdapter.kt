/*
 * Statement helper whose classId chooses between inserting MAC rows (0) and PortList rows (any
 * other value): createQuery gives the SQL, bind fills its placeholders from one entity, and insertAll
 * reuses one acquired statement for every entity in a batch. MAC inserts abort on a conflict,
 * while PortList inserts replace the conflicting row.
 */
package com.syvanor.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.syvanor.database.AppDatabase
import com.syvanor.database.model.MAC
import com.syvanor.database.model.PortList

class DaoInsertionAdapter(db: AppDatabase, @JvmField val classId: Int) :
    EntityInsertionAdapter<Any>(db) {
    override fun createQuery(): String = when (classId) {
        0 -> "INSERT OR ABORT INTO `MAC` (`prefix`,`manufacturer`) VALUES (?,?)"
        else -> "INSERT OR REPLACE INTO `PortList` (`title`,`portList`,`id`,`order`) VALUES (?,?,nullif(?, 0),?)"
    }

    override fun bind(statement: SupportSQLiteStatement, value: Any?) {
        when (classId) {
            0 -> {
                // The cast throws ClassCastException if the entity does not match the classId.
                val value = value as MAC
                val prefix = value.prefix
                // Null fields are bound as SQL NULL.
                if (prefix == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, prefix)
                }
                val manufacturer = value.manufacturer
                if (manufacturer == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, manufacturer)
                }
            }
            else -> {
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
                // The id fills the nullif(?, 0) slot, so an id of 5 is inserted as 5 while an id
                // of 0 is inserted as NULL.
                statement.bindLong(3, value.id.toLong())
                statement.bindLong(4, value.order.toLong())
            }
        }
    }

    fun insertAll(entities: Iterable<*>) {
        val statement = acquire()
        try {
            // Each entity overwrites the previous bindings before it executes; an empty iterable
            // inserts nothing but still acquires and releases the statement.
            for (entity in entities) {
                bind(statement, entity)
                statement.executeInsert()
            }
        } finally {
            // Release runs in finally, so the statement is returned even when an insert throws.
            release(statement)
        }
    }
}
