/*
 * Display contract for template items: name, image URL and optional tag icon.
 */
package com.jalvetec.kt.module.entity.http.ppt

interface  BaseAiTemplateEntity {

    fun getShowName(): String

    fun getShowImageUrl(): String

    fun tagIconUrl(): String?

}
