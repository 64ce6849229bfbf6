/*
 * Wraps an X.509 certificate and, at construction, derives display strings for its holder, issuer,
 * dates, key and signature, plus a live status, a root/intermediate/leaf kind, and lists of common
 * names and DNS alternative names. Every value is computed once from the clock at creation, so
 * status and daysUntilExpiry go stale if the object is kept.
 */
package com.syvanor.helpers.network

import java.security.cert.X509Certificate
import java.util.StringTokenizer
import java.util.concurrent.TimeUnit

data class CertResult(val cert: X509Certificate) {

    val holder: String = cert.subjectDN.toString()
    val issuer: String = cert.issuerDN.toString()
    /**
     * Truncates toward zero, so 36 hours left gives 1 and 36 hours past expiry gives -1.
     */
    val daysUntilExpiry =
        TimeUnit.MILLISECONDS.toDays(cert.notAfter.time - System.currentTimeMillis())

    val status: String = when {
        System.currentTimeMillis() < cert.notBefore.time -> "Inactive \uD83D\uDFE1"
        System.currentTimeMillis() > cert.notAfter.time -> "Expired \uD83D\uDD34"
        else -> "Live \uD83D\uDFE2"
    }
    val serialNumber: String = cert.serialNumber.toString()
    val notBefore: String = cert.notBefore.toString()
    val notAfter: String = cert.notAfter.toString()
    val algorithm: String = cert.publicKey.algorithm
    val format: String = cert.publicKey.format
    val sigAlgName: String = cert.sigAlgName
    /**
     * basicConstraints is -1 for a non-CA certificate; a CA whose subject equals its issuer is
     * self-signed and counts as root, otherwise intermediate.
     */
    val type: CertType = when {
        cert.subjectDN.name == cert.issuerDN.name &&
                cert.basicConstraints != -1
        -> CertType.ROOT

        cert.subjectDN.name != cert.issuerDN.name &&
                cert.basicConstraints != -1
        -> CertType.INTERMEDIATE

        else
        -> CertType.LEAF
    }
    val principalNames: ArrayList<String> = ArrayList()
    val altNames: ArrayList<String> = ArrayList()

    init {


        // Get subject
        val tokenizer = StringTokenizer(cert.subjectX500Principal.name, ",")
        // Keeps the text after CN= from each comma-separated part, so several CN parts each add an
        // entry.
        while (tokenizer.hasMoreTokens()) {
            val token = tokenizer.nextToken()
            val part = token.trim()
            if (part.startsWith("CN=")) {
                principalNames.add(part.substring(3))
            }
        }

        val subjectNames = cert.subjectAlternativeNames
        // subjectNames can be null
        if (subjectNames != null) {
            for (value in subjectNames) {
                // Entry type 2 is dNSName in the GeneralName encoding; other kinds, such as IP
                // addresses, are skipped.
                val type = value[0] as Int
                if (type == 2) {
                    altNames.add(value[1] as String)
                }
            }
        }
    }
}
