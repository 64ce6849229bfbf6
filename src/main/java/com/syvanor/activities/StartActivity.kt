/*
 * Builds the start screen: one-off intro and dark-mode cards, the tool list, help links and the
 * logo, then checks for an app update at most once every fourteen days. onCreate runs each setup
 * step once, onResume replays the logo animation, and unlockProFeatures re-applies the pro-only
 * views and rebuilds the tool list. Card dismissal is stored by DismissCardRunnable, which reads
 * binding and settings from this activity. The settings object from BaseActivity is shared by
 * every step and decides which pro-only controls appear.
 */
package com.syvanor.activities

import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.syvanor.Article
import com.syvanor.R
import com.syvanor.adapters.ToolAdapter
import com.syvanor.databinding.ActivityStartBinding
import com.syvanor.ui.ActionCardView
import com.syvanor.ui.list.SimpleItemTouchHelperCallback
import com.syvanor.viewmodel.UpdateViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class StartActivity : BaseActivity() {
    /**
     * Set by getBinding, and reading it before that call throws because it is lateinit. It is
     * internal so DismissCardRunnable can remove dismissed cards from actionViewHolder.
     */
    internal lateinit var binding: ActivityStartBinding
    /**
     * Picks the drawable animateLogo loads next: false means the forward animation and true the
     * reverse, and each call flips it.
     */
    private var logoState = false

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires. It is handed to UpdateViewModel to launch the update flow,
     * and a non-OK result is only logged.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        if (it.resultCode != RESULT_OK) {
            Timber.e("In app update failed")
        }
    }

    override fun getBinding(): ViewBinding {
        // Inflated with no parent, so the root is not attached here; the same instance is stored
        // and returned.
        binding = ActivityStartBinding.inflate(
            layoutInflater,
            null,
            false
        ) // Initialize the binding property
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cards are added to actionViewHolder in call order, so INTRO appears above DARK_MODE, and
        // each is skipped once its flag has been dismissed.
        showCard(
            "INTRO",
            R.string.introduction,
            R.string.intro_text,
            null,
            null
        )

        // Dark mode once
        showCard(
            "DARK_MODE",
            R.string.dark_mode,
            R.string.dark_mode_text,
            if (settings.getProVersion()) R.string.enable else R.string.upgrade,
            Runnable {
                // Pro status is checked again at click time because the button label was chosen
                // when the card was built. Theme "1" is paired with night mode on, matching the
                // toggle below.
                if (settings.getProVersion()) {
                    settings.setTheme("1")
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    startActivity(Intent(this, UpgradeActivity::class.java))
                }
            }
        )

        setupStartTools()

        val helpArticles = listOf(
            Article(
                "Community Forum",
                "https://community.netscanner.example",
                R.drawable.ic_question_svg
            ),
            Article(
                "Frequently Asked Questions (FAQ)",
                "https://netscanner.example/faq",
                R.drawable.ic_svg_faq
            ),
            Article(
                "Guides",
                "https://netscanner.example/tag/guides",
                R.drawable.ic_svg_help
            ),
            Article(
                "What is a VPN?",
                "https://netscanner.example/vpn",
                R.drawable.ic_vpn_svg
            )
        )
        // Each article becomes a row inflated without a parent, with its icon on the start side
        // and a click that hands its URL to an ACTION_VIEW intent.
        for (article in helpArticles) {
            val buttonView = layoutInflater.inflate(R.layout.row_article, null, false) as TextView
            buttonView.text = article.title // Set the text for the button
            buttonView.setCompoundDrawablesWithIntrinsicBounds(article.drawable, 0, 0, 0)
            buttonView.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.link)))
            }
            // Add the button to the LinearLayout
            binding.articleHolder.addView(buttonView)
        }

        // Replay the logo animation when the logo is clicked.
        binding.logoHolder.setOnClickListener {
            // A zero delay replays the animation at once, and because animateLogo flips logoState,
            // repeated taps alternate between the forward and reverse animations.
            animateLogo(0)
        }

        // Check whether the apk signature was flagged as invalid.
        fun checkValidSignature() : Boolean {
            return settings.getPrefs().getBoolean("INVALID_SIGNATURE", false)
        }

        // The pirate logo shows only when the INVALID_SIGNATURE preference is true; a missing key
        // reads as false.
        binding.pirateLogo.visibility = if (checkValidSignature()) View.VISIBLE else View.GONE
        // The toggle and the upgrade button are never visible together, and unlockProFeatures
        // later sets both the same way from its result.
        binding.lightDarkToggle.visibility = if (settings.getProVersion()) View.VISIBLE else View.GONE
        binding.upgradeButton.visibility = if (settings.getProVersion()) View.GONE else View.VISIBLE

        // Set up the click listener
        binding.lightDarkToggle.setOnClickListener {
            Timber.d("Theme toggle click")
            // A stored theme of "0" switches to "1" with night mode on. Any other stored value
            // switches to "0" with night mode off.
            val darkMode = settings.getTheme() == "0"
            if (darkMode) {
                settings.setTheme("1")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                settings.setTheme("0")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        // Handle button click
        binding.upgradeButton.setOnClickListener {
            startActivity(Intent(this, UpgradeActivity::class.java))
        }


        // Init in app update checker
        val updateModel = ViewModelProvider(this)[UpdateViewModel::class.java]
        updateModel.updateAvailable.observe(this) {
            Timber.d("Update available: %s", it)
        }
        // A missing UPDATE_CHECK_TIME_APP reads as 0, so the difference is the whole current epoch
        // time and the check runs.
        val timeSinceLastCheck = System.currentTimeMillis() - updateModel.settings.getPrefs().getLong("UPDATE_CHECK_TIME_APP", 0)
        Timber.v("Difference since last app update check %d", timeSinceLastCheck)
        // 7 * 2 * 86400000 ms is 1,209,600,000 ms, or fourteen days; the product fits in an Int
        // and is compared with the Long difference.
        if (timeSinceLastCheck > (7 * 2 * 86400000)) {
            Timber.d("Staring update check")
            val updateCheck = AppUpdateManagerFactory.create(this)
            // The success listener runs on the main thread, so the view model gets the info, the
            // manager and the launcher where UI work is allowed; only success is handled here.
            updateCheck.appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                updateModel.handleUpdateInfo(appUpdateInfo, updateCheck, activityResultLauncher)
            }
        } else {
            Timber.d("Not performing update check as shown recently")
        }
    }

    override fun onResume() {
        super.onResume()
        logoState = false // Animation alternates then lands on same as onCreate so init back to false
        // A 150 ms delay starts the forward animation shortly after the screen appears, and since
        // onResume always follows onCreate, this is also the first play.
        animateLogo(150)
    }

    override fun unlockProFeatures(successful: Boolean) {
        super.unlockProFeatures(successful)
        // Visibility follows the result passed in rather than re-reading settings, and the tool
        // list is rebuilt so pro-only drag reordering gets set up.
        binding.lightDarkToggle.visibility = if (successful) View.VISIBLE else View.GONE
        binding.upgradeButton.visibility = if (successful) View.GONE else View.VISIBLE
        setupStartTools()
    }

    private fun setupStartTools() {
        // Each call creates a new ToolAdapter over tools and replaces the adapter on the list.
        val adapter = ToolAdapter(this, tools)
        val layoutManager = LinearLayoutManager(this)
        binding.toolsRecyclerView.layoutManager = layoutManager
        binding.toolsRecyclerView.setHasFixedSize(true)
        binding.toolsRecyclerView.isNestedScrollingEnabled = true
        binding.toolsRecyclerView.adapter = adapter
        binding.toolsRecyclerView.visibility = View.VISIBLE
        // Only pro users get drag reordering. The touch helper is attached and given to the
        // adapter, drag starts off, and the reorder button flips adapter.dragEnabled on each tap.
        if (settings.getProVersion()) {
            // Enable drag and drop of recycler view here
            val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(adapter)
            val touchHelper = ItemTouchHelper(callback)
            adapter.mItemTouchHelper = touchHelper
            touchHelper.attachToRecyclerView(binding.toolsRecyclerView)
            adapter.dragEnabled = false
            binding.toolsMenuReorderButton.visibility = View.VISIBLE
            binding.toolsMenuReorderButton.setOnClickListener {
                // Toggle drag and drop reordering
                adapter.dragEnabled = !adapter.dragEnabled
            }
        }
    }

    private fun animateLogo(startDelay: Long) {
        // The drawable comes from logoState before it is flipped: false loads avd_anim, and the
        // next call then loads avd_anim_rev.
        binding.logoImage.setImageResource(
            if (logoState) {
                R.drawable.avd_anim_rev
            } else {
                R.drawable.avd_anim
            }
        )
        logoState = !logoState
        val image = binding.logoImage.drawable
        // Only an Animatable drawable is started, and any other drawable stays still. The delay
        // runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        val animatable = image as? Animatable
        if (animatable != null) {
            lifecycleScope.launch {
                delay(startDelay)
                animatable.start()
            }
        }
    }

    /* Show a card with text to explain to users the apps basic functions */
    private fun showCard(settingsFlag: String, title: Int, content: Int, actionButtonText: Int?, actionButton: Runnable?) {
        // Show standard one-off dialogs
        val sp = settings.getPrefs()
        // Once a card is dismissed through DismissCardRunnable, it stays hidden on every later
        // launch, because nothing here clears its flag.
        if (sp.getBoolean("DIALOG_DISMISSED_$settingsFlag", false)) {
            return
        }
        val actionCard= ActionCardView(this, "${this.resources.getText(title)}")
        actionCard.map[""] = this.resources.getString(content)
        // display runs later from the view's message queue, after this method has finished
        // configuring and adding the card.
        actionCard.post { actionCard.display() }

        val dismissText = this.resources.getString(R.string.dismiss)
        val hideForever = DismissCardRunnable(this, actionCard, settingsFlag)
        val dismissButton = actionCard.binding.buttonAction1
        dismissButton.visibility = View.VISIBLE
        dismissButton.text = dismissText
        dismissButton.setOnClickListener { hideForever.run() }
        actionCard.binding.buttonPlusExpandHolder.visibility = View.VISIBLE
        actionCard.binding.paddingLayout.visibility = View.GONE
        if (actionButton != null) {
            // actionButtonText must be non-null whenever actionButton is, since it is forced with
            // !!.
            val actionText = this.resources.getText(actionButtonText!!).toString()
            val rightButton = actionCard.binding.buttonActionRight
            rightButton.visibility = View.VISIBLE
            rightButton.text = actionText
            rightButton.setOnClickListener { actionButton.run() }
        }
        // The card takes the full width and its own height; the default_padding margin
        // goes on the sides and bottom only, so stacked cards are spaced by their bottom margins.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val margin = actionCard.resources.getDimension(R.dimen.default_padding).toInt()
        params.setMargins(margin, 0, margin, margin)
        binding.actionViewHolder.addView(actionCard, params)
    }
}
