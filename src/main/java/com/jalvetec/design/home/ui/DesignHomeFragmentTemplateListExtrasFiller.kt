/*
 * Fills an ARouter postcard for the template list screen: the template's sub-category and category
 * become the category id and parent id, and the source is a fixed label.
 */
package com.jalvetec.design.home.ui

import com.alibaba.android.arouter.facade.Postcard
import com.jalvetec.design.home.bean.HomeTemplate

internal class DesignHomeFragmentTemplateListExtrasFiller(private val template:HomeTemplate?):(Postcard)->Unit{
    override fun invoke(postcard: Postcard) {
        // A null template passes null for both category ids.
        postcard.withString("param_category_id", template?.subCategory)
        postcard.withString("param_category_pid", template?.category)
        postcard.withString("param_source","更多")
    }
}
