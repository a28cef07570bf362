/*
 * Color payload for an image fill; all three fields default to empty strings.
 */
package com.jalvetec.design.editor.common.temp

data class ImageColorInfo(
    val imageUrl: String = "",
    val thumbnailUrl: String = "",
    val color: String = ""
) : ColorInfo {

}
