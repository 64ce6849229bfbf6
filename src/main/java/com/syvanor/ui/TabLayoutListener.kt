/*
 * Styles a TabLayout's tabs so the selected one is fully opaque with a primary-coloured icon and
 * the others are dimmed to 60% alpha with the default text tint. It also reports each newly
 * selected tab's position through onPageChanged. The init block applies this styling once at
 * construction, treating tab 0 as selected.
 */
package com.syvanor.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.syvanor.R

class TabLayoutListener(
    private val context: Context,
    tabLayout: TabLayout,
    private val onPageChanged: (tabIndex: Int) -> Unit
) : TabLayout.OnTabSelectedListener {

    init {
        tabLayout.run {
            tabSelected(getTabAt(0), true) // load first one

            for (x in 1..tabCount) {
                tabSelected(getTabAt(x), false) // load others
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tabSelected(tab, true)
        onPageChanged(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tabSelected(tab, false)
    }

    /**
     * Every step uses safe calls, so a null tab, view or icon is skipped without error.
     */
    private fun tabSelected(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.view?.alpha = if (selected) 1.0f else 0.6f
        tab?.icon?.setTint(ContextCompat.getColor(context, if (selected) R.color.colorPrimary else R.color.default_text))
    }

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

}
