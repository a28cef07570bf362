package com.jalvetec.design.puzzle

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalvetec.AppHarness
import com.jalvetec.design.puzzle.entity.PItem
import com.jalvetec.design.puzzle.ui.AlbumSelectActivity
import com.jalvetec.design.puzzle.view.PuzzleView
import com.jalvetec.design.puzzle.view.layout.straight.TwoStraightLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The collage job from the album: the album refuses a confirm with no picture; two pictures picked in the
 * album open the edit screen with the layout of two, and the collage it saves is an image of the layout's (the view's) size;
 * the edit screen's layouts stand side by side, each with a picture of its own, and the one tapped is taken and framed;
 * a picture put in the piece tapped (its "change image") stays there when another layout is taken;
 * its 背景 tab, tapped by its word, shows the backgrounds, and the one tapped goes behind the collage;
 * there its 颜色, tapped where it is seen, opens the colour dialog, and a colour tapped there goes behind the collage.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class PuzzleAlbumToCollageTest : AppHarness() {

    private fun picture(name: String, color: Int): PItem {
        val file = File(app.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return PItem(name.length.toLong(), "image/png", Uri.fromFile(file), file.length(), 60, 90)
    }

    @Test
    fun twoPicturesPickedInTheAlbumMakeACollageOfTheLayoutsSize() {
        // the user grants the album's storage permission when it asks
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        val from = open(Intent(app, FragmentActivity::class.java))
        // the applets' collage entry
        openLink(from, "/applet/puzzle")
        val album = follow(from, until = { it is AlbumSelectActivity }).last() as AlbumSelectActivity
        // with no picture picked, confirm is disabled: a tap on it opens nothing
        val affirm = album.binding.btnAlbumAffirm
        assertFalse(affirm.isEnabled)
        val (x, y) = affirm.width / 2f to affirm.height / 2f
        affirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        affirm.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        advance(500)
        assertNull(nextStarted(album))
        // the grid's taps hand each picture to the album's selection
        album.addItem(picture("red.png", Color.RED))
        album.addItem(picture("blue.png", Color.BLUE))
        assertTrue(affirm.isEnabled)
        affirm.performClick()
        val edit = follow(album, until = { it is PuzzleEditActivity }).last() as PuzzleEditActivity
        advance(3_000)

        val view = viewNamed(edit.window.decorView, "puzzle_view") as PuzzleView
        assertEquals(2, view.puzzleLayout!!.areaCount)
        assertEquals(2, view.pieces.size)
        var saved: String? = null
        PuzzleEditViewModel().savePuzzleToCache(view) { saved = it }
        val deadline = System.currentTimeMillis() + 60_000
        while (saved == null && System.currentTimeMillis() < deadline) advance(100)
        val image = File(saved!!).inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(view.width, image.width)
        assertEquals(view.height, image.height)
    }

    @Test
    fun theLayoutsOfTwoPicturesStandSideBySideEachWithItsPictureAndTheOneTappedIsTakenAndFramed() {
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
        val from = open(Intent(app, FragmentActivity::class.java))
        openLink(from, "/applet/puzzle")
        val album = follow(from, until = { it is AlbumSelectActivity }).last() as AlbumSelectActivity
        album.addItem(picture("red.png", Color.RED))
        album.addItem(picture("blue.png", Color.BLUE))
        album.binding.btnAlbumAffirm.performClick()
        val edit = follow(album, until = { it is PuzzleEditActivity }).last() as PuzzleEditActivity
        // the 模板 page under the collage: its layouts' cells from left to right, each with the picture the server drew
        val list = viewNamed(edit.window.decorView, "rv_layout") as RecyclerView
        fun cells() = list.children.sortedBy { it.x }.toList()
        fun pictures() = cells().map { ((((it as ViewGroup).getChildAt(0)) as ViewGroup).getChildAt(0) as ImageView).drawable }
        val deadline = System.currentTimeMillis() + 60_000
        while (!(pictures().size == 5 && pictures().all { it is BitmapDrawable }) && System.currentTimeMillis() < deadline) advance(100)
        assertEquals(List(5) { true }, pictures().map { it is BitmapDrawable })
        // all five within the list's width, one beside the other, and no two pictures alike
        assertTrue(cells().zipWithNext().all { (a, b) -> a.top == b.top && a.right <= b.left } && cells().last().right <= list.width)
        assertEquals(5, pictures().map { (it as BitmapDrawable).bitmap.getPixel(1, 1) }.toSet().size)
        // the third picture tapped: the collage takes the third layout of two, and that picture alone is framed (dark at its edge)
        cells()[2].performClick()
        val view = viewNamed(edit.window.decorView, "puzzle_view") as PuzzleView
        assertEquals(2, (view.puzzleLayout as TwoStraightLayout).position)
        fun framed() = cells().map { cell -> Bitmap.createBitmap(cell.width, cell.height, Bitmap.Config.ARGB_8888).also { cell.draw(Canvas(it)) }.getPixel(1, cell.height / 2) == Color.parseColor("#222222") }
        while (framed() != listOf(false, false, true, false, false) && System.currentTimeMillis() < deadline) advance(100)
        assertEquals(listOf(false, false, true, false, false), framed())
        // the 背景 tab tapped by its word turns the page to the backgrounds
        fun word(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { word(it, text) }
        word(edit.window.decorView, "背景")!!.performClick()
        assertEquals(1, (viewNamed(edit.window.decorView, "view_pager") as ViewPager).currentItem)
        // there, after the header (颜色), a background's cell with its picture; tapped, that picture goes behind the collage
        val backgrounds = viewNamed(edit.window.decorView, "recycler_view") as RecyclerView
        fun bgPicture() = backgrounds.findViewHolderForAdapterPosition(1)?.let { viewNamed(it.itemView, "iv_bg") as ImageView }?.drawable
        val until = System.currentTimeMillis() + 60_000
        while (bgPicture() !is BitmapDrawable && System.currentTimeMillis() < until) advance(100)
        assertTrue(word(backgrounds, "颜色")!!.isShown && bgPicture() is BitmapDrawable)
        backgrounds.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        fun behind() = PuzzleView::class.java.getDeclaredField("mBackground").apply { isAccessible = true }.get(view)
        while (behind() !is BitmapDrawable && System.currentTimeMillis() < until) advance(100)
        assertEquals((bgPicture() as BitmapDrawable).bitmap.getPixel(8, 8), (behind() as BitmapDrawable).bitmap.getPixel(8, 8))
    }

    @Test
    fun aPictureReplacedInThePieceTappedStaysThereWhenAnotherLayoutIsTaken() {
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
        val from = open(Intent(app, FragmentActivity::class.java))
        openLink(from, "/applet/puzzle")
        val album = follow(from, until = { it is AlbumSelectActivity }).last() as AlbumSelectActivity
        album.addItem(picture("red.png", Color.RED))
        album.addItem(picture("blue.png", Color.BLUE))
        album.binding.btnAlbumAffirm.performClick()
        val edit = follow(album, until = { it is PuzzleEditActivity }).last() as PuzzleEditActivity
        val view = viewNamed(edit.window.decorView, "puzzle_view") as PuzzleView
        val deadline = System.currentTimeMillis() + 60_000
        while (view.pieces.size < 2 && System.currentTimeMillis() < deadline) advance(100)
        // the first piece tapped, its "change image", and a green picture picked in the gallery
        val rect = view.pieces[0].area.getAreaRect()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, rect.centerX(), rect.centerY(), 0)) }
        val menu = viewNamed(edit.window.decorView, "rv_second_menu") as RecyclerView
        advance(500)
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        advance(500)
        val green = picture("green.png", Color.GREEN).uri!!.path!!
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().putStringArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(green)))
        while (view.pieces[0].bitmap.getPixel(1, 1) != Color.GREEN && System.currentTimeMillis() < deadline) advance(100)
        assertEquals(Color.GREEN, view.pieces[0].bitmap.getPixel(1, 1))
        // another layout of two taken from the 模板 page: the first piece keeps the green picture
        val list = viewNamed(edit.window.decorView, "rv_layout") as RecyclerView
        while (list.childCount < 3 && System.currentTimeMillis() < deadline) advance(100)
        list.children.sortedBy { it.x }.toList()[2].performClick()
        while ((view.puzzleLayout as? TwoStraightLayout)?.position != 2 || view.pieces.size < 2) { if (System.currentTimeMillis() > deadline) break; advance(100) }
        advance(500)
        assertEquals(listOf(Color.GREEN, Color.BLUE), view.pieces.map { it.bitmap.getPixel(1, 1) })
    }

    @Test
    fun aColourTappedInThe背景PagesColourDialogGoesBehindTheCollage() {
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
        val from = open(Intent(app, FragmentActivity::class.java))
        openLink(from, "/applet/puzzle")
        val album = follow(from, until = { it is AlbumSelectActivity }).last() as AlbumSelectActivity
        album.addItem(picture("red.png", Color.RED))
        album.addItem(picture("blue.png", Color.BLUE))
        album.binding.btnAlbumAffirm.performClick()
        val edit = follow(album, until = { it is PuzzleEditActivity }).last() as PuzzleEditActivity
        advance(1_000)
        val root = edit.window.decorView
        tapSeen(root, word(root, "背景")!!)
        // the page's 颜色, tapped where it shows, opens the colour dialog, its title in words
        tapSeen(root, word(viewNamed(root, "recycler_view")!!, "颜色")!!)
        val dialog = showingDialogs(edit).single { it is com.jalvetec.design.puzzle.colorpicker.utils.BgRecentColorsDialogFragment }
        val window = dialog.dialog!!.window!!.decorView
        assertEquals("最近颜色", (viewNamed(window, "text_topbar") as TextView).text.toString())
        // the server's red swatch, tapped where it shows, puts red behind the collage
        val red = Color.parseColor("#E53935")
        fun swatch() = (viewNamed(window, "rv_suggest_pure_color") as? RecyclerView)?.children
            ?.firstOrNull { ((viewNamed(it, "color_type")!!.background as? android.graphics.drawable.GradientDrawable)?.color?.defaultColor) == red }
        val deadline = System.currentTimeMillis() + 60_000
        while (swatch() == null && System.currentTimeMillis() < deadline) advance(100)
        tapSeen(window, swatch()!!)
        val view = viewNamed(root, "puzzle_view") as PuzzleView
        fun behind() = PuzzleView::class.java.getDeclaredField("mBackground").apply { isAccessible = true }.get(view)
        while ((behind() as? android.graphics.drawable.ColorDrawable)?.color != red && System.currentTimeMillis() < deadline) advance(100)
        assertEquals(red, (behind() as android.graphics.drawable.ColorDrawable).color)
        // the dialog's ✓ closes it
        tapSeen(window, viewNamed(window, "iv_topbar_ok")!!)
        assertTrue(showingDialogs(edit).isEmpty())
    }

    @Test
    fun theColourDialogsSelectorStartsFromTheColourTappedBeforeIt() {
        // the colour dialog as the edit screen's 颜色 opens it: the server's red swatch tapped, then the first cell, the colour selector
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        com.jalvetec.design.puzzle.colorpicker.utils.BgRecentColorsDialogFragment().setArgs(com.jalvetec.design.puzzle.colorpicker.RecentColorFragment
            .newAiCropBgStateBundle(com.jalvetec.design.puzzle.colorpicker.bean.UiColor(-1))).show(host.supportFragmentManager, "colours")
        advance(500)
        val window = showingDialogs(host).single().dialog!!.window!!.decorView
        fun cells() = (viewNamed(window, "rv_suggest_pure_color") as? RecyclerView)?.children.orEmpty().toList()
        fun red() = cells().firstOrNull { ((viewNamed(it, "color_type")!!.background as? android.graphics.drawable.GradientDrawable)?.color?.defaultColor) == Color.parseColor("#E53935") }
        val deadline = System.currentTimeMillis() + 60_000
        while (red() == null && System.currentTimeMillis() < deadline) advance(100)
        tapSeen(window, red()!!)
        tapSeen(window, cells().first())
        val selector = showingDialogs(host).filterIsInstance<com.jalvetec.design.puzzle.colorpicker.AiCropBgColorDialogFragment>().single()
        assertEquals("#E53935", selector.binding.etSelectColorValue.text.toString())
    }

    private fun word(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { word(it, text) }

    /** Taps [view] at its middle as the user does: a touch on [root] where the view shows, at least 8 dp either way. */
    private fun tapSeen(root: View, view: View) {
        val min = 8 * app.resources.displayMetrics.density
        val deadline = System.currentTimeMillis() + 60_000
        while (!(view.isShown && view.width >= min && view.height >= min) && System.currentTimeMillis() < deadline) advance(100)
        assertTrue(view.isShown && view.width >= min && view.height >= min)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        val (x, y) = at[0] - origin[0] + view.width / 2f to at[1] - origin[1] + view.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0)) }
        advance(500)
    }

    @Test
    fun fromAndroid13TheAlbumOpensWithTheMediaPermissionsGranted() {
        // there the legacy storage permissions are never granted: the user grants the album's media ones
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val from = open(Intent(app, FragmentActivity::class.java))
        openLink(from, "/applet/puzzle")
        assertTrue(follow(from, until = { it is AlbumSelectActivity }).last() is AlbumSelectActivity)
    }
}
