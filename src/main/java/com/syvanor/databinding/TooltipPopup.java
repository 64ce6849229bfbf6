/*
 * The view binding of three layouts whose root is a LinearLayout holding six views the code uses:
 * row_trace (classId 9), row_subnet (8) and activity_speedtest (4). The release build had merged
 * them under androidx.appcompat.widget.TooltipPopup; the fields keep those names, mContext is the
 * root, and each user casts the fields back to the view classes of its layout.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TooltipPopup implements ViewBinding {
    public final int classId;
    @NonNull
    public final View mContext;
    @NonNull
    public final View mMessageView;
    @NonNull
    public final View mContentView;
    @NonNull
    public final View mLayoutParams;
    @NonNull
    public final View mTmpDisplayFrame;
    @NonNull
    public final View mTmpAnchorPos;
    @NonNull
    public final View mTmpAppPos;

    public TooltipPopup(@NonNull LinearLayout rootView, @NonNull View v1, @NonNull View v2, @NonNull View v3,
            @NonNull View v4, @NonNull View v5, @NonNull View v6, int classId) {
        this.classId = classId;
        this.mContext = rootView;
        this.mMessageView = v1;
        this.mContentView = v2;
        this.mLayoutParams = v3;
        this.mTmpDisplayFrame = v4;
        this.mTmpAnchorPos = v5;
        this.mTmpAppPos = v6;
    }

    @Override
    @NonNull
    public View getRoot() {
        return mContext;
    }
}
