/*
 * Touch handler whose behaviour is picked by kind. Kind 0 splits the ping button: a release on the
 * trailing icon area opens a popup of ping methods, with radio icons marking the current one, and
 * a release elsewhere either aborts a running ping or starts one. Any other kind shows the
 * pro-version toast.
 */
package com.syvanor.activities

import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import com.google.android.material.button.MaterialButton
import com.syvanor.R
import com.syvanor.data.PingMethod

internal class PingTouchListener(private val kind: Int, private val target: Any) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Only ACTION_UP acts and is consumed; down and move events fall through to return
                // false, so the view's own touch handling still runs.
                if (event.action == MotionEvent.ACTION_UP) {
                    val activity = target as PingActivity
                    val btnPing = activity.binding.btnPing as MaterialButton
                    // Touches on the trailing icon open the ping method menu
                    val rtl = btnPing.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    val drawableStart: Int =
                        if (rtl) btnPing.paddingLeft + btnPing.iconPadding * 2 + btnPing.iconSize else (btnPing.width
                                - btnPing.paddingRight
                                - (btnPing.iconPadding * 2 + btnPing.iconSize))
                    // Worked example: a 400 px button with 16 px right padding, 8 px icon padding
                    // and a 24 px icon gives 400 - 16 - (16 + 24) = 344, so releases at x 344 or
                    // more open the menu; in RTL layout the icon is on the left, so releases at x
                    // 16 + 16 + 24 = 56 or less open it.
                    if (if (rtl) event.x <= drawableStart else event.x >= drawableStart) {
                        // popupMenu is anchored on the ping button; its fields hold the menu that
                        // gets inflated, the popup helper and the item-click listener.
                        val menu = MenuBuilder(activity)
                        SupportMenuInflater(activity).inflate(R.menu.menu_ping_methods, menu)
                        val popupHelper = MenuPopupHelper(activity, menu, activity.binding.btnPing as MaterialButton)
                        // Icons are forced visible because the radio icons are the only mark of
                        // the current method.
                        popupHelper.setForceShowIcon(true)
                        val color = ContextCompat.getColor(activity, R.color.iconColor)
                        val itemIcmpPing = menu.findItem(R.id.menu_ping_icmp)
                        val itemTcpPing = menu.findItem(R.id.menu_ping_tcp)
                        val itemHttpPing = menu.findItem(R.id.menu_ping_http)
                        // If the runtime lacks the tint method, the NoSuchMethodError is swallowed
                        // and the icons keep their default tint.
                        try {
                            MenuItemCompat.setIconTintList(itemIcmpPing, ColorStateList.valueOf(color))
                            MenuItemCompat.setIconTintList(itemTcpPing, ColorStateList.valueOf(color))
                            MenuItemCompat.setIconTintList(itemHttpPing, ColorStateList.valueOf(color))
                        } catch (_: NoSuchMethodError) {
                        }

                        itemIcmpPing.setIcon(
                            if (activity.pingMethod == PingMethod.ICMP) R.drawable.ic_svg_radio_button_checked
                            else R.drawable.ic_svg_radio_button_unchecked
                        )
                        itemHttpPing.setIcon(
                            if (activity.pingMethod == PingMethod.HTTP) R.drawable.ic_svg_radio_button_checked
                            else R.drawable.ic_svg_radio_button_unchecked
                        )
                        itemTcpPing.setIcon(
                            if (activity.pingMethod == PingMethod.TCP) R.drawable.ic_svg_radio_button_checked
                            else R.drawable.ic_svg_radio_button_unchecked
                        )

                        // A pro-locked choice reaches setPingMethod, which returns early and
                        // leaves the method as it was.
                        val clickListener = PopupMenu.OnMenuItemClickListener { item ->
                            when (item.itemId) {
                                R.id.menu_ping_icmp -> activity.setPingMethod(PingMethod.ICMP)
                                R.id.menu_ping_tcp -> activity.setPingMethod(PingMethod.TCP)
                                R.id.menu_ping_http -> activity.setPingMethod(PingMethod.HTTP)
                            }
                            true
                        }
                        menu.setCallback(object : MenuBuilder.Callback {
                            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = clickListener.onMenuItemClick(item)
                            override fun onMenuModeChange(menu: MenuBuilder) {}
                        })
                        // Shown only when not already showing; the anchor check throws before
                        // showPopup can run without one.
                        if (!popupHelper.isShowing) {
                            if (!popupHelper.tryShow()) {
                                throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                            }
                        }
                    } else {
                        // Stop path: aborts in the view model, then resets pingRunning, the button
                        // and progress here.
                        if (activity.pingRunning) {
                            activity.viewModel.abortPing()
                            activity.pingRunning = false
                            (activity.binding.btnPing as MaterialButton).isEnabled = true
                            (activity.binding.btnPing as MaterialButton).setText(R.string.ping)
                            activity.setShowProgress(false)
                        } else {
                            // Starts a ping; doPing does its own validation.
                            activity.doPing()
                        }
                    }
                    return true
                }
            }
            else -> {
                (target as LocalNetworkActivity).toastMessageProVersion()
                // Runs for every event of the gesture and consumes it.
                return true
            }
        }
        // Reached by kind 0 on non-up events.
        return false
    }
}
