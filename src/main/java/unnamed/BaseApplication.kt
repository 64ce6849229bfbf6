/*
 * The application base class that App extends. The release build gave it this name and an int
 * argument (an R8 artefact, unused); it only passes onCreate on to android.app.Application.
 */
package unnamed

import android.app.Application

open class BaseApplication(@Suppress("UNUSED_PARAMETER") id: Int) : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
