/*
 * Stand-in for an obfuscated Play services class (com.google.android.gms.common.internal), which is
 * not served here: the null check (Preconditions.checkNotNull) that
 * androidx/lifecycle/viewmodel/CreationExtras.java (measurement code left in the app sources, used
 * by nothing) compiles against.
 */
package com.google.android.gms.common.internal;

public final class zzah {
    private zzah() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
