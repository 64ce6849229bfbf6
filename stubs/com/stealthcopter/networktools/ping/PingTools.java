/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. PingTools: one ICMP echo through the
 * system ping binary (ping6 for IPv6), reading "time=" from its output; if the binary cannot be
 * run or fails, InetAddress.isReachable is timed instead.
 */
package com.stealthcopter.networktools.ping;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingTools {
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+) ?ms");

    private PingTools() {
    }

    public static PingResult doPing(InetAddress ia, PingOptions options) {
        if (ia == null) {
            PingResult result = new PingResult(null);
            result.error = "No address";
            return result;
        }
        try {
            return doNativePing(ia, options);
        } catch (InterruptedException e) {
            PingResult result = new PingResult(ia);
            result.error = "Interrupted";
            Thread.currentThread().interrupt();
            return result;
        } catch (IOException e) {
            return doJavaPing(ia, options);
        }
    }

    private static PingResult doNativePing(InetAddress ia, PingOptions options)
            throws IOException, InterruptedException {
        int seconds = Math.max(1, options.getTimeoutMillis() / 1000);
        String cmd = ia instanceof Inet6Address ? "ping6" : "ping";
        Process process = new ProcessBuilder(cmd, "-c", "1", "-W", String.valueOf(seconds),
                ia.getHostAddress()).redirectErrorStream(true).start();
        PingResult result = new PingResult(ia);
        int exit;
        try (InputStream in = process.getInputStream()) {
            result.fullString = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            exit = process.waitFor();
        } finally {
            process.destroy();
        }
        // 1 = no reply; anything else without a reply means ping itself failed (e.g. no permission)
        if (exit > 1) throw new IOException(result.fullString);
        Matcher m = TIME.matcher(result.fullString);
        if (m.find()) {
            result.isReachable = true;
            result.timeTaken = Float.parseFloat(m.group(1));
        } else if (result.fullString.contains("100% packet loss")) {
            result.error = "Timed Out";
        } else {
            String out = result.fullString.trim();
            result.error = out.isEmpty() ? "Ping failed" : out.substring(out.lastIndexOf('\n') + 1);
        }
        return result;
    }

    private static PingResult doJavaPing(InetAddress ia, PingOptions options) {
        PingResult result = new PingResult(ia);
        try {
            long start = System.nanoTime();
            result.isReachable = ia.isReachable(options.getTimeoutMillis());
            result.timeTaken = (System.nanoTime() - start) / 1e6f;
            if (!result.isReachable) result.error = "Timed Out";
        } catch (IOException e) {
            result.error = "IOException: " + e.getMessage();
        }
        return result;
    }
}
