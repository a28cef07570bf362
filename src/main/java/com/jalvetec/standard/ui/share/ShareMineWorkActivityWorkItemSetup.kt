/*
 * Registers the share screen's work-list item types on an AcrobatMgr when this object is invoked:
 * first a horizontal-work item from a separate DSL class, then an inline vertical-work item. The
 * inline item binds the title, tags its views with the data and loads the thumbnail, and it is
 * chosen by each VideoData's direction.
 */
package com.jalvetec.standard.ui.share

import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R

internal class ShareMineWorkActivityWorkItemSetup(
    val fragment: ShareMineWorkActivity.ShareWorkFragment
) : (AcrobatMgr<VideoData>) -> Unit {

    override fun invoke(mgr: AcrobatMgr<VideoData>) {
        mgr.itemDSL(ShareMineWorkActivityHorizontalWorkItemDsl(fragment))
        // Item layout for works with vertical orientation
        mgr.itemDSL<VideoData> {
            resId(R.layout.item_share_mine_work_vetriacal_layout)
            // Passes the title through getSubStrEnd with a limit of 12. Both the image and share
            // views store the item under TAG_SHARE_DATA, so code holding only a view can read the
            // item back.
            showItem { d, i, view ->
                view.findViewById<TextView>(R.id.tv_share_mine_work_text).text =
                    LhStringUtils.getSubStrEnd(d.title, 12)
                view.findViewById<ImageView>(R.id.iv_share_mine_work_img)
                    .setTag(R.id.TAG_SHARE_DATA, d)
                view.findViewById<ImageView>(R.id.iv_share_mine_work_share)
                    .setTag(R.id.TAG_SHARE_DATA, d)
                loadImage(
                    fragment.context,
                    fragment.getThumbnialUrl(d),
                    view.findViewById<ImageView>(R.id.iv_share_mine_work_img)
                )
            }
            // View creation setup goes to a separate object that receives the same fragment.
            onViewCreate(
                ShareMineWorkActivityVerticalWorkViewSetup(
                    this@ShareMineWorkActivityWorkItemSetup.fragment
                )
            )
            onClick { t, i ->
            }
            // This layout matches only data whose direction equals the vertical orientation value.
            isMeetData { t, i ->
                t.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value
            }
        }
    }
}
