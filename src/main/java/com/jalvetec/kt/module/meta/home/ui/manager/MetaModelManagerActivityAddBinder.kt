/*
 * Sets the margins of the add item in the model row: the row's outer ends get the wider marginSize
 * and the gaps between items get marginMiddle.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemModelManagerAddBinding

internal class MetaModelManagerActivityAddBinder(
    private val marginSize: Int,
    private val marginMiddle: Int,
    private val manager: ItemManager<MetaModel>
) : (KtMetaHomeItemModelManagerAddBinding, Int, MetaModel) -> Unit {
    override fun invoke(binding: KtMetaHomeItemModelManagerAddBinding, position: Int, model: MetaModel) {
        val root = binding.root
        val params = root.layoutParams as RecyclerView.LayoutParams
        params.leftMargin = if (position == 0) marginSize else marginMiddle
        // The count comes from the shared manager on every bind, so with three items position 2
        // gets marginMiddle left and marginSize right, and a lone item gets marginSize on both
        // sides.
        params.rightMargin = if (position == manager.getItemCount() - 1) marginSize else marginMiddle
        root.layoutParams = params
    }
}
