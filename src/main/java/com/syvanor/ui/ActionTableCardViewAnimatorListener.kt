/*
 * Dispatches animation frames to one of three targets by classId, casting target to the matching
 * type.
 */
package com.syvanor.ui

import android.animation.ValueAnimator
import com.google.android.material.card.MaterialCardViewHelper
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.material.textfield.EndIconDelegate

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
			1 -> {
				val helper = target as MaterialCardViewHelper
				val progress = animation.animatedValue as Float
				// A progress of 0.5 gives an icon alpha of 127.
				helper.checkedIcon.alpha = (255.0f * progress).toInt()
				helper.checkedAnimationProgress = progress
			}
			else -> {
				// Any other classId is treated as a dropdown end-icon delegate, so target must be
				// one.
				val delegate: EndIconDelegate = target as DropdownMenuEndIconDelegate
				val alpha = animation.animatedValue as Float
				delegate.endIconView.alpha = alpha
			}
		}
    }

}
