/*
 * Computes IPv4 subnet details from an address and a prefix length typed by the user, and shows
 * them in a card view added to the layout at runtime. Input from the button, from the Enter key in
 * either field, or from an "ARG_IP" intent extra all go through doCalculations, which checks the
 * input, derives the netmask, host range and class, and then fills and redraws the card. Both
 * lateinit fields are set up in getBinding and onCreate, so calculations can only run once setup
 * is done. onResume refreshes the address field's auto-complete list.
 */
package com.syvanor.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import com.syvanor.R
import com.syvanor.ui.actionCopyClick
import com.syvanor.ui.actionIPClick
import com.syvanor.addToIPAddress
import com.syvanor.databinding.ActivityIpCalculatorBinding
import com.syvanor.getBaseIPAddress
import com.syvanor.ipToLong
import com.syvanor.isNotNullOrEmpty
import com.syvanor.isPrivateIP
import com.syvanor.onEnterPressedAction
import com.syvanor.ui.ActionTableCardView
import com.stealthcopter.networktools.IPTools

import kotlin.math.pow

class IPCalculatorActivity : BaseActivity() {
    /**
     * Created in onCreate and hidden until the first valid calculation makes it visible.
     */
    private lateinit var calculationCard: ActionTableCardView
    private lateinit var viewBinding: ActivityIpCalculatorBinding

    override fun getBinding(): ViewBinding {
        viewBinding = ActivityIpCalculatorBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * Reads both fields, writes an error to the offending field and stops on bad input, and
     * otherwise adds one row per derived value to the card before redrawing it.
     */
    fun doCalculations() {
        val ipAddressRaw = viewBinding.ipEditText.text.toString()
        var netMaskRaw = viewBinding.netMaskText.text.toString()
        if (!IPTools.isIPv4Address(ipAddressRaw)) {
            viewBinding.ipEditText.error = "Invalid IP address"
            return
        }

        //Substitute default value
        if (netMaskRaw.isEmpty()) {
            netMaskRaw = "24"
            viewBinding.netMaskText.setText(netMaskRaw)
        }
        // A leading minus sign fails the digits-only check, so negative prefixes are rejected here
        // and never reach the range check.
        if (!TextUtils.isDigitsOnly(netMaskRaw)) {
            viewBinding.netMaskText.error = "Must be between 0 and 32"
            return
        }
        // Too many digits for an Int count as out of range.
        val netMaskRawInt = netMaskRaw.toIntOrNull() ?: -1
        if (netMaskRawInt > 32 || netMaskRawInt < 0) {
            viewBinding.netMaskText.error = "Must be between 0 and 32"
            return
        }
        // Builds the 32-bit mask as a bit string, e.g. /20 gives twenty ones followed by twelve
        // zeros.
        val subnetMask = "1".repeat(netMaskRawInt) + "0".repeat(32 - netMaskRawInt)
        val netmask = StringBuilder()
        for ((index, octet) in subnetMask.chunked(8).withIndex()) {
            // Reversing each 8-bit chunk makes position i carry weight 2^i, e.g. "11110000"
            // reverses to "00001111" and sums to 16+32+64+128 = 240, so /20 gives 255.255.240.0.
            val octetReversed = StringBuilder(octet).reverse()
            val octetInt = octetReversed.indices
                .sumOf { i -> if (octetReversed[i] == '1') 2.0.pow(i).toInt() else 0 }
            netmask.append(octetInt)
            if (index != 3) netmask.append(".")
        }
        val netmaskStr = netmask.toString()
        val wildcard = netmaskStr.split(".").joinToString(separator = ".") {
            (255 - it.toInt()).toString()
        }
        // For prefixes up to /30 the network and broadcast addresses are excluded, e.g. /24 gives
        // 2^8 - 2 = 254. /31 and /32 are special cases with 2 and 1 usable addresses.
        val maxHosts: Long = when (netMaskRawInt) {
            31 -> 2
            32 -> 1
            else -> (2.0.pow(32.0 - netMaskRawInt) - 2).toLong()
        }
        // The asterisk marks the /31 count and refers to the note row added below.
        val maxHostStr = if (netMaskRawInt == 31) "$maxHosts*" else maxHosts.toString()
        val ipLong = ipToLong(ipAddressRaw)
        val isPrivateIP = isPrivateIP(ipAddressRaw)
        val ipClass = if (ipAddressRaw.isNotEmpty() && IPTools.isIPv4Address(ipAddressRaw)) {
            val firstOctet = ipAddressRaw.substringBefore('.').toInt()
            // Classes are chosen by the first octet: 0 to 127 (with the reserved 0 and 127) is
            // class A, and anything above 239 falls through to "E".
            if (firstOctet in 0..127) "A"
            else if (firstOctet in 128..191) "B"
            else if (firstOctet in 192..223) "C"
            else if (firstOctet in 224..239) "D"
            else "E"
        } else "Undefined"

        val baseIP = getBaseIPAddress(ipAddressRaw, netMaskRawInt)
        val lastIP = addToIPAddress(baseIP, amount = when (netMaskRawInt) {
            32 -> 0
            31 -> 1
            else -> maxHosts
        })
        val firstIP = addToIPAddress(
            baseIP, amount = when (netMaskRawInt) {
                32, 31 -> 0
                else -> 1
            }
        )
        val broadcastIP = when (netMaskRawInt) {
            32 -> baseIP
            31 -> addToIPAddress(baseIP, amount = 1)
            else -> addToIPAddress(baseIP, amount = maxHosts + 1)
        }
        calculationCard.visibility = View.VISIBLE
        viewBinding.textInstructions.visibility = View.GONE
        calculationCard.setTitle("$ipAddressRaw/${netMaskRawInt}")
        calculationCard.addTextItem(
            R.string.ip_address, ipAddressRaw,
            actionIPClick()
        )
        calculationCard.addTextItem(
            "Integer", ipLong.toString(),
            actionCopyClick()
        )
        calculationCard.addTextItem(
            "Netmask", netmaskStr,
            actionCopyClick()
        )
        calculationCard.addTextItem(
            "Wildcard", wildcard,
            actionCopyClick()
        )
        calculationCard.addTextItem(
            "Network", "${baseIP}/$netMaskRawInt",
            actionCopyClick()
        )
        calculationCard.addTextItem(
            "Type",
            if (isPrivateIP) "Private" else "Public",
            actionCopyClick()
        )
        calculationCard.addTextItem(
            "Class",
            ipClass,
            actionCopyClick()
        )
        calculationCard.addTextItem(
            "Max Hosts", maxHostStr,
            actionCopyClick()
        )
        calculationCard.addTextItem(
            "First IP", firstIP,
            actionIPClick()
        )
        calculationCard.addTextItem(
            "Last IP", lastIP,
            actionIPClick()
        )
        calculationCard.addTextItem(
            "Broadcast IP", broadcastIP,
            actionCopyClick()
        )
        // A Notes row is always added, empty except for /31, so the card always ends with the same
        // row labels.
        if (netMaskRawInt == 31) {
            calculationCard.addTextItem(
                "Notes",
                "* /31 is a special subnet that supports exactly two hosts, typically used for point-to-point links.",
                null
            )
        } else calculationCard.addTextItem("Notes", "", null)

        // Rows added above are only shown after this redraw.
        calculationCard.redraw()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The card is built here instead of in the layout and is attached to the binding root
        // below with margins.
        calculationCard = ActionTableCardView(this, getString(R.string.ip_address), R.drawable.ic_svg_ip)
        calculationCard.visibility = View.GONE
        viewBinding.btnCalculate.setOnClickListener {
            doCalculations()
        }

        onEnterPressedAction(viewBinding.ipEditText) {
            doCalculations()
        }

        onEnterPressedAction(viewBinding.netMaskText) {
            doCalculations()
        }

        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val defaultPadding = resources.getDimension(R.dimen.default_padding).toInt()
        val smallPadding = resources.getDimension(R.dimen.small_padding).toInt()
        params.setMargins(defaultPadding, smallPadding, defaultPadding, smallPadding)
        viewBinding.root.addView(calculationCard, params)

        // When an address is passed in the intent, it is filled in and calculated at once with the
        // default /24 prefix.
        val ip = intent.getStringExtra("ARG_IP")
        viewBinding.ipEditText.setText(ip)
        if (ip.isNotNullOrEmpty()) {
            doCalculations()
        }
    }

    /**
     * The auto-complete adapter is rebuilt on every resume, so it reflects the cached host list at
     * that moment.
     */
    override fun onResume() {
        super.onResume()
        //Setup auto-completions from IP cache
        val adapter = ArrayAdapter(
            this,
            R.layout.simple_drop_down, hostNameCache.values
        )
        viewBinding.ipEditText.setAdapter(adapter)
    }

}
