/*
 * View binding of dialog_port_list: the title and ports fields and the save button of the
 * dialog that creates or edits a saved port list.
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

public final class DialogPortListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnSavePortList;
    @NonNull
    public final EditText portListInput;
    @NonNull
    public final EditText titleInput;

    private DialogPortListBinding(@NonNull LinearLayout rootView, @NonNull Button btnSavePortList, @NonNull EditText portListInput, @NonNull EditText titleInput) {
        this.rootView = rootView;
        this.btnSavePortList = btnSavePortList;
        this.portListInput = portListInput;
        this.titleInput = titleInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPortListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPortListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_port_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPortListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnSavePortList;
            Button btnSavePortList = ViewBindings.findChildViewById(rootView, id);
            if (btnSavePortList == null) {
                break missingId;
            }
            id = R.id.portListInput;
            EditText portListInput = ViewBindings.findChildViewById(rootView, id);
            if (portListInput == null) {
                break missingId;
            }
            id = R.id.titleInput;
            EditText titleInput = ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }
            return new DialogPortListBinding((LinearLayout) rootView, btnSavePortList, portListInput, titleInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
