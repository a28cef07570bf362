package com.jalvetec.video.module.entity.creative

import android.widget.ImageView

/**
 * How an element's picture is fitted into its box; the colour behind it and the rounding of its
 * corners are left null where the element keeps its own.
 */
data class ElementStyleBean(
    val scaleType: ImageView.ScaleType,
    val backgroundColor: String?,
    val cornerRadius: Float?
)
