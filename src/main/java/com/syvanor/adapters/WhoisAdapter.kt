/*
 * Shows whois results in one of two modes chosen by classId. With 0, the list holds
 * android.util.Pair entries of label and value strings, rendered as HTML in row_whois rows. With
 * any other value, it holds plain strings shown trimmed in row_simple_text rows. The same classId
 * switch runs in onCreateViewHolder and onBindViewHolder, so the holder created always matches the
 * cast made at bind time. The list's element type must match classId, or the casts throw.
 */
package com.syvanor.adapters

import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvanor.ui.ViewHelpers
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.adapters.viewholders.SimpleTextViewHolder
import com.syvanor.adapters.viewholders.WhoisViewHolder
import com.syvanor.databinding.RowWhoisBinding
import com.syvanor.ui.ActionTableCardViewClickListener

class WhoisAdapter(
    private val context: BaseActivity,
    private val whoisInfos: ArrayList<*>,
    private val classId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both branches return the list size, so the count does not depend on the mode.
     */
    override fun getItemCount(): Int {
        return when (classId) {
            0 -> {
                whoisInfos.size
            }

            else -> {
                whoisInfos.size
            }
        }
    }

    /**
     * Ids equal positions in both modes.
     */
    override fun getItemId(position: Int): Long {
        return when (classId) {
            0 -> {
                position.toLong()
            }

            else -> {
                position.toLong()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (classId) {
            0 -> {
                val viewHolder = holder as WhoisViewHolder
                // Both halves are cast with as String, so a null first or second throws when the
                // row is bound.
                val label = (whoisInfos[position] as Pair<*, *>).first as String
                val value = (whoisInfos[position] as Pair<*, *>).second as String
                // Trimming treats every char up to ' ' as blank
                if (!TextUtils.isEmpty(label.trim { it <= ' ' })) {
                    // With label "Registrar" and value "Acme", this shows "<b>Registrar:</b>
                    // Acme". A blank value leaves the label bold with no colon, and a blank label
                    // shows the value alone. Both are inserted as is, so any markup inside them is
                    // rendered.
                    if (!TextUtils.isEmpty(value.trim { it <= ' ' }))
                        viewHolder.binding.whoisValue.text =
                            HtmlCompat.fromHtml("<b>$label:</b> $value", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    else
                        viewHolder.binding.whoisValue.text =
                            HtmlCompat.fromHtml("<b>$label</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    viewHolder.binding.whoisValue.text = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                // A click action is attached only to rows with a non-blank value; it receives the
                // untrimmed label and value. A blank row drops the one a recycled row had.
                if (!TextUtils.isEmpty(value.trim { it <= ' ' })) {
                    viewHolder.itemView.setOnClickListener(
                        ActionTableCardViewClickListener(
                            context,
                            label,
                            value
                        )
                    )
                } else viewHolder.itemView.setOnClickListener(null)
            }

            else -> {
                val viewHolder = holder as SimpleTextViewHolder
                val data = whoisInfos[position] as String
                // Only the displayed text is trimmed; a tap opens the host-name menu for the raw
                // string.
                viewHolder.binding.whoisValue.text = data.trim { it <= ' ' }

                viewHolder.itemView.setOnClickListener(
                    ActionTableCardViewClickListener(
                        context,
                        "domain", data
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (classId) {
            0 -> {
                // Each mode inflates its own layout and fails fast with the resource name if its
                // single text view is absent.
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_whois, parent, false)
                val whoisValue: TextView? = ViewHelpers.findChildViewById(view, R.id.whoisValue)
                if (whoisValue == null) {
                    val resourceName = view.resources.getResourceName(R.id.whoisValue)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                WhoisViewHolder(
                    RowWhoisBinding(
                        view as LinearLayout,
                        whoisValue,
                        0
                    )
                )
            }

            else -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_simple_text, parent, false)
                val simpleText: TextView? = ViewHelpers.findChildViewById(view, R.id.simpleText)
                if (simpleText == null) {
                    val resourceName = view.resources.getResourceName(R.id.simpleText)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Both modes wrap their view in RowWhoisBinding, with the last argument 0 or 1
                // matching the mode; SimpleTextViewHolder reads this simpleText view through
                // binding.whoisValue.
                SimpleTextViewHolder(
                    RowWhoisBinding(
                        view as LinearLayout,
                        simpleText,
                        1
                    )
                )
            }
        }
    }
}
