/*
 * Holds a snapshot of a device's network state: connection type, link, mobile and Wi-Fi details,
 * location, root and VPN flags, and external addresses. Every field starts as null except the two
 * external address strings, which start empty. Each field has a plain getter and setter with no
 * validation or synchronization. getIsp, getLocation and getLocationAddress have no fields of
 * their own; they read through to the stored location object, so their results change whenever
 * setLocationObject replaces it.
 */
package com.syvanor.data;

import com.syvanor.helpers.ConnectionType;

public final class DeviceData {
    @org.jetbrains.annotations.Nullable()
    private java.lang.String hostname;
    @org.jetbrains.annotations.Nullable()
    private com.syvanor.helpers.ConnectionType activeConnection;
    @org.jetbrains.annotations.Nullable()
    private com.syvanor.data.ActiveLinkInfo activeLinkInfo;
    @org.jetbrains.annotations.Nullable()
    private com.syvanor.data.LocationObject locationObject;
    @org.jetbrains.annotations.Nullable()
    private com.syvanor.data.MobileInfo mobileInfo;
    @org.jetbrains.annotations.Nullable()
    private com.syvanor.data.WiFiInfo wifiInfo;
    /**
     * Boxed so it can hold a third state, null, besides true and false; unboxing it into a
     * primitive boolean while it is null throws NullPointerException.
     */
    @org.jetbrains.annotations.Nullable()
    private java.lang.Boolean isRooted;
    /**
     * Follows the same three-state rule as isRooted, so callers should check for null before
     * unboxing.
     */
    @org.jetbrains.annotations.Nullable()
    private java.lang.Boolean vpnActive;
    /**
     * Starts as an empty string rather than null, so a fresh instance returns a non-null value
     * before any setter runs; externalIPv6 below works the same way.
     */
    @org.jetbrains.annotations.NotNull()
    private java.lang.String externalIP = "";
    @org.jetbrains.annotations.NotNull()
    private java.lang.String externalIPv6 = "";
    
    public DeviceData() {
        super();
    }
    
    @org.jetbrains.annotations.Nullable()
    public final ConnectionType getActiveConnection() {
        return activeConnection;
    }
    
    public final void setActiveConnection(@org.jetbrains.annotations.Nullable()
    ConnectionType activeConnection) {
        this.activeConnection = activeConnection;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.syvanor.data.ActiveLinkInfo getActiveLinkInfo() {
        return activeLinkInfo;
    }
    
    public final void setActiveLinkInfo(@org.jetbrains.annotations.Nullable()
    com.syvanor.data.ActiveLinkInfo activeLinkInfo) {
        this.activeLinkInfo = activeLinkInfo;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getHostname() {
        return hostname;
    }
    
    public final void setHostname(@org.jetbrains.annotations.Nullable()
    java.lang.String hostname) {
        this.hostname = hostname;
    }
    
    /**
     * Reads through to the location object and returns null, not a placeholder, when no location
     * is set, unlike getLocation and getLocationAddress.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getIsp() {
        // Copies the field into a local once, so the null check and the call below use the same
        // reference even if the field is reassigned in between.
        com.syvanor.data.LocationObject locationObject = this.locationObject;
        return locationObject != null ? locationObject.getIsp() : null;
    }
    
    /**
     * Joins latitude and longitude with a bare comma and no space, so values 48.1 and 11.6 give
     * "48.1,11.6". Without a location object it returns the fixed text "Unknown", never null.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getLocation() {
        com.syvanor.data.LocationObject locationObject = this.locationObject;
        if (locationObject != null) {
            return locationObject.getLat() + "," + locationObject.getLon();
        }
        return "Unknown";
    }
    
    /**
     * Falls back to "Unknown" when no location is set; otherwise the result is whatever
     * locationText() returns, which is why the return is still marked nullable.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getLocationAddress() {
        com.syvanor.data.LocationObject locationObject = this.locationObject;
        if (locationObject != null) {
            return locationObject.locationText();
        }
        return "Unknown";
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.syvanor.data.LocationObject getLocationObject() {
        return locationObject;
    }
    
    public final void setLocationObject(@org.jetbrains.annotations.Nullable()
    com.syvanor.data.LocationObject locationObject) {
        this.locationObject = locationObject;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.syvanor.data.MobileInfo getMobileInfo() {
        return mobileInfo;
    }
    
    public final void setMobileInfo(@org.jetbrains.annotations.Nullable()
    com.syvanor.data.MobileInfo mobileInfo) {
        this.mobileInfo = mobileInfo;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.syvanor.data.WiFiInfo getWifiInfo() {
        return wifiInfo;
    }
    
    public final void setWifiInfo(@org.jetbrains.annotations.Nullable()
    com.syvanor.data.WiFiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getExternalIP() {
        return externalIP;
    }
    
    /**
     * The NotNull annotation is not checked at runtime, so a null passed here would be stored as
     * is.
     */
    public final void setExternalIP(@org.jetbrains.annotations.NotNull()
    java.lang.String externalIP) {
        this.externalIP = externalIP;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getExternalIPv6() {
        return externalIPv6;
    }
    
    public final void setExternalIPv6(@org.jetbrains.annotations.NotNull()
    java.lang.String externalIPv6) {
        this.externalIPv6 = externalIPv6;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Boolean getVpnActive() {
        return vpnActive;
    }
    
    public final void setVpnActive(@org.jetbrains.annotations.Nullable()
    java.lang.Boolean vpnActive) {
        this.vpnActive = vpnActive;
    }
    
    /**
     * The getter takes the field's name rather than getIsRooted, and its matching setter is
     * setRooted.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Boolean isRooted() {
        return isRooted;
    }
    
    public final void setRooted(@org.jetbrains.annotations.Nullable()
    java.lang.Boolean isRooted) {
        this.isRooted = isRooted;
    }
}
