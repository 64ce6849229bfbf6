/*
 * Inflates the card action layout, attaches it to a parent, and gathers its buttons, title row,
 * texts and settings icon into one immutable object. inflate is the entry point: it looks up each
 * required view by ID in a fixed order. On the first view it cannot find, it stops and throws with
 * that view's resource name. The constructor only stores references, and getRoot returns the outer
 * LinearLayout.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.syvanor.ui.ViewHelpers;
import androidx.viewbinding.ViewBinding;

import com.syvanor.R;

public final class CardActionBinding implements ViewBinding {
    @NonNull
    public final Button buttonAction1;
    @NonNull
    public final Button buttonAction2;
    @NonNull
    public final Button buttonActionRight;
    @NonNull
    public final LinearLayout buttonPlusExpandHolder;
    @NonNull
    public final LinearLayout cardActionViewHolder;
    @NonNull
    public final View paddingLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final ImageView settingsButton;
    @NonNull
    public final TextView subText;
    @NonNull
    public final LinearLayout titleRow;
    @NonNull
    public final LinearLayout rootView;

    public CardActionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAction1,
            @NonNull Button buttonAction2, @NonNull Button buttonActionRight,
            @NonNull LinearLayout buttonPlusExpandHolder, @NonNull LinearLayout cardActionViewHolder,
            @NonNull View paddingLayout, @NonNull TextView primaryText,
            @NonNull ImageView settingsButton, @NonNull TextView subText,
            @NonNull LinearLayout titleRow) {
        this.rootView = rootView;
        this.buttonAction1 = buttonAction1;
        this.buttonAction2 = buttonAction2;
        this.buttonActionRight = buttonActionRight;
        this.buttonPlusExpandHolder = buttonPlusExpandHolder;
        this.cardActionViewHolder = cardActionViewHolder;
        this.paddingLayout = paddingLayout;
        this.primaryText = primaryText;
        this.settingsButton = settingsButton;
        this.subText = subText;
        this.titleRow = titleRow;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Always attaches the new view to parent itself, so callers must not add getRoot() to parent
     * again; parent is required because addView is called on it.
     */
    @NonNull
    public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false and then added on the next line, so root is the
        // inflated layout itself rather than parent.
        View root = inflater.inflate(R.layout.card_action, parent, false);
        parent.addView(root);
        // Updated before each lookup, so after a failed lookup it still holds the ID that was not
        // found, and the error below can name it.
        int id;
        // Each failed lookup breaks out of this labeled block, skips the remaining lookups and
        // falls through to the throw; a full pass returns from inside the block.
        missingId: {
            id = R.id.buttonAction1;
            Button buttonAction1 = (Button) ViewHelpers.findChildViewById(root, id);
            if (buttonAction1 == null) {
                break missingId;
            }
            id = R.id.buttonAction2;
            Button buttonAction2 = (Button) ViewHelpers.findChildViewById(root, id);
            if (buttonAction2 == null) {
                break missingId;
            }
            id = R.id.buttonAction3;
            Button buttonAction3 = (Button) ViewHelpers.findChildViewById(root, id);
            if (buttonAction3 == null) {
                break missingId;
            }
            id = R.id.buttonActionRight;
            Button buttonActionRight = (Button) ViewHelpers.findChildViewById(root, id);
            if (buttonActionRight == null) {
                break missingId;
            }
            id = R.id.buttonPlusExpandHolder;
            LinearLayout buttonPlusExpandHolder = (LinearLayout) ViewHelpers.findChildViewById(root, id);
            if (buttonPlusExpandHolder == null) {
                break missingId;
            }
            id = R.id.cardActionViewHolder;
            LinearLayout cardActionViewHolder = (LinearLayout) ViewHelpers.findChildViewById(root, id);
            if (cardActionViewHolder == null) {
                break missingId;
            }
            id = R.id.paddingLayout;
            View paddingLayout = ViewHelpers.findChildViewById(root, id);
            if (paddingLayout == null) {
                break missingId;
            }
            id = R.id.primary_text;
            TextView primaryText = (TextView) ViewHelpers.findChildViewById(root, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.settingsButton;
            ImageView settingsButton = (ImageView) ViewHelpers.findChildViewById(root, id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.sub_text;
            TextView subText = (TextView) ViewHelpers.findChildViewById(root, id);
            if (subText == null) {
                break missingId;
            }
            id = R.id.titleRow;
            LinearLayout titleRow = (LinearLayout) ViewHelpers.findChildViewById(root, id);
            if (titleRow == null) {
                break missingId;
            }
            // Casts root to LinearLayout, so the layout's top element must be one or this throws
            // ClassCastException.
            return new CardActionBinding((LinearLayout) root, buttonAction1, buttonAction2, buttonActionRight, buttonPlusExpandHolder, cardActionViewHolder, paddingLayout, primaryText, settingsButton, subText, titleRow);
        }
        // Turns the numeric ID into its resource name, so the message names the missing view, such
        // as titleRow, rather than showing a bare number.
        String missingId = root.getResources().getResourceName(id);
        // Thrown after parent has already received the view, so a failure here leaves the unbound
        // card attached to parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
