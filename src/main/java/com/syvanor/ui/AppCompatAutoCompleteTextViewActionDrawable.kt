/*
 * Auto-complete text field that keeps its own references to the compound drawables passed through
 * setCompoundDrawables and tests each ACTION_DOWN touch against their bounds. The touch point is
 * stored before any test; a hit is reported to the DrawableClickListener with the drawable's side,
 * and every path ends in the normal text-view touch handling.
 */
package com.syvanor.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class AppCompatAutoCompleteTextViewActionDrawable(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatAutoCompleteTextView(context, attrs) {
    enum class DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

    fun interface DrawableClickListener {
        fun onClick(target: DrawablePosition)
    }

    private var clickListener: DrawableClickListener? = null

    /**
     * Set from the last ACTION_DOWN, truncated to whole pixels in view coordinates.
     */
    var actionX: Int = 0

    var actionY: Int = 0
    private var drawableBottom: Drawable? = null
    private var drawableLeft: Drawable? = null
    private var drawableRight: Drawable? = null
    private var drawableTop: Drawable? = null

    @Suppress("finalizeDeprecation")
    fun finalize() {
        drawableRight = null
        drawableBottom = null
        drawableLeft = null
        drawableTop = null
    }

    fun setDrawableClickListener(listener: DrawableClickListener) {
        clickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event)
        }
        actionX = event.x.toInt()
        actionY = event.y.toInt()
        if (drawableBottom != null && drawableBottom!!.bounds.contains(actionX, actionY)) {
            clickListener?.onClick(DrawablePosition.BOTTOM)
        }
        if (drawableTop != null && drawableTop!!.bounds.contains(actionX, actionY)) {
            clickListener?.onClick(DrawablePosition.TOP)
        }
        if (drawableLeft != null) {
            val bounds = drawableLeft!!.bounds
            // Touch margin of 20 dp rounded to pixels: at density 2.0 this is (40 + 0.5).toInt() =
            // 40.
            val fuzz = (20 * resources.displayMetrics.density + 0.5).toInt()

            var newX = actionX
            var newY = actionY
            if (!bounds.contains(newX, newY)) {
                // Shift the touch point up and left by the touch margin
                val shiftedX = actionX - fuzz
                val shiftedY = actionY - fuzz
                if (shiftedX > 0) {
                    newX = shiftedX
                }
                if (shiftedY > 0) {
                    newY = shiftedY
                }
                // y is capped at x, so a touch at (30, 100) with margin 40 becomes (30, 60) and
                // then ends as (30, 30).
                if (newX < newY) {
                    newY = newX
                }
            }
            if (bounds.contains(newX, newY)) clickListener?.onClick(DrawablePosition.LEFT)
        }
        if (drawableRight != null) {
            val bounds =
                drawableRight!!.bounds

            val newX = actionX + 13
            val newY = actionY - 13
            // x is measured from the right edge after a 13-pixel shift: with width 300 and a touch
            // at x 290 this gives 300 - 303 = -3, which becomes 10, while y falls back to the raw
            // touch when the shifted value is not positive.
            val fromRight = width - newX

            if (bounds.contains(
                if (fromRight <= 0) fromRight + 13 else fromRight,
                if (newY <= 0) actionY else newY,
            )) clickListener?.onClick(DrawablePosition.RIGHT)
            return super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?,
    ) {
        // Only non-null arguments replace a stored drawable, so passing null keeps the earlier
        // reference here while the view itself receives the null.
        if (left != null) {
            drawableLeft = left
        }
        if (right != null) {
            drawableRight = right
        }
        if (top != null) {
            drawableTop = top
        }
        if (bottom != null) {
            drawableBottom = bottom
        }
        super.setCompoundDrawables(left, top, right, bottom)
    }
}
