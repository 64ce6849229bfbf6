/*
 * View binding of activity_feedback: the bug-report and feature-request radio buttons, the message
 * field, the button that shows the e-mail form, the form itself and the FAQ and forum links.
 * FeedbackActivity finds the views itself and builds this object with them.
 */
package com.syvanor.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioButton bugReportCheckbox;
    @NonNull
    public final EditText contentMessageEditText;
    @NonNull
    public final TextView emailButton;
    @NonNull
    public final LinearLayout emailForm;
    @NonNull
    public final RadioButton featureRequestCheckbox;
    @NonNull
    public final TextView feedbackMenuFAQ;
    @NonNull
    public final TextView forumButton;

    public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull RadioButton bugReportCheckbox,
            @NonNull EditText contentMessageEditText, @NonNull TextView emailButton,
            @NonNull LinearLayout emailForm, @NonNull RadioButton featureRequestCheckbox,
            @NonNull TextView feedbackMenuFAQ, @NonNull TextView forumButton) {
        this.rootView = rootView;
        this.bugReportCheckbox = bugReportCheckbox;
        this.contentMessageEditText = contentMessageEditText;
        this.emailButton = emailButton;
        this.emailForm = emailForm;
        this.featureRequestCheckbox = featureRequestCheckbox;
        this.feedbackMenuFAQ = feedbackMenuFAQ;
        this.forumButton = forumButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
