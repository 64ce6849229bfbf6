/*
 * Empty class with no members; AppDatabase keeps one instance as sRoomDatabaseCallback.
 */
package com.syvanor.database

class AppDatabaseRoomDatabaseCallback
