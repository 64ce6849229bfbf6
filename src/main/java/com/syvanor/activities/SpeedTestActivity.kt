/*
 * Inflates the speed test layout, checks that every required child view is present and wraps them
 * in a binding object that getBinding returns. onCreate then adds a card view to the layout, gets
 * a SpeedTestViewModel, starts refresh() on swipe-to-refresh, and observes the model's LiveData
 * values. Download, upload, jitter and ping values are shown as two-decimal text, and the
 * connection info fills the card with address, location and ASN rows. onCreate reads the lateinit
 * binding, so getBinding must have run before those reads, or Kotlin throws an
 * uninitialized-property exception.
 */
package com.syvanor.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.syvanor.databinding.SixViewBinding
import com.syvanor.ui.ViewHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.syvanor.R
import com.syvanor.ui.ActionTableCardView
import com.syvanor.ui.actionCopyClick
import com.syvanor.ui.actionIPClick
import com.syvanor.ui.actionMapsClick
import com.syvanor.viewmodel.SpeedTestViewModel

class SpeedTestActivity : BaseActivity() {

    /**
     * Set only in getBinding; onCreate reads its fields back by casting each one to the view type
     * it holds.
     */
    lateinit var binding: SixViewBinding

    /**
     * Each lookup runs only if the one before it succeeded. missingId is updated before each
     * lookup, so on failure it names the first absent view: if pingText is missing, the exception
     * reports the resource name of R.id.pingText.
     */
    override fun getBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_speedtest, null, false)
        // Tracks the id of the view being looked up, for the error message if it is missing
        var missingId = R.id.downloadSpeedText
        val downloadSpeedText = ViewHelpers.findChildViewById<TextView>(view, R.id.downloadSpeedText)
        if (downloadSpeedText != null) {
            missingId = R.id.jitterText
            val jitterText = ViewHelpers.findChildViewById<TextView>(view, R.id.jitterText)
            if (jitterText != null) {
                missingId = R.id.pingText
                val pingText = ViewHelpers.findChildViewById<TextView>(view, R.id.pingText)
                if (pingText != null) {
                    missingId = R.id.speedTestHolder
                    val speedTestHolder = ViewHelpers.findChildViewById<LinearLayout>(view, R.id.speedTestHolder)
                    if (speedTestHolder != null) {
                        missingId = R.id.swipe_container
                        val swipeContainer = ViewHelpers.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_container)
                        if (swipeContainer != null) {
                            missingId = R.id.uploadSpeedText
                            val uploadSpeedText = ViewHelpers.findChildViewById<TextView>(view, R.id.uploadSpeedText)
                            if (uploadSpeedText != null) {
                                // The root view is cast to LinearLayout, so the layout root must
                                // be one or this throws ClassCastException.
                                binding = SixViewBinding(
                                    view as LinearLayout,
                                    downloadSpeedText,
                                    jitterText,
                                    pingText,
                                    speedTestHolder,
                                    swipeContainer,
                                    uploadSpeedText
                                )
                                return binding
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    lateinit var speedTestViewModel: SpeedTestViewModel
    lateinit var speedTestView: ActionTableCardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        speedTestView = ActionTableCardView(this)
        speedTestViewModel = ViewModelProvider(this).get(SpeedTestViewModel::class.java)

        (binding.view4 as LinearLayout).addView(speedTestView)

        (binding.view5 as SwipeRefreshLayout).setOnRefreshListener {
            // Swiping down runs refresh().
            refresh()
        }

        // Values are formatted to two decimals, so 93.456 becomes "93.46 Mbps". Jitter gets no
        // unit suffix and ping gets " ms".
        speedTestViewModel.downloadSpeed.observe(this) { value ->
            (binding.view1 as TextView).text = "%.2f".format(value) + " Mbps"
        }

        speedTestViewModel.uploadSpeed.observe(this) { value ->
            (binding.view6 as TextView).text = "%.2f".format(value) + " Mbps"
        }

        speedTestViewModel.jitter.observe(this) { value ->
            (binding.view2 as TextView).text = value?.let { "%.2f".format(it) } ?: "-"
        }

        speedTestViewModel.ping.observe(this) { value ->
            (binding.view3 as TextView).text = "%.2f".format(value) + " ms"
        }

        // Each emission appends four rows in a fixed order (IP, GPS, address, ASN) and then
        // redraws the card.
        speedTestViewModel.speedTestInfo.observe(this) {value ->

            speedTestView.addTextItem(
                R.string.ip_address,
                value.ip,
                actionIPClick()
            )

            val location = value.locationObj

            // The GPS row joins latitude and longitude, so lat 48.1 and lon 11.5 give "48.1,
            // 11.5". The location is also passed to actionMapsClick.
            speedTestView.addTextItem(
                R.string.ip_location_gps,
                "${location.lat}, ${location.lon}",
                actionMapsClick(location)
            )

            // This overload takes an already resolved label string, a null argument and the
            // country code before the click action.
            speedTestView.addTextItem(
                speedTestView.context.getString(R.string.ip_location_address),
                "${location.city}, ${location.country}",
                null,
                location.countryCode,
                actionMapsClick(location)
            )

            speedTestView.addTextItem(
                "ASN",
                value.asn,
                actionCopyClick()
            )

            // Redraws once, after all four rows have been added.
            speedTestView.redraw()
        }

        speedTestViewModel.isComplete.observe(this) { value ->
            if (value) {
                // Progress is hidden only when true arrives; a false value leaves it as it is.
                setShowProgress(false)
                (binding.view5 as SwipeRefreshLayout).isRefreshing = false
            }
        }

        // A failed test ends like a finished one, with a message.
        speedTestViewModel.error.observe(this) {
            setShowProgress(false)
            (binding.view5 as SwipeRefreshLayout).isRefreshing = false
            toastMessage("Speed test failed")
        }
    }

    /**
     * Starts a speed test (pull-to-refresh); the pull indicator stays until the test ends, so a
     * second pull cannot start another one meanwhile.
     */
    fun refresh() {
        (binding.view5 as SwipeRefreshLayout).isRefreshing = true
        setShowProgress(true)
        speedTestViewModel.doSpeedTest(DATA_SIZES)
    }

    companion object {
        /** Bytes moved per download and per upload in each of the five rounds. */
        val DATA_SIZES: List<Number> = listOf(100_000, 1_000_000, 10_000_000)
    }
}
