/*
 * Holds a RecyclerView row built on an ActionTableCardView, and gives the card's actions two
 * static helpers. One starts the port-scan screen for an IP address; the other builds a view
 * intent for an IMEI lookup page. Both treat a null or empty input the same way: they show a toast
 * instead of acting.
 */
package com.syvanor.adapters.viewholders

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.RecyclerView

import com.syvanor.activities.BaseActivity
import com.syvanor.ui.ActionTableCardView

import com.syvanor.ui.createLinkIP

class InfoCardViewHolder(view: ActionTableCardView) : RecyclerView.ViewHolder(view) {
    val view: ActionTableCardView = view
    val context: Context = view.getContext()

    companion object {
        @JvmStatic
        fun doPortScan(activity: BaseActivity, ip: String?) {
            if (ip != null && ip.isNotEmpty()) {
                activity.startActivity(createLinkIP(activity, ip))
            } else {
                activity.toastMessage("No IP Address...")
            }
        }

        @JvmStatic
        fun imeiIntent(activity: BaseActivity, imei: String?): Intent? {
            if (imei != null && imei.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val urlString = "https://imei.info?imei=$imei"
                intent.setData(Uri.parse(urlString))
                return intent
            } else {
                activity.toastMessage("No IMEI number found")
                return null
            }
        }
    }
}
