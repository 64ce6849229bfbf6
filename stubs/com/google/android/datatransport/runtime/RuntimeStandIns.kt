/*
 * Compile-only stand-ins of the data-transport runtime types named by the dead library branches of
 * SettingsClickListener (see DataTransportStandIns.kt); never built by the app.
 */
package com.google.android.datatransport.runtime

import com.google.android.datatransport.Priority

class AutoValue_TransportContext(val priority: Priority) {
    fun withPriority(priority: Priority) = AutoValue_TransportContext(priority)
}

class AutoValue_EventInternal(val metadata: Map<String, String>) {
    fun toBuilder() = Builder(metadata.toMutableMap())

    class Builder(private val metadata: MutableMap<String, String>) {
        fun addMetadata(key: String, value: String) = apply { metadata[key] = value }
        fun build() = AutoValue_EventInternal(metadata)
    }
}
