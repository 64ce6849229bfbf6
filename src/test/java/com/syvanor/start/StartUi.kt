/*
 * Helpers of the start-area tests: run the main looper (background work posts back to it), the
 * messages (snackbars) a screen shows, the rows of a list once laid out, and the texts of a tree.
 */
package com.syvanor.start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until cond holds; fails after about 10 s. */
fun waitFor(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        idle()
        Thread.sleep(20)
    }
}

fun allViews(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

fun texts(v: View): List<String> = allViews(v).filterIsInstance<TextView>().map { it.text.toString() }

fun messages(a: Activity): List<String> = allViews(a.window.decorView)
    .filter { it.id == com.google.android.material.R.id.snackbar_text }.map { (it as TextView).text.toString() }

fun waitForMessage(a: Activity, message: String) = waitFor("\"$message\" (shown: ${messages(a)})") { message in messages(a) }

/** The class name of the screen the activity started last, if any. */
fun opened(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className

/** The bound rows of a list, in order, after laying it out tall enough for all of them. */
fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
}
