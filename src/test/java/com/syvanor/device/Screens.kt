/* Helpers of the device and menu tests: wait for posted work, lay lists out, read card rows and menus. */
package com.syvanor.device

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.ui.ActionTableCardView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until what() gives a value; fails after about 10 s. */
fun <T : Any> waitFor(what: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        what()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(50)
    }
}

fun layOut(list: RecyclerView) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
}

/** Every view of the tree that is a T, depth first. */
inline fun <reified T : View> viewsOf(root: View): List<T> = allViews(root).filterIsInstance<T>()

fun allViews(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

/** The texts of the visible TextViews of a tree, in order. */
fun textsOf(root: View): List<String> = viewsOf<TextView>(root).filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

/** Label -> the tappable part of each row the card shows. */
fun rowViews(card: ActionTableCardView): Map<String, View> {
    val holder = card.binding.cardActionViewHolder
    return (0 until holder.childCount).map { holder.getChildAt(it) }
        .associate { it.findViewById<TextView>(R.id.leftText).text.toString() to it.findViewById<View>(R.id.clickableLayout) }
}

/** Label -> value of each row the card shows. */
fun rows(card: ActionTableCardView): Map<String, String> =
    rowViews(card).mapValues { it.value.findViewById<TextView>(R.id.rightText).text.toString() }

/** The option titles of a shown option menu. */
fun options(menu: AlertDialog): List<String> {
    val adapter = menu.listView.adapter
    return (0 until adapter.count).map { adapter.getItem(it).toString() }
}
