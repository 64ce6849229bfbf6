/*
 * View binding of activity_reverse_ip_lookup, built by ReverseIPLookupActivity.getBinding: the IP
 * field, the lookup button, the results and information texts and the list of host names.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityReverseIpLookupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnReverseIPLookup;
    @NonNull
    public final AppCompatAutoCompleteTextView ipEditText;
    @NonNull
    public final TextView resultsText;
    @NonNull
    public final TextView reverseIPInformation;
    @NonNull
    public final RecyclerView reverseIPRecyclerView;

    public ActivityReverseIpLookupBinding(@NonNull LinearLayout rootView, @NonNull Button btnReverseIPLookup,
            @NonNull AppCompatAutoCompleteTextView ipEditText, @NonNull TextView resultsText,
            @NonNull TextView reverseIPInformation, @NonNull RecyclerView reverseIPRecyclerView) {
        this.rootView = rootView;
        this.btnReverseIPLookup = btnReverseIPLookup;
        this.ipEditText = ipEditText;
        this.resultsText = resultsText;
        this.reverseIPInformation = reverseIPInformation;
        this.reverseIPRecyclerView = reverseIPRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
