package com.jalvetec.kt.module.ppt.ui.file

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateService
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateSuccessActivity
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The documents' file lists, as the anim home opens them: all files lists the sources that the
 * device has, a source lists its decks, and a chosen deck goes on to the translation (the standard
 * part's screen) once the logged-in user accepts.
 */
// the editor's sprite cache calls the app's libyuv native library, which has no host build: its package is instrumented
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class FileListsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a16")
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
        vm.requestLogin(phone, "secret66", "我的", "文稿", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun allFilesListsTheDownloadsWhoseDeckGoesOnToTheTranslation() {
        login("13800001616")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val downloads = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        ZipOutputStream(File(downloads, "季度报告.pptx").outputStream()).use { zip ->
            listOf("季度报告" to "收入增长", "下季计划" to "三个新产品").forEachIndexed { i, (title, line) ->
                zip.putNextEntry(ZipEntry("ppt/slides/slide${i + 1}.xml"))
                zip.write("<p:sld><a:p><a:r><a:t>$title</a:t></a:r></a:p><a:p><a:r><a:t>$line</a:t></a:r></a:p></p:sld>".toByteArray())
            }
        }
        File(downloads, "notes.txt").writeText("not a deck")

        PPTRouter.startFileAllActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val all = open(awaitStarted()) as FileAllActivity
        advance(200)
        val sources = all.findViewById<RecyclerView>(com.jalvetec.kt.module.ppt.R.id.rcvOftenUse)
        assertEquals(listOf("Downloads"), (0 until sources.childCount).map { (viewNamed(sources.getChildAt(it), "tv") as TextView).text.toString() })

        sources.getChildAt(0).performClick()
        val other = open(shadowOf(all).nextStartedActivity) as FileOtherActivity
        val files = other.findViewById<RecyclerView>(com.jalvetec.kt.module.ppt.R.id.rcvFileItem)
        waitFor { files.childCount > 0 }
        assertEquals(listOf("季度报告.pptx"), (0 until files.childCount).map { (viewNamed(files.getChildAt(it), "tvName") as TextView).text.toString() })

        // a deck is chosen, then its translate button asks to accept the translation
        files.getChildAt(0).performClick()
        advance(200)
        viewNamed(files.getChildAt(0), "tvTranslate")!!.performClick()
        advance(200)
        viewNamed(ShadowDialog.getLatestDialog().window!!.decorView, "tvAccept")!!.performClick()
        val next = shadowOf(other).nextStartedActivity
        assertEquals(PPTTranslateActivity::class.java.name, next.component!!.className)
        assertEquals(File(downloads, "季度报告.pptx").path, next.getStringExtra("filePath"))

        // the translation: the deck is uploaded and the server makes an animation draft of its slides,
        // which the success page opens in the editor, a scene a slide with the slide's text
        open(next)
        val service = shadowOf(app).nextStartedService
        Robolectric.buildService(PPTTranslateService::class.java, service).create().startCommand(0, 1)
        val success = open(awaitStarted()) as PPTTranslateSuccessActivity
        viewNamed(success.window.decorView, "tvGoEdit")!!.performClick()
        val editor = open(awaitStarted())
        assertEquals(CreativeActivity::class.java, editor.javaClass)
        assertEquals(listOf(listOf("季度报告", "收入增长"), listOf("下季计划", "三个新产品")),
            SceneEntitySetMgr.mTemplateModel.scenes.map { scene -> scene.sprites.filterIsInstance<TextSprite>().map { it.text } })
    }

    @Test
    fun theConversionsNotificationReopensItsProgressWithoutANewConversion() {
        app
        val service = Robolectric.buildService(PPTTranslateService::class.java).create().get()
        // the user hides the progress page: the conversion goes on under a notification
        PPTTranslateService.startFrontService(app)
        advance(200)
        val tapped = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        assertEquals(PPTTranslateActivity::class.java.name, tapped.component!!.className)
        assertEquals(PPTTranslateActivity.FROM_NOTIFICATION, tapped.getIntExtra(PPTTranslateActivity.FROM_TYPE, 0))
        // tapped, it shows the running conversion's progress and starts no conversion of its own
        open(tapped)
        advance(200)
        assertEquals(null, shadowOf(app).peekNextStartedService())
    }
}
