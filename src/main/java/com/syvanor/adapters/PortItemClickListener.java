package com.syvanor.adapters;

import android.view.View;

import androidx.core.math.MathUtils;

import com.halfhp.fig.Fig;
import com.syvanor.activities.BaseActivity;
import com.syvanor.data.PortInfo;

/**
 * A click handler for a port row, chosen by kind. Kind 1 opens the PortInfo's servesURI through
 * Fig.intentView, passing the market link name and the error fallback. Every other kind, 0 or any
 * unknown value such as 2, shows the context menu that MathUtils builds.
 */
public final class PortItemClickListener implements View.OnClickListener {
    public final int kind;
    public final InfoAdapter adapter;
    public final PortInfo info;

    public PortItemClickListener(InfoAdapter adapter, PortInfo info, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MathUtils.createContextMenu(adapter.context, info).show();
                break;
            case 1:
                // The adapter's context is the BaseActivity that starts the view intent.
                BaseActivity context = adapter.context;
                Fig.intentView(context, info.servesURI(), info.marketLinkName(), info.marketLinkOnError());
                break;
            default:
                MathUtils.createContextMenu(adapter.context, info).show();
                break;
        }
    }
}
