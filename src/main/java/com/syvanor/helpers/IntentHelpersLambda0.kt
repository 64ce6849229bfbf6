/*
 * A dialog click listener whose action depends on classId. Id 0 opens the store page for the
 * package name held in captured, 1 shows a toast naming captured, and any other id checks a promo
 * code typed into an EditText. The secondary constructor always builds the toast variant, with
 * target as captured. On the promo path, context must be an IAPActivity; a code is accepted only
 * inside its own yearly window, and acceptance sets showPromotion and reapplies any prices already
 * loaded.
 */
package com.syvanor.helpers

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.activities.IAPActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class IntentHelpersLambda0(
    private val captured: Any?,
    private val context: Context?,
    private val classId: Int
) : DialogInterface.OnClickListener {

    constructor(context: Context?, target: String) : this(target, context, 1)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            // Opens the store page of the given package
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK is needed because context may be a non-Activity context, from which
                // starting an activity requires a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse("market://details?id=" + (captured as String?))
                IntentHelpers.safeLaunchIntent(context, intent, "No market app installed")
            }
            1 -> {
                (context as BaseActivity).toastMessage("No suitable application found to handle " + (captured as String?))
            }
            // Checks the entered promo code against the seasonal codes
            else -> {
                // captured is the promo code dialog's EditText, so this branch needs
                // captured to carry it; any other shape throws ClassCastException.
                val code = (captured as EditText).text.toString()
                val activity = context as IAPActivity
                val year = Calendar.getInstance().get(Calendar.YEAR)
                val today = LocalDate.now()
                val cyberStart = LocalDate.parse("$year-11-01", DateTimeFormatter.ISO_LOCAL_DATE)
                val cyberEnd = LocalDate.parse("$year-12-04", DateTimeFormatter.ISO_LOCAL_DATE)
                // Both bounds are strict, because isAfter and isBefore exclude the start and end
                // days themselves. A matching code entered on either boundary day falls through to
                // the second check, and uppercasing makes the code case-insensitive.
                if (code.uppercase(Locale.ROOT) != "CYBER_$year" || !today.isAfter(cyberStart)
                    || !today.isBefore(cyberEnd)
                ) {
                    // The second window is tried only when the first code or window failed. Its
                    // start day equals the first window's end day, and the strict bounds exclude
                    // that shared day from both windows.
                    val xmasYear = Calendar.getInstance().get(Calendar.YEAR)
                    val xmasToday = LocalDate.now()
                    val xmasStart = LocalDate.parse("$xmasYear-12-04", DateTimeFormatter.ISO_LOCAL_DATE)
                    val xmasEnd = LocalDate.parse("$xmasYear-12-31", DateTimeFormatter.ISO_LOCAL_DATE)
                    if (code.uppercase(Locale.ROOT) != "XMAS$xmasYear" || !xmasToday.isAfter(xmasStart)
                        || !xmasToday.isBefore(xmasEnd)
                    ) {
                        activity.toastMessage(R.string.invalid_promo_code)
                        dialog.dismiss()
                        return
                    }
                }
                // The flag is set even when prices are not loaded yet; in that case no toast is
                // shown and onPriceLoaded is not called here.
                activity.showPromotion = true
                val iapPrices = activity.iapPrices
                if (iapPrices != null) {
                    activity.toastMessage(R.string.promotion_applied)
                    activity.onPriceLoaded(iapPrices, true)
                }
                dialog.dismiss()
            }
        }
    }
}
