/*
 * Compile-only stand-ins of the Firebase deferred-provider types that the dead library branch
 * handle of SettingsClickListener names. Never built by the app.
 */
package com.google.firebase.inject

interface Provider

interface Deferred {
    fun interface DeferredHandler {
        fun handle(provider: Provider)
    }
}
