/*
 * Checks that a typed IP is public, runs a lookup on it off the main thread and lists the returned
 * strings, with a count line and export of the last result. doReverseIPLookup validates the input,
 * sets reverseDNSLookupRunning, disables the button and starts an IO coroutine. Each outcome
 * reaches showResults, either directly or through showError, which switches to Main, clears the
 * flag, re-enables the button and redraws. binding is lateinit and assigned only in getBinding, so
 * it cannot be read before that method runs. clear and onPrepareOptionsMenu use the adapter's
 * state, so share is shown only while results are listed.
 */
package com.syvanor.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.syvanor.ui.ViewHelpers
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.syvanor.R
import com.syvanor.adapters.WhoisAdapter
import com.syvanor.databinding.ActivityReverseIpLookupBinding
import com.syvanor.helpers.network.APIQuotaExceededException
import com.syvanor.helpers.sharing.ExportType
import com.syvanor.helpers.sharing.createExportString
import com.syvanor.helpers.sharing.showExportTypeDialog
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.syvanor.isPrivateIP
import com.syvanor.helpers.network.reverseIPLookup
import timber.log.Timber

class ReverseIPLookupActivity : BaseActivity() {

    private lateinit var binding: ActivityReverseIpLookupBinding
    /**
     * Set true before the coroutine starts and reset only in showResults; while true, new lookups
     * are refused and clear does nothing.
     */
    var reverseDNSLookupRunning = false
    /**
     * Holds the last successful list and is null after an error, so doExport does nothing until a
     * lookup succeeds.
     */
    var savedResults: ArrayList<String>? = null

    /**
     * Removing the adapter makes onPrepareOptionsMenu see zero items, so invalidateOptionsMenu
     * hides share.
     */
    override fun clear() {
        if (!reverseDNSLookupRunning) {
            binding.reverseIPRecyclerView.adapter = null
            binding.resultsText.visibility = View.GONE
            binding.reverseIPInformation.visibility = View.VISIBLE

            invalidateOptionsMenu()
        }
    }

    override fun doExport() {
        savedResults?.let { savedResults ->
            showExportTypeDialog(this, settings.exportType) { exportType ->
                exportResults(savedResults, exportType)
            }
        }
    }

    /**
     * The host names as an export table with one Hostname column.
     */
    fun exportResults(results: ArrayList<String>, exportType: ExportType): String =
        createExportString("Reverse IP Results", listOf("Hostname"), results.map { listOf(it) }, exportType)

    fun doReverseIPLookup() {
        if (reverseDNSLookupRunning) {
            toastMessage("Already running, please wait")
            return
        }

        // Validation runs before any state changes, so an early return leaves the flag false and
        // the button enabled.
        val ip = binding.ipEditText.text.toString()
        if (ip.isEmpty()) {
            toastMessage("Requires ip")
            return
        }

        binding.reverseIPRecyclerView.adapter = null
        // The input is cached before the public-address check, so rejected entries also become
        // suggestions.
        hostNameCache.add(ip)

        hideKeyboard()
        setShowProgress(true)
        enableButtons(false)
        reverseDNSLookupRunning = true

        lifecycleScope.launch(Dispatchers.IO) {
            var exception: Exception? = null
            if (!isPrivateIP(ip)) {
                var isPrivate = false
                try {
                    val inet = InetAddress.getByName(ip)
                    isPrivate = inet.isSiteLocalAddress            //site local (lan)?
                        || inet.isAnyLocalAddress                    //wildcard address?
                        || inet.isLinkLocalAddress                    //link local address?
                        || inet.isLoopbackAddress                    //loopback? ie localhost
                } catch (e: UnknownHostException) {
                    // When the input cannot be parsed or resolved, isPrivate stays false and the
                    // lookup still runs.
                    e.printStackTrace()
                }
                if (!isPrivate) {
                    Timber.d("Doing ReverseIP Lookup... %s", ip)

                    try {
                        val reverseResults = reverseIPLookup(ip)
                        showResults(reverseResults, null)
                        // Returning here skips showError, so the shown results are not replaced by
                        // an error.
                        return@launch
                    } catch (e: APIQuotaExceededException) {
                        exception = e
                    }
                } else {
                    exception = IllegalArgumentException()
                }
            } else {
                exception = IllegalArgumentException()
            }
            showError(exception)
        }
    }


    /**
     * The update is posted to Main, so this can be called from the IO coroutine.
     */
    fun enableButtons(enable: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.btnReverseIPLookup.isEnabled = enable
        }
    }

    override fun getBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_reverse_ip_lookup, null, false)
        // missingId always holds the ID being checked, so the exception names the first missing view. For
        // example, if resultsText is absent, missingId is R.id.resultsText.
        var missingId = R.id.btnReverseIPLookup
        val btnReverseIPLookup: View? = ViewHelpers.findChildViewById(view, R.id.btnReverseIPLookup)
        if (btnReverseIPLookup != null) {
            missingId = R.id.ipEditText
            val ipEditText: View? = ViewHelpers.findChildViewById(view, R.id.ipEditText)
            if (ipEditText != null) {
                missingId = R.id.loseFocus
                // loseFocus must exist, but it is not passed to the binding.
                if ((ViewHelpers.findChildViewById(view, R.id.loseFocus) as LinearLayout?) != null) {
                    missingId = R.id.resultsText
                    val resultsText: View? = ViewHelpers.findChildViewById(view, R.id.resultsText)
                    if (resultsText != null) {
                        missingId = R.id.reverseIPInformation
                        val reverseIPInformation: View? = ViewHelpers.findChildViewById(view, R.id.reverseIPInformation)
                        if (reverseIPInformation != null) {
                            missingId = R.id.reverseIPRecyclerView
                            val reverseIPRecyclerView: View? = ViewHelpers.findChildViewById(view, R.id.reverseIPRecyclerView)
                            if (reverseIPRecyclerView != null) {
                                binding = ActivityReverseIpLookupBinding(
                                    view as LinearLayout,
                                    btnReverseIPLookup as Button,
                                    ipEditText as AppCompatAutoCompleteTextView,
                                    resultsText as TextView,
                                    reverseIPInformation as TextView,
                                    reverseIPRecyclerView as RecyclerView
                                )
                                return binding
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnReverseIPLookup.setOnClickListener { doReverseIPLookup() }
        binding.ipEditText.onEnterPressedAction { doReverseIPLookup() }

        // Any edit clears the shown results, but only when no lookup is running.
        binding.ipEditText.afterTextChanged {
            clear()
        }

        // When the ARG_IP extra is non-empty, the lookup starts as soon as the activity is
        // created.
        val address = intent.getStringExtra("ARG_IP")
        binding.ipEditText.setText(address)

        if (!TextUtils.isEmpty(address)) {
            doReverseIPLookup()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val adapter = binding.reverseIPRecyclerView.adapter
        // A null adapter counts as zero items.
        val count = adapter?.itemCount ?: 0
        menu.findItem(R.id.menu_share).isVisible = count > 0
        return true
    }

    override fun onResume() {
        super.onResume()

        // The adapter is rebuilt on each resume, so IPs cached during this session show up as
        // suggestions.
        val adapter = ArrayAdapter(this, R.layout.simple_drop_down, hostNameCache.values)
        binding.ipEditText.setAdapter(adapter)
    }

    private suspend fun showError(exception: Exception?) {
        withContext(Dispatchers.Main) {
            // Quota errors and rejected addresses get a message. Any other value, including null,
            // passes no message.
            when (exception) {
                is APIQuotaExceededException -> showResults(null, "Temporary API limit reached")
                is IllegalArgumentException -> showResults(null, "Invalid IP Address, must be a pubic address")
                else -> showResults(null, null)
            }
        }
    }

    /**
     * A null results list means an error. If error is also null, the result text is made visible
     * but its previous text stays.
     */
    suspend fun showResults(results: ArrayList<String>?, error: String?) = withContext(Dispatchers.Main) {
        reverseDNSLookupRunning = false
        setShowProgress(false)
        enableButtons(true)

        // Set null on error, which turns export off.
        savedResults = results

        if (results == null) {
            //error
            binding.resultsText.visibility = View.VISIBLE
            if (error != null) {
                binding.resultsText.text = "Error: $error"
            }
        } else if (results.size == 0) {
            binding.resultsText.visibility = View.VISIBLE
            binding.resultsText.text = "0 results"
        } else {
            binding.resultsText.visibility = View.VISIBLE
            binding.resultsText.text = "Results: ${results.size}"
            binding.reverseIPRecyclerView.layoutManager = LinearLayoutManager(this@ReverseIPLookupActivity)
            binding.reverseIPRecyclerView.adapter = WhoisAdapter(this@ReverseIPLookupActivity, results, 1)

            // The information text is hidden only when there are results, and clear shows it
            // again.
            binding.reverseIPInformation.visibility = View.GONE
        }

        invalidateOptionsMenu()
    }

    /**
     * Always true, so the clear action is offered on this screen.
     */
    override fun showClear(): Boolean = true
}
