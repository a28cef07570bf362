/*
 * Pads the left edge of the item at position 0 and the right edge of the item at position
 * spanCount - 1.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.graphics.Rect

internal class PublishActivityThumbnailDecoration(private val itemPaddingLeft: Int) : (Int, Int, Rect) -> Unit {
    override fun invoke(position: Int, spanCount: Int, outRect: Rect) {
        if (position == 0) {
            outRect.left = itemPaddingLeft
        }
        // If spanCount is 1, position 0 gets both paddings.
        if (position == spanCount - 1) {
            outRect.right = itemPaddingLeft
        }
    }
}
