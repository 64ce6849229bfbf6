/*
 * Feedback: an empty and a too short message are refused with their messages;
 * a proper one opens a mail chooser with the chosen subject and the body the screen builds, and
 * the mail app's return clears the text.
 */
package com.syvanor.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.RadioButton
import com.syvanor.R
import com.syvanor.activities.FeedbackActivity
import com.syvanor.waitForMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Test
    fun refusesEmptyAndShortMessagesAndMailsAProperOne() {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val message = a.findViewById<EditText>(R.id.contentMessageEditText)
        fun send() = shadowOf(a).clickMenuItem(R.id.menu_feedback_email)

        send()
        waitForMessage(a, "Please enter a description")
        message.setText("Fourteen chars") // 14: one short
        send()
        waitForMessage(a, "Please enter a proper description")
        assertNull(shadowOf(a).nextStartedActivity)

        val text = "Fifteen chars!!" // 15: enough
        message.setText(text)
        a.findViewById<RadioButton>(R.id.featureRequestCheckbox).isChecked = true
        send()
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        assertEquals(101, started.requestCode)
        val mail = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val uri = mail.dataString!!
        assertTrue(uri, uri.startsWith("mailto:support%2Bfeedback@maker.example?subject=SyvaNor%20-%20Feature%20Request&body="))
        // this host's signature is flagged ("p"), and the user is not pro
        assertEquals("Hi Alex,\n\n$text\n\nApp version: 0.8.40p ", Uri.decode(uri.substringAfter("&body=")).trimEnd('\n'))

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals("", message.text.toString())
    }
}
