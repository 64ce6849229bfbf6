/*
 * Runs a DNS lookup for a hostname that the user types or that arrives in the ARG_HOSTNAME extra,
 * and lists the returned records as type/value rows. doDNSLookup clears the table, stores the
 * hostname in the shared cache, shows progress and asks DNSViewModel to query. Results and errors
 * come back through the LiveData observers registered in onCreate. Both observers restore the
 * progress and button state. enableButtons also invalidates the options menu, so Share appears
 * only when the table has rows. doExport reads the same dnsInfos list that the results observer
 * fills.
 */
package com.syvanor.activities

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.afterTextChanged
import com.syvanor.onEnterPressedAction
import com.syvanor.activities.settings.SettingsPage
import com.syvanor.adapters.DNSAdapter
import com.syvanor.data.UncaughtHandledException
import com.syvanor.databinding.ActivityDnsLookupBinding
import com.syvanor.helpers.network.APIQuotaExceededException
import com.syvanor.helpers.network.DNSFetchException
import com.syvanor.helpers.sharing.ExportType
import com.syvanor.helpers.sharing.createExportString
import com.syvanor.helpers.sharing.showExportTypeDialog
import com.syvanor.viewmodel.DNSViewModel
import timber.log.Timber
import java.util.ArrayList
import java.util.Collections

class DNSLookupActivity : BaseActivity() {
    /**
     * Assigned only in getBinding; every use of binding in onCreate relies on that call having
     * already happened.
     */
    private lateinit var binding: ActivityDnsLookupBinding
    private lateinit var dnsViewModel: DNSViewModel
    /**
     * Holds the dnsInfos list that the results observer rewrites, clear empties and doExport
     * reads.
     */
    private val dnsAdapter = DNSAdapter(this)

    override fun getBinding(): ViewBinding {
        binding = ActivityDnsLookupBinding.inflate(
            layoutInflater
        )
        return binding
    }

    override fun getSettingsPage(): SettingsPage? {
        return SettingsPage.DNS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A provider scoped to this activity returns the same DNSViewModel after a configuration
        // change, so the observers attached below receive the last posted value again.
        dnsViewModel = ViewModelProvider(this).get<DNSViewModel>(DNSViewModel::class.java)

        binding.btnDNSLookup.setOnClickListener { doDNSLookup() }

        onEnterPressedAction(binding.hostNameText) { this.doDNSLookup() }

        binding.dnsInformation.setMovementMethod(LinkMovementMethod.getInstance())

        binding.dnsSettingsButton.setOnClickListener { showSettings(SettingsPage.DNS, null) }

        binding.dnsRecyclerView.adapter = dnsAdapter

        // The lookup button follows the text: empty text disables it.
        afterTextChanged(binding.hostNameText) { s ->
            enableButtons(!TextUtils.isEmpty(s))
        }

        // A non-empty extra starts the lookup at once; LiveData delivers its outcome to the
        // observers added below once they are attached and the activity is active.
        val arg = intent.getStringExtra("ARG_HOSTNAME")
        binding.hostNameText.setText(arg)
        if (!TextUtils.isEmpty(arg)) {
            doDNSLookup()
        }

        // Any error ends the lookup. Known exception types get a fixed toast, anything else is
        // logged wrapped in UncaughtHandledException, and the button is enabled again.
        dnsViewModel.error.observe(this) { e ->
            val errorString = when (e) {
                is DNSFetchException -> {
                    "Error: fetching DNS records"
                }

                is APIQuotaExceededException -> {
                    "Error: Temporary API limit reached"
                }

                else -> {
                    Timber.e(UncaughtHandledException(e))
                    // Unknown error
                    "Unknown error while fetching DNS records"
                }
            }
            toastMessage(errorString)
            setShowProgress(false)
            enableButtons(true)
        }

        // Rebuilds the whole table on every emission. Status and empty markers use "!" as the type
        // and come first, but only once isFinished is true, so partial results show without them.
        dnsViewModel.dnsResults.observe(this) { dnsResults ->
            val dnsTableList: ArrayList<Pair<String?, String?>> = ArrayList<Pair<String?, String?>>()
            if (dnsResults.isFinished) {
                setShowProgress(false)
                enableButtons(true)
                val resultCode = dnsResults.status
                // A status of 0 adds no row. Codes 1 to 5 each get a specific message, and any
                // other value reads as a parse failure; for example, status 3 gives ("!", "Domain
                // name not found").
                if (resultCode != 0) {
                    // Error
                    var resultStr: String? = null
                    when (resultCode) {
                        0 -> {}
                        1 -> {
                            resultStr = "Query format error"
                        }

                        2 -> {
                            resultStr = "Server failure"
                        }

                        3 -> {
                            resultStr = "Domain name not found"
                        }

                        4 -> {
                            resultStr = "Operation not supported"
                        }

                        5 -> {
                            resultStr = "Query refused"
                        }

                        else -> {
                            resultStr = "Failed to parse results"
                        }
                    }
                    dnsTableList.add(Pair<String?, String?>("!", resultStr))
                }
                // This check is independent of the status check, so both marker rows can appear
                // together.
                if (dnsResults.isEmpty) {
                    dnsTableList.add(Pair<String?, String?>("!", "No DNS records found"))
                }
            }

            for (type in dnsResults.results.keys) {
                // The !! relies on iterating the map's own keys. Collections.sort reorders the
                // list in place, which also changes the list held inside dnsResults.
                val records = dnsResults.results.get(type)!!
                Collections.sort(records, String.CASE_INSENSITIVE_ORDER)
                for (record in records) {
                    dnsTableList.add(Pair<String?, String?>(type, record))
                }
            }

            // Replacing the contents rather than the list keeps the adapter's reference;
            // notifyDataSetChanged then redraws every row.
            dnsAdapter.dnsRows.clear()
            dnsAdapter.dnsRows.addAll(dnsTableList)
            dnsAdapter.notifyDataSetChanged()

            // A new layout manager is set on every emission, and the placeholder text is hidden as
            // soon as any emission arrives.
            val linearLayoutManager = LinearLayoutManager(this)
            binding.dnsRecyclerView.layoutManager = linearLayoutManager
            binding.dnsInformation.visibility = View.GONE
        }
    }

    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val shareMenu = menu.findItem(R.id.menu_share)
        val adapter = binding.dnsRecyclerView.getAdapter()
        // Marker-only rows such as "No DNS records found" also count, so Share shows for them.
        val adapterHasRows: Boolean = adapter != null && adapter.getItemCount() > 0
        shareMenu.setVisible(adapterHasRows)
        return true
    }

    /**
     * Restores the empty state: no rows, and the information text visible again.
     */
    override fun clear() {
        dnsAdapter.dnsRows.clear()
        dnsAdapter.notifyDataSetChanged()
        binding.dnsInformation.visibility = View.VISIBLE
    }

    fun doDNSLookup() {
        val hostname = binding.hostNameText.text.toString()

        if (hostname.isEmpty()) {
            toastMessage("Requires hostname")
            return
        }

        // Old rows are cleared before the new request. Disabling the buttons also hides Share
        // through invalidateOptionsMenu until a result or an error enables them again.
        clear()
        hostNameCache.add(hostname)
        hideKeyboard()
        setShowProgress(true)
        enableButtons(false)

        Timber.d("Doing DNS Lookup... %s", hostname)

        // The flag is read on every lookup, so a settings change applies to the next query.
        val full = Settings.getPrefs().getBoolean("DNS_EXHAUSTIVE", false)

        dnsViewModel.lookupDNS(full, hostname)
    }

    fun enableButtons(enable: Boolean) {
        binding.btnDNSLookup.setEnabled(enable)
        invalidateOptionsMenu() // Trigger onPrepareOptionsMenu
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on each resume so that hostnames added by earlier lookups appear among the
        // dropdown suggestions.
        val hostNameAdapter: ArrayAdapter<String?> = ArrayAdapter<String?>(
            this, R.layout.simple_drop_down, hostNameCache.values
        )
        binding.hostNameText.setAdapter<ArrayAdapter<String?>?>(hostNameAdapter)
    }

    override fun doExport() {
        // The chosen type is saved by its ordinal before exporting. Each row becomes a [type,
        // value] list that matches the Type/Value header, so marker rows export with "!" as their
        // type.
        showExportTypeDialog(this, Settings.getExportType()) { exportType: ExportType ->
            Settings.saveExportType(exportType.ordinal)
            val data = dnsAdapter.dnsRows.map { listOf(it.first, it.second) }
            createExportString(
                "DNS Results", listOf<String?>("Type", "Value"), data, exportType
            )
        }
    }
}
