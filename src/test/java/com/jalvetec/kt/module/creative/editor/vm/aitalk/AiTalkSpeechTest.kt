package com.jalvetec.kt.module.creative.editor.vm.aitalk

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.ShadowMetadataRetriever
import com.jalvetec.ShadowVideoExtractor
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.ui.base.BaseTabListFragment
import com.jalvetec.kt.module.creation.ui.creation.CreationListFragment
import com.jalvetec.kt.module.creation.ui.draft.DraftFragment
import com.jalvetec.kt.module.creation.ui.draft.DraftFragmentTest
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.creative.core.mgr.AiTalkMgr
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkActivity
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkExportActivity
import com.jalvetec.kt.module.creative.editor.dialog.AiTalkVideoExportDialog
import com.jalvetec.kt.module.creative.editor.dialog.AiTalkVideoProcessDialog
import com.jalvetec.kt.module.creative.editor.fragment.talk.ChatType
import com.jalvetec.kt.module.creative.editor.fragment.talk.ConfigRoleFragment
import com.jalvetec.kt.module.creative.editor.fragment.talk.TalkFragment
import com.jalvetec.kt.module.creative.editor.services.TalkPublishService
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.kt.module.router.aitalk.AiTalkConstants
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.laihuabase.http.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The AI talk's dialogue is voiced line by line by the back end's speech (its stand-in) and laid out
 * as timed subtitles: lines of one role in a row are voiced together, 0.5 s lead and tail, 0.3 s
 * between roles. The AI talk screen loads the server's dialog template (a scene of two speaking roles), and a
 * dialogue of two lines, one each role, is voiced and exported as a video of the scene. A character tapped on the
 * preview opens the role page, which lists the server's AI talk roles for a new user and marks the one the character
 * has; the role picked replaces it.
 */
class AiTalkSpeechTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun login(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
    }

    /**
     * Logs in, opens the AI talk screen on the server's template, writes two lines, one each role, and presses 导出:
     * after the server's word check, the draft is saved and the export page opens (its intent is answered). With
     * [cancelFirst], the user first presses 导出 and cancels the word check's dialog before it answers.
     */
    private fun exportTwoLines(phone: String, cancelFirst: Boolean = false): Intent {
        login(phone)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ARouter.getInstance().build(AiTalkConstants.Path.AI_TALK_MAIN).navigation()
        val talk = open(awaitStarted()) as AiTalkActivity
        val rows = viewNamed(talk.window.decorView, "fragment_talk_rcl") as RecyclerView
        // the template's two roles are the rows' speakers once it has loaded
        val chat = talk.supportFragmentManager.findFragmentByTag("TalkFragment") as TalkFragment
        waitFor { chat.getTalkContent().let { it.isNotEmpty() && it.all { item -> item.url != null } } }
        fun write(i: Int, line: String) {
            rows.scrollToPosition(i)
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 2400)
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            (viewNamed(row, "chat_content_tv") as EditText).setText(line)
            viewNamed(row, "chat_confirm")!!.performClick()
            advance(300)
        }
        // the keyboard's watcher starts half a second after the screen and first finds the keyboard closed
        advance(600)
        // the user empties a row of each role and the keyboard closes, which ends the edit: an emptied row goes
        // (Robolectric shows no keyboard, so the watcher's call is made here)
        write(1, ""); write(2, "")
        chat.keyboardHeightObserver(0)
        // and writes the two rows left, one each role
        write(0, "你好，今天天气不错"); write(1, "我们去公园吧")
        assertEquals(listOf("你好，今天天气不错", "我们去公园吧"), chat.getTalkContent().map { it.content })
        if (cancelFirst) {
            viewNamed(talk.window.decorView, "tvExport")!!.performClick()
            val check = ShadowDialog.getShownDialogs().last { it is AiTalkVideoProcessDialog && it.isShowing }
            viewNamed(check.window!!.decorView, "ivCancel")!!.performClick()
            advance(1000)
            assertEquals(null, shadowOf(talk).nextStartedActivity)
        }
        viewNamed(talk.window.decorView, "tvExport")!!.performClick()
        var exportIntent = shadowOf(talk).nextStartedActivity
        waitFor { exportIntent != null || shadowOf(talk).nextStartedActivity?.also { exportIntent = it } != null }
        assertEquals(AiTalkExportActivity::class.java.name, exportIntent!!.component!!.className)
        return exportIntent!!
    }

    /** A page of the main screen's work library (its route) on its AI talk tab, hosted as the work library hosts it. */
    private fun workLibraryTalkTab(route: String): BaseTabListFragment<*> {
        val host = open(Intent(app, DraftFragmentTest.HostActivity::class.java)) as FragmentActivity
        val tabs = ARouterManager.navigation(route) as BaseTabListFragment<*>
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        (1..5).map { viewNamed(tabs.requireView(), "tvTab$it") as TextView }.first { it.text.toString() == "对话视频" }.performClick()
        advance(500)
        return tabs
    }

    /** Taps the text of [word] that a user sees under [root] (shown, of some size), or the row it lies in. */
    private fun tapSeen(root: View, word: String) {
        fun seen(v: View): View? = if (v is TextView && v.text.toString() == word && v.isShown && v.width > 0 && v.height > 0) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seen(g.getChildAt(it)) } }
        var control = seen(root) ?: throw AssertionError("$word is not seen")
        while (!control.isClickable && control.parent is View) control = control.parent as View
        control.performClick()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The exported video (its speech timed as the lines) goes up with its cover and becomes the user's work, listed
     * under 作品库 → 已生成 → 对话视频; 保存到相册 keeps the talk as a cloud draft.
     */
    @Test
    @Config(shadows = [ShadowMetadataRetriever::class, ShadowVideoExtractor::class])
    fun theTalkScreenExportsTwoVoicedLinesAsTheUsersWork() {
        val export = open(exportTwoLines("13800001627"))
        val video = File(AiTalkMgr.videoOutputFilePath)
        val deadline = System.currentTimeMillis() + 120_000
        while (viewNamed(export.window.decorView, "tvSaveVideo")?.isEnabled != true && System.currentTimeMillis() < deadline) advance(200)
        assertTrue(viewNamed(export.window.decorView, "tvSaveVideo")!!.isEnabled)
        // the video holds both roles' speech: 0.5 s lead, the first line (1.6 s), 0.3 s, the second (1.2 s)
        fun probe(entries: String) = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
            "-of", "default=noprint_wrappers=1:nokey=1", video.path).redirectErrorStream(true).start().inputStream.bufferedReader().readText().trim()
        assertEquals(listOf("audio", "video"), probe("stream=codec_type").lines().sorted())
        assertEquals(0.5 + 1.6 + 0.3 + 1.2, probe("format=duration").toDouble(), 0.3)
        // on a device with its storage mounted, 保存到相册 keeps the talk (its lines on the template's scene) among the
        // user's cloud drafts
        val user = AccountUtils.getUserId().toString()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        viewNamed(export.window.decorView, "tvSaveVideo")!!.performClick()
        waitFor { server.list(user, "dialogDrafts").size() == 1 }
        val draft = server.list(user, "dialogDrafts").single().asJsonObject
        assertTrue(draft.get("data").asString.contains("我们去公园吧"))

        // the upload service (which the export starts) sends the video and its cover up and makes them a work
        var upload: Intent? = null
        waitFor { upload = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == TalkPublishService::class.java.name }; upload != null }
        Robolectric.buildService(TalkPublishService::class.java, upload).create().startCommand(0, 1)
        waitFor { server.list(user, "works").size() == 1 }
        val work = server.list(user, "works").single().asJsonObject
        assertEquals(listOf("27", "1"), listOf("fileType", "direction").map { work.get(it).asString })
        assertEquals(3.6, work.get("duration").asDouble, 0.3)
        assertTrue(work.get("url").asString.isNotEmpty() && work.get("thumbnailUrl").asString.isNotEmpty())

        val created = workLibraryTalkTab("/kt_creation/createdWork")
        fun listed() = created.getCurrentChildFragment<CreationListFragment>()?.view?.let { page ->
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            page.layout(0, 0, 1080, 1920)
            texts(page)
        }.orEmpty()
        waitFor { work.get("title").asString in listed() }
        assertTrue(work.get("title").asString in listed())

        // the dialog that 保存到相册 left (it can't be cancelled): its 完成, where it shows, closes the export page
        tapSeen(ShadowDialog.getShownDialogs().last { it is AiTalkVideoExportDialog && it.isShowing }.window!!.decorView, "完成")
        assertTrue(export.isFinishing)
    }

    /**
     * A talk's draft kept on the device (saved on 导出), under 作品库 → 草稿 → 对话视频: its ⋯ → 上传 sends it up, and the
     * cloud draft listed beside it is renamed and deleted from its own ⋯.
     */
    @Test
    fun aTalkDraftIsUploadedListedRenamedAndDeleted() {
        exportTwoLines("13800001629")
        val user = AccountUtils.getUserId().toString()
        val drafts = workLibraryTalkTab("/kt_creation/draftListFragment")
        fun list() = drafts.getCurrentChildFragment<DraftFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rcv)
            .apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        fun row(from: String) = list().let { l -> (0 until l.childCount).map { l.getChildAt(it) }
            .firstOrNull { (viewNamed(it, "tvFrom") as TextView).text.toString() == from } }
        // the draft's ⋯ and the menu's entry of that word, tapped where it shows
        fun menu(from: String, action: String) {
            viewNamed(row(from)!!, "ivOperate")!!.performClick()
            advance(100)
            tapSeen(ShadowDialog.getLatestDialog().window!!.decorView, action)
            advance(100)
        }
        waitFor { row("本地草稿") != null }
        val title = (viewNamed(row("本地草稿")!!, "tvTitle") as TextView).text.toString()
        fun local() = DaoManager.instance.session.draftEntityDao.queryBuilder()
            .where(DraftEntityDao.Properties.EditorFrom.eq(4), DraftEntityDao.Properties.Title.eq(title)).unique()
        val cover = local().thumbnailUrl
        assertTrue(cover, File(cover).isFile)

        menu("本地草稿", "上传到云端")
        waitFor { row("云端草稿") != null }
        val cloud = server.list(user, "dialogDrafts").single().asJsonObject
        assertEquals(title, cloud.get("title").asString)
        assertTrue(cloud.get("data").asString.contains("我们去公园吧"))
        assertEquals(title, (viewNamed(row("云端草稿")!!, "tvTitle") as TextView).text.toString())
        // the local draft keeps the cloud draft's id, and its own cover
        assertEquals(cloud.get("id").asString to cover, local().draftIndex to local().thumbnailUrl)

        menu("云端草稿", "重命名")
        val rename = ShadowDialog.getLatestDialog().window!!.decorView
        (viewNamed(rename, "etTitle") as EditText).setText("公园对话")
        tapSeen(rename, "确定")
        waitFor { (viewNamed(row("云端草稿")!!, "tvTitle") as TextView).text.toString() == "公园对话" }
        assertEquals("公园对话", server.list(user, "dialogDrafts").single().asJsonObject.get("title").asString)

        menu("云端草稿", "删除")
        viewNamed(ShadowDialog.getLatestDialog().window!!.decorView, "btnConfirm")!!.performClick()
        waitFor { row("云端草稿") == null }
        assertEquals(0, server.list(user, "dialogDrafts").size())
        assertTrue(row("本地草稿") != null)
    }

    /**
     * A talk reopened from its local draft (作品库 → 草稿 → 对话视频 → the draft), exported and 保存到相册, is kept as a cloud
     * draft of its own template, though another template was loaded last in the session.
     */
    @Test
    @Config(shadows = [ShadowMetadataRetriever::class, ShadowVideoExtractor::class])
    fun aTalkReopenedFromItsDraftIsSavedWithItsTemplate() {
        exportTwoLines("13800001630")
        val user = AccountUtils.getUserId().toString()
        AiTalkMgr.setAiTalkTemplateData(AiTalkTemplateData("other.json", 2, "talk-other", 0, 0, "material/other.png"))
        val drafts = workLibraryTalkTab("/kt_creation/draftListFragment")
        val list = { drafts.getCurrentChildFragment<DraftFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rcv).apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        waitFor { list().childCount > 0 }
        list().getChildAt(0).performClick()
        val talk = open(awaitStarted(drafts.requireActivity())) as AiTalkActivity
        val chat = talk.supportFragmentManager.findFragmentByTag("TalkFragment") as TalkFragment
        waitFor { chat.getTalkContent().any { it.content == "我们去公园吧" } }
        viewNamed(talk.window.decorView, "tvExport")!!.performClick()
        val export = open(awaitStarted(talk))
        val deadline = System.currentTimeMillis() + 120_000
        while (viewNamed(export.window.decorView, "tvSaveVideo")?.isEnabled != true && System.currentTimeMillis() < deadline) advance(200)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        viewNamed(export.window.decorView, "tvSaveVideo")!!.performClick()
        waitFor { server.list(user, "dialogDrafts").size() == 1 }
        val draft = server.list(user, "dialogDrafts").single().asJsonObject
        assertTrue(draft.get("data").asString.contains("\"templateId\":\"talk-park\""))
        assertEquals("material/person.png", draft.get("thumbnailUrl").asString)
    }

    @Test
    fun aRoleOfTheRolePageReplacesTheTappedCharacter() {
        login("13800001628")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ARouter.getInstance().build(AiTalkConstants.Path.AI_TALK_MAIN).navigation()
        val talk = open(awaitStarted()) as AiTalkActivity
        val chat = talk.supportFragmentManager.findFragmentByTag("TalkFragment") as TalkFragment
        waitFor { chat.getTalkContent().let { it.isNotEmpty() && it.all { item -> item.url != null } } }
        assertEquals(setOf("m-person"), chat.getTalkContent().map { it.resourceId }.toSet())

        // the user taps a character on the preview (the left one stands at 160..460, 260..560 of the 1280x720 scene,
        // the right one at 820..1120)
        val preview = viewNamed(talk.window.decorView, "view_preview")!!
        assertTrue(preview.width > 0 && preview.height > 0)
        fun tapCharacter(x: Float, y: Float) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val event = MotionEvent.obtain(0, 0, action, x * preview.width / 1280, y * preview.height / 720, 0)
                preview.dispatchTouchEvent(event)
                event.recycle()
            }
            advance(300)
        }
        // the role page (its one type) lists the server's roles of that type, the talk template's character
        fun rolePage(): RecyclerView {
            val roles = talk.supportFragmentManager.fragments.filterIsInstance<ConfigRoleFragment>().single()
            waitFor { roles.getAllPageRcl().any { (it.adapter?.itemCount ?: 0) > 0 } }
            val page = roles.getAllPageRcl().single { (it.adapter?.itemCount ?: 0) > 0 }
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            page.layout(0, 0, 1080, 1200)
            return page
        }
        fun marked(page: RecyclerView) = viewNamed(page.findViewHolderForAdapterPosition(0)!!.itemView, "role_select")!!.visibility == View.VISIBLE
        fun confirm() {
            viewNamed(talk.supportFragmentManager.findFragmentByTag("RoleDubFragment")!!.requireView(), "talk_plane_confirm")!!.performClick()
            advance(300)
        }
        // the user picks it and confirms: it stands in the tapped character's place, and that role's rows follow
        fun pick(page: RecyclerView) {
            page.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            advance(500)
            confirm()
        }
        tapCharacter(310f, 410f)
        var page = rolePage()
        assertEquals(1, page.adapter!!.itemCount)
        assertEquals("小人", (viewNamed(page.findViewHolderForAdapterPosition(0)!!.itemView, "role_name") as TextView).text.toString())
        assertFalse(marked(page))
        pick(page)
        assertEquals(mapOf(ChatType.LEFT to "m-person-sway", ChatType.RIGHT to "m-person"),
            chat.getTalkContent().associate { it.type to it.resourceId })
        // the mark follows the tapped character: the right one keeps the template's look, not 小人's; the left one
        // (its bottom stays at 560) now has 小人's
        tapCharacter(970f, 410f)
        assertFalse(marked(rolePage()))
        confirm()
        tapCharacter(310f, 540f)
        assertTrue(marked(rolePage()))
        confirm()
        // and the right character takes 小人 too
        tapCharacter(970f, 410f)
        page = rolePage()
        assertFalse(marked(page))
        pick(page)
        assertEquals(mapOf(ChatType.LEFT to "m-person-sway", ChatType.RIGHT to "m-person-sway"),
            chat.getTalkContent().associate { it.type to it.resourceId })
    }

    /** The user cancels the word check (文字检验中...) of 导出 and presses 导出 again: that check answers and the export page opens. */
    @Test
    fun aCancelledWordCheckLetsTheNextExportThrough() {
        exportTwoLines("13800001632", cancelFirst = true)
    }

    /** A talk with no lines left (as a draft of none): the right role's button starts it with a line of the right role. */
    @Test
    fun theRightRolesButtonStartsAnEmptyTalkOnTheRight() {
        login("13800001631")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ARouter.getInstance().build(AiTalkConstants.Path.AI_TALK_MAIN).navigation()
        val talk = open(awaitStarted()) as AiTalkActivity
        val chat = talk.supportFragmentManager.findFragmentByTag("TalkFragment") as TalkFragment
        waitFor { chat.getTalkContent().let { it.isNotEmpty() && it.all { item -> item.url != null } } }
        chat.setTalkContent(emptyList())
        viewNamed(talk.window.decorView, "fragment_talk_person_sd_2")!!.performClick()
        advance(300)
        assertEquals(listOf(ChatType.RIGHT), chat.getTalkContent().map { it.type })
    }

    @Test
    fun theDialogueIsVoicedAndTimedAsSubtitles() {
        login("13800001626")

        val first = "你好，今天天气不错。是啊"
        val second = "我们去公园吧"
        // the device's retriever reads the length of each voiced file (Robolectric's reads no file)
        mapOf(first to "sp1" to 2000L, second to "sp2" to 1200L).forEach { (line, ms) ->
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(LhStorageManager.getAiTalkAudioPath(line.first, line.second, ".mp3")),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
        }
        var result: List<AiTalkAudioSubtitle>? = null
        var error: String? = null
        AiTalkAudioViewModel().requestAiTalkAudioSubtitleConvert(listOf(
            AiTalkContent("你好，今天天气不错", "sp1", "", 0),
            AiTalkContent("是啊", "sp1", "", 0),
            AiTalkContent(second, "sp2", "", 1),
        )) { audios, err -> result = audios; error = err ?: "" }
        waitFor { error != null }

        val subtitles = result!!
        assertEquals(listOf(0, 1), subtitles.map { it.characterPos })
        assertEquals(listOf(500L, 2800L), subtitles.map { it.startTimeMs })
        assertEquals(listOf("你好", "今天天气不错", "是啊"), subtitles[0].subtitles.map { it.text })
        // the voiced files are the server's speech of each text, as long as it is spoken
        subtitles.zip(listOf(2.0, 1.2)).forEach { (s, seconds) ->
            val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", File(s.audioFile).path).redirectErrorStream(true).start()
            assertEquals(seconds, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.05)
        }
    }
}
