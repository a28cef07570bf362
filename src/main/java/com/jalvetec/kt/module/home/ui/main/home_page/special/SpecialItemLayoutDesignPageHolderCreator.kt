/*
 * Configures a DESIGN page holder once, when it is created. The vertical-named list gets a
 * horizontal LinearLayoutManager and an edge-margin decoration, and the horizontal-named list is
 * hidden because design pages use a single row. No adapter is set here, because
 * SpecialItemLayoutDesignPageBinder installs a fresh one on each bind.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialListBinding
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration

internal class SpecialItemLayoutDesignPageHolderCreator(private val layout: SpecialItemLayout) :
    Function3<KtHomeItemSpecialListBinding, ViewGroup, ItemBindAdapter.Holder<SpecialBaseData.TemplateDataWrapper>, Unit> {

    override fun invoke(
        bind: KtHomeItemSpecialListBinding,
        parent: ViewGroup,
        holder: ItemBindAdapter.Holder<SpecialBaseData.TemplateDataWrapper>
    ) {
        bind.specialListVertical.layoutManager = LinearLayoutManager(
            layout.context, RecyclerView.HORIZONTAL, false
        )
        //设置左右两边的间隔
        bind.specialListVertical.addItemDecoration(
            FirstLastMarginItemDecoration(
                layout.marginLeft,
                layout.marginRight,
                13f.dpInt
            )
        )
        bind.specialListHorizontal.setVisible(false)
    }
}
