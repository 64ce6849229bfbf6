/*
 * Backs a dropdown of saved port lists plus one trailing row for creating a new list, reusing row
 * views through a binding stored in each view's tag. Tapping a saved list copies its port string
 * into the settings port input and closes the activity's port list dialog. A long press opens the
 * add-port dialog for that list. The delete button starts background work for the list and at once
 * removes it from the activity's data adapter list and refreshes it.
 */
package com.syvanor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.lifecycle.lifecycleScope
import com.syvanor.R
import com.syvanor.database.model.PortList
import com.syvanor.databinding.SpinnerDropdownPortListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PortListAdapter(val context: Context,
										val portLists: MutableList<PortList>,
										val onItemClickListener: PortItemClickListener
 ) : BaseAdapter() {

	/**
	 * The last position always equals portLists.size and is the create row, so 3 saved lists give
	 * a count of 4.
	 */
	override fun getCount(): Int {
		return portLists.size + 1 // Add one for the "Create New Port List" option
	}

	/**
	 * Returns null for the create row, since it has no PortList behind it.
	 */
	override fun getItem(position: Int): Any? {
		return if (position < portLists.size) portLists[position] else null
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val binding = if (convertView == null) {
			val v = LayoutInflater.from(context)
				.inflate(R.layout.spinner_dropdown_port_list, parent, false)
			// The binding is kept in the root tag so a reused view can skip rebinding, and every
			// inflated view gets one so the cast in the else branch holds.
			SpinnerDropdownPortListBinding.bind(v).also { it.root.tag = it }
		} else {
			convertView.tag as SpinnerDropdownPortListBinding
		}

		// A null here marks the create row.
		val portList = if (position < portLists.size) portLists[position] else null

		val portListText = binding.portListText
		val deleteButton = binding.deleteButton

		if (portList == null) {
			portListText.text = "Create New Port List"
			// INVISIBLE rather than GONE keeps the button's space, so the text lines up with the
			// other rows.
			deleteButton.visibility = View.INVISIBLE // Hide delete button for "Create New Port List" option
			binding.root.setOnClickListener(CreateNewPortListClickListener(this))
			binding.root.setOnLongClickListener(null)
		} else {
			portListText.text = portList.title
			deleteButton.visibility = View.VISIBLE
			deleteButton.setOnClickListener {
				val activity = onItemClickListener.activity
				// The list is removed from the adapter below without waiting for this coroutine.
				activity.lifecycleScope.launch(Dispatchers.IO) {
					PortListDeleteAction(portList).run()
				}
				with(activity.dataAdapter!!) {
					portLists.remove(portList)
					notifyDataSetChanged()
				}
			}
			binding.root.setOnClickListener {
				val activity = onItemClickListener.activity
				activity.binding.portInput.setText(portList.portList)
				activity.portListDialog?.dismiss()
			}
			binding.root.setOnLongClickListener {
				val activity = onItemClickListener.activity
				showAddPortDialog(
					activity, portList, PortItemClickListener(activity, 1)
				)
				activity.portListDialog?.dismiss()
				// Consumed, so no click follows on release.
				return@setOnLongClickListener true
			}
		}

		return binding.root
	}
}
