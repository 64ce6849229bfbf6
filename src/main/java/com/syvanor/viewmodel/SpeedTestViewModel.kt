/*
 * Measures connection speed by repeated transfers through SpeedTestTransfer().doTransfer and
 * publishes each figure through its own LiveData. doSpeedTest first makes a small transfer to read
 * location and network headers. It then runs five rounds of one download and one upload per data
 * size, posting running averages of speed, round-trip time and jitter after each pair. Any
 * throwable ends the run and goes to error instead of isComplete.
 */
package com.syvanor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvanor.helpers.network.SpeedTestTransfer
import com.syvanor.data.LocationObject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeedTestViewModel : BaseViewModel() {

    private val _downloadSpeed = MutableLiveData<Double>()
    val downloadSpeed: LiveData<Double> get() = _downloadSpeed

    private val _uploadSpeed = MutableLiveData<Double>()
    val uploadSpeed: LiveData<Double> get() = _uploadSpeed

    private val _ping = MutableLiveData<Double>()
    val ping: LiveData<Double> get() = _ping

    private val _jitter = MutableLiveData<Double?>()
    val jitter: LiveData<Double?> get() = _jitter

    private val _speedTestInfo = MutableLiveData<SpeedTestInfo>()
    val speedTestInfo: LiveData<SpeedTestInfo> get() = _speedTestInfo

    private val _isComplete = MutableLiveData<Boolean>()
    val isComplete: LiveData<Boolean> get() = _isComplete

    data class SpeedTestInfo(val ip: String?, val asn: String?, val locationObj: LocationObject)

    // Runs a download and an upload for each data size, posting running averages
    fun doSpeedTest(dataSizes: List<Number>) {
        val iterations = 5;
        /**
         * viewModelScope cancels this work when the ViewModel is cleared; values are set with
         * postValue because the loop runs on IO.
         */
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // dummy call to get meta info
                val dummyResponse = SpeedTestTransfer().doTransfer(10, false)

                // From Cloudflare
                val latitude = dummyResponse.headers["cf-meta-latitude"]
                val longitude = dummyResponse.headers["cf-meta-longitude"]
                val ip = dummyResponse.headers["cf-meta-ip"]
                val asn = dummyResponse.headers["cf-meta-asn"]
                val city = dummyResponse.headers["cf-meta-city"]
                val country = dummyResponse.headers["cf-meta-country"]

                val locationObject = LocationObject().also {
                    // A missing or non-numeric latitude or longitude header throws here, sending
                    // the whole test to the catch block before any measured transfer.
                    it.lat = latitude!!.toDouble()
                    it.lon =longitude!!.toDouble()
                    it.city =city
                    it.country = country
                    it.countryCode = country
                    it.status = "success"
                }
                val speedTestInfo = SpeedTestInfo(ip, asn, locationObject)
                _speedTestInfo.postValue(speedTestInfo)

                // These lists grow for the whole run, so every posted value averages all samples
                // so far; with three sizes there are 15 downloads and 15 uploads.
                val dls = ArrayList<Double>()
                val uls = ArrayList<Double>()
                val pings = ArrayList<Double>()
                for (i in 0 until iterations) {
                    for (dataSize in dataSizes) {

                        // DL
                        val dl = SpeedTestTransfer().doTransfer(dataSize.toInt(), false)
                        // With speedKbps of 1250 this adds 1250 * 8 / 1000 = 10.0.
                        dls.add(dl.speedKbps * 8 / 1000)
                        _downloadSpeed.postValue(dls.average())

                        // UL
                        val ul = SpeedTestTransfer().doTransfer(dataSize.toInt(), true)
                        uls.add(ul.speedKbps * 8 / 1000)
                        _uploadSpeed.postValue(uls.average())

                        // Ping
                        val ulRtt = extractRttInMs(ul.headers.get("server-timing"))
                        val dlRtt = extractRttInMs(dl.headers.get("server-timing"))
                        // A header without an rtt value is skipped; the download value goes in
                        // before the upload one, so jitter also compares the two directions, and
                        // with no samples yet average() posts NaN.
                        dlRtt?.let { pings.add(it) }
                        ulRtt?.let { pings.add(it) }
                        _ping.postValue(pings.average())

                        // jitter
                        val jitter = calculateJitter(pings)
                        // Null is posted until at least two ping samples exist.
                        _jitter.postValue(jitter)
                    }
                }
                _isComplete.postValue(true)
            } catch (t: Throwable) {
                error.postValue(t)
            }
        }
    }


    companion object {
        /**
         * Takes only the digits right after the first rtt=, so "dur=1, rtt=2500" gives 2500 / 1000
         * = 2.5; null input or no match gives null.
         */
        fun extractRttInMs(str: String?): Double? {

            if (str == null) {
                return null
            }

            // Pattern to match "rtt=number"
            val pattern = Regex("rtt=(\\d+)")

            // Find the pattern in the given string
            val matchResult = pattern.find(str)

            // Check if a match is found and extract the numerical value
            return if (matchResult != null) {
                // Extract the matched group (numeric value) if available
                val numericValueString = matchResult.groupValues[1]
                // Convert the string to a Double, or null if it is not a valid number
                val ms = numericValueString.toDoubleOrNull()
                ms?.div(1000)

            } else {
                null // Return null if no match is found
            }
        }

        /**
         * Jitter is the mean absolute difference between neighbouring samples in insertion order:
         * [10, 14, 11] gives (4 + 3) / 2 = 3.5.
         */
        fun calculateJitter(pings: ArrayList<Double>):Double?  {
            // Return null if there are fewer than 2 ping values to calculate jitter
            if (pings.size < 2) {
                return null
            }

            val diffs = ArrayList<Double>()

            pings.forEachIndexed { index, value ->
                if (index > 0) {
                    diffs.add(abs(value - pings[index - 1]))
                }
            }
            // return average of differences
            return diffs.average()
        }
    }
}
