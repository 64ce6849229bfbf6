/*
 * Runnable for a port's context actions. Kind 0 searches the web for the port number, kind 1 opens
 * the service the port serves, and any other kind opens the certificate viewer for the port's IP
 * and port.
 */
package com.syvanor.ui.dialog

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.syvanor.helpers.IntentHelpers
import com.syvanor.activities.CertificateViewerActivity
import com.syvanor.data.PortInfo

class PortInfoAction(
        private val context: Context,
        private val info: PortInfo,
        private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val search = "port " + info.portNo
                val intent = Intent(Intent.ACTION_WEB_SEARCH)
                intent.putExtra(SearchManager.QUERY, search)
                // Falls back to a Google search page in the browser when no app handles web search
                // or the launch is denied.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    IntentHelpers.launchWeb(context, "https://www.google.com/#q=$search")
                } catch (e: SecurityException) {
                    IntentHelpers.launchWeb(context, "https://www.google.com/#q=$search")
                }
            }
            1 -> IntentHelpers.intentView(context, info.servesURI(), info.marketLinkName(), info.marketLinkOnError())
            else -> {
                val ip = info.ip
                val portNo = info.portNo
                val intent = Intent(context, CertificateViewerActivity::class.java)
                intent.putExtra("ARG_IP", ip)
                // The port is sent as a String extra, not as an Int.
                intent.putExtra("ARG_PORT", portNo.toString())
                context.startActivity(intent)
            }
        }
    }
}
