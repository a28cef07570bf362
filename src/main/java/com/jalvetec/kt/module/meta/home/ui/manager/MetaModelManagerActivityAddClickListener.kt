/*
 * Handles a tap on the add item by counting the 3D models the user created in the router service's
 * model list, then either opening the editor to create one or showing the limit dialog.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import com.jalvetec.kt.module.base.ext.isCreatedBySelf
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemModelManagerAddBinding
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.meta.model.IModelController

internal class MetaModelManagerActivityAddClickListener(private val activity: MetaModelManagerActivity) :
    (KtMetaHomeItemModelManagerAddBinding, Int, MetaModel) -> Unit {
    override fun invoke(binding: KtMetaHomeItemModelManagerAddBinding, position: Int, model: MetaModel) {
        // A null model list from the service makes the tap do nothing.
        MetaRouter.getService().getModelList()?.let {
            it.filter { m -> m.isCreatedBySelf() && m.is3DMeta() }.run {
                // 限制数字人的总数, 达到上限后, 提示上限
                if (size < 5) {
                    activity.mJumpToCreate = true
                    activity.goUnityEditor()
                } else {
                    activity.mModelSizeLimitDialog.show()
                }

            }
        }
    }
}
