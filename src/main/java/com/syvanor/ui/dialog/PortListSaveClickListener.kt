/*
 * Handles the save button of a port list dialog: it reads the list and title text, builds a new
 * PortList or edits the one passed in, hands the database write to a background thread, tells the
 * listener and closes the dialog.
 */
package com.syvanor.ui.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.syvanor.activities.PortScannerActivity
import com.syvanor.database.model.PortList

class PortListSaveClickListener(private val portListInput: EditText,
                                private val titleInput: EditText,
                                private val portList: PortList?,
                                private val listener: PortScannerActivity.PortListAddedListener?,
                                private val dialog: Dialog): View.OnClickListener {
    override fun onClick(v: View?) {
        val listString = portListInput.text.toString()
        val title = titleInput.text.toString()
        portList.let {
            if(portList == null) {
                val pl = PortList(title, listString)
                // The write runs on its own thread, so the listener is called before the row is
                // known to be stored.
                Thread(PortListTask(pl, 1)).start()
                listener?.onNewAdded(pl)
            } else {
                portList.title = title
                portList.portList = listString
                Thread(PortListTask(portList, 2)).start()
                listener?.onNewAdded(portList)
            }
        }
        dialog.dismiss()
    }
}
