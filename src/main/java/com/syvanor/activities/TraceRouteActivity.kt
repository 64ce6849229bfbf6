/*
 * Runs a traceroute to a typed or passed-in host and shows the hops in a pager of fragments. A
 * TraceRouteViewModel owns the hop list, the error stream and the coroutine scope that runs
 * doTraceroute off the main thread. The activity observes both LiveData streams and uses
 * setRunning to keep the button label, progress indicator and share menu in step with the
 * traceRunning flag. Stopping a trace sets the shared shouldStopTrace flag and swaps in a fresh
 * job and scope, so a later trace can still launch.
 */
package com.syvanor.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.syvanor.R
import com.syvanor.activities.settings.SettingsPage
import com.syvanor.data.UncaughtHandledException
import com.syvanor.databinding.ActivityTracerouteBinding
import com.syvanor.fragments.TraceViewFragmentedPagerAdapter
import com.syvanor.ui.TabLayoutListener
import com.syvanor.viewmodel.TraceRouteViewModel
import com.stealthcopter.networktools.IPTools
import java.io.File
import java.net.NoRouteToHostException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.syvanor.helpers.sharing.showExportTypeDialog
import com.syvanor.helpers.trace.export
import com.syvanor.helpers.trace.shouldStopTrace
import timber.log.Timber

class TraceRouteActivity : BaseActivity() {

    private lateinit var binding: ActivityTracerouteBinding
    private lateinit var viewModel: TraceRouteViewModel
    private var traceRunning = false

    override fun getBinding(): ViewBinding {
        // The field is assigned here as a side effect, so binding can only be used after the base
        // class has called this.
        return ActivityTracerouteBinding.inflate(layoutInflater).also { binding = it }
    }

    override fun showClear() = true

    /**
     * Empties the list in place, then calls update so observers are notified of the change.
     */
    override fun clear() {
        viewModel.traceObjs.value?.clear()
        viewModel.update()
    }

    override fun getSettingsPage() = SettingsPage.TRACE

    override fun doExport() {
        // Nothing is exported when the list is null or empty.
        val traceObjs = viewModel.traceObjs.value ?: return
        if (traceObjs.isEmpty()) return
        showExportTypeDialog(this, settings.exportType) { exporter ->
            exporter.export(this, traceObjs)
        }
    }

    /**
     * Calls invalidateOptionsMenu so onPrepareOptionsMenu runs again and the share item follows
     * the new state.
     */
    fun setRunning(running: Boolean) {
        traceRunning = running
        setShowProgress(traceRunning)
        binding.traceRouteHeader.btnTrace.setText(if (traceRunning) R.string.stop else R.string.trace)
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Traceroute is built on the native ping binary
        if (!File("/system/bin/ping").exists()) {
            AlertDialog.Builder(this).setTitle("Sorry!").setIcon(R.mipmap.ic_launcher)
                    .setMessage("This device does not have a native ping binary, and will be unable to perform traceroutes")
                    .setPositiveButton("Ok") { _, _ -> finish() }.setCancelable(false).show()
            // Returning here leaves the listeners and viewModel unset; the dialog's button then
            // finishes the activity.
            return
        }

        binding.traceRouteHeader.btnTrace.setOnClickListener {
            if (traceRunning) {
                // A cancelled job cannot start new coroutines, so a new SupervisorJob and scope
                // replace it before the next trace is launched.
                shouldStopTrace = true
                viewModel.job.cancel()
                viewModel.job = SupervisorJob()
                viewModel.scope = CoroutineScope(Dispatchers.IO + viewModel.job)
                setRunning(false)
            } else {
                doTraceRoute()
            }
        }

        binding.traceRouteHeader.hostNameText.onEnterPressedAction {
            if (!traceRunning) {
                doTraceRoute()
            }
        }

        binding.traceRouteHeader.traceSettingsButton.setOnClickListener {
            showSettings(SettingsPage.TRACE, null)
        }

        binding.traceRouteHeader.btnTrace.setText(if (traceRunning) R.string.stop else R.string.trace)
        // Read from resources, so the tab header can be shown or hidden per resource
        // configuration.
        val isTabbedView = resources.getBoolean(R.bool.trace_show_tabs)

        val adapter = TraceViewFragmentedPagerAdapter(supportFragmentManager)
        binding.traceRoutePager.adapter = adapter
        // The value passed to the callback is used as the pager's page index.
        binding.traceRouteHeader.traceRouteButtonHeader.addOnTabSelectedListener(TabLayoutListener(this, binding.traceRouteHeader.traceRouteButtonHeader) {
            binding.traceRoutePager.currentItem = it
        })

        binding.traceRouteHeader.traceRouteButtonHeader.visibility = if (isTabbedView) View.VISIBLE else View.GONE

        viewModel = ViewModelProvider(this).get(TraceRouteViewModel::class.java)
        // The list is copied before scanning it, and any entry that reports isTargetDestination
        // ends the running state.
        viewModel.traceObjs.observe(this, { currentList ->
            val currentList = ArrayList(currentList)
            // Stop once the destination has been reached
            if (currentList.any { it.isTargetDestination() }) {
                setRunning(false)
            }
        })

        // A run that ends without reaching the target, or fails, returns the button to Trace.
        viewModel.traceDone.observe(this, { setRunning(false) })

        viewModel.error.observe(this, { e ->

            when (e) {
                is UnknownHostException -> {
                    toastMessage(R.string.error_unknown_host)
                    setRunning(false)
                }
                is UnsupportedOperationException -> {
                    binding.traceRouteHeader.hostNameText.error = e.message
                    setRunning(false)
                }
                is NoRouteToHostException -> {
                    toastMessage(R.string.error_no_route)
                    setRunning(false)
                }
                else -> {
                    // Other errors are only logged and leave the running state unchanged.
                    Timber.e(UncaughtHandledException(e))
                }
            }
        })

        val hostname = intent.getStringExtra("ARG_HOSTNAME")
        // A null or empty extra skips the auto-start; for example "example.com" fills the field
        // and starts a trace at once.
        if (hostname?.isNotEmpty() == true) {
            binding.traceRouteHeader.hostNameText.setText(hostname)
            doTraceRoute()
        }
    }

    fun doTraceRoute() {
        val hostname = binding.traceRouteHeader.hostNameText.text.toString()
        if (hostname.isEmpty()) {
            toastMessage("Must provide a hostname or IP")
            return
        }
        // Order matters: the view model's list is cleared and observers notified before launching,
        // so hops from an earlier run are not mixed in.
        hideKeyboard()
        addIpOrHostname(hostname)
        setRunning(true)
        val ipv6Pref = settings.prefs.getBoolean("TRACE_IPv6", false)
        viewModel.traceObjs.value?.clear()
        viewModel.update()
        // A literal IPv6 address forces IPv6 even when the TRACE_IPv6 preference is false
        // (default); for example "::1" gives true.
        val useIPv6 = IPTools.isIPv6Address(hostname) || ipv6Pref
        Timber.d("Staring traceroute $hostname $useIPv6")
        // Reset before launching so a stop from an earlier run does not end this one.
        shouldStopTrace = false
        viewModel.scope.launch {
            viewModel.doTraceroute(hostname, useIPv6)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Sharing is offered only when no trace is running and at least one result exists.
        val canExport = !traceRunning && ::viewModel.isInitialized && viewModel.traceObjs.value?.isNotEmpty() == true
        menu.findItem(R.id.menu_share).isVisible = canExport
        return true
    }

    override fun onResume() {
        super.onResume()
        // The host list is rebuilt on every resume, so entries added since the last visit show up
        // in the dropdown.
        val adapter = ArrayAdapter(this, R.layout.simple_drop_down, getHostnamesAndIps())
        binding.traceRouteHeader.hostNameText.setAdapter(adapter)
    }
}
