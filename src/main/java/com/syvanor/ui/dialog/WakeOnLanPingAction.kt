/*
 * Runnable that opens either the Wake-on-LAN screen (kind 0) or the ping screen (any other kind)
 * for a host, passing its IP and MAC or hostname as intent extras.
 */
package com.syvanor.ui.dialog

import android.content.Context
import android.content.Intent
import com.syvanor.activities.PingActivity
import com.syvanor.activities.WakeOnLanActivity

class WakeOnLanPingAction(
        private val context: Context,
        private val ip: String?,
        private val hostOrMac: String?,
        private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val intent = Intent(context, WakeOnLanActivity::class.java)
                        .putExtra("ip", ip)
                        .putExtra("mac", hostOrMac!!.uppercase())
                context.startActivity(intent)
            }
            else -> context.startActivity(Intent(context, PingActivity::class.java).apply {
                // Ping adds only the extras that are non-null.
                ip?.let { putExtra("ARG_IP", it) }
                hostOrMac?.let { putExtra("ARG_HOSTNAME", it) }
            })
        }
    }
}
