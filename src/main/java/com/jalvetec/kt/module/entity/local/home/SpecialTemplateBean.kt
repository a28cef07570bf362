/*
 * Wraps two JSON strings, templates and recommend. On first request Gson parses each into a list,
 * and the result is cached in a private field so later calls skip parsing.
 */
package com.jalvetec.kt.module.entity.local.home

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.jalvetec.kt.module.entity.http.home.TemplateData

data class SpecialTemplateBean(val templates: String?, val recommend: String?, val type: Int) {

    /**
     * These caches are declared in the class body, so equals, hashCode and copy ignore them, and a
     * copy starts unparsed.
     */
    @Expose
    private var recommendList: List<RecommendBean>? = null
    @Expose
    private var templateList: List<TemplateData>? = null

    fun getTemplatesListObj(): List<TemplateData>? {
        if (templates.isNullOrBlank()) {
            return null
        }
        if (templateList == null) {
            // A parse error is swallowed as null. Since null also means nothing is cached, the
            // next call parses again.
            templateList = try {
                val listType = object : TypeToken<List<TemplateData>>() {}.type
                Gson().fromJson(templates, listType)
            } catch (e: Exception) {
                null
            }
        }
        return templateList
    }

    fun getRecommendListObj(): List<RecommendBean>? {
        if (recommend.isNullOrBlank()) {
            return null
        }
        if (recommendList == null) {
            recommendList = try {
                val listType = object : TypeToken<List<RecommendBean>>() {}.type
                Gson().fromJson(recommend, listType)
            } catch (e: Exception) {
                null
            }
        }
        return recommendList
    }

    fun isDesignType() = type == 1
}
