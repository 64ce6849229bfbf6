/*
 * Answers a purchase query by resuming a suspended caller with the first completed purchase of the
 * wanted product, or with null. The listener is handed to a purchases query together with the
 * continuation. classId selects which pair of SKU ids counts as a match.
 */
package com.syvanor.helpers

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import timber.log.Timber

// classId 0 looks for the lifetime purchase, any other value for the subscription
class BillingHelperHasPurchasedLifetimeProCallback(
    val cont: Continuation<Purchase?>,
    val classId: Int
) : PurchasesResponseListener {
    /**
     * Resumes cont exactly once: with the first PURCHASED match, returning at once, or with null
     * after the loop. A match in any other state is logged and the search goes on. billingResult
     * is not read, so a failed query resumes with null unless purchases holds a match.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        when (classId) {
            0 -> {
                for (purchase in purchases) {
                    Timber.d("Purchase: ${purchase.skus} State: ${purchase.purchaseState}")
                    // A purchase matches if any of its SKUs is one of the two lifetime ids.
                    if (purchase.skus.contains("unlock_pro_version_001") || purchase.skus.contains("unlock_pro_version_002")) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            cont.resume(purchase)
                            return
                        } else Timber.e("Purchase state pending or unknown ${purchase.purchaseState}")
                    }
                }
                cont.resume(null)
            }
            else -> {
                for (purchase in purchases) {
                    Timber.d("Purchase: ${purchase.skus}")
                    if (purchase.skus.contains("unlock_pro_version_sub_001") || purchase.skus.contains("unlock_pro_version_sub_002")) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            cont.resume(purchase)
                            return
                        } else Timber.e("Purchase state pending or unknown ${purchase.purchaseState}")
                    }
                }
                cont.resume(null)
            }
        }
    }
}
