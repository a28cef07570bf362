/*
 * Sets up the record screen's horizontal thumbnail strip. An item decoration pads both ends by
 * itemPaddingLeft and can shrink the last cell. Item animations are turned off, and a horizontal
 * style is applied.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemStyleBuilder

internal class CreativeRecordActivityThumbnailStripStyle(
    private val itemPaddingLeft: Int,
    private val activity: CreativeRecordActivity
) : Function1<ItemStyleBuilder, Unit> {

    override fun invoke(itemStyleBuilder: ItemStyleBuilder) {
        itemStyleBuilder.setItemDecoration(
            itemStyleBuilder.itemDecoration { index, outRect, itemView, parent, _ ->
                val itemCount = parent.adapter?.itemCount ?: 0
                if (index == 0) {
                    outRect.left = itemPaddingLeft
                }
                // Without an adapter, itemCount is 0 and this compares against -1, so it never
                // matches. With one item, both paddings apply to the same cell.
                if (index == itemCount - 1) {
                    // The last cell's width is mLastItemScale times 60 dp, so 0.5 gives 30 dp, and
                    // its height takes mItemWidth. Outside 0..1, the layout params are left
                    // unchanged.
                    if (activity.mLastItemScale in 0f..1f) {
                        itemView.layoutParams.apply {
                            width = (activity.mLastItemScale * 60f).dpInt
                            height = activity.mItemWidth
                        }.also {
                            itemView.layoutParams = it
                        }
                    }
                    outRect.right = itemPaddingLeft
                }
            }
        )
        itemStyleBuilder.setItemAnimator(false)
        itemStyleBuilder.setItemStyle(itemStyleBuilder.horizontalStyle())
    }

}
