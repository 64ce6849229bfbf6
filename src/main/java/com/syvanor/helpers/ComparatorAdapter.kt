/*
 * Adapts captured functions to Comparator, with classId deciding whether captured is a
 * two-argument function returning a Number or an array of selectors compared in turn.
 */
package com.syvanor.helpers

import java.util.Comparator

class ComparatorAdapter(private val classId: Int, private val captured: Any?) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(first: Any?, second: Any?): Int {
        return when (classId) {
            // Narrows the function's Number result to Int, so a two-argument function such as
            // FilePathComparison with id 0 can be wrapped here.
            0 -> ((captured as (Any?, Any?) -> Any?).invoke(first, second) as Number).toInt()
            else -> {
                // Compares by each selector in turn until one of them differs
                val selectors = captured as Array<(Any?) -> Any?>
                // Stays 0 when every selector ties or the array is empty, so such elements compare
                // equal.
                var result = 0
                for (selector in selectors) {
                    val compareValues = compareValues(
                        selector(first) as Comparable<*>?,
                        selector(second) as Comparable<*>?
                    )
                    if (compareValues != 0) {
                        result = compareValues
                        break
                    }
                }
                result
            }
        }
    }
}
