/*
 * The settings pages: MAIN for the settings screen, the others for a tool's settings (activity or
 * bottom sheet). The ordinal travels under arg_page; SettingsHelper.getSettingsFragment maps each page to
 * its preference XML.
 */
package com.syvanor.activities.settings

enum class SettingsPage { MAIN, ADVANCED, LOCAL, PING, PORT_SCAN, TRACE, DNS }
