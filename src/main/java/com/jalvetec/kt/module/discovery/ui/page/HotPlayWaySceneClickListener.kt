/*
 * Opens a tapped scene item's link through HotPlayWay, labelled with its category name followed by
 * its own name.
 */
package com.jalvetec.kt.module.discovery.ui.page

import com.jalvetec.kt.module.entity.http.finder.HotPlayWayEntity

internal class HotPlayWaySceneClickListener(private val way: HotPlayWay) : (HotPlayWayEntity.RecommendInfo, Int) -> Unit {
    override fun invoke(d: HotPlayWayEntity.RecommendInfo, position: Int) {
        // With parentName "A" and name "B", the label is "AB"; a parentName that was never set
        // prints as "null".
        way.tryOpenLink(d.link, "${d.parentName}${d.name}", "发现页")
    }
}
