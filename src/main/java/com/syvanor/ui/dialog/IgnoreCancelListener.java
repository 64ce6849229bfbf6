/*
 * A cancel listener that does nothing, so cancelling the dialog triggers no extra action.
 */
package com.syvanor.ui.dialog;

import android.content.DialogInterface;

public final class IgnoreCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {}
}
