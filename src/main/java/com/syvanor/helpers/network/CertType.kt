/*
 * The place of a certificate in its chain, as CertResult decides it: a self-signed CA (ROOT),
 * another CA (INTERMEDIATE) or the server's own certificate (LEAF).
 */
package com.syvanor.helpers.network

enum class CertType { ROOT, INTERMEDIATE, LEAF }
