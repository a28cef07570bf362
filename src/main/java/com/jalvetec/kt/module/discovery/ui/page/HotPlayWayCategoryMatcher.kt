/*
 * Picks the category row type for any HotPlayWayEntity.Category item, whatever its position.
 */
package com.jalvetec.kt.module.discovery.ui.page

import com.jalvetec.kt.module.entity.http.finder.HotPlayWayEntity

internal object HotPlayWayCategoryMatcher: (Any, Int) -> Boolean {
    override fun invoke(d: Any, position: Int): Boolean {
        return d is HotPlayWayEntity.Category
    }
}
