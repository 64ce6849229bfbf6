/* Helper of the lookup, local-network, Wake-on-LAN and port tests: the rows a list shows (the shared ones are in com.syvanor.TestUi). */
package com.syvanor.lookup

import androidx.recyclerview.widget.RecyclerView
import com.syvanor.layOut
import com.syvanor.texts

/** One string a row: the visible texts of the row joined by a space. */
fun shownRows(list: RecyclerView): List<String> {
    layOut(list)
    return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
}
