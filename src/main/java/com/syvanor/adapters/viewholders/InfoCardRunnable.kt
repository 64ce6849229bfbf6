/*
 * Wraps a navigation step in a Runnable so an info card can pass it on and run it later. The
 * stored activity serves as the Context for both the explicit WifiActivity intent and the implicit
 * settings intent.
 */
package com.syvanor.adapters.viewholders

import android.content.Context
import android.content.Intent
import android.provider.Settings

import com.syvanor.activities.BaseActivity
import com.syvanor.activities.WifiActivity

import com.syvanor.ui.safeStartActivity

// classId 0 opens the Wi-Fi screen, anything else the system data usage settings
class InfoCardRunnable(private val activity: BaseActivity, private val classId: Int) : Runnable {

    override fun run() {
        val context: Context = activity
        when (classId) {
            0 -> {
                context.startActivity(Intent(context, WifiActivity::class.java))
            }
            else -> {
                val intent = Intent(Settings.ACTION_DATA_USAGE_SETTINGS)
                // FLAG_ACTIVITY_NEW_TASK starts the system settings screen in a new task. This
                // implicit intent goes through safeStartActivity, while the explicit WifiActivity
                // intent is started directly.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.safeStartActivity(intent)
            }
        }
    }
}
