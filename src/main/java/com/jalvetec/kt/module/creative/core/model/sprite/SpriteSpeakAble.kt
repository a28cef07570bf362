/*
 * Decides whether text can be spoken in the sprite's language: Chinese text is rejected unless the
 * effective language is Chinese.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import java.util.regex.Pattern

interface SpriteSpeakAble {

    var categoryCode: String?

    var tone: String?

    var languageCode: String?
    companion object {
        //外语
        const val TYPE_FOREIGN_LANGUAGE = "3"
    }
    fun supportLanguage(content: String): Boolean {
        val isChinese = isChinese(this,content)
        // The foreign-language category forces "en", and a null languageCode falls back to "zh".
        val languageCode = if (categoryCode==TYPE_FOREIGN_LANGUAGE) "en" else languageCode ?: "zh"
        return if (languageCode.startsWith("zh",true)){
            true
        }else{
            // For example, with "en", a string that contains any Chinese character returns false.
            !isChinese
        }
    }

    private fun isChinese(able: SpriteSpeakAble, number: String): Boolean {
        // Matches any single character in the common CJK ideograph range.
        val pattern = "[\\u4e00-\\u9fa5]"
        val compile = Pattern.compile(pattern)
        return compile.matcher(number).find()
    }
}
