/*
 * Text view styled as a colored chip. Both constructors build a rounded-rectangle
 * MaterialShapeDrawable from the chip corner radius and set it as the background with a default
 * fill. They also apply the chip text size, white text and padding. Later calls change only the
 * drawable's fill color, either from a given color resource or from a protocol label passed along
 * with the text.
 */
package com.syvanor.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syvanor.R

class ChipTextView : AppCompatTextView {
    companion object {
        /**
         * A single shared instance with wrap-content width and height, so any change to its
         * margins affects every view that uses it.
         */
        @JvmField
        val chipLayoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
    }

    /**
     * Assigned in initChip, which both constructors call, so setColor can rely on it being
     * initialised.
     */
    private lateinit var shapeDrawable: MaterialShapeDrawable

    constructor(context: Context) : super(context, null) {
        initChip()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initChip()
    }

    private fun initChip() {
        val radius =
            resources
                .getDimension(R.dimen.chip_corner_radius)
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // twice.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.chip_text_size),
        )
        setTextColor(ContextCompat.getColor(context, R.color.white_text))
        val defaultEdge =
            EdgeTreatment()
        val defaultEdge2 =
            EdgeTreatment()
        val defaultEdge3 =
            EdgeTreatment()
        val defaultEdge4 =
            EdgeTreatment()
        // One rounded treatment is shared by all four corners, while each corner gets its own size
        // object holding the same radius in pixels.
        val roundedCorner = RoundedCornerTreatment()
        val absoluteCornerSize = AbsoluteCornerSize(radius)
        val absoluteCornerSize2 = AbsoluteCornerSize(radius)
        val absoluteCornerSize3 = AbsoluteCornerSize(radius)
        val absoluteCornerSize4 = AbsoluteCornerSize(radius)
        val builder =
            ShapeAppearanceModel.Builder()
        builder.setTopLeftCorner(
            roundedCorner,
        )
        builder.setTopRightCorner(
            roundedCorner,
        )
        builder.setBottomRightCorner(
            roundedCorner,
        )
        builder.setBottomLeftCorner(
            roundedCorner,
        )
        builder.setTopLeftCornerSize(
            absoluteCornerSize,
        )
        builder.setTopRightCornerSize(
            absoluteCornerSize2,
        )
        builder.setBottomRightCornerSize(
            absoluteCornerSize3,
        )
        builder.setBottomLeftCornerSize(
            absoluteCornerSize4,
        )
        builder.setTopEdge(
            defaultEdge,
        )
        builder.setRightEdge(
            defaultEdge2,
        )
        builder.setBottomEdge(
            defaultEdge3,
        )
        builder.setLeftEdge(
            defaultEdge4,
        )
        val shapeAppearanceModel = builder.build()
        val padding =
            resources.getDimensionPixelSize(
                R.dimen.vsmall_padding,
            )
        val padding2 =
            resources.getDimensionPixelSize(
                R.dimen.micro_padding,
            )
        setPadding(padding, padding2, padding, padding2)
        shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.refresh_1))
        background = shapeDrawable
    }

    fun setColor(colorResId: Int) {
        shapeDrawable.setFillColor(ContextCompat.getColorStateList(context, colorResId))
    }

    fun setTextWithColor(text: String) {
        // Labels match exactly and case-sensitively, and http and https share green; any other
        // label, such as "HTTP" or "telnet", leaves the current fill unchanged rather than
        // restoring the default.
        when (text) {
            "ftp" -> setColor(R.color.chip_red)
            "ssh" -> setColor(R.color.chip_yellow)
            "http" -> setColor(R.color.chip_green)
            "ipv6" -> setColor(R.color.chip_purple)
            "upnp" -> setColor(R.color.chip_blue)
            "https" -> setColor(R.color.chip_green)
        }
        // The color is applied before the text, and the text is shown unchanged whichever label
        // matched.
        setText(text)
    }
}
