package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * 背景元素事件
 */
class BackgroundEvent(data: TemplateData) : BaseElementEvent(data)
