/*
 * Message record exposing validContent, a non-null text choice.
 */
package com.jalvetec.business.data

data class SysMsgData (var androidContent: String?, var androidTitle: String?, var createTime: Long, var action: String?,var content:String?){
    val validContent:String
        get() {
            // Null or blank content falls back to androidContent, then to empty string.
            if (content?.isBlank()?:true){
                if (androidContent != null){
                    return androidContent!!
                }
                return ""
            }
            return content!!
        }
}
