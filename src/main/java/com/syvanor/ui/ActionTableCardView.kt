/*
 * A card that shows a labelled two-column table. Callers register rows with addTextItem and may
 * add a title, icon and action buttons, but rows reach the screen only when redraw() rebuilds them
 * all from the stored map. Rows keep insertion order keyed by label, and empty values are skipped
 * at draw time. Taps go through ActionTableCardViewClickListener, which calls the row's own action
 * with this card's context and the row value.
 */
package com.syvanor.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.syvanor.R
import com.syvanor.databinding.CardActionBinding
import com.syvanor.databinding.RowTextBinding

class ActionTableCardView : CardView {
    /**
     * Always true here, so even-numbered visible rows always get the highlight colour.
     */
    private val stripedTable = true
    lateinit var binding: CardActionBinding
    /**
     * LinkedHashMap keeps rows in the order first added; adding again under the same label
     * replaces the value and settings but keeps the original position.
     */
    val map: MutableMap<String, TableItem> = LinkedHashMap()

    /**
     * A null icon leaves the title's drawable untouched, since setIcon is only called with a
     * non-null resource.
     */
    constructor(context: Context, title: String?, @DrawableRes icon: Int?) : super(context, null) {
        initBinding(context)
        setTitle(title)
        if (icon != null) {
            setIcon(icon)
        }
    }

    constructor(context: Context) : super(context, null) {
        initBinding(context)
    }

    /**
     * Must run before any setter, because every other method reads the lateinit binding; the sub
     * text and padding start hidden.
     */
    private fun initBinding(context: Context) {
        binding = CardActionBinding.inflate(
            LayoutInflater.from(context), this
        )
        binding.subText.visibility = GONE
        binding.paddingLayout.visibility = GONE
    }

    /**
     * Showing the first button also reveals its holder and hides the padding layout again, so a
     * repeat call only replaces the text and listener.
     */
    fun setAction1(@StringRes stringResource: Int, task: Runnable) {
        val string: String = context.getString(stringResource)
        binding.buttonAction1.visibility = VISIBLE
        binding.buttonAction1.text = string
        binding.buttonAction1.setOnClickListener { task.run() }
        binding.buttonPlusExpandHolder.visibility = VISIBLE
        binding.paddingLayout.visibility = GONE
    }

    /**
     * Takes a ready string rather than a resource id and changes only the second button's
     * visibility, text and listener.
     */
    fun setAction2(
        string: String?,
        task: Runnable
    ) {
        binding.buttonAction2.visibility = VISIBLE
        binding.buttonAction2.text = string
        binding.buttonAction2.setOnClickListener { task.run() }
    }

    private fun setIcon(@DrawableRes i: Int?) {
        if (i == null) {
            binding.primaryText.setCompoundDrawables(null, null, null, null)
        } else {
            val icon: Drawable? = ResourcesCompat.getDrawable(resources, i, null)
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its intrinsic size; if the resource yields null, the title gets no drawable.
            icon?.setBounds(
                0, 0, icon.intrinsicWidth,
                icon.intrinsicHeight
            )
            binding.titleRow.visibility = VISIBLE
            binding.primaryText.setCompoundDrawables(icon, null, null, null)
        }
    }

    fun setTitle(title: String?) {
        binding.primaryText.text = title
        // A null title leaves the title row at the visibility it was inflated with.
        if (title != null) {
            binding.titleRow.visibility = VISIBLE
        }
    }

    // Universal add Text Row
    fun addTextItem(
        @StringRes label: Int,
        value: String?,
        onClickAction: ((Context, String?) -> Unit)?
    ) {
        val labelString: String = context.getString(label)
        addTextItem(labelString, value, null, null, onClickAction)
    }

    //Shortcut overload method for when you don't need to customize
    fun addTextItem(
        title: String,
        value: String?,
        onClickAction: ((Context, String?) -> Unit)?
    ) {
        addTextItem(title, value, null, null, onClickAction)
    }

    // Main method to add a text item
    fun addTextItem(
        title: String,
        value: String?,
        @DrawableRes drawableRight: Int?,      // optional: drawable
        countryCode: String?,                // optional: country code for a flag
        onClickAction: ((Context, String?) -> Unit)? // optional: click action
    ) {
        val tableItem = TableItem(
            value,
            onClickAction,
            drawableRight,
            countryCode
        )
        map[title] = tableItem
    }

    /**
     * Rebuilds all rows from the map each time, so it can be called after any change without
     * duplicating rows.
     */
    fun redraw() {
        // Step 1: Remove all existing views from the holder
        binding.cardActionViewHolder.removeAllViews()

        // Step 2: Filter out items where value is null or empty
        val nonEmptyItems: List<Map.Entry<String, TableItem>> =
            ArrayList(map.entries.filter { (_, tableItem) ->
                tableItem.value != null && tableItem.value!!.isNotEmpty()
            })

        // Step 3: Iterate through each non-empty item and create a view
        for ((position, entry) in nonEmptyItems.withIndex()) {
            val (key, tableItem) = entry
            val label = key
            val text = tableItem.value

            // Step 3a: Inflate the base row layout
            val rowView = LayoutInflater.from(context).inflate(R.layout.row_text, null, false)

            // Step 3b: Bind views
            val rowBinding = RowTextBinding.bind(rowView)
            val cardActionViewHolder = rowBinding.root
            val flowLayout = rowBinding.clickableLayout
            val primaryText = rowBinding.leftText
            val secondaryText = rowBinding.rightText
            val imageHolder = rowBinding.rightImageView

            // Step 3c: Apply striped background if enabled
            if (stripedTable) {
                // position counts only rows that passed the filter, so visible rows 0, 2, 4 are
                // highlighted and hidden empty values never break the stripes.
                if (position % 2 == 0) {
                    cardActionViewHolder.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.transparent_highlight)
                    )
                }
            }

            // Step 4: Set label and value text
            primaryText.text = label
            secondaryText.text = text

            // Step 5a: Set centered vertical gravity for single-line text
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Adjust label gravity based on line breaks in the value
            layoutParams.gravity = if (secondaryText.text.contains("\n")) {
                Gravity.TOP
            } else {
                Gravity.CENTER_VERTICAL
            }

            // Apply layout parameters
            primaryText.layoutParams = layoutParams

            // Step 7: Optionally set: right image (drawable OR flag)
            if (tableItem.drawableIntRight != null) {
                imageHolder.setImageResource(tableItem.drawableIntRight)
                imageHolder.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.colorAccent)
                )
                imageHolder.visibility = VISIBLE
            }
            // The flag goes into the same image view as any right drawable and is loaded after it.
            if (tableItem.countryCode != null) {
                loadFlag(context, tableItem.countryCode!!, imageHolder)
            }

            // Step 8: Optionally set: Click listener
            if (tableItem.clickListenerAction != null) {
                // The listener is given the card rather than a context and reads the card's
                // context when the row is tapped.
                flowLayout.setOnClickListener(
                    ActionTableCardViewClickListener(
                        tableItem, this, text
                    )
                )
            }

            // Step 9: Add the complete row view to the card
            binding.cardActionViewHolder.addView(cardActionViewHolder)
        }
    }
}
