/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. ARPInfo: the IP-to-MAC table of the
 * kernel, read from /proc/net/arp, or from `ip neigh show` where that file cannot be read.
 */
package com.stealthcopter.networktools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ARPInfo {
    private static final String NO_MAC = "00:00:00:00:00:00";

    private ARPInfo() {
    }

    /** IP to lower-case MAC of every complete entry of /proc/net/arp. */
    public static HashMap<String, String> getAllIPAndMACAddressesInARPCache() {
        HashMap<String, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && parts[3].matches("..(:..){5}") && !parts[3].equals(NO_MAC)) {
                    map.put(parts[0], parts[3].toLowerCase());
                }
            }
        } catch (IOException e) {
            return getAllIPAndMACAddressesFromIpCommand();
        }
        return map;
    }

    /** Same table from `ip neigh show` ("IP dev IF lladdr MAC STATE"). */
    public static HashMap<String, String> getAllIPAndMACAddressesFromIpCommand() {
        HashMap<String, String> map = new HashMap<>();
        try {
            Process process = new ProcessBuilder("ip", "neigh", "show").start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+");
                    for (int i = 1; i + 1 < parts.length; i++) {
                        if (parts[i].equals("lladdr") && !parts[i + 1].equals(NO_MAC)) {
                            map.put(parts[0], parts[i + 1].toLowerCase());
                        }
                    }
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException ignored) {
        }
        return map;
    }
}
