/*
 * The signature rule: TamperCheck gives the SHA-1 of the signing certificate as
 * 40 plain hex digits, the form of its list of release hashes, so a matching certificate would
 * validate; this host's certificate is not among them.
 */
package com.syvanor.start

import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import com.syvanor.helpers.TamperCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class SignatureCheckTest {
    @Test
    fun signatureIsTheCertificatesSha1InTheListsForm() {
        val context = RuntimeEnvironment.getApplication()
        val signer = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            .signingInfo!!.apkContentsSigners.single()
        val sha1 = MessageDigest.getInstance("SHA-1").digest(signer.toByteArray())
        val expected = sha1.joinToString("") { String.format("%02X", it.toInt() and 0xff) }

        val signature = TamperCheck.getApplicationSignature(context)!!
        assertEquals(expected, signature)
        val form = Regex("[0-9A-F]{40}")
        assertTrue(form.matches(signature))
        assertTrue(TamperCheck.SIGNATURES.all { form.matches(it) })
        // the check compares exactly this form with the list: not a release certificate here
        assertFalse(TamperCheck.validateAppSignature(context))
    }
}
