/*
 * Helpers the tests of every area share: run the main looper until posted (background) work is done,
 * walk a screen's views, texts, table rows and messages (snackbars), lay lists out, and point the
 * outside services at the local stand-in server.
 */
package com.syvanor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServicesServer
import java.time.Duration

fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until get() gives a value other than null or false; fails after secs seconds. */
fun <T : Any> waitFor(what: String = "", secs: Int = 10, get: () -> T?): T {
    val end = System.currentTimeMillis() + secs * 1000L
    while (true) {
        idle()
        get()?.takeIf { it != false }?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(50)
    }
}

fun allViews(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

/** Every view of the tree that is a T, depth first. */
inline fun <reified T : View> viewsOf(root: View): List<T> = allViews(root).filterIsInstance<T>()

/** The texts of the visible TextViews of a tree, in order. */
fun texts(root: View): List<String> = viewsOf<TextView>(root).filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

fun messages(a: Activity): List<String> = viewsOf<TextView>(a.window.decorView).filter { it.id == R.id.snackbar_text }.map { it.text.toString() }

/** Waits for the message, then lets it time out so that the next one shows without waiting in line. */
fun waitForMessage(a: Activity, message: String) {
    waitFor("\"$message\"") { message in messages(a) }
    idle(5000)
}

/** Lays the list out tall enough for all its rows; gives the bound rows in order. */
fun layOut(list: RecyclerView): List<RecyclerView.ViewHolder> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it) }
}

/** Label -> the tappable part of each table row under the view. */
fun rowViews(v: View): Map<String, View> =
    allViews(v).filter { it.id == R.id.clickableLayout }.associateBy { it.findViewById<TextView>(R.id.leftText).text.toString() }

/** Label -> value of each table row under the view. */
fun rows(v: View): Map<String, String> = rowViews(v).mapValues { it.value.findViewById<TextView>(R.id.rightText).text.toString() }

fun serveLocally() = LocalServicesServer.pointSettingsAt(LocalServicesServer.start(), Settings.getPrefs())

/** The text of the share sheet that the activity opened last. */
fun sharedText(a: Activity): String =
    shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
