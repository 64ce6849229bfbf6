/*
 * When invoked, starts the stored intent from the card's context through safeStartActivity.
 */
package com.syvanor.ui

import android.content.Intent

class ActionTableCardViewStartActivity(private val actionTableCardView: ActionTableCardView, private val intent: Intent,) : () -> Unit {
    override fun invoke() {
        safeStartActivity(actionTableCardView.context, intent)
    }
}
