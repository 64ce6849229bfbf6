/*
 * Collects a Wake-on-LAN target (IPv4 address, MAC, port) from the form and validates and
 * normalizes it. It then either sends packets or adds the target to a saved list shown in a
 * RecyclerView. The wake button, the save button and Enter in the MAC field all go through
 * getWakeOnLanDevice, which toasts the first problem and returns null. Intent extras "ip" and
 * "mac" prefill the fields. The packet count is kept between uses under the NO_WOL_PACKETS
 * preference.
 */
package com.syvanor.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.syvanor.R
import com.syvanor.adapters.WOLAdapter
import com.syvanor.data.WakeOnLanDevice
import com.syvanor.databinding.ActivityWakeonlanBinding
import com.stealthcopter.networktools.IPTools

import java.net.InetAddress
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Allows the user to send Wake on LAN packets to a host
 */
class WakeOnLanActivity : BaseActivity(), WOLAdapter.WakeListener {

    private lateinit var binding: ActivityWakeonlanBinding

    /**
     * binding is only assigned here, so this must run before any method that reads binding.
     */
    override fun getBinding(): ViewBinding {
        binding = ActivityWakeonlanBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Enables the wake and save buttons only when both hostname and MAC address are set
     */
    fun enableButtons() {
        // Launched on Main so background callers such as wakeDevice's finally block can use it.
        // Only empty strings disable the buttons, so whitespace counts as filled in.
        lifecycleScope.launch(Dispatchers.Main) {
            var enable = true
            val hostname = binding.hostNameText.text.toString()
            val macAddress = binding.hostMacAddress.text.toString()
            if (hostname == "" || macAddress == "") {
                enable = false
            }
            binding.btnWake.isEnabled = enable
            binding.btnSave.isEnabled = enable
        }
    }

    /**
     * Gets WOL details from UI
     */
    fun getWakeOnLanDevice() : WakeOnLanDevice? {

        val hostname = binding.hostNameText.text.toString()
        var mac = binding.hostMacAddress.text.toString()
        val port = binding.hostPort.text.toString()

        if(TextUtils.isEmpty(hostname) || TextUtils.isEmpty(mac)) {
            toastMessage("Requires hostname and MAC address")
            return null
        }
        // Only literal IPv4 addresses pass, so a host name is rejected here even if it resolved
        // earlier.
        if(!IPTools.isIPv4Address(hostname)) {
            toastMessage("Invalid IP address")
            return null
        }

        // "aa-bb-cc-dd-ee-ff" becomes "AA:BB:CC:DD:EE:FF". A bare "aabbccddeeff" (12 chars, no
        // colon) is split into pairs with the same result. Other lengths are left as they are and
        // fail the pattern.
        mac = mac.uppercase()
        mac = mac.replace("-", ":")
        if(!mac.contains(":") && mac.length == 12) {
            mac = mac.chunked(2).joinToString(":")
        }
        val macPattern = "^([0-9A-Fa-f]{2}:){5}([0-9A-Fa-f]{2})$".toRegex()
        if(macPattern.matches(mac)) {
            binding.hostMacAddress.setText(mac)
        } else {
            toastMessage("Invalid MAC address")
            return null
        }

        val portInt = port.toIntOrNull()
        // A blank or non-numeric port gives null and is rejected; the accepted range is 1 to
        // 65535.
        if(portInt == null || portInt <= 0 || portInt > 65535) {
            toastMessage("Invalid port")
            return null
        }

        return WakeOnLanDevice(hostname, mac, portInt)
    }

    fun loadWOLDevicesAdapter() {
        // Init manager and adapter
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.wolRecylcerView.layoutManager = manager
        // Builds a new adapter from the saved list on each call, so callers reload after changing
        // the list. The empty view shows only when nothing is saved.
        val devices = settings.savedWakeOnLanDevices
        val adapter = WOLAdapter(this,  ArrayList(devices), this)
        binding.wolRecylcerView.adapter = adapter
        binding.wolEmptyView.visibility = if(devices.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnWake.setOnClickListener { getWakeOnLanDevice()?.let { wakeDevice(it) } }
        binding.btnSave.setOnClickListener { getWakeOnLanDevice()?.let {
            settings.addWakeOnLanDevice(it)
            loadWOLDevicesAdapter()
        } }

        // Setup text on change to disable wol button while resolving the host
        binding.hostMacAddress.onEnterPressedAction { getWakeOnLanDevice()?.let { wakeDevice(it) } }
        binding.hostMacAddress.afterTextChanged { enableButtons() }
        binding.hostNameText.afterTextChanged {
            // Wake stays disabled from any host edit until enableButtons runs after the lookup
            // attempt, whether or not it succeeds.
            binding.btnWake.isEnabled = false
            if(it.equals("")) return@afterTextChanged
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // The resolved address is discarded; the call only delays re-enabling until
                    // the lookup finishes. An UnknownHostException is logged and does not stop
                    // re-enabling.
                    InetAddress.getByName(it)
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    enableButtons()
                }
            }
        }

        val host = intent.getStringExtra("ip")
        val mac = intent.getStringExtra("mac")

        // Setting text fires the listeners above, so a prefilled host starts a lookup.
        binding.hostMacAddress.setText(mac)
        binding.hostNameText.setText(host)

        // Read pref for number of packets to send
        val wolPackets = settings.safeParseInt(settings.prefs.getString("NO_WOL_PACKETS", "5"), 5, 1, -1)
        binding.wolPacketCount.setText(wolPackets.toString())

        enableButtons()
        loadWOLDevicesAdapter()
    }

    override fun onResume() {
        super.onResume()
        refreshAutoCompleteAdapter()
    }

    fun refreshAutoCompleteAdapter() {
        // Adapters are built on the calling thread but attached on Main, since wakeDevice calls
        // this from its IO coroutine.
        val adapterMac: ArrayAdapter<String> = ArrayAdapter(this, R.layout.simple_drop_down, macAddressCache.values)
        val adapterIp: ArrayAdapter<String> = ArrayAdapter(this, R.layout.simple_drop_down, ipAddressCache.values)
        lifecycleScope.launch(Dispatchers.Main) {
            binding.hostMacAddress.setAdapter(adapterMac)
            binding.hostNameText.setAdapter(adapterIp)
        }
    }

    fun wakeDevice(wol: WakeOnLanDevice) {
        hideKeyboard()
        setShowProgress(true)

        // A count that is non-numeric, zero or negative resets the field to "5", sends 5 packets
        // and is not saved; "0" and "abc" both send 5.
        var wolPackets = 5
        var validWolNum = true
        try {
            val num = binding.wolPacketCount.text.toString().toInt()
            if (num <= 0) {
                validWolNum = false
                binding.wolPacketCount.setText("5")
            } else {
                wolPackets = num
            }
        } catch (e: Exception) {
            binding.wolPacketCount.setText("5")
            validWolNum = false
        }

        // Save preference for number of packets
        if(validWolNum) {
            // Only a valid count is stored, under the key onCreate reads, so it becomes the next
            // default.
            try {
                val editor: SharedPreferences.Editor = settings.prefs.edit()
                editor.putString("NO_WOL_PACKETS", wolPackets.toString())
                editor.apply()
            } catch (e: Exception) {
                binding.wolPacketCount.setText("5")
            }
        }

        // The IP and MAC are added to the autocomplete caches only after sending returns without
        // throwing. The suggestions refresh only if either add returns true.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                sendWakeOnLan(wol.ip, wol.port, wolPackets, wol.mac)
                val ipAdded: Boolean = addIp(wol.ip)
                val macAdded: Boolean = macAddressCache.add(wol.mac)
                if (macAdded || ipAdded) {
                    refreshAutoCompleteAdapter()
                }
                toastMessage("Wake on Lan packets broadcast successfully")
            } catch (e: Exception) {
                toastMessage(e.message)
            } finally {
                enableButtons()
                setShowProgress(false)
            }
        }
    }
}
