/*
 * Shows an upgrade screen with a pager of slides from UpgradeViewPagerAdapter, a button that
 * closes it and a button that opens IAPActivity to buy. The overrides turn off the in-app purchase
 * check, the drawer and settings for this screen. binding is only assigned inside getBinding, so
 * onCreate must run that step through super.onCreate before it uses the views.
 */
package com.syvanor.activities

import android.animation.ArgbEvaluator
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.syvanor.R
import com.syvanor.adapters.UpgradeViewPagerAdapter
import com.syvanor.databinding.ActivityUpgradeBinding

class UpgradeActivity : BaseActivity() {

    /**
     * Returns true so this screen opts out of the base class's in-app purchase check.
     */
    override fun disableIAPCheck() = true

    override fun isDrawerEnabled() = false

    override fun hasSettings() = false

    private lateinit var binding: ActivityUpgradeBinding

    override fun getBinding(): ViewBinding {
        binding = ActivityUpgradeBinding.inflate(layoutInflater)
        return binding
    }

    private val argbEvaluator = ArgbEvaluator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.upgradeNoThanks.setOnClickListener {
            finish()
        }
        binding.upgradePurchase.setOnClickListener {
            startActivity(Intent(this, IAPActivity::class.java))
        }
        val sliderAdapter = UpgradeViewPagerAdapter(this)
        // Horizontal padding of 75 pixels on each side narrows the area each slide fills within
        // the pager.
        binding.viewPager.setPadding(75, 0, 75, 0)
        binding.viewPager.adapter = sliderAdapter

        val colors = intArrayOf(
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4)
        )

        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        }
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }
}
