/*
 * Holds one row: the root layout, its single whoisValue text view, and an integer classId tag.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowWhoisBinding implements ViewBinding {
    // Identifies which row layout this binding was created for
    public final int classId;
    @NonNull
    public final TextView whoisValue;
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores the arguments without checks; classId may be any int.
     */
    public RowWhoisBinding(@NonNull LinearLayout rootView, @NonNull TextView whoisValue, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.whoisValue = whoisValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Every classId, including 0, leads to the same rootView, so the tag has no effect on the
        // result.
        switch (classId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

}
