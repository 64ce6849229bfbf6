/*
 * Stand-in for an obfuscated Play Billing class (com.google.android.gms.internal.play_billing), which
 * is not served here: only the method that com/google/gson/stream/EnumUnboxingLocalUtility.kt
 * (helpers left in the app sources, used by nothing) compiles against. It answers 0.
 */
package com.google.android.gms.internal.play_billing;

public final class zzbf {
    private zzbf() {
    }

    public static int zzx(int value) {
        return 0;
    }
}
