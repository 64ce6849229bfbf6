/*
 * Compile-only stand-ins of the Firebase component types that the dead library branches of
 * ComponentMonitor$$ExternalSyntheticLambda0 name. The release build had merged the component
 * container into okhttp3.Request.Builder, which is why create takes one. Never built by the app.
 */
package com.google.firebase.components

import okhttp3.Request

fun interface ComponentFactory {
    fun create(builder: Request.Builder): Any
}

class Component(val factory: ComponentFactory)
