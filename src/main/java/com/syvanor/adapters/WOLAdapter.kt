/*
 * Lists saved Wake-on-LAN devices in a RecyclerView, one row per device with its name and IP, its
 * MAC and port, a wake button and a tap menu. onCreateViewHolder looks up three child views in
 * each inflated row, and onBindViewHolder fills them and wires the clicks. Those clicks call back
 * into the host by casting wakeListener to WakeOnLanActivity, so the host must be that activity.
 * Rename opens a dialog that saves through WakeOnLanSaveListener. Delete rewrites the stored list
 * in preferences and asks the activity to reload the adapter.
 */
package com.syvanor.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syvanor.ui.ViewHelpers
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.BaseActivity
import com.syvanor.activities.WakeOnLanActivity
import com.syvanor.activities.WakeOnLanSaveListener
import com.syvanor.adapters.viewholders.WOLViewHolder
import com.syvanor.data.WakeOnLanDevice
import com.syvanor.databinding.DialogRenameBinding
import com.syvanor.databinding.RowWolBinding
import java.util.ArrayList
import com.syvanor.ui.SelectionDialog

class WOLAdapter(
    private val context: BaseActivity,
    private val wolDevices: ArrayList<WakeOnLanDevice>,
    private val wakeListener: WakeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Declares no members; every click handler casts the listener to WakeOnLanActivity, so any
     * other implementation throws ClassCastException on the first tap.
     */
    interface WakeListener

    /**
     * Ids are just positions, so they follow the row rather than the device; after a delete the
     * activity rebuilds the adapter instead of this class removing an item.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getItemCount(): Int = wolDevices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WOLViewHolder

        val device = wolDevices[position]

        if (!TextUtils.isEmpty(device.name))
            (viewHolder.binding.ipText as TextView).text = String.format("%s (%s)", device.name, device.ip)
        else (viewHolder.binding.ipText as TextView).text = device.ip
        (viewHolder.binding.macText as TextView).text = String.format("%s / %d", device.mac, device.port)

        (viewHolder.binding.wakeButton as Button).setOnClickListener {
            (wakeListener as WakeOnLanActivity).wakeDevice(device)
        }

        (viewHolder.binding.rowLayout as LinearLayout).setOnClickListener {
            // Options menu for the device: its IP, copy MAC, rename and delete
            val menuBuilder = SelectionDialog(context)
            ViewHelpers.addOptionsFromIPs(context, menuBuilder, listOf(device.ip))
            ViewHelpers.addClipboardOption(context, menuBuilder, device.mac)
            // The rename dialog is built only when this option runs, so it always starts from the
            // device's current name.
            menuBuilder.addOption(
                R.drawable.ic_svg_edit,
                Runnable {
                    wakeListener as WakeOnLanActivity
                    // The view is inflated fresh on every rename; its name field is pre-filled
                    // with the name and its root becomes the dialog content.
                    val dialogView = DialogRenameBinding.inflate(wakeListener.layoutInflater)
                    dialogView.nameInput.setText(device.name)

                    // The save listener gets the device, the dialog view and the activity, so it
                    // can read the edited text when Save is pressed.
                    val saveListener = WakeOnLanSaveListener(device, dialogView, wakeListener)
                    AlertDialog.Builder(wakeListener)
                        .setTitle(R.string.rename_device)
                        .setView(dialogView.root)
                        .setPositiveButton(R.string.save, saveListener)
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }, "Rename"
            )
            menuBuilder.addOption(
                R.drawable.ic_delete_svg,
                Runnable {
                    wakeListener as WakeOnLanActivity
                    // Delete re-reads the stored list instead of using wolDevices; remove depends
                    // on WakeOnLanDevice equality, and if no entry matches, the unchanged list is
                    // still written back.
                    val savedDevices = Settings.getSavedWakeOnLanDevices()
                    savedDevices.remove(device)
                    val data = Gson().toJson(savedDevices)
                    // The whole remaining list is stored as Gson JSON under "WOL_DEVICES"; apply()
                    // writes asynchronously, but the in-memory preferences already hold the new
                    // value for the reload below.
                    Settings.getPrefs().edit().putString("WOL_DEVICES", data).apply()
                    wakeListener.loadWOLDevicesAdapter()
                }, context.getString(R.string.delete)
            )
            menuBuilder.show()
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The row is inflated with attachToRoot false, so the RecyclerView attaches it itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_wol, parent, false)
        // missingId is set before each lookup, so the exception names the first view not found; if
        // macText is absent, the message names R.id.macText.
        var missingId = R.id.ipText
        val ipText: TextView? = ViewHelpers.findChildViewById(view, R.id.ipText)
        if (ipText != null) {
            missingId = R.id.macText
            val macText: TextView? = ViewHelpers.findChildViewById(view, R.id.macText)
            if (macText != null) {
                val rootView = view as LinearLayout
                missingId = R.id.wakeButton
                val wakeButton: Button? = ViewHelpers.findChildViewById(view, R.id.wakeButton)
                if (wakeButton != null) {
                    // All three lookups succeeded; the root LinearLayout is passed twice alongside
                    // the found views.
                    return WOLViewHolder(RowWolBinding(rootView, ipText, macText, rootView, wakeButton))
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full resource name
        // for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
