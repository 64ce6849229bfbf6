/*
 * View binding of activity_certificate_viewer: the status line and the holder of one card per
 * certificate of the chain.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class ActivityCertificateViewerBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout certHolder;
    @NonNull
    public final TextView textCertStatus;

    private ActivityCertificateViewerBinding(@NonNull ScrollView rootView, @NonNull LinearLayout certHolder, @NonNull TextView textCertStatus) {
        this.rootView = rootView;
        this.certHolder = certHolder;
        this.textCertStatus = textCertStatus;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCertificateViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCertificateViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_certificate_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCertificateViewerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.certHolder;
            LinearLayout certHolder = ViewBindings.findChildViewById(rootView, id);
            if (certHolder == null) {
                break missingId;
            }
            id = R.id.textCertStatus;
            TextView textCertStatus = ViewBindings.findChildViewById(rootView, id);
            if (textCertStatus == null) {
                break missingId;
            }
            return new ActivityCertificateViewerBinding((ScrollView) rootView, certHolder, textCertStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
