/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing 4.x API), which is not served
 * here. It has only the members the app calls and always answers that nothing is bought: no
 * purchases, fixed prices for the four SKUs, and a purchase flow that ends cancelled (unbought).
 * Only test code may make it report a bought SKU, through testOwnedSkus.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

abstract class BillingClient {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    abstract val isReady: Boolean
    abstract fun startConnection(listener: BillingClientStateListener)
    abstract fun endConnection()
    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)
    abstract fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener)
    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build(): BillingClient = StandInBillingClient(listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder(@Suppress("UNUSED_PARAMETER") context: Context) = Builder()

        /** Tests only: SKUs the stand-in reports as bought. The app never sets it. */
        @JvmStatic
        var testOwnedSkus: List<String> = emptyList()
    }
}

/** The stand-in's client: connects at once, owns nothing, and every purchase flow is cancelled. */
private class StandInBillingClient(private val purchasesListener: PurchasesUpdatedListener?) : BillingClient() {
    private var connected = false
    override val isReady: Boolean get() = connected

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        connected = false
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val owned = testOwnedSkus.filter { PRICES[it]?.first == params.productType }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.map { Purchase(it) })
    }

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!connected) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null)
            return
        }
        val details = params.skusList.mapNotNull { sku ->
            PRICES[sku]?.takeIf { it.first == params.skuType }?.let { SkuDetails(sku, it.first, it.second) }
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details)
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        Handler(Looper.getMainLooper()).post {
            purchasesListener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        }
        return result(BillingResponseCode.OK)
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    companion object {
        /** SKU -> (type, price) of the products the app sells. */
        val PRICES = mapOf(
            "unlock_pro_version_001" to (SkuType.INAPP to "€4.99"),
            "unlock_pro_version_002" to (SkuType.INAPP to "€2.99"),
            "unlock_pro_version_sub_001" to (SkuType.SUBS to "€0.99"),
            "unlock_pro_version_sub_002" to (SkuType.SUBS to "€4.49")
        )
    }
}
