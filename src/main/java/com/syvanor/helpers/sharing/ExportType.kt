/*
 * The export formats, in the order of the export dialog's radio buttons; the ordinal is saved as
 * the last choice.
 */
package com.syvanor.helpers.sharing

enum class ExportType { PLAINTEXT, CSV, JSON }
