/*
 * Checked exception whose only addition is passing a message to Exception.
 */
package com.syvanor.helpers.network;

public final class DNSFetchException extends Exception {
    public DNSFetchException(String message) {
        super(message);
    }
}
