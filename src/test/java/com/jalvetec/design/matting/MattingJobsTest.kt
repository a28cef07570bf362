package com.jalvetec.design.matting

import android.Manifest
import android.app.Activity
import android.provider.MediaStore
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.design.editor.ui.act.DesignCanvasTest
import com.jalvetec.design.matting.adapter.IdPhotoChangeBgColorAdapter
import com.jalvetec.design.matting.ui.fragment.ChangeBgColorFragment
import com.jalvetec.laihuapublic.dialog.SmartIdentifyDialogFragment
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.ui.activity.IdPhotoEditActivity
import com.jalvetec.design.matting.ui.activity.IdPhotoSceneListActivity
import com.jalvetec.design.matting.ui.activity.IdPhotoSizeActivity
import com.jalvetec.design.matting.ui.aicrop.AiCropEditActivity
import com.jalvetec.design.matting.ui.aicrop.AiCropImageActivity
import com.jalvetec.design.matting.ui.aicrop.MattingBgMaterialDialogFragment
import com.jalvetec.design.matting.ui.fragment.BgRecentColorsDialogFragment
import com.jalvetec.design.matting.ui.fragment.AiCropFilterDialogFragment
import com.jalvetec.design.matting.ui.fragment.BeautySettingFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.lib.imagefilter.FilterProcessTest
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.matting.ui.fragment.AiCropAdjustParameterDialogFragment
import com.jalvetec.design.matting.ui.fragment.ImageUploadDialogFragment
import com.jalvetec.design.matting.ui.fragment.SavePictureDialogFragment
import com.jalvetec.design.matting.ui.fragment.TransparencySettingsDialogFragment
import com.jalvetec.design.matting.ui.matting.MattingEditActivity
import com.jalvetec.design.matting.view.matting.MattingLayout
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhihu.matisse.ui.MatisseActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/**
 * The cut-out jobs from their routes: an eraser stroke on the matting screen, the automatic cut-out
 * with a new background (a colour, an uploaded picture) and its save, an ID photo size taken to the edit screen, and the open crop
 * handing its part of the picture on to the cut-out screen (and, on a double tap there, back to the same screen).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MattingJobsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Before
    fun grantAndLogin() {
        // the user lets the screens read and save pictures (the network state stays unasked: Glide then
        // keeps no receiver that would outlive the test's application)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a03")
        val phone = "1380000" + (1000..9999).random()
        val console = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(console, true))
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        System.setOut(stdout)
        val code = Regex("verification code for $phone: (\\d{4})").findAll(console.toString()).last().groupValues[1]
        var registered = false
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to code))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        vm.requestLogin(phone, "secret66", "抠图", "设计", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    /** A picture of [w] x [h] of [background] with a [subject] rectangle in its middle third, as a PNG file. */
    private fun picture(name: String, w: Int, h: Int, background: Int, subject: Int = background): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(background) }
        for (x in w / 3 until w * 2 / 3) for (y in h / 3 until h * 2 / 3) bitmap.setPixel(x, y, subject)
        return File(app.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun call(request: Request.Builder): JSONObject =
        OkHttpClient().newCall(request.header("Cookie", AccountUtils.getCookieString()).build()).execute()
            .use { JSONObject(it.body!!.string()) }

    /** Uploads a file as the app does; its path on the server. */
    private fun upload(file: File): String = call(Request.Builder().url(server.url() + "/upload/file").post(
        MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("filename", file.name, file.asRequestBody("image/png".toMediaType())).build()
    )).getJSONObject("data").getString("filename")

    private fun route(path: String, vararg extras: Pair<String, String>): Activity {
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build(path).apply { extras.forEach { withString(it.first, it.second) } }.navigation(from)
        return from
    }

    @Test
    fun theCutOutsDialogsComeBackWhenTheScreenTurns() {
        assertTrue(turned(com.jalvetec.design.matting.dialog.MattingOptionDialogFragment(120)) is com.jalvetec.design.matting.dialog.MattingOptionDialogFragment)
        assertTrue(turned(SavePictureDialogFragment(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), null)) is SavePictureDialogFragment)
        assertEquals("70%", (turned(TransparencySettingsDialogFragment(0.3f)) as TransparencySettingsDialogFragment).binding.tvTransparency.text.toString())
    }

    @Test
    fun theCustomSizeDialogClosesWhenTheSizesScreenTurns() {
        val screen = org.robolectric.Robolectric.buildActivity(IdPhotoSizeActivity::class.java, Intent(app, IdPhotoSizeActivity::class.java)).setup()
        screen.get().binding.tvCustom.performClick()
        advance(500)
        assertTrue(showingDialogs(screen.get()).single() is com.jalvetec.design.matting.ui.fragment.CustomSizeFragment)
        // made again without the listener the screen gave it, the dialog closes
        screen.recreate()
        advance(500)
        assertTrue(showingDialogs(screen.get()).isEmpty())
    }

    @Test
    fun theAdjustSizeDialogClosesWhenTheIdPhotoScreenTurns() {
        val screen = org.robolectric.Robolectric.buildActivity(IdPhotoEditActivity::class.java, Intent(app, IdPhotoEditActivity::class.java)
            .putExtra("extra_image_path", picture("me.png", 120, 180, Color.WHITE, Color.RED).path)
            .putExtra("extra_size_info", IdPhotoSizeInfo("一寸", "25*35mm", 295, 413))).setup()
        waitFor { showingDialogs(screen.get()).none { it is SmartIdentifyDialogFragment } }
        screen.get().binding.rvMenuTools.apply { measure(0, 0); layout(0, 0, 1080, 200) }.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        advance(500)
        assertTrue(showingDialogs(screen.get()).single() is com.jalvetec.design.matting.ui.fragment.AdjustSizeFragment)
        // made again without the listener the screen gave it, the dialog closes
        screen.recreate()
        advance(500)
        assertTrue(showingDialogs(screen.get()).none { it is com.jalvetec.design.matting.ui.fragment.AdjustSizeFragment })
    }

    @Test
    fun theBackgroundColourDialogsSelectorStartsFromTheBackgroundsColour() {
        // the colour dialog as the cut-out screen's 颜色 opens it on a blue background; its first cell, the colour selector
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        BgRecentColorsDialogFragment().setArgs(com.jalvetec.design.matting.ui.fragment.RecentColorFragment.newAiCropBgStateBundle(UiColor(Color.BLUE)))
            .show(host.supportFragmentManager, "colours")
        advance(500)
        val window = showingDialogs(host).single().dialog!!.window!!.decorView
        val pure = { (viewNamed(window, "rv_suggest_pure_color") as? RecyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { pure() != null }
        tapSeen(window, pure()!!)
        val selector = showingDialogs(host).filterIsInstance<com.jalvetec.design.matting.ui.fragment.AiCropBgColorDialogFragment>().single()
        assertEquals("#0000FF", selector.binding.etSelectColorValue.text.toString())
    }

    /** The picture's compression may shift a colour by a step or two. */
    private fun assertRed(color: Int) =
        assertTrue(Integer.toHexString(color), Color.alpha(color) == 255 && Color.red(color) > 240 && Color.green(color) < 16 && Color.blue(color) < 16)

    private fun MattingLayout.stroke(y: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, y, 0))
        for (i in 1..20) dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * i / 20f, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, width.toFloat(), y, 0))
    }

    @Test
    fun anEraserStrokeOnTheMattingScreenTakesItsPathOutOfTheSavedCutOut() {
        val original = upload(picture("original.png", 200, 100, Color.RED))
        val cutOut = upload(picture("cutout.png", 200, 100, Color.RED))
        val from = route("/design_matting/MattingEditActivity",
            "extra_img_path" to server.url() + "/" + original, "extra_img_matting_path" to server.url() + "/" + cutOut)
        val screen = follow(from, until = { it is MattingEditActivity }).last() as MattingEditActivity
        val layout = screen.binding.mattingLayout
        waitFor { layout.getBitmapAfterMatting() != null }
        var saved: String? = null
        LiveEventBus.get(LiveEventBusConfig.MATTING_IMAGE_SUCCESS, String::class.java).observeForever { saved = it }

        screen.binding.cbErase.performClick()
        layout.stroke(layout.height / 2f)
        screen.binding.tvFinish.performClick()
        waitFor { saved != null }

        val image = BitmapFactory.decodeFile(File(server.stateDir, saved!!).path)
        assertEquals(0, Color.alpha(image.getPixel(image.width / 2, image.height / 2)))
        assertEquals(Color.RED, image.getPixel(image.width / 2, 1))
    }

    /** Opened with the original picture alone, the screen takes no cut-out from it. */
    @Test
    fun openedWithTheOriginalAloneTheScreenHasNoCutOut() {
        val from = route("/design_matting/MattingEditActivity", "extra_img_path" to server.url() + "/uploads/original.png")
        val screen = follow(from, until = { it is MattingEditActivity }).last() as MattingEditActivity
        assertNull(screen.mImgMattingUrl)
    }

    @Test
    fun theAutomaticCutOutTakesOutTheBackgroundAndTheSaveCountsOneCutOut() {
        val gallery = org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, MediaStore.AUTHORITY)
        // 抠图: a picture, then 确定裁剪; the cut-out of the back end shows
        val edit = cutOut(picture("portrait.png", 120, 180, Color.WHITE, Color.RED))
        val cut = edit.mMainBitmap!!
        assertRed(cut.getPixel(cut.width / 2, cut.height / 2))

        // with no background the cut-out goes on white; a colour picked in the background's colour dialog goes behind it
        assertEquals(Color.WHITE, edit.createBitmap(Bitmap.Config.ARGB_8888, false).getPixel(2, 2))
        LiveEventBus.get("ai_crop_bg_change", UiColor::class.java).post(UiColor(Color.BLUE))
        advance(300)
        val composed = edit.createBitmap(Bitmap.Config.ARGB_8888, false)
        assertEquals(Color.BLUE, composed.getPixel(2, 2))
        assertRed(composed.getPixel(composed.width / 2, composed.height / 2))

        // the title bar's save, where it is drawn; the dialog says how many saves are left, and its JPG is kept in the album
        val left = call(Request.Builder().url(server.url() + "/cutoutLevelRecord/count")).getJSONObject("data").let { it.getInt("count") - it.getInt("usedCount") }
        tapSeen(edit.window.decorView, edit.binding.titleBar.findViewById(com.jalvetec.laihuapublic.R.id.iv_right))
        waitFor { showingDialogs(edit).any { it is SavePictureDialogFragment } }
        val dialog = (showingDialogs(edit).first { it is SavePictureDialogFragment } as SavePictureDialogFragment).binding
        assertEquals("剩余保存次数：$left", dialog.tvDeduction.text.toString())
        dialog.apply { rbMattingJpg.performClick() }.tvSaveBtn.performClick()
        waitFor { gallery.files.any { it.length() > 0 } }
        assertEquals(listOf(0xFF, 0xD8), gallery.files.single().readBytes().take(2).map { it.toInt() and 0xFF })
        assertEquals(1, call(Request.Builder().url(server.url() + "/cutoutLevelRecord/count")).getJSONObject("data").getInt("usedCount"))
    }

    /** 抠图 from its crop screen: [photo] picked, then 确定裁剪; the cut-out screen once it shows the back end's cut-out (the local picture shows first). */
    private fun cutOut(photo: File): AiCropEditActivity {
        val crop = follow(route("/design_matting/OpenCropActivity", "param_source" to "应用页"), until = { it is AiCropImageActivity }).last() as AiCropImageActivity
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        advance(300)
        crop.binding.tvCropBtn.performClick()
        val edit = open(nextStarted(crop)!!) as AiCropEditActivity
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }
        return edit
    }

    /** The title bar's save, as a PNG: the gallery's next file, once written whole (to its closing IEND chunk). */
    private fun savePng(edit: AiCropEditActivity, gallery: DesignCanvasTest.Gallery): File {
        val n = gallery.files.size
        tapSeen(edit.window.decorView, edit.binding.titleBar.findViewById(com.jalvetec.laihuapublic.R.id.iv_right))
        waitFor { showingDialogs(edit).any { it is SavePictureDialogFragment } }
        (showingDialogs(edit).first { it is SavePictureDialogFragment } as SavePictureDialogFragment).binding.apply { rbMattingPng.performClick() }.tvSaveBtn.performClick()
        waitFor { gallery.files.getOrNull(n)?.takeIf { it.exists() }?.readBytes()?.takeLast(8)?.take(4) == "IEND".toByteArray().toList() }
        return gallery.files[n]
    }

    /** The view of [root] (or below it) that shows [word], or null. */
    private fun shownWord(root: View, word: String): View? = if ((root as? android.widget.TextView)?.text?.toString() == word && root.isShown) root
        else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownWord(g.getChildAt(it), word) } }

    @Test
    fun theCutOutSavedWithTheBackgroundBarOpenHoldsTheWholeSubject() {
        val gallery = org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, MediaStore.AUTHORITY)
        // 抠图: a figure low in the picture, red with green feet (10 of its 95 rows), then 确定裁剪 (of its middle)
        val figure = Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (x in 40 until 80) for (y in 60 until 155) figure.setPixel(x, y, if (y < 145) Color.RED else Color.GREEN)
        val photo = File(app.cacheDir, "figure.png").apply { outputStream().use { figure.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val edit = cutOut(photo)
        val root = edit.window.decorView
        tapSeen(root, shownWord(edit.binding.rvMenuTools, "背景")!!)

        // each tab of the bar (its panel closed with the back key; 素材's sheet stays open), then the save control's PNG
        for (tab in listOf(com.jalvetec.laihuapublic.R.string.matting_bg_color, com.jalvetec.laihuapublic.R.string.matting_bg_upload,
                com.jalvetec.laihuapublic.R.string.matting_bg_transparency, com.jalvetec.laihuapublic.R.string.matting_bg_material)) {
            val word = edit.getString(tab)
            val panels = { showingDialogs(edit) + edit.supportFragmentManager.fragments.filterIsInstance<MattingBgMaterialDialogFragment>() }
            // (the bar's first showing lays its guide over the screen, which the first tap takes away)
            waitFor { shownWord(root, word)?.let { tapSeen(root, it) }; panels().isNotEmpty() }
            showingDialogs(edit).forEach { it.dialog!!.onBackPressed() }
            advance(300)
            // (素材's sheet, on its first showing, lays its guide over the screen, which a tap takes away)
            viewNamed(root, "tv_guide")?.let { tapSeen(root, it.parent as View) }
            val saved = BitmapFactory.decodeFile(savePng(edit, gallery).path)
            // the middle column from the bottom up: the figure's green feet, then its red body, in the picture's proportion
            val column = (saved.height - 1 downTo 0).map { saved.getPixel(saved.width / 2, it) }.dropWhile { it == Color.WHITE }
            val feet = column.takeWhile { Color.green(it) > Color.red(it) }.size
            val body = column.drop(feet).takeWhile { Color.red(it) > Color.green(it) }.size
            assertEquals(word, 10f / 95, feet.toFloat() / (feet + body), 0.01f)
        }
    }

    @Test
    fun aPictureUploadedAsBackgroundGoesBehindTheCutOut() {
        val photo = picture("portrait.png", 120, 180, Color.WHITE, Color.RED)
        val edit = open(Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)) as AiCropEditActivity
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }

        // the background menu's upload: a picture from the gallery is uploaded and put behind the cut-out
        edit.mattingBgOperationClicks(edit.getString(com.jalvetec.laihuapublic.R.string.matting_bg_upload))
        advance(300)
        val dialog = showingDialogs(edit).first { it is ImageUploadDialogFragment } as ImageUploadDialogFragment
        val panel = dialog.dialog!!.window!!.decorView
        val b = dialog.binding
        // the panel: dark words on its white card, a ✓ with a picture, and a worded upload control; the rest waits for a pick
        waitFor { b.tvTitle.isShown && b.tvTitle.width > 0 }
        val card = Bitmap.createBitmap(panel.width, panel.height, Bitmap.Config.ARGB_8888).also { panel.draw(android.graphics.Canvas(it)) }
        assertEquals(listOf(Color.WHITE, "上传", true), listOf(card.getPixel(2, 2), b.tvTitle.text.toString(), Color.red(b.tvTitle.currentTextColor) < 128))
        assertTrue(b.ivConfirm.isShown && b.ivConfirm.drawable != null && b.ivConfirm.width > 40)
        assertEquals(listOf(true, "上传本地图片", false, false), listOf(b.tvUploadButton.isShown, b.tvUploadButton.text.toString(), b.tvChangeButton.isShown, b.ivSelected.isShown))
        tapSeen(panel, b.tvUploadButton)
        // a gallery whose provider gives no file path (no _data column): nothing is uploaded and the panel stays for another pick
        org.robolectric.Robolectric.setupContentProvider(com.jalvetec.design.editor.ui.act.MetaReportTest.Album::class.java, "album").file = picture("sea.png", 60, 90, Color.GREEN)
        waitFor { shadowOf(edit).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_PICK }
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://album/sea")))
        advance(300)
        assertEquals(listOf(true, true, false), listOf(dialog.isAdded, b.tvUploadButton.isShown, b.ivSelected.isShown))
        tapSeen(panel, b.tvUploadButton)
        // the gallery answers the media store's uri of the picture
        pickInAlbum(edit, picture("sky.png", 60, 90, Color.BLUE))
        waitFor { edit.binding.stickerView.getBgUiColor().imageUrl != null && edit.createBitmap(Bitmap.Config.ARGB_8888, false).getPixel(2, 2) == Color.BLUE }

        assertTrue(edit.binding.stickerView.getBgUiColor().imageUrl!!.contains("uploads/"))
        val composed = edit.createBitmap(Bitmap.Config.ARGB_8888, false)
        assertEquals(Color.BLUE, composed.getPixel(2, 2))
        assertRed(composed.getPixel(composed.width / 2, composed.height / 2))
        // the picked picture shows with the change control, and the ✓ closes the panel
        waitFor { b.ivConfirm.isEnabled }
        assertEquals(listOf(true, true, "替换图片", false), listOf(b.ivSelected.drawable != null && b.ivSelected.isShown, b.tvChangeButton.isShown, b.tvChangeButton.text.toString(), b.uploadButton.isShown))
        tapSeen(panel, b.ivConfirm)
        assertTrue(showingDialogs(edit).none { it is ImageUploadDialogFragment })
    }

    @Test
    @Config(shadows = [FilterProcessTest.PixelAllocation::class])
    fun anAdjustmentOfTheAdjustMenuFiltersTheCutOut() {
        val photo = picture("portrait.png", 120, 180, Color.WHITE, Color.RED)
        val edit = open(Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)) as AiCropEditActivity
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }

        edit.onMenuItemClick(edit.getString(com.jalvetec.laihuapublic.R.string.material_type_adjust))
        advance(300)
        val adjust = showingDialogs(edit).first { it is AiCropAdjustParameterDialogFragment } as AiCropAdjustParameterDialogFragment
        // the invert slider, moved to its end
        adjust.mOnParameterChangeListener!!(ImageFilterData(invert = 100))
        waitFor { edit.mFilterBitmap != null }
        val filtered = edit.mFilterBitmap!!
        // the red subject comes out cyan (the picture's compression may shift it by a step)
        val c = filtered.getPixel(filtered.width / 2, filtered.height / 2)
        assertTrue(Integer.toHexString(c), Color.red(c) < 16 && Color.green(c) > 240 && Color.blue(c) > 240)
    }

    @Test
    fun theBeautyMenusWhiteningLightensTheCutOutsSkinAndKeepsItsOutline() {
        val skin = Color.rgb(200, 150, 120)
        val photo = picture("portrait.png", 120, 180, Color.WHITE, skin)
        val edit = open(Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)) as AiCropEditActivity
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }

        edit.onMenuItemClick(edit.getString(com.jalvetec.laihuapublic.R.string.material_type_beauty))
        advance(300)
        val beauty = showingDialogs(edit).first { it is BeautySettingFragment } as BeautySettingFragment
        beauty.mOnBeautyChangeListener!!.onSkinGrindChange(60)
        beauty.mOnBeautyChangeListener!!.onSkinWhiteChange(100)
        waitFor { edit.mFilterBitmap != null }
        val white = edit.mFilterBitmap!!
        val c = white.getPixel(white.width / 2, white.height / 2)
        // each channel lifted on the whitening curve (green 150 to about 205), the background still cut out
        assertTrue(Integer.toHexString(c), Color.red(c) in 222..240 && Color.green(c) in 195..215 && Color.blue(c) in 175..195)
        assertEquals(0, Color.alpha(white.getPixel(0, 0)))
    }

    @Test
    fun aBackgroundPickedFromTheMaterialLibraryGoesBehindTheCutOut() {
        val photo = picture("portrait.png", 120, 180, Color.WHITE, Color.RED)
        val edit = open(Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)) as AiCropEditActivity
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }

        edit.mattingBgOperationClicks(edit.getString(com.jalvetec.laihuapublic.R.string.matting_bg_material))
        advance(300)
        val sheet = edit.supportFragmentManager.fragments.first { it is MattingBgMaterialDialogFragment }
        val list = { sheet.view!!.findViewById<RecyclerView>(com.jalvetec.design.editor.R.id.rv_template) }
        waitFor { (list().adapter?.itemCount ?: 0) > 0 }
        // the library's first background, the green picture
        list().apply { measure(0, 0); layout(0, 0, 1080, 1920) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { edit.createBitmap(Bitmap.Config.ARGB_8888, false).getPixel(2, 2) == Color.GREEN }

        assertTrue(edit.binding.stickerView.getBgUiColor().imageUrl!!.endsWith("/files/matting/green.png"))
        val composed = edit.createBitmap(Bitmap.Config.ARGB_8888, false)
        assertEquals(Color.GREEN, composed.getPixel(2, 2))
        assertRed(composed.getPixel(composed.width / 2, composed.height / 2))
        // the sheet's ✓, tapped where it is drawn, closes the sheet and leaves the screen on the picked background
        // (the sheet's first showing lays its guide over the screen, which the first tap takes away)
        val ok = sheet.view!!.findViewById<View>(com.jalvetec.design.editor.R.id.iv_material_ok)
        waitFor { tapSeen(edit.window.decorView, ok); !sheet.isAdded || edit.isFinishing }
        assertEquals(listOf(false, false, Color.GREEN), listOf(sheet.isAdded, edit.isFinishing, edit.createBitmap(Bitmap.Config.ARGB_8888, false).getPixel(2, 2)))
    }

    /** Taps, as a finger does, the middle of [view] where it shows within [root]. */
    private fun tapSeen(root: View, view: View) {
        waitFor { view.isShown && view.width > 0 }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(t, t, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)) }
        advance(500)
    }

    @Test
    fun theBackgroundColoursCellsSayWhatTheyDoWhiteIsEdgedAnd透明AndRedGoBehindTheCutOut() {
        val photo = picture("portrait.png", 120, 180, Color.WHITE, Color.RED)
        val edit = open(Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)) as AiCropEditActivity
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }
        // the menu's 背景, then its bar's colour: the colour dialog
        fun shown(root: View, word: String): View? = if ((root as? android.widget.TextView)?.text?.toString() == word && root.isShown) root
            else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), word) } }
        tapSeen(edit.window.decorView, shown(edit.binding.rvMenuTools, "背景")!!)
        val colour = edit.getString(com.jalvetec.laihuapublic.R.string.matting_bg_color)
        val dialog = { showingDialogs(edit).filterIsInstance<BgRecentColorsDialogFragment>().firstOrNull() }
        // (the bar's first showing lays its guide over the screen, which the first tap takes away)
        waitFor { shown(edit.window.decorView, colour)?.let { tapSeen(edit.window.decorView, it) }; dialog() != null }
        val pure = { dialog()?.view?.let { viewNamed(it, "rv_suggest_pure_color") as? RecyclerView } }
        waitFor { pure()?.findViewHolderForAdapterPosition(4) != null }
        fun cell(i: Int) = pure()!!.findViewHolderForAdapterPosition(i)!!.itemView
        // the cells ahead of the colours say what they do; white, the first colour, has an edge on the white panel
        assertEquals(listOf("自定义", "取色", "透明"), (0..2).map { (viewNamed(cell(it), "tv_text") as android.widget.TextView).text.toString() })
        val white = viewNamed(cell(3), "color_type")!!
        val drawn = Bitmap.createBitmap(white.width, white.height, Bitmap.Config.ARGB_8888).also { white.draw(android.graphics.Canvas(it)) }
        assertEquals(listOf(true, Color.WHITE), listOf(Color.red(drawn.getPixel(0, white.height / 2)) < 240, drawn.getPixel(white.width / 2, white.height / 2)))
        // 透明 leaves the cut-out on nothing; red then goes behind it
        val root = dialog()!!.dialog!!.window!!.decorView
        tapSeen(root, cell(2))
        assertEquals(0, Color.alpha(edit.createBitmap(Bitmap.Config.ARGB_8888, false).getPixel(2, 2)))
        tapSeen(root, cell(4))
        assertEquals(Color.parseColor("#E53935"), edit.createBitmap(Bitmap.Config.ARGB_8888, false).getPixel(2, 2))
    }

    @Test
    fun theBackgrounds透明度IsSavedInThePngAsTheScreenShowsIt() {
        val gallery = org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, MediaStore.AUTHORITY)
        // 抠图: a picture, then 确定裁剪
        val edit = cutOut(picture("portrait.png", 120, 180, Color.WHITE, Color.RED))
        // 背景, its bar's 颜色 (the bar's guide takes the first tap), a colour, then the dialog's ✓
        val screen = edit.window.decorView
        tapSeen(screen, shownWord(edit.binding.rvMenuTools, "背景")!!)
        val colours = { showingDialogs(edit).filterIsInstance<BgRecentColorsDialogFragment>().firstOrNull() }
        waitFor { shownWord(screen, "颜色")?.let { tapSeen(screen, it) }; colours() != null }
        val pure = { colours()?.view?.let { viewNamed(it, "rv_suggest_pure_color") as? RecyclerView } }
        waitFor { pure()?.findViewHolderForAdapterPosition(4) != null }
        tapSeen(colours()!!.dialog!!.window!!.decorView, pure()!!.findViewHolderForAdapterPosition(4)!!.itemView)
        colours()!!.let { tapSeen(it.dialog!!.window!!.decorView, it.binding.ivTopbarOk) }
        val canvas = edit.binding.stickerView
        for (percent in listOf(30, 60)) {
            // the bar's 透明度: its slider tapped at [percent] %, then its ✓
            tapSeen(screen, shownWord(screen, "透明度")!!)
            waitFor { showingDialogs(edit).any { it is TransparencySettingsDialogFragment } }
            val slider = showingDialogs(edit).first { it is TransparencySettingsDialogFragment } as TransparencySettingsDialogFragment
            val bar = slider.binding.seekbar.also { waitFor { it.width > 0 } }
            val at = IntArray(2).also { bar.getLocationInWindow(it) }
            val x = at[0] + bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * percent / 100f
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { slider.dialog!!.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, at[1] + bar.height / 2f, 0)) }
            assertEquals("$percent%", slider.binding.tvTransparency.text.toString())
            tapSeen(slider.dialog!!.window!!.decorView, slider.binding.ivTopbarOk)
            // the title bar's save, as a PNG
            val file = savePng(edit, gallery)
            // the background's alpha in the file is the one the canvas shows (its frame and watermark off), the slider's 100 - percent %
            canvas.apply { setEditState(false); setDrawWaterMask(false) }
            val shown = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { canvas.draw(android.graphics.Canvas(it)) }
            assertEquals((100 - percent) * 2.55f, Color.alpha(shown.getPixel(2, 2)).toFloat(), 1f)
            assertEquals(Color.alpha(shown.getPixel(2, 2)), Color.alpha(BitmapFactory.decodeFile(file.path).getPixel(2, 2)))
        }
    }

    @Test
    @Config(shadows = [FilterProcessTest.PixelAllocation::class])
    fun aFilterOfTheServersListTurnsTheCutOutGrey() {
        val photo = picture("portrait.png", 120, 180, Color.WHITE, Color.RED)
        val edit = open(Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)) as AiCropEditActivity
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }

        edit.onMenuItemClick(edit.getString(com.jalvetec.laihuapublic.R.string.material_type_filter))
        advance(300)
        val dialog = showingDialogs(edit).first { it is AiCropFilterDialogFragment } as AiCropFilterDialogFragment
        val list = dialog.binding.rvFilter
        // the "none" item, then the server's filters (type 2 only)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(list.height > 0)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { edit.mFilterBitmap != null }
        val c = edit.mFilterBitmap!!.let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(Integer.toHexString(c), Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c) && Color.red(c) in 40..70)

        // 明亮 (brightness 30, contrast 10), its strength dragged to 75 % and back to 50 %: the filter's own values again
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val bar = dialog.binding.seekbar
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        val x = { percent: Int -> at[0] + bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * percent / 100f }
        val t = SystemClock.uptimeMillis()
        for ((from, to) in listOf(50 to 75, 75 to 50)) listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, p) -> dialog.dialog!!.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x(p), at[1] + bar.height / 2f, 0)) }
        assertEquals("50%", dialog.binding.tvStrength.text.toString())
        assertEquals(ImageFilterData(brightness = 30, contrast = 10), dialog.mCurrentFilterBean.imageFilterData)
    }

    @Test
    fun onceTheDaysCutOutsAreUsedUpASaveSavesNothingAndSaysSo() {
        val used = { call(Request.Builder().url(server.url() + "/cutoutLevelRecord/count")).getJSONObject("data") }
        // the day's cut-outs of a non-member, used on another screen
        repeat(used().getInt("count")) {
            call(Request.Builder().url(server.url() + "/cutoutLevelRecord/calculate").put(FormBody.Builder().add("type", "0").build()))
        }
        val photo = picture("portrait.png", 120, 180, Color.WHITE, Color.RED)
        val edit = open(Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)) as AiCropEditActivity
        waitFor { edit.mMainBitmap != null }

        edit.binding.titleBar.findViewById<View>(com.jalvetec.laihuapublic.R.id.iv_right).performClick()
        waitFor { showingDialogs(edit).any { it is SavePictureDialogFragment } }
        (showingDialogs(edit).first { it is SavePictureDialogFragment } as SavePictureDialogFragment).binding.tvSaveBtn.performClick()
        waitFor { showingDialogs(edit).any { it is ConfirmDialogFragment2 } }
        assertTrue(showingDialogs(edit).any { it is ConfirmDialogFragment2 })
        assertEquals(used().getInt("count"), used().getInt("usedCount"))
    }

    @Test
    fun anIdPhotoOfAPresetSizeIsSavedWithThePickedBackgroundColour() {
        val gallery = org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, MediaStore.AUTHORITY)
        val from = route("/design_matting/IdPhotoSizeActivity", "param_source" to "应用页")
        val sizes = follow(from, until = { it is IdPhotoSizeActivity }).last() as IdPhotoSizeActivity
        sizes.binding.clSizeSample.getChildAt(0).performClick()
        val pick = shadowOf(sizes).nextStartedActivityForResult
        val photo = picture("me.png", 300, 400, Color.WHITE, Color.RED)
        shadowOf(sizes).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        val next = nextStarted(sizes)!!
        assertEquals(IdPhotoEditActivity::class.java.name, next.component!!.className)
        val size = next.getSerializableExtra("extra_size_info") as IdPhotoSizeInfo
        val edit = open(next) as IdPhotoEditActivity
        // the back end's cut-out of the photo replaces it
        waitFor { showingDialogs(edit).none { it is SmartIdentifyDialogFragment } && edit.binding.stickerView.width > 0 }
        advance(500)
        assertEquals(size.title, edit.binding.titleBar.findViewById<android.widget.TextView>(com.jalvetec.laihuapublic.R.id.tv_title).text.toString())
        val canvas = edit.binding.stickerView
        assertEquals(size.width.toFloat() / size.height, canvas.width.toFloat() / canvas.height, 0.02f)
        // the canvas shows the cut-out through its watermark
        val shown = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { canvas.draw(android.graphics.Canvas(it)) }
        val c = shown.getPixel(shown.width / 2, shown.height / 2)
        assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) < 64 && Color.blue(c) < 64)

        // the background menu's white, drawn with a grey edge on the white panel, goes behind the cut-out where it is tapped
        edit.binding.rvMenuTools.apply { measure(0, 0); layout(0, 0, 1080, 200) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        advance(300)
        val panel = showingDialogs(edit).first { it is ChangeBgColorFragment } as ChangeBgColorFragment
        val colours = panel.binding.recyclerView
        waitFor { colours.findViewHolderForAdapterPosition(3) != null }
        // the panel says what it is, and its ✓ is drawn with a picture
        val title = panel.binding.tvTitle
        assertEquals(listOf(edit.getString(com.jalvetec.laihuapublic.R.string.material_type_change_bg), true), listOf(title.text.toString(), title.isShown && title.height > 0))
        assertTrue(panel.binding.ivConfirm.drawable != null)
        val white = viewNamed(colours.findViewHolderForAdapterPosition(3)!!.itemView, "view")!!
        val cell = Bitmap.createBitmap(white.width, white.height, Bitmap.Config.ARGB_8888).also { white.draw(android.graphics.Canvas(it)) }
        assertEquals(listOf(true, Color.WHITE), listOf(Color.red(cell.getPixel(white.width / 2, 0)) < 240, cell.getPixel(white.width / 2, white.height / 2)))
        tapSeen(panel.dialog!!.window!!.decorView, white)
        assertEquals(Color.WHITE, Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { canvas.draw(android.graphics.Canvas(it)) }.getPixel(2, 2))
        // then its third colour, a light blue
        val blue = (colours.adapter as IdPhotoChangeBgColorAdapter).data[2] as Int
        colours.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // its ✓, tapped where it is drawn, closes the panel
        tapSeen(panel.dialog!!.window!!.decorView, panel.binding.ivConfirm)
        assertTrue(showingDialogs(edit).none { it is ChangeBgColorFragment })
        // the title bar's save, where it is drawn
        tapSeen(edit.window.decorView, edit.binding.titleBar.findViewById(com.jalvetec.laihuapublic.R.id.iv_right))
        waitFor { showingDialogs(edit).any { it is SavePictureDialogFragment } }
        // as a PNG
        (showingDialogs(edit).first { it is SavePictureDialogFragment } as SavePictureDialogFragment).binding
            .apply { rbPhotoPng.performClick() }.tvSaveBtn.performClick()
        // once saved, the save dialog closes
        waitFor { showingDialogs(edit).none { it is SavePictureDialogFragment } }

        assertEquals("PNG", String(gallery.files.single().readBytes(), 1, 3))
        val saved = BitmapFactory.decodeFile(gallery.files.single().path)
        assertEquals(canvas.width to canvas.height, saved.width to saved.height)
        assertEquals(blue, saved.getPixel(2, 2))
        assertRed(saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun aSizeOfAScenesListGoesWithThePickedPhotoToTheEditScreen() {
        val from = route("/design_matting/IdPhotoSizeActivity", "param_source" to "应用页")
        val sizes = follow(from, until = { it is IdPhotoSizeActivity }).last() as IdPhotoSizeActivity
        // the first scene (the college exams), its second size
        sizes.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 3000) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val scene = open(awaitStarted(sizes)) as IdPhotoSceneListActivity
        scene.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 3000) }.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val pick = shadowOf(scene).nextStartedActivityForResult
        shadowOf(scene).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(picture("me.png", 30, 40, Color.WHITE).path)))

        val next = nextStarted(scene)!!
        assertEquals(IdPhotoEditActivity::class.java.name, next.component!!.className)
        assertEquals(144 to 192, (next.getSerializableExtra("extra_size_info") as IdPhotoSizeInfo).let { it.width to it.height })
        assertTrue(scene.isFinishing)
    }

    @Test
    @Config(shadows = [FilterProcessTest.PixelAllocation::class])
    fun theIdPhotosPortraitBeautyWhitensTheCutOut() {
        val photo = picture("me.png", 120, 180, Color.WHITE, Color.rgb(200, 150, 120))
        val edit = open(Intent(app, IdPhotoEditActivity::class.java).putExtra("extra_image_path", photo.path)
            .putExtra("extra_size_info", IdPhotoSizeInfo("一寸", "25*35mm", 295, 413))) as IdPhotoEditActivity
        waitFor { showingDialogs(edit).none { it is SmartIdentifyDialogFragment } && edit.binding.stickerView.width > 0 }
        advance(500)

        // the menu's portrait beauty, its whitening moved to the end
        edit.binding.rvMenuTools.apply { measure(0, 0); layout(0, 0, 1080, 200) }.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        advance(300)
        (showingDialogs(edit).first { it is BeautySettingFragment } as BeautySettingFragment).mOnBeautyChangeListener!!.onSkinWhiteChange(100)
        // the picture as the canvas shows it, without its watermark
        val canvas = edit.binding.stickerView.apply { setEditState(false); setDrawWaterMask(false) }
        val shown = { Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { canvas.draw(android.graphics.Canvas(it)) } }
        waitFor { shown().let { Color.green(it.getPixel(it.width / 2, it.height / 2)) > 180 } }
        val white = shown()
        val c = white.getPixel(white.width / 2, white.height / 2)
        // each channel lifted on the whitening curve (green 150 to about 205), the background still cut out
        assertTrue(Integer.toHexString(c), Color.red(c) in 222..240 && Color.green(c) in 195..215 && Color.blue(c) in 175..195)
        assertEquals(0, Color.alpha(white.getPixel(0, 0)))

        // a double tap on the picture, then another photo from the gallery (a blue figure): the canvas shows its cut-out, not the whitened one
        val t = SystemClock.uptimeMillis()
        listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 120L to MotionEvent.ACTION_DOWN, 170L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) -> canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, canvas.width / 2f, canvas.height / 2f, 0)) }
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(picture("other.png", 120, 180, Color.WHITE, Color.BLUE).path)))
        val other = { canvas.apply { setEditState(false); setDrawWaterMask(false) }; shown() }
        waitFor { showingDialogs(edit).none { it is SmartIdentifyDialogFragment } && other().let { Color.alpha(it.getPixel(0, 0)) == 0 && Color.blue(it.getPixel(it.width / 2, it.height / 2)) > 240 } }
        val b = other().let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(Integer.toHexString(b), Color.red(b) < 16 && Color.green(b) < 16 && Color.blue(b) > 240)
    }

    @Test
    fun theOpenCropHandsItsPartOfThePictureToTheCutOutScreen() {
        val from = route("/design_matting/OpenCropActivity", "param_source" to "应用页")
        val crop = follow(from, until = { it is AiCropImageActivity }).last() as AiCropImageActivity
        // the crop screen asks for a picture
        val pick = shadowOf(crop).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = picture("whole.png", 200, 300, Color.GREEN)
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        advance(300)

        crop.binding.tvCropBtn.performClick()
        val next = nextStarted(crop)!!
        assertEquals(AiCropEditActivity::class.java.name, next.component!!.className)
        val part = BitmapFactory.decodeFile(next.getStringExtra("extra_image_path"))
        // the crop window starts on the picture less a tenth on each side
        assertEquals(160, part.width)
        assertEquals(240, part.height)
        assertTrue(crop.isFinishing)
    }

    @Test
    fun aDoubleTapOnTheCutOutCropsAnotherPictureIntoTheSameEditScreen() {
        val photo = picture("portrait.png", 120, 180, Color.WHITE, Color.RED)
        val screen = org.robolectric.Robolectric.buildActivity(AiCropEditActivity::class.java,
            Intent(app, AiCropEditActivity::class.java).putExtra("extra_image_path", photo.path)).setup()
        val edit = screen.get()
        waitFor { edit.mMainBitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }

        // a double tap on the picture opens the crop screen again
        val canvas = edit.binding.stickerView
        val t = SystemClock.uptimeMillis()
        listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 120L to MotionEvent.ACTION_DOWN, 170L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) -> canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, canvas.width / 2f, canvas.height / 2f, 0)) }
        val crop = open(awaitStarted(edit)) as AiCropImageActivity
        val pick = shadowOf(crop).nextStartedActivityForResult
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("whole.png", 200, 300, Color.GREEN, Color.RED))))
        advance(300)
        crop.binding.tvCropBtn.performClick()

        // the crop's part goes back to the edit screen (one task), whose cut-out it becomes
        val next = nextStarted(crop)!!
        val info = app.packageManager.getActivityInfo(next.component!!, 0)
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        screen.newIntent(next)
        waitFor { edit.mMainBitmap?.let { it.width == 160 && Color.alpha(it.getPixel(0, 0)) == 0 } == true }
        val cut = edit.mMainBitmap!!
        assertEquals(160 to 240, cut.width to cut.height)
        assertRed(cut.getPixel(cut.width / 2, cut.height / 2))
    }
}
