/*
 * Groups five string fields under theme_img, each starting empty, with no behaviour of its own.
 */
package com.jalvetec.kt.module.entity.http.ppt

class PPTTemplateExtEntity {
    val theme_img = ThemeImg()

    class ThemeImg {
        val background_url = ""
        val content_url = ""
        val end_url = ""
        val table_content_url = ""
        val thumb_url = ""
    }
}
