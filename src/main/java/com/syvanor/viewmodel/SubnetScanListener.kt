/*
 * Listener of one local-network scan (SubnetDevices): turns each host found into a SubnetInfo with
 * its vendor from the MAC table and its icon, adds it to the scan's result and re-posts it; when
 * the sweep ends it fills in MACs that the ARP table only had afterwards and marks the result
 * completed. ownIp is the scanning device's address on that network, startMs when the scan began.
 */
package com.syvanor.viewmodel

import com.stealthcopter.networktools.SubnetDevices
import com.stealthcopter.networktools.subnet.Device
import com.syvanor.data.LocalNetworkResult
import com.syvanor.data.NetworkInterfaceObj
import com.syvanor.data.SubnetInfo
import com.syvanor.database.AppDatabase
import com.syvanor.helpers.getDeviceImage
import timber.log.Timber

class SubnetScanListener(
    private val networkInterface: NetworkInterfaceObj,
    private val viewModel: LocalNetworkViewModel,
    private val ownIp: String,
    private val startMs: Long
) : SubnetDevices.OnSubnetDeviceFound {
    private val result: LocalNetworkResult? = viewModel._localNetworkResult.value

    override fun onDeviceFound(device: Device) {
        val info = SubnetInfo(device.ip, device.hostname, device.mac)
        info.time = device.time
        setMac(info, device.mac)
        result?.subnetDevices?.add(info)
        viewModel.update()
    }

    override fun onFinished(devicesFound: ArrayList<Device>) {
        val devices = result?.subnetDevices ?: return
        for (device in devicesFound) {
            val info = devices.firstOrNull { it.ip == device.ip } ?: continue
            if (info.mac == null && device.mac != null) setMac(info, device.mac)
        }
        result.completed = true
        Timber.d("Scan of %s found %d hosts in %d ms", networkInterface.name, devices.size,
            System.currentTimeMillis() - startMs)
        viewModel.update()
    }

    private fun setMac(info: SubnetInfo, mac: String?) {
        info.mac = mac
        info.macAddressInfo = try {
            AppDatabase.INSTANCE?.macDao()?.lookupVendor(mac)
        } catch (e: Exception) {
            Timber.w(e, "MAC vendor lookup failed")
            null
        }
        info.hostnameImage = getDeviceImage(info, info.ip == ownIp)
    }
}
