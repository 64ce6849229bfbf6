/*
 * Reverse IP lookup: asks the reverse-IP web service (<base>IP, base: its URL setting) for the host
 * names that point to an address. The service answers plain text, one host name a line; no answer
 * gives no names. A quota answer ("API count exceeded") throws APIQuotaExceededException.
 */
package com.syvanor.helpers.network

import com.syvanor.helpers.http.ServiceUrls
import com.syvanor.helpers.http.urlToString

fun reverseIPLookup(ip: String): ArrayList<String> {
    val body = "${ServiceUrls.reverseIp}$ip".urlToString() ?: return ArrayList()
    if (body.startsWith("API count exceeded")) throw APIQuotaExceededException()
    return body.lines().map { it.trim() }.filter { it.isNotEmpty() }.toCollection(ArrayList())
}
