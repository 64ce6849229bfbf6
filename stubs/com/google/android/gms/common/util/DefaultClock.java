/*
 * Stand-in for Play services' com.google.android.gms.common.util.DefaultClock, which is not served
 * here: only the type that androidx/lifecycle/viewmodel/CreationExtras.java (measurement code left
 * in the app sources, used by nothing) compiles against.
 */
package com.google.android.gms.common.util;

public class DefaultClock {
}
