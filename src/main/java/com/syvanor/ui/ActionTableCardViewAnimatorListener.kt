/*
 * Paints animation frames as a card's background colour (classId 0, target an ActionTableCardView);
 * other ids do nothing.
 */
package com.syvanor.ui

import android.animation.ValueAnimator

class ActionTableCardViewAnimatorListener(
	private val classId: Int,
	private val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (classId) {
			0 -> {
				// Kind 0 expects an Int colour value and paints the whole card background with it.
				val color = animation.animatedValue as Int
				(target as ActionTableCardView).setBackgroundColor(color)
			}
		}
    }

}
