/*
 * The traceroute probe, built on the device's native ping binary: doTrace sends one echo request
 * to a host with a given TTL and timeout and returns ping's output; resultToTraceObj reads from it
 * the address that answered (a router whose "From" line says the TTL ran out, or the host itself
 * with a "bytes from" reply) and its name when ping printed one. shouldStopTrace ends a running
 * trace at its next TTL.
 */
package com.syvanor.helpers.trace

import com.syvanor.data.TraceObj

@Volatile
var shouldStopTrace = false

private val REPLY = Regex("""^\d+ bytes from (.+?)(?: \((.+?)\))?: icmp_seq""")
private val FROM = Regex("""^From (.+?)(?: \((.+?)\))?:? icmp_seq=\d+ Time (?:to live )?exceeded""")

/** Runs /system/bin/ping -c 1 -t ttl -W timeoutSeconds host and returns what it printed. */
fun doTrace(host: String, ttl: Int, timeoutSeconds: Int): String {
    val process = ProcessBuilder(
        "/system/bin/ping", "-c", "1", "-t", ttl.toString(), "-W", timeoutSeconds.coerceAtLeast(1).toString(), host
    ).redirectErrorStream(true).start()
    try {
        val output = process.inputStream.bufferedReader().readText()
        process.waitFor()
        return output
    } finally {
        process.destroy()
    }
}

/**
 * The hop in ping's output, or null when nothing answered (a timeout, or a "From" line that is no
 * TTL-exceeded answer, such as "Destination Host Unreachable"). ping prints "name (address)"
 * when it found a name, otherwise the address alone; an IPv6 address loses its "%interface" part.
 */
fun String.resultToTraceObj(ipv6: Boolean): TraceObj? {
    for (line in lines()) {
        val reply = REPLY.find(line)
        val match = reply ?: FROM.find(line) ?: continue
        val (first, second) = match.destructured
        var ip = second.ifEmpty { first }
        if (ipv6) ip = ip.substringBefore('%')
        return TraceObj(ip, if (second.isEmpty()) null else first, reply != null)
    }
    return null
}
