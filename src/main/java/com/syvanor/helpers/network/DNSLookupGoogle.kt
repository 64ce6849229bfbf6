/*
 * Queries a public DNS-over-HTTPS JSON resolver for a name and record type and groups the answers
 * by type name. dnsLookupGoogle builds the query URL, fetches it through urlToResponse, and passes
 * a 2xx body to parseDNSResponse; any other status raises DNSFetchException with the code, and no
 * response raises it with null. parseDNSResponse names numeric types through dnsMap.
 */
package com.syvanor.helpers.network

import android.text.TextUtils
import com.google.gson.Gson
import com.syvanor.helpers.http.ServiceUrls
import com.syvanor.helpers.http.urlToResponse
import timber.log.Timber
import java.util.TreeMap

/**
 * 1	A
 * 2	NS
 * 5	CNAME
 * 6	SOA
 * 12	PTR
 * 13	HINFO
 * 15	MX
 * 16	TXT
 * 17	RP
 * 28	AAAA
 * 33	SRV
 * 39	DNAME
 * 43	DS
 * 44	SSHFP
 * 46	RRSIG
 * 47	NSEC
 * 48	DNSKEY
 * 50	NSEC3
 * 51	NSEC3PARAM
 * 52	TLSA
 * 59	CDS
 * 65	HTTPS
 * 99	SPF
 * 257	CAA
 *
 */
val commonDNStypes = arrayOf("A", "AAAA", "CNAME", "NS", "SOA", "TXT", "PTR")

fun dnsLookupGoogle(domainName: String?, type: String): DNSResults {
    val url = "${ServiceUrls.dns}?name=$domainName&type=$type"
    Timber.d("URL: $url")
    // use closes the response on every exit, including when an exception is thrown.
    urlToResponse(url).use { response ->
        Timber.d("Response $response")
        if (response != null) {
            val code = response.code
            Timber.d("Response $response")
            if (code in 200..299) {
                val res = response.body?.string()

                return parseDNSResponse(res)
            } else {
                throw DNSFetchException("$code")
            }
        } else {
            throw DNSFetchException("null")
        }
    }

}

fun parseDNSResponse(res: String?): DNSResults {
    // An empty or null body yields status -1 and no records, still marked finished.
    val emptyDNSResponse = DNSResults(-1, TreeMap(), true)
    if (TextUtils.isEmpty(res)) return emptyDNSResponse
    Timber.d("DNS Response: $res")

    val responseBean: DnsResponse = Gson().fromJson(res, DnsResponse::class.java)

    Timber.d("DNS Response: $responseBean")

    // TreeMap keeps type names sorted, so groups come out alphabetically, for example A before
    // AAAA before MX.
    val dnsFiltered = TreeMap<String, ArrayList<String>>()
    responseBean.Answer?.forEach {
        // Types missing from dnsMap fall back to their number, so an unlisted type 64 is keyed
        // "64".
        val type = dnsMap[it.type] ?: it.type.toString()
        var records = dnsFiltered[type]
        if (records == null) {
            records = ArrayList<String>()
            dnsFiltered[type] = records
        }
        records.add(it.data)
    }

    return DNSResults(
        responseBean.Status, dnsFiltered, true
    )
}

/**
 * Only these 24 record types get names when answers are grouped.
 */
val dnsMap: Map<Int, String> = mapOf(
    1 to "A",
    2 to "NS",
    5 to "CNAME",
    6 to "SOA",
    12 to "PTR",
    13 to "HINFO",
    15 to "MX",
    16 to "TXT",
    17 to "RP",
    28 to "AAAA",
    33 to "SRV",
    39 to "DNAME",
    43 to "DS",
    44 to "SSHFP",
    46 to "RRSIG",
    47 to "NSEC",
    48 to "DNSKEY",
    50 to "NSEC3",
    51 to "NSEC3PARAM",
    52 to "TLSA",
    59 to "CDS",
    65 to "HTTPS",
    99 to "SPF",
    257 to "CAA"
)
