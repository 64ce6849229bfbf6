/*
 * The rules a trace rests on: reading ping's output into a hop (a reply from the target, a router's
 * "Time to live exceeded", no reply at all or an unreachable answer, IPv6 scope ids) and locating
 * hops (private and reserved addresses answered without asking the geolocation service, a public
 * one asked of it, and its answer kept in LOCATIONS.txt for the next start).
 */
package com.syvanor.trace

import com.syvanor.App
import com.syvanor.Settings
import com.syvanor.helpers.ipToLocation
import com.syvanor.helpers.trace.resultToTraceObj
import com.syvanor.idle
import com.syvanor.serveLocally
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TraceRulesTest {
    private val head = "PING example.org (93.184.215.14) 56(84) bytes of data.\n"
    private val tail = "\n--- example.org ping statistics ---\n1 packets transmitted, 1 received, 0% packet loss, time 0ms\n"

    @Test
    fun pingOutputBecomesAHop() {
        val target = (head + "64 bytes from 93.184.215.14: icmp_seq=1 ttl=56 time=10.2 ms\n" + tail).resultToTraceObj(false)!!
        assertEquals("93.184.215.14", target.ip)
        assertNull(target.hostname)
        assertTrue(target.isTargetDestination)

        val named = (head + "64 bytes from example.org (93.184.215.14): icmp_seq=1 ttl=56 time=10.2 ms\n" + tail).resultToTraceObj(false)!!
        assertEquals("93.184.215.14", named.ip)
        assertEquals("example.org", named.hostname)
        assertTrue(named.isTargetDestination)

        // a router on the way: Debian's form (name and address) and Android's older form ("addr:")
        val router = (head + "From _gateway (192.168.1.1) icmp_seq=1 Time to live exceeded\n" + tail).resultToTraceObj(false)!!
        assertEquals("192.168.1.1", router.ip)
        assertEquals("_gateway", router.hostname)
        assertFalse(router.isTargetDestination)
        val bare = (head + "From 10.0.0.1: icmp_seq=1 Time to live exceeded\n" + tail).resultToTraceObj(false)!!
        assertEquals("10.0.0.1", bare.ip)
        assertNull(bare.hostname)
        assertFalse(bare.isTargetDestination)

        // nothing answered within the timeout
        assertNull((head + tail.replace("1 received, 0%", "0 received, 100%")).resultToTraceObj(false))
        assertNull("".resultToTraceObj(false))
        // a "From" line that is no TTL-exceeded answer is no hop
        assertNull((head + "From 198.51.100.66 icmp_seq=1 Destination Host Unreachable\n" + tail).resultToTraceObj(false))
        assertNull("From 2001:db8::66 icmp_seq=1 Destination unreachable: Address unreachable\n".resultToTraceObj(true))

        // IPv6: the scope id is dropped
        val v6 = "PING fe80::1%eth0 56 data bytes\nFrom fe80::1%eth0 icmp_seq=1 Time exceeded: Hop limit\n".resultToTraceObj(true)!!
        assertEquals("fe80::1", v6.ip)
        assertFalse(v6.isTargetDestination)
        val v6target = "64 bytes from localhost (::1): icmp_seq=1 ttl=64 time=0.05 ms\n".resultToTraceObj(true)!!
        assertEquals("::1", v6target.ip)
        assertTrue(v6target.isTargetDestination)
    }

    @Test
    fun privateAddressesAreLocatedWithoutARequest() {
        // a service that cannot be reached: only answers made without a request come back
        Settings.getPrefs().edit().putString("URL_GEO", "http://127.0.0.1:9/api/geo/").commit()
        for (ip in listOf("10.1.2.3", "192.168.1.1", "172.16.0.5", "fd00::1")) {
            val location = ip.ipToLocation(false)!!
            assertTrue(ip, location.private)
            assertFalse(ip, location.hasGoodLocation())
        }
        for (ip in listOf("127.0.0.1", "169.254.1.1", "::1")) assertTrue(ip, ip.ipToLocation(false)!!.reserved)
        assertNull("8.8.8.8".ipToLocation(false))
        assertNull(null.ipToLocation(false))

        serveLocally()
        val google = "8.8.8.8".ipToLocation(false)!!
        assertTrue(google.hasGoodLocation())
        assertEquals("Mountain View, United States", google.locationText())
        assertEquals(37.4056, google.lat, 1e-6)
    }

    @Test
    fun locationsAreKeptInLocationsTxtAcrossARestart() {
        serveLocally()
        val ips = listOf("8.8.8.8", "2001:4860:4860::8888")
        val found = ips.map { it.ipToLocation(true)!!.locationText() }
        assertEquals(listOf("Mountain View, United States", "Mountain View, United States"), found)
        idle(6000)
        val lines = File(App.instance.cacheDir, "LOCATIONS.txt").readLines()
        for (ip in ips) assertEquals(ip, 1, lines.count { it.startsWith("$ip:{") })

        // started again, with the geolocation service gone: the answers come from the file
        Settings.getPrefs().edit().putString("URL_GEO", "http://127.0.0.1:9/api/geo/").commit()
        App.instance.cacheHelperInstance = null
        assertEquals(found, ips.map { it.ipToLocation(true)?.locationText() })
    }
}
