/*
 * Runs a WHOIS lookup for a typed or passed-in hostname and shows the parsed result as key/value
 * rows. Input validation and UI locking happen on the main thread, then a coroutine on the IO
 * dispatcher fetches the raw text and parses it line by line into an ordered list of pairs. Back
 * on the main thread that list feeds the recycler adapter and is also flattened into
 * resultsString, which decides whether the share menu item shows and what doExport sends. The
 * whoisLookupRunning flag keeps a second lookup from starting while one is in flight.
 */
package com.syvanor.activities

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import com.syvanor.activities.afterTextChanged
import com.syvanor.activities.onEnterPressedAction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvanor.helpers.sharing.launchShareIntent
import androidx.viewbinding.ViewBinding
import com.syvanor.R
import com.syvanor.adapters.WhoisAdapter
import com.syvanor.databinding.ActivityWhoisLookupBinding
import com.syvanor.helpers.http.ServiceUrls
import com.stealthcopter.networktools.IPTools
import com.syvanor.helpers.http.urlToString
import com.syvanor.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class WhoisLookupActivity : BaseActivity() {

    private lateinit var binding: ActivityWhoisLookupBinding

    /**
     * Newline-joined "key value" text of the last lookup; null or empty hides the share item and
     * makes doExport do nothing.
     */
    private var resultsString: String? = null

    /**
     * Set before the coroutine starts and cleared on the IO thread just before the switch back to
     * main.
     */
    private var whoisLookupRunning = false

    override fun getBinding(): ViewBinding {
        binding = ActivityWhoisLookupBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnWhoisLookup.setOnClickListener {
            doWhoisLookup()
        }
        binding.hostNameText.onEnterPressedAction {
            doWhoisLookup()
        }
        binding.whoisInformation.movementMethod = LinkMovementMethod.getInstance()

        // Re-evaluates share-item visibility on every edit through onPrepareOptionsMenu.
        binding.hostNameText.afterTextChanged {
            invalidateOptionsMenu()
        }

        // A hostname supplied in the intent starts a lookup right away; an empty or missing one
        // only fills the field.
        val hostnameIntent = intent.getStringExtra("ARG_HOSTNAME")
        binding.hostNameText.setText(hostnameIntent)
        if (!TextUtils.isEmpty(hostnameIntent)) {
            doWhoisLookup()
        }
    }

    override fun doExport() {
        if (resultsString?.isNotEmpty() == true) {
            resultsString?.let {
                this.launchShareIntent(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on each resume so hostnames added to the cache by earlier lookups appear as
        // suggestions.
        val hostNameAdapter = ArrayAdapter(this, R.layout.simple_drop_down, hostNameCache.values)
        binding.hostNameText.setAdapter(hostNameAdapter)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_share).isVisible = resultsString.isNotNullOrEmpty()
        return true
    }

    private fun doWhoisLookup() {
        if (whoisLookupRunning) {
            toastMessage("Already running, please wait")
            return
        }
        val hostname = binding.hostNameText.text.toString()
        if (hostname.isEmpty()) {
            toastMessage("Requires hostname")
            return
        }
        // Only IPv4 literals are rejected here; anything else is sent to the lookup.
        if (IPTools.isIPv4Address(hostname)) {
            toastMessage("Requires a hostname not an IP address")
            return
        }
        // Drops the previous rows so stale results aren't shown while the new lookup runs.
        binding.whoisRecyclerView.adapter = null
        hostNameCache.add(hostname)
        hideKeyboard()
        setShowProgress(true)
        binding.btnWhoisLookup.isEnabled = false

        whoisLookupRunning = true
        Timber.d("Performing Whois Lookup... %s", hostname)

        lifecycleScope.launch(Dispatchers.IO) {
            val lookupResult = "${ServiceUrls.whois}$hostname".urlToString()
            val parsedMap: ArrayList<Pair<String, String>> = arrayListOf()
            if (!TextUtils.isEmpty(lookupResult)) {
                for (line in lookupResult!!.split("\n")) {
                    when {
                        // The when order matters: a line matching several patterns takes the first
                        // branch that applies.
                        line.startsWith("%%") -> {
                            // Comment Ignore
                        }

                        // Stops parsing entirely, so nothing after a line starting with "--" is
                        // kept.
                        line.startsWith("--") -> {
                            break
                        }

                        line.contains("[") && line.contains("]") -> {
                            // Lines like [Key]          value
                            val endTagIndex = line.indexOf(']')
                            if (endTagIndex == line.length)
                                continue

                            val key = line.substring(1, endTagIndex)
                            // A line ending in ']' has no value and is skipped.
                            if (line.length - 1 == endTagIndex)
                                continue

                            val value = line.substring(endTagIndex + 1).trim { it <= ' ' }
                            parsedMap.add(Pair(key, value))
                        }

                        line.contains(":") -> {
                            // For "Registrar: X", colonIndex is 9, giving key "Registrar" and
                            // value "X"; only the first colon splits, so later colons stay in the
                            // value.
                            val colonIndex = line.indexOf(':')
                            val key = line.substring(0, colonIndex)
                            val value = line.substring(colonIndex + 1).trim { it <= ' ' }
                            parsedMap.add(Pair(key, value))
                        }

                        else -> {
                            // Unmatched lines become continuation rows with an empty key, but only
                            // after a first pair exists, so leading text before any key is
                            // dropped.
                            if (parsedMap.isNotEmpty()) {
                                parsedMap.add(Pair("", line.trim { it <= ' ' }))
                            }
                        }
                    }
                }
            }
            whoisLookupRunning = false
            withContext(Dispatchers.Main) {
                setShowProgress(false)
                binding.btnWhoisLookup.isEnabled = true
                // An empty-key pair yields a line starting with a space, e.g. Pair("", "bar")
                // becomes " bar".
                resultsString = parsedMap.map { "${it.first} ${it.second}" }.joinToString("\n")
                invalidateOptionsMenu()
                // An empty list covers both a blank response and a response with no parseable
                // lines.
                if (parsedMap.isEmpty()) {
                    toastMessage("Error looking up hostname")
                } else {
                    binding.whoisRecyclerView.layoutManager = LinearLayoutManager(this@WhoisLookupActivity)
                    binding.whoisRecyclerView.adapter = WhoisAdapter(this@WhoisLookupActivity, parsedMap, 0)
                    binding.whoisInformation.visibility = View.GONE
                }
            }
        }
    }
}
