/*
 * A card that inflates the shared action layout into itself, hides the row holder so no table rows
 * show, and puts the given title, possibly null, in the primary text.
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
    private val binding: CardActionBinding
    private val map = ConcurrentHashMap<Any, Any>()
    private val unknown = "Unknown"


    init {
        binding = CardActionBinding.inflate(
            LayoutInflater.from(context), this
        )
        binding.cardActionViewHolder.visibility = GONE

        binding.primaryText.text = title
    }
}
