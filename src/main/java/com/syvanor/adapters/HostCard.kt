/*
 * The host card of a local-network scan row: address, host name, MAC, vendor and ping time of the
 * host in a card on a bottom sheet, with buttons to ping it and (when its MAC is known) to wake it
 * with Wake-on-LAN. The address row opens the usual address options, the others copy their value.
 */
package com.syvanor.adapters

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.data.SubnetInfo
import com.syvanor.ui.ActionTableCardView
import com.syvanor.ui.actionCopyClick
import com.syvanor.ui.actionIPClick
import com.syvanor.ui.dialog.WakeOnLanPingAction

fun BaseActivity.showHostnameTableCardView(info: SubnetInfo) {
    val card = ActionTableCardView(this, info.hostname ?: info.ip, info.hostnameImage.takeIf { it != 0 })
    card.addTextItem(getString(R.string.ip_address), info.ip, actionIPClick())
    if (info.hostname != null && info.hostname != info.ip) card.addTextItem("Hostname", info.hostname, actionCopyClick())
    card.addTextItem("MAC", info.mac?.uppercase(), actionCopyClick())
    card.addTextItem("Vendor", info.macAddressInfo, actionCopyClick())
    if (info.time > 0) card.addTextItem("Ping", String.format("%.2f ms", info.time), actionCopyClick())
    card.setAction1(R.string.host_ping, WakeOnLanPingAction(this, info.ip, info.hostname, 1))
    val mac = info.mac
    if (mac != null) card.setAction2(getString(R.string.host_wake_on_lan), WakeOnLanPingAction(this, info.ip, mac, 0))
    card.redraw()
    val sheet = BottomSheetDialog(this)
    sheet.setContentView(card)
    sheet.show()
}
