/*
 * Small replacement for AndroidNetworkTools (com.stealthcopter.networktools), written for this
 * project because the library is not served by any registry. SubnetDevices: pings every address
 * of a list on a pool of noThreads threads; each one that answers becomes a Device with its ping
 * time, hostname and the MAC from the ARP table (read before and again after the sweep).
 */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.subnet.Device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SubnetDevices {

    public interface OnSubnetDeviceFound {
        void onDeviceFound(Device device);

        void onFinished(ArrayList<Device> devicesFound);
    }

    private final List<String> addresses;
    public int noThreads = 100;
    public int timeOutMillis = 2500;
    /** Read the ARP table with `ip neigh` instead of /proc/net/arp. */
    public boolean disableProcNetMethod;
    public OnSubnetDeviceFound listener;
    public ArrayList<Device> devicesFound;
    private volatile boolean cancelled;

    private SubnetDevices(List<String> addresses) {
        this.addresses = addresses;
    }

    public static SubnetDevices fromIPList(List<String> ipAddresses) {
        return new SubnetDevices(new ArrayList<>(ipAddresses));
    }

    /** Stops the scan: no device and no finish is reported after this. */
    public void cancel() {
        cancelled = true;
    }

    private HashMap<String, String> arpTable() {
        return disableProcNetMethod ? ARPInfo.getAllIPAndMACAddressesFromIpCommand()
                : ARPInfo.getAllIPAndMACAddressesInARPCache();
    }

    /** Starts the scan on a new thread and returns at once. */
    public SubnetDevices findDevices(final OnSubnetDeviceFound listener) {
        this.listener = listener;
        this.devicesFound = new ArrayList<>();
        cancelled = false;
        new Thread(() -> {
            HashMap<String, String> macs = arpTable();
            ExecutorService pool = Executors.newFixedThreadPool(noThreads);
            for (String address : addresses) {
                pool.execute(() -> pingDevice(address, macs));
            }
            pool.shutdown();
            try {
                pool.awaitTermination(10, TimeUnit.HOURS);
            } catch (InterruptedException e) {
                pool.shutdownNow();
                return;
            }
            HashMap<String, String> after = arpTable();
            synchronized (this) {
                if (cancelled) return;
                for (Device device : devicesFound) {
                    if (device.mac == null) device.mac = after.get(device.ip);
                }
                listener.onFinished(devicesFound);
            }
        }).start();
        return this;
    }

    private void pingDevice(String address, HashMap<String, String> macs) {
        if (cancelled) return;
        try {
            InetAddress ia = InetAddress.getByName(address);
            PingResult result = Ping.onAddress(ia).setTimeOutMillis(timeOutMillis).doPing();
            if (!result.isReachable) return;
            Device device = new Device(ia);
            device.mac = macs.get(device.ip);
            device.time = result.timeTaken;
            synchronized (this) {
                if (cancelled) return;
                devicesFound.add(device);
                listener.onDeviceFound(device);
            }
        } catch (UnknownHostException ignored) {
        }
    }
}
