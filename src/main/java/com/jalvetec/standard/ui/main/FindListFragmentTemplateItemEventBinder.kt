/*
 * Binds the click handlers of one template row in a list. Tapping the row goes to a play handler
 * built with this binder. Tapping the share icon opens the share screen with a ShareBean built
 * from the row's template data.
 */
package com.jalvetec.standard.ui.main

import android.widget.ImageView

import com.jalvetec.business.data.TemplateData
import com.jalvetec.laihuabase.common.adapter.ViewHolder
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity

/**
 * As a Function3 taking the holder, item and position, it can be passed where a three-argument
 * binding lambda is expected; it keeps the fragment so its handlers can reach the hosting
 * activity.
 */
class FindListFragmentTemplateItemEventBinder(val fragment: FindListFragment): Function3<ViewHolder<TemplateData>, TemplateData, Int, Unit> {
    /**
     * The position is unused. The share handler reads the template that onClick hands it. When
     * userInfo is null, the user name and avatar URL become empty strings, and the cover is the
     * thumbnail URL after getRealUrl.
     */
    override fun invoke(receiver: ViewHolder<TemplateData>, item: TemplateData, pos: Int) {
        // Whole-row tap is delegated to FindListFragmentTemplatePlayClick, which
        // receives this closure so it can reach the fragment.
        receiver.onClick(receiver.itemView, FindListFragmentTemplatePlayClick(this))
        // Share button opens the share screen for this template
        receiver.onClick(receiver.itemView.findViewById<ImageView>(R.id.ivOperate)) { template ->
            fragment.activity.gotoShareActivity(4,
                ShareBean.Builder()
                    .setUrl(template.url)
                    .setId(template.id)
                    .setTitle(template.title)
                    .setCover(template.thumbnailUrl.getRealUrl())
                    .setNeedOperation(true)
                    .setUserName(if(template.userInfo != null) template.userInfo!!.nickname else "")
                    .setAvatarUrl(if(template.userInfo != null) template.userInfo!!.headImgUrl else "")
                    .setSource("精彩案例")
                    .creative()
            )
        }
    }
}
