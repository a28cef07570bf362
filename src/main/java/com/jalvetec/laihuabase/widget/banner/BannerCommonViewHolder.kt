/*
 * Feeds a list of banners to a RollPagerView through a looping adapter and returns the pager's
 * taps and page changes to the caller as (item, real position) pairs. The holder owns the item
 * list and the adapter reads it each time it builds a page. setData replaces the list and asks the
 * adapter to refresh, and that refresh makes the pager redo its hints, its start page and its
 * turning.
 */
package com.jalvetec.laihuabase.widget.banner

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.jalvetec.kt.module.entity.http.home.IBannerData
import com.jalvetec.laihuabase.utils.loadImage

/**
 * Shows a list of banners in a RollPagerView: one image a page (a URL, or a drawable id for a
 * local banner), [onItemClick] on a tap and [onItemShow] for each page that comes into view.
 * With [showOval] the pager shows its page hints.
 */
open class BannerCommonViewHolder<T : IBannerData> @JvmOverloads constructor(
    private val context: Context,
    private val rollPagerView: RollPagerView,
    @DrawableRes private val placeholderId: Int,
    @DrawableRes private val errorId: Int,
    private val onItemClick: (T, Int) -> Unit,
    private val onItemShow: (T, Int) -> Unit = { _, _ -> },
    showOval: Boolean = true
) {

    // Works like the main constructor, but the placeholder drawable is also used as the error
    // image.
    @JvmOverloads
    constructor(
        context: Context,
        rollPagerView: RollPagerView,
        @DrawableRes placeholderId: Int,
        onItemClick: (T, Int) -> Unit,
        onItemShow: (T, Int) -> Unit = { _, _ -> },
        showOval: Boolean = true
    ) : this(context, rollPagerView, placeholderId, placeholderId, onItemClick, onItemShow, showOval)

    // Shared with the adapter below, and only setData changes it.
    private val items = ArrayList<T>()

    private val adapter = object : LoopPagerAdapter(rollPagerView) {
        override fun getView(view: View?, container: ViewGroup, position: Int): View {
            // LoopPagerAdapter.instantiateItem passes null for view, so each page it builds gets a
            // new full-size, centre-cropped ImageView.
            val imageView = (view as? ImageView) ?: ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // An Int is a local drawable id and is set at once. Anything else goes to loadImage as
            // a String, or as null when it is not one.
            when (val image = items[position].imageUrlOrDrawableId()) {
                is Int -> imageView.setImageResource(image)
                else -> loadImage(context, image as? String, imageView, placeholderId, errorId)
            }
            return imageView
        }

        override fun getRealCount(): Int = items.size
    }

    init {
        if (showOval) {
            // The hint view is set before the adapter, so the data refresh inside setAdapter sizes
            // the hints to the item count.
            rollPagerView.setHintView(ColorRectHintView(context, Color.WHITE, Color.argb(0x80, 0xFF, 0xFF, 0xFF)))
        }
        rollPagerView.setAdapter(adapter)
        rollPagerView.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                // getOrNull skips a position with no item, such as a tap while the list is empty.
                items.getOrNull(position)?.let { onItemClick(it, position) }
            }
        })
        rollPagerView.setOnBannerPageChangeListener(object : OnBannerPageChangeListener {
            override fun onPageChange(position: Int) {
                items.getOrNull(position)?.let { onItemShow(it, position) }
            }
        })
    }

    /** Replaces the shown banners. */
    fun setData(data: List<T>) {
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
        // With one banner the pager never moves, so no page change would report it. Calling
        // onItemShow here reports the first banner after each non-empty setData.
        items.firstOrNull()?.let { onItemShow(it, 0) }
    }
}
