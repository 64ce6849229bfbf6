/*
 * View binding of activity_iap: the three purchase buttons, which show their prices, and the promo
 * code button.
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

import com.syvanor.R;

public final class ActivityIapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button promoCodeButton;
    @NonNull
    public final Button purchaseLifetime;
    @NonNull
    public final Button purchaseMonthly;
    @NonNull
    public final Button purchaseSixMonthly;

    private ActivityIapBinding(@NonNull LinearLayout rootView, @NonNull Button promoCodeButton, @NonNull Button purchaseLifetime, @NonNull Button purchaseMonthly, @NonNull Button purchaseSixMonthly) {
        this.rootView = rootView;
        this.promoCodeButton = promoCodeButton;
        this.purchaseLifetime = purchaseLifetime;
        this.purchaseMonthly = purchaseMonthly;
        this.purchaseSixMonthly = purchaseSixMonthly;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_iap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIapBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.promoCodeButton;
            Button promoCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeButton == null) {
                break missingId;
            }
            id = R.id.purchaseLifetime;
            Button purchaseLifetime = ViewBindings.findChildViewById(rootView, id);
            if (purchaseLifetime == null) {
                break missingId;
            }
            id = R.id.purchaseMonthly;
            Button purchaseMonthly = ViewBindings.findChildViewById(rootView, id);
            if (purchaseMonthly == null) {
                break missingId;
            }
            id = R.id.purchaseSixMonthly;
            Button purchaseSixMonthly = ViewBindings.findChildViewById(rootView, id);
            if (purchaseSixMonthly == null) {
                break missingId;
            }
            return new ActivityIapBinding((LinearLayout) rootView, promoCodeButton, purchaseLifetime, purchaseMonthly, purchaseSixMonthly);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
