/*
 * Holds a titled port list string; id and order are declared outside the constructor, so equals,
 * hashCode, toString and copy ignore them.
 */
package com.syvanor.database.model

data class PortList(
    var title: String,
    var portList: String
) {
    var id = 0
    var order = 0
}
