/*
 * View binding of activity_ip_calculator: the address and prefix fields, the calculate button and
 * the instructions shown until the first result; the result card is added to the root at run time.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class ActivityIpCalculatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnCalculate;
    @NonNull
    public final AutoCompleteTextView ipEditText;
    @NonNull
    public final EditText netMaskText;
    @NonNull
    public final TextView textInstructions;

    private ActivityIpCalculatorBinding(@NonNull LinearLayout rootView, @NonNull Button btnCalculate, @NonNull AutoCompleteTextView ipEditText, @NonNull EditText netMaskText, @NonNull TextView textInstructions) {
        this.rootView = rootView;
        this.btnCalculate = btnCalculate;
        this.ipEditText = ipEditText;
        this.netMaskText = netMaskText;
        this.textInstructions = textInstructions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIpCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIpCalculatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ip_calculator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIpCalculatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCalculate;
            Button btnCalculate = ViewBindings.findChildViewById(rootView, id);
            if (btnCalculate == null) {
                break missingId;
            }
            id = R.id.ipEditText;
            AutoCompleteTextView ipEditText = ViewBindings.findChildViewById(rootView, id);
            if (ipEditText == null) {
                break missingId;
            }
            id = R.id.netMaskText;
            EditText netMaskText = ViewBindings.findChildViewById(rootView, id);
            if (netMaskText == null) {
                break missingId;
            }
            id = R.id.textInstructions;
            TextView textInstructions = ViewBindings.findChildViewById(rootView, id);
            if (textInstructions == null) {
                break missingId;
            }
            return new ActivityIpCalculatorBinding((LinearLayout) rootView, btnCalculate, ipEditText, netMaskText, textInstructions);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
