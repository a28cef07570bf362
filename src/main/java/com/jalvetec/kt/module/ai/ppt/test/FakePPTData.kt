package com.jalvetec.kt.module.ai.ppt.test

import com.jalvetec.kt.module.entity.http.ppt.PPTFileBean

/**
 * The developers' switch for running the deck screens without the generation service. It is off:
 * generation, conversion and export go to the server. The stand-in values are empty.
 */
object FakePPTData {

    var useFakeData = false

    /** An outline in the markdown the outline editor parses: a title and one chapter. */
    var fakeMarkdown = "# 标题\n## 章节\n### 小节\n- 内容"

    /** A draft with no pages. */
    var fakeDraftJons = "{}"

    fun getFakePPTFile() = PPTFileBean("", "")
}
