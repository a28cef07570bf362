/*
 * Shows SearchKeyword items in a list, one d_item_search_keyword row each; BaseQuickAdapter calls
 * convert for each row, which shortens long keywords and puts the text in tv_keyword.
 */
package com.jalvetec.design.template.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.R
import com.jalvetec.design.template.bean.SearchKeyword

class SearchKeywordAdapter(keywords: ArrayList<SearchKeyword>) :
    BaseQuickAdapter<SearchKeyword, BaseViewHolder>(
        R.layout.d_item_search_keyword, keywords
    ) {

    override fun convert(holder: BaseViewHolder, item: SearchKeyword) {
        // Long keywords are cut to their first 10 characters
        val keywords = if (item.keyword.length > 10) {
            // The range 0..9 includes both ends, so an 11-character keyword becomes its first 10
            // characters plus "...", 13 in all.
            item.keyword.substring(0..9) + "..."
        } else {
            // A keyword of exactly 10 characters is shown unchanged.
            item.keyword
        }
        holder.setText(R.id.tv_keyword, keywords)
    }
}
