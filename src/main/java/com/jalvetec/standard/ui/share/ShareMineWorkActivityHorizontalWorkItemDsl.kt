/*
 * Defines the adapter row used for horizontal videos: its layout, how each item is bound, one-time
 * click wiring and the rule that picks it. Binding stores the VideoData as a tag on the image and
 * share views. The listeners are set once when the view is created and read that tag when clicked,
 * so a recycled view always acts on its current item.
 */
package com.jalvetec.standard.ui.share

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.item_share_mine_work_horizontal_layout.view.*

class ShareMineWorkActivityHorizontalWorkItemDsl(private val fragment: ShareMineWorkActivity.ShareWorkFragment) : (AcrobatDSL<VideoData>) -> Unit{

    override fun invoke(dsl: AcrobatDSL<VideoData>) {

        dsl.resId(R.layout.item_share_mine_work_horizontal_layout)

        dsl.showItem { d, _, view ->
            view.tv_share_mine_work_text.text = LhStringUtils.getSubStrEnd(d.title, 12)
            // These tags must be set on every bind. Without them, the click listeners would act on
            // whatever item the recycled view showed before.
            view.iv_share_mine_work_share.setTag(R.id.TAG_SHARE_DATA, d)
            view.iv_share_mine_work_img.setTag(R.id.TAG_SHARE_DATA, d)
            var context = fragment.context
            loadImage(context, fragment.getThumbnialUrl(d), view.iv_share_mine_work_img)
        }

        // Runs once for each created view, not for each bind, so the listeners here must not
        // capture d.
        dsl.onViewCreate { _, view, holder ->
            view.iv_share_mine_work_img.round(10f)

            view.iv_share_mine_work_img.setOnClickListener {
                val data = it.getTag(R.id.TAG_SHARE_DATA) as VideoData
                fragment.goDetails(data)
            }

            view.iv_share_mine_work_share.setOnClickListener {
                val data = it.getTag(R.id.TAG_SHARE_DATA) as VideoData
                fragment.goShare(data)
            }

        }

        dsl.onClick { d, _ ->

        }

        // This item layout is only used for horizontal works
        dsl.isMeetData {
            d, _ -> d.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value

        }

    }

}
