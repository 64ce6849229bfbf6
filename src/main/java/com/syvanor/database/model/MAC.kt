/*
 * Holds an address prefix and the manufacturer name that goes with it, as an immutable value.
 */
package com.syvanor.database.model

data class MAC(
    val prefix: String,
    val manufacturer: String,
)
