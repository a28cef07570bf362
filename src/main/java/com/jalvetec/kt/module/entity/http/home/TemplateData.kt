package com.jalvetec.kt.module.entity.http.home

/**
 * Returns thumbnailUrl when it is non-blank, otherwise screen, which may be null or blank.
 */
val TemplateData.thumb: String? get() {
    return if (!thumbnailUrl.isNullOrBlank()) {
        if (!screen.isNullOrBlank()) {
            thumbnailUrl
        } else {
            thumbnailUrl
        }
    } else {
        screen
    }
}
