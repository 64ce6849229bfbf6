/*
 * Database callback that AppDatabase keeps as sRoomDatabaseCallback: each time the database is
 * opened it seeds, on a background thread, the default port lists (when there are none) and the
 * MAC vendor table (when it is empty).
 */
package com.syvanor.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseRoomDatabaseCallback : RoomDatabase.Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        // The DAOs open the database again, which waits until this open has finished.
        Thread {
            AppDatabaseSeeder(0).run()
            AppDatabaseSeeder(1).run()
        }.start()
    }
}
