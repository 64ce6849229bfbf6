/*
 * Pings a host given in the text field or by intent extras, with ICMP, HTTP or TCP, and shows
 * running statistics in a result card. getBinding builds the view holder that onCreate then wires
 * up: touch and click listeners, the host field callbacks, swipe refresh, and observers on the
 * view model's result and error streams, which PingResultCallback handles. doPing validates input,
 * sets pingRunning, clears earlier output and starts the view model. A complete result, an error
 * or a stop tap sets pingRunning back to false. hasResults gates the share menu item, and doExport
 * reads the last result the view model holds.
 */
package com.syvanor.activities

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.syvanor.ui.ViewHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvanor.helpers.sharing.showExportTypeDialog
import androidx.viewbinding.ViewBinding
import com.syvanor.databinding.ActivityPingBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.syvanor.R
import com.syvanor.activities.settings.SettingsPage
import com.syvanor.data.PingMethod
import com.syvanor.ui.ActionTableCardView
import com.syvanor.viewmodel.PingViewModel
import com.syvanor.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.syvanor.databinding.PingStatsHeaderBinding

class PingActivity : BaseActivity() {

    /**
     * Set by PingResultCallback on a complete result and cleared in clear(); onPrepareOptionsMenu
     * shows the share item only while it is true.
     */
    internal var hasResults: Boolean = false
    /**
     * True from doPing until a complete result, an error or a stop tap; it picks the button label
     * in updateButtons and makes Enter in the host field do nothing.
     */
    internal var pingRunning: Boolean = false
    /**
     * Changed only by setPingMethod; doPing demands a port only for HTTP and TCP.
     */
    internal var pingMethod: PingMethod = PingMethod.ICMP

    /**
     * lateinit and assigned in getBinding, so every read, starting with onCreate just after
     * super.onCreate, needs getBinding to have run first.
     */
    internal lateinit var binding: ActivityPingBinding
    /**
     * Built in onCreate from the stats header views; clear and PingResultCallback reach the header
     * root and its texts through its fields.
     */
    internal lateinit var pingStatsHeader: PingStatsHeaderBinding
    internal lateinit var pingResultCard: ActionTableCardView
    internal lateinit var viewModel: PingViewModel

    override fun getSettingsPage(): SettingsPage = SettingsPage.PING

    override fun onCreate(savedInstanceState: Bundle?) {
        // Right after super.onCreate the ping button gets a touch listener instead of a click
        // listener, so PingTouchListener can tell a release on its trailing icon from one on its
        // body.
        super.onCreate(savedInstanceState)
        (binding.btnPing as MaterialButton).setOnTouchListener(PingTouchListener(0, this))

        pingResultCard = ActionTableCardView(this, null, null)
        // Each required header view is looked up by id; a missing one fails at once with a
        // NullPointerException naming the resource.
        val headerView = layoutInflater.inflate(R.layout.ping_stats_header, null, false)
        val maxPingText = ViewHelpers.findChildViewById(headerView, R.id.maxPingText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(R.id.maxPingText)
            )
        val minPingText = ViewHelpers.findChildViewById(headerView, R.id.minPingText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(R.id.minPingText)
            )
        val pingMillisText = ViewHelpers.findChildViewById(headerView, R.id.pingMillisText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + headerView.resources.getResourceName(R.id.pingMillisText)
            )
        val headerRoot = headerView as FrameLayout
        // Holds the header root, the max, min and average ping text views
        pingStatsHeader = PingStatsHeaderBinding(headerRoot, maxPingText, minPingText, pingMillisText)
        // Index 0 keeps the stats header above every row the card adds later.
        pingResultCard.binding.rootView.addView(headerRoot, 0)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val defaultPadding = resources.getDimension(R.dimen.default_padding).toInt()
        layoutParams.setMargins(
            defaultPadding,
            defaultPadding,
            defaultPadding,
            defaultPadding
        )

        // Hidden until PingResultCallback receives its first started result.
        pingResultCard.visibility = View.GONE
        (binding.pingResultHolder as LinearLayout).addView(pingResultCard, layoutParams)

        (binding.pingSettingsButton as MaterialButton).setOnClickListener(PingClickListener(this, 0))

        (binding.portText as TextInputLayout).visibility = View.GONE
        (binding.pingInformation as TextView).movementMethod = LinkMovementMethod.getInstance()
        // Enter uses PingClickListener kind 1, which ignores the key while a ping runs; each text
        // change goes to PingResultCallback kind 0.
        ViewHelpers.onEnterPressedAction(binding.hostNameText as AppCompatAutoCompleteTextView, PingClickListener(this, 1))
        ViewHelpers.afterTextChanged(binding.hostNameText as AppCompatAutoCompleteTextView, PingResultCallback(this, 0))

        // A non-empty IP extra wins over the hostname extra; e.g. an empty ARG_IP with
        // ARG_HOSTNAME set fills the field with the hostname.
        val ip = intent.getStringExtra("ARG_IP")
        val hostname = intent.getStringExtra("ARG_HOSTNAME")
        val setText = if (ip.isNotNullOrEmpty()) ip else hostname
        (binding.hostNameText as AppCompatAutoCompleteTextView).setText(setText)
        updateButtons()

        viewModel = ViewModelProvider(this).get(PingViewModel::class.java)
        // As LiveData observers bound to this activity, both callbacks run on the main thread and
        // only while it is at least started.
        viewModel.pingResult.observe(this, Observer(PingResultCallback(this, 1)))
        viewModel.error.observe(this, Observer(PingResultCallback(this, 2)))

        // Only a host supplied by an extra starts a ping without user action.
        if (setText.isNotNullOrEmpty()) {
            this.doPing()
        }

        (binding.swipeContainer as SwipeRefreshLayout).setOnRefreshListener {
            // Reruns with the current field values; a failed check in doPing also stops the
            // refresh spinner.
            doPing()
        }
    }

    /**
     * Resets output before a new run: hasResults false plus invalidateOptionsMenu hides share, the
     * info text returns, the stats header is hidden with its average blanked, and the card loses
     * its stored rows and action views and is hidden.
     */
    override fun clear() {
        hasResults = false
        (binding.pingInformation as TextView).visibility = View.VISIBLE
        invalidateOptionsMenu()
        (pingStatsHeader.rootView as FrameLayout).visibility = View.GONE
        (pingStatsHeader.pingMillisText as TextView).text = ""
        pingResultCard.map.clear()
        pingResultCard.binding.cardActionViewHolder.removeAllViews()
        pingResultCard.visibility = View.GONE
    }

    /**
     * Every validation failure stops the refresh spinner, sets an error on the offending field and
     * returns with pingRunning untouched.
     */
    fun doPing() {
        val hostName: String = (binding.hostNameText as AppCompatAutoCompleteTextView).text.toString()
        // toIntOrNull yields null for empty or non-numeric text, e.g. "8o".
        val pingPort: Int? = (binding.portTextEditText as AppCompatAutoCompleteTextView).text.toString().toIntOrNull()

        if (hostName.isEmpty()) {
            (binding.swipeContainer as SwipeRefreshLayout).isRefreshing = false
            (binding.hostNameText as AppCompatAutoCompleteTextView).error = getString(R.string.error_hostname)
            return
        }

        // ICMP never reads the port; HTTP and TCP need 1..65535, so 0, 70000 or an empty field all
        // show Invalid port.
        if (pingMethod == PingMethod.HTTP || pingMethod == PingMethod.TCP) {
            if (pingPort == null) {
                (binding.swipeContainer as SwipeRefreshLayout).isRefreshing = false
                (binding.portTextEditText as AppCompatAutoCompleteTextView).error = "Invalid port"
                return
            }

            if (pingPort <= 0 || pingPort > 65535) {
                (binding.swipeContainer as SwipeRefreshLayout).isRefreshing = false
                (binding.portTextEditText as AppCompatAutoCompleteTextView).error = "Invalid port"
                return
            }
        }

        hideKeyboard()
        setShowProgress(true)
        updateButtons()
        (binding.btnPing as MaterialButton).setText(R.string.stop)
        (binding.btnPing as MaterialButton).isEnabled = true
        // Set once the button reads Stop; PingTouchListener checks it to turn the next tap into an
        // abort.
        pingRunning = true

        // Runs after the running state is set; clear leaves pingRunning and the button alone.
        clear()

        // Ping count and delay are stored as strings; getString returns "10" and "100" when the
        // keys are unset, and safeParseInt turns them into ints with the fallbacks and bounds
        // passed here.
        viewModel.doPing(
            hostName,
            viewModel.settings.safeParseInt(viewModel.settings.prefs.getString("NO_PINGS", "10"), 10, 1, -1),
            viewModel.settings.safeParseInt(viewModel.settings.prefs.getString("PING_DELAY", "100"), 100, 0, -1),
            true,
            pingMethod,
            pingPort,
        )
    }

    /**
     * Inflates activity_ping and resolves each required child by id, throwing NullPointerException
     * with the resource name when one is absent; loseFocus is only checked for presence. The
     * holder is stored in binding before it is returned.
     */
    override fun getBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_ping, null, false)
        val btnPing = ViewHelpers.findChildViewById(view, R.id.btnPing) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.btnPing)
            )
        val hostNameText = ViewHelpers.findChildViewById(view, R.id.hostNameText) as AppCompatAutoCompleteTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.hostNameText)
            )
        if (ViewHelpers.findChildViewById(view, R.id.loseFocus) as LinearLayout? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.loseFocus)
            )
        }
        val pingInformation = ViewHelpers.findChildViewById(view, R.id.pingInformation) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pingInformation)
            )
        val pingResultHolder = ViewHelpers.findChildViewById(view, R.id.pingResultHolder) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pingResultHolder)
            )
        val pingSettingsButton = ViewHelpers.findChildViewById(view, R.id.pingSettingsButton) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pingSettingsButton)
            )
        val portText = ViewHelpers.findChildViewById(view, R.id.portText) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.portText)
            )
        val portTextEditText =
            ViewHelpers.findChildViewById(view, R.id.portTextEditText) as AppCompatAutoCompleteTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.portTextEditText)
                )
        val swipeContainer = ViewHelpers.findChildViewById(view, R.id.swipe_container) as SwipeRefreshLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.swipe_container)
            )
        binding = ActivityPingBinding(
            view as LinearLayout,
            btnPing,
            hostNameText,
            pingInformation,
            pingResultHolder,
            pingSettingsButton,
            portText,
            portTextEditText,
            swipeContainer
        )
        return binding
    }

    /**
     * Re-run after each invalidateOptionsMenu from clear and from a complete result, so share
     * shows only after a run has finished.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val shareItem = menu.findItem(R.id.menu_share)
        shareItem.isVisible = hasResults
        return true
    }

    /**
     * Does nothing while the view model has no result; otherwise the chosen export type goes to
     * PingExportHandler along with that result.
     */
    override fun doExport() {
        viewModel.pingResult.value?.also {
            showExportTypeDialog(
                this,
                settings.exportType,
                PingExportHandler(
                    this,
                    it
                )
            )
        }
    }

    override fun showClear(): Boolean = true

    override fun onResume() {
        super.onResume()
        refreshAutoCompleteAdapter()
    }

    /**
     * Builds a fresh adapter from hostnamesAndIps and sets it from lifecycleScope on the main
     * dispatcher, so the swap is cancelled with the activity; PingResultCallback calls this
     * whenever addIp or addIpOrHostname reports a new entry.
     */
    fun refreshAutoCompleteAdapter() {
        val newList = getHostnamesAndIps()
        val newAdapter =
            ArrayAdapter(this, R.layout.simple_drop_down, newList)

        lifecycleScope.launch(Dispatchers.Main) {
            (binding.hostNameText as AppCompatAutoCompleteTextView).setAdapter(newAdapter)
        }
    }


    /**
     * Only the label follows pingRunning; the enabled state is left as is.
     */
    fun updateButtons() {
        if (pingRunning) {
            (binding.btnPing as MaterialButton).setText(R.string.stop)
        } else {
            (binding.btnPing as MaterialButton).setText(R.string.ping)
        }
    }

    /**
     * ICMP hides the port input since doPing never reads it; HTTP and TCP show it because doPing
     * rejects them without a valid port.
     */
    fun setPingMethod(method: PingMethod) {

        when (method) {
            PingMethod.ICMP -> {
                pingMethod = PingMethod.ICMP
                (binding.portText as TextInputLayout).visibility = View.GONE
                title = "Ping"
            }

            PingMethod.HTTP -> {
                // Without the pro flag, HTTP and TCP only toast and return, leaving pingMethod,
                // title and the port field unchanged.
                if (!settings.proVersion) {
                    toastMessageProVersion()
                    return
                }
                title = "Ping (HTTP)"
                pingMethod = PingMethod.HTTP
                (binding.portText as TextInputLayout).visibility = View.VISIBLE
            }

            PingMethod.TCP -> {
                if (!settings.proVersion) {
                    toastMessageProVersion()
                    return
                }
                title = "Ping (TCP)"
                pingMethod = PingMethod.TCP
                (binding.portText as TextInputLayout).visibility = View.VISIBLE
            }
        }
    }

}
