/*
 * Shows an activity that pings a host and graphs the round-trip times. Button clicks, the Enter
 * key or a hostname passed in the intent lead to doPing, which checks the form fields and hands
 * the request to PingViewModel. The activity then follows the view model's pingResult and error
 * LiveData: each result redraws the plot and the statistics text, and errors stop the run. The
 * pingRunning flag is the state they share; updateButtons reads it to label the button Stop or
 * Ping, so it must be set before updateButtons is called.
 */
package com.syvanor.activities

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.androidplot.Plot
import com.androidplot.ui.Size
import com.androidplot.ui.SizeMode
import com.androidplot.xy.BoundaryMode
import com.androidplot.xy.CatmullRomInterpolator
import com.androidplot.xy.LineAndPointFormatter
import com.androidplot.xy.SimpleXYSeries
import com.androidplot.xy.StepMode
import com.androidplot.xy.XYGraphWidget
import com.androidplot.xy.XYPlot
import com.syvanor.App
import com.syvanor.R
import com.syvanor.activities.settings.SettingsPage
import com.syvanor.data.PingMethod
import com.syvanor.data.UncaughtHandledException
import com.syvanor.databinding.ActivityPingGraphBinding
import com.syvanor.isNotNullOrEmpty
import com.syvanor.viewmodel.PingViewModel
import java.net.UnknownHostException
import java.text.DecimalFormat
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PingGraphActivity : BaseActivity() {

    private lateinit var binding: ActivityPingGraphBinding

    /**
     * True while a ping run is in progress; the same button stops the run when this is true and
     * starts one when it is false.
     */
    private var pingRunning = false

    /**
     * Replaced with a new series on every result update; the previous one is removed from the plot
     * first.
     */
    private var series1: SimpleXYSeries? = null
    private lateinit var series1Format: LineAndPointFormatter
    private lateinit var viewModel: PingViewModel
    private lateinit var xyPlot: XYPlot
    private val pingMillisList = mutableListOf<Float>()

    /**
     * The binding field is only assigned here, as a side effect of inflating, so every use of
     * binding relies on this having run first.
     */
    override fun getBinding(): ViewBinding =
        ActivityPingGraphBinding.inflate(layoutInflater).apply { this@PingGraphActivity.binding = this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnPing.setOnClickListener {
            onPingClicked()
        }

        binding.pingGraphSettingsButton.setOnClickListener {
            showSettings(SettingsPage.PING, null)
        }

        // Unlike the button, Enter never stops a running ping; it only starts one when none is
        // running.
        binding.hostNameText.onEnterPressedAction {
            if (!pingRunning) {
                onPingClicked()
            }
        }

        binding.hostNameText.afterTextChanged {
            updateButtons()
        }

        // In continuous mode the count field is disabled because doPing ignores it.
        binding.continuousCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.pingTimes.isEnabled = !isChecked
        }

        binding.pingInformation.movementMethod = LinkMovementMethod.getInstance()

        // A non-empty hostname from the intent also starts a ping at the end of onCreate, after
        // the plot is set up.
        val hostname = intent.getStringExtra(ARG_HOSTNAME)

        binding.hostNameText.setText(hostname)

        viewModel = ViewModelProvider(this).get(PingViewModel::class.java)

        // LiveData delivers only once the activity is started, which is after onCreate has
        // assigned xyPlot and series1Format further down.
        viewModel.pingResult.observe(this) {
            if (it.hasStarted) {
                binding.pingGraphHolder.visibility = View.VISIBLE
                binding.pingInformation.visibility = View.GONE

                // Only successful pings are plotted, and at most the latest 100. With Y_VALS_ONLY
                // each point's x value is its index in this list.
                val copyOfPingMillis = it.pings.toList().filter { it.successful }.takeLast(100).map { it.timeTaken }


                xyPlot.removeSeries(series1)

                series1 = SimpleXYSeries(copyOfPingMillis, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Series1")

                val max = it.max()

                if(max != null) {
                    // Picks the axis tick spacing from the maximum; for example a max of 75 falls
                    // in the under-100 band, giving a step of 25.
                    val step = if (max < 1) {
                        0.1
                    }else if(max < 10) {
                        1.0
                    } else if (max < 50) {
                        10.0
                    } else if (max < 100) {
                        25.0
                    } else {
                        50.0
                    }

                    // Sub-millisecond maxima need one decimal place on the axis labels, otherwise
                    // every tick would read 0.
                    val roundTo = if (max < 1) {
                        "0.0"
                    } else {
                        "0"
                    }

                    xyPlot.graph.getLineLabelStyle(XYGraphWidget.Edge.LEFT).format = DecimalFormat(roundTo)
                    xyPlot.setRangeStep(StepMode.INCREMENT_BY_VAL, step)

                    // leave some headroom above the rounded-up maximum
                    xyPlot.setRangeBoundaries(0, BoundaryMode.FIXED, ceil((max / step)).toInt() * step + (step *0.15), BoundaryMode.FIXED)

                    // More than three points are smoothed with a Catmull-Rom curve using 10 points
                    // per segment; with fewer points the line stays unsmoothed.
                    if (copyOfPingMillis.size > 3) {
                        series1Format.setInterpolationParams(
                            CatmullRomInterpolator.Params(
                                10,
                                CatmullRomInterpolator.Type.Uniform
                            )
                        );
                    }else{
                        series1Format.setInterpolationParams(null)
                    }
                    xyPlot.addSeries(series1, series1Format)
                    xyPlot.redraw()

                    // The plot is hidden when no ping has succeeded yet, even though the run has
                    // started.
                    xyPlot.visibility = if (copyOfPingMillis.isEmpty()) View.GONE else View.VISIBLE
                }

                binding.pingTextMinMax.text = "Min: ${it.minPingStr()}ms\nMax: ${it.maxPingStr()}ms"
                binding.pingTextAverage.text = "${it.averagePingStr()}ms"
                // The average text colour is taken from the settings, based on the average ping
                // value.
                binding.pingTextAverage.setTextColor(App.instance.settings.getPingTextColor(it.averagePing(), 1.0f))
                binding.pingTextPackets.text = it.pingNoText()


                // Only a completed result ends the run here; intermediate results leave the Stop
                // button in place.
                if (it.isComplete) {
                    pingRunning = false
                    setShowProgress(false)
                    updateButtons()
                }
            }
        }

        // Any error ends the run. Clearing pingRunning before updateButtons makes the button go
        // back to Ping.
        viewModel.error.observe(this) { ex ->
            pingRunning = false
            setShowProgress(false)
            updateButtons()
            when (ex) {
                is UnknownHostException -> {
                    // An unknown host is shown on the hostname field itself; other errors are
                    // logged and shown in a toast.
                    binding.hostNameText.error = getString(R.string.error_unknown_host)
                }
                else -> {
                    Timber.e(UncaughtHandledException(ex))
                    toastMessage("Error ${ex.message}")
                }
            }
        }

        updateButtons()



        // initialize our XYPlot reference:
        xyPlot = binding.mySimpleXYPlot
        xyPlot.visibility = View.GONE

        // Line and point use the primary colour, and the area under the line uses the translucent
        // theme colour.
        series1Format = LineAndPointFormatter(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.portdroidtheme_color_trans), null)

        xyPlot.setRangeStep(StepMode.INCREMENT_BY_VAL, 50.0);

        val layoutManager = xyPlot.layoutManager
        layoutManager.remove(xyPlot.legend)

        xyPlot.graph.rangeOriginLinePaint.color =Color.BLACK;
        xyPlot.graph.domainOriginLinePaint.color =Color.BLACK;
        xyPlot.graph.setSize(Size(0f, SizeMode.FILL, 0f, SizeMode.FILL))
        // A theme value of "0" gives white plot backgrounds; any other value uses the window
        // background colour.
        if (settings.theme =="0") {
            xyPlot.backgroundPaint.color = Color.WHITE
            xyPlot.graph.backgroundPaint.color = Color.WHITE
            xyPlot.graph.gridBackgroundPaint.color = Color.WHITE
        } else {
            xyPlot.backgroundPaint.color = ContextCompat.getColor(this, R.color.windowBackground)
            xyPlot.graph.backgroundPaint.color = ContextCompat.getColor(this, R.color.windowBackground)
            xyPlot.graph.gridBackgroundPaint.color = ContextCompat.getColor(this, R.color.windowBackground)
        }
        xyPlot.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        if (hostname.isNotNullOrEmpty()) {
            doPing()
        }
    }

    /**
     * Toggles the run: stopping aborts it in the view model, and starting also clears
     * pingMillisList and shows the plot.
     */
    private fun onPingClicked() {
        if (pingRunning) {
            viewModel.abortPing()
            pingRunning = false
            setShowProgress(false)
            updateButtons()
        } else {
            doPing()
            pingMillisList.clear()
            xyPlot.visibility = View.VISIBLE
        }
    }

    /**
     * The suggestions are rebuilt on every resume, so hosts saved by addIpOrHostname appear the
     * next time the activity resumes.
     */
    override fun onResume() {
        super.onResume()

        val adapterSuggestions = ArrayAdapter(
                this,
                R.layout.simple_drop_down,
                getHostnamesAndIps()
        )
        binding.hostNameText.setAdapter(adapterSuggestions)
    }

    /**
     * The change runs in a coroutine, so it reads pingRunning when the coroutine runs, not when
     * this method is called. Enabling depends on the hostname only while idle; a running ping
     * always leaves Stop usable.
     */
    private fun updateButtons() {
        lifecycleScope.launch(Dispatchers.Main) {

            if (pingRunning) {
                binding.btnPing.setText(R.string.stop)
            } else {
                binding.btnPing.setText(R.string.ping)
                binding.btnPing.isEnabled = binding.hostNameText.text.toString().isNotEmpty()
            }
        }
    }

    private fun doPing() {
        val hostname = binding.hostNameText.text.toString()
        val pingTimesText = binding.pingTimes.text.toString()

        if (hostname.isEmpty()) {
            toastMessage("Requires either hostname or IP")
            return
        }

        val delay = binding.delayMillis.text.toString().toIntOrNull()

        // Continuous mode sends 0 as the count. A blank or non-numeric count falls back to 20.
        val pingTimes = if (binding.continuousCheckBox.isChecked) {
            0
        } else {
            pingTimesText.toIntOrNull() ?: 20
        }

        // An invalid delay returns before pingRunning is set, so the UI stays idle.
        if (delay == null) {
            toastMessage("Invalid delay")
            return
        }

        pingRunning = true
        hideKeyboard()
        setShowProgress(true)
        updateButtons()

        // The hostname is saved before the ping starts, so it is kept even if the ping later
        // fails.
        addIpOrHostname(hostname)
        viewModel.doPing(hostname, pingTimes, delay, false, PingMethod.ICMP, null)

    }

    companion object {
        /**
         * Intent extra key for a hostname to fill in and ping at once.
         */
        const val ARG_HOSTNAME = "ARG_HOSTNAME"
    }
}
