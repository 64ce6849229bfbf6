/*
 * A two-argument function object whose behaviour is picked by classId: 0 compares two Files by
 * absolute path, and any other id casts its arguments and returns Unit.
 */
package com.syvanor.helpers

import android.content.Context
import java.io.File

class FilePathComparison(private val classId: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        return when (classId) {
            // Orders files by their absolute path
            0 -> {
                val o1 = first as File
                val o2 = second as File
                // Returns String.compareTo's negative, zero or positive Int, so it can back a sort
                // order; a non-File argument throws ClassCastException at the casts.
                o1.absolutePath.compareTo(o2.absolutePath)
            }
            // Callback that ignores its arguments
            else -> {
                first as Context
                second as String?
                Unit
            }
        }
    }
}
