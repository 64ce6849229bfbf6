/*
 * The certificate viewer against a local TLS listener with a self-signed certificate
 * (resources/ports/selfsigned.p12, valid 2020-2129): the card shows subject, issuer and expiry.
 */
package com.syvanor.ports

import android.content.Intent
import com.syvanor.activities.CertificateViewerActivity
import com.syvanor.ui.ActionTableCardView
import com.syvanor.waitFor
import com.syvanor.viewsOf
import com.syvanor.rows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

@RunWith(RobolectricTestRunner::class)
class CertificateViewerTest {
    @Test
    fun certificateOfALocalTlsListenerShowsSubjectIssuerAndExpiry() {
        val store = KeyStore.getInstance("PKCS12")
        javaClass.getResourceAsStream("/ports/selfsigned.p12")!!.use { store.load(it, "changeit".toCharArray()) }
        val cert = store.getCertificate("t5") as X509Certificate
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(store, "changeit".toCharArray())
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        tls.serverSocketFactory.createServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            Thread { runCatching { (server.accept() as SSLSocket).use { it.startHandshake(); it.inputStream.read() } } }.start()
            val intent = Intent().putExtra("ARG_IP", "127.0.0.1").putExtra("ARG_PORT", server.localPort.toString())
            val activity = Robolectric.buildActivity(CertificateViewerActivity::class.java, intent).setup().get()
            val card = waitFor { viewsOf<ActionTableCardView>(activity.window.decorView).singleOrNull() }
            val shown = rows(card)
            assertEquals("CN=t5.test, O=Syvanor Test", shown["Subject"])
            assertEquals("CN=t5.test, O=Syvanor Test", shown["Issuer"])
            assertEquals(cert.notAfter.toString(), shown["Expires"])
        }
    }
}
