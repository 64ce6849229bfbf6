/* Helper of the menu, Wake-on-LAN and port tests: the options of a shown option menu (the shared ones are in com.syvanor.TestUi). */
package com.syvanor.device

import android.app.AlertDialog

/** The option titles of a shown option menu. */
fun options(menu: AlertDialog): List<String> {
    val adapter = menu.listView.adapter
    return (0 until adapter.count).map { adapter.getItem(it).toString() }
}
