/*
 * View binding of activity_start: the logo, the pirate logo, the card holder, the theme toggle and
 * upgrade button, the tool list with its reorder button and the help rows.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class ActivityStartBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final LinearLayout actionViewHolder;
    @NonNull
    public final LinearLayout articleHolder;
    @NonNull
    public final Button lightDarkToggle;
    @NonNull
    public final FrameLayout logoHolder;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView pirateLogo;
    @NonNull
    public final Button toolsMenuReorderButton;
    @NonNull
    public final RecyclerView toolsRecyclerView;
    @NonNull
    public final Button upgradeButton;

    private ActivityStartBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout actionViewHolder, @NonNull LinearLayout articleHolder, @NonNull Button lightDarkToggle, @NonNull FrameLayout logoHolder, @NonNull ImageView logoImage, @NonNull ImageView pirateLogo, @NonNull Button toolsMenuReorderButton, @NonNull RecyclerView toolsRecyclerView, @NonNull Button upgradeButton) {
        this.rootView = rootView;
        this.actionViewHolder = actionViewHolder;
        this.articleHolder = articleHolder;
        this.lightDarkToggle = lightDarkToggle;
        this.logoHolder = logoHolder;
        this.logoImage = logoImage;
        this.pirateLogo = pirateLogo;
        this.toolsMenuReorderButton = toolsMenuReorderButton;
        this.toolsRecyclerView = toolsRecyclerView;
        this.upgradeButton = upgradeButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionViewHolder;
            LinearLayout actionViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (actionViewHolder == null) {
                break missingId;
            }
            id = R.id.articleHolder;
            LinearLayout articleHolder = ViewBindings.findChildViewById(rootView, id);
            if (articleHolder == null) {
                break missingId;
            }
            id = R.id.lightDarkToggle;
            Button lightDarkToggle = ViewBindings.findChildViewById(rootView, id);
            if (lightDarkToggle == null) {
                break missingId;
            }
            id = R.id.logoHolder;
            FrameLayout logoHolder = ViewBindings.findChildViewById(rootView, id);
            if (logoHolder == null) {
                break missingId;
            }
            id = R.id.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.pirateLogo;
            ImageView pirateLogo = ViewBindings.findChildViewById(rootView, id);
            if (pirateLogo == null) {
                break missingId;
            }
            id = R.id.toolsMenuReorderButton;
            Button toolsMenuReorderButton = ViewBindings.findChildViewById(rootView, id);
            if (toolsMenuReorderButton == null) {
                break missingId;
            }
            id = R.id.toolsRecyclerView;
            RecyclerView toolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (toolsRecyclerView == null) {
                break missingId;
            }
            id = R.id.upgradeButton;
            Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }
            return new ActivityStartBinding((NestedScrollView) rootView, actionViewHolder, articleHolder, lightDarkToggle, logoHolder, logoImage, pirateLogo, toolsMenuReorderButton, toolsRecyclerView, upgradeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
