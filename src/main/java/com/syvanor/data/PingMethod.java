/*
 * Names the three ways a ping can be sent: ICMP, HTTP or TCP.
 */
package com.syvanor.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PingMethod {
    ICMP,
    HTTP,
    TCP;
    /**
     * A fixed list built from values() at class load, kept in declaration order.
     */
    @org.jetbrains.annotations.NotNull()
    private static final EnumEntries<PingMethod> entries = EnumEntriesKt.enumEntries(values());
    
    PingMethod() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static EnumEntries<PingMethod> getEntries() {
        return entries;
    }
}
