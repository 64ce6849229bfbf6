/*
 * Compile-only stand-in of the data-transport dropped-event reasons, named by a dead library branch
 * of SettingsClickListener (see DataTransportStandIns.kt).
 */
package com.google.android.datatransport.runtime.firebase.transport

class LogEventDropped {
    enum class Reason { INVALID_PAYLOD }
}
