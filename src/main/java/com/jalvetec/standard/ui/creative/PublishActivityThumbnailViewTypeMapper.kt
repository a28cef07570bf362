/*
 * Uses each item's own type field as its view type, ignoring position.
 */
package com.jalvetec.standard.ui.creative

object PublishActivityThumbnailViewTypeMapper : (PublishActivity.Item, Int) -> Int {
    override fun invoke(data: PublishActivity.Item, position: Int): Int  = data.type
}
