/*
 * View binding of syvanor_main_content, the main side of the shell: the toolbar, the progress bar
 * and the pane each screen puts its own view into.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class SyvanorMainContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar clippedProgressBar;
    @NonNull
    public final FrameLayout contentPane;
    @NonNull
    public final Toolbar toolbar;

    private SyvanorMainContentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar clippedProgressBar, @NonNull FrameLayout contentPane, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.clippedProgressBar = clippedProgressBar;
        this.contentPane = contentPane;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyvanorMainContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyvanorMainContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.syvanor_main_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyvanorMainContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clippedProgressBar;
            ProgressBar clippedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (clippedProgressBar == null) {
                break missingId;
            }
            id = R.id.contentPane;
            FrameLayout contentPane = ViewBindings.findChildViewById(rootView, id);
            if (contentPane == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new SyvanorMainContentBinding((LinearLayout) rootView, clippedProgressBar, contentPane, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
