package com.syvanor.adapters;

import android.view.View;

import com.syvanor.ui.ViewHelpers;

import com.syvanor.helpers.IntentHelpers;
import com.syvanor.activities.BaseActivity;
import com.syvanor.activities.PortScannerActivity;
import com.syvanor.data.PortInfo;
import com.syvanor.database.model.PortList;

/**
 * A click handler for a port row, chosen by kind. Kind 1 opens the PortInfo's servesURI through
 * IntentHelpers.intentView, passing the market link name and the error fallback. Every other kind, 0 or any
 * unknown value such as 2, shows the context menu that ViewHelpers builds.
 * Built with the port scanner instead (the port-list dropdown), it also passes a saved or edited
 * port list on to the scanner's onNewAdded.
 */
public final class PortItemClickListener implements View.OnClickListener, PortScannerActivity.PortListAddedListener {
    public final int kind;
    public final PortAdapter adapter;
    public final PortInfo info;
    public final PortScannerActivity activity;

    public PortItemClickListener(PortAdapter adapter, PortInfo info, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.info = info;
        this.activity = null;
    }

    public PortItemClickListener(PortScannerActivity activity, int kind) {
        this.kind = kind;
        this.adapter = null;
        this.info = null;
        this.activity = activity;
    }

    @Override
    public void onNewAdded(PortList portList) {
        activity.onNewAdded(portList);
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ViewHelpers.createContextMenu(adapter.context, info).show();
                break;
            case 1:
                // The adapter's context is the BaseActivity that starts the view intent.
                BaseActivity context = adapter.context;
                IntentHelpers.intentView(context, info.servesURI(), info.marketLinkName(), info.marketLinkOnError());
                break;
            default:
                ViewHelpers.createContextMenu(adapter.context, info).show();
                break;
        }
    }
}
