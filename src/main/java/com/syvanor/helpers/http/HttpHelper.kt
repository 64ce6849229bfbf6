/*
 * The app's HTTP helpers on one shared OkHttpClient (its hostnames checked by the platform's default
 * verifier, PlatformHostnameVerifier). urlToResponse runs a GET and hands back the
 * response, or null when the request fails (no connection, bad URL); the caller closes it.
 * urlToString gives the body of a 2xx answer, otherwise null.
 */
package com.syvanor.helpers.http

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

val httpClient: OkHttpClient by lazy {
    OkHttpClient.Builder().hostnameVerifier(PlatformHostnameVerifier()).build()
}

fun urlToResponse(url: String): Response? = try {
    httpClient.newCall(Request.Builder().url(url).build()).execute()
} catch (e: Exception) {
    Timber.e(e, "GET %s failed", url)
    null
}

fun String.urlToString(): String? = urlToResponse(this)?.use { if (it.isSuccessful) it.body?.string() else null }
