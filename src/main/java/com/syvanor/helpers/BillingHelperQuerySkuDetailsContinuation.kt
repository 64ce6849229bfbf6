/*
 * Holds the resume point and the delivered value for a suspended querySkuDetails on billingHelper.
 * invokeSuspend stores the result, marks label and calls querySkuDetails again with this object,
 * so it continues where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvanor.helpers

import com.syvanor.helpers.BillingHelper as AppCompatImageHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BillingHelperQuerySkuDetailsContinuation(val billingHelper: AppCompatImageHelper, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flags the call as a resumption of the suspended querySkuDetails
        this.label = label or Integer.MIN_VALUE
        return billingHelper.querySkuDetails(null, null, this)
    }
}
