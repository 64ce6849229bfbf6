/*
 * View binding of dialog_bottom_sheet: title, message, a group for radio buttons and three buttons.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.syvanor.R;

public final class DialogBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnNegative;
    @NonNull
    public final MaterialButton btnNeutral;
    @NonNull
    public final MaterialButton btnPositive;
    @NonNull
    public final TextView message;
    @NonNull
    public final RadioGroup radioGroupHolder;
    @NonNull
    public final TextView title;

    private DialogBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnNeutral, @NonNull MaterialButton btnPositive, @NonNull TextView message, @NonNull RadioGroup radioGroupHolder, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnNeutral = btnNeutral;
        this.btnPositive = btnPositive;
        this.message = message;
        this.radioGroupHolder = radioGroupHolder;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnNegative;
            MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }
            id = R.id.btnNeutral;
            MaterialButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
            if (btnNeutral == null) {
                break missingId;
            }
            id = R.id.btnPositive;
            MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.radioGroupHolder;
            RadioGroup radioGroupHolder = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupHolder == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new DialogBottomSheetBinding((LinearLayout) rootView, btnNegative, btnNeutral, btnPositive, message, radioGroupHolder, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
