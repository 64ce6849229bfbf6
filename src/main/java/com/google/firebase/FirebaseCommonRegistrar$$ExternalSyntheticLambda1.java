/*
 * The edit-text binder of the numeric settings (the release build had merged it with Firebase
 * library lambdas under this name): the text field of such a preference takes digits only.
 */
package com.google.firebase;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

public final class FirebaseCommonRegistrar$$ExternalSyntheticLambda1 implements EditTextPreference.OnBindEditTextListener {
    public final int classId;

    public FirebaseCommonRegistrar$$ExternalSyntheticLambda1(int classId) {
        this.classId = classId;
    }

    @Override
    public void onBindEditText(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
