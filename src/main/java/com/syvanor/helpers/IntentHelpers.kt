/*
 * The app's intent helpers: open a web page, the store page of this app, or any view intent, and
 * start an intent with a message instead of a crash when no app can handle it.
 */
package com.syvanor.helpers

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.syvanor.R

object IntentHelpers {
    /** Starts intent; when no app handles it, shows errorMessage in a toast. */
    @JvmStatic
    fun safeLaunchIntent(context: Context?, intent: Intent, errorMessage: String) {
        if (context == null) return
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /** Opens url in the browser. */
    @JvmStatic
    fun launchWeb(context: Context, url: String) {
        safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), "No web browser found")
    }

    /** Opens the store page of this app: the market app, or the store web page without one. */
    @JvmStatic
    fun gotoStorePage(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            launchWeb(context, "https://play.google.com/store/apps/details?id=" + context.packageName)
        }
    }

    /** Opens uri with ACTION_VIEW. */
    @JvmStatic
    fun intentView(context: Context, uri: String?) {
        safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(uri)), "No suitable application found to handle $uri")
    }

    /**
     * Opens uri with ACTION_VIEW; when no app handles it, asks with errorMessage whether to open the
     * store page of marketPackage (the app that would handle it), or else says nothing handles uri.
     */
    @JvmStatic
    fun intentView(context: Context, uri: String?, marketPackage: String?, errorMessage: String?) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            AlertDialog.Builder(context)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.install, IntentHelpersLambda0(marketPackage, context, 0))
                .setNegativeButton(R.string.close, IntentHelpersLambda0(context, uri ?: ""))
                .show()
        }
    }
}
