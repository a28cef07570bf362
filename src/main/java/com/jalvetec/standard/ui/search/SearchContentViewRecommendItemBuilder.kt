/*
 * Configures items of the recommend list: each tag shows its name on a rounded light-grey
 * background, and a tap adds the name to the history of the view held by adapterBuilder, then
 * passes it to that view's search callback with a recommendation label.
 */
package com.jalvetec.standard.ui.search

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.model.RecommendTag
import com.jalvetec.standard.R

// Builds the item layout and click handling of the recommend list
internal class SearchContentViewRecommendItemBuilder(
    private val adapterBuilder: SearchContentViewRecommendAdapterBuilder
) : (AcrobatDSL<RecommendTag>) -> Unit {

    override fun invoke(receiver: AcrobatDSL<RecommendTag>) {
        receiver.resId(R.layout.item_search_recommend)
        receiver.showItem { d, i, v ->
            val view1 = v.findViewById<TextView>(R.id.ir_title_tv)
            view1.setText(d.name)
        }
        receiver.onViewCreate { _, v, _ ->
            v.round(15f, parseColor("#f8f8f8"))
        }
        receiver.onClick { d, i ->
            adapterBuilder.view.insertHistory(d.name)
            adapterBuilder.view.doSearch?.invoke(d.name, "热门推荐词")
        }
    }
}

/**
 * Lets the findViewById calls above name TextView without an import.
 */
private typealias TextView = android.widget.TextView
