/*
 * View binding of row_tool: one tool of the tool list, its title (with the icon on its start side)
 * and the handle a pro user drags it by.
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

public final class RowToolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView toolTitle;
    @NonNull
    public final ImageView dragHandle;

    private RowToolBinding(@NonNull LinearLayout rootView, @NonNull TextView toolTitle, @NonNull ImageView dragHandle) {
        this.rootView = rootView;
        this.toolTitle = toolTitle;
        this.dragHandle = dragHandle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowToolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolTitle;
            TextView toolTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolTitle == null) {
                break missingId;
            }
            id = R.id.dragHandle;
            ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }
            return new RowToolBinding((LinearLayout) rootView, toolTitle, dragHandle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
