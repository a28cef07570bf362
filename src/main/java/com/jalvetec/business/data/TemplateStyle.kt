package com.jalvetec.business.data

import java.io.Serializable

/**
 * Description : 模板风格
 */
data class TemplateStyle(val styleId: Int) : Serializable
