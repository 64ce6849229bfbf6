/*
 * Looks up DNS records for a hostname on the IO dispatcher and publishes them through dnsResults,
 * posting any Throwable to the inherited error LiveData. An exhaustive search queries each record
 * type in dnsMap in turn and posts a merged result after each one, so observers see it grow. A
 * normal search asks for "all" first and falls back to other lookups when that answer is unusable.
 */
package com.syvanor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvanor.helpers.network.combineDNSResults
import com.syvanor.helpers.network.DNSResults
import com.syvanor.helpers.network.commonDNStypes
import com.syvanor.helpers.network.dnsLookup
import com.syvanor.helpers.network.dnsLookupGoogle
import com.syvanor.helpers.network.dnsMap
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

class DNSViewModel: BaseViewModel() {

    private val _dnsResults = MutableLiveData<DNSResults>()
    val dnsResults = _dnsResults

    fun lookupDNS(exhaustiveSearch: Boolean, hostname: String) {
        viewModelScope.launch(IO) {
            try {
                if(exhaustiveSearch) {
                    var dr: DNSResults
                    val results = mutableListOf<DNSResults>()
                    dnsMap.values.forEachIndexed { index, s ->
                        dr = dnsLookupGoogle(hostname, s)
                        results.add(dr)
                        // Each step merges everything fetched so far; the second argument is true
                        // only for the last record type in dnsMap.
                        val lastDNS = combineDNSResults(results,
                            index == (dnsMap.values.size - 1)
                        )
                        // postValue is used because this coroutine runs on an IO thread, not the
                        // main thread.
                        _dnsResults.postValue(lastDNS)
                    }
                } else {
                    var searchFull = false
                    var dr = dnsLookupGoogle(hostname, "all")
                    val hinfo: ArrayList<String>? = dr.results["HINFO"]
                    if(!hinfo.isNullOrEmpty()) {
                        for (h in hinfo) {
                            // An HINFO record citing RFC 8482 means the server answered the "all"
                            // query minimally, so a full lookup through dnsLookup replaces it.
                            if(h.contains("RFC8482") || h.contains("RFC 8482")) {
                                searchFull = true
                                break
                            }
                        }
                    }
                    if(searchFull) {
                        dr = dnsLookup(hostname)
                    }
                    // If the answer is still empty, each type in commonDNStypes is queried
                    // separately and the answers are merged.
                    if(dr.isEmpty) {
                        dr = combineDNSResults(
                            (0 until commonDNStypes.size).map { i ->
                                dnsLookupGoogle(hostname, commonDNStypes[i])
                            },
                            true
                        )
                    }
                    _dnsResults.postValue(dr)
                }
            } catch(t: Throwable) {
                // Any failure, including one from a single type in the exhaustive loop, ends the
                // whole search and is posted as an error.
                error.postValue(t)
            }
        }
    }
}
