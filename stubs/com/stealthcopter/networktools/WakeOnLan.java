/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. WakeOnLan: sends the magic packet
 * (6 bytes 0xFF, then the 6-byte MAC 16 times: 102 bytes) by UDP to ip:port, `packets` times.
 */
package com.stealthcopter.networktools;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class WakeOnLan {
    public static final int DEFAULT_TIMEOUT_MILLIS = 10000;

    private WakeOnLan() {
    }

    public static void sendWakeOnLan(String ip, String mac, int port, int timeoutMillis, int packets)
            throws IOException {
        sendWakeOnLan(InetAddress.getByName(ip), mac, port, timeoutMillis, packets);
    }

    private static void sendWakeOnLan(InetAddress address, String mac, int port, int timeoutMillis,
                                      int packets) throws IOException {
        byte[] macBytes = getMacBytes(mac);
        byte[] bytes = new byte[6 + 16 * macBytes.length];
        for (int i = 0; i < 6; i++) bytes[i] = (byte) 0xff;
        for (int i = 6; i < bytes.length; i += macBytes.length) {
            System.arraycopy(macBytes, 0, bytes, i, macBytes.length);
        }
        DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, port);
        for (int i = 0; i < packets; i++) {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(timeoutMillis);
                socket.send(packet);
            }
        }
    }

    /** Six hex pairs separated by ':' or '-'. */
    private static byte[] getMacBytes(String mac) {
        if (mac == null || !mac.matches("[0-9A-Fa-f]{2}([:-][0-9A-Fa-f]{2}){5}")) {
            throw new IllegalArgumentException("Invalid MAC address");
        }
        byte[] bytes = new byte[6];
        String[] hex = mac.split("[:-]");
        for (int i = 0; i < 6; i++) bytes[i] = (byte) Integer.parseInt(hex[i], 16);
        return bytes;
    }
}
