/*
 * Implemented as a suspend function object, so it can be launched directly as a coroutine body.
 * When run, it logs the chosen scene, style and color categories and asks one of the fragment's
 * two view models for the next template page. The scope argument is not used, and null categories
 * are passed on unchanged.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import android.util.Log
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import kotlinx.coroutines.CoroutineScope

// Loads the next page of templates for the chosen categories into the view model of the selected side
internal class AiHomeFragmentTemplateNextPageLoader(
    private val fragment: AiHomeFragment,
    private val sceneType: PPTTypeEntity.TypeEntity?,
    private val styleType: PPTTypeEntity.TypeEntity?,
    private val colorType: PPTTypeEntity.TypeEntity?,
    private val type: AiHomeFragment.SelectType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Log.i(fragment.TAG, "initData: 选择了模板分类   " + sceneType + "  " + styleType + "  " + colorType)
        // SelectType.LEFT goes to mViewModel; any other value goes to pptViewModel.
        if (type == AiHomeFragment.SelectType.LEFT) {
            fragment.mViewModel.getTemplateNext(sceneType, styleType, colorType)
        } else {
            fragment.pptViewModel.getTemplateNext(sceneType, styleType, colorType)
        }
    }
}
