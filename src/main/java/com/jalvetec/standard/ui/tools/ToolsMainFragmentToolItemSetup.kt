/*
 * Sets up an AcrobatMgr list of ToolsData with two item DSLs: one from
 * ToolsMainFragmentPlainToolItemDsl, and a media item picked by ToolsMainFragmentMediaToolMatcher.
 * Media rows show an icon and a title, and a tap either shows a toast or calls the fragment's
 * handleClick.
 */
package com.jalvetec.standard.ui.tools

import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.creative.ToolsData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

class ToolsMainFragmentToolItemSetup(private val fragment: ToolsMainFragment): (AcrobatMgr<ToolsData>)->Unit {

    override fun invoke(mgr: AcrobatMgr<ToolsData>) {
        mgr.itemDSL(ToolsMainFragmentPlainToolItemDsl(this))
        mgr.itemDSL {
            isMeetData(ToolsMainFragmentMediaToolMatcher)
            this.resId(R.layout.layout_tools_media_item)
            this.showItem { d, _, view ->
                val iconRes = if(d.enable) d.resId.first else  d.resId.second
                view.findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)
                val title = view.findViewById<TextView>(R.id.tv_title)
                title.text = d.title
                // The click listener is set once per view, so it reads the bound item back from
                // this tag.
                view.tag = d
            }
            onViewCreate { _, view, _ ->
                view.setOnClickListener {
                    val data = it.tag as ToolsData
                    if (!data.enable) ToastUtils.show("敬请期待")
                    else fragment.handleClick(data.id, data.title)
                }
            }
        }
    }
}
