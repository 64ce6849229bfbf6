/*
 * Suspends for a backoff derived from helper.mLevel, then calls helper.startConnection again.
 * mLevel is only read here, so how the delay grows depends on whatever else changes it.
 */
package com.syvanor.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber

class BillingHelperOnBillingServiceDisconnected(val helper: BillingHelper) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exponential backoff, capped at 30 seconds
        val backoff = (Math.min(Math.pow(2.0, helper.mLevel.toDouble()), 30.0) * 1000).toLong()
        Timber.d("BillingClient backoff: $backoff")
        // With mLevel 3 the wait is 2^3 = 8 s, that is 8000 ms; from mLevel 5, 32 exceeds the cap,
        // so it stays at 30000 ms.
        delay(backoff)
        helper.startConnection()
    }
}
