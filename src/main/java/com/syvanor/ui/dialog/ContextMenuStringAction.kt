/*
 * Runnable that performs one context-menu action on a piece of text, chosen by an integer kind.
 * The actions are dialing, opening a Shodan host page, copying to the clipboard, and starting the
 * reverse-IP, DNS, whois or traceroute screen with the text as an extra. The remaining actions
 * open the text itself as a link or compose an email to it.
 */
package com.syvanor.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.syvanor.helpers.IntentHelpers
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.activities.DNSLookupActivity
import com.syvanor.activities.ReverseIPLookupActivity
import com.syvanor.activities.TraceRouteActivity
import com.syvanor.activities.WhoisLookupActivity
import timber.log.Timber

class ContextMenuStringAction(
        private val kind: Int,
        private val context: Context,
        private val text: String
) : Runnable {
    override fun run() {
        // Kinds 0 to 7 each map to one action; any other value, including negatives, falls through
        // to composing an email.
        when (kind) {
            1 -> {
                val dialIntent = Intent(Intent.ACTION_DIAL)
                // The text goes into the tel: URI unencoded, and the message string covers the
                // case where no dialer handles the intent.
                dialIntent.data = Uri.parse("tel:$text")
                IntentHelpers.safeLaunchIntent(context, dialIntent, "No phone dialler found")
            }
            2 -> IntentHelpers.intentView(context, "https://www.shodan.io/host/$text")
            3 -> {
                val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                val clip: ClipData = ClipData.newPlainText("simple text", text)
                // If the clipboard service is null, nothing is copied, but the confirmation below
                // still runs.
                clipboard?.setPrimaryClip(clip)

                val message = context.getString(R.string.copied_to_clipboard)
                // Only BaseActivity provides the toast helper, so any other context gives the user
                // no confirmation and only logs an error.
                if (context is BaseActivity) {
                    context.toastMessage(message)
                } else {
                    Timber.e("Context is not instance of BaseActivity")
                }
            }
            4 -> {
                // The reverse-IP screen reads ARG_IP, while kinds 5, 6 and 0 pass the text as
                // ARG_HOSTNAME.
                val intent = Intent(context, ReverseIPLookupActivity::class.java).putExtra("ARG_IP", text)
                context.startActivity(intent)
            }
            5 -> {
                val intent = Intent(context, DNSLookupActivity::class.java).putExtra("ARG_HOSTNAME", text)
                context.startActivity(intent)
            }
            6 -> {
                val intent = Intent(context, WhoisLookupActivity::class.java).putExtra("ARG_HOSTNAME", text)
                context.startActivity(intent)
            }
            7 -> {
                // Opens the text itself, unlike kind 2, which builds a Shodan URL around it.
                IntentHelpers.intentView(context, text)
            }
            0 -> {
                val intent = Intent(context, TraceRouteActivity::class.java)
                        .putExtra("ARG_HOSTNAME", text)
                context.startActivity(intent)
            }
            else -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:$text")
                IntentHelpers.safeLaunchIntent(context, intent, "No email client found")
            }
        }
    }
}
