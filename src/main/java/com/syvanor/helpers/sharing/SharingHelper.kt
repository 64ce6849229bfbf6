/*
 * The export helpers every result screen uses: a dialog that asks for the format (plain text, CSV
 * or JSON, with the last choice checked), the text of a table in that format, and the share sheet
 * that sends it. On confirm, ExportShareAction reads the checked format,
 * asks the screen for its text and shares it.
 */
package com.syvanor.helpers.sharing

import android.app.Activity
import android.content.Intent
import com.google.android.material.button.MaterialButton
import com.google.gson.GsonBuilder
import com.syvanor.R
import com.syvanor.ui.dialog.BottomDialog

/** Shows the format dialog; exportType is the ordinal checked at first, onExport returns the text to share. */
fun showExportTypeDialog(activity: Activity, exportType: Int, onExport: (ExportType) -> Any) {
    val dialog = BottomDialog(activity, activity.getString(R.string.export_title), null)
    dialog.addRadioButton(activity.getString(R.string.export_plaintext), exportType == ExportType.PLAINTEXT.ordinal)
    dialog.addRadioButton(activity.getString(R.string.export_csv), exportType == ExportType.CSV.ordinal)
    dialog.addRadioButton(activity.getString(R.string.export_json), exportType == ExportType.JSON.ordinal)
    val share = ExportShareAction(dialog, activity, onExport)
    dialog.setButton(dialog.findViewById<MaterialButton>(R.id.btnPositive)!!, activity.getString(R.string.export_share), true) { share.invoke() }
    dialog.setButton(dialog.findViewById<MaterialButton>(R.id.btnNegative)!!, activity.getString(R.string.export_cancel), true, null)
    dialog.show()
}

/**
 * The table as text. Plain text: the title, a blank line, then the header and each row with
 * tab-separated cells. CSV: the header and rows, cells quoted where needed. JSON: an object with
 * the title and a list of rows, each an object keyed by the headers.
 */
fun createExportString(title: String, headers: List<String?>, rows: List<List<Any?>>, type: ExportType): String {
    if (type == ExportType.CSV) {
        return (listOf(headers) + rows).joinToString("\n") { row -> row.joinToString(",") { csvCell(it) } }
    }
    if (type == ExportType.JSON) {
        val results = rows.map { row ->
            val item = LinkedHashMap<String, Any?>()
            row.forEachIndexed { i, value -> item[headers.getOrNull(i) ?: i.toString()] = if (value is Number || value is Boolean) value else value?.toString() }
            item
        }
        val json = linkedMapOf("title" to title, "results" to results)
        return GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(json)
    }
    return title + "\n\n" + (listOf(headers) + rows).joinToString("\n") { row -> row.joinToString("\t") { it?.toString() ?: "" } }
}

private fun csvCell(value: Any?): String {
    val s = value?.toString() ?: ""
    return if (s.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + s.replace("\"", "\"\"") + "\"" else s
}

/** Opens the share sheet with the text. */
fun Activity.launchShareIntent(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, getString(R.string.export_share)))
}
