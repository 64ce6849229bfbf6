/*
 * Stand-in for Play Billing's BillingResult (see BillingClient.kt): a response code and message.
 */
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        private var responseCode = 0
        private var debugMessage = ""
        fun setResponseCode(code: Int) = apply { responseCode = code }
        fun setDebugMessage(message: String) = apply { debugMessage = message }
        fun build() = BillingResult(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
