/*
 * Handles a tap on an action cell as a single selection: it clears every selected action, marks
 * the tapped one, redraws that position, then hands the action to the fragment.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.itemadapter.item.ItemSelectorWrapper
import com.jalvetec.kt.module.creative.editor.databinding.ItemMetaActionBinding
import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal class MetaElementFragmentActionClickListener(private val fragment: MetaElementFragment)
    : (ItemMetaActionBinding, Int, ItemSelectorWrapper<MetaModel.Action>) -> Unit {

    override fun invoke(binding: ItemMetaActionBinding, pos: Int, item: ItemSelectorWrapper<MetaModel.Action>) {
        // Deselecting first keeps at most one action selected; doing it after marking would clear
        // the tapped item as well.
        fragment.mMetaCharacterActionAdapter?.updateItemIf(IsActionSelected, DeselectAction)
        item.isSelected = true
        // If the adapter is null, both refreshes are skipped, but doAction still runs.
        fragment.mMetaCharacterActionAdapter?.updateItemIf(pos)
        fragment.doAction(item.data)
    }
}
