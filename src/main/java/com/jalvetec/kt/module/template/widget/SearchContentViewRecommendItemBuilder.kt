package com.jalvetec.kt.module.template.widget

import android.widget.TextView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import com.jalvetec.kt.module.router.template.TemplateConstants
import com.jalvetec.kt.module.template.R

/**
 * Item setup for recommended tags: shows the tag name, rounds the item background
 * and starts a search for the tag when it is clicked.
 */
internal class SearchContentViewRecommendItemBuilder(private val searchContentView: SearchContentView) : (AcrobatDSL<RecommendTag>) -> Unit {
    override fun invoke(dsl: AcrobatDSL<RecommendTag>) {
        with(dsl) {
            resId(R.layout.kt_template_item_search_recommend)
            // Only the title text changes per item.
            showItem { tag, position, convertView ->
                convertView.findViewById<TextView>(R.id.ir_title_tv).text = tag.name
            }
            // Rounding is done once when the item view is created, not on each bind, so it is not
            // redone when a view is reused.
            onViewCreate { _, itemView, _ ->
                itemView.round(15f, parseColor("#f8f8f8"))
            }
            // The clicked tag's name becomes the search keyword, marked as a recommendation so it
            // is told apart from typed keywords.
            onClick { tag, position ->
                searchContentView.onSearch(tag.name, TemplateConstants.KeywordType.RECOMMEND)
            }
        }
    }
}
