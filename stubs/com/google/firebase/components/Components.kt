/*
 * Compile-only stand-ins of the Firebase component types that the dead library branches of
 * SettingsClickListener name. Never built by the app.
 */
package com.google.firebase.components

interface ComponentContainer

fun interface ComponentFactory {
    fun create(container: ComponentContainer): Any
}

class Component(val factory: ComponentFactory)
