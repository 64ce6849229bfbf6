/*
 * The kinds of input an IPView takes; the type button cycles through the first three, and IPv4_MULTI
 * (ranges and lists of IPv4 addresses) must stay last so the cycle skips it.
 */
package com.syvanor.ui

enum class IPTYPE { IPv4, IPv6, HOSTNAME, IPv4_MULTI }
