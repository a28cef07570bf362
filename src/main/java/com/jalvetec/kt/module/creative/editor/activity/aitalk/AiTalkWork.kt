/*
 * Holds the state of one AI talk work being exported: its template, thumbnail URL and output
 * settings. It can check that the template's first scene has chat lists, and it can carry those
 * chat lists into another template.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel

class AiTalkWork(
    var workId: String
) {
    var templateWork: TemplateModel? = null
    var thumbnailUrl: String? = null
    /*视频清晰度*/
    var videoClarity: String = CLARITY_MEDIUM
    /*视频方向*/
    var videoHorizon: Boolean = false
    /*添加水印*/
    var waterMask: Boolean = false
    var version: Int = 0

    /**
     * Returns true only when the new template's scenes pass isValid and this work is valid;
     * templateWork itself is not replaced here.
     */
    fun changeTemplate(newTemplate: TemplateModel): Boolean {
        if (newTemplate.scenes.isValid()) {
            //如果原模板有数据，则复制第1个场景中的内容
            if (isValid()) {
                // The !! holds because isValid() returns false when templateWork is null.
                templateWork!!.scenes[0].apply {
                    newTemplate.scenes[0].chatLists = this.cloneAiTalkChatList()
                }
                return true
            }
            return false
        }
        return false
    }

    fun isValid(): Boolean {
        if (templateWork == null) return false
        if (!templateWork!!.scenes.isValid()) return false
        val firstScene = getSafeNull<Scene>(templateWork!!.scenes, 0)
        firstScene?.let {
            return it.chatLists.isValid()
        }
        return false
    }

    companion object {
        const val CLARITY_MEDIUM = "720P"
        const val CLARITY_HEIGHT = "1080P"
    }
}
