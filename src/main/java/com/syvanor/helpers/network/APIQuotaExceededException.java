/*
 * Checked exception with no added members, so instances carry no message.
 */
package com.syvanor.helpers.network;

public final class APIQuotaExceededException extends Exception {

}
