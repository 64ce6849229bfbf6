/*
 * Runs traceroute, ping and location lookups on an IO coroutine scope and publishes results
 * through a LiveData list of TraceObj. doTraceroute resolves the host, probes TTLs 1 to 30 through
 * doTrace, and hands each parsed hop to a delegator. doLocationLookup and doPing fill fields of an
 * existing TraceObj on the main thread, then call update. The shared shouldStopTrace flag lets
 * onCleared end a running loop.
 */
package com.syvanor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.stealthcopter.networktools.ping.PingOptions
import com.syvanor.App
import com.syvanor.data.TraceObj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.syvanor.helpers.trace.doTrace
import com.syvanor.helpers.trace.resultToTraceObj
import com.syvanor.helpers.trace.shouldStopTrace
import timber.log.Timber
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.UnknownHostException
import com.stealthcopter.networktools.ping.PingTools.doPing
import com.syvanor.helpers.ipToLocation

class TraceRouteViewModel : BaseViewModel() {
    /**
     * The list is changed in place by the hop handling, so observers only see changes when update
     * re-posts it.
     */
    val _traceObjs = MutableLiveData(ArrayList<TraceObj>())
    val traceObjs get() = _traceObjs
    /** Set when a trace run has ended, whether or not it reached the target. */
    val traceDone = MutableLiveData<Boolean>()
    var job = SupervisorJob()
    var scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * The flag halts the trace loop at its next iteration. A fresh job and scope replace the
     * cancelled ones so later launches still run.
     */
    override fun onCleared() {
        shouldStopTrace = true
        job.cancel()
        job = SupervisorJob()
        scope = CoroutineScope(Dispatchers.IO + job)
    }

    /**
     * Posting the same list reference makes observers redraw after fields of its items were
     * changed in place.
     */
    fun update() {
        _traceObjs.postValue(_traceObjs.value)
    }

    fun doLocationLookup(traceObj: TraceObj) {
        scope.launch {
            val result = traceObj.ip.ipToLocation(true)
            withContext(Dispatchers.Main) {
                traceObj.locationObject = result
                update()
            }
        }
    }

    fun doPing(traceObj: TraceObj) {
        scope.launch {
            // A null ip passes a null address to doPing.
            val result = doPing(traceObj.ip?.let { InetAddress.getByName(it) }, PingOptions().apply {
                timeoutMillis = 1000
            })
            withContext(Dispatchers.Main) {
                traceObj.pingResult = result
                update()
            }
        }
    }

    fun doTraceroute(hostname: String, ipv6: Boolean) {
        scope.launch {
            Timber.d("Staring traceroute1 %s", shouldStopTrace)
            val ia = try {
                // Prefer an IPv6 address when requested, then IPv4, then any address
                InetAddress.getAllByName(hostname).let { ias ->
                    (if (ipv6) ias.filterIsInstance<Inet6Address>().firstOrNull() else null)
                        ?: ias.filterIsInstance<Inet4Address>().firstOrNull()
                        ?: ias.firstOrNull()
                }
            } catch (e: UnknownHostException) {
                error.postValue(e)
                return@launch
            } ?: run {
                Timber.e("Could not get a valid IA")
                error.postValue(NoRouteToHostException())
                return@launch
            }

            Timber.d("Got IA: ${ia.hostAddress}")

            Timber.d("Staring traceroute2 %s", ia.hostAddress)
            // Receives each traced hop and reports errors back to this view model
            val delegator = TraceDelegator(this@TraceRouteViewModel)

            Timber.v("Using ping as a tracerouter")
            val settings = App.instance.settings
            // Reads the setting with 5 as the default and 0 and 15 as the bounds.
            val traceTimeout = settings.safeParseInt(settings.prefs.getString("TRACE_TIMEOUT", "5"), 5, 0, 15)

            var index = 0

            // i is the TTL, while hop counts only parsed results. If TTL 2 yields null, TTL 3
            // becomes hop 1.
            for (i in 1..30) {
                try {
                    if (!shouldStopTrace) {
                        Timber.v("Trace $index")
                        // IPv6 traces use the literal address and IPv4 traces use the host name.
                        val obj = doTrace(
                            if (ipv6) ia.hostAddress else ia.hostName,
                            i,
                            traceTimeout
                        ).resultToTraceObj(ipv6)
                        if (obj != null) {
                            obj.hop = index++
                            delegator.onTrace(obj)
                            // Stops probing further TTLs once the target itself has answered.
                            if (obj.isTargetDestination) {
                                break
                            }
                        }
                    } else {
                        Timber.v("Stopping traceroute1, because of shouldStopTrace")
                        break
                    }
                } catch (e: Exception) {
                    // Any failure ends the whole trace and posts a single error.
                    Timber.e(e)
                    Timber.d("On Trace error %s", "Native ping command failed")
                    delegator.delegate.error.postValue(RuntimeException("Native ping command failed"))

                    break
                }
            }
            withContext(Dispatchers.Main) { traceDone.value = true }
        }
    }
}
