/*
 * The cards of the device info screen, one ActionTableCardView per InfoType in cards, filled from
 * deviceData: the active connection and its link, the external address and its location, Wi-Fi,
 * mobile, Ethernet (only while it is the active connection; the activity adds and removes it) and
 * the device itself. Rows open option menus (addresses, location, IMEI, VPN settings); the
 * connection type row scrolls to the active connection's card through onCardClick(position).
 */
package com.syvanor.adapters

import android.view.View
import android.os.Build
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.adapters.viewholders.InfoCardAction
import com.syvanor.adapters.viewholders.InfoCardImeiLookup
import com.syvanor.adapters.viewholders.InfoCardRunnable
import com.syvanor.adapters.viewholders.InfoCardViewHolder
import com.syvanor.data.DeviceData
import com.syvanor.ui.ActionTableCardView
import com.syvanor.ui.ActionTableLocationAction
import com.syvanor.ui.ActionTableMiscAction
import com.syvanor.ui.ActionTableOptionsAction
import com.syvanor.ui.actionCopyClick

enum class InfoType { CONNECTION, EXTERNAL, WIFI, MOBILE, ETHERNET, DEVICE }

class InfoAdapter(@JvmField val context: BaseActivity, private val onCardClick: (Int) -> Unit) :
    RecyclerView.Adapter<InfoCardViewHolder>() {
    val cards: MutableList<InfoType> =
        mutableListOf(InfoType.CONNECTION, InfoType.EXTERNAL, InfoType.WIFI, InfoType.MOBILE, InfoType.DEVICE)
    var deviceData: DeviceData? = null

    override fun getItemCount(): Int = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoCardViewHolder =
        InfoCardViewHolder(ActionTableCardView(context))

    override fun onBindViewHolder(holder: InfoCardViewHolder, position: Int) {
        val data = deviceData ?: DeviceData()
        val card = holder.view
        val copy = actionCopyClick()
        card.map.clear()
        // A recycled card may still show the buttons of the card it held before.
        card.binding.buttonAction1.visibility = View.GONE
        card.binding.buttonAction2.visibility = View.GONE
        when (cards[position]) {
            InfoType.CONNECTION -> {
                val link = data.activeLinkInfo
                card.setTitle(context.getString(R.string.info_connection))
                card.addTextItem("Type", data.activeConnection?.name, ActionTableMiscAction(data, 1, ::showCard))
                card.addTextItem("State", link?.stateText, copy)
                addLinkRows(card, link?.interfaceName, link?.ipv4Addresses, link?.ipv6Addresses)
                card.addTextItem("Gateway", link?.gateways?.joinToString("\n"), ActionTableOptionsAction(1, link?.gateways ?: emptyList()))
                card.addTextItem("DNS servers", link?.dnsServers?.joinToString("\n"), ActionTableOptionsAction(1, link?.dnsServers ?: emptyList()))
                val vpn = data.vpnActive?.let { if (it) "Active" else "Inactive" }
                card.addTextItem("VPN", vpn, ActionTableLocationAction(1, context))
                card.setAction1(R.string.info_scan_local, InfoCardAction(holder, context, data, 2))
            }
            InfoType.EXTERNAL -> {
                val location = data.locationObject
                card.setTitle(context.getString(R.string.info_external))
                card.addTextItem("IPv4", data.externalIP, ActionTableMiscAction(data.externalIP, 0, null))
                card.addTextItem("IPv6", data.externalIPv6, ActionTableMiscAction(data.externalIPv6, 0, null))
                card.addTextItem("ISP", data.isp, copy)
                card.addTextItem("Location", location?.let { data.location }, ActionTableLocationAction(0, location))
                card.addTextItem("Address", location?.let { data.locationAddress }, null, location?.countryCode, ActionTableLocationAction(0, location))
                card.setAction1(R.string.info_scan_external, InfoCardAction(holder, context, data, 0))
                card.setAction2(context.getString(R.string.info_map), InfoCardAction(holder, context, data, 1))
            }
            InfoType.WIFI -> {
                val wifi = data.wifiInfo
                card.setTitle(context.getString(R.string.info_wifi))
                card.addTextItem("SSID", wifi?.ssid, copy)
                card.addTextItem("BSSID", wifi?.bssid, copy)
                card.addTextItem("Signal", wifi?.rssi?.let { "$it dBm" }, copy)
                card.addTextItem("Link speed", wifi?.linkSpeedMbps?.let { "$it Mbps" }, copy)
                card.addTextItem("Frequency", wifi?.frequencyMhz?.let { "$it MHz" }, copy)
                card.addTextItem("IP address", wifi?.ipAddress, ActionTableMiscAction(wifi?.ipAddress, 0, null))
                card.addTextItem("MAC address", wifi?.macAddress, copy)
                card.setAction1(R.string.info_wifi_scanner, InfoCardRunnable(context, 0))
            }
            InfoType.MOBILE -> {
                val mobile = data.mobileInfo
                card.setTitle(context.getString(R.string.info_mobile))
                card.addTextItem("State", mobile?.stateText, copy)
                card.addTextItem("Operator", mobile?.operatorName, copy)
                card.addTextItem("SIM operator", mobile?.simOperatorName, copy)
                card.addTextItem("Country", mobile?.countryIso, copy)
                card.addTextItem("IMEI", mobile?.imeiNumber, InfoCardImeiLookup(context, holder, data))
                card.setAction1(R.string.info_data_usage, InfoCardRunnable(context, 1))
                card.setAction2(context.getString(R.string.info_imei_lookup), InfoCardAction(context, holder, data))
            }
            InfoType.ETHERNET -> {
                val link = data.activeLinkInfo
                card.setTitle(context.getString(R.string.info_ethernet))
                addLinkRows(card, link?.interfaceName, link?.ipv4Addresses, link?.ipv6Addresses)
            }
            InfoType.DEVICE -> {
                card.setTitle(context.getString(R.string.info_device))
                card.addTextItem("Name", data.hostname, copy)
                card.addTextItem("Model", "${Build.MANUFACTURER} ${Build.MODEL}", copy)
                card.addTextItem("Android", Build.VERSION.RELEASE, copy)
                card.addTextItem("Rooted", data.isRooted()?.let { if (it) "Yes" else "No" }, copy)
            }
        }
        card.redraw()
    }

    private fun addLinkRows(card: ActionTableCardView, name: String?, ipv4: List<String>?, ipv6: List<String>?) {
        card.addTextItem("Interface", name, actionCopyClick())
        card.addTextItem("IPv4", ipv4?.joinToString("\n"), ActionTableOptionsAction(1, ipv4 ?: emptyList()))
        card.addTextItem("IPv6", ipv6?.joinToString("\n"), ActionTableOptionsAction(1, ipv6 ?: emptyList()))
    }

    /** Scrolls to the card of the given type, when it is shown. */
    private fun showCard(type: InfoType) {
        val position = cards.indexOf(type)
        if (position >= 0) onCardClick(position)
    }
}
