/*
 * Remembers one AI-talk background's url and blur, plus one TemplateModel, between calls.
 * saveCurrentBg copies the values out of a template's background, and restoreLastBg writes them
 * back into a template's background. A null template or a missing background makes either call do
 * nothing. The template slot is a plain set and get.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.xlog.JalvetecLogger

class TalkTemplateStatusManager {

    /**
     * 上次模板模糊和背景值
     */
    private var lastBackgroundUrl: String? = null
    private var lastBackgroundBlur: Float? = null

    /**
     * 上次使用的模板
     */
    private var currentUseTemplateModel: TemplateModel? = null

    /**
     * 保存当前背景信息
     */
    fun saveCurrentBg(templateModel: TemplateModel?) {
        if (templateModel == null) return
        val currentBackground = templateModel.aiTalkBackground() ?: return
        lastBackgroundUrl = currentBackground.url
        lastBackgroundBlur = currentBackground.blur
        JalvetecLogger.i("保存背景信息 1.${lastBackgroundUrl}  2.${lastBackgroundBlur}")
    }

    /**
     * 恢复上次背景信息
     */
    fun restoreLastBg(templateModel: TemplateModel?) {
        if (templateModel == null) return
        val currentBackground = templateModel.aiTalkBackground() ?: return
        JalvetecLogger.i("恢复背景信息  1.${currentBackground.url} 恢复为 $lastBackgroundUrl")
        JalvetecLogger.i("恢复背景信息  2.${currentBackground.blur} 恢复为 $lastBackgroundBlur")
        // Without an earlier save, both fields are set to null here, because the saved values are
        // never checked.
        currentBackground.url = lastBackgroundUrl
        currentBackground.blur = lastBackgroundBlur
    }

    /**
     * 保存本次使用的模板
     */
    fun saveCurrentTemplate(currentUseTemplateModel: TemplateModel?) {
        // Keeps the reference itself, so later edits to the model show through
        // restoreLastTemplate.
        this.currentUseTemplateModel = currentUseTemplateModel
    }

    /**
     * 获取上次的模板
     */
    fun restoreLastTemplate(): TemplateModel? = currentUseTemplateModel


}
