/*
 * Handles a tap on a character cell. The add entry at position 0 opens the Unity route. A ready
 * model becomes the only selected character and its actions fill the action list. A model that is
 * not ready only shows a toast.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.editor.databinding.ItemMetaCharacterBinding
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.router.meta.MetaRouter

internal class MetaElementFragmentCharacterClickListener(private val fragment: MetaElementFragment)
    : (ItemMetaCharacterBinding, Int, MetaModel) -> Unit {

    override fun invoke(binding: ItemMetaCharacterBinding, pos: Int, item: MetaModel) {
        // Both conditions must hold; an item with id "add" at any other position falls through to
        // the readiness check.
        if (pos == 0 && item.id == "add") {
            // 点击添加模型
            MetaRouter.goUnity(fragment.requireActivity())
            return
        }
        if (item.isModelReady) {
            // Prior selections are cleared before this item is marked, which keeps a single
            // selected character; null actions are passed on as an empty list.
            fragment.mMetaCharacterAdapter?.updateItemIf(MetaElementFragmentCharacterSelectedMatcher, MetaElementFragmentCharacterDeselector)
            item.isSelected = true
            fragment.mMetaCharacterAdapter?.updateItemIf(pos)
            // 切换人物
            fragment.setActionItem(item.actions ?: emptyList())
        } else toastS("暂时无法使用该角色")
    }
}
