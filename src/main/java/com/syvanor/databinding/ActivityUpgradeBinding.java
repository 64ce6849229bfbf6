/*
 * View binding of activity_upgrade: the pager of upgrade slides and the No thanks and Purchase
 * buttons.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syvanor.R;

public final class ActivityUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button upgradeNoThanks;
    @NonNull
    public final Button upgradePurchase;
    @NonNull
    public final ViewPager viewPager;

    private ActivityUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button upgradeNoThanks, @NonNull Button upgradePurchase, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.upgradeNoThanks = upgradeNoThanks;
        this.upgradePurchase = upgradePurchase;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpgradeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.upgradeNoThanks;
            Button upgradeNoThanks = ViewBindings.findChildViewById(rootView, id);
            if (upgradeNoThanks == null) {
                break missingId;
            }
            id = R.id.upgradePurchase;
            Button upgradePurchase = ViewBindings.findChildViewById(rootView, id);
            if (upgradePurchase == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new ActivityUpgradeBinding((LinearLayout) rootView, upgradeNoThanks, upgradePurchase, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
