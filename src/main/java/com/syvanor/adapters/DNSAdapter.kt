/*
 * Drives one RecyclerView in one of three modes fixed at construction: DNS records as type/value
 * pairs, trace hops as TraceObj, or subnet hosts as SubnetInfo. The listType set by the chosen
 * constructor decides, in every callback, which row layout onCreateViewHolder inflates, which
 * holder class it builds, how onBindViewHolder casts each element of dnsInfos and how getItemId
 * derives an id. Every read casts without checking, so the element type of dnsInfos must match
 * listType. Row clicks open card views built from the bound item, and subnet rows also require the
 * context to be a BaseActivity.
 */
package com.syvanor.adapters

import android.content.Context
import android.graphics.Typeface
import android.net.wifi.WifiManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvanor.databinding.SixViewBinding
import androidx.core.content.ContextCompat
import com.syvanor.ui.ViewHelpers
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.App
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.adapters.viewholders.DNSViewHolder
import com.syvanor.adapters.viewholders.SubnetViewHolder
import com.syvanor.adapters.viewholders.TraceViewHolder
import com.syvanor.data.SubnetInfo
import com.syvanor.data.TraceObj
import com.syvanor.databinding.RowDnsBinding
import com.syvanor.ui.ActionTableCardView
import com.syvanor.ui.ActionTableCardViewClickListener
import com.syvanor.adapters.viewholders.TraceClickListener
import com.stealthcopter.networktools.ping.PingResult
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import com.syvanor.ipToLong
import com.syvanor.ui.loadFlag

class DNSAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = DNS records, 1 = trace hops, 2 = subnet hosts
    val listType: Int
    /**
     * In subnet mode this must be a BaseActivity, because onBindViewHolder casts it to one; the
     * subnet constructor's parameter type enforces that.
     */
    val context: Context
    /**
     * Star-projected so one field can hold Pair<String, String>, TraceObj or nullable SubnetInfo
     * elements, depending on listType. It is a var, so the list can be replaced after
     * construction; the DNS constructor starts it empty, which gives zero rows until then.
     */
    var dnsInfos : List<*>

    /**
     * dnsInfos in DNS mode, where it holds the type/value rows that the DNS screen clears and
     * refills in place.
     */
    @Suppress("UNCHECKED_CAST")
    val dnsRows: MutableList<Pair<String?, String?>>
        get() = dnsInfos as MutableList<Pair<String?, String?>>

    /**
     * dnsInfos in trace and subnet mode, as the trace list reads it.
     */
    val list: List<*>
        get() = dnsInfos

    //DNS constructor
    constructor(context: Context) {
        this.listType = 0
        this.context = context

        this.dnsInfos = arrayListOf<Pair<String,String>>()
    }

    //Trace constructor
    constructor(context: Context, dnsInfos: List<*>){
        // Kotlin picks between this constructor and the subnet one by the static type of the first
        // argument. A value typed as BaseActivity selects the subnet constructor as the more
        // specific one, so a trace adapter needs an argument typed as plain Context.
        this.listType = 1
        this.context = context
        this.dnsInfos = dnsInfos
    }

    //Subnet constructor
    constructor(context: BaseActivity, dnsInfos: ArrayList<*>) {
        this.listType = 2
        this.context = context
        this.dnsInfos = dnsInfos
    }

    /**
     * DNS rows use the position itself as their id, while trace and subnet rows derive the id from
     * the item's address, so the id follows the item rather than its place in the list.
     */
    override fun getItemId(position: Int): Long {
        if (listType == 0)
            return position.toLong()
        else {
            return itemIdFromAddress(position)
        }
    }

    //Item id of a trace or subnet row
    private fun itemIdFromAddress(position: Int): Long{
        // Adds the hop number to the value ipToLong gives for the hop's ip, so the same ip seen at
        // hops 3 and 4 yields two ids that differ by one.
        return if (listType == 1) {
            val obj = dnsInfos[position] as TraceObj
            ipToLong(obj.ip) + (obj.hop)
        } else {
            // A null SubnetInfo passes null on to ipToLong instead of failing here.
            val info = dnsInfos[position] as SubnetInfo?
            ipToLong(info?.ip)
        }
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch looks up every required child view in turn and sets missingId before each
        // lookup, so when a view is absent the thrown exception names the first missing id.
        if (listType == 0) {
            val view = inflater.inflate(R.layout.row_dns, parent, false)
            var missingId = R.id.dnsType
            val dnsType = ViewHelpers.findChildViewById<TextView>(view, R.id.dnsType)
            if (dnsType != null) {
                missingId = R.id.dnsValue
                val dnsValue = ViewHelpers.findChildViewById<TextView>(view, R.id.dnsValue)
                if (dnsValue != null) {
                    val binding = RowDnsBinding(view as LinearLayout, dnsType, dnsValue, 0)
                    return DNSViewHolder(binding)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } else {
            if (listType == 1) {
                val view = inflater.inflate(R.layout.row_trace, parent, false)
                var missingId = R.id.btnNum
                val btnNum = ViewHelpers.findChildViewById<TextView>(view, R.id.btnNum)
                if (btnNum != null) {
                    missingId = R.id.btnScan
                    val btnScan = ViewHelpers.findChildViewById<Button>(view, R.id.btnScan)
                    if (btnScan != null) {
                        missingId = R.id.countryImageView
                        val countryImageView = ViewHelpers.findChildViewById<ImageView>(view, R.id.countryImageView)
                        if (countryImageView != null) {
                            missingId = R.id.portHtml
                            // portHtml only has to exist; the view found is not passed to the
                            // binding.
                            if (ViewHelpers.findChildViewById<Button>(view, R.id.portHtml) != null) {
                                missingId = R.id.textAddress1
                                val textAddress1 = ViewHelpers.findChildViewById<TextView>(view, R.id.textAddress1)
                                if (textAddress1 != null) {
                                    missingId = R.id.textAddress2
                                    val textAddress2 = ViewHelpers.findChildViewById<TextView>(view, R.id.textAddress2)
                                    if (textAddress2 != null) {
                                        missingId = R.id.textPing
                                        val textPing = ViewHelpers.findChildViewById<TextView>(view, R.id.textPing)
                                        if (textPing != null) {
                                            // onBindViewHolder casts the binding's fields back to
                                            // TextView, Button, ImageView and LinearLayout, so the
                                            // order of these arguments must keep matching those
                                            // casts.
                                            val binding = SixViewBinding(view as LinearLayout, btnNum,
                                                btnScan, countryImageView, textAddress1, textAddress2, textPing)
                                            return TraceViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            } else {
                val view = inflater.inflate(R.layout.row_subnet, parent, false)
                var missingId = R.id.chipHolder
                // chipHolder is only checked for presence.
                if (ViewHelpers.findChildViewById<LinearLayout>(view, R.id.chipHolder) != null) {
                    missingId = R.id.imageSubnet
                    val imageSubnet = ViewHelpers.findChildViewById<ImageView>(view, R.id.imageSubnet)
                    if (imageSubnet != null) {
                        missingId = R.id.textPing
                        val textPing = ViewHelpers.findChildViewById<TextView>(view, R.id.textPing)
                        if (textPing != null) {
                            missingId = R.id.textSubnetIp
                            val textSubnetIp = ViewHelpers.findChildViewById<TextView>(view, R.id.textSubnetIp)
                            if (textSubnetIp != null) {
                                missingId = R.id.textSubnetMac
                                val textSubnetMac = ViewHelpers.findChildViewById<TextView>(view, R.id.textSubnetMac)
                                if (textSubnetMac != null) {
                                    missingId = R.id.textSubnetMacCompany
                                    val textSubnetMacCompany = ViewHelpers.findChildViewById<TextView>(view,
                                        R.id.textSubnetMacCompany)
                                    if (textSubnetMacCompany != null) {
                                        missingId = R.id.textSubnetName
                                        val textSubnetName = ViewHelpers.findChildViewById<TextView>(view,
                                            R.id.textSubnetName)
                                        if (textSubnetName != null) {
                                            // Subnet rows reuse the SixViewBinding type with a
                                            // different set of views, and the
                                            // field casts in onBindViewHolder depend on this
                                            // argument order.
                                            val binding = SixViewBinding(view as LinearLayout, textPing, imageSubnet,
                                                textSubnetIp, textSubnetMac, textSubnetMacCompany, textSubnetName)
                                            return SubnetViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //DNS list
        if (listType == 0) {
            val dnsViewHolder = holder as DNSViewHolder
            // Each DNS element must be a Pair whose two halves are Strings; any other element
            // throws ClassCastException at bind time.
            val dnsType = (dnsInfos[position] as Pair<*, *>).first as String
            val dnsValue = (dnsInfos[position] as Pair<*, *>).second as String

            dnsViewHolder.binding.dnsType.text = dnsType
            dnsViewHolder.binding.dnsValue.text = dnsValue

            // A tap opens the record-type menu for the type and value of this row.
            dnsViewHolder.itemView.setOnClickListener(
                ActionTableCardViewClickListener(
                    dnsType,
                    context,
                    dnsValue
                )
            )
        } else {
            //Trace list
            if (listType == 1) {
                val traceViewHolder = holder as TraceViewHolder
                val infoObj = dnsInfos[position] as TraceObj


                val location = infoObj.locationObject
                var hostname = infoObj.hostname
                hostname = if (hostname == null || hostname.isEmpty()) "" else "("+ infoObj.hostname +")"

                //IP
                (traceViewHolder.binding.view4 as TextView).text = "${infoObj.ip} $hostname"

                //Location
                var locationPlaceholder: String = "Unknown"

                // Without location data the row shows Unknown.
                if (location != null) {
                    val locationString = location.locationText()
                    locationPlaceholder = locationString
                }
                (traceViewHolder.binding.view5 as TextView).text = locationPlaceholder
                var image : String? = null

                if (location != null) {
                    image = location.countryCode
                }
                //Thumbnail
                if (image == null){
                    if(location != null && location.reserved) {
                        loadFlag(context, "unknown", traceViewHolder.binding.view3 as ImageView)
                    }
                    else{
                        (traceViewHolder.binding.view3 as ImageView).visibility = View.GONE
                    }
                }
                else{
                    loadFlag(context, image, traceViewHolder.binding.view3 as ImageView)
                }
                //Hop number
                (traceViewHolder.binding.view1 as TextView).text = infoObj.hop.toString()

                //Ping time
                (traceViewHolder.binding.view6 as TextView).setTextColor(
                    ContextCompat.getColor(
                        (traceViewHolder.binding.rootView as LinearLayout).context,
                        R.color.default_text
                    )
                )
                (traceViewHolder.binding.view6 as TextView).text = "N/A"
                // The ping text is first reset to N/A in the default colour, then handed to
                // setPingTextColor with the response time, or with null when the hop has no
                // PingResult.
                var pingResponse: PingResult? = null
                if (infoObj.pingResult != null) pingResponse = infoObj.pingResult
                traceViewHolder.settings.setPingTextColor(
                    traceViewHolder.binding.view6 as TextView,
                    pingResponse?.timeTaken
                )
                (traceViewHolder.binding.view2 as Button).setOnClickListener(
                    TraceClickListener(context, infoObj, 0)
                )
                // A tap on the scan button opens the port scanner for this hop, and a tap anywhere
                // else on the row opens the hop's menu.
                traceViewHolder.itemView.setOnClickListener(
                    TraceClickListener(
                        context,
                        infoObj, 1
                    )
                )
            }
            //Subnet list
            else {
                val subnetViewHolder = holder as SubnetViewHolder
                // The element is read as nullable, but the next line asserts it with !!, so a null
                // entry throws NullPointerException at bind; a null mac only leaves the text null.
                val info = dnsInfos[position] as SubnetInfo?
                val activity = context as BaseActivity
                (subnetViewHolder.binding.view4 as TextView).text = info!!.mac?.uppercase()
                (subnetViewHolder.binding.view5 as TextView).text = info.macAddressInfo
                subnetViewHolder.settings.setPingTextColor(
                    subnetViewHolder.binding.view1 as TextView,
                    info.time
                )

                //Subnet
                val ip = info.ip
                val lastDot = ip.lastIndexOf('.')
                var spannable: Spannable? = null
                if (lastDot == -1) {
                    (holder.binding.view3 as TextView).text = ip
                } else {
                    spannable = SpannableString(ip)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), lastDot, spannable.length, 0)
                    (holder.binding.view3 as TextView).text = spannable
                }


                //Hostname
                if (info.ip == info.hostname) {
                    (subnetViewHolder.binding.view6 as TextView).text = ""
                } else {
                    (subnetViewHolder.binding.view6 as TextView).text = info.hostname
                }
                // Marks the host as this device when its address is any-local or loopback, or when
                // NetworkInterface finds a local interface that holds it; a SocketException from
                // that lookup leaves the host unmarked.
                try {
                    var thisDevice = false
                    val addr = InetAddress.getByName(info.ip)
                    if (addr != null) {
                        if (addr.isAnyLocalAddress || addr.isLoopbackAddress) thisDevice = true
                        if (!thisDevice) {
                            try {
                                thisDevice = NetworkInterface.getByInetAddress(addr) != null
                            } catch (ignored: SocketException) {
                            }
                        }
                    }
                    // Only hosts that are not this device are checked against the gateway, so a
                    // row never gets both tags.
                    if (thisDevice) {
                        (subnetViewHolder.binding.view6 as TextView).append(" [" + activity.getString(R.string.this_device) + "]")
                    } else {
                        //Check if this host is the gateway reported by the wifi manager
                        val app = App.instance
                        val wm =
                            ContextCompat.getSystemService(app, WifiManager::class.java)
                        var gateway: String? = null
                        if (wm != null && wm.dhcpInfo != null) {
                            // dhcpInfo.gateway packs the IPv4 address with the first octet in the
                            // lowest byte, so the bytes are taken from low to high: 0x0101A8C0
                            // gives C0, A8, 01, 01, which is 192.168.1.1.
                            val intAddress = wm.dhcpInfo.gateway
                            val byteAddress = byteArrayOf(
                                (intAddress and 0xFF).toByte(), (intAddress shr 8 and 0xFF).toByte(),
                                (intAddress shr 16 and 0xFF).toByte(), (intAddress shr 24 and 0xFF).toByte()
                            )
                            // getByAddress throws UnknownHostException only for an array of
                            // illegal length, and this array always holds four bytes.
                            try {
                                gateway = InetAddress.getByAddress(byteAddress).hostAddress
                            } catch (ueh: UnknownHostException) {
                                throw AssertionError()
                            }
                        }
                        // gateway stays null when there is no WifiManager or no DHCP info, so then
                        // no host is tagged as the gateway.
                        if (gateway == info.ip)
                            (subnetViewHolder.binding.view6 as TextView).append(" [" + activity.getString(R.string.gateway) + "]")
                    }
                } catch (e: Exception) {

                    // Any exception from these lookups is only printed, so the icon and the click
                    // listener below are still set.
                    e.printStackTrace()
                }
                (subnetViewHolder.binding.view2 as ImageView).setImageResource(info.hostnameImage)
                // Tapping the row calls showHostnameTableCardView on the hosting BaseActivity with
                // this host.
                subnetViewHolder.itemView.setOnClickListener(View.OnClickListener { v: View? -> activity.showHostnameTableCardView(info) })
            }
        }
    }

    /**
     * Shows a new list of trace hops or subnet hosts; null shows none.
     */
    fun update(list: List<*>?) {
        dnsInfos = list ?: ArrayList<Any>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Every branch returns dnsInfos.size, so the count is always the list size whatever the
        // element type, and 0 for an empty list.
        if (dnsInfos.isEmpty())  return this.dnsInfos.size
        else {
            return when (dnsInfos[0]) {
                is TraceObj -> {
                    this.dnsInfos.size
                }
                else -> {
                    this.dnsInfos.size
                }
            }
        }
    }
}
