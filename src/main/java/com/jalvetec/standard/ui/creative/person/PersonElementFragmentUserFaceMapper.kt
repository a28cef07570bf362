/*
 * Turns a user face response into a list with at most one grouped role entry. The gifUrl JSON is
 * passed to setSModellingJson, then parsed into a name-to-url map, and each non-null url becomes a
 * free gif action item.
 */
package com.jalvetec.standard.ui.creative.person

import android.util.ArrayMap
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.UserFaceData
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.getReal
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.functions.Function

object PersonElementFragmentUserFaceMapper : Function<ResultData<UserFaceData>, ArrayList<TemplateData>> {
    override fun apply(d: ResultData<UserFaceData>): ArrayList<TemplateData> {
        setSModellingJson(d.data?.gifUrl.getReal())
        val models = ArrayList<TemplateData>()
        //头像数组
        val avatars: MutableList<TemplateData> = ArrayList()
        val objectHashMap: ArrayMap<String, String>? = JsonUtils.parseJson1(d.data?.gifUrl.getReal())
        if (objectHashMap != null) {
            // Each key becomes an action title and each value its url, and all items share the
            // response's fileType.
            for ((key, value) in objectHashMap) {
                if (value != null) {
                    val data = TemplateData()
                    data.url = value
                    data.payType = 0
                    data.gif = true
                    data.title = key.getReal()
                    data.fileType = d.data?.fileType
                    avatars.add(data)
                }
            }
        }

        // all actions are grouped under a single entry that uses the first action's url
        if (avatars.isNotEmpty()) {
            // For example, two parsed actions give one entry that uses the first action's url and
            // holds both actions.
            val templateData = avatars[0]
            val data = TemplateData()
            data.url = templateData.url
            data.payType = 0
            data.gif = true
            data.title = "我的角色"
            data.fileType = templateData.fileType
            data.action = avatars
            models.add(data)
        }
        // The list is empty when parsing returns null or no value is non-null.
        return models
    }
}
