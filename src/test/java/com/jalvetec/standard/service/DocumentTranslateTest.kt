package com.jalvetec.standard.service

import android.app.Service
import android.Manifest
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.CloudDocAdapter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.ui.creation.ppt.DocTranslateSuccessDialogFragment
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateFreedomEditActivity
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Documents: a local deck or PDF handed to the translate service is uploaded, converted by the server and read back as
 * pages; the cloud materials list it under its own type, and the cloud document previews its pages.
 */
class DocumentTranslateTest : AppHarness() {

    private val results = arrayListOf<DocToImgResultBean>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResult(bean: DocToImgResultBean) {
        results += bean
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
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

    private val services = arrayListOf<ServiceController<*>>()

    /** Runs the service that the program started (Robolectric only records the start). */
    private fun <T : Service> runStarted(type: Class<T>) {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedService; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        services += Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    /** The services stopped themselves: they end, as on a device (their receivers would hear the next test's upload). */
    @After
    fun endServices() = services.forEach { it.destroy() }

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
        // Mine → cloud materials (as the Mine tab's entry opens it), its PPT tab open → upload → PPT: the local
        // documents screen lists the device's decks
        MineRouter.startCloudMaterialActivity()
        val cloud = open(awaitStarted()) as FragmentActivity
        viewNamed(cloud.window.decorView, "tvTab5")!!.performClick()
        DeckStore.deck = deck
        Robolectric.setupContentProvider(DeckStore::class.java, "media")
        // the device's shared storage, which the app may manage (its "all files" access granted)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        viewNamed(cloud.window.decorView, "tvUpload")!!.performClick()
        viewNamed(ShadowDialog.getLatestDialog().window!!.decorView, "ivPPT")!!.performClick()
        val local = open(awaitStarted(cloud))
        val decks = viewNamed(local.window.decorView, "rcv") as RecyclerView
        waitFor { decks.findViewHolderForAdapterPosition(0) != null }
        decks.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        viewNamed(local.window.decorView, "tvUpload")!!.performClick()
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

        // the open PPT tab lists it by itself; a click previews its pages, a picture a slide
        val grid = viewNamed(cloud.supportFragmentManager.fragments.single { it is CloudDocFragment && it.arguments?.getInt("MEDIA_TYPE") == 8 }.requireView(), "rcv") as RecyclerView
        waitFor { (grid.adapter as CloudDocAdapter).data.singleOrNull()?.isTransformSuccess == true && grid.findViewHolderForAdapterPosition(0) != null }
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

    /** Cancelling an upload (as cancelling a translate does) ends its service at once. */
    @Test
    fun aCancelledUploadEndsItsService() {
        val pdf = File(app.cacheDir, "cancelled.pdf")
        PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(300f, 200f))); doc.save(pdf) }
        FileUploadService.startFileUploadService(app, pdf.absolutePath, 9)
        runStarted(FileUploadService::class.java)
        FileUploadService.cancelFileUpload(app)
        advance(0)
        assertTrue(shadowOf(services.last().get() as Service).isStoppedBySelf)
    }

    /** A PDF handed on while another converts waits for it: the service ends only after both. */
    @Test
    fun aPdfHandedOnWhileAnotherConvertsWaitsForIt() {
        fun pdf(name: String) = File(app.cacheDir, name).also { f -> PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(300f, 200f))); doc.save(f) } }
        val first = pdf("first.pdf")
        val second = pdf("second.pdf")
        RxBus.getDefault().register(this)
        DocumentsTranslateService.startPPTXService(app, arrayListOf(first.absolutePath), arrayListOf(first.name), false, "LocalDocActivity", "首页导入", "导入本地PDF")
        runStarted(DocumentsTranslateService::class.java)
        DocumentsTranslateService.startPPTXService(app, arrayListOf(second.absolutePath), arrayListOf(second.name), false, "LocalDocActivity", "首页导入", "导入本地PDF")
        val service = services.last()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        waitFor { results.isNotEmpty() }
        assertEquals("first.pdf", results.first().docName)
        assertFalse(shadowOf(service.get() as Service).isStoppedBySelf)
        waitFor { results.size == 2 }
        RxBus.getDefault().unregister(this)
        assertEquals(listOf("first.pdf", "second.pdf"), results.map { it.docName })
        assertTrue(shadowOf(service.get() as Service).isStoppedBySelf)
    }

    /** The device's documents (the media store's files table) with one deck. */
    class DeckStore : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            android.database.MatrixCursor(arrayOf("_data")).apply { deck?.let { addRow(arrayOf(it.path)) } }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, v: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
        companion object { var deck: File? = null }
    }

    @Test
    fun aLocalPdfIsUploadedAndItsTwoPagesPreviewedFromItsCloudTabIntoTheEditor() {
        login("13800007792")
        val user = AccountUtils.getUserId().toString()
        // a deck already among the user's cloud documents
        server.save(user, "documents", JsonArray().apply {
            add(JsonParser.parseString("""{"id":"d1","uid":"$user","url":"${server.url()}/uploads/deck.pptx","title":"deck.pptx","transformStatus":1,
                "createTime":1700000000000,"size":10,"picList":[],"shaInfo":"00"}"""))
        })
        RxBus.getDefault().register(this)
        val pdf = File(app.cacheDir, "report.pdf")
        PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage(PDRectangle(300f, 200f))) }; doc.save(pdf) }
        // as the local documents screen hands a picked PDF on (Mine → cloud materials → upload → PDF)
        DocumentsTranslateService.startPPTXService(app, arrayListOf(pdf.absolutePath), arrayListOf(pdf.name), true, "LocalDocActivity", "云素材上传", "导入本地PDF")
        runStarted(DocumentsTranslateService::class.java)
        runStarted(FileUploadService::class.java)
        waitFor { results.isNotEmpty() }
        RxBus.getDefault().unregister(this)
        assertNull(results.single().errMsg)

        // the PDF tab lists the PDF and the PPT tab the deck, each its own
        MineRouter.startCloudMaterialActivity(CloudMaterialType.PDF)
        val cloud = open(awaitStarted()) as FragmentActivity
        fun grid(type: Int) = viewNamed(cloud.supportFragmentManager.fragments.single { it is CloudDocFragment && it.arguments?.getInt("MEDIA_TYPE") == type }.requireView(), "rcv") as RecyclerView
        fun titles(type: Int) = (grid(type).adapter as CloudDocAdapter).data.map { it.title }
        waitFor { titles(9).isNotEmpty() && titles(8).isNotEmpty() }
        assertEquals(listOf("report.pdf"), titles(9))
        assertEquals(listOf("deck.pptx"), titles(8))

        // a click previews its two pages, a picture a page
        waitFor { grid(9).findViewHolderForAdapterPosition(0) != null }
        grid(9).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = open(awaitStarted()) as DocumentPreviewsActivity
        advance(500)
        assertEquals(2, (viewNamed(preview.window.decorView, "rv_document_previews") as RecyclerView).adapter!!.itemCount)

        // used, both pages are imported into the editor, a scene a page
        viewNamed(preview.window.decorView, "ff_use_document")!!.performClick()
        advance(500)
        val pick = showingDialogs(preview).single { it is DocTranslateSuccessDialogFragment }
        val confirm = viewNamed(pick.requireView(), "tvConfirm") as TextView
        assertEquals("导入已经选择(2/2)", confirm.text.toString())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        confirm.performClick()
        val selector = open(awaitStarted(preview))
        viewNamed(selector.window.decorView, "freedom_btn")!!.performClick()
        var editor: Intent? = null
        waitFor { editor = nextStarted(selector); editor != null }
        assertEquals(IllustrateFreedomEditActivity::class.java.name, editor!!.component!!.className)
        assertEquals(2, IllustrateModelMgr.getOnrignalDraftModel()!!.assets.size)
    }
}
