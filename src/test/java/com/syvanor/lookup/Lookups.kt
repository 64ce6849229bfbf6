/*
 * Helpers of the lookup tests: point the outside services at the local stand-in server, read the
 * rows a list shows, the messages (snackbars) a screen shows and the text its share sheet sends.
 */
package com.syvanor.lookup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.device.layOut
import com.syvanor.device.textsOf
import com.syvanor.device.viewsOf
import com.syvanor.device.waitFor
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServicesServer
import java.time.Duration

fun serveLocally() = LocalServicesServer.pointSettingsAt(LocalServicesServer.start(), Settings.getPrefs())

/** One string a row: the visible texts of the row joined by a space. */
fun shownRows(list: RecyclerView): List<String> {
    layOut(list)
    return (0 until list.childCount).map { textsOf(list.getChildAt(it)).joinToString(" ") }
}

fun messages(activity: Activity): List<String> =
    viewsOf<TextView>(activity.window.decorView).filter { it.id == R.id.snackbar_text }.map { it.text.toString() }

/** Waits for the message, then lets it time out so that the next one shows without waiting in line. */
fun waitForMessage(activity: Activity, message: String) {
    try {
        waitFor { messages(activity).takeIf { message in it } }
    } catch (e: AssertionError) {
        throw AssertionError("\"$message\" not among the messages shown: ${messages(activity)}")
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
}

/** The text of the share sheet that the activity opened last. */
fun sharedText(activity: Activity): String =
    shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
