/*
 * Performs one PortList database write inside run(), so the caller can start it on a separate
 * Thread; the delete case passes only the list's id.
 */
package com.syvanor.ui.dialog

import com.syvanor.App
import com.syvanor.database.model.PortList

// classId 1 inserts the list, 2 updates it, anything else deletes it
class PortListTask(val list: PortList, private val classId: Int): Runnable {

    override fun run() {
        val dao = App.instance.db.portListDao()
        when(classId) {
            1 -> dao.insert(list)
            2 -> dao.update(list)
            else -> dao.delete(list.id)
        }
    }
}
