/*
 * Configures the thumbnail list with one decoration that pads its first and last items, no item
 * animator, and a horizontal layout.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.itemadapter.dsl.ItemStyleBuilder

internal class PublishActivityThumbnailStripStyle(private val itemPaddingLeft: Int) : (ItemStyleBuilder) -> Unit {
    override fun invoke(style: ItemStyleBuilder) {
        // The padding value passes unchanged to PublishActivityThumbnailDecoration.
        style.itemDecoration = arrayOf(
            style.itemDecoration(
                PublishActivityThumbnailDecoration(
                    itemPaddingLeft
                )
            )
        )
        style.itemAnimator = false
        style.itemStyle = style.horizontalStyle()
    }
}
