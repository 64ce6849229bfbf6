/*
 * Shows the devices found on a chosen local IPv4 network and lets the user pick which interface or
 * custom network to scan. findInterfaces builds the spinner from the device's active interfaces
 * plus saved custom networks. Picking an entry, refreshing or finishing the bottom dialog all end
 * in setInterface, which resets the view model's result and starts the scan. The view model's
 * LiveData then feeds the sorted device list into the adapter and ends the progress state once the
 * result is marked completed. currentInterface is the shared state that refresh and change
 * detection rely on.
 */
package com.syvanor.activities

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.syvanor.R
import com.syvanor.activities.settings.SettingsPage
import com.syvanor.adapters.DNSAdapter
import com.syvanor.adapters.NetworkAdapter
import com.syvanor.data.LocalNetworkResult
import com.syvanor.data.NetworkInterfaceObj
import com.syvanor.data.SubnetInfo
import com.syvanor.databinding.ActivityLocalNetworkBinding
import com.syvanor.helpers.sharing.showExportTypeDialog
import com.syvanor.ui.dialog.BottomDialog
import com.syvanor.viewmodel.LocalNetworkViewModel
import timber.log.Timber
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocalNetworkActivity : BaseActivity() {

    private lateinit var viewModel: LocalNetworkViewModel
    private lateinit var subnetAdapter: DNSAdapter
    private lateinit var binding: ActivityLocalNetworkBinding
    /**
     * binding is assigned here as a side effect, so every later use of binding relies on this
     * method having run first.
     */
    override fun getBinding(): ViewBinding {
        binding = ActivityLocalNetworkBinding.inflate(layoutInflater)
        return binding
    }

    override fun getSettingsPage(): SettingsPage {
        return SettingsPage.LOCAL
    }

    private var currentInterface: NetworkInterfaceObj? = null

    /**
     * Export is offered only once the view model holds a result; with no scan yet, nothing
     * happens.
     */
    override fun doExport() {
        val result = viewModel.localNetworkResult.value
        if (result != null) {
            showExportTypeDialog(
                this,
                settings.getExportType()
            ) { type -> result.export(type) }
        }
    }

    override fun showClear(): Boolean {
        return true
    }

    /**
     * Cancelling the job stops any running scan. The job and scope are then replaced because
     * coroutines launched in a scope whose job is cancelled are cancelled at once, so later scans
     * need a fresh scope.
     */
    override fun clear() {
        viewModel.subnetDevices?.cancel()
        viewModel.job.cancel()
        viewModel.job = SupervisorJob()
        viewModel.scope = CoroutineScope(Dispatchers.IO + viewModel.job)
        subnetAdapter.update(ArrayList<SubnetInfo>())
        subnetAdapter.notifyDataSetChanged()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        subnetAdapter = DNSAdapter(this, ArrayList<SubnetInfo>())
        subnetAdapter.setHasStableIds(true)



        binding.root.setOnRefreshListener {
            lifecycleScope.launch { refreshClicked() }

        }
        //set on click for settings button
        findViewById<MaterialButton>(R.id.localSettingsButton).setOnClickListener {
            val dialog = BottomDialog(this, settings, null) { _, it ->
                currentInterface = it
                findInterfaces(it)
            }
            dialog.show()

        }

        val subnetLayout = findViewById<RecyclerView>(R.id.subnetLayout)
        subnetLayout.addItemDecoration(
            MaterialDividerItemDecoration(
                subnetLayout.context, LinearLayoutManager.VERTICAL
            )
        )
        subnetLayout.layoutManager = LinearLayoutManager(this)
        subnetLayout.isNestedScrollingEnabled = true

        subnetLayout.adapter = subnetAdapter

        viewModel = ViewModelProvider(this)[LocalNetworkViewModel::class.java]

        findInterfaces(null)

        // Each emission replaces the whole list with a sorted copy. Progress ends only when the
        // result is flagged completed, so partial results keep the indicator running.
        viewModel.localNetworkResult.observe(this, Observer { result ->
            this.findViewById<TextView>(R.id.textDevicesCount).text = result.deviceCount
            val results = result.subnetDevices.sorted()
            synchronized(subnetAdapter) {
                subnetAdapter.update(results)
                subnetAdapter.notifyDataSetChanged()
            }

            if (result.completed) {
                setShowProgress(false)
                binding.root.isRefreshing = false


            }
        })

    }

    /**
     * Rebuilding the menu here lets onPrepareOptionsMenu show the share item again once results
     * exist.
     */
    override fun setShowProgress(value: Boolean) {
        super.setShowProgress(value)
        invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val shareMenuItem = menu.findItem(R.id.menu_share)
        shareMenuItem.isVisible = subnetAdapter.list.size > 0

        return true
    }
    /**
     * Each qualifying interface keeps only its first IPv4 address. Because ips is a HashMap, the
     * spinner order follows hash order, not enumeration order. On a SocketException or
     * NullPointerException the map keeps whatever was gathered before the failure.
     */
    fun findInterfaces(selected: NetworkInterfaceObj?) {
        val ips = HashMap<String, String>()
        try {
            val enumeration = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in enumeration) {
                if (!networkInterface.isLoopback && networkInterface.isUp && !(networkInterface.name.startsWith("dummy"))) {
                    val addresses: MutableList<String> = java.util.ArrayList()
                    val addrs = networkInterface.inetAddresses
                    while (addrs.hasMoreElements()) {
                        val addr = addrs.nextElement()
                        if (addr is Inet4Address) {
                            //add non null strings
                            if (addr.getHostAddress() != null) {
                                addresses.add(addr.getHostAddress()!!)
                            }
                        }

                    }
                    if (addresses.size > 0) {
                        ips.put(networkInterface.name, addresses[0])
                    }

                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        val foundInterfaces = ips.map { (name, ip) ->
            val ni = NetworkInterface.getByName(name)
            var prefix: Short? = null
            ni?.interfaceAddresses?.let { interfaces ->
                for (address in interfaces) {
                    Timber.d("Interface test:%s %s %s", name, address.address, ip)
                    if (address.address.hostAddress == ip){
                        prefix = address.networkPrefixLength
                        break
                    }
                }
            }
          NetworkInterfaceObj(name,ip, prefix?.toInt())
        }
        // With no usable interface, the spinner shows one placeholder entry and no selection
        // listener is attached, so no scan can start from it.
        // (Saved custom networks count as usable, so they can be scanned without one.)
        if (foundInterfaces.isEmpty() && settings.getCustomNetworks().isEmpty()) {
            val spinner = findViewById<Spinner>(R.id.networkSpinner)
            val adapter = NetworkAdapter(
                this,
                listOf(NetworkInterfaceObj("none", "", null))
            ) { networkInterface -> showCustomNetworkDialog(networkInterface) }
            spinner.adapter = adapter
            spinner.onItemSelectedListener = null
            // The rows and any running scan of a network that was just deleted go too.
            clear()
            return
        }
        // For non-pro users every touch on the spinner goes to showAlertPro, and its return value
        // decides whether the touch is consumed.
        if (!settings.getProVersion())
            findViewById<Spinner>(R.id.networkSpinner).setOnTouchListener { v, event ->
                showAlertPro(this);
            }
        // Custom networks come after the real interfaces, so positions below foundInterfaces.size
        // are always real interfaces.
        val listItems = foundInterfaces + settings.getCustomNetworks()
        val adapter = NetworkAdapter(this, listItems) { networkInterface -> showCustomNetworkDialog(networkInterface) }
        val spinner = findViewById<Spinner>(R.id.networkSpinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val arr = adapter.networks
                // A position equal to the list size maps to null, and setInterface ignores null,
                // so selecting it starts no scan.
                val item: NetworkInterfaceObj? = if (position == arr.size) {
                    null
                } else {
                    arr[position]
                }
                setInterface(item)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Reselection matches by name only. If the selected network is no longer in the list, the
        // spinner keeps its default position.
        if (selected != null) {
            val position = listItems.indexOfFirst { it.name == selected.name }
            if (position != -1) {
                spinner.setSelection(position)
            }
        }
    }

    fun showCustomNetworkDialog(networkInterface: NetworkInterfaceObj?) {
        val spinner = findViewById<Spinner>(R.id.networkSpinner)
        // Dismiss any open spinner dropdown to prevent orphaned dropdown window
        try {
            // If this reflective call fails, the error is only logged and the dialog still opens.
            val dismissMethod = android.widget.Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
            dismissMethod.isAccessible = true
            dismissMethod.invoke(spinner)
        } catch (e: Exception) {
            timber.log.Timber.e("Error dismissing spinner dropdown: ${e.message}")
        }
        // Saving from the dialog rebuilds the whole spinner so that a new or edited custom network
        // appears and is selected by name.
        BottomDialog(this, settings, networkInterface) { _, networkInterface ->
            currentInterface = networkInterface
            findInterfaces(networkInterface)
        }.show()
    }



    private suspend fun refreshClicked() {
        // Calls setInterface with the current interface after 500 ms. Since the name is unchanged,
        // the old list stays visible until new results arrive. If no interface was ever chosen,
        // nothing is scanned.
        delay(500)
        setInterface(currentInterface)
    }
    private fun setInterface(networkInterface: NetworkInterfaceObj?) {
        if (networkInterface != null) {

            //check the current interface against the new one, if its changed lets clear the results
            if (currentInterface?.name != networkInterface.name)
            {
                subnetAdapter.update(ArrayList<SubnetInfo>())
                subnetAdapter.notifyDataSetChanged()
            }
            currentInterface = networkInterface
            setShowProgress(true)

            // The result is reset to an empty one for this interface before scanning, so the
            // observer replaces the old device list and count instead of mixing them with the new
            // scan.
            viewModel._localNetworkResult.value = LocalNetworkResult(networkInterface)
            viewModel.update()

            viewModel.findDevicesInSubnet(networkInterface)
        }

    }
}
