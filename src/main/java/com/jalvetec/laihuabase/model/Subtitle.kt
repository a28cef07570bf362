/*
 * Serializable subtitle track holding its outward, font, style name and timed entries; the
 * @Transient matrix is left out of serialization.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Matrix
import java.io.Serializable

data class Subtitle(
    val outward: Outward,
    var style: String?,
    var font: Font,
    val contents: ArrayList<SubtitleItemData>,
    @Transient var matrix: Matrix = Matrix()
) : Serializable
