package com.jalvetec.design.editor.ui.act

import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvetec.AppHarness
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.data.TextRenderData
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.design.editor.ui.adapter.MaterialContentAdapter
import com.jalvetec.design.editor.ui.adapter.MaterialOperationTypeAdapter
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.mydesign.ui.MyDesignViewModel
import com.jalvetec.laihuapublic.utils.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The design canvas from a blank design: a text added as the text sheet adds it and changed as the text panel
 * changes it; the design that the canvas saves comes back in my designs with the new text and opens again from
 * there with it, and two texts grouped on it open again as one group of both, and as a template file with HTML-escaped text it opens with each entity read once; the text sheet adds a fixed text style and the photo sheet the server's picture at its size; a page's export is an image of the canvas's size, as a JPEG in the gallery through the export
 * dialog's path, and the design's MP4 export is a video of the canvas's proportions; the blank canvas from its link
 * shows its template sheet, takes two texts and exports a PNG; a video put on the canvas from 我的 is trimmed on its clip bar;
 * a role's action picked on the 角色 sheet, by tapping what it shows, comes on the canvas, and the sheet's ✓ closes it;
 * a chart's data sheet shows its type and ✓, and the number typed in a cell, sent, reaches the chart with an added row and column;
 * the one-series 柱状图's sheet lists its months, a value a row, and its chart keeps all four after one is changed;
 * a picture picked in the album from the 背景图 panel's upload control is the canvas's background, and one picked through its 替换图片 replaces it.
 */
class DesignCanvasTest : AppHarness() {

    /** A blank design's template, written where the canvas reads its template from. */
    private fun blankDesign(): File {
        val template = TemplateManage.emptyTemplate()!!
        return File(app.cacheDir, "${template.id}.json").also { JsonUtil.object2JsonFile(it.path, template) }
    }

    @Test
    fun aTextAddedAndChangedOnABlankDesignIsSavedToMyDesignsAndOpensAgain() {
        app
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // a text added as the text sheet adds it: the canvas focuses it
        val style = TextStyle(null, 60f, Color.BLACK, false, false, false, false, TextAlign.ALIGN_HORIZONTAL_LEFT, 1.2f, 0f, ListStyle.LIST_STYLE_NONE)
        NewApiMaterialDataHelper(canvas, canvas.getCanvasSurface().canvasSize) { canvas.getCanvasSurface().getScalePx(it) }
            .createLocalTextRender(canvas.vm, style)
        waitFor { proxy(canvas).getFocusedRender() is TextRender }
        val text = proxy(canvas).getFocusedRender() as TextRender

        canvas.vm.changeTextEvent.value = "Hello design"
        assertEquals("Hello design", text.getText())

        canvas.moveTaskToBack(true)
        com.jeremyliao.liveeventbus.LiveEventBus.get(com.jalvetec.laihuacommon.contants.LiveEventBusConfig.AUTO_SAVE_DESIGN_CANVAS, Boolean::class.java).post(true)
        waitFor { MyDesignViewModel().getDBTemplateListAndConvert().any { it.id == canvas.mTemplateData!!.id } }
        val saved = MyDesignViewModel().getDBTemplateListAndConvert().single { it.id == canvas.mTemplateData!!.id }
        val data = Gson().fromJson(saved.data, TemplateData::class.java)
        assertEquals(listOf("Hello design"), data.sprites.values.map { it.data })

        // opened again from my designs (its id, as the list's item opens it): the canvas restores the text
        val reopened = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("param_design_template_id", saved.id))
        fun texts() = proxy(reopened).copyAllRenderList().filterIsInstance<TextRender>().map { it.getText() }
        waitFor { texts().isNotEmpty() }
        assertEquals(listOf("Hello design"), texts())

        // the same design as a template file whose text is HTML-escaped, as a template's text comes: each entity is read once
        data.sprites.values.single().data = "It&apos;s &amp;lt;b&amp;gt;"
        val escaped = File(app.cacheDir, "escaped.json").also { JsonUtil.object2JsonFile(it.path, data) }
        val template = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", escaped.path))
        fun templateTexts() = proxy(template).copyAllRenderList().filterIsInstance<TextRender>().map { it.getText() }
        waitFor { templateTexts().isNotEmpty() }
        assertEquals(listOf("It's &lt;b&gt;"), templateTexts())
    }

    @Test
    fun twoTextsGroupedOnABlankDesignOpenAgainAsOneGroupOfBoth() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // two texts added as the text sheet adds them (the first let go before the second), then grouped on the canvas
        val style = TextStyle(null, 60f, Color.BLACK, false, false, false, false, TextAlign.ALIGN_HORIZONTAL_LEFT, 1.2f, 0f, ListStyle.LIST_STYLE_NONE)
        val ids = listOf("One", "Two").map { words ->
            NewApiMaterialDataHelper(canvas, canvas.getCanvasSurface().canvasSize) { canvas.getCanvasSurface().getScalePx(it) }
                .createLocalTextRender(canvas.vm, style)
            waitFor { proxy(canvas).getFocusedRender() is TextRender }
            canvas.vm.changeTextEvent.value = words
            proxy(canvas).getFocusedRender()!!.id.also { canvas.getCanvasSurface().focusNull() }
        }
        canvas.getCanvasSurface().combineRenders("group", "g1", ids)

        // saved, and opened again from my designs: one group holding both texts, and no other copy of them
        canvas.moveTaskToBack(true)
        com.jeremyliao.liveeventbus.LiveEventBus.get(com.jalvetec.laihuacommon.contants.LiveEventBusConfig.AUTO_SAVE_DESIGN_CANVAS, Boolean::class.java).post(true)
        waitFor { MyDesignViewModel().getDBTemplateListAndConvert().any { it.id == canvas.mTemplateData!!.id } }
        val reopened = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("param_design_template_id", canvas.mTemplateData!!.id))
        fun renders() = proxy(reopened).copyAllRenderList()
        waitFor { renders().isNotEmpty() }
        assertEquals(listOf("GroupRender"), renders().map { it.javaClass.simpleName })
        val group = renders().single() as com.jalvetec.design.editor.canvas.render.element.GroupRender
        val texts = mutableListOf<String>().also { list -> group.walkChildren { child, _ -> list += (child as TextRender).getText() } }
        assertEquals(listOf("One", "Two"), texts.sorted())
    }

    @Test
    fun theTextSheetAddsAFixedTextStyleAndThePhotoSheetAPictureAtItsSize() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // the text sheet, from the canvas's material bar: its first item is the fixed title style
        clickItem(openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_text), 0)
        waitFor { proxy(canvas).getFocusedRender() is TextRender }
        val title = TextRenderData.defaultTitleStyle()
        assertEquals(title.bold to title.textSize, (proxy(canvas).getFocusedRender() as TextRender).textData.privData.textStyle.let { it.bold to it.textSize })

        // the photo sheet lists the server's photos; the 60x40 one picked comes on the canvas at its proportions
        val photos = openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_photo)
        waitFor { photos.adapter!!.itemCount == 2 }
        clickItem(photos, (photos.adapter as MaterialContentAdapter).data.indexOfFirst { it.title == "湖景" })
        waitFor { (proxy(canvas).getFocusedRender() as? ImageRender)?.imageData?.imagePosition?.width ?: 0f > 0f }
        val picture = (proxy(canvas).getFocusedRender() as ImageRender).imageData.imagePosition
        assertEquals(60f / 40f, picture.width / picture.height, 0.01f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCanvasScreenDraws() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        val screen = canvas.window.decorView
        val shot = android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888)
        screen.draw(android.graphics.Canvas(shot))
        // the colour magnifier waits, hidden, until the user starts picking a colour
        assertEquals(android.view.View.GONE, viewNamed(screen, "color_magnifier_view")!!.visibility)
        // the popups' flip tiles and 收藏 are not over the canvas until their popup opens
        assertEquals(listOf(null, null, null), listOf("clip_horizontal", "clip_vertical", "tv_collect").map { viewNamed(screen, it) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBlankCanvasFromItsLinkShowsItsTemplateSheetTakesTwoTextsAndExportsAPng() {
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        val host = open(Intent(app, androidx.fragment.app.FragmentActivity::class.java))
        // the half-expanded template sheet sizes its content on each layout, which asks the next: frames come with the clock, not at once
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // the applets' poster entry: a blank canvas, which offers its template sheet
        openLink(host, "/design/draft_new?source=应用页-海报制作")
        val canvas = follow(host, until = { it is DesignCanvasActivity }).last() as DesignCanvasActivity
        waitFor { canvas.isInitCanvasSurface() && viewNamed(canvas.window.decorView, "vp_multi_canvas")?.visibility == android.view.View.VISIBLE }
        val sheet = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.TemplateBottomSheetDialogFragment>().single()
        val templates = viewNamed(sheet.requireView(), "rv_template") as RecyclerView
        waitFor { templates.findViewHolderForAdapterPosition(0) != null }
        // the sheet stands half expanded over the screen, its list showing the server's templates
        val container = viewNamed(canvas.window.decorView, "design_bottom_sheet")!!
        assertEquals(true, viewNamed(sheet.requireView(), "base_bottom_sheet_content")!!.height > container.height / 2)
        assertEquals(true, templates.height > 0 && templates.adapter!!.itemCount > 0)

        // the sheet closed, two texts from the text sheet, and the page exported as a PNG
        canvas.onBackPressed()
        advance(500)
        // a new material replaces the focused one: the first text is let go (a tap on the canvas's empty place) before the second
        fun texts() = proxy(canvas).copyAllRenderList().filterIsInstance<TextRender>().size
        repeat(2) { n ->
            clickItem(openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_text), 0)
            waitFor { texts() == n + 1 }
            canvas.getCanvasSurface().focusNull()
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var saved: List<String>? = null
        canvas.multiCanvasExportToImage(listOf(0), true, { saved = it }, {})
        waitFor { saved != null }
        val png = gallery.files.single().readBytes()
        assertEquals(listOf(0x89, 0x50, 0x4E, 0x47), png.take(4).map { it.toInt() and 0xFF })
        assertEquals(2, texts())
    }

    @Test
    fun oneUndoTakesBackTheItalicAndKeepsTheColourBeforeIt() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        repeat(2) { clickItem(openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_text), 0); canvas.getCanvasSurface().focusNull() }
        waitFor { proxy(canvas).copyAllRenderList().filterIsInstance<TextRender>().size == 2 }
        // the canvas's own first text (the proxy's list holds copies), focused as a tap focuses it
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        canvas.getCanvasSurface().focusAny(com.jalvetec.design.editor.canvas.render.editor.RenderFocus(live.renders.filterIsInstance<TextRender>().first()))
        // the text panel's colour swatch opens the colour dialog: a colour picked (as its swatch sends it), the dialog closed by its pick-up button
        canvas.vm.operateDialogEvent.value = com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation(com.jalvetec.design.editor.ui.enums.DialogType.DIALOG_TEXT_CHANGE_STYLE)
        waitFor { panel(canvas)?.view?.let { viewNamed(it, "iv_text_color") } != null }
        viewNamed(panel(canvas)!!.requireView(), "iv_text_color")!!.performClick()
        waitFor { canvas.supportFragmentManager.fragments.any { it is com.jalvetec.design.editor.ui.dialog.TextRecentColorsDialogFragment && it.view != null } }
        canvas.vm.changeTextColorEvent.value = com.jalvetec.design.editor.ui.uibean.UiColor(Color.parseColor("#B42878"))
        val colours = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.TextRecentColorsDialogFragment>().single()
        viewNamed(colours.requireView(), "pick_up")!!.performClick()
        // back on the text panel: italic, then one undo
        waitFor { colours.view == null && panel(canvas)?.view?.let { viewNamed(it, "iv_slant") } != null }
        viewNamed(panel(canvas)!!.requireView(), "iv_slant")!!.performClick()
        waitFor { live.renders.filterIsInstance<TextRender>().first().getTextStyle().italic }
        canvas.binding.ivToolRevert.performClick()
        val first = live.renders.filterIsInstance<TextRender>().first()
        assertEquals(false to "#FFB42878", first.getTextStyle().italic to first.getTextEffectBean()?.fontColor?.color)
    }

    @Test
    fun aTappedElementShowsItsOperationBarWhoseActionsReachTheirResults() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        clickItem(openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_text), 0)
        waitFor { proxy(canvas).getFocusedRender() is TextRender }
        canvas.getCanvasSurface().focusNull()
        val photos = openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_photo)
        waitFor { photos.adapter!!.itemCount == 2 }
        clickItem(photos, 0)
        waitFor { proxy(canvas).getFocusedRender() is ImageRender }
        canvas.onBackPressed()
        canvas.getCanvasSurface().focusNull()
        advance(500)
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        val text = live.renders.filterIsInstance<TextRender>().single()
        val picture = live.renders.filterIsInstance<ImageRender>().single()

        // a tap on the text (its right end, clear of the picture over its middle) shows the text's bar, a row of pictures and words
        tap(canvas, live, text, 0.9f, 0f)
        val textBar = operationBar(canvas)
        val first = textBar.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(true, textBar.height > 0 && (viewNamed(first, "operation_image") as android.widget.ImageView).drawable != null)
        assertEquals(canvas.getString(com.jalvetec.laihuapublic.R.string.text_settings_change), (viewNamed(first, "operation_text") as android.widget.TextView).text)
        // its lock locks the text, and the bar then offers the unlock
        clickItem(textBar, barWords(textBar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_lock)))
        assertEquals(true, text.isLocked)
        assertEquals(listOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_unlock)), barWords(operationBar(canvas)))

        // a tap on the picture (its lower part) shows the picture's bar: its transparency's slider makes the picture half transparent
        tap(canvas, live, picture, 0f, 0.85f)
        val pictureBar = operationBar(canvas)
        clickItem(pictureBar, barWords(pictureBar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_transparency)))
        fun transparency() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.TransparencySettingsDialogFragment>().singleOrNull()?.view
        waitFor { transparency() != null }
        (viewNamed(transparency()!!, "seekbar") as android.widget.SeekBar).progress = 50
        assertEquals(0.5f, picture.alpha, 0.01f)
        // its mask opens the mask sheet, whose server's mask (after the no-mask cell) is downloaded and laid on the picture
        canvas.onBackPressed()
        advance(500)
        clickItem(pictureBar, barWords(pictureBar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_mask)))
        fun masks() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.MaskMaterialBottomSheetRefDialogFragment>().singleOrNull()?.view
        waitFor { masks() != null }
        val maskList = viewNamed(masks()!!, "rv_template") as RecyclerView
        waitFor { maskList.adapter!!.itemCount == 2 }
        clickItem(maskList, 1)
        waitFor { picture.maskImageUrl.isNotEmpty() }
        assertEquals(true, picture.maskImageUrl.endsWith("/files/matting/sand.png"))
        // its filter shows the server's filters under the strength, and the first one tapped is the picture's filter
        canvas.onBackPressed()
        advance(500)
        clickItem(pictureBar, barWords(pictureBar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_filter)))
        fun filters() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.CanvasFilterDialogFragment>().singleOrNull()?.view
        waitFor { filters() != null }
        val filterList = viewNamed(filters()!!, "rv_filter") as RecyclerView
        waitFor { filterList.adapter!!.itemCount == 5 }
        assertEquals(true, filterList.height > 0)
        clickItem(filterList, 1)
        assertEquals("filter-1", picture.getFilterProfile().id)
        // opened again, its strength dragged from 50% to 30%: the picture keeps filter-1 (灰度 100), scaled by 2 × 30%
        canvas.onBackPressed()
        advance(500)
        clickItem(pictureBar, barWords(pictureBar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_filter)))
        waitFor { filters() != null }
        val strength = viewNamed(filters()!!, "seekbar") as android.widget.SeekBar
        waitFor { strength.isShown && strength.width > 0 }
        fun at(part: Float) = strength.paddingLeft + part * (strength.width - strength.paddingLeft - strength.paddingRight)
        val pressed = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to at(0.5f), android.view.MotionEvent.ACTION_MOVE to at(0.3f), android.view.MotionEvent.ACTION_UP to at(0.3f))
            .forEach { (action, x) -> strength.dispatchTouchEvent(android.view.MotionEvent.obtain(pressed, android.os.SystemClock.uptimeMillis(), action, x, strength.height / 2f, 0)) }
        assertEquals("filter-1" to com.jalvetec.design.lib.imagefilter.bean.ImageFilterData(gray = 60), picture.getFilterProfile().let { it.id to it.imageFilterData })
        // its box's more handle (at its corner) opens the more popup, whose 水平翻转 tapped flips the picture
        canvas.onBackPressed()
        advance(500)
        proxy(canvas).showMore(picture.position.viewBox.left, picture.position.viewBox.top)
        val more = shadowOf(app).latestPopupWindow.contentView
        val flip = viewNamed(more, "clip_horizontal") as android.view.ViewGroup
        assertEquals("水平翻转", (flip.getChildAt(0) as android.widget.TextView).text.toString())
        tapSeen(more, flip)
        assertEquals(true, picture.position.flipHorizontal)
    }

    @Test
    fun anEffectPickedOnTheTextPanelsEffectTabReachesTheText() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        clickItem(openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_text), 0)
        waitFor { proxy(canvas).getFocusedRender() is TextRender }
        canvas.onBackPressed()
        canvas.getCanvasSurface().focusNull()
        advance(500)
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        val text = live.renders.filterIsInstance<TextRender>().single()
        // the text's bar, its 特效: the panel's effect tab, whose list shows the default and the server's text effects
        tap(canvas, live, text, 0f, 0f)
        val bar = operationBar(canvas)
        clickItem(bar, barWords(bar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.text_settings_effect)))
        waitFor { panel(canvas)?.view?.let { viewNamed(it, "rv_effect") } != null }
        val effects = viewNamed(panel(canvas)!!.requireView(), "rv_effect") as RecyclerView
        waitFor { effects.adapter!!.itemCount == 3 }
        advance(500)
        assertEquals(true, effects.height > 0)
        clickItem(effects, 1)
        assertEquals("#FFE53935" to "#FF333333", text.getTextEffectBean()?.fontColor?.color to text.getTextEffectBean()?.perspections?.single()?.pColor)
        // its fill colours (the text's own, then the effect's) stand under the list
        val fills = viewNamed(panel(canvas)!!.requireView(), "rv_fill_color") as RecyclerView
        waitFor { fills.findViewHolderForAdapterPosition(2) != null }
        assertEquals(true, fills.findViewHolderForAdapterPosition(2)!!.itemView.height > 0)
    }

    /** A tap on the canvas at a point of [render] (its box's centre moved by these fractions of its half width and height), held [hold] ms. */
    private fun tap(canvas: DesignCanvasActivity, live: com.jalvetec.design.editor.canvas.render.CanvasRender, render: com.jalvetec.design.editor.canvas.render.Render, dx: Float, dy: Float, hold: Long = 0) {
        val box = render.position.viewBox
        val point = floatArrayOf(box.centerX() + dx * box.width() / 2, box.centerY() + dy * box.height() / 2)
        fun matrix(owner: Class<*>, of: Any, name: String) = (owner.declaredFields.first { it.name.startsWith(name) }.apply { isAccessible = true }.get(of) as android.graphics.Matrix)
        matrix(com.jalvetec.design.editor.canvas.render.Render::class.java, render, "editorViewMatrix").mapPoints(point)
        matrix(com.jalvetec.design.editor.canvas.render.CanvasRender::class.java, live, "canvasMatrix").mapPoints(point)
        val time = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            if (it == android.view.MotionEvent.ACTION_UP) advance(hold)
            canvas.getCanvasSurface().dispatchTouchEvent(android.view.MotionEvent.obtain(time, android.os.SystemClock.uptimeMillis(), it, point[0], point[1], 0))
        }
        advance(500)
    }

    /** The operation bar's list, once it shows. */
    private fun operationBar(canvas: DesignCanvasActivity): RecyclerView {
        fun bar() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.CanvasOperationDialogFragment>()
            .lastOrNull { it.view != null && it.dialog?.isShowing == true }
        waitFor { bar() != null }
        return (viewNamed(bar()!!.requireView(), "rv_canvas_operation") as RecyclerView).also { list -> waitFor { list.findViewHolderForAdapterPosition(0) != null } }
    }

    private fun barWords(bar: RecyclerView) = (bar.adapter as com.jalvetec.design.editor.ui.adapter.CanvasOperationAdapter).data.map { it.CanvasOperationText }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aColourPickedInTheTextPanelsColourDialogColoursTheText() {
        // a user logged in (新建空白 asks for one)
        login("13800002601")

        // the design home's 新建空白: a blank canvas
        val host = open(Intent(app, androidx.fragment.app.FragmentActivity::class.java))
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/design_home/DesignHomeActivity").navigation(host)
        val home = follow(host, until = { it is com.jalvetec.design.home.ui.DesignHomeActivity }).last()
        waitFor { viewNamed(home.window.decorView, "layout_create_empty") != null }
        viewNamed(home.window.decorView, "layout_create_empty")!!.performClick()
        val canvas = follow(home, until = { it is DesignCanvasActivity }).last() as DesignCanvasActivity
        waitFor { canvas.isInitCanvasSurface() && viewNamed(canvas.window.decorView, "vp_multi_canvas")?.visibility == android.view.View.VISIBLE }
        if (canvas.supportFragmentManager.fragments.any { it is com.jalvetec.design.editor.ui.dialog.TemplateBottomSheetDialogFragment }) { canvas.onBackPressed(); advance(500) }

        // a text from the text sheet, double-tapped where it stands: the text panel
        clickItem(openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_text), 0)
        waitFor { proxy(canvas).getFocusedRender() is TextRender }
        val surface = canvas.getCanvasSurface()
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        // where the text stands on the screen: its box on the canvas, through the canvas's matrix to the view
        fun box() = android.graphics.RectF().also { live.renders.filterIsInstance<TextRender>().single().getCanvasViewBox(it) }.also {
            (com.jalvetec.design.editor.canvas.render.CanvasRender::class.java.getDeclaredField("canvasMatrix").apply { isAccessible = true }.get(live) as android.graphics.Matrix).mapRect(it)
        }
        waitFor { box().width() > 0 && box().height() > 0 }
        val box = box()
        val (x, y) = box.centerX() to box.centerY()
        val t = android.os.SystemClock.uptimeMillis()
        listOf(0L to android.view.MotionEvent.ACTION_DOWN, 60L to android.view.MotionEvent.ACTION_UP, 160L to android.view.MotionEvent.ACTION_DOWN, 220L to android.view.MotionEvent.ACTION_UP)
            .forEach { (at, action) -> surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + at, action, x, y, 0)) }
        waitFor { panel(canvas)?.view?.let { viewNamed(it, "ll_tabs") } != null }
        // its style tab, its colour swatch: the colour dialog, whose pure colours stand on screen
        (viewNamed(panel(canvas)!!.requireView(), "ll_tabs") as android.view.ViewGroup).getChildAt(1).performClick()
        waitFor { panel(canvas)?.view?.let { viewNamed(it, "iv_text_color") } != null }
        viewNamed(panel(canvas)!!.requireView(), "iv_text_color")!!.performClick()
        fun colours() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.TextRecentColorsDialogFragment>().lastOrNull { it.view != null }
        waitFor { colours()?.view?.let { viewNamed(it, "rv_suggest_pure_color") as? RecyclerView }?.adapter != null }
        val pure = viewNamed(colours()!!.requireView(), "rv_suggest_pure_color") as RecyclerView
        val red = (pure.adapter as com.jalvetec.design.editor.ui.adapter.SuggestColorAdapter).data.indexOfFirst { it.title == "红" }
        waitFor { pure.findViewHolderForAdapterPosition(red) != null }
        val swatch = pure.findViewHolderForAdapterPosition(red)!!.itemView
        assertEquals(true, swatch.width > 0 && swatch.height > 0)
        swatch.performClick()
        advance(500)
        assertEquals("#FFE53935", (proxy(canvas).getFocusedRender() as TextRender).getTextEffectBean()?.fontColor?.color)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBackgroundColoursCellsSayWhatTheyDoWhiteIsEdgedAnd透明AndRedReachTheCanvas() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // a tap on the bare canvas shows the background's bar, whose 背景色 opens the colour dialog
        val surface = canvas.getCanvasSurface()
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, it, surface.width / 2f, surface.height / 2f, 0)) }
        val bar = operationBar(canvas)
        tapSeen(bar.rootView, bar.findViewHolderForAdapterPosition(barWords(bar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_bg_color)))!!.itemView)
        fun colours() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.BgRecentColorsDialogFragment>().lastOrNull { it.view != null }
        fun pure() = colours()?.view?.let { viewNamed(it, "rv_suggest_pure_color") as? RecyclerView }
        waitFor { pure()?.findViewHolderForAdapterPosition(4) != null }
        fun cell(i: Int) = pure()!!.findViewHolderForAdapterPosition(i)!!.itemView
        // the cells ahead of the colours say what they do; white, the first colour, has an edge on the white panel
        assertEquals(listOf("自定义", "取色", "透明"), (0..2).map { (viewNamed(cell(it), "tv_text") as android.widget.TextView).text.toString() })
        val white = viewNamed(cell(3), "color_type")!!
        val drawn = android.graphics.Bitmap.createBitmap(white.width, white.height, android.graphics.Bitmap.Config.ARGB_8888).also { white.draw(android.graphics.Canvas(it)) }
        assertEquals(listOf(true, Color.WHITE), listOf(Color.red(drawn.getPixel(0, white.height / 2)) < 240, drawn.getPixel(white.width / 2, white.height / 2)))
        // 透明 takes the background's colour away; red then colours it
        val root = colours()!!.dialog!!.window!!.decorView
        tapSeen(root, cell(2))
        assertEquals(0, Color.alpha(surface.exportToBitmap()!!.getPixel(2, 2)))
        tapSeen(root, cell(4))
        assertEquals(Color.parseColor("#E53935"), surface.exportToBitmap()!!.getPixel(2, 2))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPicturePickedOnTheBackgroundPicturePanelIsTheCanvasBackground() {
        // a user logged in (the picture goes up to their files)
        login("13800009301")
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // a tap on the bare canvas shows the background's bar, whose 背景图 opens the picture panel
        val surface = canvas.getCanvasSurface()
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, it, surface.width / 2f, surface.height / 2f, 0)) }
        val bar = operationBar(canvas)
        tapSeen(bar.rootView, bar.findViewHolderForAdapterPosition(barWords(bar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_bg_image)))!!.itemView)
        fun upload() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.ImageUploadDialogFragment>().lastOrNull { it.dialog?.isShowing == true }
        waitFor { (upload()?.binding?.tvTitle?.width ?: 0) > 0 }
        val b = upload()!!.binding
        val panel = upload()!!.dialog!!.window!!.decorView
        // the panel: dark words on its white card, a ✓ with a picture, and a worded upload control; the preview and 替换图片 wait for a pick
        val card = android.graphics.Bitmap.createBitmap(panel.width, panel.height, android.graphics.Bitmap.Config.ARGB_8888).also { panel.draw(android.graphics.Canvas(it)) }
        assertEquals(listOf(Color.WHITE, "上传图片", true), listOf(card.getPixel(2, 2), b.tvTitle.text.toString(), Color.red(b.tvTitle.currentTextColor) < 128))
        assertEquals(true, b.ivConfirm.isShown && b.ivConfirm.drawable != null && b.ivConfirm.width > 0)
        assertEquals(listOf(true, "上传本地图片", false, false), listOf(b.uploadButton.height > 0, b.tvUploadButton.text.toString(), b.tvChangeButton.isShown, b.ivSelected.isShown))
        // the upload control tapped where drawn opens the album (storage allowed), which answers the media store's uri of a blue picture
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapSeen(panel, b.tvUploadButton)
        val sky = File(app.cacheDir, "sky.png").apply { outputStream().use { android.graphics.Bitmap.createBitmap(60, 90, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.BLUE) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        pickInAlbum(canvas, sky)
        // the canvas's background is the picture, which the panel previews; its ✓ closes it
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        waitFor { live.bgData.getUiColor().imageUrl != null }
        assertEquals(Color.BLUE, surface.exportToBitmap()!!.let { it.getPixel(it.width / 2, it.height / 2) })
        waitFor { b.ivConfirm.isEnabled }
        assertEquals(listOf(true, true, false), listOf(b.ivSelected.isShown, b.tvChangeButton.isShown, b.uploadButton.isShown))
        // 替换图片 where drawn: each window lies on the screen by its gravity (as the display places it), and the topmost one at 替换图片's
        // centre is the panel's (not the canvas's bar); it opens the album, whose green picture replaces the blue one
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getDeclaredField("mViews").apply { isAccessible = true }.get(it.getMethod("getInstance").invoke(null)) as List<*> }
        val screen = android.graphics.Rect(0, 0, canvas.window.decorView.width, canvas.window.decorView.height)
        fun frame(w: android.view.View) = (w.layoutParams as android.view.WindowManager.LayoutParams).let { android.graphics.Rect().apply { android.view.Gravity.apply(it.gravity, w.width, w.height, screen, it.x, it.y, this) } }
        val at = IntArray(2).also { b.tvChangeButton.getLocationInWindow(it) }.let { frame(panel).left + it[0] + b.tvChangeButton.width / 2 to frame(panel).top + it[1] + b.tvChangeButton.height / 2 }
        assertEquals(panel, windows.filterIsInstance<android.view.View>().last { it.isShown && frame(it).contains(at.first, at.second) })
        val first = live.bgData.getUiColor().imageUrl
        tapSeen(panel, b.tvChangeButton)
        val grass = File(app.cacheDir, "grass.png").apply { outputStream().use { android.graphics.Bitmap.createBitmap(60, 90, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.GREEN) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        pickInAlbum(canvas, grass)
        waitFor { live.bgData.getUiColor().imageUrl != first && b.ivConfirm.isEnabled }
        assertEquals(Color.GREEN, surface.exportToBitmap()!!.let { it.getPixel(it.width / 2, it.height / 2) })
        tapSeen(panel, b.ivConfirm)
        waitFor { upload() == null }
        assertEquals(null, upload())
    }

    @Test
    fun aChartFromTheChartSheetTakesItsTitleAndTheDesignWithItExportsToMp4() {
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        login("13800002602")
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // the chart sheet: its categories' tabs, the first one's charts; the animated bar chart picked comes on the canvas
        val charts = openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_chart)
        waitFor { charts.adapter!!.itemCount == 2 }
        // the sheet has the white fill of the other sheets: the canvas does not show through its tabs and list
        val sheet = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.BaseMaterialBottomSheetDialogFragment<*>>().last { it.view != null }
        assertEquals(Color.WHITE, (sheet.binding.root.background as android.graphics.drawable.ColorDrawable).color)
        clickItem(charts, (charts.adapter as MaterialContentAdapter).data.indexOfFirst { it.title == "动态柱状图" })
        waitFor { proxy(canvas).getFocusedRender() is ChartRender }
        canvas.onBackPressed()
        canvas.getCanvasSurface().focusNull()
        advance(500)
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        val chart = live.renders.filterIsInstance<ChartRender>().single()

        // its bar's 标题: the title dialog shows the chart's title, and a new one typed there is the chart's
        tap(canvas, live, chart, 0f, 0f)
        val bar = operationBar(canvas)
        clickItem(bar, barWords(bar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.chart_title)))
        fun titleDialog() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.ChartTitleDialogFragment>().lastOrNull { it.view != null }
        waitFor { titleDialog() != null }
        val field = viewNamed(titleDialog()!!.requireView(), "et_chart_title_edit") as android.widget.EditText
        assertEquals("动态柱状图", field.text.toString())
        // the title reads dark on the field's light fill
        fun lightness(colour: Int) = (Color.red(colour) + Color.green(colour) + Color.blue(colour)) / 765f
        assertEquals(true, lightness((field.background as android.graphics.drawable.ColorDrawable).color) - lightness(field.currentTextColor) > 0.5f)
        field.setText("季度销售")
        assertEquals("季度销售", chart.privData.chartStyle!!.style.title.text)
        viewNamed(titleDialog()!!.requireView(), "iv_topbar_ok")!!.performClick()
        advance(500)

        // download: the export dialog offers MP4 (the chart moves); its save makes the server's video, which lands in the gallery at the design's size
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the device is online (the download asks)
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        canvas.binding.ivToolDownload.performClick()
        fun export() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.ExportFileDialogFragment>().lastOrNull { it.view != null }
        waitFor { export()?.binding?.btnSave?.text == canvas.getString(com.jalvetec.laihuapublic.R.string.export_file_combination_vip_and_free_download) }
        // the type row's sheet, as it shows: PNG's row picked, then again the sheet and MP4's
        fun types() = export()!!.childFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.ExportTypeDialogFragment>().lastOrNull { it.view != null && it.dialog?.isShowing == true }
        for (type in listOf("PNG", "MP4")) {
            export()!!.binding.clTypeSelectBox.performClick()
            waitFor { (types()?.view?.let { viewNamed(it, "tv_${type.lowercase()}") }?.height ?: 0) > 0 }
            val word = viewNamed(types()!!.requireView(), "tv_${type.lowercase()}") as android.widget.TextView
            assertEquals(type, word.text.toString())
            assertEquals(true, word.height > 0)
            (word.parent as android.view.View).performClick()
            advance(500)
            assertEquals(type, export()!!.getSaveFileType())
        }
        // its save: the video made, the save dialog's 返回 shows
        export()!!.binding.btnSave.performClick()
        fun saving() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.SaveFileDialogFragment>().lastOrNull { it.view != null }
        waitFor { saving()?.binding?.tvReturn?.visibility == android.view.View.VISIBLE && gallery.files.isNotEmpty() }
        assertEquals("返回", saving()!!.binding.tvReturn.text.toString())
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
            "-of", "csv=p=0", gallery.files.single().path).redirectErrorStream(true).start()
        assertEquals("1080,1920", probe.inputStream.bufferedReader().readText().trim())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun aNumberTypedInTheChartsDataSheetReachesTheChartAndItsTableTakesARowAndAColumn() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        val charts = openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_chart)
        waitFor { charts.adapter!!.itemCount == 2 }
        // the first-use guide over the canvas (the sheets', later the bar's), tapped away
        fun guideTappedAway() {
            waitFor { viewNamed(canvas.window.decorView, "tv_guide")?.isShown == true }
            tapSeen(canvas.window.decorView, viewNamed(canvas.window.decorView, "tv_guide")!!.parent as android.view.View)
            waitFor { viewNamed(canvas.window.decorView, "tv_guide") == null }
        }
        guideTappedAway()
        clickItem(charts, (charts.adapter as MaterialContentAdapter).data.indexOfFirst { it.title == "动态柱状图" })
        waitFor { proxy(canvas).getFocusedRender() is ChartRender }
        canvas.onBackPressed()
        canvas.getCanvasSurface().focusNull()
        advance(500)
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        val chart = live.renders.filterIsInstance<ChartRender>().single()

        // the chart tapped, its bar's 编辑数据: the data sheet, on a white fill, shows the chart's type (its picture and name) and a drawn ✓ at its top
        tap(canvas, live, chart, 0f, 0f)
        val bar = operationBar(canvas)
        guideTappedAway()
        tapSeen(bar.rootView, bar.findViewHolderForAdapterPosition(barWords(bar).indexOf("编辑数据"))!!.itemView)
        fun sheet() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.ChartEditDataBottomSheetDialogFragment>().lastOrNull { it.view != null }
        waitFor { (sheet()?.binding?.layTop?.takeIf { it.isShown }?.height ?: 0) > 0 }
        val b = sheet()!!.binding
        val root = canvas.window.decorView
        val drawn = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
        fun pixel(view: android.view.View, x: Int) = IntArray(2).also { view.getLocationInWindow(it) }.let { drawn.getPixel(it[0] + x, it[1] + view.height / 2) }
        assertEquals(listOf("动态柱状图", Color.WHITE, false, false), listOf(b.tvChartType.text.toString(), pixel(b.layTop, 2),
            pixel(b.ivChartType, b.ivChartType.width / 2) == Color.WHITE, pixel(b.ivMaterialOk, b.ivMaterialOk.width / 2) == Color.WHITE))

        // a cell tapped, and tapped again to edit it: the edit row shows its figure in the field beside 发送; a number typed and sent is the cell's
        fun cell(row: Int, column: Int) = (sheet()!!.binding.layoutEditTable.tbEditTable.getChildAt(row) as android.widget.TableRow).getChildAt(column) as android.widget.TextView
        fun editCell(row: Int, column: Int, typed: String) {
            val at = IntArray(2).also { cell(row, column).getLocationInWindow(it) }
            val t = android.os.SystemClock.uptimeMillis()
            listOf(t, t, t + 100, t + 100).zip(listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).let { it + it }).forEach { (time, action) ->
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at[0] + cell(row, column).width / 2f, at[1] + cell(row, column).height / 2f, 0))
            }
            advance(500)
            val edit = sheet()!!.binding
            assertEquals(listOf(true, cell(row, column).text.toString(), "发送"), listOf(edit.clEditLayout.isShown, edit.etTableData.text.toString(), edit.tvSendText.text.toString()))
            edit.etTableData.setText(typed)
            tapSeen(root, edit.tvSendText)
            assertEquals(listOf(typed, false), listOf(cell(row, column).text.toString(), edit.clEditLayout.isShown))
        }
        assertEquals("120", cell(1, 1).text.toString())
        editCell(1, 1, "260")

        // 添加行 and 添加列, tapped where they show, add a row and a column (the animated bar chart takes both)
        assertEquals(listOf("添加行", "添加列"), listOf(b.layoutEditTable.llAddRow, b.layoutEditTable.llAddColumn).map { (it.getChildAt(0) as android.widget.TextView).text.toString() })
        tapSeen(root, b.layoutEditTable.llAddRow)
        tapSeen(root, b.layoutEditTable.llAddColumn)

        // ✓: the chart on the canvas has the table, the number sent in it
        assertEquals("120", chart.privData.chartStyle!!.data[1][1])
        tapSeen(root, b.ivMaterialOk)
        waitFor { sheet() == null }
        assertEquals(listOf(listOf("", "一月", "二月", "三月", "四月", ""), listOf("销售额", "260", "200", "150", "80", ""), List(6) { "" }), chart.privData.chartStyle!!.data)

        // the 柱状图 (one series) tapped where the sheet shows it (it takes the focused chart's place), tapped on the canvas, its 编辑数据: the sheet lists 一月-四月, a value a row
        // (after a row's number); 二月's value edited, sent and ✓ reaches the chart with the four months
        val bars = openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_chart)
        waitFor { bars.adapter!!.itemCount == 2 }
        val item = (bars.adapter as MaterialContentAdapter).data.indexOfFirst { it.title == "柱状图" }
        waitFor { bars.findViewHolderForAdapterPosition(item) != null }
        tapSeen(bars.rootView, bars.findViewHolderForAdapterPosition(item)!!.itemView)
        waitFor { live.renders.any { it is ChartRender && it != chart } }
        canvas.onBackPressed()
        canvas.getCanvasSurface().focusNull()
        advance(500)
        val single = live.renders.filterIsInstance<ChartRender>().single { it != chart }
        tap(canvas, live, single, 0f, 0f)
        val singleBar = operationBar(canvas)
        tapSeen(singleBar.rootView, singleBar.findViewHolderForAdapterPosition(barWords(singleBar).indexOf("编辑数据"))!!.itemView)
        waitFor { (sheet()?.binding?.layTop?.takeIf { it.isShown }?.height ?: 0) > 0 }
        assertEquals(listOf(listOf("", "", "销售额"), listOf("1", "一月", "120"), listOf("2", "二月", "200"), listOf("3", "三月", "150"), listOf("4", "四月", "80")),
            (0 until sheet()!!.binding.layoutEditTable.tbEditTable.childCount).map { row -> (0..2).map { cell(row, it).text.toString() } })
        editCell(2, 2, "210")
        tapSeen(root, sheet()!!.binding.ivMaterialOk)
        waitFor { sheet() == null }
        assertEquals(listOf(listOf("", "销售额"), listOf("一月", "120"), listOf("二月", "210"), listOf("三月", "150"), listOf("四月", "80")), single.privData.chartStyle!!.data)
    }

    private fun panel(canvas: DesignCanvasActivity) = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.TextSettingsDialogFragment>().lastOrNull()

    /** Opens a material sheet from the canvas's material bar, as its item's tap does, and answers the (new) sheet's list. */
    private fun openSheet(canvas: DesignCanvasActivity, label: Int): RecyclerView {
        val bar = viewNamed(canvas.window.decorView, "rv_material_types") as RecyclerView
        val before = canvas.supportFragmentManager.fragments.toList()
        clickItem(bar, (bar.adapter as MaterialOperationTypeAdapter).data.indexOfFirst { it.MaterialTypeText == canvas.getString(label) })
        fun sheet() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.BaseMaterialBottomSheetDialogFragment<*>>().lastOrNull { it !in before && it.view != null }
        waitFor { sheet() != null }
        return viewNamed(sheet()!!.requireView(), "rv_template") as RecyclerView
    }

    private fun clickItem(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        advance(500)
    }

    @Test
    fun aBlankDesignsPagesAreReportedWhereTheyAreAdded() {
        val adapter = com.jalvetec.design.editor.canvas.mutli.MultiCanvasAdapter(mutableListOf())
        val ranges = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { ranges += start to count }
        })
        // the first page and its placeholder, then the page that a swipe onto the placeholder adds
        adapter.addEmptyCanvasData()
        adapter.addCanvasDataInserted()
        assertEquals(listOf(0 to 2, 2 to 1), ranges)
    }

    @Test
    fun aLineSpriteIsALineAndAChartIsNot() {
        val line = com.jalvetec.design.editor.canvas.enum_.ElementFileType.FILE_TYPE_LINE.value
        val chart = com.jalvetec.design.editor.canvas.enum_.ElementFileType.FILE_TYPE_CHART.value
        assertEquals(listOf(true, false), listOf(line, chart).map { com.jalvetec.design.editor.template.templatebean.SpriteData("", type = it).isLineElement() })
    }

    @Test
    fun theSizeDialogListsEachPresetOnceWhenItsListComesAgain() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        val dialog = com.jalvetec.design.editor.ui.dialog.CustomSizeSettingsDialogFragment(canvas.mTemplateData!!.id, 1080, 1920, com.jalvetec.design.editor.ui.frag.CustomSizeFragment.SizeUnit.PX)
        dialog.show(canvas.supportFragmentManager, "size")
        val presets = androidx.lifecycle.ViewModelProvider(canvas).get(com.jalvetec.design.editor.ui.vm.MaterialViewModel::class.java).templateList
        waitFor { presets.value != null }
        val item = com.jalvetec.design.editor.common.bean.TemplateBean.Item("", "width:1242,height:2208,unit:0", 0, "", 7, 0, "", "海报", 0, 2012)
        val list = listOf(com.jalvetec.design.editor.common.bean.TemplateBean("", "", 0, "", 1, 0, listOf(item), "", "尺寸", 0, 2012))
        repeat(2) { presets.value = list }
        assertEquals(1, (viewNamed(dialog.requireView(), "ry_canvas_size") as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun aPageExportedAsAnImageHasTheCanvasSize() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // the image that the export dialog's page export compresses into the gallery (a device service)
        val image = canvas.getCanvasSurface().exportToBitmap()!!
        assertEquals(1080 to 1920, image.width to image.height)
    }

    @Test
    fun theExportDialogsInjectedArgumentsGiveTheFlagAndTheDesignEachFromItsKey() {
        app
        val bean = com.jalvetec.laihuapublic.entity.SaveFileBean().apply { id = "d1" }
        val dialog = com.jalvetec.design.editor.ui.dialog.ExportFileDialogFragment().apply {
            arguments = android.os.Bundle().apply { putBoolean("extra_export_from_canvas", false); putSerializable("extra_export_save_data", bean) }
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(dialog)
        assertEquals(false to "d1", dialog.mIsFromCanvas to dialog.mSaveFileData?.id)
    }

    @Test
    fun theRoleSheetShowsOnTheActivityGivenToIt() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        val sheet = com.jalvetec.design.editor.ui.dialog.RoleMaterialBottomSheetRefDialogFragment()
        sheet.show(canvas)
        advance(500)
        assertEquals(true, sheet.isAdded)
    }

    @Test
    fun theTransparencyDialogComesBackWithItsValueWhenTheScreenTurns() {
        val dialog = turned(com.jalvetec.design.editor.ui.dialog.TransparencySettingsDialogFragment(0.3f))
        assertEquals("70%", (viewNamed(dialog.requireView(), "tv_transparency") as android.widget.TextView).text.toString())
    }

    @Test
    fun theChartColourDialogComesBackWithItsColoursWhenTheScreenTurns() {
        val dialog = turned(com.jalvetec.design.editor.ui.dialog.ChartColorPickerDialogFragment(listOf("#FF0000")))
        val single = dialog.childFragmentManager.fragments.single() as com.jalvetec.design.editor.ui.dialog.ChartSingleColorPickerFragment
        assertEquals(listOf("#FF0000"), single.requireArguments().getStringArrayList("EXTRA_COLOR_LIST"))
    }

    @Test
    fun theChartTitleDialogClosesWhenTheScreenTurns() {
        val style = Gson().fromJson("""{"chartType":"bar","data":[],"style":{"title":{"text":"Sales"}}}""", com.jalvetec.design.editor.canvas.render.data.ChartStyle::class.java)
        val screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        com.jalvetec.design.editor.ui.dialog.ChartTitleDialogFragment(style).show(screen.get().supportFragmentManager, "title")
        advance(500)
        screen.recreate()
        advance(500)
        assertEquals(emptyList<androidx.fragment.app.DialogFragment>(), showingDialogs(screen.get()))
    }

    @Test
    fun theCanvasSizeDialogComesBackWithItsSizeInMillimetresWhenTheScreenTurns() {
        val dialog = turned(com.jalvetec.design.editor.ui.dialog.CustomSizeSettingsDialogFragment("", 210, 297, com.jalvetec.design.editor.ui.frag.CustomSizeFragment.SizeUnit.MM))
        advance(500)
        val size = listOf("et_width", "et_height", "sp_unit").map { viewNamed(dialog.requireView(), it)!! }
        assertEquals(listOf("210", "297", "1"), listOf((size[0] as android.widget.EditText).text.toString(),
            (size[1] as android.widget.EditText).text.toString(), (size[2] as android.widget.Spinner).selectedItemPosition.toString()))
    }

    /** The device's gallery (MediaStore's provider): each picture inserted is a file. */
    class Gallery : android.content.ContentProvider() {
        val files = mutableListOf<File>()
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) =
            android.content.ContentUris.withAppendedId(uri, files.size.toLong()).also { files += File(context!!.cacheDir, "gallery${files.size}") }
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(files[android.content.ContentUris.parseId(uri).toInt()], android.os.ParcelFileDescriptor.parseMode(mode))
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: android.net.Uri): String? = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** Opens the canvas and waits until it shows its pages (the template's resources and the server's answers come on background threads). */
    private fun openCanvas(intent: Intent) = (open(intent) as DesignCanvasActivity).also { canvas ->
        waitFor { canvas.isInitCanvasSurface() && viewNamed(canvas.window.decorView, "vp_multi_canvas")?.visibility == android.view.View.VISIBLE }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPageExportedAsJpgIsAJpegOfTheCanvasSizeInTheGallery() {
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // as the export dialog's JPG choice saves the selected pages
        var saved: List<String>? = null
        canvas.multiCanvasExportToImage(listOf(0), false, { saved = it }, {})
        waitFor { saved != null }

        assertEquals(1, saved!!.size)
        val jpeg = gallery.files.single().readBytes()
        assertEquals(listOf(0xFF, 0xD8), jpeg.take(2).map { it.toInt() and 0xFF })
        val size = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, it) }
        assertEquals(1080 to 1920, size.outWidth to size.outHeight)
    }

    @Test
    fun theDesignExportedAsMp4IsAVideoOfTheCanvasProportions() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // as the export dialog's MP4 choice encodes a design that it can encode on the device
        val dir = File(app.cacheDir, "export").apply { mkdirs() }
        var done = false
        var path: String? = null
        assertEquals(true, proxy(canvas).couldExportVideoByLocal())
        proxy(canvas).exportVideo(dir, 2000000, 25, null) { path = it; done = true }
        waitFor { done }

        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
            "-of", "csv=p=0", path!!).redirectErrorStream(true).start()
        val (w, h) = probe.inputStream.bufferedReader().readText().trim().split(",").map { it.toInt() }
        assertEquals(1080f / 1920f, w.toFloat() / h, 0.01f)
    }

    @Test
    fun aFontPickedInTheTextStylesFontDialogReachesTheText() {
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        clickItem(openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_text), 0)
        waitFor { proxy(canvas).getFocusedRender() is TextRender }
        canvas.onBackPressed()
        canvas.getCanvasSurface().focusNull()
        advance(500)
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        val text = live.renders.filterIsInstance<TextRender>().single()
        // the text's bar, its 样式: the panel's style page, whose font row opens the font dialog with the server's fonts
        tap(canvas, live, text, 0f, 0f)
        val bar = operationBar(canvas)
        clickItem(bar, barWords(bar).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.text_settings_style)))
        waitFor { panel(canvas)?.view?.let { viewNamed(it, "group_text_font") } != null }
        viewNamed(panel(canvas)!!.requireView(), "group_text_font")!!.performClick()
        fun fonts() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.SelectFontDialogFragment>()
            .lastOrNull { it.view != null }?.let { viewNamed(it.requireView(), "rv_font") as RecyclerView }
        waitFor { fonts()?.adapter?.itemCount == 1 }
        // the font tapped where the dialog shows it: its file downloaded, the text takes it
        waitFor { fonts()!!.findViewHolderForAdapterPosition(0) != null }
        tapSeen(canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.SelectFontDialogFragment>().last { it.view != null }.requireView(),
            fonts()!!.findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor { text.getTextStyle().fontStyle?.fontUrl != null }
        assertEquals("DejaVu Sans Mono" to "font/sans.ttf", text.getTextStyle().fontStyle!!.let { it.fontName to it.fontUrl })
    }

    @Test
    fun aFavouriteShowsOnTheSheetsCollectTabAndAPhotoPutOnTheCanvasOnItsRecentTab() {
        login("13800005704")
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        val photos = openSheet(canvas, com.jalvetec.laihuapublic.R.string.material_type_photo)
        waitFor { photos.adapter!!.itemCount == 2 }
        val adapter = photos.adapter as MaterialContentAdapter
        // a long press on 湖景, its popup's 收藏
        val lake = adapter.data.indexOfFirst { it.title == "湖景" }
        waitFor { photos.findViewHolderForAdapterPosition(lake) != null }
        photos.findViewHolderForAdapterPosition(lake)!!.itemView.performLongClick()
        tapWord(shadowOf(app).latestPopupWindow.contentView, "tv_collect", "收藏")
        waitFor { adapter.data[lake].isFavoritedFlagSet() }
        // 人像 put on the canvas
        clickItem(photos, adapter.data.indexOfFirst { it.title == "人像" })
        waitFor { proxy(canvas).getFocusedRender() is ImageRender }
        // the sheet's first tab: its 最近使用 lists the photo put on the canvas, its 收藏 the favourite
        val sheet = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.MaterialBottomSheetRefDialogFragment>().last { it.view != null }.requireView()
        fun titles() = adapter.data.map { it.title }
        (viewNamed(sheet, "tab_title_list") as com.google.android.material.tabs.TabLayout).getTabAt(0)!!.select()
        waitFor { titles() == listOf("人像") }
        assertEquals(listOf("人像"), titles())
        tapWord(sheet, "tv_collect", "收藏")
        waitFor { titles() == listOf("湖景") }
        assertEquals(listOf(1), adapter.data.map { it.isFavorited })
        // 人像 long-pressed on the canvas, its popup's 收藏: the 收藏 tab lists it too
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        tap(canvas, live, live.renders.filterIsInstance<ImageRender>().single(), 0f, 0f, hold = 1000)
        tapWord(shadowOf(app).latestPopupWindow.contentView, "tv_collect", "收藏")
        waitFor { titles().toSet() == setOf("人像", "湖景") }
        assertEquals(listOf(1, 1), adapter.data.map { it.isFavorited })
    }

    /** Taps, as a finger does, the middle of [view] as it shows within [root] (a view over it, or a root too small, takes the tap). */
    private fun tapSeen(root: android.view.View, view: android.view.View) {
        waitFor { view.isShown && view.width > 0 && view.height > 0 }
        assertEquals(true, view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        val (x, y) = at[0] - origin[0] + view.width / 2f to at[1] - origin[1] + view.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, it, x, y, 0)) }
        advance(500)
    }

    /** Taps the word [word] that the view [idName] shows within [root]. */
    private fun tapWord(root: android.view.View, idName: String, word: String) {
        val view = viewNamed(root, idName) as android.widget.TextView
        assertEquals(word, view.text.toString())
        tapSeen(root, view)
    }

    /** Logs [phone] in by the code the server sent it, as the code login does (a new phone is registered). */
    private fun login(phone: String) {
        val account = com.jalvetec.kt.module.account.vm.AccountViewModel(com.jalvetec.kt.module.account.business.AccountBusiness())
        account.requestSendVerifyCode(phone)
        waitFor { account.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        account.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "设计")
        waitFor { account.mLoginResultObserver.value != null }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.jalvetec.ShadowMetadataRetriever::class, com.jalvetec.ShadowVideoExtractor::class, com.jalvetec.ShadowFrameDecoder::class,
        com.jalvetec.ShadowYuvToRgb.ShadowHeapAllocation::class, com.jalvetec.ShadowYuvToRgb.ShadowIntrinsic::class])
    fun aPictureAndAVideoUploadedInMyMaterialsAreListedPutOnTheCanvasAndDeletedTheVideoTrimmed() {
        // 我的 asks for a logged-in user: one logs in by a code the server sent
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        login("13800002611")
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        val bar = viewNamed(canvas.window.decorView, "rv_material_types") as RecyclerView
        clickItem(bar, (bar.adapter as MaterialOperationTypeAdapter).data.indexOfFirst { it.MaterialTypeText == canvas.getString(com.jalvetec.laihuapublic.R.string.material_type_mine) })
        fun sheet() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.MyMaterialBottomSheetDialogFragment>().lastOrNull { it.view != null }
        waitFor { sheet() != null }
        val list = viewNamed(sheet()!!.requireView(), "rv_material") as RecyclerView
        val adapter = list.adapter as com.jalvetec.design.editor.ui.adapter.MyMaterialAdapter
        waitFor { adapter.data.singleOrNull()?.isEmptyItem == true }
        // the list has the most of the sheet, under its title, tabs and upload row
        assertEquals(true, list.height > viewNamed(sheet()!!.requireView(), "base_bottom_sheet_content")!!.height / 2)

        // 上传规则: each level's upload size, from the server
        viewNamed(sheet()!!.requireView(), "tv_upload_rule")!!.performClick()
        fun rules() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment>().lastOrNull { it.view != null }
        waitFor { rules() != null }
        val words = (viewNamed(rules()!!.requireView(), "tv_desc") as android.widget.TextView).text.toString()
        assertEquals(true, "500MB" in words && "500GB" in words)
        rules()!!.dismiss()

        // 上传素材: a picture, then on the 视频 tab a video, picked in the album, go up and are listed; each tapped comes
        // on the canvas, then a long press's 删除, 确认删除 deletes it
        val video = File(app.cacheDir, "clip.mp4")
        ProcessBuilder("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x36:d=2", "-pix_fmt", "yuv420p", video.path).start().waitFor()
        val picture = File(server.dataDir, "design/components/photo_landscape.png").copyTo(File(app.cacheDir, "mine.png"), true)
        for ((tab, file) in listOf(0 to picture, 1 to video)) {
            (viewNamed(sheet()!!.requireView(), "tab_title_list") as com.google.android.material.tabs.TabLayout).getTabAt(tab)!!.select()
            waitFor { adapter.data.singleOrNull()?.isEmptyItem == true }
            viewNamed(sheet()!!.requireView(), "tv_upload_resource")!!.performClick()
            advance(500)
            val pick = shadowOf(canvas).nextStartedActivityForResult
            shadowOf(canvas).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                Intent().putStringArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(file.path)))
            waitFor { adapter.data.singleOrNull()?.let { !it.isUploading && it.url != null } == true }
            clickItem(list, 0)
            waitFor { proxy(canvas).copyAllRenderList().any { if (tab == 0) it is ImageRender else it is com.jalvetec.design.editor.canvas.render.element.VideoRender } }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            fun delete() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.DeleteMaterialDialogFragment>().lastOrNull { it.view != null }
            waitFor { delete() != null }
            repeat(2) { viewNamed(delete()!!.requireView(), "tv_delete")!!.performClick() }
            waitFor { adapter.data.singleOrNull()?.isEmptyItem == true }
        }

        // the sheet's ✓; the video on the canvas tapped, its bar's 剪辑: the trim bar over the video's frames, its end
        // handle (right of the track's end) dragged back a quarter of the track, ✓: the video plays to 3/4 of its 2 s
        viewNamed(sheet()!!.requireView(), "iv_material_ok")!!.performClick()
        canvas.getCanvasSurface().focusNull()
        advance(500)
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(proxy(canvas)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        val clip = live.renders.filterIsInstance<com.jalvetec.design.editor.canvas.render.element.VideoRender>().single()
        tap(canvas, live, clip, 0f, 0f)
        val ops = operationBar(canvas)
        clickItem(ops, barWords(ops).indexOf(canvas.getString(com.jalvetec.laihuapublic.R.string.canvas_operation_clip)))
        fun dialog() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.VideoClipDialogFragment>().lastOrNull { it.view != null }
        waitFor { (dialog()?.view?.let { viewNamed(it, "trackSelectedView") }?.takeIf { it.visibility == android.view.View.VISIBLE }?.height ?: 0) > 0 }
        val frames = viewNamed(dialog()!!.requireView(), "rcvVideoTrack")!!
        val trim = viewNamed(dialog()!!.requireView(), "trackSelectedView")!!
        val x = frames.right - trim.left + 10 * app.resources.displayMetrics.density
        val time = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to x, android.view.MotionEvent.ACTION_MOVE to x - frames.width / 4f, android.view.MotionEvent.ACTION_UP to x - frames.width / 4f)
            .forEach { (action, at) -> trim.dispatchTouchEvent(android.view.MotionEvent.obtain(time, android.os.SystemClock.uptimeMillis(), action, at, trim.height / 2f, 0)) }
        viewNamed(dialog()!!.requireView(), "iv_topbar_ok")!!.performClick()
        assertEquals(1500f, clip.privData.video!!.endTimeMs.toFloat(), 100f)
    }

    @Test
    fun aRolePickedOnTheRoleSheetComesOnTheCanvasAndItsTickClosesTheSheet() {
        // a user with a finished role of one action (their own, as the role maker leaves it)
        login("13800007304")
        val image = "${server.url()}/files/design/components/photo_portrait.png"
        server.save(com.jalvetec.laihuabase.http.AccountUtils.getUserId().toString(), "meta_models", com.google.gson.JsonArray().apply {
            add(com.google.gson.JsonParser.parseString("""{"id":"r1","title":"小林","status":0,"ssState":10,"isPrivate":1,"chartletId":"1","roleId":1,"headImageUrl":"$image",
                "actions":[{"id":"a1","title":"挥手","chartletId":1,"createTime":"0","fileType":100,"sort":0,"state":0,"type":0,"thumbnailUrl":"$image","url":"$image"}]}"""))
        })
        val canvas = openCanvas(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path))
        // the material bar's 角色 opens the role sheet, titled in words, over the canvas
        val bar = viewNamed(canvas.window.decorView, "rv_material_types") as RecyclerView
        clickItem(bar, (bar.adapter as MaterialOperationTypeAdapter).data.indexOfFirst { it.MaterialTypeText == "角色" })
        fun sheet() = canvas.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.RoleMaterialBottomSheetRefDialogFragment>().lastOrNull { it.view != null }
        waitFor { sheet() != null }
        val root = canvas.window.decorView
        assertEquals("角色素材", (viewNamed(sheet()!!.requireView(), "tv_title") as android.widget.TextView).text.toString())
        // the role's picture tapped, then its action's
        val roles = viewNamed(sheet()!!.requireView(), "rv_role") as RecyclerView
        waitFor { roles.findViewHolderForAdapterPosition(1) != null }
        tapSeen(root, roles.findViewHolderForAdapterPosition(1)!!.itemView)
        val actions = viewNamed(sheet()!!.requireView(), "rv_action") as RecyclerView
        waitFor { actions.findViewHolderForAdapterPosition(0) != null }
        tapSeen(root, actions.findViewHolderForAdapterPosition(0)!!.itemView)
        // the action comes on the canvas as its role
        fun role() = proxy(canvas).copyAllRenderList().singleOrNull { it.property.bType == com.jalvetec.design.editor.canvas.enum_.ElementBusinessType.BUSINESS_TYPE_ROLE }
        waitFor { role() != null }
        assertEquals(true, role()?.property?.sid?.containsValue("a1"))
        // the sheet is drawn on its fill (the canvas's bars do not show through), and its ✓, a picture, closes it
        assertEquals(true, sheet()!!.binding.root.background != null)
        val confirm = viewNamed(sheet()!!.requireView(), "iv_confirm") as android.widget.ImageView
        assertEquals(true, confirm.drawable != null)
        tapSeen(root, confirm)
        waitFor { sheet() == null }
        assertEquals(null, sheet())
    }

    /** The canvas's proxy (internal to the app's module, which the tests are not compiled in). */
    private fun proxy(canvas: DesignCanvasActivity) = com.jalvetec.design.editor.canvas.CanvasSurface::class.java
        .getDeclaredField("canvasProxy").apply { isAccessible = true }.get(canvas.getCanvasSurface()) as com.jalvetec.design.editor.canvas.ICanvasProxy
}
