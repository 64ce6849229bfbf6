/*
 * Holds one timed transfer result and its derived speed.
 */
package com.syvanor.helpers.network

import okhttp3.Headers

class SpeedTest {
    data class SpeedResponse(
        val isUpload: Boolean,
        val bytes: Int,
        val timeMillis: Long,
        val success: Boolean,
        val headers: Headers
    ) {
        /**
         * Bytes per millisecond times 1000, divided by 1024, gives KiB/s; 2048 bytes in 500 ms
         * gives 4.0.
         */
        val speedKbps = bytes.toDouble() / timeMillis * 1000 / 1024
    }
}
