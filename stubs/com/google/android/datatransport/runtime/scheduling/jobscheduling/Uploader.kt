/*
 * Compile-only stand-in of the data-transport uploader (its two stores), named by a dead library
 * branch of SettingsClickListener (see DataTransportStandIns.kt).
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling

class Uploader(val eventStore: Any, val clientHealthMetricsStore: Any)
