/*
 * Stores a received PPT type entity on the activity and hands it to the template filter view,
 * whose selection callback asks for matching templates. A null entity is ignored, leaving
 * pptTypeData and the filter as they were.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import kotlinx.coroutines.CoroutineScope

internal class KTTemplateGenKtActivityTemplateFilterSetter(
    private val getPPTType: PPTTypeEntity?,
    private val activity: KTTemplateGenKtActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        getPPTType?.let {
            activity.pptTypeData = it
            activity.layout.pptTemplateFilter.setData(it) { sceneType, styleType, colorType ->
                //选择了模板分类
                activity.lifecycleScope.launchWhenCreated {
                    Log.i(activity.TAG, "initData: 选择了模板分类   $sceneType  $styleType  $colorType")
                    activity.mViewModel.getTemplateNext(sceneType, styleType, colorType)
                }

            }
        }
    }
}
