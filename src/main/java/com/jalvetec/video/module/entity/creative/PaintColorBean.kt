/*
 * Pairs a paint color string with whether it is selected.
 */
package com.jalvetec.video.module.entity.creative

data class PaintColorBean(var color: String, var isSelected: Boolean)
