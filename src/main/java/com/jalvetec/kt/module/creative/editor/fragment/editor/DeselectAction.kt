/*
 * Clears the selection flag on a wrapped action; the action click handler uses it as the update
 * step that deselects matched items.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.itemadapter.item.ItemSelectorWrapper
import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal object DeselectAction : (ItemSelectorWrapper<MetaModel.Action>) -> Unit {
    override fun invoke(data: ItemSelectorWrapper<MetaModel.Action>) {
        data.isSelected = false
    }
}
