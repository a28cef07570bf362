/*
 * Sets up the rows of the share screen's video list on an AcrobatMgr. A full bind draws the cover,
 * title, check mark and play button; a payload bind redraws only the check mark. The check image's
 * drawables and the rounded corners are set once, when the row view is created. A tap flips the
 * item's isNotChoice flag, which drives the check mark, and then asks the share_video_ry adapter
 * to rebind that position with a payload, so the cover is not reloaded.
 */
package com.jalvetec.standard.ui.mine

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.select
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.item_share_video.view.*

class MineShareActivityVideoItemSetup(private val activity: MineShareActivity):(AcrobatMgr<VideoData>) -> Unit {
    override fun invoke(acrobatMgr: AcrobatMgr<VideoData>) {
        acrobatMgr.itemDSL {
            resId(R.layout.item_share_video)
            showItem { item, _, itemView ->
                activity.loadImage(item.realThumbnail, itemView.item_share_video_cover, callback = MineShareActivityCoverTransformOption)
                itemView.item_share_video_title_tv.text = item.title
                // The check image is selected exactly when the item is chosen, that is, when
                // isNotChoice is false.
                itemView.item_share_video_check_img.isSelected = !item.isNotChoice
                // A new play listener is built on each bind, so it always holds the item now shown
                // in this row.
                itemView.item_share_video_play_img.click(MineShareActivityPlayClickListener(activity, item))
            }
            showItemPayload { item, _, itemView, _ ->
                itemView.item_share_video_check_img.isSelected = !item.isNotChoice
            }
            onViewCreate { _, itemView, _ ->
                itemView.round(10f)
                itemView.item_share_video_check_img.select(
                    R.drawable.ic_check_video,
                    R.drawable.ic_check_video_hl
                )
            }
            // The flag is changed on the VideoData object itself, so the change stays with that
            // item when the row is bound again.
            onClick { item, pos ->
                item.isNotChoice = !item.isNotChoice
                // the payload makes showItemPayload refresh only the check mark
                activity.findViewById<RecyclerView>(R.id.share_video_ry).adapter?.notifyItemChanged(pos, 1)
            }
        }
    }
}
