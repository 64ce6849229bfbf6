/*
 * The kind of the device's active network connection, as the device info screen reports it.
 */
package com.syvanor.helpers

enum class ConnectionType { WIFI, MOBILE, ETHERNET, NONE }
