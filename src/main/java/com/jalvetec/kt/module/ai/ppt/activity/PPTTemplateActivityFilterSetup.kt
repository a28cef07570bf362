/*
 * Suspend function object that, when a PPT type entity is given, stores it on the activity as
 * pptTypeData and passes it to the template filter view. Each scene, style and colour choice from
 * the filter launches a coroutine that asks the view model for the next templates.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import kotlinx.coroutines.CoroutineScope

internal class PPTTemplateActivityFilterSetup(
    private val getPPTType: PPTTypeEntity?,
    private val activity: PPTTemplateActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null entity leaves pptTypeData and the filter untouched.
        getPPTType?.let {
            activity.pptTypeData = getPPTType
            activity.layout.pptTemplateFilter.setData(getPPTType) { sceneType, styleType, colorType ->
                activity.lifecycleScope.launchWhenCreated {
                    Log.i(activity.TAG, "initData: 选择了模板分类   $sceneType  $styleType  $colorType")
                    activity.mViewModel.getTemplateNext(sceneType, styleType, colorType)
                }
            }
        }
    }
}
