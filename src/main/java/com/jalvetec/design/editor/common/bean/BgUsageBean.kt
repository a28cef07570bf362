/*
 * Carries an asset's id, title, type flags and URLs, plus the mutable company value that
 * CompanyProvideBean requires.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.kt.module.entity.http.common.CompanyProvideBean

class BgUsageBean(
    val direction: Int,
    val fileType: Int,
    val id: String,
    val isPrivate: Int,
    val thumbnailUrl: String,
    val title: String,
    val url: String,
    override var company: String?
) : CompanyProvideBean
