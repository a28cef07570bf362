/*
 * Leaves the type-item binding unchanged when the view is created. The text, colour and background
 * are applied in TypeItemDataBuilder.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import android.view.ViewGroup
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTypeBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity

internal object TypeItemViewCreator : (KtAiPptItemPptTypeBinding, ViewGroup, ItemBindAdapter.Holder<PPTTypeEntity.TypeEntity>) -> Unit {
    override fun invoke(view: KtAiPptItemPptTypeBinding, parent: ViewGroup, holder: ItemBindAdapter.Holder<PPTTypeEntity.TypeEntity>) {

    }

}
