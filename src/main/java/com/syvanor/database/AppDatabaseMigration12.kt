/*
 * Empty class with no members; AppDatabase keeps one instance as MIGRATION_1_2.
 */
package com.syvanor.database

class AppDatabaseMigration12
