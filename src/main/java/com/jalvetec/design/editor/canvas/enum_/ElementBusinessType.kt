/*
 * Enumerates the business kinds an element can have, each carrying an Int code, and converts them
 * to a display name, to an ApiMaterialType code, or back from a raw Int. Null or unknown codes
 * fall back to BUSINESS_TYPE_NONE. BUSINESS_TYPE_NONE, BUSINESS_TYPE_CUSTOM and USER_TYPE_BG have
 * neither a name nor an API type.
 */
package com.jalvetec.design.editor.canvas.enum_

import java.io.Serializable

enum class ElementBusinessType(val value: Int) : Serializable {
    BUSINESS_TYPE_NONE(-1),
    //图标
    BUSINESS_TYPE_ICON(0),
    //照片
    BUSINESS_TYPE_PHOTO(1),
    //形状
    BUSINESS_TYPE_SHAPE(2),
    //插图
    BUSINESS_TYPE_ILLUSTRATION(3),
    //线条
    BUSINESS_TYPE_LINE(4),
    //动图
    BUSINESS_TYPE_DYNAMIC(5),
    //文字
    BUSINESS_TYPE_TEXT(6),
    //图表
    BUSINESS_TYPE_CHART(7),
    //照片框
    BUSINESS_TYPE_PHOTO_FRAME(8),
    //角色
    BUSINESS_TYPE_ROLE(9),
    //自定义
    BUSINESS_TYPE_CUSTOM(100),
    //背景
    USER_TYPE_BG(-1001)
    ;

    /**
     * A newly added constant falls to the else branch and returns null until it gets its own
     * branch here.
     */
    fun toTypeName(): String? {
        return when(this){
            BUSINESS_TYPE_ICON -> "图标"
            BUSINESS_TYPE_PHOTO -> "照片"
            BUSINESS_TYPE_SHAPE -> "形状"
            BUSINESS_TYPE_ILLUSTRATION -> "插图"
            BUSINESS_TYPE_LINE -> "线条"
            BUSINESS_TYPE_DYNAMIC -> "动图"
            BUSINESS_TYPE_TEXT -> "文字"
            BUSINESS_TYPE_CHART -> "图表"
            BUSINESS_TYPE_PHOTO_FRAME -> "相框"
            BUSINESS_TYPE_ROLE -> "角色"
            else -> null
        }
    }
    /**
     * The enum's own value is not the API code, for example BUSINESS_TYPE_ICON with value 0 maps
     * to ApiMaterialType.TYPE_ICON, which is 2002.
     */
    fun toApiMaterialType(): Int? {
        return when (this) {
            BUSINESS_TYPE_ICON -> ApiMaterialType.TYPE_ICON
            BUSINESS_TYPE_PHOTO -> ApiMaterialType.TYPE_PHOTO
            BUSINESS_TYPE_SHAPE -> ApiMaterialType.TYPE_SHAPE
            BUSINESS_TYPE_ILLUSTRATION -> ApiMaterialType.TYPE_ILLUSTRATION
            BUSINESS_TYPE_LINE -> ApiMaterialType.TYPE_LINE
            BUSINESS_TYPE_DYNAMIC -> ApiMaterialType.TYPE_DYNAMIC
            BUSINESS_TYPE_TEXT -> ApiMaterialType.TYPE_TEXT
            BUSINESS_TYPE_CHART -> ApiMaterialType.TYPE_CHART
            BUSINESS_TYPE_PHOTO_FRAME -> ApiMaterialType.TYPE_PHOTO_FRAME
            BUSINESS_TYPE_ROLE -> ApiMaterialType.TYPE_ROLE
            else -> null
        }
    }
    companion object {
        /**
         * Searches values() in order for a matching value, so valueOf(4) gives BUSINESS_TYPE_LINE.
         * valueOf(42) and valueOf(null) give BUSINESS_TYPE_NONE, and so does valueOf(-1), since
         * NONE itself holds -1.
         */
        fun valueOf(value: Int?): ElementBusinessType {
            value?.let { pValue ->
                return values().find { it.value == pValue } ?: BUSINESS_TYPE_NONE
            }
            return BUSINESS_TYPE_NONE
        }
    }
}
