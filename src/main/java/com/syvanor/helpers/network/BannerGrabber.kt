/*
 * Holds parsed parts of an SSH server banner; the OS version may be absent.
 * grab reads the first line a service sends right after connecting (SSH, FTP, SMTP and the
 * like do), parseSSH splits an "SSH-2.0-OpenSSH_8.4p1 Debian-5" line into those parts.
 */
package com.syvanor.helpers.network

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

class BannerGrabber {
    companion object {
        /** The first line the service sends within timeoutMs, or null. */
        @JvmStatic
        fun grab(address: InetAddress, port: Int, timeoutMs: Int): String? = try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(address, port), timeoutMs)
                socket.soTimeout = timeoutMs
                val buffer = ByteArray(256)
                val n = socket.getInputStream().read(buffer)
                if (n <= 0) null else String(buffer, 0, n, Charsets.ISO_8859_1).lineSequence().first().trim().ifEmpty { null }
            }
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun parseSSH(banner: String?): SSHBannerInfo? {
            if (banner == null || !banner.startsWith("SSH-")) return null
            val parts = banner.removePrefix("SSH-").split('-', limit = 2)
            if (parts.size < 2) return null
            val software = parts[1].substringBefore(' ')
            val os = parts[1].substringAfter(' ', "").ifEmpty { null }
            return SSHBannerInfo(parts[0], software, os)
        }
    }

    data class SSHBannerInfo(
        val protocolVersion: String,
        val softwareVersion: String,
        val osVersion: String?
    )
}
