/*
 * Lists the Wi-Fi security schemes the program can report and gives each one a display label
 * through toString, with UNKNOWN as the catch-all value.
 */
package com.syvanor.data;

import kotlin.enums.EnumEntries;

public enum EncryptionType {
    WPA3_SAE,
    WPA3,
    WPA2_PSK,
    WPA2_EAP,
    WPA2,
    WPA_PSK,
    WPA_EAP,
    WPA,
    WEP_104,
    WEP_40,
    WEP,
    WAPI,
    EIGHT_ZERO_TWO_ONE_X,
    OPEN,
    UNKNOWN;
    /**
     * Built once from values() during class initialization, so it keeps declaration order, and
     * getEntries returns this same list on every call.
     */
    @org.jetbrains.annotations.NotNull()
    private static final EnumEntries<EncryptionType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    
    EncryptionType() {
    }
    
    /**
     * Swaps underscores for hyphens and spells EIGHT_ZERO_TWO_ONE_X as "802.1X", so labels do not
     * round-trip through valueOf. WPA2_PSK prints "WPA2-PSK", but valueOf("WPA2-PSK") throws
     * IllegalArgumentException, so use name() when a stored value must be parsed back.
     */
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        switch (this) {
            case WPA3_SAE:
                return "WPA3-SAE";
            case WPA3:
                return "WPA3";
            case WPA2_PSK:
                return "WPA2-PSK";
            case WPA2_EAP:
                return "WPA2-EAP";
            case WPA2:
                return "WPA2";
            case WPA_PSK:
                return "WPA-PSK";
            case WPA_EAP:
                return "WPA-EAP";
            case WPA:
                return "WPA";
            case WEP_104:
                return "WEP-104";
            case WEP_40:
                return "WEP-40";
            case WEP:
                return "WEP";
            case WAPI:
                return "WAPI";
            case EIGHT_ZERO_TWO_ONE_X:
                return "802.1X";
            case OPEN:
                return "Open";
            case UNKNOWN:
                return "Unknown";
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
    
    @org.jetbrains.annotations.NotNull()
    public static EnumEntries<EncryptionType> getEntries() {
        return entries;
    }
}
