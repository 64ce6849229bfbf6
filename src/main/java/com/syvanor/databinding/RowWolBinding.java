/*
 * View binding of row_wol, one saved Wake-on-LAN device. The release build had merged it under
 * okhttp3.Request.Builder (classId 7); the fields keep the names its users read: url and body are
 * the root LinearLayout, method the name/address text, headers the MAC/port text and tags the wake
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
    public final View url;
    @NonNull
    public final View method;
    @NonNull
    public final View headers;
    @NonNull
    public final View body;
    @NonNull
    public final View tags;

    public RowWolBinding(@NonNull LinearLayout rootView, @NonNull TextView ipText, @NonNull TextView macText,
            @NonNull LinearLayout body, @NonNull Button wakeButton) {
        this.url = rootView;
        this.method = ipText;
        this.headers = macText;
        this.body = body;
        this.tags = wakeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return (LinearLayout) url;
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
