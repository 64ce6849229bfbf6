/*
 * Runs a SKU detail query on the billing client held by billingHelper and suspends until a result
 * arrives. Every path ends by giving a result to the same listener. It is called directly when the
 * client is not ready, the SKU type is empty, the SKU list is null or zzS returns null; otherwise
 * it is handed to the zzj and zzc objects passed to zzS. invoke returns whatever completes
 * deferred.
 */
package com.syvanor.helpers

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageHelper
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.zzat
import com.android.billingclient.api.zzh
import com.android.billingclient.api.zzj
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.zza
import com.google.android.gms.tasks.zzc
import kotlin.ranges.RangesKt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class BillingHelperQuerySkuDetailsResponse(
    val billingHelper: AppCompatImageHelper,
    val params: zzh
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A null client throws before the deferred or listener exists, so nothing is awaited.
        val billingClient = billingHelper.mImageTint as BillingClientImpl?
            ?: throw UninitializedPropertyAccessException("billingClient")

        val deferred = CompletableDeferred<Any?>(null)
        // Listener that completes the deferred with the response
        val listener = zza(2, deferred)
        // Each early exit first logs through zzf.zza with its own code (2, 49, 48 and 25 below)
        // and then answers the listener with null details, so deferred is still completed.
        if (!billingClient.isReady) {
            billingClient.zzf.zza(
                RangesKt.zza(2, 8, zzat.zzm)
            )
            listener.onSkuDetailsResponse(zzat.zzm, null)
        } else {
            val skuType = params.zza_2 as String?
            val skuList = params.zzb_3 as List<String>?
            if (TextUtils.isEmpty(skuType)) {
                zzb.zzj("BillingClient", "Please fix the input params. SKU type can't be empty.")
                billingClient.zzf.zza(
                    RangesKt.zza(49, 8, zzat.zzf)
                )
                listener.onSkuDetailsResponse(zzat.zzf, null)
            } else if (skuList == null) {
                zzb.zzj("BillingClient", "Please fix the input params. The list of SKUs can't be empty.")
                billingClient.zzf.zza(
                    RangesKt.zza(48, 8, zzat.zze)
                )
                listener.onSkuDetailsResponse(zzat.zze, null)
            } else if (billingClient.zzS(
                    zzj(billingClient, skuType, skuList as ArrayList<String>, listener), 30000L,
                    zzc(billingClient, 9, listener), billingClient.zzO()
                ) == null
            ) {
                val result = billingClient.zzQ()
                billingClient.zzf.zza(
                    RangesKt.zza(25, 8, result)
                )
                listener.onSkuDetailsResponse(result, null)
            }
        }
        // When zzS returned non-null, the completion comes later through the listener held by zzj
        // or zzc.
        return deferred.await()
    }
}
