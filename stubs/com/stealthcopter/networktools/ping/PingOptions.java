/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. PingOptions: the reply timeout.
 */
package com.stealthcopter.networktools.ping;

public class PingOptions {
    private int timeoutMillis = 1000;

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /** At least one second, as ping waits whole seconds. */
    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = Math.max(timeoutMillis, 1000);
    }
}
