/*
 * Configures the adapter item type for non-media tools. It binds the icon and title, stores the
 * ToolsData in the view tag, and gives each new view a white rounded background and a click
 * handler. Disabled tools show a toast, and enabled tools go to the fragment's handleClick.
 */
package com.jalvetec.standard.ui.tools

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.business.creative.ToolsData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R

internal class ToolsMainFragmentPlainToolItemDsl(private val toolItemSetup: ToolsMainFragmentToolItemSetup) :
    (AcrobatDSL<ToolsData>) -> Unit {
    override fun invoke(dsl: AcrobatDSL<ToolsData>) {
        dsl.isMeetData { d, _ -> !d.isMedia }
        dsl.resId(R.layout.layout_tools_item)
        // resId is a pair: first is used when the tool is enabled, second when it is disabled.
        dsl.showItem { d, _, v ->
            val resId = if(d.enable) {
                d.resId.first
            } else {
                d.resId.second
            }
            v.findViewById<ImageView>(R.id.iv_icon).setImageResource(resId)
            v.findViewById<TextView>(R.id.tv_title).text = d.title
            // The click listener is attached once in onViewCreate, so the tag must be refreshed on
            // every bind for reused views to report the right tool.
            v.tag = d
        }
        dsl.onViewCreate { p, v, _ ->
            v.round(roundRadius = 12f, backgroundColor = Color.WHITE)
            v.setOnClickListener {
                val data = it.tag as ToolsData
                if (!data.enable) {
                    ToastUtils.show("敬请期待")
                } else {
                    toolItemSetup.fragment.handleClick(data.id, data.title)
                }
            }
        }
    }
}
