/*
 * Provides an address field that accepts an IPv4 address, an IPv6 address, a hostname or an IPv4
 * multi-address pattern, and changes its keyboard, character filter, hint, icon and suggestion
 * list to match the current type. The constructor inflates the layout, stores the button, edit
 * text and input layout in binding, and applies the starting type. After that, setFieldType
 * reconfigures everything whenever the type changes, whether the change comes from the button or
 * from setIP, setHostname, setIPv6 or setIPv4Multi. currentFieldType is shared with the input
 * filter, which reads it on every edit, and savedAddress carries text across type switches. A done
 * action on the keyboard is passed to the registered IPViewAction.
 */
package com.syvanor.ui

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.syvanor.R
import com.stealthcopter.networktools.IPTools
import com.syvanor.App
import com.syvanor.databinding.IpviewBinding
import com.syvanor.helpers.cacher.ValueCache

class IPView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Callback for the keyboard's done action; goPressed takes no arguments, so the receiver reads
     * the address back through getHost.
     */
    interface IPViewAction {
        fun goPressed()
    }

    private val binding: IpviewBinding
    /**
     * Set through setListener; while it is null, a done action is still consumed but nothing is
     * notified.
     */
    private var listener: IPViewAction? = null
    /**
     * Starts as IPv4, and the init block applies that type once. Assigning it directly does not
     * reconfigure the field; setFieldType both assigns it and reconfigures.
     */
    var currentFieldType: IPTYPE = IPTYPE.IPv4
    /**
     * Holds text taken out of the field when it does not fit the type being switched to, so a
     * later switch to a type it does fit can restore it.
     */
    var savedAddress: String? = null
    /**
     * Each of these sources has a values list that backs the dropdown for one type, and
     * the setters below pass new values to it through add.
     */
    private val ipAddressCache: ValueCache = App.get().cacheHelper.ipAddresses
    private val ipv6AddressCache: ValueCache = App.get().cacheHelper.ipv6Addresses
    private val hostNameCache: ValueCache = App.get().cacheHelper.hostNames

    init {
        // Inflated with attachToRoot false and then added by hand; the layout root must be a
        // LinearLayout, or the cast when building binding throws.
        val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.ipview, this, false)
        addView(view)
        // Each required child is looked up in the inflated view, and a missing one throws
        // NullPointerException naming its resource ID, so the failure happens here rather than on
        // first use.
        val inputTypeButton: ImageButton = ViewHelpers.findChildViewById(view, R.id.inputTypeButton) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inputTypeButton))
        val ipEditText: AppCompatAutoCompleteTextViewActionDrawable =
            ViewHelpers.findChildViewById(view, R.id.ipEditText) as AppCompatAutoCompleteTextViewActionDrawable?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ipEditText))
        val inputLayout: TextInputLayout = ViewHelpers.findChildViewById(view, R.id.ipEditTextInputLayout) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ipEditTextInputLayout))
        // Holds the views for later use: setFieldType and the getters read the edit text through
        // ipEditText, the button through inputTypeButton and the input layout through
        // ipEditTextInputLayout.
        binding = IpviewBinding(view as LinearLayout, inputTypeButton, ipEditText, inputLayout)
        inputTypeButton.setOnClickListener {
            // Move to next type
            var newIndex: Int = (currentFieldType.ordinal + 1) % IPTYPE.values().size
            // IPv4_MULTI is skipped by wrapping to index 0, so the button never selects it; only
            // setIPv4Multi enters that type.
            if (newIndex == IPTYPE.IPv4_MULTI.ordinal) newIndex = 0
            setFieldType(IPTYPE.values()[newIndex])
        }
        // Must run after binding is assigned, since setFieldType reads every view from it; this
        // call also installs the input filter and the first suggestion adapter.
        setFieldType(currentFieldType)

        ipEditText.setOnEditorActionListener { _, actionID: Int, _ ->
            var killEvent = false
            // Action ID 226 is handled exactly like IME_ACTION_DONE.
            if (actionID == EditorInfo.IME_ACTION_DONE || actionID == 226) {
                if (listener != null) listener!!.goPressed()
                killEvent = true
            }
            // Returning true consumes the action so the editor skips its default handling; any
            // other action ID returns false and is left to that default.
            killEvent
        }
    }

    /**
     * Set the field type
     *
     * @param type the filed type, MAY NOT BE null
     */
    private fun setFieldType(type: IPTYPE) {
        // Assigned first, so the filter lambda, which reads currentFieldType on every edit,
        // already applies the new type's character rules to the setText calls below.
        currentFieldType = type
        when (type) {
            IPTYPE.IPv4 -> {
                // The current text, or savedAddress when the field is empty, is kept only if it is
                // a valid IPv4 address; otherwise it is stored in savedAddress and the field is
                // cleared. For example, switching from IPv6 with fe80::1 in the field stores
                // fe80::1 and empties the field, and switching back to IPv6 restores it.
                var text: String? = binding.ipEditText.text.toString()
                if (TextUtils.isEmpty(text)) {
                    text = savedAddress
                }
                if (!IPTools.isIPv4Address(text)) {
                    savedAddress = text
                    binding.ipEditText.setText("")
                } else {
                    binding.ipEditText.setText(text)
                    val ipEditText = binding.ipEditText
                    // Puts the cursor after the restored text so typing continues at the end.
                    ipEditText.setSelection(ipEditText.length())
                }
                binding.inputTypeButton.setImageResource(R.drawable.ic_ipv4)
                binding.ipEditTextInputLayout.hint = context.getString(R.string.ip_address)
                binding.ipEditText.keyListener = DigitsKeyListener.getInstance(
                    "0123456789.",
                )
                binding.ipEditText.inputType = InputType.TYPE_CLASS_PHONE
                binding.ipEditText.setRawInputType(InputType.TYPE_CLASS_PHONE)
            }

            IPTYPE.IPv6 -> {
                // Same store-or-restore step as the IPv4 branch, judged by IPv6 validity instead.
                var ipv6Text: String? = binding.ipEditText.text.toString()
                if (TextUtils.isEmpty(ipv6Text)) {
                    ipv6Text = savedAddress
                }
                if (!IPTools.isIPv6Address(ipv6Text)) {
                    savedAddress = ipv6Text
                    binding.ipEditText.setText("")
                } else {
                    binding.ipEditText.setText(ipv6Text)
                    val ipEditText = binding.ipEditText
                    ipEditText.setSelection(ipEditText.length())
                }
                binding.inputTypeButton.setImageResource(R.drawable.ic_ipv6)
                binding.ipEditTextInputLayout.hint = context.getString(R.string.hint_ip_v6)
                binding.ipEditText.inputType = InputType.TYPE_TEXT_VARIATION_URI
                binding.ipEditText.keyListener =
                    TextKeyListener.getInstance(false, TextKeyListener.Capitalize.NONE)
            }

            // Hostname mode keeps whatever text is present and checks nothing, so text carried
            // over from another type stays in the field; an empty field gets savedAddress back.
            IPTYPE.HOSTNAME -> {
                val hostText = binding.ipEditText
                if (TextUtils.isEmpty(hostText.text)) hostText.setText(savedAddress)
                binding.inputTypeButton.setImageResource(R.drawable.ic_hostname)
                binding.ipEditTextInputLayout.hint = context.getString(R.string.hostname)
                binding.ipEditText.inputType = InputType.TYPE_TEXT_VARIATION_URI
                binding.ipEditText.keyListener =
                    TextKeyListener.getInstance(false, TextKeyListener.Capitalize.NONE)
            }

            // Allows commas, hyphens and asterisks in addition to IPv4 digits and dots; like
            // HOSTNAME, this branch leaves the current text as it is.
            IPTYPE.IPv4_MULTI -> {
                binding.inputTypeButton.setImageResource(R.drawable.ic_ipv4)
                binding.ipEditTextInputLayout.hint = context.getString(R.string.ip_address)
                binding.ipEditText.keyListener = DigitsKeyListener.getInstance(
                    "0123456789.,-*",
                )
                binding.ipEditText.inputType = InputType.TYPE_CLASS_PHONE
                binding.ipEditText.setRawInputType(InputType.TYPE_CLASS_PHONE)
            }
        }
        // Reinstalled on every type change, and it replaces all existing filters on the field.
        setInputFilter(binding.ipEditText)
        val adapter: ArrayAdapter<String>
        // Each type gets its own suggestion list; IPv4_MULTI falls to the else branch, which
        // removes the adapter so no suggestions appear.
        when (currentFieldType) {
            IPTYPE.IPv4 -> {
                adapter = ArrayAdapter(context, R.layout.simple_drop_down, ipAddressCache.values)
                binding.ipEditText.setAdapter(adapter)
            }

            IPTYPE.IPv6 -> {
                adapter = ArrayAdapter(context, R.layout.simple_drop_down, ipv6AddressCache.values)
                binding.ipEditText.setAdapter(adapter)
            }

            IPTYPE.HOSTNAME -> {
                adapter = ArrayAdapter(context, R.layout.simple_drop_down, hostNameCache.values)
                binding.ipEditText.setAdapter(adapter)
            }
            else -> binding.ipEditText.setAdapter(null as ArrayAdapter<String>?)
        }
    }

    /**
     * Builds a filter that checks each inserted chunk against the current type. Returning null
     * keeps the chunk unchanged, and returning an empty string drops the whole chunk, not just the
     * offending character.
     */
    private fun setInputFilter(view: AutoCompleteTextView) {
        // setup input filter
        val filter = InputFilter { source: CharSequence, start: Int, end: Int, _: Spanned?, _: Int, _: Int ->
            when (currentFieldType) {
                IPTYPE.IPv4 -> {
                    for (i in start until end) {
                        if (source[i] == '*' ||
                            source[i] == '-' ||
                            source[i] == ','
                        ) {
                            return@InputFilter ""
                        }
                    }
                    null
                }

                IPTYPE.IPv6 -> {
                    for (i in start until end) {
                        // Only hexadecimal digits and colons pass, so a dot anywhere in the
                        // inserted text drops all of it.
                        if ("0123456789abcdefABCDEF:"
                                .indexOf(source[i]) == -1
                        ) {
                            return@InputFilter ""
                        }
                    }
                    null
                }

                IPTYPE.IPv4_MULTI -> {
                    for (i in start until end) {
                        // Accepts a slash in addition to the characters the IPv4_MULTI key
                        // listener allows.
                        if ("0123456789.,-*/"
                                .indexOf(source[i]) == -1
                        ) {
                            return@InputFilter ""
                        }
                    }
                    null
                }

                // Hostname text passes unfiltered.
                IPTYPE.HOSTNAME -> null
            }
        }
        view.filters = arrayOf(filter)
    }

    /**
     * Returns the inner edit text so callers can change it directly; text set this way still
     * passes the installed filter but does not change the type.
     */
    fun getEditText(): EditText {
        return binding.ipEditText
    }

    /**
     * Returns the raw field text, with no validation against currentFieldType.
     */
    fun getHost(): String {
        return binding.ipEditText.text.toString()
    }

    fun setHostname(hostname: String) {
        // Switches to HOSTNAME before setting the text, so the hostname is not checked by the
        // previous type's character rules.
        setFieldType(IPTYPE.HOSTNAME)
        binding.ipEditText.setText(hostname)
        // Passes the hostname to the hostname suggestion source.
        hostNameCache.add(hostname)
    }

    fun setIP(ip: String) {
        if (IPTools.isIPv4Address(ip)) {
            setFieldType(IPTYPE.IPv4)
            binding.ipEditText.setText(ip)
            ipAddressCache.add(ip)
        } else if (IPTools.isIPv6Address(ip)) {
            setIPv6(ip)
        } else {
            setHostname(ip)
        }
    }

    fun setIPv4Multi(ip: String) {
        setFieldType(IPTYPE.IPv4_MULTI)
        binding.ipEditText.setText(ip)
        // Passes the value to the same source that backs the IPv4 dropdown.
        ipAddressCache.add(ip)
    }

    fun setIPv6(ip: String) {
        // The type is set before the text so the IPv6 filter governs the inserted address.
        setFieldType(IPTYPE.IPv6)
        binding.ipEditText.setText(ip)
        ipv6AddressCache.add(ip)
    }

    fun setListener(l: IPViewAction) {
        listener = l
    }
}
