/*
 * The app's Play Billing helper. It connects the billing client on construction and calls onReady once connected; a lost
 * connection is retried with a growing backoff (BillingHelperOnBillingServiceDisconnected). It
 * looks up a product's details (BillingHelperQuerySkuDetailsResponse) and starts the purchase
 * flow of a product on the main thread.
 */
package com.syvanor.helpers

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BillingHelper(context: Context, private val onReady: () -> Unit) {
    var billingClient: BillingClient? = null

    /** Connection attempts lost in a row; the retry backoff is 2^mLevel seconds (30 s at most). */
    var mLevel = 0

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        Timber.i("Purchases updated: %d %s", billingResult.responseCode, purchases)
    }

    init {
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        startConnection()
    }

    fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    mLevel = 0
                    onReady()
                } else {
                    Timber.e("Billing setup failed: %d %s", billingResult.responseCode, billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                mLevel++
                scope.launch { BillingHelperOnBillingServiceDisconnected(this@BillingHelper).invoke(this) }
            }
        })
    }

    /** The details (price) of one product, or null when the store does not know it. */
    @JvmName("querySkuDetailsSuspending")
    suspend fun querySkuDetails(type: String, sku: String): SkuDetails? {
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(listOf(sku)).build()
        val result = withContext(Dispatchers.IO, BillingHelperQuerySkuDetailsResponse(this, params)) as SkuDetailsResult
        return result.skuDetailsList?.firstOrNull { it.sku == sku }
    }

    /** Starts the store's purchase flow for iap; its outcome comes to purchasesUpdatedListener. */
    @JvmName("launchBillingFlowSuspending")
    suspend fun launchBillingFlow(activity: Activity, iap: IAP?) {
        if (iap == null) return
        val skuDetails = querySkuDetails(iap.type, iap.sku)
            ?: throw IllegalStateException("No product details for ${iap.sku}")
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        withContext(Dispatchers.Main) {
            val result = billingClient?.launchBillingFlow(activity, params)
            Timber.d("Billing flow: %s", result?.responseCode)
        }
    }

    /*
     * The two suspend functions with their continuation passed by hand, the form in which the
     * continuation classes (BillingHelper*Continuation) call them.
     */
    fun querySkuDetails(type: String?, sku: String?, continuation: Continuation<Any?>): Any? =
        suspend { querySkuDetails(type!!, sku!!) }.startCoroutineUninterceptedOrReturn(continuation)

    fun launchBillingFlow(activity: Activity?, iap: IAP?, continuation: Continuation<Any?>): Any? =
        suspend { launchBillingFlow(activity!!, iap) }.startCoroutineUninterceptedOrReturn(continuation)
}
