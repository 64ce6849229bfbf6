/*
 * Runs a SKU detail query on the billing client held by billingHelper and suspends until a result
 * arrives. The listener completes deferred with the store's answer (its result and the details,
 * null on failure), and invoke returns that SkuDetailsResult.
 */
package com.syvanor.helpers

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetailsResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class BillingHelperQuerySkuDetailsResponse(
    val billingHelper: BillingHelper,
    val params: SkuDetailsParams
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A null client throws before the deferred or listener exists, so nothing is awaited.
        val billingClient = billingHelper.billingClient
            ?: throw UninitializedPropertyAccessException("billingClient")

        val deferred = CompletableDeferred<Any?>(null)
        // Listener that completes the deferred with the response
        val listener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
            deferred.complete(SkuDetailsResult(billingResult, skuDetailsList))
        }
        // The client answers the listener in every case: with null details when it is not ready
        // or the params are wrong.
        billingClient.querySkuDetailsAsync(params, listener)
        return deferred.await()
    }
}
