/*
 * Provides the adapter's view-creation hook for vertical rows. It rounds the image and sets
 * listeners that read the tagged VideoData and forward it to the fragment. It relies on the bind
 * step having tagged both views with TAG_SHARE_DATA, because a missing tag makes the cast throw on
 * click.
 */
package com.jalvetec.standard.ui.share

import android.view.View
import android.view.ViewGroup
import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.item_share_mine_work_horizontal_layout.view.*

class ShareMineWorkActivityVerticalWorkViewSetup(private val fragment: ShareMineWorkActivity.ShareWorkFragment): (ViewGroup, View, AcrobatAdapter.AcroViewHolder<VideoData>) -> Unit{

    // This repeats the onViewCreate setup from ShareMineWorkActivityHorizontalWorkItemDsl: it rounds the image and wires
    // the image and share clicks.
    override fun invoke(parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<VideoData>) {

        view.iv_share_mine_work_img.round(10f)

        // The item is read from the tag when the click happens, not captured here, so a recycled
        // view opens its current item.
        view.iv_share_mine_work_img.setOnClickListener {
            val data = it.getTag(R.id.TAG_SHARE_DATA) as VideoData
            fragment.goDetails(data)
        }

        view.iv_share_mine_work_share.setOnClickListener {
            val data = it.getTag(R.id.TAG_SHARE_DATA) as VideoData
            fragment.goShare(data)
        }

    }



}
