/*
 * View binding of row_wol, one saved Wake-on-LAN device: rootView and rowLayout are both the root
 * LinearLayout, ipText the name/address text, macText the MAC/port text and wakeButton the wake
 * button.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syvanor.R;
import com.syvanor.ui.ViewHelpers;

public final class RowWolBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View ipText;
    @NonNull
    public final View macText;
    @NonNull
    public final View rowLayout;
    @NonNull
    public final View wakeButton;

    public RowWolBinding(@NonNull LinearLayout rootView, @NonNull TextView ipText, @NonNull TextView macText,
            @NonNull LinearLayout rowLayout, @NonNull Button wakeButton) {
        this.rootView = rootView;
        this.ipText = ipText;
        this.macText = macText;
        this.rowLayout = rowLayout;
        this.wakeButton = wakeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return (LinearLayout) rootView;
    }

    @NonNull
    public static RowWolBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_wol, parent, attachToParent);
        return bind(root);
    }

    @NonNull
    public static RowWolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ipText;
            TextView ipText = ViewHelpers.findChildViewById(rootView, id);
            if (ipText == null) {
                break missingId;
            }
            id = R.id.macText;
            TextView macText = ViewHelpers.findChildViewById(rootView, id);
            if (macText == null) {
                break missingId;
            }
            id = R.id.wakeButton;
            Button wakeButton = ViewHelpers.findChildViewById(rootView, id);
            if (wakeButton == null) {
                break missingId;
            }
            return new RowWolBinding((LinearLayout) rootView, ipText, macText, (LinearLayout) rootView, wakeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
