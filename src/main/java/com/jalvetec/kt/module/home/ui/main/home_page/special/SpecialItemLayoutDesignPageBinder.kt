/*
 * Binds one DESIGN-type page of the special-card pager. When the wrapper's template data passes
 * the validity check, the vertical list is shown and gets a new adapter built from the first
 * item's design picture size, and the data is loaded into it. Otherwise the list is hidden. If
 * this page is the pager's current item and the shield check passes, the pager height is animated
 * to fit the list. Whether data is shown or not, a wrapper not yet marked loadSuccess starts a
 * request for this position's type data.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialListBinding

internal class SpecialItemLayoutDesignPageBinder(private val layout: SpecialItemLayout) :
    Function3<KtHomeItemSpecialListBinding, Int, SpecialBaseData.TemplateDataWrapper, Unit> {
    override fun invoke(
        bind: KtHomeItemSpecialListBinding,
        position: Int,
        data: SpecialBaseData.TemplateDataWrapper
    ) {
        // originData is dereferenced with !! and indexed at 0 only inside this branch, so the
        // validity check guards both reads.
        if (data.originData.isValid()) {
            bind.specialListVertical.setVisible(true)
            val sizeBean: TemplateData.SizeBean = data.originData!![0].getDesignPicSizeSafe()
            //每次设置都是新的
            val adapter = layout.getSpecialTemplateDesignListAdapter(
                sizeBean,
                data
            )
            // Replacing the adapter on every bind keeps the sizeBean passed into it matched to
            // this page's first item, even when the holder is recycled from a page with a
            // different size.
            bind.specialListVertical.adapter = adapter
            //设置数据
            adapter.setItemData(data.originData!!)
            //当前列表在显示的才需要更新高度
            if (layout.timeShieldUpdateHeight.inShield(100)
                && layout.bind.specialCardVp.currentItem == position
            ) {
                // The target height is the cell height from sizeBean plus the list's vertical
                // margin. For example, params.height 300 and margin 40 give 340.
                val params = layout.getLayoutParamsWithSizeBean(sizeBean)
                layout.viewAnimationHelp.changeHeightTo(
                    layout.bind.specialCardVp,
                    params.height + with(layout) { bind.specialListVertical.verticalMargin() }
                )
            }
        } else {
            // The pager height is not touched on this branch.
            bind.specialListVertical.setVisible(false)
        }
        //判断是否有数据  没有就要请求数据
        if (!data.loadSuccess) {
            // No request is made if there is no user data or no type data for this position.
            layout.getUserData()?.run {
                getTypeDataFormPosition(position)?.let {
                    layout.request(this, it, position, data)
                }
            }
        }
    }

}
