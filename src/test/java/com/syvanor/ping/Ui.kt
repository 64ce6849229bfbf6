/*
 * Small helpers the ping and settings tests share: run the main looper until a condition holds
 * (background work posts back), read a screen's texts and table rows, press the ping button as a
 * finger would, and switch pro on for the pro-only jobs (test code only).
 */
package com.syvanor.ping

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.*
import com.android.billingclient.api.BillingClient
import com.syvanor.R
import com.syvanor.Settings
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Ui {
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /** Every text under the view, depth first. */
    fun texts(v: View): List<String> =
        (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())

    fun showsText(a: Activity, s: String) = s in texts(a.window.decorView)

    /** The label/value rows of the table cards under the view, in screen order. */
    fun rows(v: View): List<Pair<String, String>> {
        if (v.id == R.id.clickableLayout) {
            return listOf(v.findViewById<TextView>(R.id.leftText).text.toString() to v.findViewById<TextView>(R.id.rightText).text.toString())
        }
        return if (v is ViewGroup) (0 until v.childCount).flatMap { rows(v.getChildAt(it)) } else emptyList()
    }

    /** The first list under the view (a popup's menu list). */
    fun findList(v: View): ListView? = when (v) {
        is ListView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    /** A finger lifted at x on the view (the ping button acts on release). */
    fun tap(v: View, x: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1f, 0))
    }

    /** Pro as a buyer has it: the billing stand-in owns the lifetime product and the flag is set. */
    fun setPro(on: Boolean) {
        BillingClient.testOwnedSkus = if (on) listOf("unlock_pro_version_001") else emptyList()
        Settings.prefs.edit().putBoolean("PRO_VERSION", on).commit()
    }
}
