package com.jalvetec.design.template.viewmodel

import com.jalvetec.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test

/** The template-use screen's requests, answered by the back-end replacement. */
class TemplateUseViewModelTest : AppHarness() {

    @Test
    fun theStickerTemplateLoaderListsTheStickerTemplates() {
        var titles: List<String?>? = null
        TemplateUseViewModel().getChartleTemplate().observeForever { titles = it.data.map { t -> t.title } }
        val deadline = System.currentTimeMillis() + 60_000
        while (titles == null && System.currentTimeMillis() < deadline) advance(100)
        // the editor's card templates (usage 2), not the poster that the general template list also has
        assertEquals(listOf("名片模板"), titles)
    }
}
