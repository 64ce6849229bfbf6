/*
 * Backs a spinner-style selector in which the networks fill the first rows and one extra last row
 * stands for adding a network. getView draws the closed selection and getDropDownView draws the
 * open list; both inflate item_network with 16dp padding and delegate to setIconAndText, passing a
 * different showEdit flag. Edits and additions go back to the caller through onAddEditNetwork,
 * with the network to edit, or null for a new one.
 */
package com.syvanor.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvanor.R
import com.syvanor.data.NetworkInterfaceObj

/**
 * Network Adapter combines the real and virtual networks and allows for the selection of an active
 * network interface. It also contains a button to add a virtual network at the end of the displayed
 * list.
 */
class NetworkAdapter(
    val context: Context,
    val networks: List<NetworkInterfaceObj>,
    val onAddEditNetwork: (NetworkInterfaceObj?) -> Unit
) : BaseAdapter() {

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        // Counts one more than the networks for the add row, so an empty list still yields a count
        // of 1.
        return networks.size + 1
    }

    override fun getItem(position: Int): Any? {
        // The add row has no item, so it returns null.
        if (position == networks.size) return null

        return networks[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) view = layoutInflater.inflate(R.layout.item_network, parent, false)

        // Converts 16dp to pixels for the current density, for example 32 px at density 2.0; toInt
        // truncates any fraction.
        val padding: Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            )
                .toInt()

        view!!.setPadding(padding, padding, padding, padding)

        setIconAndText(view, position, false)

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) view = layoutInflater.inflate(R.layout.item_network, parent, false)

        val padding: Int =
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    context.resources.displayMetrics
                )
                .toInt()
        view!!.setPadding(padding, padding, padding, padding)

        setIconAndText(view, position, true)

        // Only the drop-down add row gets a click that asks for a new network; in the closed view
        // that row has no listener.
        // A recycled view first loses the listener it may have had.
        view.setOnClickListener(null)
        view.isClickable = false
        if (position == networks.size) {
            view.setOnClickListener { onAddEditNetwork(null) }
        }
        return view
    }

    /**
     * Gets the icon of the network based on it's interface name
     * @param interfaceName The interface name
     * @return The id of the icon
     */
    private fun getIconForNetwork(interfaceName: String): Int {
        // Checks run in order against the row's text, which comes from the network's toString, so
        // the prefix checks match only when that text begins with the interface name. The text Add
        // Custom Network matches none of them and gets the unknown icon.
        return when {
            interfaceName.isEmpty() -> {
                R.drawable.ic_svg_unknown
            }
            interfaceName == "none" -> {
                R.drawable.ic_svg_error
            }
            interfaceName.startsWith("wlan") -> {
                R.drawable.ic_svg_wifi
            }
            interfaceName.startsWith("tun") -> {
                R.drawable.ic_vpn_svg
            }
            interfaceName.startsWith("rmnet") -> {
                R.drawable.ic_svg_cellular
            }
            interfaceName.startsWith("eth") -> {
                R.drawable.ic_svg_ethernet
            }
            interfaceName.lowercase().startsWith("custom") -> {
                R.drawable.ic_svg_edit
            }
            else -> {
                R.drawable.ic_svg_unknown
            }
        }
    }

    fun setIconAndText(view: View, position: Int, showEdit: Boolean) {
        // The position just past the networks maps to the add row, with a null obj and a fixed
        // label.
        val obj: NetworkInterfaceObj? = if (position == networks.size) null else networks[position]
        var text = obj?.toString() ?: "Add Custom Network"
        val editNetworkIcon: ImageView = view.findViewById(R.id.editNetwork)
        val networkTypeIcon: ImageView = view.findViewById(R.id.networkTypeIcon)
        val textView: TextView = view.findViewById(R.id.networkText)

        // The edit icon is hidden first so that a recycled view never keeps it from an earlier
        // custom row.
        editNetworkIcon.visibility = View.GONE
        // Custom networks always use the LAN icon. The drop-down shows their toString text with an
        // edit button that calls onAddEditNetwork with the network, while the closed view shows
        // only their name.
        if (obj != null && obj.custom) {
            if (showEdit) {
                editNetworkIcon.visibility = View.VISIBLE
                editNetworkIcon.setOnClickListener { onAddEditNetwork(obj) }
            } else {
                text = obj.name
            }
            networkTypeIcon.setImageResource(R.drawable.ic_svg_lan)
        } else {
            var imageId = getIconForNetwork(text)
            networkTypeIcon.setImageResource(imageId)
        }
        // In the drop-down the add row gets the list background and an add icon, which overrides
        // the unknown icon chosen above.
        if (showEdit) {
            if (position == networks.size) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.card_list_background))
                networkTypeIcon.setImageResource(R.drawable.ic_svg_add)
            } else view.background = null // a recycled add row's background goes
        }

        textView.text = text
    }
}
