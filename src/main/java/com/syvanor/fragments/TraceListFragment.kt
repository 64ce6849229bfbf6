/*
 * Shows trace results as a list, with a placeholder view when there are none. onCreateView
 * inflates the layout, checks that both child views exist and keeps them with the root in binding.
 * onViewCreated, which runs after it, fetches the TraceRouteViewModel through a ViewModelProvider
 * built on the activity and observes traceObjs. It pushes each new list into the adapter and
 * switches which of the two views is visible. Because the observer reads binding, onCreateView
 * must have succeeded first.
 */
package com.syvanor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvanor.ui.ViewHelpers
import com.syvanor.databinding.FragmentTracelistBinding
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.adapters.DNSAdapter
import com.syvanor.viewmodel.TraceRouteViewModel

class TraceListFragment : Fragment() {
    lateinit var binding: FragmentTracelistBinding
    lateinit var viewModel: TraceRouteViewModel
    lateinit var adapter: DNSAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = layoutInflater.inflate(R.layout.fragment_tracelist, container, false)

        // Id of the first required child view that is missing
        var missingId = R.id.traceEmptyView
        val emptyView: TextView? = ViewHelpers.findChildViewById(v, R.id.traceEmptyView)
        if (emptyView != null) {
            // This is advanced before the second lookup, so a layout without the list reports
            // traceRecyclerView rather than traceEmptyView.
            missingId = R.id.traceRecyclerView
            val recyclerView: RecyclerView? = ViewHelpers.findChildViewById(v, R.id.traceRecyclerView)
            if (recyclerView != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                val root = v as LinearLayout
                binding = FragmentTracelistBinding(root, emptyView, recyclerView)
                return root
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(TraceRouteViewModel::class.java)
        adapter = DNSAdapter(requireContext(), ArrayList<Any>())
        // Stable ids must be set before the adapter is attached.
        adapter.setHasStableIds(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.traceObjs.observe(viewLifecycleOwner, Observer {
            adapter.update(it)
            // A null list does not count as empty here, so the list stays visible and the
            // placeholder stays hidden.
            if (adapter.list?.isEmpty() == true) {
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }

            // Stable ids are already on (set before the adapter was attached), so this is skipped.
            if (!adapter.hasStableIds()) {
                adapter.setHasStableIds(true)
            }
        })
    }

}
