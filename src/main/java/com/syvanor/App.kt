/*
 * Starts the application in a fixed order. It publishes itself through a static instance, plants
 * debug logging, tags crash reports with root, pro, locale and signature details, and applies the
 * stored crash-reporting preference. It then records a failed signature check in preferences and
 * sets up the shared Room database and a lazily built CacheHelper.
 */
package com.syvanor

import androidx.room.Room
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.syvanor.database.AppDatabase
import com.syvanor.helpers.TamperCheck
import com.scottyab.rootbeer.RootBeer
import com.squareup.picasso.Picasso
import java.security.SignatureException
import com.syvanor.helpers.cacher.CacheHelper
import timber.log.Timber

open class App : BaseApplication() {
        companion object {
            lateinit var instance: App
            /** The running App instance, also as App.get() from Java. */
            @JvmStatic
            fun get(): App = instance
            private var picassoReady = false
            @JvmStatic
            fun enableCrashReporting(enable: Boolean) {
                val crashlytics = com.google.firebase.ktx.Firebase.crashlytics
                if (enable) {
                    Timber.w("Crash reporting enabled")
                    crashlytics.setCrashlyticsCollectionEnabled(true)
                } else {
                    Timber.w("Crash reporting disabled")
                    crashlytics.setCrashlyticsCollectionEnabled(false)
                }
            }
        }
    lateinit var db: AppDatabase
    @JvmField val settings = Settings(0)

    var cacheHelperInstance: CacheHelper? = null
    /**
     * Built on the first read and reused after that.
     */
    val cacheHelper: CacheHelper get()
    {
        if (cacheHelperInstance == null) {
            cacheHelperInstance = CacheHelper(this)
        }
        return cacheHelperInstance!!
    }


    fun initDatabase()
    {
        // Double-checked locking: the outer check avoids taking the lock once the singleton
        // exists. The inner check stops a thread that was waiting on the lock from building a
        // second database.
        if (AppDatabase.INSTANCE == null) {
            synchronized(AppDatabase::class.java) {
                if (AppDatabase.INSTANCE == null) {
                    AppDatabase.INSTANCE  = Room.databaseBuilder(applicationContext,
                        AppDatabase::class.java, "database")
                        .addCallback(AppDatabase.sRoomDatabaseCallback)
                        .addMigrations(AppDatabase.MIGRATION_1_2)
                        .build()
                }
            }
        }
        // db points at the same AppDatabase.INSTANCE object that other code reads through
        // AppDatabase.
        db = AppDatabase.INSTANCE!!

        // Opens the database off the main thread
        Thread {
            // Touching writableDatabase makes Room open the file now, so the registered callback
            // and MIGRATION_1_2 run at startup instead of on the first query.
            db.openHelper.writableDatabase
        }.start()
    }

    final override fun onCreate()
    {
        // Set before super.onCreate so that code running during the base class startup can already
        // reach App.instance.
        instance = this
        super.onCreate()

        Timber.plant(Timber.DebugTree())

        // Any exception while building the report keys is swallowed so startup continues, and
        // crash reporting is still configured afterwards.
        try {
            val rootBeer = RootBeer(this)
            rootBeer.setLogging(false)
            val signature = TamperCheck.getApplicationSignature(this)
            val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKeys {
                key("debug", false)
                key("market", "google")
                key("rooted", rootBeer.isRooted)
                key("pro", settings.proVersion)
                key("locale", resources.configuration.locale.displayName)
                key("signature", signature ?: "NO SIGNATURE")
                key("signature_valid", TamperCheck.validateAppSignature(this@App))
            }
        }   catch(ignored: Exception)
        {
        }
        // Reporting defaults to on when the CRASH_REPORTING preference has never been written.
        enableCrashReporting(settings.prefs.getBoolean("CRASH_REPORTING", true))

        if (!TamperCheck.validateAppSignature(this)) {
            val signature = TamperCheck.getApplicationSignature(this)
            Timber.e(SignatureException("Invalid Application signature $signature"))
            // This code sets the flag and never clears it, so one failed check stays recorded.
            settings.prefs.edit()
                .putBoolean("INVALID_SIGNATURE", true)
                .apply()
        }
        initDatabase()
        // Gives Picasso.get() its context, as the library's own manifest provider would; Picasso
        // keeps one instance per process, so it is set only once.
        if (!picassoReady) {
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
            picassoReady = true
        }
        // Read only so that the CacheHelper is created during startup.
        cacheHelper
    }
}
