/*
 * One DNS answer record that Gson fills from JSON; @Keep preserves its field names.
 */
package com.syvanor.helpers.network

import androidx.annotation.Keep

@Keep
data class Answer(
    val name: String,
    val type: Int,
    val TTL: Int,
    val data: String
)
