/*
 * Carries the suspended state of launchBillingFlow on billingHelper. label marks where to resume,
 * result holds the value delivered, and the spilled fields keep the activity and helper across the
 * suspension. invokeSuspend feeds the result back by calling launchBillingFlow again with this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvanor.helpers

import android.app.Activity
import com.syvanor.helpers.BillingHelper as AppCompatImageHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BillingHelperLaunchBillingFlowContinuation(
    val billingHelper: AppCompatImageHelper, completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var spilledActivity: Activity? = null
    var spilledHelper: AppCompatImageHelper? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flags the call as a resumption of the suspended launchBillingFlow
        this.label = label or Int.MIN_VALUE
        return billingHelper.launchBillingFlow(null, null, this)
    }
}
