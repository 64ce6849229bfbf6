/*
 * Holds one table cell's text, optional click action, optional right-side drawable and country
 * code.
 */
package com.syvanor.ui

import android.content.Context

data class TableItem(
        val value: String?,
        val clickListenerAction: ((Context, String?) -> Unit)?,
        val drawableIntRight: Int? = null,
        val countryCode: String?
)
