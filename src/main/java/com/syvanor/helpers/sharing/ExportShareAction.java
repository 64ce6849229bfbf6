/*
 * Runs when the export dialog is confirmed. It reads which radio button is checked and maps that
 * button's place in the group to an export type. It then asks onExport for the text in that format
 * and shares the text from the captured activity.
 */
package com.syvanor.helpers.sharing;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.syvanor.R;

import com.syvanor.ui.dialog.BottomDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ExportShareAction implements Function0 {

    public final BottomDialog dialog;
    public final Activity activity;
    public final Function1 onExport;

    public ExportShareAction(final BottomDialog dialog, final Activity activity, final Function1 onExport) {
        this.dialog = dialog;
        this.activity = activity;
        this.onExport = onExport;
    }

    @Override
    public final Object invoke() {
        final RadioGroup radios = this.dialog.findViewById(R.id.radioGroupHolder);
        final int id = radios.getCheckedRadioButtonId();
        final View rb = radios.findViewById(id);
        // The position, not the view id, chooses the format. The second child gives CSV and the
        // third gives JSON. The first child, or any other index such as -1 when nothing is
        // checked, gives plain text.
        final int idx = radios.indexOfChild(rb);
        final ExportType type = switch (idx) {
            case 1 -> ExportType.CSV;
            case 2 -> ExportType.JSON;
            default -> ExportType.PLAINTEXT;
        };

        // onExport must return a String, or the cast fails.
        final String content = (String) this.onExport.invoke(type);
        SharingHelperKt.launchShareIntent(this.activity, content);
        return Unit.INSTANCE;
    }
}
