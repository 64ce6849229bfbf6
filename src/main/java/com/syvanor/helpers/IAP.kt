/*
 * The products the app sells, each a Play Billing SKU of a type ("inapp" or "subs"), as
 * IAPViewModel.launchBillingFlow takes them.
 */
package com.syvanor.helpers

enum class IAP(val sku: String, val type: String) {
    LIFETIME("unlock_pro_version_001", "inapp"),
    LIFETIME_DISCOUNT("unlock_pro_version_002", "inapp"),
    MONTHLY("unlock_pro_version_sub_001", "subs"),
    SIX_MONTHLY("unlock_pro_version_sub_002", "subs")
}
