/*
 * Times one speed-test transfer over the app's OkHttp client: a download of N bytes from
 * <base>/__down?bytes=N or an upload of N bytes to <base>/__up (base: the speed-test URL setting).
 * The time runs from the request to the last byte of the response, and the response headers
 * (cf-meta-*, server-timing) are kept.
 */
package com.syvanor.helpers.network

import com.syvanor.helpers.http.ServiceUrls
import com.syvanor.helpers.http.httpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.blackholeSink

class SpeedTestTransfer {
    fun doTransfer(bytes: Int, upload: Boolean): SpeedTest.SpeedResponse {
        val base = ServiceUrls.speedTest
        val request = if (upload) {
            Request.Builder().url("$base/__up")
                .post(ByteArray(bytes).toRequestBody("application/octet-stream".toMediaType()))
        } else {
            Request.Builder().url("$base/__down?bytes=$bytes")
        }.build()
        val start = System.nanoTime()
        httpClient.newCall(request).execute().use { response ->
            response.body?.source()?.readAll(blackholeSink())
            val millis = ((System.nanoTime() - start) / 1_000_000).coerceAtLeast(1)
            return SpeedTest.SpeedResponse(upload, bytes, millis, response.isSuccessful, response.headers)
        }
    }
}
