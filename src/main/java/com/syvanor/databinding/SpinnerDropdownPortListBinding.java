/*
 * Holds the views of one port-list dropdown entry, the row, its portListText and a deleteButton,
 * each set once by the constructor.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerDropdownPortListBinding implements ViewBinding {
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final TextView portListText;
    @NonNull
    public final LinearLayout rootView;

    public SpinnerDropdownPortListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton deleteButton, @NonNull TextView portListText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.portListText = portListText;
    }

    /**
     * Returns the outer row layout passed to the constructor; the two child views are reached
     * through their own fields rather than through this root.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
