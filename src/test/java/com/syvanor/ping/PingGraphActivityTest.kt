/*
 * The ping graph: without pro it opens Upgrade; with pro (set by the test) it checks its inputs and
 * plots the pings of 127.0.0.1 with their statistics.
 */
package com.syvanor.ping

import android.view.View
import android.widget.*
import com.androidplot.xy.XYPlot
import com.syvanor.R
import com.syvanor.activities.*
import com.syvanor.waitFor
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PingGraphActivityTest {
    @After
    fun noPro() = Ui.setPro(false)

    @Test
    fun withoutProItOpensUpgrade() {
        val a = Robolectric.buildActivity(PingGraphActivity::class.java).setup().get()
        assertEquals(UpgradeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun withProItChecksInputsAndPlotsThePings() {
        Ui.setPro(true)
        val a = Robolectric.buildActivity(PingGraphActivity::class.java).setup().get()
        assertEquals(null, shadowOf(a).nextStartedActivity)
        val button = a.findViewById<Button>(R.id.btnPing)
        val times = a.findViewById<EditText>(R.id.pingTimes)

        button.performClick()
        waitFor("the host message") { Ui.showsText(a, "Requires either hostname or IP") }

        a.findViewById<EditText>(R.id.hostNameText).setText("127.0.0.1")
        val continuous = a.findViewById<CheckBox>(R.id.continuousCheckBox)
        continuous.performClick()
        assertFalse(times.isEnabled)
        continuous.performClick()
        times.setText("4")
        a.findViewById<EditText>(R.id.delayMillis).setText("x")
        button.performClick()
        waitFor("the delay message") { Ui.showsText(a, "Invalid delay") }
        assertEquals("Ping", button.text)

        a.findViewById<EditText>(R.id.delayMillis).setText("50")
        button.performClick()
        waitFor("four pings", 30) { a.findViewById<TextView>(R.id.pingTextPackets).text == "4/4" && button.text == "Ping" }
        assertTrue(a.findViewById<TextView>(R.id.pingTextMinMax).text.matches(Regex("Min: [\\d.]+ms\nMax: [\\d.]+ms")))
        assertTrue(a.findViewById<TextView>(R.id.pingTextAverage).text.matches(Regex("[\\d.]+ms")))
        val plot = a.findViewById<XYPlot>(R.id.mySimpleXYPlot)
        assertEquals(View.VISIBLE, plot.visibility)
        assertEquals(4, plot.registry.seriesList.single().size())
    }
}
