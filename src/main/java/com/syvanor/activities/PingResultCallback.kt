/*
 * LiveData observer and text-change callback for PingActivity, chosen by kind. Kind 0 refreshes
 * the button label on host text changes, 1 renders each ping result update and any other kind
 * handles an error from the view model. Result updates add rows to the card, record new addresses
 * for autocomplete and fill the stats header; once the result is complete, they return the screen
 * to idle. Errors return it to idle straight away and report either an unknown host on the field
 * or a toast.
 */
package com.syvanor.activities

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvanor.R
import com.syvanor.data.PingMethod
import com.syvanor.data.PingResultWrapper
import com.syvanor.data.UncaughtHandledException
import com.stealthcopter.networktools.IPTools
import com.syvanor.App
import timber.log.Timber
import java.net.UnknownHostException

class PingResultCallback(private val activity: PingActivity, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val s = (value as String)
                // Empty text skips the update; any other text re-applies the label from
                // pingRunning.
                if (s.isNotEmpty()) {
                    activity.updateButtons()
                }
            }

            1 -> {
                val result = value as PingResultWrapper

                // Updates before the ping has started are ignored, leaving the card hidden.
                if (result.hasStarted) {

                    // Rows are added on every update; clear empties the card's map between runs.
                    // Type comes from the first ping, or null before any ping has arrived.
                    activity.pingResultCard.addTextItem(
                        "Type",
                        result.pings.firstOrNull()?.type,
                        null
                    )
                    activity.pingResultCard.addTextItem(
                        "Status Code",
                        result.responseCode(),
                        null
                    )
                    val ipv4 = result.ipv4
                    if (ipv4 != null) {
                        // addIp returns true for a new entry, and only then is the suggestion
                        // adapter rebuilt; the same holds for addIpOrHostname below.
                        if (activity.addIp(ipv4))
                            activity.refreshAutoCompleteAdapter()
                        // The label gains " (active)" when ipv4Active is set; IpContextAction kind
                        // 0 gives IP options, kind 3 does the same for IPv6, and kinds 1 and 2
                        // give hostname menus.
                        activity.pingResultCard.addTextItem(
                            "IPv4${if (result.ipv4Active) " (active)" else ""}",
                            ipv4,
                            IpContextAction(ipv4, 0)
                        )
                    }
                    val ipv6 = result.ipv6
                    if (ipv6 != null) {
                        // An invalid IPv6 string is logged and kept out of ipv6AddressCache, yet
                        // still shown in the card.
                        if (!IPTools.isIPv6Address(ipv6)) {
                            Timber.w("IPv6 is not valid: %s", ipv6)
                        } else
                            activity.ipv6AddressCache.add(ipv6)
                        activity.pingResultCard.addTextItem(
                            "IPv6${if (result.ipv6Active) " (active)" else ""}",
                            ipv6,
                            IpContextAction(ipv6, 3)
                        )

                    }
                    val hostname = result.hostname
                    if (hostname != null) {
                        if (activity.addIpOrHostname(hostname))
                            activity.refreshAutoCompleteAdapter()
                        activity.pingResultCard.addTextItem(
                            "Hostname",
                            hostname,
                            IpContextAction(hostname, 1)
                        )
                    }
                    val canonicalHostname = result.canonicalHostname
                    if (canonicalHostname != null) {
                        if (activity.addIpOrHostname(canonicalHostname))
                            activity.refreshAutoCompleteAdapter()
                        activity.pingResultCard.addTextItem(
                            "Canonical Hostname",
                            canonicalHostname,
                            IpContextAction(canonicalHostname, 2)
                        )
                    }

                    // range goes with the average to getPingTextColor, so the same average can get
                    // a different colour under each method.
                    val range = when (result.type) {
                        PingMethod.ICMP -> 1f
                        PingMethod.HTTP -> 5f
                        PingMethod.TCP -> 2f
                    }

                    (activity.pingStatsHeader.pingMillisText as TextView).text = result.averagePingStr()

                    val color = App.get().settings.getPingTextColor(result.averagePing(), range)
                    (activity.pingStatsHeader.pingMillisText as TextView).setTextColor(color)
                    (activity.pingStatsHeader.minPingText as TextView).text = "Min: ${result.minPingStr()} ms"
                    (activity.pingStatsHeader.maxPingText as TextView).text = "Max: ${result.maxPingStr()} ms"

                    activity.pingResultCard.addTextItem(
                        "Packets Received",
                        "${result.pingNoText()} (${result.packetsLossPercent()}% Loss)",
                        null
                    )

                    (activity.binding.pingInformation as TextView).visibility = View.GONE
                    (activity.pingStatsHeader.rootView as FrameLayout).visibility = View.VISIBLE

                    // A Location row with the not-available text is always added; only a public,
                    // non-reserved location with hasGoodLocation adds another Location entry, with
                    // its country code and a callback that loads the geolocation web view.
                    activity.pingResultCard.addTextItem(
                        "Location",
                        activity.getString(R.string.na),
                        null
                    )
                    result.locationObject?.let {
                        if (!it.reserved && !it.private && it.hasGoodLocation()) {

                            activity.pingResultCard.addTextItem(
                                "Location",
                                it.locationText(),
                                null,
                                it.countryCode
                            ) { context, imageView ->

                                it.loadGeolocationWebView(context)
                            }
                        }
                    }

                    // Only a complete result returns the screen to idle and sets hasResults;
                    // invalidateOptionsMenu then lets onPrepareOptionsMenu show share.
                    if (result.isComplete) {
                        activity.hasResults = true
                        (activity.binding.swipeContainer as SwipeRefreshLayout).isRefreshing = false
                        activity.pingRunning = false
                        activity.setShowProgress(false)
                        activity.updateButtons()
                        activity.invalidateOptionsMenu()
                    }
                    // Shown and redrawn on every started update, so partial results appear as they
                    // arrive.
                    activity.pingResultCard.visibility = View.VISIBLE
                    activity.pingResultCard.redraw()
                }
            }

            else -> {
                // Any error ends the run: spinner, pingRunning, progress and label are reset
                // before the error is reported.
                val exception = value as Throwable
                (activity.binding.swipeContainer as SwipeRefreshLayout).isRefreshing = false
                activity.pingRunning = false
                activity.setShowProgress(false)
                activity.updateButtons()
                // UnknownHostException becomes an inline error on the host field; anything else is
                // logged wrapped in UncaughtHandledException and toasted as the error string, a
                // colon and the message, which prints null when the exception has none.
                when (exception) {
                    is UnknownHostException -> {
                        (activity.binding.hostNameText as AppCompatAutoCompleteTextView).error =
                            activity.getString(R.string.error_unknown_host)
                    }

                    else -> {
                        Timber.e(UncaughtHandledException(exception))
                        activity.toastMessage(
                            String.format(
                                "%s: %s",
                                activity.getString(R.string.error), exception.message
                            )
                        )
                    }
                }
            }
        }
    }
}
