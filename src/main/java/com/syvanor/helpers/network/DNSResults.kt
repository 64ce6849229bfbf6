/*
 * Carries a resolver status, record lists grouped by type name, and a finished flag.
 */
package com.syvanor.helpers.network

import java.util.TreeMap

data class DNSResults(
    val status: Int,
    val results: TreeMap<String, ArrayList<String>>,
    val isFinished: Boolean
) {

    val isEmpty = results.isEmpty()

}
