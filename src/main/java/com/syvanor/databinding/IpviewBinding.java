/*
 * View binding of ipview, the address field of IPView: the input type button, the edit text and
 * its input layout.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import com.syvanor.R;
import com.syvanor.ui.AppCompatAutoCompleteTextViewActionDrawable;

public final class IpviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton inputTypeButton;
    @NonNull
    public final AppCompatAutoCompleteTextViewActionDrawable ipEditText;
    @NonNull
    public final TextInputLayout ipEditTextInputLayout;

    public IpviewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton inputTypeButton, @NonNull AppCompatAutoCompleteTextViewActionDrawable ipEditText, @NonNull TextInputLayout ipEditTextInputLayout) {
        this.rootView = rootView;
        this.inputTypeButton = inputTypeButton;
        this.ipEditText = ipEditText;
        this.ipEditTextInputLayout = ipEditTextInputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IpviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IpviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ipview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IpviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.inputTypeButton;
            ImageButton inputTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (inputTypeButton == null) {
                break missingId;
            }
            id = R.id.ipEditText;
            AppCompatAutoCompleteTextViewActionDrawable ipEditText = ViewBindings.findChildViewById(rootView, id);
            if (ipEditText == null) {
                break missingId;
            }
            id = R.id.ipEditTextInputLayout;
            TextInputLayout ipEditTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (ipEditTextInputLayout == null) {
                break missingId;
            }
            return new IpviewBinding((LinearLayout) rootView, inputTypeButton, ipEditText, ipEditTextInputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
