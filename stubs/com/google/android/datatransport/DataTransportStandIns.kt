/*
 * Compile-only stand-ins of the Firebase data-transport types named by the dead library branches
 * (apply, execute) of SettingsClickListener. The library is not on the class
 * path and the app never builds these objects; they carry only the members those branches name.
 */
package com.google.android.datatransport

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
