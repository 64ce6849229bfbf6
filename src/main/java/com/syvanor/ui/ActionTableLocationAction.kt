/*
 * Dispatches a click on classId. For 0 it shows a dialog for a location with a location option
 * followed by copy options for its coordinates and its text. Any other value offers the VPN
 * settings screen through the activity held in target.
 */
package com.syvanor.ui

import android.content.Context
import android.content.Intent


import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.data.LocationObject


internal class ActionTableLocationAction(
    private val classId: Int,
    private val target: Any?,
) : (Context, String?) -> Unit {
    override fun invoke(
        context: Context,
        name: String?,
    ) {
        when (classId) {
            0 -> {
                // A null target shows nothing, and a target of another type throws
                // ClassCastException.
                val location = target as LocationObject?
                if (location != null) {
                    val builder =
                        SelectionDialog(context)
                    ViewHelpers.addLocationOption(context, builder, location)
                    ViewHelpers.addClipboardOption(context, builder, location.latLng())
                    ViewHelpers.addClipboardOption(context, builder, location.locationText())
                    builder.show()
                }
            }

            else -> {
                val intent = Intent("android.net.vpn.SETTINGS")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // This branch requires target to be a BaseActivity, and the label is resolved from
                // it rather than from the passed context.
                val activity = target as BaseActivity
                val title = activity.getString(R.string.open_vpn_settings)
                ViewHelpers.createContextCopyOrIntent(activity, null, title, intent).show()
            }
        }
    }
}
