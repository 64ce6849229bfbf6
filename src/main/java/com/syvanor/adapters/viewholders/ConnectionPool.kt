/*
 * Tells a tool row which screen's drawer holds it: delegate is that BaseActivity, which closes its
 * drawer or launches the tool (ToolClickListener). R8 had merged this holder into
 * okhttp3.ConnectionPool; it keeps the name so callers only change their import line. classId is
 * an R8 artefact and unused.
 */
package com.syvanor.adapters.viewholders

class ConnectionPool(@Suppress("UNUSED_PARAMETER") classId: Int, val delegate: Any)
