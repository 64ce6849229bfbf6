/*
 * Provides the shared shell that every screen extends: a navigation drawer, toolbar menu, progress
 * bar, snackbar messages, theme handling and pro-status tracking. Each subclass supplies its
 * content through getBinding and its behaviour through small open hooks. onCreate applies the
 * theme before super.onCreate, inflates the root layout, fills the drawer's tool list and embeds
 * the subclass view. It then sets up the drawer toggle, the rating prompt and the purchase
 * observer, and onResume attaches the drawer click handlers. The hooks (isDrawerEnabled,
 * disableIAPCheck, requiresProVersion, showClear, hasSettings, getSettingsPage) are read during
 * creation, navigation and menu building to choose transitions, drawer locking and menu items.
 */
package com.syvanor.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.google.android.material.snackbar.Snackbar
import com.syvanor.helpers.IntentHelpers
import com.syvanor.App
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.settings.SettingsActivity
import com.syvanor.activities.settings.SettingsBottomSheetFragment
import com.syvanor.activities.settings.SettingsPage
import com.syvanor.adapters.ToolAdapter
import com.syvanor.databinding.SyvanorActivityBinding
import com.syvanor.viewmodel.IAPViewModel
import com.stealthcopter.networktools.IPTools

import com.syvanor.data.ToolList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.syvanor.adapters.viewholders.DrawerHost
import com.syvanor.helpers.cacher.ValueCache

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {

    /**
     * onCreate hands tools to ToolAdapter and sets its onChanged to a callback that redraws that
     * adapter.
     */
    val tools = ToolList()
    val settings = Settings(false)
        
    /**
     * These four fields are read from App.instance while the activity is being constructed, so
     * App.instance must already exist before any subclass is instantiated.
     */
    val ipAddressCache: ValueCache = App.instance.cacheHelper.ipAddresses
    val ipv6AddressCache: ValueCache = App.instance.cacheHelper.ipv6Addresses
    val macAddressCache: ValueCache = App.instance.cacheHelper.macAddresses
    val hostNameCache: ValueCache = App.instance.cacheHelper.hostNames

    /**
     * Accepts only strings that IPTools recognises as IPv4. Anything else is logged and reported
     * as false without touching the cache; otherwise the result is whatever ipAddressCache.add
     * returns.
     */
    fun addIp(ip: String?): Boolean {
        if (!IPTools.isIPv4Address(ip)) {
            Timber.w("IP is not valid: %s", ip)
            return false
        } else {
            return ipAddressCache.add(ip)
        }
    }

    /**
     * Routes by format: IPv4 strings go through addIp, IPv6 strings to ipv6AddressCache, and
     * everything else is treated as a hostname and stored in hostNameCache.
     */
    fun addIpOrHostname(ip: String?): Boolean {
        return if (IPTools.isIPv4Address(ip)) {
            addIp(ip)
        } else if (IPTools.isIPv6Address(ip)) {
            ipv6AddressCache.add(ip)
        } else {
            hostNameCache.add(ip)
        }
    }

    fun getHostnamesAndIps(): List<String> {
        // Joins the three lists in a fixed order: hostnames first, then IPv4 entries, then IPv6
        // entries.
        return listOf(hostNameCache.values, ipAddressCache.values, ipv6AddressCache.values).flatten()
    }
    
    var drawerToggle: ActionBarDrawerToggle? = null
    internal lateinit var rootBinding: SyvanorActivityBinding
    /**
     * Holds the theme value last applied by initTheme. onResume compares it with the stored
     * setting to detect a change made while this activity was in the background.
     */
    var currentTheme: String? = "0"

    lateinit var iapViewModel: IAPViewModel

    /**
     * Subclasses return their content binding here. onCreate adds its root to the content pane at
     * match-parent size, and null leaves the pane empty.
     */
    open fun getBinding(): ViewBinding? { return null }

    override fun onResume() {
        super.onResume()
        // If the theme setting changed since initTheme ran, the activity is recreated. The return
        // skips attaching listeners, because the new instance attaches them in its own onResume.
        if (currentTheme != Settings.getTheme()) {
            recreate()
            return
        }
        rootBinding.leftDrawer.leftMenuHome.setOnClickListener {
            val intent = Intent(this, StartActivity::class.java)
            // Tapping Home on the start screen only closes the drawer, so no second copy of that
            // screen is stacked.
            if (this !is StartActivity) {
                launchIntent(intent)
            } else {
                closeNavDraw()
            }
        }
        
        rootBinding.leftDrawer.leftMenuSettings.setOnClickListener {
            launchIntent(Intent(this, SettingsActivity::class.java))
        }
        
        rootBinding.leftDrawer.unlockProFeatures.setOnClickListener {
            if (this !is UpgradeActivity) {
                startActivity(Intent(this, UpgradeActivity::class.java))
            } else {
                closeNavDraw()
            }
        }

        rootBinding.leftDrawer.leftMenuFeatureRequest.setOnClickListener {
            launchIntent(Intent(this, FeedbackActivity::class.java))
        }

        rootBinding.leftDrawer.leftMenuCommunityForum.setOnClickListener {
            IntentHelpers.launchWeb(this, "https://forum.example")
        }
    }
    
    /**
     * Final, so subclasses cannot skip forwarding configuration changes to the drawer toggle.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    open fun setShowProgress(show: Boolean) {
        // Posting to the main dispatcher lets background coroutines call this.
        // invalidateOptionsMenu then rebuilds the menu so menu code can reflect the new progress
        // state.
        lifecycleScope.launch(Dispatchers.Main) {
            Timber.d("Setting progress: %s", show)
            if (show) {
                rootBinding.mainContent.clippedProgressBar.visibility = View.VISIBLE
            } else {
                rootBinding.mainContent.clippedProgressBar.visibility = View.GONE
            }
            invalidateOptionsMenu()
        }
    }

    fun closeNavDraw() {
        rootBinding.drawerLayout.closeDrawer(rootBinding.leftDrawer.root)
    }

    /**
     * Order matters here. The theme is set before super.onCreate so the style applies when the
     * window is built. rootBinding is inflated before anything touches the drawer or content pane,
     * and unlockProFeatures below depends on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Screens without a drawer slide in from the right and drawer screens fade; onBackPressed
        // uses the mirrored animations.
        if (!isDrawerEnabled()) {
            overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft)
        } else {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        }
        // start is false because the activity is not yet created, so theme "3" only sets the style
        // and does not recreate.
        initTheme(Settings.getTheme(), false)
        super.onCreate(savedInstanceState)

        rootBinding = SyvanorActivityBinding.inflate(layoutInflater)
        setContentView(rootBinding.root)
        // The theme has no action bar; the shell's toolbar carries the title, the drawer toggle
        // and the menu.
        setSupportActionBar(rootBinding.mainContent.toolbar)
        
        val toolAdapter = ToolAdapter(this, tools, javaClass, DrawerHost(this))
        // onChanged is replaced with a callback that refreshes the whole drawer list through
        // notifyDataSetChanged.
        tools.onChanged = { toolAdapter.notifyDataSetChanged() }

        rootBinding.leftDrawer.leftMenuToolsRecyclerView.layoutManager = LinearLayoutManager(this)
        rootBinding.leftDrawer.leftMenuToolsRecyclerView.adapter = toolAdapter
        rootBinding.leftDrawer.leftMenuToolsRecyclerView.isNestedScrollingEnabled = true
        rootBinding.leftDrawer.leftMenuToolsRecyclerView.visibility = View.VISIBLE

        getBinding()?.apply {
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            rootBinding.mainContent.contentPane.addView(root)
        }

        // Stored pro status is applied at once, so the drawer label is right before the purchase
        // check below reports back.
        if (Settings.getProVersion()) {
            unlockProFeatures(true)
        }

        // A pro-only screen still finishes creating; it only starts UpgradeActivity on top of
        // itself.
        if (requiresProVersion() && !Settings.getProVersion()) {
            startActivity(Intent(this, UpgradeActivity::class.java))
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Without a drawer the layout is locked closed and drawerToggle stays null. That is why
        // the toggle is dereferenced only behind isDrawerEnabled checks.
        if (!isDrawerEnabled()) {
            rootBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            drawerToggle =
                ActionBarDrawerToggle(this, rootBinding.drawerLayout, R.string.drawer_open, R.string.drawer_close)
            rootBinding.drawerLayout.addDrawerListener(drawerToggle!!)
        }

        // The count is incremented before the rating check, so the check below includes this
        // launch.
        val runCount = Settings.getPrefs().getInt("RUN_COUNT", 0)
        Settings.getPrefs().edit().putInt("RUN_COUNT", runCount + 1).apply()
        // Ask once for a rating after 5 days and more than 30 launches
        if (!Settings.getPrefs().getBoolean("SHOWN_RATING_DIALOG", false)) {
            val currentTimeMillis = System.currentTimeMillis()
            var launchTime = Settings.getPrefs().getLong("FIRST_RUN", 0L)
            // FIRST_RUN is written only once, on the first launch that finds it unset, so elapsed
            // time counts from that launch.
            if (launchTime == 0L) {
                launchTime = currentTimeMillis
                Settings.getPrefs().edit().putLong("FIRST_RUN", currentTimeMillis).apply()
            }

            // 432000000 ms is 5 × 86,400,000 ms, or five days. For example, first run on day 0 and
            // a launch on day 6 with RUN_COUNT now 31 passes both tests. The same launch on day 4,
            // or on day 6 with a count of 30, shows nothing.
            if (currentTimeMillis - launchTime > 432000000 && Settings.getPrefs().getInt("RUN_COUNT", 0) > 30) {
                // The flag is saved before the dialog is shown, so the prompt never returns,
                // whichever button is pressed.
                Settings.getPrefs().edit().putBoolean("SHOWN_RATING_DIALOG", true).apply()
                AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_rate_title)
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage(R.string.dialog_rate_message)
                    .setPositiveButton(R.string.dialog_rate_review) { _, _ ->
                        IntentHelpers.gotoStorePage(this)
                    }
                    .setNeutralButton(R.string.close) { _, _ -> }
                    .setNegativeButton(R.string.dialog_rate_support) { _, _ ->
                        startActivity(Intent(this, FeedbackActivity::class.java))
                    }
                    .show()
            }
        }

        // ViewModelProvider scopes the model to this activity, so it survives recreation such as
        // the theme recreate in onResume.
        iapViewModel = ViewModelProvider(this).get(IAPViewModel::class.java)
        // Screens whose disableIAPCheck returns true skip the automatic check. Their observer
        // below shows a message when the status changes instead.
        if (!disableIAPCheck()) {
            iapViewModel.checkForPurchase(false)
        }

        // Every status change relabels the drawer entry. The confirmation messages appear only on
        // screens where disableIAPCheck is true.
        iapViewModel.status.observe(this) {
            runOnUiThread {
                Timber.i("Observing changes to status")
                if (it.proVersion) {
                    unlockProFeatures(true)
                    if (disableIAPCheck()) {
                        toastMessage(R.string.access_components_now_pro)
                    }
                } else {
                    unlockProFeatures(false)
                    if (disableIAPCheck()) {
                        toastMessage(R.string.access_components_now_trial)
                    }
                }
            }
        }
    }

    /**
     * Each default hook picks out particular subclasses by type; any subclass can override it
     * instead.
     */
    open fun isDrawerEnabled(): Boolean {
        return this !is FeedbackActivity
    }

    open fun disableIAPCheck(): Boolean {
        return this is IAPActivity
    }

    open fun requiresProVersion(): Boolean {
        return this is PingGraphActivity
    }

    open fun showClear(): Boolean {
        return this is DNSLookupActivity
    }

    open fun hasSettings(): Boolean {
        return this !is IAPActivity
    }

    /**
     * Only relabels the drawer entry. An override that does not call super leaves the label
     * unchanged.
     */
    open fun unlockProFeatures(value: Boolean) {
        Timber.d("SyvaNor Pro: $value")
        if (value) {
            rootBinding.leftDrawer.unlockProFeatures.setText(R.string.pro_features_unlocked)
        } else {
            rootBinding.leftDrawer.unlockProFeatures.setText(R.string.unlock_pro_features)
        }
    }

    open fun getSettingsPage(): SettingsPage? {
        return null
    }

    open fun doExport() {}
    open fun clear() {}

    /**
     * Returning true always shows the menu, which stays empty when hasSettings is false. Share is
     * hidden here, so doExport is reachable only if a subclass makes menu_share visible itself.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (hasSettings()) {
            menuInflater.inflate(R.menu.menu_default, menu)
            menu.findItem(R.id.menu_share).isVisible = false
            menu.findItem(R.id.menu_clear).isVisible = showClear()
            // Tool settings appear only on screens whose getSettingsPage returns a page.
            menu.findItem(R.id.menu_tool_settings).isVisible = getSettingsPage() !== null
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isDrawerEnabled()) {
            // The drawer toggle handles the home button first on drawer screens; home falls
            // through to onBackPressed only when the toggle declines. drawerToggle is non-null
            // here because onCreate creates it whenever isDrawerEnabled is true.
            if (drawerToggle!!.onOptionsItemSelected(item)) {
                return true
            }
        }
        var intent: Intent? = null
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            
            R.id.menu_clear -> clear()
            R.id.menu_tool_settings -> showSettings(getSettingsPage(), null)
            R.id.menu_share -> doExport()
            // Only menu_settings sets intent. The other handled items run their action and still
            // return false.
            R.id.menu_settings -> intent = Intent(this, SettingsActivity::class.java)
        }
        if (intent != null) {
            startActivity(intent)
            return true
        }
        return false
    }

    /**
     * A null page does nothing. The page travels as its enum ordinal under arg_page, and the
     * fragment tag embeds the page name so each page gets a distinct tag.
     */
    internal fun showSettings(page: SettingsPage?, dismissCallback: (() -> Unit)?) {
        if (page == null) return
        val bundle = Bundle()
        bundle.putInt("arg_page", page.ordinal)
        val sheet = SettingsBottomSheetFragment().apply {
            arguments = bundle
            this.dismissCallback = dismissCallback
        }
        sheet.show(supportFragmentManager, "Settings${page}BottomSheet")
    }

    /**
     * Final. syncState runs after state restoration so the toggle icon matches the drawer's open
     * or closed state, and any exception here is caught so creation carries on.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        try {
            super.onPostCreate(savedInstanceState)
            if (drawerToggle != null) {
                drawerToggle!!.syncState()
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Closes the drawer and waits 250 ms so the close can animate before the intent starts.
     * Because this runs in lifecycleScope, the start is cancelled if the activity is destroyed
     * during the wait.
     */
    fun launchIntent(intent: Intent?) {
        lifecycleScope.launch {
            closeNavDraw()
            delay(250)
            startActivity(intent)
        }
    }

    fun toastMessageProVersion() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The keyboard is hidden first so it does not cover the snackbar; the Upgrade action
            // opens UpgradeActivity.
            hideKeyboard()
            val snackBar = Snackbar.make(rootBinding.mainContent.contentPane, rootBinding.mainContent.contentPane.resources.getText(R.string.pro_version_required),
                Snackbar.LENGTH_LONG)
            snackBar.duration = Snackbar.LENGTH_LONG
            snackBar.setAction(snackBar.context.getText(R.string.upgrade), View.OnClickListener {
                startActivity(Intent(this@BaseActivity, UpgradeActivity::class.java))
            })

            snackBar.setActionTextColor(ContextCompat.getColor(this@BaseActivity, R.color.colorPrimary))
            snackBar.show()
        }
    }

    fun toastMessage(resId: Int) {
        toastMessage(getString(resId))
    }

    /**
     * Acts only when a view has focus and is attached to a window. Focus then moves to the view
     * with id loseFocus, if the layout has one, so the edited field no longer holds it.
     */
    fun hideKeyboard() {
        Timber.d("hideKeyboard")

        // Check if no view has focus:
        val inputManager: InputMethodManager? = ContextCompat.getSystemService(this, InputMethodManager::class.java)
        val currentFocusedView: View? = currentFocus
        if (currentFocusedView != null) {
            val windowToken: IBinder = currentFocusedView.windowToken ?: return
            inputManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            val loseFocusView: View? = findViewById(R.id.loseFocus)
            loseFocusView?.requestFocus()
            loseFocusView?.requestFocusFromTouch()
        }
    }

    fun toastMessage(s: String?) {
        Timber.d("Toast: %s", s)
        // Null or empty strings are only logged, and no snackbar is shown.
        if (s != null && s.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.Main) {
                val snackBar = Snackbar.make(rootBinding.mainContent.contentPane, s, Snackbar.LENGTH_LONG)
                snackBar.duration = Snackbar.LENGTH_LONG
                snackBar.show()
            }
        }
    }

    fun toastMessageWithAction(s: String?, duration: Int, actionText: String, onClickListener: View.OnClickListener) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Unlike toastMessage, s must not be null, because it is asserted with !!.
            val snackBar = Snackbar.make(rootBinding.mainContent.contentPane, s!!, duration)
            snackBar.duration = duration
            snackBar.setAction(actionText, onClickListener)
            snackBar.show()
        }
    }

    /**
     * Final, so the exit animation always mirrors the entry chosen in onCreate: slide out to the
     * right on screens without a drawer, fade on the rest.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
        if (!isDrawerEnabled()) {
            overridePendingTransition(R.anim.slideinfromleft, R.anim.slideouttoright)
        } else {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        }
    }

    /** Shows a file picked in a file list (the /proc browser): its text, or a folder's entries. */
    fun fileSelected(file: java.io.File) {
        val text = try {
            if (file.isDirectory) file.list()?.sorted()?.joinToString("\n") ?: "" else file.readText()
        } catch (e: Exception) {
            e.message ?: e.toString()
        }
        AlertDialog.Builder(this).setTitle(file.path).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * "0", "1" and "2" set the app-wide night mode. "3" applies a style to this activity only, and
     * with start true it also recreates the activity so the style takes effect. Other values
     * change nothing, but they are still stored in currentTheme.
     */
    internal fun initTheme(theme: String, start: Boolean) {
        currentTheme = theme
        when (theme) {
            "0" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "1" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "2" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            "3" -> {
                setTheme(R.style.AppTheme_Dark_Hacker)
                if (start) {
                    recreate()
                }
            }
        }
    }
}
