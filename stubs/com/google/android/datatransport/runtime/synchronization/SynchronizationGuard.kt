/*
 * Compile-only stand-in of the data-transport critical-section callback, which the dead library
 * branch execute of SettingsClickListener implements.
 */
package com.google.android.datatransport.runtime.synchronization

interface SynchronizationGuard {
    fun interface CriticalSection {
        fun execute(): Any?
    }
}
