/*
 * Click handler for two ping screen controls: kind 0 opens the ping settings page, and any other
 * kind starts a ping unless one is already running.
 */
package com.syvanor.activities

import android.view.View
import com.syvanor.activities.settings.SettingsPage

internal class PingClickListener(
    private val activity: PingActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.showSettings(SettingsPage.PING, null)
            else -> if (!activity.pingRunning) activity.doPing()
        }
    }
}
