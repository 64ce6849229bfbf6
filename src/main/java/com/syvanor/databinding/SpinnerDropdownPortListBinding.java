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
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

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

    /** Finds the two child views in an inflated spinner_dropdown_port_list row. */
    @NonNull
    public static SpinnerDropdownPortListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.deleteButton;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.portListText;
            TextView portListText = ViewBindings.findChildViewById(rootView, id);
            if (portListText == null) {
                break missingId;
            }
            return new SpinnerDropdownPortListBinding((LinearLayout) rootView, deleteButton, portListText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
