/*
 * View binding of row_text, one row of an ActionTableCardView: the clickable area with the label
 * (left) and value (right) texts and an optional image at the right.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class RowTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout clickableLayout;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final ImageView rightImageView;
    @NonNull
    public final TextView rightText;

    private RowTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clickableLayout, @NonNull TextView leftText, @NonNull ImageView rightImageView, @NonNull TextView rightText) {
        this.rootView = rootView;
        this.clickableLayout = clickableLayout;
        this.leftText = leftText;
        this.rightImageView = rightImageView;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clickableLayout;
            LinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
            if (clickableLayout == null) {
                break missingId;
            }
            id = R.id.leftText;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }
            id = R.id.rightImageView;
            ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
            if (rightImageView == null) {
                break missingId;
            }
            id = R.id.rightText;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }
            return new RowTextBinding((LinearLayout) rootView, clickableLayout, leftText, rightImageView, rightText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
