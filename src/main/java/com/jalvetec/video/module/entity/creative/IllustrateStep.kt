/*
 * Data record for one step: a name, child strings, a background, an optional freedom_style and an
 * editable remark.
 */
package com.jalvetec.video.module.entity.creative

import java.util.ArrayList

data class IllustrateStep(
        val name: String,
        val children: ArrayList<String>,
        val background: String,
        val freedom_style: String? = null,
        var remark: String = "")
