package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.creative.render.render.RenderingService
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * A simple template (tpl007: a scene with a text and a locked picture, a scene with two replaceable pictures)
 * previewed from the template center (its video plays) and used from its preview page: its "add pictures" page
 * (no video section: the template has no video) takes a picture of the album (its cell shows it), which goes to the first replaceable
 * picture in scene order; the simple editor opens with it, and its export renders the work with it.
 */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class SimpleCreativeTest : AppHarness() {

    /** Until [done] holds, by the wall clock for up to 60 s (the program's background work runs in real time). */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    companion object {
        lateinit var picture: File
    }

    /** The device's media store: one picture. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration", MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DISPLAY_NAME)).apply { addRow(arrayOf(1L, picture.path, "image/png", 64, 48, 0L, picture.length(), picture.name)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun logIn(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun aPictureOfTheAlbumFillsTheSimpleTemplateAndIsExported() {
        picture = File(app.getExternalFilesDir(null), "DCIM/a.png").apply { parentFile!!.mkdirs() }
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture)
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        logIn("13900004007")
        // the template center's row opens the template's preview, which plays the template's video
        UnclassedRouter.startComVideoActivity(1, "tpl007", "模板中心")
        val preview = open(awaitStarted()) as ComVideoPlayActivity
        waitFor { preview.layout.fullVideoPlayer.isPrepared() }
        assertTrue(preview.layout.fullVideoPlayer.isPrepared())
        assertFalse(preview.isFinishing)
        // its "use": the simple template (it names a font) goes on to its page of pictures
        viewNamed(preview.window.decorView, "tv_use_template")!!.performClick()
        val intent = awaitStarted()
        val front = open(intent) as FrontAddActivity
        // the template has pictures to replace and no video: only the pictures' section shows
        assertTrue(viewNamed(front.window.decorView, "btn_add_pic")!!.isShown)
        assertFalse(viewNamed(front.window.decorView, "btn_add_video")!!.isShown)

        // the page's "add pictures": the album's picture picked
        viewNamed(front.window.decorView, "btn_add_pic")!!.performClick()
        val request = shadowOf(front).nextStartedActivityForResult.also { shadowOf(front).nextStartedActivity }
        val picker = open(request.intent)
        advance(1_000)
        val grid = viewNamed(picker.window.decorView, "picture_recycler") as RecyclerView
        val holder = grid.adapter!!.createViewHolder(grid, 0)
        @Suppress("UNCHECKED_CAST")
        (grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        viewNamed(picker.window.decorView, "btnAdd")!!.performClick()
        shadowOf(front).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // its cell shows the picked picture, read from the phone (not asked from the server)
        val cells = viewNamed(front.window.decorView, "image_recyclerview") as RecyclerView
        fun cell() = cells.findViewHolderForAdapterPosition(0)?.itemView?.let { viewNamed(it, "image") as ImageView }?.drawable
        waitFor { cell() is BitmapDrawable }
        assertTrue(cell() is BitmapDrawable)
        viewNamed(front.window.decorView, "btn_front_add_next")!!.performClick()
        var next = shadowOf(front).nextStartedActivity
        waitFor { next != null || shadowOf(front).nextStartedActivity.also { next = it } != null }
        val editor = open(next) as SimpleCreativeActivity
        advance(500)

        // the editor: a thumbnail a scene; the locked picture and the one left over keep the template's
        assertEquals(2, (viewNamed(editor.window.decorView, "container") as ViewGroup).childCount)
        val pictures = listOf("material/book.png", picture.path, "material/book.png")
        assertEquals(pictures, SceneEntitySetMgr.mTemplateModel.scenes.flatMap { it.sprites.filterIsInstance<ImageSprite>() }.map { it.url })

        // its export: the work's JSON to the render service
        viewNamed(editor.window.decorView, "btn_simple_export")!!.performClick()
        var render = shadowOf(app).nextStartedService
        waitFor { render != null || shadowOf(app).nextStartedService.also { render = it } != null }
        assertEquals(RenderingService::class.java.name, render!!.component!!.className)
        val work = parseJsonTemplateModel(File(render.getStringExtra("jsonPath")!!).readText())!!
        assertEquals(pictures, work.scenes.flatMap { it.sprites.filterIsInstance<ImageSprite>() }.map { it.url })
    }
}
