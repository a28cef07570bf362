/*
 * Handles a tap on a design-template card. It records a home click event labelled by the layout's
 * load type and section name, and opens the template detail dialog for the tapped template's id.
 * When the category tab strip is visible, it also records a second click event naming the
 * currently selected category.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplatePicBinding
import com.jalvetec.kt.module.router.design.showTemplateDetailDialog
import com.jalvetec.operations.sensor.trackAppHomeClick

internal class SpecialItemLayoutDesignTemplateClickListener(private val layout: SpecialItemLayout) : Function3<KtHomeItemSpecialTemplatePicBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtHomeItemSpecialTemplatePicBinding, position: Int, data: TemplateData) {
        // LoadType.DESIGN gets the first label, and every other load type gets the second.
        val loadType= if (layout.loadType == LoadType.DESIGN) "作图" else "做动画"
        trackAppHomeClick(loadType,"${layout.specialBaseData?.name}模板")
        // This requires the layout's context to be a FragmentActivity, or the cast throws
        // ClassCastException.
        DesignRouter.showTemplateDetailDialog(layout.context as FragmentActivity, data.id, "首页-模板中心")
        // The extra event needs SpecialItemData, the type that holds the category list and the
        // selected index.
        if (layout.bind.specialCardTypeList.visibility == View.VISIBLE && layout.specialBaseData is SpecialItemData) {
            val typeList = ((layout.specialBaseData) as SpecialItemData).typeList
            // A null typeList makes typeData null, and the label then reads null.
            val typeData = typeList?.get(((layout.specialBaseData) as SpecialItemData).selectTypeIndex)
            trackAppHomeClick("作图","作图模板-${typeData?.name}模板")
        }
    }
}
