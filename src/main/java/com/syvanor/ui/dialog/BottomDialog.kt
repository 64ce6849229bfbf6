/*
 * Bottom-sheet dialog with two setups. The first shows a title and message that callers extend
 * with buttons and radio options. The second is a form for creating, editing or deleting a custom
 * network interface stored through Settings. The constructor that runs decides which binding is
 * stored. The form reports changes through a callback that takes the old name and the new
 * interface, with null meaning removal.
 */
package com.syvanor.ui.dialog

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.syvanor.Settings
import com.syvanor.data.NetworkInterfaceObj
import com.syvanor.databinding.DialogBottomSheetBinding
import com.syvanor.databinding.DialogCustomNetworkBinding

class BottomDialog : BottomSheetDialog {

    /**
     * Set by each constructor to the layout it inflated; typed as ViewBinding so either layout
     * fits.
     */
    val binding: ViewBinding

    /** The binding of a title/message sheet, whose buttons callers set up with setButton. */
    val sheetBinding: DialogBottomSheetBinding get() = binding as DialogBottomSheetBinding

    constructor(context: Context, title: String?, message: String?) : super(context) {

        val binding = DialogBottomSheetBinding.inflate(layoutInflater)
        this.binding = binding

        binding.title.text = title
        // A null or empty title or message is set to GONE, so it takes no space in the sheet.
        binding.title.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE

        binding.message.text = message
        binding.message.visibility = if (!message.isNullOrEmpty()) View.VISIBLE else View.GONE

        setContentView(binding.root)
    }

    /**
     * Null or empty text hides the button. A click runs onClick first and then dismisses the
     * dialog only when dismissOnClick is true.
     */
    fun setButton(button: MaterialButton, text: String?, dismissOnClick: Boolean, onClick: (() -> Unit)?) {
        button.text = text
        button.visibility = when (text.isNullOrEmpty()) {
            true -> View.GONE
            false -> View.VISIBLE
        }
        button.setOnClickListener {
            onClick?.invoke()
            if (dismissOnClick) {
                dismiss()
            }
        }
    }

    fun addRadioButton(text: String?, checked: Boolean) {
        val radioButton = MaterialRadioButton(context, null)
        radioButton.text = text
        // Only dialogs built with the title/message constructor hold this binding; a form dialog
        // makes this cast throw ClassCastException.
        val binding = this.binding as DialogBottomSheetBinding
        binding.radioGroupHolder.addView(radioButton)
        if (checked) {
            binding.radioGroupHolder.check(radioButton.id)
        }

    }

    constructor(
            context: Context,
            settings: Settings,
            netInterface: NetworkInterfaceObj?,
            function: (String?, NetworkInterfaceObj?) -> Unit
    ) : super(context) {

        val binding = DialogCustomNetworkBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val name = netInterface?.name
        binding.networkNameEditText.setText(name)
        binding.networkIpEditText.setText(netInterface?.ip)
        // The mask is converted to Int before display, so it shows as a plain decimal such as 24.
        netInterface?.mask?.let { binding.networkNetmaskEditText.setText(it.toInt().toString()) }

        // Delete is offered only when editing an existing interface, not when creating one.
        binding.deleteButton.visibility = if (netInterface == null) View.GONE else View.VISIBLE

        // Delete removes the entry and reports (name, null); save checks the form (name, address,
        // prefix 16 to 32), flags the first invalid field or stores and reports the network.
        binding.deleteButton.setOnClickListener(CustomNetworkButtonListener(settings, name, function, this))
        binding.saveButton.setOnClickListener(CustomNetworkButtonListener(this, settings, name, function))
    }
}
