/*
 * View-type function for the thumbnail list that returns the item's own type field and ignores
 * position.
 */
package com.jalvetec.standard.ui.creative

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object PublishFragmentThumbnailViewType : Lambda<Int>(2), Function2<PublishFragment.Item, Int, Int> {
    override fun invoke(data: PublishFragment.Item, position: Int): Int {
        return data.type
    }
}
