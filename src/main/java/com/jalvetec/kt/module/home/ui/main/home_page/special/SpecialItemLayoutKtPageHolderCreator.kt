/*
 * Prepares a KT page holder once, at creation. Both the horizontal and the vertical-named list get
 * a horizontal LinearLayoutManager, an adapter from getSpecialTemplateListAdapter, and a
 * decoration using the layout's side margins and 13dp. SpecialItemLayoutKtPageBinder casts these
 * adapters to ItemBindAdapter<TemplateData> and only swaps their data, so every adapter must be
 * installed here before any bind.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialListBinding
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration

internal class SpecialItemLayoutKtPageHolderCreator(private val layout: SpecialItemLayout) : Function3<KtHomeItemSpecialListBinding, ViewGroup, ItemBindAdapter.Holder<SpecialBaseData.TemplateDataWrapper>, Unit> {

    override fun invoke(
        bind: KtHomeItemSpecialListBinding,
        parent: ViewGroup,
        holder: ItemBindAdapter.Holder<SpecialBaseData.TemplateDataWrapper>
    ) {
        bind.specialListHorizontal.layoutManager = LinearLayoutManager(
            layout.context, RecyclerView.HORIZONTAL, false
        )
        // Each list gets the result of its own call, so the two rows do not share one adapter
        // instance.
        bind.specialListHorizontal.adapter = layout.getSpecialTemplateListAdapter()
        //设置左右两边的间隔
        bind.specialListHorizontal.addItemDecoration(
            FirstLastMarginItemDecoration(
                layout.marginLeft,
                layout.marginRight,
                13f.dpInt
            )
        )
        // Despite its name, the vertical list also scrolls horizontally. The name refers to the
        // row's template kind, not its scroll direction.
        bind.specialListVertical.layoutManager = LinearLayoutManager(
            layout.context, RecyclerView.HORIZONTAL, false
        )
        bind.specialListVertical.adapter = layout.getSpecialTemplateListAdapter()
        //设置左右两边的间隔
        bind.specialListVertical.addItemDecoration(
            FirstLastMarginItemDecoration(
                layout.marginLeft,
                layout.marginRight,
                13f.dpInt
            )
        )
    }
}
