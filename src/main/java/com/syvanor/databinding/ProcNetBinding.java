/*
 * View binding of proc_net, the /proc browser screen: one list of files.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syvanor.R;

public final class ProcNetBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ListView procNetListView;

    private ProcNetBinding(@NonNull View rootView, @NonNull ListView procNetListView) {
        this.rootView = rootView;
        this.procNetListView = procNetListView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProcNetBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.proc_net, null, false));
    }

    /** The layout's root is the list itself. */
    @NonNull
    public static ProcNetBinding bind(@NonNull View rootView) {
        if (!(rootView instanceof ListView)) {
            throw new NullPointerException("rootView");
        }
        return new ProcNetBinding(rootView, (ListView) rootView);
    }
}
