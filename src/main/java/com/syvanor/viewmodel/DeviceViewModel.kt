/*
 * Holds the device info screen's DeviceData. fetchAllDeviceInfo reads the platform state on a
 * background thread and posts it, then asks the geolocation service for the external address and
 * location and posts the snapshot again with them (on the main thread, where the screen reads it).
 */
package com.syvanor.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvanor.data.DeviceData
import com.syvanor.helpers.collectDeviceData
import com.syvanor.helpers.fetchExternalLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    val _deviceData = MutableLiveData<DeviceData>()

    fun fetchAllDeviceInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = collectDeviceData(getApplication())
            _deviceData.postValue(data)
            val location = fetchExternalLocation()
            withContext(Dispatchers.Main) {
                val ip = location?.query
                if (ip != null) {
                    if (ip.contains(':')) data.externalIPv6 = ip else data.externalIP = ip
                }
                if (location?.hasGoodLocation() == true) data.locationObject = location
                _deviceData.value = data
            }
        }
    }
}
