/*
 * Acts as a two-argument callback. When invoked, it builds the IMEI lookup intent from the current
 * DeviceData and, only if one exists, shows what ViewHelpers.createContextCopyOrIntent returns for
 * the IMEI, the "IMEI Lookup" title and that intent. A missing IMEI ends in imeiIntent's toast
 * instead.
 */
package com.syvanor.adapters.viewholders

import android.content.Context
import android.content.Intent

import com.syvanor.ui.ViewHelpers

import com.syvanor.activities.BaseActivity
import com.syvanor.data.DeviceData
import com.syvanor.data.MobileInfo

class InfoCardImeiLookup(
    private val activity: BaseActivity,
    private val holder: InfoCardViewHolder,
    private val data: DeviceData
) : Function2<Context, String?, Unit> {

    override fun invoke(context: Context, value: String?) {
        val mobileInfo: MobileInfo? = data.mobileInfo
        val intent: Intent? = InfoCardViewHolder.imeiIntent(activity, mobileInfo?.imeiNumber)
        if (intent != null) {
            ViewHelpers.createContextCopyOrIntent(
                activity, data.mobileInfo?.imeiNumber, "IMEI Lookup", intent
            ).show()
        }
    }
}
