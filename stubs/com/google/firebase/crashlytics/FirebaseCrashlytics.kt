/*
 * Stand-in for Firebase Crashlytics (not served by any registry here): it sends nothing, only keeps
 * the custom keys and the collection flag the app sets, so they can be read back.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /** The custom keys set so far, by name. */
    val customKeys: MutableMap<String, Any> = LinkedHashMap()
    private var collectionEnabled = true

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun isCrashlyticsCollectionEnabled(): Boolean = collectionEnabled

    fun setCustomKey(key: String, value: Boolean) = put(key, value)
    fun setCustomKey(key: String, value: Double) = put(key, value)
    fun setCustomKey(key: String, value: Float) = put(key, value)
    fun setCustomKey(key: String, value: Int) = put(key, value)
    fun setCustomKey(key: String, value: Long) = put(key, value)
    fun setCustomKey(key: String, value: String) = put(key, value)

    private fun put(key: String, value: Any) {
        synchronized(customKeys) { customKeys[key] = value }
    }

    companion object {
        private val INSTANCE = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = INSTANCE
    }
}
