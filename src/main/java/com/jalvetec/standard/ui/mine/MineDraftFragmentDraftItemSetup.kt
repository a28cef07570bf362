/*
 * Configures the draft list adapter to inflate item_creation_list and bind each DraftEntity to a
 * row. Each row shows a rounded thumbnail, the title and a formatted time, hides the source and
 * collect views, and gets click handlers for opening and for the operate icon.
 */
package com.jalvetec.standard.ui.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.standard.R

class MineDraftFragmentDraftItemSetup(val fragment: MineDraftFragment): (AcrobatMgr<DraftEntity>) -> Unit {
    override fun invoke(mgr: AcrobatMgr<DraftEntity>) {
        mgr.itemDSL {
            resId(R.layout.item_creation_list)
            showItem { d, i, view ->
                fragment.context!!.loadRoundImgCenterCrop(
                    d.thumbnailUrl,
                    view.findViewById(R.id.ivVideo),
                    11f,
                    R.drawable.ic_place_creation,
                    R.drawable.ic_place_creation
                )
                view.findViewById<TextView>(R.id.tvTitle).text = d.title
                // date is taken as seconds: 1600000000 × 1000L gives 1600000000000 ms, and the
                // Long literal keeps the product out of Int range.
                view.findViewById<TextView>(R.id.tvTime).text = DateTools.getTheDayOrHMS(d.date * 1000L)
                view.findViewById<TextView>(R.id.tvFrom).visibility = View.GONE
                view.findViewById<ImageView>(R.id.ivCollect).visibility = View.GONE
                // A tap on the row opens draft d at position i, while the operate icon's handler
                // receives only the position.
                view.click(MineDraftFragmentDraftOpenClick(this@MineDraftFragmentDraftItemSetup, d, i))
                view.findViewById<ImageView>(R.id.ivOperate).click(MineDraftFragmentDraftOperateClick(this@MineDraftFragmentDraftItemSetup, i))
            }
        }
    }
}
