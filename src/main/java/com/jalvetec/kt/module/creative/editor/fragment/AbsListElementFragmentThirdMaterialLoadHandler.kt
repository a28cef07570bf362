/*
 * Handles the result of resolving third-party material for loading. On success it writes the URL
 * into the TemplateData and passes it to the fragment's loadFileWithCache; otherwise it shows the
 * result's msg.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.ThirdMaterialData

internal class AbsListElementFragmentThirdMaterialLoadHandler(private val templateData: TemplateData, private val fragment: AbsListElementFragment) : (ResultData<ThirdMaterialData>) -> Unit {
    override fun invoke(value: ResultData<ThirdMaterialData>) {
        if (value.isSuccess()) {
            // templateData is changed in place, so any other holder of this object also sees the
            // new URL.
            templateData.url = value.data.url
            fragment.loadFileWithCache(templateData)
        } else {
            ToastUtils.show(value.msg)
        }
    }
}
