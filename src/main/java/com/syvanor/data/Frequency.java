/*
 * Names the Wi-Fi radio bands the program tells apart, with UNKNOWN for anything else.
 */
package com.syvanor.data;

import kotlin.enums.EnumEntries;

public enum Frequency {
    TWO_FOUR_GHZ,
    FIVE_GHZ,
    SIX_GHZ,
    UNKNOWN;
    /**
     * Built once from values() at class load, in declaration order.
     */
    @org.jetbrains.annotations.NotNull()
    private static final EnumEntries<Frequency> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    
    Frequency() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static EnumEntries<Frequency> getEntries() {
        return entries;
    }
}
