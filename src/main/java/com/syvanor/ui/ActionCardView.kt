/*
 * A card that inflates the shared action layout into itself, hides the row holder so no table rows
 * show, and puts the given title, possibly null, in the primary text.
 * display shows the texts put in map under the title.
 */
package com.syvanor.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.syvanor.databinding.CardActionBinding
import java.util.concurrent.ConcurrentHashMap

class ActionCardView(
    context: Context, title: String?
) :
    CardView(context, null) {
    val binding: CardActionBinding
    val map = ConcurrentHashMap<Any, Any>()
    private val unknown = "Unknown"


    init {
        binding = CardActionBinding.inflate(
            LayoutInflater.from(context), this
        )
        binding.cardActionViewHolder.visibility = GONE

        binding.primaryText.text = title
    }

    fun display() {
        binding.titleRow.visibility = if (binding.primaryText.text.isNullOrEmpty()) GONE else VISIBLE
        binding.subText.text = map.values.joinToString("\n")
        binding.subText.visibility = if (map.isEmpty()) GONE else VISIBLE
    }
}
