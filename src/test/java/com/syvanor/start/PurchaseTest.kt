/*
 * Upgrade and purchase: the upgrade slides, Purchase opening IAPActivity, the
 * prices the store reports, a wrong promo code refused, and a purchase that the store does not
 * complete (the stand-in cancels it) leaving the app unpaid.
 */
package com.syvanor.start

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.IAPActivity
import com.syvanor.activities.UpgradeActivity
import com.syvanor.waitFor
import com.syvanor.allViews
import com.syvanor.texts
import com.syvanor.messages
import com.syvanor.waitForMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Test
    fun upgradeShowsItsSlidesAndPurchaseOpensTheStore() {
        val up = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        val pager = up.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.count)
        assertTrue(texts(pager).contains("Ping graph"))
        up.findViewById<Button>(R.id.upgradePurchase).performClick()
        assertEquals(IAPActivity::class.java.name, opened(up))
        up.findViewById<Button>(R.id.upgradeNoThanks).performClick()
        assertTrue(up.isFinishing)
    }

    @Test
    fun pricesShownAndAPurchaseStaysUnbought() {
        val iap = Robolectric.buildActivity(IAPActivity::class.java).setup().get()
        val lifetime = iap.findViewById<Button>(R.id.purchaseLifetime)
        waitFor("prices") { lifetime.text.toString() == "Lifetime: €4.99" }
        assertEquals("Monthly: €0.99", iap.findViewById<Button>(R.id.purchaseMonthly).text.toString())
        assertEquals("Six months: €4.49", iap.findViewById<Button>(R.id.purchaseSixMonthly).text.toString())
        // the message stays up: the end of the flow reads it again
        waitFor("the message") { "No purchase found: pro features stay locked." in messages(iap) }

        // the store's answer to the flow is only logged: listen to the log
        val log = ArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(log) { log.add(message) } }
        }
        Timber.plant(tree)
        try {
            lifetime.performClick()
            waitFor("the store's answer") { synchronized(log) { log.any { it.startsWith("Purchases updated: 1 ") } } }
        } finally {
            Timber.uproot(tree)
        }
        assertFalse(iap.iapViewModel.status.value!!.proVersion)
        assertFalse(Settings.getProVersion())
        // the flow ran without an error message
        assertEquals(listOf("No purchase found: pro features stay locked."), messages(iap).distinct())
    }

    @Test
    fun aWrongPromoCodeIsRefused() {
        val iap = Robolectric.buildActivity(IAPActivity::class.java).setup().get()
        val lifetime = iap.findViewById<Button>(R.id.purchaseLifetime)
        waitFor("prices") { iap.iapPrices != null }
        iap.findViewById<Button>(R.id.promoCodeButton).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        allViews(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("SUMMER2020")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForMessage(iap, "Invalid promo code")
        assertFalse(dialog.isShowing)
        assertFalse(iap.showPromotion)
        assertEquals("Lifetime: €4.99", lifetime.text.toString())
    }
}
