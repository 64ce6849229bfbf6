/*
 * Stand-in for Play Billing's Purchase (see BillingClient.kt): the SKUs bought and the state. The
 * stand-in client only makes one for a SKU a test marked as owned.
 */
package com.android.billingclient.api

class Purchase(sku: String) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val skus: ArrayList<String> = arrayListOf(sku)
    val purchaseState: Int = PurchaseState.PURCHASED

    override fun toString() = "Purchase(skus=$skus, purchaseState=$purchaseState)"
}
