/*
 * Reads the signing certificate of the running package, hashes it with SHA-1 into hex text, and
 * checks that text against the fixed SIGNATURES list. validateAppSignature wraps
 * getApplicationSignature and turns a missing algorithm or an unknown package into false.
 */
package com.syvanor.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import timber.log.Timber
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object TamperCheck {
    val SIGNATURES: List<String> = listOf(
        "1DCBABFD5908DF9807079856945ECEB73D7D671D",
        "ACC48871EE3541FE6105428EB4A29A33AF61540D",
        "E0018FD722B97FF082B1A5E45B899DFAF36B1058"
    )

    public fun getApplicationSignature(context: Context): String? {
        // API 28 and later read apkContentsSigners from signingInfo, while older releases use the
        // deprecated signatures array.
        val packageInfo: Array<Signature> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo!!.apkContentsSigners
        } else {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures!!
        }
        Timber.d("Application signatures: %d", packageInfo.size)
        // Zero or several signers yield null, which SIGNATURES does not contain, so validation
        // then returns false.
        if (packageInfo.size != 1) {
            return null
        }
        val signature = packageInfo[0]
        val digest = MessageDigest.getInstance("SHA1")
        digest.update(signature.toByteArray())
        val sha1bytes = digest.digest()
        // Each digest byte becomes two uppercase hex digits, and the pieces are joined with no
        // separator, the form of the SIGNATURES entries.
        return sha1bytes.joinToString("") { byte -> "%02X".format(byte) }.uppercase()
    }

    fun validateAppSignature(context: Context): Boolean {
        return try {
            val appSignature = getApplicationSignature(context)
            Timber.w("Application signature: %s", appSignature)
            // Only the two caught exception types become false; any other exception thrown while
            // reading package info propagates to the caller.
            SIGNATURES.contains(appSignature)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            false
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }
}
