/*
 * Device info screen: the cards show the active connection and its link addresses from
 * the platform, and the external address from the geolocation service (the local stand-in server);
 * without the permissions, the permission sheet's own buttons ask for them and the answer closes it.
 */
package com.syvanor.device

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.Const
import com.syvanor.R
import com.syvanor.activities.DeviceInfoActivity
import com.syvanor.helpers.PermissionHelper
import com.syvanor.ui.ActionTableCardView
import com.syvanor.waitFor
import com.syvanor.viewsOf
import com.syvanor.layOut
import com.syvanor.rows
import com.syvanor.serveLocally
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun cards(list: RecyclerView): Map<String, ActionTableCardView> {
        layOut(list)
        return viewsOf<ActionTableCardView>(list).associateBy { it.binding.primaryText.text.toString() }
    }

    @Before
    fun localServer() = serveLocally()

    @Test
    fun showsConnectionLinkAddressesAndExternalAddress() {
        shadowOf(app).grantPermissions(*Const.PERMISSIONS_INFO)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).setLinkProperties(network, LinkProperties().apply {
            interfaceName = "wlan0"
            addLinkAddress(LinkAddress("192.168.1.23/24"))
            addLinkAddress(LinkAddress("fd00::23/64"))
            setDnsServers(listOf(InetAddress.getByName("192.168.1.1")))
        })

        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.deviceInfoRecyclerView)
        // the external address arrives from the server after the platform data
        val external = waitFor { cards(list)["External address"]?.let(::rows)?.takeIf { it.containsKey("IPv4") } }
        assertEquals("127.0.0.1", external["IPv4"])

        val connection = rows(cards(list)["Active connection"]!!)
        assertEquals("WIFI", connection["Type"])
        assertEquals("wlan0", connection["Interface"])
        assertEquals("192.168.1.23", connection["IPv4"])
        assertEquals(InetAddress.getByName("fd00::23"), InetAddress.getByName(connection["IPv6"]))
        assertEquals("192.168.1.1", connection["DNS servers"])
    }

    @Test
    fun missingPermissionsOpenTheSheetWhoseAllowAsksForThem() {
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java).setup().get()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val allow = sheet.findViewById<Button>(R.id.btnPositive)
        assertEquals("Allow", allow.text.toString())
        assertEquals("Deny", sheet.findViewById<Button>(R.id.btnNegative).text.toString())

        allow.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(PermissionHelper.REQUEST_CODE, request.requestCode)
        assertTrue(Manifest.permission.READ_PHONE_STATE in request.requestedPermissions)
        assertTrue(sheet.isShowing)

        // one denial keeps the sheet; all granted closes it
        val denied = IntArray(request.requestedPermissions.size) { if (it == 0) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, request.requestedPermissions, denied)
        assertTrue(sheet.isShowing)
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        waitFor { !sheet.isShowing }
        assertFalse(sheet.isShowing)
    }
}
