/*
 * Holds the settings for one export. All fields except exportFlag can be changed in place.
 */
package com.jalvetec.design.editor.common.bean.report

import com.jalvetec.kt.module.entity.http.aibroadcast.ExportFlag

/**
 * As a data class, equality and copy cover all nine constructor parameters.
 */
data class ExportConfig(var resolution: Resolution,
                        var title: String,
                        var workId: String,
                        var canvasWidth: Int,
                        var canvasHeight: Int,
                        var textLimit: Int,
                        var addWaterMark: Boolean,
                        var userAddWaterMark: Boolean,
                        val exportFlag: ExportFlag)
