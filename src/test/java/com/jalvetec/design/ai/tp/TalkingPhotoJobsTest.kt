package com.jalvetec.design.ai.tp

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioRecord
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.ai.tp.ui.fragment.TPAddFragment
import com.jalvetec.design.ai.tp.ui.fragment.TPRecordFragment
import com.jalvetec.design.ai.tp.ui.fragment.TPTextEditorFragment
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.design.editor.common.bean.AudioAiSource
import androidx.lifecycle.lifecycleScope
import com.jalvetec.AppHarness
import com.jalvetec.design.ai.tp.ui.act.TPIntroActivity
import com.jalvetec.design.ai.tp.ui.act.TPMainActivity
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.home.ui.main.MainActivity
import com.jalvetec.kt.module.router.design.startTPMain
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import com.jalvetec.laihuabase.http.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/**
 * The talking photo from its route: the intro leads to the main screen, where a picked photo and a voice are made
 * into a talking photo task on the back end; the voice typed as text and spoken on the back end, or recorded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TalkingPhotoJobsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a03")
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
        vm.requestLogin(phone, "secret66", "照片数字人", "设计", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    /** The main screen as the user reaches it from its route after the intro, with a photo picked from the album. */
    private fun mainScreenWithPhoto(): Pair<TPMainActivity, File> {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        login("1380000" + (1000..9999).random())
        // the first start shows the intro; its "next" opens the main screen
        val from = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        DesignRouter.startTPMain(from)
        val intro = follow(from, until = { it is TPIntroActivity }).last() as TPIntroActivity
        // its "next" on the red that the intro gives it
        assertEquals(Color.parseColor("#FE3545"), (intro.findViewById<View>(R.id.tv_next).background as GradientDrawable).color?.defaultColor)
        intro.findViewById<android.view.View>(R.id.tv_next).performClick()
        val main = follow(intro, until = { it is TPMainActivity }).last() as TPMainActivity
        val photo = facePhoto()
        main.onPictureSelected(photo.path, null)
        return main to photo
    }

    private fun facePhoto() = File(app.cacheDir, "face.png").apply {
        val bitmap = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 190, 160)) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Opens the voice page of the add page's button with this id. */
    private inline fun <reified T : Fragment> TPMainActivity.voicePage(button: Int): T {
        (supportFragmentManager.findFragmentById(R.id.ff_bottom_container) as TPAddFragment).requireView().findViewById<View>(button).performClick()
        advance(300)
        return supportFragmentManager.findFragmentById(R.id.ff_bottom_container) as T
    }

    /** The text [word] where it shows on screen under [root], or null. */
    private fun seenView(root: View, word: String): View? =
        if (root is TextView && root.text.toString() == word && root.isShown && root.width > 0 && root.getGlobalVisibleRect(android.graphics.Rect())) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seenView(g.getChildAt(it), word) } }

    /** Taps the word [word] once it shows: the text itself or the control it lies in. */
    private fun tapSeen(root: View, word: String) {
        waitFor { seenView(root, word) != null }
        var control = seenView(root, word) ?: throw AssertionError("$word is not seen")
        while (!control.hasOnClickListeners() && control.parent is View) control = control.parent as View
        control.performClick()
        advance(300)
    }

    /** The colour that the cell of the voice named [name] is drawn in, beside the name. */
    private fun fill(root: View, name: String): Int {
        val cell = seenView(root, name)!!.parent as View
        val picture = Bitmap.createBitmap(cell.width, cell.height, Bitmap.Config.ARGB_8888).also { cell.draw(Canvas(it)) }
        return picture.getPixel(3, cell.height / 2)
    }

    /** From the start: 做视频 → 照片数字人 → a photo → 文字转语音: only the voice picked is marked, and the mark moves with the next one. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun onlyThePickedVoiceIsMarkedAndTheMarkMovesWithTheNext() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = follow(launch(), until = { it is MainActivity }) { d -> d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick() }.last()
        // the bottom bar's 做视频 (its picture; its word shows once it is picked)
        viewNamed(home.window.decorView, "tab2")!!.performClick()
        tapSeen(home.window.decorView, "照片数字人")
        val intro = follow(home, until = { it is TPIntroActivity }).last()
        tapSeen(intro.window.decorView, "下一步")
        val main = follow(intro, until = { it is TPMainActivity }).last() as TPMainActivity
        // the album's answer: a photo
        main.onPictureSelected(facePhoto().path, null)
        tapSeen(main.window.decorView, "文字转语音")
        val screen = main.window.decorView
        waitFor { seenView(screen, "晓晓") != null && seenView(screen, "云扬") != null }
        // the first voice is the default: it alone is marked
        val marked = fill(screen, "晓晓")
        val unmarked = fill(screen, "云扬")
        assertTrue(marked != unmarked)

        tapSeen(screen, "云扬")
        assertEquals(listOf(unmarked, marked), listOf(fill(screen, "晓晓"), fill(screen, "云扬")))
        tapSeen(screen, "晓晓")
        assertEquals(listOf(marked, unmarked), listOf(fill(screen, "晓晓"), fill(screen, "云扬")))
    }

    @Test
    fun introThenMainScreenMakesATalkingPhotoTask() {
        val (main, _) = mainScreenWithPhoto()
        // a voice recorded elsewhere
        val voice = File(app.cacheDir, "voice.mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        main.lifecycleScope.launch { main.viewModel.export(voice.path) }
        waitFor { main.viewModel.exportResult.value != null }

        // the back end took the task (it refuses a photo that is not the user's or a voice it does not hold)
        assertEquals(main.viewModel.exportResult.value?.second, true, main.viewModel.exportResult.value?.first)
        // and keeps the photo uploaded from the screen among the user's photos
        val photos = OkHttpClient().newCall(Request.Builder().url(System.getProperty("jalvetec.server.url") + "/photoai/list")
            .header("Cookie", AccountUtils.getCookieString()).build()).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("data")
        assertEquals(1, photos.length())
        val url = photos.getJSONObject(0).getString("url")
        assertTrue(url, url.contains("uploads/"))
    }

    @Test
    fun typedTextIsSpokenByThePickedVoiceAndGoesToTheExport() {
        val (main, _) = mainScreenWithPhoto()
        val page = main.voicePage<TPTextEditorFragment>(R.id.tv_generator_tts)
        page.layout.edTextInput.setText("你好世界")
        // no voice picked: the first of the back end's voices is the page's default
        val voices = { viewNamed(page.requireView(), "recycler_view") as? RecyclerView }
        waitFor { (voices()?.adapter?.itemCount ?: 0) > 0 && page.getAudio() != null }
        val first = (voices()!!.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data[0] as AudioAiSource
        assertEquals(first, page.getAudio())
        assertEquals("当前配音: ${first.sourceName}", page.layout.tvTtsTitle.text.toString())
        // with its picture
        waitFor { page.layout.ivTtsAvatar.drawable is BitmapDrawable }
        assertTrue(page.layout.ivTtsAvatar.drawable is BitmapDrawable)

        page.layout.tvExport.performClick()
        waitFor { main.viewModel.exportRightsObservable.value != null }
        // the back end spoke the four characters (a fifth of a second each, 16 kHz mono) into a WAV of the user
        val url = page.getAudioUrl()!!
        val wav = File(server.stateDir, "uploads/" + url.substringAfter("uploads/"))
        assertEquals(44 + 4 * 3200 * 2L, wav.length())
        // and the main screen asks to export the talking photo with it
        assertEquals(ConfirmDialogType.EXPORT_DIALOG, main.viewModel.exportRightsObservable.value?.first)
    }

    /** The microphone, hearing a square tone at about a real one's pace (Robolectric's answers a buffer size that fits no stereo frame). */
    @Implements(AudioRecord::class)
    class Microphone {
        companion object {
            @JvmStatic
            @Implementation
            protected fun native_get_min_buff_size(sampleRate: Int, channels: Int, format: Int): Int = 4096
        }

        @Implementation
        protected fun native_start(syncEvent: Int, session: Int): Int = AudioRecord.SUCCESS

        @Implementation
        protected fun native_read_in_byte_array(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
            Thread.sleep(5)
            for (i in 0 until size / 2) (if (i % 20 < 10) 4000 else -4000).let { data[offset + 2 * i] = it.toByte(); data[offset + 2 * i + 1] = (it shr 8).toByte() }
            return size
        }
    }

    @Test
    @Config(shadows = [Microphone::class])
    fun aRecordedVoiceIsSavedAsWavAndGoesToTheExport() {
        val (main, _) = mainScreenWithPhoto()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = main.voicePage<TPRecordFragment>(R.id.tv_generator_record)
        // a take: the record button starts it, export ends and saves it
        page.layout.ivRecordBtn.performClick()
        assertEquals("点击暂停录音", page.layout.tvRecordBtn.text.toString())
        advance(500)

        page.layout.tvExport.performClick()
        waitFor { main.viewModel.exportRightsObservable.value != null }
        val wav = File(page.getAudioUrl()!!).readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
        assertTrue(wav.size > 44 && (44 until wav.size).any { wav[it] != 0.toByte() })
        assertEquals(ConfirmDialogType.EXPORT_DIALOG, main.viewModel.exportRightsObservable.value?.first)
    }
}
