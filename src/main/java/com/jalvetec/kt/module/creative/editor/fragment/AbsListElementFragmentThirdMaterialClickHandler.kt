/*
 * Handles the result of resolving third-party material for a click. On success it writes the
 * returned URL into the TemplateData and passes that object to the fragment's onClick; otherwise
 * it shows the result's msg.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.ThirdMaterialData

internal class AbsListElementFragmentThirdMaterialClickHandler (private val templateData: TemplateData, private val fragment: AbsListElementFragment): (ResultData<ThirdMaterialData>) -> Unit {
    override fun invoke(value: ResultData<ThirdMaterialData>) {
        if (value.isSuccess()) {
            // The URL is set before onClick, so onClick sees the resolved address on the same
            // mutable object.
            templateData.url = value.data.url
            fragment.onClick(templateData)
        } else {
            ToastUtils.show(value.msg)
        }
    }

}
