/*
 * Hands every hostname check to the verifier that HttpsURLConnection reports as default. That
 * verifier is fetched again on each call, so a later change to the default applies to later
 * checks.
 */
package com.syvanor.helpers.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks hostnames with the platform's default verifier.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
