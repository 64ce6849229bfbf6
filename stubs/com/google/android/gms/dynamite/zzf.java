/*
 * Stand-in for an obfuscated Play services class (com.google.android.gms.dynamite), which is not
 * served here: only the type that androidx/lifecycle/viewmodel/CreationExtras.java (measurement code
 * left in the app sources, used by nothing) compiles against.
 */
package com.google.android.gms.dynamite;

public class zzf {
}
