/*
 * View binding of dialog_custom_network, the custom network form: name, address and prefix length
 * fields with delete and save buttons.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class DialogCustomNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final EditText networkIpEditText;
    @NonNull
    public final EditText networkNameEditText;
    @NonNull
    public final EditText networkNetmaskEditText;
    @NonNull
    public final Button saveButton;

    private DialogCustomNetworkBinding(@NonNull LinearLayout rootView, @NonNull Button deleteButton, @NonNull EditText networkIpEditText, @NonNull EditText networkNameEditText, @NonNull EditText networkNetmaskEditText, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.networkIpEditText = networkIpEditText;
        this.networkNameEditText = networkNameEditText;
        this.networkNetmaskEditText = networkNetmaskEditText;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_custom_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomNetworkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.deleteButton;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.networkIpEditText;
            EditText networkIpEditText = ViewBindings.findChildViewById(rootView, id);
            if (networkIpEditText == null) {
                break missingId;
            }
            id = R.id.networkNameEditText;
            EditText networkNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (networkNameEditText == null) {
                break missingId;
            }
            id = R.id.networkNetmaskEditText;
            EditText networkNetmaskEditText = ViewBindings.findChildViewById(rootView, id);
            if (networkNetmaskEditText == null) {
                break missingId;
            }
            id = R.id.saveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            return new DialogCustomNetworkBinding((LinearLayout) rootView, deleteButton, networkIpEditText, networkNameEditText, networkNetmaskEditText, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
