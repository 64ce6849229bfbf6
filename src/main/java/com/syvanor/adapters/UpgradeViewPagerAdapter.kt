/*
 * Supplies a ViewPager with four fixed upgrade pages, each showing a title and description from
 * string resources and an image loaded by Picasso. Once an image loads, it is scaled to the
 * container's width. The inflated page view is the key object, which isViewFromObject and
 * destroyItem rely on.
 */
package com.syvanor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.syvanor.Const
import com.syvanor.R
import com.syvanor.databinding.ItemUpgradeImageBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class UpgradeViewPagerAdapter(val context: Context) :
	PagerAdapter() {

	companion object {
		/**
		 * The scale is width over the drawable's intrinsic width, applied to both axes to keep the
		 * aspect ratio: a 1080-pixel container and a 540-pixel image give 2.0.
		 */
		fun scaleImage(image: ImageView, width: Int) {
			val imageMatrix = image.imageMatrix
			val scale = width / image.drawable.intrinsicWidth.toFloat()
			imageMatrix.postScale(scale, scale)

			image.post(ScaleImageRunnable(image, imageMatrix))
		}
	}

	/**
	 * Built once at construction, so the context must already resolve these strings.
	 */
	val upgrades: List<Upgrade> = listOf(
		Upgrade(
			context.getString(R.string.upgrade_title_01),
			context.getString(R.string.upgrade_desc_01),
			Const.proImageURL("01")
		),
		Upgrade(
			context.getString(R.string.upgrade_title_02),
			context.getString(R.string.upgrade_desc_02),
			Const.proImageURL("02")
		),
		Upgrade(
			context.getString(R.string.upgrade_title_03),
			context.getString(R.string.upgrade_desc_03),
			Const.proImageURL("03")
		),
		Upgrade(
			context.getString(R.string.upgrade_title_04),
			context.getString(R.string.upgrade_desc_04),
			Const.proImageURL("04")
		)
	)

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val upgrade = upgrades[position]
		val v = LayoutInflater.from(context).inflate(R.layout.item_upgrade_image, container, false)
		// The view is added here and returned as the page key, which the identity check relies on.
		container.addView(v)
		val holder = ItemUpgradeImageBinding.bind(v)

		Picasso
			.get()
			.load(upgrade.url)
			.placeholder(R.drawable.upgrade_image_placeholder)
			.into(holder.image, object : Callback {
				override fun onSuccess() {
					scaleImage(holder.image, container.width)
				}

				// On failure the placeholder stays and no scaling happens.
				override fun onError(e: Exception) {
				}
			})

		holder.title.text = upgrade.title
		holder.desc.text = upgrade.description
		return v
	}

	override fun getCount(): Int {
		return upgrades.size
	}

	override fun isViewFromObject(view: View, obj: Any): Boolean {
		return view === obj
	}

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		// Removes the same view that instantiateItem added.
		container.removeView(obj as View)
	}

	data class Upgrade(val title: String, val description: String, val url: String)

}
