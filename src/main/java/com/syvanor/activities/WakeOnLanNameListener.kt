/*
 * Handles a naming dialog's click: it sets the device's name from the text field, saves the
 * device, reloads the activity's saved-device list and dismisses the dialog.
 */
package com.syvanor.activities

import android.content.DialogInterface
import android.widget.EditText

import com.syvanor.data.WakeOnLanDevice

class WakeOnLanNameListener(private val device: WakeOnLanDevice,
                            private val nameInput: EditText,
                            private val activity: WakeOnLanActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val enteredText = nameInput.text.toString()
        device.name = enteredText
        activity.settings.addWakeOnLanDevice(device)
        activity.loadWOLDevicesAdapter()
        dialog.dismiss()
    }
}
