/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. Device: one host found by a scan.
 */
package com.stealthcopter.networktools.subnet;

import java.net.InetAddress;

public class Device {
    public String ip;
    public String hostname;
    public String mac;
    /** Ping time in milliseconds. */
    public float time = 0;

    public Device(InetAddress ip) {
        this.ip = ip.getHostAddress();
        this.hostname = ip.getCanonicalHostName();
    }
}
