package com.jalvetec.video.module.creative.editor.activity.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.PictureDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.ShadowEgl14
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.video.module.creative.core.mgr.IllustrateCacheMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import server.JalvetecServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The freedom mode editor, opened from the type selector with two pages: a text board in a style of the server's (its colour and font) added as a scene, the draft saved and listed, the remark screen showing the board in that font, its scene tiles and its leave question, and keeping a remark, the board edited again on its style picture. */
@Config(shadows = [ShadowEgl14::class, ShadowEgl14.WindowSurfaceView::class])
class FreedomEditJobTest : AppHarness() {
    @get:Rule
    val egl = ShadowEgl14.handles()


    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!what() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The editor from the type selector's freedom mode with two pages, and its ＋ → 文字 text board titled "Our trip". */
    private fun openTextBoard(): Triple<IllustrateFreedomEditActivity, Intent, IllustrateFreedomDisplayBoardActivity> {
        val pages = arrayListOf<String>()
        for (i in 1..2) {
            val file = File(app.filesDir, "page$i.png")
            file.outputStream().use { Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            pages.add(file.path)
        }
        val selector = open(VideoCreativeRouter.startVideoIntoCreativeTypeSelector(pages, "导入本地PPT").createIntent(app))
        viewNamed(selector.window.decorView, "freedom_btn")!!.performClick()
        val editor = follow(selector, { it is IllustrateFreedomEditActivity }).last() as IllustrateFreedomEditActivity
        waitFor { editor.mAdapter.datas.size == 2 }
        assertEquals(2, editor.mAdapter.datas.size)

        // add a scene: a text board with a title
        viewNamed(editor.window.decorView, "add_secens_btn")!!.performClick()
        viewNamed(editor.window.decorView, "text_btn")!!.performClick()
        val request = nextStarted(editor)!!
        val board = open(request) as IllustrateFreedomDisplayBoardActivity
        viewNamed(board.window.decorView, "remark_content")!!.performClick()
        (viewNamed(board.window.decorView, "edit_recognition_text") as EditText).setText("Our trip")
        viewNamed(board.window.decorView, "edit_confirm_btn")!!.performClick()
        viewNamed(board.window.decorView, "content_content")!!.performClick()
        (viewNamed(board.window.decorView, "edit_recognition_text") as EditText).setText("By the sea")
        viewNamed(board.window.decorView, "edit_confirm_btn")!!.performClick()
        return Triple(editor, request, board)
    }

    /** The server's styles after the default one, laid out in rows. */
    private fun styles(board: Activity): RecyclerView {
        val styles = viewNamed(board.window.decorView, "rec_style_list") as RecyclerView
        waitFor { styles.adapter!!.itemCount == 3 }
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        styles.layout(0, 0, 1080, 600)
        return styles
    }

    /** Holds the style's font file back, as a slow network does, until [release]. */
    private fun holdFont(): CountDownLatch {
        val held = CountDownLatch(1)
        server.route("/font/sans.ttf") { held.await(60, TimeUnit.SECONDS); JalvetecServer.Raw(File(server.dataDir, "creative/font/sans.ttf").readBytes(), "font/ttf") }
        return held
    }

    /** Lets the held font file come once [screen] has drawn its frame. */
    private fun release(held: CountDownLatch, screen: Activity) {
        waitFor { !screen.window.decorView.isLayoutRequested && screen.window.decorView.parent?.isLayoutRequested == false }
        held.countDown()
    }

    /** Taps the selected scene [index] again and, in the menu it shows, the entry [idName] where its word [word] is drawn, inside the menu's window. */
    private fun tapInSceneMenu(editor: Activity, index: Int, idName: String, word: String) {
        val scenes = viewNamed(editor.window.decorView, "rcvIllustrate") as RecyclerView
        waitFor { !scenes.isLayoutRequested && scenes.findViewHolderForAdapterPosition(index) != null }
        scenes.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        val window = shadowOf(app).latestPopupWindow.contentView.rootView
        val entry = viewNamed(window, idName) as TextView
        waitFor { entry.isShown && entry.width > 0 && !window.isLayoutRequested }
        val at = IntArray(2).also { entry.getLocationInWindow(it) }
        assertEquals(true, at[0] >= 0 && at[1] >= 0 && at[0] + entry.width <= window.width && at[1] + entry.height <= window.height)
        tapSeen(window, entry, word)
    }

    /** Taps, as a finger does, the middle of [view] showing [word] where it is drawn within [root]. */
    private fun tapSeen(root: View, view: TextView, word: String) {
        assertEquals(word, view.text.toString())
        tapAt(root, view)
    }

    private fun tapAt(root: View, view: View) {
        waitFor { view.isShown && view.width > 0 && !root.isLayoutRequested }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(t, t, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)) }
        advance(100)
    }

    @Test
    fun aTextBoardAddedBecomesASceneAndTheSavedDraftIsListed() {
        val (editor, request, board) = openTextBoard()
        // the server's styles after the default one: the book's picked, its white words on the board
        val styles = styles(board)
        // the star's style is an SVG picture (imageType 2): the board shows it, at the picture's size
        styles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val stylePicture = viewNamed(board.window.decorView, "image_style") as ImageView
        waitFor { stylePicture.drawable is PictureDrawable }
        assertEquals(64, (stylePicture.drawable as PictureDrawable).picture.width)
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        styles.layout(0, 0, 1080, 600)
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val title = viewNamed(board.window.decorView, "board_text_title") as TextView
        assertEquals(Color.WHITE, title.currentTextColor)
        viewNamed(board.window.decorView, "tvSaveDraft")!!.performClick()
        assertEquals(true, board.isFinishing)
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(board).resultIntent)
        // back in front, the editor's window makes its surface anew; the editor then applies the board
        ShadowEgl14.WindowSurfaceView.remakeSurfaces(editor.window.decorView)
        waitFor { IllustrateModelMgr.scenes.any { s -> s.elements.any { it.url == "Our trip" } } }
        assertEquals(listOf(null, "Our trip", null), IllustrateModelMgr.scenes.map { s -> s.elements.firstOrNull { it.type == "title" }?.url })
        assertEquals("text_display_board", IllustrateModelMgr.scenes[1].localJudgeBean.displayBoardType)
        assertEquals("bs-book", IllustrateModelMgr.scenes[1].localJudgeBean.styleBean?.id)
        assertEquals(true, IllustrateModelMgr.scenes[1].elements.any { it.type == "image" })

        // save the draft under a title of its own
        viewNamed(editor.window.decorView, "tvSaveDraft")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(com.jalvetec.standard.R.id.et).setText("Trip draft")
        dialog.findViewById<android.view.View>(com.jalvetec.standard.R.id.tvConfirm).performClick()
        var listed: List<String>? = null
        waitFor { IllustrateModelMgr.getDraftId().isNotEmpty() }
        IllustrateDraftBusiness().requestRectVideoDraftList(10).subscribe({ r -> listed = r.data.map { it.title } }, { throw it })
        waitFor { listed != null }
        assertEquals(true, "Trip draft" in listed!!)

        // the board's scene, selected, tapped again shows its menu: 复制 puts a copy after it, 删除 takes it out (the copy comes in its place), 编辑 opens its board
        val titles = { IllustrateModelMgr.scenes.map { s -> s.elements.firstOrNull { it.type == "title" }?.url } }
        tapInSceneMenu(editor, 1, "tvCopy", "复制")
        waitFor { editor.mAdapter.datas.size == 4 }
        assertEquals(listOf(null, "Our trip", "Our trip", null), titles())
        assertEquals(4, editor.mAdapter.datas.size)
        tapInSceneMenu(editor, 1, "tvDelete", "删除")
        waitFor { editor.mAdapter.datas.size == 3 }
        assertEquals(listOf(null, "Our trip", null), titles())
        assertEquals(3, editor.mAdapter.datas.size)
        tapInSceneMenu(editor, 1, "tvEdit", "编辑")
        assertEquals(IllustrateFreedomDisplayBoardActivity::class.java.name, awaitStarted(editor).component!!.className)

        // the font's file is gone, as after the app's cache was cleaned: the remark screen fetches it anew
        val fontUrl = IllustrateModelMgr.getIllustrateFontUrl("font/sans.ttf")
        waitFor { FontMgr.instance.hasCache(fontUrl) && !FontMgr.instance.isDownloading(fontUrl) }
        File(fontUrl.getFontCachePath()).delete()
        val held = holdFont()
        // the board's scene, selected, tapped shows its operations: 备注 opens the remark screen
        tapInSceneMenu(editor, 1, "tvComment", "备注")
        val remark = follow(editor, { it is IllustrateCommentEditActivity }).last()
        val remarkTitle = viewNamed(remark.window.decorView, "board_text_title") as TextView
        val remarkContent = viewNamed(remark.window.decorView, "board_text_content") as TextView
        assertEquals("Our trip", remarkTitle.text.toString())
        val plain = remarkTitle.typeface
        val plainContent = remarkContent.typeface
        release(held, remark)
        // the title and the content both take the style's font, once it has come
        waitFor { remarkTitle.typeface != plain && remarkContent.typeface != plainContent }
        assertNotEquals(plain, remarkTitle.typeface)
        assertNotEquals(plainContent, remarkContent.typeface)

        // its scene tiles: the board's shows its title, then its content, over its picture, and its number under it
        val tiles = viewNamed(remark.window.decorView, "rec_scene_list") as RecyclerView
        waitFor { !tiles.isLayoutRequested && tiles.findViewHolderForAdapterPosition(1) != null }
        val tile = tiles.findViewHolderForAdapterPosition(1)!!.itemView
        val drawn = { name: String -> viewNamed(tile, name)!!.let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        val thumb = drawn("iv_thumb")
        assertEquals(listOf("Our trip", "By the sea", "2"), listOf("text_model_title", "text_model_content", "tvIndex").map { (viewNamed(tile, it) as TextView).text.toString() })
        val (tileTitle, tileContent) = drawn("text_model_title") to drawn("text_model_content")
        assertEquals(listOf(true, true, true), listOf(thumb.contains(tileTitle.centerX(), tileTitle.centerY()) && tileTitle.centerY() < tileContent.top, thumb.contains(tileContent.centerX(), tileContent.centerY()), drawn("tvIndex").top >= thumb.bottom))

        // a remark typed there, then back: the question says 确定 leaves without it; 取消 stays
        val remarkBox = viewNamed(remark.window.decorView, "remark_content") as EditText
        remarkBox.setText("Sunny day")
        tapAt(remark.window.decorView, viewNamed(remark.window.decorView, "ivBack")!!)
        val leave = ShadowDialog.getLatestDialog()
        val question = leave.window!!.decorView
        assertEquals("备注的修改还未保存，确定不保存直接退出吗？", question.findViewById<TextView>(R.id.content).text.toString())
        tapSeen(question, viewNamed(question, "disagree_btn") as TextView, "取消")
        assertEquals(false to false, leave.isShowing to remark.isFinishing)
        // the first page's tile, tapped where it is drawn: the remark box turns to that page, the board's remark stays with it
        tapAt(remark.window.decorView, tiles.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("" to "Sunny day", remarkBox.text.toString() to IllustrateModelMgr.scenes[1].localJudgeBean.remark)
        // a remark typed there is kept by 保存, tapped where it shows
        remarkBox.setText("Blue pages")
        tapSeen(remark.window.decorView, viewNamed(remark.window.decorView, "tvSaveDraft") as TextView, "保存")
        assertEquals(true, remark.isFinishing)
        assertEquals("Blue pages", IllustrateModelMgr.scenes[0].localJudgeBean.remark)

        // 编辑 opens the saved board again: the book's picture fills the board, under the title's white words
        tapInSceneMenu(editor, 1, "tvEdit", "编辑")
        val edited = follow(editor, { it is IllustrateFreedomDisplayBoardActivity }).last()
        val picture = viewNamed(edited.window.decorView, "image_style") as ImageView
        waitFor { picture.drawable is BitmapDrawable && !edited.window.decorView.isLayoutRequested }
        assertEquals(Rect(0, 0, picture.width, picture.height), picture.drawable.bounds)
    }

    @Test
    fun theBoardsContentKeepsItsWordsWhenEditedAgainAfterTheTitle() {
        val board = openTextBoard().third
        val long = "We walked along the sea all day long"
        viewNamed(board.window.decorView, "content_content")!!.performClick()
        (viewNamed(board.window.decorView, "edit_recognition_text") as EditText).setText(long)
        viewNamed(board.window.decorView, "edit_confirm_btn")!!.performClick()
        viewNamed(board.window.decorView, "remark_content")!!.performClick()
        viewNamed(board.window.decorView, "edit_confirm_btn")!!.performClick()
        // the content opened again for editing keeps all its words, not the title's 24 characters
        viewNamed(board.window.decorView, "content_content")!!.performClick()
        assertEquals(long, (viewNamed(board.window.decorView, "board_text_content") as TextView).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBookStylesFontFetchedFromTheServerSetsTheBoardsTitleAndContent() {
        val board = openTextBoard().third
        val styles = styles(board)
        val title = viewNamed(board.window.decorView, "board_text_title") as TextView
        val content = viewNamed(board.window.decorView, "board_text_content") as TextView
        val plainWidth = title.paint.measureText("Our trip")
        val plainContentWidth = content.paint.measureText("Our trip")
        val held = holdFont()
        styles.children.first { (viewNamed(it, "style_name") as TextView).text == "书本" }.performClick()
        release(held, board)
        // the style's font (a monospace face) is drawn: the title's and the content's words take its width
        waitFor { title.paint.measureText("Our trip") != plainWidth && content.paint.measureText("Our trip") != plainContentWidth }
        assertNotEquals(plainWidth, title.paint.measureText("Our trip"))
        assertNotEquals(plainContentWidth, content.paint.measureText("Our trip"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [TextureSurface::class], qualifiers = "w360dp-h760dp")
    fun theStarStylesBoardReadsClearlyOnTheRemarkScreenOverItsStar() {
        val glThreads = { Thread.getAllStackTraces().keys.filter { it.name == "NewGLThread" } }
        val earlier = glThreads()
        val (editor, request, board) = openTextBoard()
        try {
            styles(board).children.first { (viewNamed(it, "style_name") as TextView).text == "星星" }.performClick()
            viewNamed(board.window.decorView, "tvSaveDraft")!!.performClick()
            shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(board).resultIntent)
            ShadowEgl14.WindowSurfaceView.remakeSurfaces(editor.window.decorView)
            waitFor { IllustrateModelMgr.scenes.any { s -> s.elements.any { it.url == "Our trip" } } }
            tapInSceneMenu(editor, 1, "tvComment", "备注")
            val remark = follow(editor, { it is IllustrateCommentEditActivity }).last()
            val root = remark.window.decorView
            val picture = viewNamed(root, "iv_img_style") as ImageView
            waitFor { picture.drawable is PictureDrawable && !root.isLayoutRequested }
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            // behind each line of the board's words (#333333) most of the line's box is the board's ground: its middle lightness stands off the words' by 4.5:1 at least
            val readable = listOf("board_text_title", "board_text_content").map { name ->
                val words = viewNamed(root, name) as TextView
                val at = IntArray(2).also { words.getLocationInWindow(it) }
                val x = at[0] + words.totalPaddingLeft + words.layout.getLineLeft(0).toInt()
                val y = at[1] + words.totalPaddingTop
                val ground = (x until x + words.layout.getLineWidth(0).toInt()).flatMap { px -> (y until y + words.layout.getLineBottom(0)).map { Color.luminance(shot.getPixel(px, it)) } }.sorted()
                (ground[ground.size / 2] + 0.05) / (Color.luminance(words.currentTextColor) + 0.05) >= 4.5
            }
            // and so is the ground at the board's four corners, where the lines begin and end
            val board = viewNamed(root, "board_text")!!
            val corner = IntArray(2).also { board.getLocationInWindow(it) }
            val corners = listOf(2 to 2, board.width - 3 to 2, 2 to board.height - 3, board.width - 3 to board.height - 3)
                .map { (x, y) -> (Color.luminance(shot.getPixel(corner[0] + x, corner[1] + y)) + 0.05) / (Color.luminance(Color.parseColor("#333333")) + 0.05) >= 4.5 }
            assertEquals(listOf(true, true, true, true, true, true), readable + corners)
            // and the star is drawn on the board
            val at = IntArray(2).also { picture.getLocationInWindow(it) }
            val star = Color.parseColor("#F0BE14")
            assertEquals(true, (at[0] until at[0] + picture.width).sumOf { px -> (at[1] until at[1] + picture.height).count { shot.getPixel(px, it) == star } } > 100)
        } finally {
            // the editor's GL threads end with its window and its video decoders, as its onDestroy does: none draws after this test's Surface shadow
            editor.windowManager.removeViewImmediate(editor.window.decorView)
            IllustrateCacheMgr.release()
            (glThreads() - earlier.toSet()).forEach { it.join(10_000) }
        }
    }
}

/** In native graphics Robolectric gives a Surface made on a SurfaceTexture no buffer (the editor's content render draws into one): here it draws into a small bitmap, as a device's buffer queue takes the frame. */
@Implements(Surface::class, isInAndroidSdk = false)
class TextureSurface {
    @RealObject
    private lateinit var surface: Surface

    @Implementation
    fun lockHardwareCanvas(): Canvas = surface.lockCanvas(null)

    @Implementation
    fun unlockCanvasAndPost(canvas: Canvas) = ReflectionHelpers.setField(surface, "mLockedObject", 0L)

    companion object {
        @JvmStatic @Implementation
        fun nativeCreateFromSurfaceTexture(texture: SurfaceTexture) = 1L

        @JvmStatic @Implementation
        fun nativeLockCanvas(ptr: Long, canvas: Canvas, dirty: Rect?): Long = ptr.also { canvas.setBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)) }

        @JvmStatic @Implementation
        fun nativeIsValid(ptr: Long) = true

        @JvmStatic @Implementation
        fun nativeRelease(ptr: Long) {}
    }
}
