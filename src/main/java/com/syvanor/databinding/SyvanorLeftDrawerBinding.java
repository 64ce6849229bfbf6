/*
 * View binding of syvanor_left_drawer, the navigation drawer of every screen: Home, Settings, the
 * pro entry, feature request, forum and the tool list.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class SyvanorLeftDrawerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView leftMenuCommunityForum;
    @NonNull
    public final TextView leftMenuFeatureRequest;
    @NonNull
    public final TextView leftMenuHome;
    @NonNull
    public final TextView leftMenuSettings;
    @NonNull
    public final RecyclerView leftMenuToolsRecyclerView;
    @NonNull
    public final TextView unlockProFeatures;

    private SyvanorLeftDrawerBinding(@NonNull LinearLayout rootView, @NonNull TextView leftMenuCommunityForum, @NonNull TextView leftMenuFeatureRequest, @NonNull TextView leftMenuHome, @NonNull TextView leftMenuSettings, @NonNull RecyclerView leftMenuToolsRecyclerView, @NonNull TextView unlockProFeatures) {
        this.rootView = rootView;
        this.leftMenuCommunityForum = leftMenuCommunityForum;
        this.leftMenuFeatureRequest = leftMenuFeatureRequest;
        this.leftMenuHome = leftMenuHome;
        this.leftMenuSettings = leftMenuSettings;
        this.leftMenuToolsRecyclerView = leftMenuToolsRecyclerView;
        this.unlockProFeatures = unlockProFeatures;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyvanorLeftDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyvanorLeftDrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.syvanor_left_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyvanorLeftDrawerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.leftMenuCommunityForum;
            TextView leftMenuCommunityForum = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuCommunityForum == null) {
                break missingId;
            }
            id = R.id.leftMenuFeatureRequest;
            TextView leftMenuFeatureRequest = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuFeatureRequest == null) {
                break missingId;
            }
            id = R.id.leftMenuHome;
            TextView leftMenuHome = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuHome == null) {
                break missingId;
            }
            id = R.id.leftMenuSettings;
            TextView leftMenuSettings = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuSettings == null) {
                break missingId;
            }
            id = R.id.leftMenuToolsRecyclerView;
            RecyclerView leftMenuToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuToolsRecyclerView == null) {
                break missingId;
            }
            id = R.id.unlockProFeatures;
            TextView unlockProFeatures = ViewBindings.findChildViewById(rootView, id);
            if (unlockProFeatures == null) {
                break missingId;
            }
            return new SyvanorLeftDrawerBinding((LinearLayout) rootView, leftMenuCommunityForum, leftMenuFeatureRequest, leftMenuHome, leftMenuSettings, leftMenuToolsRecyclerView, unlockProFeatures);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
