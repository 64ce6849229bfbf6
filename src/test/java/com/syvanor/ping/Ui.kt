/*
 * Helpers the ping and settings tests share: whether a screen shows a text, press the ping button as
 * a finger would, and switch pro on for the pro-only jobs (test code only).
 */
package com.syvanor.ping

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.android.billingclient.api.BillingClient
import com.syvanor.Settings
import com.syvanor.texts

object Ui {
    fun showsText(a: Activity, s: String) = s in texts(a.window.decorView)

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
