/*
 * Stand-in for Play Billing's SkuDetails (see BillingClient.kt): a product and its price text.
 */
package com.android.billingclient.api

class SkuDetails(val sku: String, val type: String, val price: String) {
    override fun toString() = "SkuDetails(sku=$sku, type=$type, price=$price)"
}
