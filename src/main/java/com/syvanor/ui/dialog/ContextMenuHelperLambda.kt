/*
 * The menu-row action of the release build's dialog helper: the same kinds as ContextMenuStringAction
 * (1 dial, 2 Shodan, 8 mail, ...), so it is that class under this name.
 */
package com.syvanor.ui.dialog

typealias ContextMenuHelperLambda = ContextMenuStringAction
