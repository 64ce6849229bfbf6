/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. Ping: one ping of an address on the
 * calling thread.
 */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingOptions;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingTools;

import java.net.InetAddress;

public class Ping {

    private InetAddress address;
    private final PingOptions options = new PingOptions();

    private Ping() {
    }

    public static Ping onAddress(InetAddress address) {
        Ping ping = new Ping();
        ping.address = address;
        return ping;
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        options.setTimeoutMillis(timeOutMillis);
        return this;
    }

    /** One ping on the calling thread. */
    public PingResult doPing() {
        return PingTools.doPing(address, options);
    }
}
