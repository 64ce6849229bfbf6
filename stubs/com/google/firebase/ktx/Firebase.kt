/*
 * Stand-in for the Firebase Kotlin entry point (com.google.firebase.ktx.Firebase), the receiver of
 * the stand-in extensions such as Firebase.crashlytics.
 */
package com.google.firebase.ktx

object Firebase
