/*
 * Parses one shared markdown outline into a deck under Robolectric, then asserts the heading tree,
 * where content lands, the markdown round trip and the validity checks. Each test parses its own
 * deck, so edits stay local.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The outline editor's rules: how the generated markdown becomes pages, and what it refuses to generate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class)
class PPTEditEntityTest {

    /**
     * The hash count sets the level: one marks the cover, two a chapter, three a section and four
     * a title nested under it. Dash lines are content.
     */
    private val outline = """
        ## 先于标题的章节
        # 读书分享会
        ## 为什么读
        ### 开阔眼界
        - 读万卷书
        #### 细节
        - 行万里路
        ## 怎么读
        ### 精读
    """.trimIndent()

    @Test
    fun headingsNestAndContentGoesToTheDeepestLastTitleAndTheOutlineWritesBackTheSame() {
        val deck = PPTEditEntity.parseMarkdownText(outline).single()

        assertEquals("读书分享会", deck.pptCover)
        // a chapter line before the cover title has no deck to join and is dropped
        assertEquals(listOf("为什么读", "怎么读"), deck.chapters.map { it.title })
        val section = deck.chapters[0].childTitles().single()
        assertEquals("开阔眼界", section.title)
        assertEquals(listOf("读万卷书"), section.contents().map { it.content })
        assertEquals(listOf("行万里路"), section.childTitles().single().contents().map { it.content })
        // This compares re-emitted markdown with itself, not with the outline, because the dropped
        // leading chapter makes the output differ from the input.
        assertEquals(deck.toMarkdownText(), PPTEditEntity.parseMarkdownText(deck.toMarkdownText()).single().toMarkdownText())
    }

    @Test
    fun aContentLineWithAHashStaysInTheOutline() {
        // This content line starts with a dash, so the hash inside it must not split it into a
        // heading.
        val deck = PPTEditEntity.parseMarkdownText("# 编程入门\n## 语言\n### 选择\n- 学好C#与Java").single()
        assertEquals(listOf("学好C#与Java"), deck.chapters.single().childTitles().single().contents().map { it.content })
    }

    @Test
    fun anEmptyTitleOrContentStopsGenerationAndOnlyLeafContentCounts() {
        val deck = PPTEditEntity.parseMarkdownText(outline).single()
        assertTrue(deck.getInvalidData().isEmpty())
        // the second chapter's only section has no content, the first chapter's leaf has
        assertTrue(deck.hasContent())
        assertFalse(PPTEditEntity.parseMarkdownText("# 空\n## 章\n### 节").single().hasContent())

        val section = deck.chapters[1].childTitles().single()
        // getInvalidData must return this live section object, not a copy, which assertSame
        // checks.
        section.title = ""
        assertSame(section, deck.getInvalidData().single())
    }
}
