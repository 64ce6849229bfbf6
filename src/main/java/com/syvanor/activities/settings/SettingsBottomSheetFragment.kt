/*
 * A tool's settings page in a bottom sheet, opened from the tool's settings button or menu item.
 * The page comes as its ordinal under arg_page; dismissCallback runs when the sheet closes.
 */
package com.syvanor.activities.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syvanor.R

class SettingsBottomSheetFragment : BottomSheetDialogFragment() {
    var dismissCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.settingsSheetContent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val page = SettingsPage.entries[requireArguments().getInt("arg_page")]
        childFragmentManager.beginTransaction()
            .replace(R.id.settingsSheetContent, SettingsHelper.getSettingsFragment(page))
            .commit()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
}
