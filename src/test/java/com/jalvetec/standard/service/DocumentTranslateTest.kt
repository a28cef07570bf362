package com.jalvetec.standard.service

import android.app.Service
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.entity.http.common.DocToImgResultBean
import com.jalvetec.kt.module.upload.service.FileUploadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.Assert.assertTrue
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.mine.ui.material.framgent.CloudDocFragment
import com.jalvetec.kt.module.router.mine.CloudMaterialType
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.standard.ui.creation.ppt.DocumentPreviewsActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Documents: a local deck handed to the translate service is uploaded, converted by the server and read back as pages; the cloud document previews them. */
class DocumentTranslateTest : AppHarness() {

    private val results = arrayListOf<DocToImgResultBean>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResult(bean: DocToImgResultBean) {
        results += bean
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a07")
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

    /** Runs the service that the program started (Robolectric only records the start). */
    private fun <T : Service> runStarted(type: Class<T>) {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedService; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    @Test
    fun aLocalDeckIsUploadedConvertedAndReadBackAsPages() {
        login("13800007791")
        RxBus.getDefault().register(this)
        val deck = File(app.cacheDir, "report.pptx")
        ZipOutputStream(deck.outputStream()).use { zip ->
            listOf("季度报告" to "收入增长", "下季计划" to "三个新产品").forEachIndexed { i, (title, line) ->
                zip.putNextEntry(ZipEntry("ppt/slides/slide${i + 1}.xml"))
                zip.write("<p:sld><a:p><a:r><a:t>$title</a:t></a:r></a:p><a:p><a:r><a:t>$line</a:t></a:r></a:p></p:sld>".toByteArray())
            }
        }
        // as the local documents screen hands its picked files on
        DocumentsTranslateService.startPPTXService(app, arrayListOf(deck.absolutePath), arrayListOf(deck.name), true, "LocalDocActivity", "云素材上传", "导入本地PPT")
        runStarted(DocumentsTranslateService::class.java)
        runStarted(FileUploadService::class.java)
        waitFor { results.isNotEmpty() }
        RxBus.getDefault().unregister(this)

        val result = results.single()
        assertNull(result.errMsg)
        assertEquals(10, result.source) // a local deck
        assertEquals(2, result.urls.size) // one page a slide
        // the deck is now among the user's cloud documents: picked again, it is found there
        assertNotNull(runBlocking { DocumentsTranslateService.isExistsInCloud(deck.absolutePath) })

        // the cloud materials' PPT tab lists it; a click previews its pages, a picture a slide
        MineRouter.startCloudMaterialActivity(CloudMaterialType.PPT)
        val cloud = open(awaitStarted()) as FragmentActivity
        val grid = viewNamed(cloud.supportFragmentManager.fragments.single { it is CloudDocFragment && it.arguments?.getInt("MEDIA_TYPE") == 8 }.requireView(), "rcv") as RecyclerView
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = open(awaitStarted()) as DocumentPreviewsActivity
        advance(500)
        val pages = viewNamed(preview.window.decorView, "rv_document_previews") as RecyclerView
        assertEquals(2, pages.adapter!!.itemCount)
        // its page list sits in a scrolling page: laid out as when scrolled to
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        pages.measure(exactly(1080), exactly(1920)); pages.layout(0, 0, 1080, 1920)
        fun picture() = pages.findViewHolderForAdapterPosition(0)?.itemView?.let { viewNamed(it, "iv_document_image") as ImageView }?.drawable
        waitFor { picture() is BitmapDrawable }
        assertTrue(picture() is BitmapDrawable)
    }
}
