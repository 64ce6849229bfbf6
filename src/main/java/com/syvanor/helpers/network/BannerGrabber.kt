/*
 * Holds parsed parts of an SSH server banner; the OS version may be absent.
 */
package com.syvanor.helpers.network

class BannerGrabber {
    data class SSHBannerInfo(
        val protocolVersion: String,
        val softwareVersion: String,
        val osVersion: String?
    )
}
