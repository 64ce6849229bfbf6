/*
 * The click on the "new custom port list" setting: a dialog asks for a title and the ports (e.g.
 * "22,80,8000-8100") and PortListSaveClickListener stores the new list.
 */
package com.syvanor.activities.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.syvanor.R
import com.syvanor.ui.dialog.PortListSaveClickListener

class NewPortListClickListener(private val fragment: Fragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        val title = EditText(context).apply { setHint(R.string.port_list_title_hint) }
        val ports = EditText(context).apply { setHint(R.string.port_list_ports_hint) }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(ports)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.pref_custom_ports)
            .setView(layout)
            .setPositiveButton(R.string.port_list_save, null)
            .setNegativeButton(R.string.export_cancel, null)
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(PortListSaveClickListener(ports, title, null, null, dialog))
        return true
    }
}
