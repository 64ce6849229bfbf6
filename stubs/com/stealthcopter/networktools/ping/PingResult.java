/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. PingResult: the outcome of one ping.
 */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {
    public final InetAddress ia;
    public boolean isReachable;
    public String error;
    /** Round-trip time in milliseconds. */
    public float timeTaken;
    /** Full output of the ping command, if it ran. */
    public String fullString;

    public PingResult(InetAddress ia) {
        this.ia = ia;
    }
}
