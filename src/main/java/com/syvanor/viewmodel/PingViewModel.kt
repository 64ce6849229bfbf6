/*
 * Runs the pings of the ping and ping graph screens. doPing resolves the host (IPv4, IPv6, host
 * name and canonical name), then sends count pings (0 = until abortPing) delayMs apart by ICMP
 * (the system ping through AndroidNetworkTools' Ping), HTTP (a timed request to
 * host:port that records the status code) or TCP (a timed connect to host:port). After each ping it
 * posts the run so far, the last one marked complete; an unknown host and other failures go to
 * error. A full lookup also looks up the address's location.
 */
package com.syvanor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.stealthcopter.networktools.Ping
import com.syvanor.data.PingMethod
import com.syvanor.data.PingResultWrapper
import com.syvanor.data.PingResultWrapper.PingItem
import com.syvanor.helpers.ipToLocation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

class PingViewModel : BaseViewModel() {
    val _pingResult = MutableLiveData<PingResultWrapper>()
    val pingResult: LiveData<PingResultWrapper> = _pingResult

    private var job: Job? = null
    /** The run being sent, so abortPing can post it as complete. */
    @Volatile
    private var current: PingResultWrapper? = null

    fun doPing(host: String, count: Int, delayMs: Int, fullLookup: Boolean, method: PingMethod, port: Int?) {
        job?.cancel()
        current = null
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                val target = InetAddress.getByName(host)
                val all = if (fullLookup) InetAddress.getAllByName(host).toList() else listOf(target)
                val ipv4 = (target as? Inet4Address ?: all.firstOrNull { it is Inet4Address })?.hostAddress
                val ipv6 = (target as? Inet6Address ?: all.firstOrNull { it is Inet6Address })?.hostAddress
                val hostname = if (fullLookup) target.hostName else host
                val canonical = if (fullLookup) target.canonicalHostName.takeIf { it != hostname && it != target.hostAddress } else null
                var result = PingResultWrapper(
                    method, hostname, canonical, target.hostAddress, ipv4, ipv6,
                    ipv4Active = target is Inet4Address, ipv6Active = target is Inet6Address, hasStarted = true,
                )
                current = result
                _pingResult.postValue(result)
                if (fullLookup) {
                    val location = try { target.hostAddress.ipToLocation(true) } catch (e: Exception) { null }
                    result = result.copy(locationObject = location)
                }
                var sent = 0
                while (isActive && (count == 0 || sent < count)) {
                    if (sent > 0) delay(delayMs.toLong())
                    val item = pingOnce(method, target, host, port ?: 0)
                    sent++
                    result = result.copy(pings = result.pings + item, isComplete = count != 0 && sent >= count)
                    if (!isActive) break
                    current = result
                    _pingResult.postValue(result)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    /** Stops the run; what was sent so far is posted as complete. */
    fun abortPing() {
        job?.cancel()
        job = null
        current?.let { if (!it.isComplete) _pingResult.postValue(it.copy(isComplete = true)) }
        current = null
    }

    private fun pingOnce(method: PingMethod, target: InetAddress, host: String, port: Int): PingItem = when (method) {
        PingMethod.ICMP -> {
            val r = Ping.onAddress(target).setTimeOutMillis(TIMEOUT_MS).doPing()
            PingItem(method.name, r.isReachable, r.timeTaken)
        }
        PingMethod.HTTP -> {
            val start = System.nanoTime()
            try {
                val url = URL(if (port == 443) "https" else "http", host, port, "/")
                val conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = TIMEOUT_MS
                conn.readTimeout = TIMEOUT_MS
                conn.instanceFollowRedirects = false
                conn.useCaches = false
                try {
                    val code = conn.responseCode
                    PingItem(method.name, true, elapsed(start), code)
                } finally {
                    conn.disconnect()
                }
            } catch (e: IOException) {
                PingItem(method.name, false, elapsed(start))
            }
        }
        PingMethod.TCP -> {
            val start = System.nanoTime()
            try {
                Socket().use { it.connect(InetSocketAddress(target, port), TIMEOUT_MS) }
                PingItem(method.name, true, elapsed(start))
            } catch (e: IOException) {
                PingItem(method.name, false, elapsed(start))
            }
        }
    }

    private fun elapsed(startNanos: Long): Float = (System.nanoTime() - startNanos) / 1_000_000f

    private companion object {
        const val TIMEOUT_MS = 2000
    }
}
