/*
 * The full DNS lookup for a resolver that answers a type=all query minimally (RFC 8482): one query
 * per record type of dnsMap, merged. combineDNSResults merges per-type results into one.
 */
package com.syvanor.helpers.network

import java.util.TreeMap

fun dnsLookup(hostname: String): DNSResults =
    combineDNSResults(dnsMap.values.filter { it != "HINFO" }.map { dnsLookupGoogle(hostname, it) }, true)

/**
 * Joins the records of each type, each value once. The status is 0 when any query succeeded,
 * otherwise that of the first result (-1 for none).
 */
fun combineDNSResults(list: List<DNSResults>, isFinished: Boolean): DNSResults {
    val merged = TreeMap<String, ArrayList<String>>()
    for (result in list) {
        for ((type, values) in result.results) {
            val records = merged.getOrPut(type) { ArrayList() }
            values.filterNot { it in records }.forEach { records.add(it) }
        }
    }
    val status = if (list.any { it.status == 0 }) 0 else list.firstOrNull()?.status ?: -1
    return DNSResults(status, merged, isFinished)
}
