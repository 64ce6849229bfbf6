/*
 * Shows device information as a staggered grid of cards, with a bottom dialog asking for
 * permissions when they are missing. Creation wires the grid to the adapter, then observes the
 * view model's device data and starts a fetch. Each emission rebuilds the grid. The permission
 * result handler closes the dialog once every permission is granted and always fetches again. A
 * card tapped in the adapter makes the grid scroll to that position and then flash its background.
 */
package com.syvanor.activities

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvanor.helpers.IntentHelpers
import com.syvanor.helpers.PermissionHelper
import com.syvanor.Const
import com.syvanor.R
import com.syvanor.adapters.InfoAdapter
import com.syvanor.adapters.InfoType
import com.syvanor.databinding.ActivityDeviceInfoBinding
import com.syvanor.helpers.ConnectionType
import com.syvanor.ui.ActionTableCardView
import com.syvanor.ui.dialog.BottomDialog
import com.syvanor.viewmodel.DeviceViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceInfoActivity : BaseActivity() {
    /**
     * Built at construction time from the activity; onCreate and the dialog's
     * allow button use it to check and request the info permissions.
     */
    private val permissionHelper = PermissionHelper(this)
    private lateinit var viewModel: DeviceViewModel
    private lateinit var binding: ActivityDeviceInfoBinding
    private var permissionsDialog: BottomDialog? = null
    /**
     * The lambda reads binding only when a card is tapped, after binding has been set.
     */
    private val infoAdapter =
        InfoAdapter(this) { position ->
            binding.deviceInfoRecyclerView.smoothScrollToPosition(position)
            lifecycleScope.launch {
                scrollToAndFlash(position)
            }
        }

    override fun getBinding(): ViewBinding {
        // This is the only place binding is assigned, so it must run before onCreate reads binding
        // after super.onCreate.
        binding = ActivityDeviceInfoBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.deviceInfoRecyclerView.layoutManager =
            StaggeredGridLayoutManager(resources.getInteger(R.integer.grid_columns), StaggeredGridLayoutManager.VERTICAL)
        binding.deviceInfoRecyclerView.adapter = infoAdapter
        // The dialog is only built and shown when the check fails, and it is kept in a field so
        // the permission result handler can dismiss it.
        if (!permissionHelper.checkForPermissions(Const.PERMISSIONS_INFO)) {
            permissionsDialog =
                BottomDialog(this, getString(R.string.permissions_title), getString(R.string.permissions_text)).apply {
                    setButton(sheetBinding.btnPositive, getString(R.string.permissions_allow), false) {
                        permissionHelper.requestPermissionsIfNeeded(Const.PERMISSIONS_INFO)
                    }
                    setButton(
                        sheetBinding.btnNegative,
                        getString(R.string.permissions_deny),
                        true,
                    ) {
                    }
                    setButton(
                        sheetBinding.btnNeutral,
                        getString(R.string.permissions_info),
                        false,
                    ) {
                        IntentHelpers.intentView(this@DeviceInfoActivity, "https://vendor.example/permissions")
                    }
                }
            permissionsDialog!!.show()
        }

        viewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        viewModel._deviceData.observe(this) { data ->
            // The ethernet card is only shown while ethernet is the active connection
            if (data.activeConnection == ConnectionType.ETHERNET) {
                // The contains check stops repeated emissions from adding a second ethernet card.
                if (!infoAdapter.cards.contains(InfoType.ETHERNET)) {
                    infoAdapter.cards.add(InfoType.ETHERNET)
                }
            } else {
                infoAdapter.cards.remove(InfoType.ETHERNET)
            }
            infoAdapter.deviceData = data
            // A full rebind is needed because the card list itself may have grown or shrunk.
            infoAdapter.notifyDataSetChanged()
            // This stops the pull-to-refresh spinner started by the listener below.
            binding.infoRefreshLayout.isRefreshing = false
        }
        // Fetches once on creation; after that, only a pull or a permission result fetches again.
        viewModel.fetchAllDeviceInfo()
        binding.infoRefreshLayout.setOnRefreshListener { viewModel.fetchAllDeviceInfo() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with any other request code skip the grant check but still fall through to the
        // refetch below.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            var allPermissionsGranted = true
            for (i in grantResults.indices) {
                val result = grantResults[i]
                Timber.i("Permission was %d / %d %s", result, permissions.size, permissions[i])
                // All results are combined with a logical and, so one denial keeps the dialog
                // open. If grantResults is empty, the flag stays true and the dialog is dismissed.
                allPermissionsGranted = allPermissionsGranted and (result == PackageManager.PERMISSION_GRANTED)
            }
            if (allPermissionsGranted) {
                permissionsDialog?.dismiss()
            }
        }
        // Refetches for every result, so the cards reflect whatever access was granted.
        viewModel.fetchAllDeviceInfo()
    }

    // Waits for the scroll to settle, then flashes the card's background
    private suspend fun scrollToAndFlash(pos: Int) {
        // If the smooth scroll has not brought the card into the layout after 100 ms, the lookup
        // returns null and no flash happens.
        delay(100)
        // The safe cast also yields null when the item view is not an ActionTableCardView.
        val holder: ActionTableCardView? = binding.deviceInfoRecyclerView.findViewHolderForAdapterPosition(pos)?.itemView as? ActionTableCardView
        if (holder != null) {
            val colorFrom: Int = holder.cardBackgroundColor.defaultColor
            val colorTo = ContextCompat.getColor(holder.context, R.color.portdroidtheme_color_trans)
            // The five keyframes give two pulses over 1000 ms, from the original color to the
            // translucent theme color and back. The animation ends on the original color, so the
            // card keeps its background.
            val colorAnimation =
                ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    colorFrom,
                    colorTo,
                    colorFrom,
                    colorTo,
                    colorFrom,
                )
            colorAnimation.interpolator = AccelerateDecelerateInterpolator()
            colorAnimation.duration = 1000
            colorAnimation.startDelay = 100
            colorAnimation.addUpdateListener { animator -> holder.setCardBackgroundColor(animator.animatedValue as Int) }
            colorAnimation.start()
        }
    }
}
