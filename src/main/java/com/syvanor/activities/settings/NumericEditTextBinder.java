/*
 * The edit-text binder of the numeric settings: the text field of such a preference takes digits
 * only.
 */
package com.syvanor.activities.settings;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

public final class NumericEditTextBinder implements EditTextPreference.OnBindEditTextListener {
    @Override
    public void onBindEditText(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
