/*
 * Tracks a scan of the local network for one interface and exposes it through one LiveData whose
 * LocalNetworkResult is changed in place and then re-posted. findDevicesInSubnet derives the
 * subnet size, expands the address range and starts a SubnetDevices scan on its own thread with
 * SubnetScanListener as listener. doPing stores one host's time on its SubnetInfo. Work runs on an IO scope
 * under a SupervisorJob.
 */
package com.syvanor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syvanor.Settings
import com.syvanor.data.LocalNetworkResult
import com.syvanor.data.NetworkInterfaceObj
import com.syvanor.data.SubnetInfo
import com.stealthcopter.networktools.SubnetDevices
import com.stealthcopter.networktools.ping.PingOptions
import com.stealthcopter.networktools.ping.PingTools
import com.syvanor.App
import com.syvanor.getIpAddressesFromRanges
import java.net.InetAddress
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LocalNetworkViewModel : ViewModel() {

    val _localNetworkResult = MutableLiveData(LocalNetworkResult(null))
    val localNetworkResult: LiveData<LocalNetworkResult> get() = _localNetworkResult

    /** The running scan; cancelled when a new one starts or the list is cleared. */
    var subnetDevices: SubnetDevices? = null



    var job = SupervisorJob()
    var scope = CoroutineScope(Dispatchers.IO + job)

    val settings: Settings = App.get().settings

    /**
     * Cancels running launches, then builds a fresh job and scope so later calls to
     * findDevicesInSubnet or doPing still start.
     */
    override fun onCleared() {
        subnetDevices?.cancel()
        job.cancel()
        job = SupervisorJob()
        scope = CoroutineScope(Dispatchers.IO + job)
    }

    /**
     * Re-posts the same instance so observers run again after a field was changed in place;
     * postValue allows calls from IO threads.
     */
    fun update() {
        _localNetworkResult.postValue(_localNetworkResult.value)
    }


    fun findDevicesInSubnet(networkInterface: NetworkInterfaceObj) {
        subnetDevices?.cancel()
        scope.launch {
            val currentMs = System.currentTimeMillis()
            val intIP = networkInterface.ip
            val ipSubnetString = networkInterface.IPwithNetmask
            val cidr = networkInterface.mask
            var numberOfAddressesInSubnet = -1

            // A null mask gives -1; /32 and /31 are special-cased because the formula would give
            // -1 and 0; otherwise network and broadcast are dropped, so /24 gives 2^8 - 2 = 254.
            if (cidr == null) {
                numberOfAddressesInSubnet = -1
            } else if (cidr == 32) {
                numberOfAddressesInSubnet = 1
            } else if (cidr == 31) {
                numberOfAddressesInSubnet = 2
            } else {
                numberOfAddressesInSubnet =
                    (2.0.pow(32.0 - cidr) - 2).toInt()
            }

            _localNetworkResult.value?.subnetTotalSize = numberOfAddressesInSubnet
            update()

            // An unparsable range is handled like an empty one
            val ipList = try {
                getIpAddressesFromRanges(ipSubnetString)
            } catch (e: IllegalArgumentException) {
                null
            }
            if (ipList.isNullOrEmpty()) {
                Timber.d("Error parsing IP range: %s", ipSubnetString)
                _localNetworkResult.value?.completed = true
                update()
                return@launch
            }

            val subnetDevices = SubnetDevices.fromIPList(ipList)
            subnetDevices.timeOutMillis = 3500
            subnetDevices.noThreads = 95
            subnetDevices.listener = SubnetScanListener(
                networkInterface,
                this@LocalNetworkViewModel,
                intIP,
                currentMs
            )
            subnetDevices.devicesFound = ArrayList()
            // The scan runs on a plain Thread, so this coroutine ends right after start, the next
            // update() fires before any device is found, and cancelling job does not stop the
            // thread.
            this@LocalNetworkViewModel.subnetDevices = subnetDevices
            subnetDevices.findDevices(subnetDevices.listener)
            update()
        }
    }


    fun doPing(subnetInfo: SubnetInfo) {
        scope.launch {
            val ip = subnetInfo.ip
            val pingResult = PingTools.doPing(InetAddress.getByName(ip), PingOptions().apply {
                timeoutMillis = 1000
            })
            // The ping runs on IO, while the SubnetInfo change and the re-post happen on Main.
            withContext(Dispatchers.Main) {
                subnetInfo.time = pingResult.timeTaken
                update()
            }
        }
    }
}
