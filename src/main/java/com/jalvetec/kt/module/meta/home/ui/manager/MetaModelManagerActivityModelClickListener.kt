/*
 * Handles a tap on a model card: tapping the already selected model replays it in the preview
 * view, and tapping another one switches the selection.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemModelManagerModelBinding

internal class MetaModelManagerActivityModelClickListener(private val activity: MetaModelManagerActivity) :
    (KtMetaHomeItemModelManagerModelBinding, Int, MetaModel) -> Unit {
    override fun invoke(
        binding: KtMetaHomeItemModelManagerModelBinding,
        index: Int,
        data: MetaModel
    ) {
        // Uses equality of the model objects, unlike the card binder's id check.
        if (activity.mSelectedModel == data) {
            activity.layout.laipicModelView.playAgain()
        } else {
            activity.onModelChanged(data)
            // The whole list is rebound because both the old and new cards' frames change.
            activity.mModelAdapter.notifyDataSetChanged()
        }
    }
}
