/*
 * Migration of the database from version 1 to 2: creates any table the old file lacks (the saved
 * port lists came with version 2), with the schema AppDatabaseOpenDelegate creates on a new file.
 */
package com.syvanor.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigration12 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(AppDatabaseOpenDelegate.CREATE_MAC)
        database.execSQL(AppDatabaseOpenDelegate.CREATE_PORT_LIST)
    }
}
