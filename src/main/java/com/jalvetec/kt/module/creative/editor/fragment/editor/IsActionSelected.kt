/*
 * Reports whether a wrapped action is marked selected; it is the match test that picks which
 * action items get deselected.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.itemadapter.item.ItemSelectorWrapper
import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal object IsActionSelected : (ItemSelectorWrapper<MetaModel.Action>) -> Boolean {
    override fun invoke(it: ItemSelectorWrapper<MetaModel.Action>) = it.isSelected

}
