/*
 * Matches vertical video cards: the id must be neither NONE nor blank, and the direction must
 * differ from the horizontal orientation value, so any other direction counts as vertical.
 */
package com.jalvetec.kt.module.discovery.ui.find

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.home.TemplateData

object VideoCaseListFragmentVerticalVideoMatcher : (TemplateData, Int) -> Boolean {

    override fun invoke(data: TemplateData, i: Int): Boolean {
        return data.id != "NONE" && !data.id.isNullOrBlank() &&
                data.direction != ValueOf.TemplateOptimized.Orientation.Horizontal.value
    }
}
