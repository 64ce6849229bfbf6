/*
 * Adapts one id-selected object to three callback types: a Firebase component factory, an
 * activity-result callback that only logs, and a preference listener that switches crash
 * reporting.
 */
package com.google.firebase.datatransport

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.PointerIconCompat
import androidx.preference.Preference
import com.google.firebase.components.ComponentFactory
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.AutoValue_LibraryVersion
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.syvanor.App
import okhttp3.CacheControl
import okhttp3.Request
import timber.log.Timber

/**
 * `$r8$classId` matters only to create; the other two callbacks behave the same for every id.
 */
public class `TransportRegistrar$$ExternalSyntheticLambda2`(@JvmField val `$r8$classId`: Int) : ComponentFactory, ActivityResultCallback, Preference.OnPreferenceChangeListener {

    /**
     * Ids 0, 1 and 3 to 7 forward the builder to fixed registrar functions, and any other id uses
     * the last FirebaseSessionsRegistrar function; only id 2 is built inline.
     */
    override fun create(builder: Request.Builder): Any {
        when (`$r8$classId`) {
            0 -> return TransportRegistrar.`$r8$lambda$5P_SoDbsAOSc7vMtr9P22GdjNQw`(builder)
            1 -> return FirebaseInstallationsRegistrar.`$r8$lambda$vJ_ijnislX2JLJx5rFvt8ObqNeg`(builder)
            2 -> {
                val backend = builder.setOf(AutoValue_LibraryVersion::class.java)
                // Creates PointerIconCompat.INSTANCE lazily with a check, a lock and a second
                // check, so concurrent callers that first see null still end up sharing one
                // instance.
                var guardian: PointerIconCompat? = PointerIconCompat.INSTANCE
                if (guardian == null) {
                    synchronized(PointerIconCompat::class.java) {
                        guardian = PointerIconCompat.INSTANCE
                        if (guardian == null) {
                            guardian = PointerIconCompat(1)
                            PointerIconCompat.INSTANCE = guardian
                        }
                    }
                }
                // guardian cannot be null here: either it was read non-null or the locked block
                // assigned it.
                return DefaultUserAgentPublisher(backend, guardian!!)
            }
            3 -> return FirebaseSessionsRegistrar.`$r8$lambda$r7_PKYXSbWzr9mCtWMP1_jMCi4s`(builder)
            4 -> return FirebaseSessionsRegistrar.`$r8$lambda$puTyCWEwd8_tmSY_4e1Geit9ZHM`(builder)
            5 -> return FirebaseSessionsRegistrar.`$r8$lambda$jzv4cfz6h_JjAhENq1G7XhDL7Ls`(builder)
            6 -> return FirebaseSessionsRegistrar.`$r8$lambda$iUUcRgOAbZh8UNjAHtaXPEK0bl8`(builder)
            7 -> return FirebaseSessionsRegistrar.`$r8$lambda$KXTSuE__2fXoIMLtth7weupLz7Q`(builder)
            else -> return FirebaseSessionsRegistrar.`$r8$lambda$UUfigxro5KGYyCgRtavwn65sOpc`(builder)
        }
    }

    override fun onActivityResult(result: Any) {
        val activityResult = result as ActivityResult
        Timber.d("Result $activityResult")
    }

    /**
     * newValue is read as a nullable Boolean: true enables crash reporting, while false or null
     * disables it; a value of any other type throws ClassCastException.
     */
    override fun onPreferenceChange(newValue: Any?) {
        if ((newValue as Boolean?) == true) {
            val app = App.instance
            CacheControl.Companion.get()
            App.enableCrashReporting(true)
        } else {
            val app = App.instance
            CacheControl.Companion.get()
            App.enableCrashReporting(false)
        }
    }
}
