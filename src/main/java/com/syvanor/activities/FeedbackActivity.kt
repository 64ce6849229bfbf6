/*
 * Shows a feedback form that lets the user open two web pages, show or hide the email form, and
 * send the typed message through an email app. The options menu item reads the message, checks its
 * length, picks a subject from the two radio buttons and passes both to emailIntent. emailIntent
 * URL-encodes them into a mailto URI and starts a chooser under EMAIL_REQUEST_CODE. A result for
 * that code clears the message field in onActivityResult. The listeners and menu code read
 * binding, so getBinding must have run before they do.
 */
package com.syvanor.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.syvanor.ui.ViewHelpers
import androidx.viewbinding.ViewBinding
import com.syvanor.databinding.ActivityFeedbackBinding
import com.syvanor.helpers.IntentHelpers
import com.syvanor.R
import com.syvanor.Settings
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

 class FeedbackActivity : BaseActivity() {

  /**
   * Assigned only in getBinding once every required view is found; being lateinit, any read before
   * that throws.
   */
  private lateinit var binding: ActivityFeedbackBinding

  // Binds the views of activity_feedback; a missing view fails with the name of its id.
  override fun getBinding(): ViewBinding {
    val view: View = getLayoutInflater().inflate(R.layout.activity_feedback, null, false)
    // id always holds the view being looked up, so when a lookup returns null the error below
    // names exactly that view.
    var id: Int = R.id.bugReportCheckbox
    val bugReportCheckbox = ViewHelpers.findChildViewById(view, R.id.bugReportCheckbox) as RadioButton?
    if (bugReportCheckbox != null) {
      id = R.id.contentMessageEditText
      val contentMessageEditText = ViewHelpers.findChildViewById(view, R.id.contentMessageEditText) as EditText?
      if (contentMessageEditText != null) {
        id = R.id.emailButton
        val emailButton = ViewHelpers.findChildViewById(view, R.id.emailButton) as TextView?
        if (emailButton != null) {
          id = R.id.emailForm
          val emailForm = ViewHelpers.findChildViewById(view, R.id.emailForm) as LinearLayout?
          if (emailForm != null) {
            id = R.id.featureRequestCheckbox
            val featureRequestCheckbox = ViewHelpers.findChildViewById(view, R.id.featureRequestCheckbox) as RadioButton?
            if (featureRequestCheckbox != null) {
              id = R.id.feedbackMenuFAQ
              val feedbackMenuFAQ = ViewHelpers.findChildViewById(view, R.id.feedbackMenuFAQ) as TextView?
              if (feedbackMenuFAQ != null) {
                id = R.id.forumButton
                val forumButton = ViewHelpers.findChildViewById(view, R.id.forumButton) as TextView?
                if (forumButton != null) {
                  // Reached only when all seven views exist; the inflated root itself must be a
                  // LinearLayout for the cast to succeed.
                  binding = ActivityFeedbackBinding(
                    view as LinearLayout,
                    bugReportCheckbox,
                    contentMessageEditText,
                    emailButton,
                    emailForm,
                    featureRequestCheckbox,
                    feedbackMenuFAQ,
                    forumButton
                  )
                  return binding
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the last id tried into its full package:type/entry name for the
    // message.
    val resourceName: String = view.getResources().getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding.feedbackMenuFAQ.setOnClickListener(View.OnClickListener {
      IntentHelpers.launchWeb(
        this@FeedbackActivity,
        "https://app.example/faq"
      )
    })
    binding.forumButton.setOnClickListener(View.OnClickListener {
      IntentHelpers.launchWeb(
        this@FeedbackActivity,
        "https://community.app.example"
      )
    })
    binding.emailButton.setOnClickListener(View.OnClickListener {
      // An INVISIBLE form counts as not visible here, so a click makes it VISIBLE; a visible one
      // becomes GONE.
      val isVisible: Boolean = binding.emailForm.getVisibility() == View.VISIBLE
      binding.emailForm.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
    })
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    getMenuInflater().inflate(R.menu.menu_feedback, menu)
    // Returning true makes the inflated menu_feedback items appear.
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.getItemId() == R.id.menu_feedback_email) {
      val message: String = binding.contentMessageEditText.getText().toString()
      // The checks run in order: an empty message gets one toast and 1 to 14 characters another,
      // so a 10-character text never reaches emailIntent.
      if (message.length == 0) {
        toastMessage("Please enter a description")
      } else if (message.length < 15) {
        toastMessage("Please enter a proper description")
      } else {
        // The first checked button wins; with neither checked, the subject falls back to App
        // Feedback.
        if (binding.bugReportCheckbox.isChecked()) {
          emailIntent("Bug Report", message)
        } else if (binding.featureRequestCheckbox.isChecked()) {
          emailIntent("Feature Request", message)
        } else {
          emailIntent("App Feedback", message)
        }
      }
      // The email item counts as handled even when validation stops it; all other items go to the
      // superclass.
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  fun emailIntent(subject: String?, body: String?) {
    val intent = Intent(Intent.ACTION_SENDTO)
    // Both tags end up on the version line of the body, each empty when its condition is false.
    val proVersionTag: String = if (Settings.proVersion) "(pro)" else ""
    val invalidTag: String = if (Settings.prefs.getBoolean("INVALID_SIGNATURE", false)) "p" else ""
    val subjectEnc: String?
    val bodyEnc: String
    try {
      // URLEncoder writes spaces as +, but in a mailto URI + is not a space, so each + becomes
      // %20. A literal plus is already %2B and stays as it is. For example, SyvaNor - Bug Report
      // becomes SyvaNor+-+Bug+Report and then SyvaNor%20-%20Bug%20Report.
      subjectEnc = URLEncoder.encode("SyvaNor - $subject", "UTF-8").replace("\\+".toRegex(), "%20")
      // trimIndent removes the shared leading indent of the template before encoding, so the body
      // starts at the greeting.
      bodyEnc = URLEncoder.encode("""
    Hi Alex,
    
    $body
    
    App version: 0.8.40$invalidTag $proVersionTag
    
    
    """.trimIndent(), "UTF-8").replace("\\+".toRegex(), "%20")
      intent.setData(Uri.parse("mailto:support%2Bfeedback@maker.example?subject=$subjectEnc&body=$bodyEnc"))
      try {
        // Starting for a result under EMAIL_REQUEST_CODE is what lets onActivityResult clear the
        // message afterwards.
        startActivityForResult(Intent.createChooser(intent, "Choose Email Client"), EMAIL_REQUEST_CODE)
      } catch (ex: android.content.ActivityNotFoundException) {
        toastMessage("No suitable application found")
      }
    } catch (e1: UnsupportedEncodingException) {
      e1.printStackTrace()
    }
  }

  public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // The field is cleared on any result for this code, whatever resultCode reports.
      EMAIL_REQUEST_CODE -> binding.contentMessageEditText.setText("")
    }
  }

  companion object {
    /**
     * Links the chooser launch in emailIntent to the clearing in onActivityResult.
     */
    private const val EMAIL_REQUEST_CODE = 101
  }
}
