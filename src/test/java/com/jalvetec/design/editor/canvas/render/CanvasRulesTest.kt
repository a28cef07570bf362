/*
 * Builds CanvasRender objects holding TextRender elements made by TextRenderData.defaultData with
 * the style helper, then checks their results. saveState takes a snapshot, and undo and redo move
 * between snapshots. The history tests read the result through the canvas's single text render,
 * and the layer test reads it from the order of renderManager.renderList after CanvasProxy moves.
 */
package com.jalvetec.design.editor.canvas.render

import android.graphics.Color
import android.util.ArrayMap
import com.jalvetec.AppHarness
import android.util.Size
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.data.TextRenderData
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.template.utils.TemplateManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The design canvas's rules: the edit history (undo, redo, and a new edit after an undo dropping
 * what could be redone, also on a full history), a text element's box following its lines and columns, a blank design
 * opening as one white page of the canvas's size, and the order of layers.
 */
class CanvasRulesTest : AppHarness() {

    /**
     * Only the alignment varies: the text size of 40 and the factor of 1.5 set the box sizes
     * asserted below, so changing either changes those expected numbers.
     */
    private fun style(align: TextAlign) =
        TextStyle(null, 40f, Color.BLACK, false, false, false, false, align, 1.5f, 0f, ListStyle.LIST_STYLE_NONE)

    /**
     * single() fails unless the canvas holds exactly one render, which the history tests need to
     * still hold after every undo and redo.
     */
    private fun text(canvas: CanvasRender) = canvas.renderManager.renderList.single() as TextRender

    @Test
    fun undoAndRedoWalkTheSavedStatesAndANewEditDropsTheRedo() {
        app
        val canvas = CanvasRender()
        canvas.addRender(TextRender(TextRenderData.defaultData(ArrayMap(), "Hello", style(TextAlign.ALIGN_HORIZONTAL_LEFT), 540f, 960f)))
        // This first saveState is the base state; with only it saved there is nothing to undo, as
        // the next assert shows.
        canvas.saveState()
        assertFalse(canvas.canUndo())
        text(canvas).setText("World")
        canvas.saveState()

        canvas.undo()
        assertEquals("Hello", text(canvas).getText())
        assertTrue(canvas.canRedo())
        canvas.redo()
        assertEquals("World", text(canvas).getText())
        assertFalse(canvas.canRedo())

        // Undoing back to Hello and then saving Again makes Again the newest state and drops
        // World, so the next undo goes from Again straight to Hello.
        canvas.undo()
        text(canvas).setText("Again")
        canvas.saveState()
        assertFalse(canvas.canRedo())
        canvas.undo()
        assertEquals("Hello", text(canvas).getText())
    }

    @Test
    fun aNewEditAfterAnUndoOnAFullHistoryDropsTheRedoAndUndoesToTheStateBefore() {
        app
        val canvas = CanvasRender()
        canvas.addRender(TextRender(TextRenderData.defaultData(ArrayMap(), "0", style(TextAlign.ALIGN_HORIZONTAL_LEFT), 540f, 960f)))
        canvas.saveState()
        // the history's 31 states (the first and 30 edits) fill it
        (1..30).forEach { text(canvas).setText("$it"); canvas.saveState() }

        // Trace: the states 0 to 30 are saved, 31 in all, and one undo shows 29. Saving New then
        // takes the place of 30 as the newest state, so there is nothing to redo and undo shows 29
        // again.
        canvas.undo()
        assertEquals("29", text(canvas).getText())
        text(canvas).setText("New")
        canvas.saveState()
        assertFalse(canvas.canRedo())
        canvas.undo()
        assertEquals("29", text(canvas).getText())
    }

    @Test
    fun aTextBoxGrowsWithItsLinesAndAVerticalOneWithItsColumns() {
        app
        val horizontal = TextRender(TextRenderData.defaultData(ArrayMap(), "Hello", style(TextAlign.ALIGN_HORIZONTAL_LEFT), 540f, 960f))
        // One line of Hello is one text size tall, 40; with three lines the height becomes 40 + 2
        // × 1.5 × 40 = 160.
        assertEquals(40f, horizontal.position.height, 0.01f)
        horizontal.setText("Hello\nWorld\nAgain")
        // one text size for the first line, 1.5 text sizes for each further one
        assertEquals(160f, horizontal.position.height, 0.01f)
        // The expected 200 equals 5 × 40: the longest line has five characters at text size 40.
        assertEquals(200f, horizontal.position.width, 0.01f)

        val vertical = TextRender(TextRenderData.defaultData(ArrayMap(), "Hi\nYo", style(TextAlign.ALIGN_VERTICAL_TOP), 540f, 960f))
        // Two columns give a width of 100 = 40 + 1.5 × 40, the same rule the horizontal box uses
        // for its lines.
        assertEquals(100f, vertical.position.width, 0.01f)
        assertEquals(200f, vertical.position.height, 0.01f)
    }

    @Test
    fun aBlankDesignIsOneWhitePageOfTheCanvasSize() {
        app
        // !! turns a null template into a test failure; pages are looked up by the keys in struct,
        // so struct[0] names the first page.
        val template = TemplateManage.emptyTemplate()!!
        assertEquals(1, template.pages.size)
        assertTrue(template.title!!.isNotEmpty())
        val page = template.pages[template.struct[0]]
        assertNotNull(page)
        // The page's background JSON is read against a 1080×1920 canvas, and the result must keep
        // that size along with a pure white colour.
        val background = BgRenderData.createDataFromJson(page!!.background, 1080, 1920)
        assertEquals(Color.WHITE, background.privData.res.pureColor)
        assertEquals(Size(1080, 1920), background.privData.canvasSize)
    }

    @Test
    fun layersMoveUpOneAtATimeOrToTheFrontAndUndoPutsThemBack() {
        app
        val canvas = CanvasRender()
        // addRender appends, so renderList starts as A, B, C, and A, added first, is the bottom
        // layer.
        val (a, b, c) = listOf("A", "B", "C").map {
            TextRender(TextRenderData.defaultData(ArrayMap(), it, style(TextAlign.ALIGN_HORIZONTAL_LEFT), 540f, 960f)).also(canvas::addRender)
        }
        canvas.saveState()
        val proxy = CanvasProxy(canvas)
        canvas.focusRender(RenderFocus(a))
        assertTrue(proxy.getLayerStatus()!!.isBottomLayer)

        // the layer panel's "up" (drawn later is drawn above)
        proxy.decreaseZIndex()
        // decreaseZIndex moves A one place later in the list, swapping it with B; zIndexToFront
        // then moves it to the end, the top layer.
        assertEquals(listOf(b, a, c), canvas.renderManager.renderList)
        proxy.zIndexToFront()
        assertEquals(listOf(b, c, a), canvas.renderManager.renderList)
        assertTrue(proxy.getLayerStatus()!!.isTopLayer)

        // No saveState call follows the moves, yet undo lands on B, A, C, the order after the
        // first move, so the test expects each proxy move to be recorded in the history.
        canvas.undo()
        assertEquals(listOf("B", "A", "C"), canvas.renderManager.renderList.map { (it as TextRender).getText() })
    }
}
