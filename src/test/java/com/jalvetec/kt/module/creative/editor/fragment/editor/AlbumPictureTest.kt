/*
 * Adds a picture from the device album to the editor's scene and then edits it there. The nested
 * Album provider is registered under the "media" authority and reads the shared companion picture
 * file, so that file must exist before the album queries it. The test uses template tpl001 and
 * opens its editor. It goes from the material panel's COLLECT tab to LocalAlbumActivity, picks the
 * picture and hands the album's result back to the editor. It then selects the new ImageSprite
 * from the list under the canvas, reads its bar and style panel, and mirrors it both ways.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.Video
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.activity.album.LocalAlbumActivity
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.widget.editor.EditLayoutView
import com.jalvetec.kt.module.creative.editor.widget.editor.EditMaterialSortLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.EditNormalStyleView
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A picture of the device's album into the scene, through the material panel's local album (whose video tab shows each video's length); its bar names what it does, and its 样式 panel mirrors it both ways. */
// the album reads the picture's size and type as a device decodes it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class AlbumPictureTest : AppHarness() {

    /**
     * Polls done against the wall clock for up to 60 s, calling advance(100) between checks. On
     * timeout it returns quietly, so the assertion that follows reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    companion object {
        /**
         * Album is a nested class that Robolectric creates, so it cannot reach the test instance;
         * it reads the file from here instead.
         */
        lateinit var picture: File
    }

    /** The device's media store: one PNG picture, and one video of 7 s. */
    class Album : ContentProvider() {
        override fun onCreate() = true
        /**
         * Picks a row by URI prefix. Anything under the video external URI gets one video row: id
         * 8, 64x48, DURATION 7000 ms, which the album shows as "00:07". Every other URI gets the
         * picture's row, whose 64x48 matches the PNG written by the test.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            if (uri.toString().startsWith(Video.Media.EXTERNAL_CONTENT_URI.toString())) MatrixCursor(arrayOf(Video.Media._ID, Video.Media.DATA,
                Video.Media.DISPLAY_NAME, Video.Media.DATE_ADDED, Video.Media.WIDTH, Video.Media.HEIGHT, Video.Media.MIME_TYPE, Video.Media.DURATION, Video.Media.SIZE))
                .apply { addRow(arrayOf<Any>(8L, File(picture.parentFile, "v.mp4").path, "v.mp4", 0L, 64, 48, "video/mp4", 7000L, 1024L)) }
            else MatrixCursor(arrayOf(Media._ID, Media.DATA, Media.DISPLAY_NAME, Media.DATE_ADDED, Media.WIDTH, Media.HEIGHT, Media.MIME_TYPE, Media.SIZE))
                .apply { addRow(arrayOf<Any>(7L, picture.path, picture.name, 0L, 64, 48, "image/png", picture.length())) }
        /**
         * Serves the picture read-only for any URI, video URIs included.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        /**
         * The album only reads, so insert, delete and update change nothing and return null or 0.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * The list is measured and laid out at an exact 1080x600, so findViewHolderForAdapterPosition
     * has bound holders to return.
     */
    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 600)
    }

    @Test
    fun aPictureOfTheAlbumIsAddedToTheScene() {
        // mkdirs creates the DCIM folder under the app's external files directory before ImageIO
        // writes into it.
        picture = File(app.getExternalFilesDir(null), "DCIM/a.png").apply { parentFile!!.mkdirs() }
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture)
        // "media" is the MediaStore authority, so the app's MediaStore queries land on Album.
        Robolectric.setupContentProvider(Album::class.java, "media")
        DaoManager.instance.init(app)
        // Grants both the older storage permissions and the per-media read permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // used receives either the result or the error, so a failed request also ends the wait.
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null)
            .subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val editor = open(awaitStarted()) as CreativeActivity
        advance(500)
        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment

        // the material button, its "mine" tab, the local album cell
        viewNamed(page.requireView(), "ivAddMaterialBg")!!.performClick()
        advance(300)
        val tabs = viewNamed(page.requireView(), "tabLayout") as TabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == ElementFileType.COLLECT.tabName }.select()
        advance(500)
        val mine = editor.supportFragmentManager.fragments.filterIsInstance<MineLibFragment>().single()
        val cells = viewNamed(mine.requireView(), "fragmentCreativeMyRclTab") as RecyclerView
        // Lays out, scrolls to cell 3, and the next line lays out again so that position 3 has a
        // bound holder.
        laidOut(cells).scrollToPosition(3)
        laidOut(cells).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // peekNext… leaves the request in place, so nextStartedActivityForResult below still
        // returns it.
        waitFor { shadowOf(editor).peekNextStartedActivityForResult()?.intent?.component?.className == LocalAlbumActivity::class.java.name }
        // the album: the picture picked and added
        val request = shadowOf(editor).nextStartedActivityForResult
        // The album is built from the editor's own request intent.
        val album = open(request.intent) as LocalAlbumActivity
        advance(500)
        // its 视频 tab shows the video with its length, then back to the pictures
        val albumTabs = viewNamed(album.window.decorView, "localAlbumTabLinear") as ViewGroup
        // Child 1 is the video tab and child 0 the picture tab.
        albumTabs.getChildAt(1).performClick()
        // A lambda, because the video fragment's view may not exist yet; it is looked up again on
        // each poll.
        val videos = { album.videoFragment.view?.let { viewNamed(it, "rcv") as RecyclerView } }
        waitFor { (videos()?.adapter?.itemCount ?: 0) > 0 }
        // 7000 ms formats as "00:07".
        assertEquals("00:07", (viewNamed(laidOut(videos()!!).findViewHolderForAdapterPosition(0)!!.itemView, "tvDuration") as TextView).text.toString())
        albumTabs.getChildAt(0).performClick()
        advance(300)
        val pictures = album.picFragment
        val rcv = viewNamed(pictures.requireView(), "rcv") as RecyclerView
        waitFor { (rcv.adapter?.itemCount ?: 0) > 0 }
        // Tapping the first cell selects the picture, and tvAdd confirms it.
        laidOut(rcv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        viewNamed(pictures.requireView(), "tvAdd")!!.performClick()
        waitFor { album.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
        // Hands the album's result code and intent to the editor as the answer to the original
        // request.
        shadowOf(editor).receiveResult(request.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)

        // The sprite is added asynchronously after the result arrives.
        waitFor { SceneEntitySetMgr.mCurrScene!!.sprites.any { it is ImageSprite } }
        val added = SceneEntitySetMgr.mCurrScene!!.sprites.filterIsInstance<ImageSprite>()
        assertEquals(1, added.size)
        // Equal file lengths show that the sprite's url holds a file the same size as the picture.
        assertEquals(picture.length(), File(added[0].url).length())
        // its row in the list under the canvas (a picture, no word) selects it: its bar's words, each cell scrolled to,
        // include 替换图片 and 删除
        fun <T : View> first(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { first(g.getChildAt(it), type) } }
        val rows = first(first(page.requireView(), EditMaterialSortLayout::class.java)!!, RecyclerView::class.java)!!
        // Tries the rows in order until the current sprite is an ImageSprite. A row without a
        // bound holder is skipped.
        for (row in 0 until rows.adapter!!.itemCount) {
            if (SceneEntitySetMgr.getCurrentSprite() is ImageSprite) break
            var control: View = rows.findViewHolderForAdapterPosition(row)?.itemView ?: continue
            // Follows the chain of first children down to the first view with a click listener,
            // and falls back to the row itself.
            control = generateSequence(control) { (it as? ViewGroup)?.takeIf { g -> g.childCount > 0 }?.getChildAt(0) }.firstOrNull { it.hasOnClickListeners() } ?: control
            control.performClick()
            advance(300)
        }
        val bar = viewNamed(first(page.requireView(), EditLayoutView::class.java)!!, "rcv") as RecyclerView
        // Each bar position is scrolled into view before its words are read. Words may repeat,
        // which containsAll tolerates.
        val words = (0 until bar.adapter!!.itemCount).flatMap { bar.scrollToPosition(it); advance(100); seen(bar) }
        assertTrue("$words ${SceneEntitySetMgr.getCurrentSprite()}", words.containsAll(listOf("样式", "替换图片", "锁定", "删除")))
        // its 样式 opens the picture's style panel: the sliders' words, and beside 镜像 the ↔ and ↕ pictures, each of
        // some size, which tapped mirror the picture both ways
        bar.scrollToPosition(0)
        advance(300)
        var style = seenView(bar, "样式") ?: throw AssertionError("样式 is not seen")
        // Climbs from the 样式 text to the ancestor that handles the click.
        while (!style.hasOnClickListeners()) style = style.parent as View
        style.performClick()
        advance(300)
        val panel = first(page.requireView(), EditNormalStyleView::class.java)!!
        assertTrue("${seen(panel)}", seen(panel).containsAll(listOf("旋转", "透明度", "镜像")))
        for (mirror in listOf("edit_normal_mirror_h", "edit_normal_mirror_w")) {
            val control = viewNamed(panel, mirror)!!
            // Each control must be shown with a non-zero size before it is tapped.
            assertTrue(mirror, control.isShown && control.width > 0 && control.height > 0)
            control.performClick()
            advance(300)
        }
        val outward = SceneEntitySetMgr.getCurrentSprite()!!.outward
        // One tap on each control sets both the horizontal and the vertical flip.
        assertTrue("${outward.isFlipped} ${outward.isFlippedVertical}", outward.isFlipped && outward.isFlippedVertical)
    }

    /** The text [word] where it shows under [root], or null. */
    private fun seenView(root: View, word: String): View? = if (root is TextView && root.text.toString() == word && root.isShown && root.width > 0) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seenView(g.getChildAt(it), word) } }

    /** The words shown under [root] (visible and of some size). */
    private fun seen(root: View): List<String> = when {
        // A hidden or zero-sized view contributes no words, and neither do its children.
        !root.isShown || root.width == 0 || root.height == 0 -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { seen(root.getChildAt(it)) }
        else -> emptyList()
    }
}
