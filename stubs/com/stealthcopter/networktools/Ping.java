/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. Ping: pings one address `times`
 * times (0 = until cancelled) `delayMillis` apart, either once on the calling thread (doPing())
 * or on a background thread reporting each result and the final stats to a PingListener.
 */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingOptions;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;
import com.stealthcopter.networktools.ping.PingTools;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private String addressString;
    private InetAddress address;
    private final PingOptions options = new PingOptions();
    private int delayMillis = 0;
    private int times = 1;
    private volatile boolean cancelled;

    private Ping() {
    }

    public static Ping onAddress(String address) {
        Ping ping = new Ping();
        ping.addressString = address;
        return ping;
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

    public Ping setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /** Number of pings; 0 pings until cancel(). */
    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    private InetAddress resolve() throws UnknownHostException {
        if (address == null) address = InetAddress.getByName(addressString);
        return address;
    }

    /** One ping on the calling thread. */
    public PingResult doPing() throws UnknownHostException {
        cancelled = false;
        return PingTools.doPing(resolve(), options);
    }

    /** Pings on a new thread, reporting to the listener. */
    public Ping doPing(final PingListener listener) {
        cancelled = false;
        new Thread(() -> {
            InetAddress ia;
            try {
                ia = resolve();
            } catch (UnknownHostException e) {
                listener.onError(e);
                return;
            }
            long done = 0, lost = 0;
            float total = 0, min = -1, max = -1;
            while (!cancelled && (times == 0 || done < times)) {
                PingResult result = PingTools.doPing(ia, options);
                done++;
                if (result.isReachable) {
                    float t = result.timeTaken;
                    total += t;
                    if (min < 0 || t < min) min = t;
                    if (t > max) max = t;
                } else {
                    lost++;
                }
                listener.onResult(result);
                if (cancelled || (times != 0 && done >= times)) break;
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    break;
                }
            }
            listener.onFinished(new PingStats(ia, done, lost, total, min, max));
        }).start();
        return this;
    }
}
