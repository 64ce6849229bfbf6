/*
 * Click listener that runs its stored function once per click; both classId branches do the same,
 * so classId does not change behaviour.
 */
package com.syvanor.ui

import android.view.View

class ActionTableCardViewFunctionClickListener : View.OnClickListener {
    private val classId: Int
    private val function: () -> Unit
    constructor(runnable: () -> Unit, classId: Int) {
        this.classId = classId
        function = runnable
    }

    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                function.invoke()
            }
            else -> {
                function.invoke()
            }
        }
    }
}
