/*
 * View binding of activity_port_scanner: the address and port-list fields, the port-list and scan
 * buttons, the status line and the list of open ports.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class ActivityPortScannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnPortLists;
    @NonNull
    public final Button btnScan;
    @NonNull
    public final AutoCompleteTextView ipInput;
    @NonNull
    public final EditText portInput;
    @NonNull
    public final RecyclerView portRecyclerView;
    @NonNull
    public final TextView textStatus;

    private ActivityPortScannerBinding(@NonNull LinearLayout rootView, @NonNull Button btnPortLists, @NonNull Button btnScan, @NonNull AutoCompleteTextView ipInput, @NonNull EditText portInput, @NonNull RecyclerView portRecyclerView, @NonNull TextView textStatus) {
        this.rootView = rootView;
        this.btnPortLists = btnPortLists;
        this.btnScan = btnScan;
        this.ipInput = ipInput;
        this.portInput = portInput;
        this.portRecyclerView = portRecyclerView;
        this.textStatus = textStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPortScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPortScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_port_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPortScannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnPortLists;
            Button btnPortLists = ViewBindings.findChildViewById(rootView, id);
            if (btnPortLists == null) {
                break missingId;
            }
            id = R.id.btnScan;
            Button btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }
            id = R.id.ipInput;
            AutoCompleteTextView ipInput = ViewBindings.findChildViewById(rootView, id);
            if (ipInput == null) {
                break missingId;
            }
            id = R.id.portInput;
            EditText portInput = ViewBindings.findChildViewById(rootView, id);
            if (portInput == null) {
                break missingId;
            }
            id = R.id.portRecyclerView;
            RecyclerView portRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (portRecyclerView == null) {
                break missingId;
            }
            id = R.id.textStatus;
            TextView textStatus = ViewBindings.findChildViewById(rootView, id);
            if (textStatus == null) {
                break missingId;
            }
            return new ActivityPortScannerBinding((LinearLayout) rootView, btnPortLists, btnScan, ipInput, portInput, portRecyclerView, textStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
