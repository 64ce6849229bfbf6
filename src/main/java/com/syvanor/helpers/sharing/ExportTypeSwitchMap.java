/*
 * Builds a table once, when the class loads, sized to the number of ExportType constants, with
 * entry 1 set to 1 and every other entry 0.
 */
package com.syvanor.helpers.sharing;

public abstract class ExportTypeSwitchMap {
    public static final int[] MAPPING;

    static {
        int[] mapping = new int[ExportType.values().length];
        try {
            // Touches the constant so a missing enum field is caught here
            ExportType plaintext = ExportType.PLAINTEXT;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        // Assigned even when the constant lookup failed, which leaves every entry at 0.
        MAPPING = mapping;
    }
}
