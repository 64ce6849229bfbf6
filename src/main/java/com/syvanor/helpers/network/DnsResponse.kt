/*
 * Resolver JSON reply parsed by Gson; Answer is null when absent.
 */
package com.syvanor.helpers.network

import androidx.annotation.Keep

@Keep
data class DnsResponse(
    val Status: Int,
    val Answer: List<Answer>?
)
