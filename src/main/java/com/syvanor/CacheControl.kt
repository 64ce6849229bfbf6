/*
 * The getter of the running App instance. R8 had merged it into the companion of
 * okhttp3.CacheControl; it keeps that name here so callers (CacheControl.get() and
 * CacheControl.Companion.get()) only change their import line. Java calls CacheControl.get().
 */
package com.syvanor

class CacheControl private constructor() {
    companion object {
        @JvmStatic
        fun get(): App = App.instance
    }
}
