/*
 * View binding of syvanor_activity, the shell of every screen: the drawer layout with the main
 * content (mainContent) and the navigation drawer (leftDrawer).
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class SyvanorActivityBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final SyvanorLeftDrawerBinding leftDrawer;
    @NonNull
    public final SyvanorMainContentBinding mainContent;

    private SyvanorActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull SyvanorLeftDrawerBinding leftDrawer, @NonNull SyvanorMainContentBinding mainContent) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.leftDrawer = leftDrawer;
        this.mainContent = mainContent;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyvanorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyvanorActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.syvanor_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyvanorActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.leftDrawer;
            View leftDrawer = ViewBindings.findChildViewById(rootView, id);
            if (leftDrawer == null) {
                break missingId;
            }
            SyvanorLeftDrawerBinding binding_leftDrawer = SyvanorLeftDrawerBinding.bind(leftDrawer);
            id = R.id.mainContent;
            View mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }
            SyvanorMainContentBinding binding_mainContent = SyvanorMainContentBinding.bind(mainContent);
            return new SyvanorActivityBinding((DrawerLayout) rootView, (DrawerLayout) rootView, binding_leftDrawer, binding_mainContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
