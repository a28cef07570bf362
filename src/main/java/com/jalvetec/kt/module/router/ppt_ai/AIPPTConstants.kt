/*
 * Holds the string keys and int values that AI-PPT pages pass between them, plus a lookup that
 * turns a from-type value into a readable label for debugging. It also exposes one app-wide
 * MutableLiveData that pages can post to and observe. LiveData replays its latest value, so an
 * observer that subscribes late still receives the last signal posted.
 */
package com.jalvetec.kt.module.router.ppt_ai

import androidx.lifecycle.MutableLiveData

object AIPPTConstants {


    // 修改结构数据，转换主题字段
    const val TITLE = "editTextOriginTitle"

    // 修改结构数据，转换内容字段
    const val ORIGIN_TEXT = "editTextOriginText"

    // 修改结构数据，转换内容字段编辑完成，给预览页赋值内容字段
    const val RESPONSE_TEXT = "editTextResult"

    // 文本选项开关，需要窗口进入自己主动请求
    const val PPT_PRECIS_KEY_FROM_TYPE = "PPTPrecisCreateType"
    const val PPT_PRECIS_KEY_FROM_VALUE = "PPTPrecisValue"
    const val PPT_PRECIS_KEY_TEMPLATE_ID = "templateId"
    const val PPT_PRECIS_KEY_AI_GENERATE_TYPE = "PPTPrecisAiGenerateType"
    const val PREVIEW_RESULT = "preview_result"

    /**
     * The values are literal Chinese sentences, so any comparison against them must use the exact
     * text.
     */
    const val PPT_PRECIS_VALUE_AI_GENERATE_TYPE_EXTEND = "AI扩写补充原文内容再生成"
    const val PPT_PRECIS_VALUE_AI_GENERATE_TYPE_RE_FORMAT = "AI重新整理格式再生成"
    const val PPT_PRECIS_VALUE_AI_GENERATE_TYPE_SIMPLE = "AI提炼原文内容再生成"


    //输入的生成类型为标题，需要展示三选项
    const val PPT_PRECIS_VALUE_FROM_TYPE_TITLE = "PPTPrecisFromTypeTitle"

    //输入的生成类型为文件，需要展示三选项
    const val PPT_PRECIS_VALUE_FROM_TYPE_FILE = "PPTPrecisFromTypeFile"

    //输入的生成类型为长文本，需要展示三选项
    const val PPT_PRECIS_VALUE_FROM_TYPE_CONTENT = "PPTPrecisFromTypeContent"

    /**
     * 选择模板页面使用，自动转换选中的模板类型
     * 如果传入typeId字段，需要确定为PPT_TEMPLATE_SELECT_VALUE_CREATE_TYPE_PPT
     * 如果传入typeId字段，需要确定为PPT_TEMPLATE_SELECT_VALUE_CREATE_TYPE_KT
     * 如果没有使用默认值PPT_TEMPLATE_SELECT_VALUE_CREATE_TYPE_NONE
     * */
    const val PPT_TEMPLATE_SELECT_KEY_CREATE_TYPE = "type"
    const val PPT_TEMPLATE_SELECT_KEY_MK = "markDownText"
    /**
     * KT is 0, so 0 is a real choice, and the absent case is -1.
     */
    const val PPT_TEMPLATE_SELECT_VALUE_CREATE_TYPE_NONE = -1
    const val PPT_TEMPLATE_SELECT_VALUE_CREATE_TYPE_PPT = 1
    const val PPT_TEMPLATE_SELECT_VALUE_CREATE_TYPE_KT = 0

    /**
     * Compares the input with the three FROM_TYPE values. For example,
     * PPT_PRECIS_VALUE_FROM_TYPE_FILE yields "文件", while any other string, including a
     * generate-type value, yields "未知".
     */
    fun getFromTypeDebugInfo(type: String): String {
        return when (type) {
            PPT_PRECIS_VALUE_FROM_TYPE_TITLE -> {
                "标题"
            }
            PPT_PRECIS_VALUE_FROM_TYPE_FILE -> {
                "文件"
            }
            PPT_PRECIS_VALUE_FROM_TYPE_CONTENT -> {
                "长文本"
            }
            else -> {
                "未知"
            }
        }
    }

    /**
     * 通知预览页面跳转到导出界面
     * */
    val changePageToExportingKt = MutableLiveData<Any>()

    /**
     * Runtime retention keeps this annotation readable by reflection. It declares no members and
     * no target restriction.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AIPPTCreateType
}
