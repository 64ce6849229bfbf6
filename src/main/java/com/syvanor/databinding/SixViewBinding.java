/*
 * The view binding of three layouts whose root is a LinearLayout holding six views the code uses:
 * row_trace, row_subnet and activity_speedtest. rootView is the root and view1 to view6 are the
 * six views in the order of their ids; each user casts the fields back to the view classes of its
 * layout.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SixViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    @NonNull
    public final View view6;

    public SixViewBinding(@NonNull LinearLayout rootView, @NonNull View view1, @NonNull View view2, @NonNull View view3,
            @NonNull View view4, @NonNull View view5, @NonNull View view6) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
