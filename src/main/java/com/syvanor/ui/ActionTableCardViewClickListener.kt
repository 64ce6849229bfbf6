/*
 * One click listener for three kinds of table cells; the constructor used sets classId and stores
 * its arguments in the untyped first, second and third fields, which onClick casts back by kind.
 * Kind 0 forwards the tap to a TableItem's own action. Kinds 1 and 2 build a menu of follow-up
 * options for a value, kind 1 reading third as a DNS record type and kind 2 as a field label, then
 * show it. Copying is offered only when no hostname or IP option was added.
 */
package com.syvanor.ui

import android.content.Context
import android.view.View
import com.syvanor.R
import com.syvanor.ui.dialog.ContextMenuStringAction
import com.syvanor.ui.ViewHelpers.addBrowserOption
import com.syvanor.ui.ViewHelpers.addClipboardOption
import com.syvanor.ui.ViewHelpers.addOptionsFromHostnames
import com.syvanor.ui.ViewHelpers.addOptionsFromIPs
import java.util.Locale

class ActionTableCardViewClickListener : View.OnClickListener {
    private val classId: Int
    private val first: Any
    private val second: Any
    private val third: String?
    constructor(tableItem: TableItem, actionTableCardView: ActionTableCardView, text: String?) {
        classId = 0
        first = tableItem
        second = actionTableCardView
        third = text
    }

    /**
     * Kind 1: valueLabel is the record type; the context comes second in the parameter list,
     * unlike kind 2.
     */
    constructor(valueLabel: String?, context: Context, value: String) {
        classId = 1
        first = context
        second = value
        third = valueLabel
    }

    /**
     * Kind 2: label is the field label and must not be null, since onClick asserts it.
     */
    constructor(context: Context, label: String?, value: String) {
        classId = 2
        first = context
        second = value
        third = label
    }

    override fun onClick(v: View) {
        when(classId) {
            // The row's clickListenerAction must be non-null; ActionTableCardView only attaches
            // this listener when it is.
            0 -> {
                (first as TableItem).clickListenerAction!!.invoke(
                    (second as ActionTableCardView).context,
                    third
                )
            }

            1 -> {
                // A record type of "!" opens no menu at all.
                if (third == "!") {
                    return
                }
                val context = first as Context
                val value = (second as String)

                val builder = SelectionDialog(context)
                // Cleared by every branch that adds lookup options, so the clipboard entry shows
                // only for values with nothing else to offer.
                var copy = true

                // TXT and any unlisted type keep copy true, so they only get the clipboard option.
                when (third) {
                    "A" -> {
                        addOptionsFromIPs(context, builder, listOf(value))
                        copy = false
                    }

                    "AAAA" -> {
                        addOptionsFromIPs(context, builder, listOf(value))
                        copy = false
                    }

                    "TXT" -> {

                    }

                    "MX" -> {
                        // An MX value such as "10 mail.example.com." splits into priority and
                        // host, so the lookup runs on "mail.example.com"; a value without a space
                        // keeps copy true.
                        val mxParts = value.split(" ").toTypedArray()
                        if (mxParts.size > 1) {
                            addOptionsFromHostnames(
                                context,
                                builder,
                                listOf(removeTrailingDot(mxParts[1]))
                            )
                            copy = false
                        }
                    }

                    "NS" -> {
                        addOptionsFromHostnames(
                            context,
                            builder,
                            listOf(removeTrailingDot(value))
                        )
                        copy = false
                    }

                    "SOA" -> {
                        // Every space-separated part ending in a dot counts as a hostname, so
                        // "ns1.example.com. hostmaster.example.com. 1 7200" gives two hosts; if
                        // none match, an empty list is passed and copy stays true.
                        val soaParts = value.split(" ").toTypedArray()
                        val strings: MutableList<String> = ArrayList()
                        for (part: String in soaParts) {
                            if (part.endsWith(".")) {
                                strings.add(removeTrailingDot(part))
                                copy = false
                            }
                        }
                        addOptionsFromHostnames(context, builder, strings)
                    }
                }

                if (copy) {
                    addClipboardOption(context, builder, value)
                }

                builder.show()
            }

            else -> {
                val context = first as Context
                val label = third!!
                val value = (second as String)

                val builder = SelectionDialog(context)
                var copy = true

                // Lowercasing with Locale.ROOT keeps matching independent of the device language;
                // labels must then match exactly, brackets included.
                when (label.lowercase(Locale.ROOT)) {
                    "domain" -> {
                        addOptionsFromHostnames(context, builder, listOf(value))
                        copy = false
                    }

                    "domain name" -> {
                        addOptionsFromHostnames(context, builder, listOf(value))
                        copy = false
                    }

                    "[domain name]" -> {
                        addOptionsFromHostnames(context, builder, listOf(value))
                        copy = false
                    }

                    "ip address" -> {
                        addOptionsFromIPs(context, builder, listOf(value))
                        copy = false
                    }

                    "name server" -> {
                        addOptionsFromHostnames(context, builder, listOf(value))
                        copy = false
                    }

                    "registrar whois server" -> {
                        addOptionsFromHostnames(context, builder, listOf(value))
                        copy = false
                    }

                    "nserver" -> {
                        addOptionsFromHostnames(context, builder, listOf(value))
                        copy = false
                    }

                    "[name server]" -> {
                        addOptionsFromHostnames(context, builder, listOf(value))
                        copy = false
                    }
                }

                if (value.contains("https://") || value.contains("http://")) {
                    var url = value.substring(value.indexOf("http"))
                    addBrowserOption(context, builder, url)
                }

                // The email option needs both an email-like label and an "@" in the value; the
                // phone option below needs only the label.
                if ((containsIgnoreCase(label, "email") || containsIgnoreCase(
                        label,
                        "e-mail"
                    ))
                    && value.contains("@")) {
                    val title: String = context.getString(R.string.email)
                    builder.addOption(
                        R.drawable.ic_svg_email,
                        ContextMenuStringAction(8, context, value),
                        title
                    )
                }

                if (containsIgnoreCase(label, "phone") || containsIgnoreCase(label, "fax")) {
                    val title: String = context.getString(R.string.phone) + " " + value
                    builder.addOption(
                        R.drawable.ic_svg_call,
                        ContextMenuStringAction(1, context, value),
                        title
                    )
                }

                // Browser, email and phone options do not clear copy, so those values still get
                // the clipboard entry.
                if (copy) {
                    addClipboardOption(context, builder, value)
                }

                builder.show()
            }
        }
    }
}
