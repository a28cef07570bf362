package com.jalvetec.kt.module.creative.editor.fragment.editor.text

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.activity.SinglePreviewActivity
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeCache
import com.jalvetec.kt.module.creative.editor.widget.editor.EditAiDubbingView
import com.jalvetec.kt.module.creative.editor.widget.editor.text.EditTextStyleNavigation
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.realUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import javax.sound.sampled.AudioSystem

/**
 * The editor's text panel, fonts, undo/redo, scene length and preview on tpl001 (scenes of 7 s and 8 s; the first
 * holds the text "新年快乐" for all its 7 s).
 */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class AddTextTest : AppHarness() {

    private lateinit var page: CreativeFragment

    @After
    fun forgetEdits() = RevokeCache.clear()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun openTemplateInEditor(): CreativeActivity {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null)
            .subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val editor = open(awaitStarted()) as CreativeActivity
        advance(500)
        page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment
        return editor
    }

    /** As the user adds a text: the material button, the text tab, its "add text" cell, the text typed and confirmed. */
    private fun addText(editor: CreativeActivity, text: String) {
        click("ivAddMaterialBg")
        val tabs = viewNamed(page.requireView(), "tabLayout") as TabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == ElementFileType.TEXT_IMG.tabName }.select()
        advance(500)
        val panel = editor.supportFragmentManager.fragments.filterIsInstance<TextElementFragment>().single()
        val list = viewNamed(panel.requireView(), "material_rv") as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        advance(300)
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<CreativeAddTextFragment>().single()
        (viewNamed(dialog.requireView(), "add_text_et") as EditText).setText(text)
        viewNamed(dialog.requireView(), "add_text_sure")!!.performClick()
        advance(500)
    }

    private fun click(idName: String) {
        viewNamed(page.requireView(), idName)!!.performClick()
        advance(300)
    }

    private fun texts() = SceneEntitySetMgr.mCurrScene!!.sprites.filterIsInstance<TextSprite>().map { it.text }

    @Test
    fun aTextAddedInTheEditorIsSavedInTheDraft() {
        val editor = openTemplateInEditor()
        addText(editor, "祝你好运")
        assertEquals(listOf("新年快乐", "祝你好运"), texts())

        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        click("ivSave")
        // the draft that the save writes holds the new text (an auto-save of the editor's timer may have written one before)
        waitFor { dao.load(draftId)?.templateJsonPath?.let { File(it).exists() && "祝你好运" in File(it).readText() } == true }
        // and the editor says so
        waitFor { ShadowToast.getTextOfLatestToast() == "草稿已保存" }
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast())
        val read = parseJsonTemplateModel(File(dao.load(draftId)!!.templateJsonPath).readText())!!
        assertEquals(listOf("新年快乐", "祝你好运"), read.scenes[0].sprites.filterIsInstance<TextSprite>().map { it.text })
    }

    @Test
    fun undoAndRedoTakeBackAndRedoAnAddedTextAndALengthChange() {
        val editor = openTemplateInEditor()
        addText(editor, "祝你好运")
        click("ivAddTime")
        assertEquals(7.5f, SceneEntitySetMgr.mCurrScene!!.duration)
        // the bar's undo (revoke) button, newest edit first
        click("ivRedo")
        assertEquals(7f, SceneEntitySetMgr.mCurrScene!!.duration)
        click("ivRedo")
        assertEquals(listOf("新年快乐"), texts())
        // and its redo
        click("ivUndo")
        assertEquals(listOf("新年快乐", "祝你好运"), texts())
        click("ivUndo")
        assertEquals(7.5f, SceneEntitySetMgr.mCurrScene!!.duration)
    }

    @Test
    fun aScenesLengthGoesByHalfSecondsNotBelowOneAndItsTextFollowsTheEnd() {
        openTemplateInEditor()
        val text = SceneEntitySetMgr.mCurrScene!!.sprites.filterIsInstance<TextSprite>().single()
        click("ivAddTime")
        assertEquals(7.5f, SceneEntitySetMgr.mCurrScene!!.duration)
        assertEquals(7.5f, text.stayEffect.duration)
        repeat(14) { click("ivSubTime") }
        assertEquals(1f, SceneEntitySetMgr.mCurrScene!!.duration)
        assertEquals(1f, text.stayEffect.duration)
        assertEquals(9f, SceneEntitySetMgr.getTotalTime())
    }

    @Test
    fun aFontOfTheServersListIsAppliedToTheAddedText() {
        val editor = openTemplateInEditor()
        addText(editor, "祝你好运")
        // the style panel that opened with the new text: its font page lists the server's fonts
        val nav = viewNamed(page.requireView(), "element_style_setting_text_nav") as EditTextStyleNavigation
        (viewNamed(nav, "widget_item_edit_text_nav_tab") as TabLayout).getTabAt(1)!!.select()
        advance(500)
        val fonts = viewNamed(nav, "font_select_rcl") as RecyclerView
        waitFor { (fonts.adapter?.itemCount ?: 0) > 1 }
        fonts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        fonts.layout(0, 0, 1080, 600)
        fonts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val text = SceneEntitySetMgr.mCurrScene!!.sprites.filterIsInstance<TextSprite>().last()
        waitFor { text.font.fontFamilyUrl == "font/sans.ttf" }
        assertEquals("font/sans.ttf", text.font.fontFamilyUrl)
        assertTrue(FontMgr.instance.hasCache("font/sans.ttf"))
    }

    @Test
    fun thePreviewPlaysTheScene() {
        val editor = openTemplateInEditor()
        click("vPreview")
        val preview = open(awaitStarted(editor)) as SinglePreviewActivity
        val bar = viewNamed(preview.window.decorView, "sb") as SeekBar
        waitFor { bar.progress > 0 }
        assertEquals(7000, bar.max)
        assertTrue("${bar.progress}", bar.progress > 0)
    }

    /** The text's row in the list under the canvas selects it: its bar names its operations, 锁定 locks it, then unlocks it, and 删除 deletes it. */
    @Test
    fun aTextSelectedFromTheListIsLockedUnlockedAndDeletedFromItsBar() {
        openTemplateInEditor()
        tapSeen(page.requireView(), "新年快乐")
        assertTrue(seen(page.requireView()).containsAll(listOf("素材(1)", "场景音频", "样式", "动画", "文字转语音", "锁定", "复制")))
        tapSeen(page.requireView(), "锁定")
        assertEquals(true, SceneEntitySetMgr.getCurrentSprite()!!.isLock)
        assertTrue(seen(page.requireView()).contains("已锁定，点击解锁"))
        tapSeen(page.requireView(), "锁定")
        assertEquals(false, SceneEntitySetMgr.getCurrentSprite()!!.isLock)
        // the bar's last word, 删除 (scrolled to), takes the text off the scene
        val bar = generateSequence(seenView(page.requireView(), "锁定")) { it.parent as? View }.first { it is RecyclerView } as RecyclerView
        bar.scrollToPosition(bar.adapter!!.itemCount - 1)
        advance(300)
        tapSeen(page.requireView(), "删除")
        assertEquals(emptyList<String>(), texts())
    }

    /** The text's 文字转语音 for a VIP: the panel lists the server's voices; 云扬, tapped, is heard, slow and fast too, and 插入配音 lays its speech of the text on the scene. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVoicePickedForTheTextIsInsertedAsTheScenesSound() {
        loginAsVip("13900007373")
        // the preview's player reads no file here: it gives the speech's length
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(800, 0) }
        openTemplateInEditor()
        tapSeen(page.requireView(), "新年快乐")
        tapSeen(page.requireView(), "文字转语音")
        insertVoice("新年快乐", shown = "与文字同时开始播放", speeds = true)
    }

    /** The strip's 场景音频 → AI配音 asks for a text: typed and confirmed with 确定, it is the panel's, and 云扬 speaks it onto the scene. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTextTypedForAiDubbingIsSpokenOntoTheScene() {
        loginAsVip("13900007474")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(800, 0) }
        dubOnStrip(openTemplateInEditor(), "万事如意")
    }

    /**
     * The strip under the canvas lists the shown scene's elements and sounds: a scene added on the scenes panel has
     * none, and its 场景音频 → AI配音 dubs it; scene 1, tapped on the panel, lists its text and offers AI配音 again;
     * the canvas swiped on to the new scene lists its dub.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStripListsTheShownScenesElementsAndSounds() {
        loginAsVip("13900007575")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(800, 0) }
        val editor = openTemplateInEditor()
        val root = page.requireView()
        val panel = viewNamed(root, "editScenesLayout")!!
        // the scenes panel's + adds scene 2 after scene 1, and its close button shows the strip again
        tapSeen(root, "1/2")
        tapDrawn(viewNamed(panel, "vScenesAdd")!!)
        waitFor { "场景(2/3)" in seen(root) }
        tapDrawn(viewNamed(panel, "vPanelClose")!!)
        waitFor { !panel.isShown }
        assertTrue(seen(root).toString(), seen(root).containsAll(listOf("2/3", "素材", "场景音频")))
        dubOnStrip(editor, "万事如意")
        assertTrue(seen(root).toString(), seen(root).contains("场景音频(1)"))
        // scene 1's picture on the panel
        tapSeen(root, "2/3")
        val scenes = viewNamed(panel, "rv_creative_scenes_mgr") as RecyclerView
        tapDrawn(viewNamed(scenes.findViewHolderForAdapterPosition(0)!!.itemView, "iv_creative_scenes_thumb")!!)
        waitFor { "场景(1/3)" in seen(root) }
        tapDrawn(viewNamed(panel, "vPanelClose")!!)
        waitFor { !panel.isShown }
        assertTrue(seen(root).toString(), seen(root).containsAll(listOf("1/3", "素材(1)", "场景音频", "AI配音", "录音")))
        // the canvas swiped on to scene 2
        swipe(viewNamed(root, "vpCanvas")!!)
        waitFor { "2/3" in seen(root) }
        assertTrue(seen(root).toString(), seen(root).containsAll(listOf("2/3", "素材", "场景音频(1)")))
    }

    /** The strip's 场景音频 → AI配音 asks for a text: [text], typed and confirmed with 确定, is the panel's, and 云扬 speaks it onto the scene. */
    private fun dubOnStrip(editor: CreativeActivity, text: String) {
        tapSeen(page.requireView(), "场景音频")
        tapSeen(page.requireView(), "AI配音")
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<AiDubAddTextFragment>().single()
        assertTrue(seen(dialog.requireView()).containsAll(listOf("取消", "确定", "0/80")))
        (viewNamed(dialog.requireView(), "et") as EditText).setText(text)
        tapSeen(dialog.requireView(), "确定")
        waitFor { !dialog.isAdded }
        insertVoice(text)
    }

    /** A touch at the middle of [view], where it is drawn in its window. */
    private fun tapDrawn(view: View) = touch(view, 0f)

    /** A finger drawn leftwards across the middle of [view], from its right side to its left, as a swipe to the next page. */
    private fun swipe(view: View) = touch(view, view.width * 0.8f)

    private fun touch(view: View, across: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f + across / 2
        val y = at[1] + view.height / 2f
        val start = SystemClock.uptimeMillis()
        val steps = if (across == 0f) 0 else 8
        val events = listOf(MotionEvent.ACTION_DOWN to 0) + (1..steps).map { MotionEvent.ACTION_MOVE to it } + listOf(MotionEvent.ACTION_UP to steps)
        for ((action, i) in events) {
            val event = MotionEvent.obtain(start, start + i * 10L, action, x - across * i / steps.coerceAtLeast(1), y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        advance(500)
    }

    /** In the AI voice panel, which shows [shown]: 云扬, tapped, is heard (with [speeds], slow and fast too), and 插入配音 lays its speech of [text] on the scene. */
    private fun insertVoice(text: String, shown: String = text, speeds: Boolean = false) {
        val panel = viewNamed(page.requireView(), "editAiDubbingView")!!
        waitFor { seen(panel).containsAll(listOf("晓晓", "云扬", "插入配音", shown)) }
        assertTrue(seen(panel).toString(), seen(panel).contains(shown))
        // the server's speech of each voice and speed asked (as "sp2 4.0"): the panel may still play an earlier voice's
        // or speed's on a loaded machine, so each step waits for 云扬's at the speed just tapped
        val answers = ConcurrentHashMap<String, String>()
        val speech = server.handler("/user/audioAI")
        server.route("/user/audioAI") { call -> speech.handle(call).also { answers["${call.param("speaker")} ${call.param("speed")}"] = (it as JsonObject)["filename"].asString } }
        fun played(speed: String): String {
            waitFor { answers["sp2 $speed"] != null && MusicManager.playingMusic?.url == answers["sp2 $speed"] }
            assertEquals("云扬 at $speed", answers["sp2 $speed"], MusicManager.playingMusic?.url)
            return answers.getValue("sp2 $speed")
        }
        // the panel drops a voice's tap while it asks for a speech (as it opens or takes its text, for the voice first
        // selected, 晓晓), which greys out 插入配音
        waitFor { viewNamed(panel, "tvCreateAudio")!!.isEnabled }
        tapSeen(panel, "云扬")
        val normal = played("5.0")
        // the voice's preview has played and its length is known (an internal member)
        val length = EditAiDubbingView::class.java.getDeclaredField("mDuration").apply { isAccessible = true }
        waitFor { length.getFloat(panel) > 0f }
        // the speed's word turns it to 慢速, then to 快速, each heard anew: longer and shorter than the normal speech
        // as this voice's speeds say (5 normal, 4 slow, 6 fast)
        if (speeds) {
            val heard = mutableListOf(normal)
            for ((word, speed) in listOf("正常语速" to "4.0", "慢速" to "6.0")) {
                tapSeen(panel, word)
                heard += played(speed)
                // the panel drops a tap within 500 ms of its last
                advance(500)
            }
            val seconds = heard.map { AudioSystem.getAudioInputStream(URL(it.realUrl())).use { a -> a.frameLength / a.format.frameRate } }
            assertEquals(5f / 4, seconds[1] / seconds[0], 0.01f)
            assertEquals(5f / 6, seconds[2] / seconds[0], 0.01f)
        }
        server.route("/user/audioAI", speech)
        tapSeen(panel, "插入配音")
        waitFor { SceneEntitySetMgr.mCurrScene!!.sound.orEmpty().any { it.aiSpeakerName == "sp2" } }
        val sound = SceneEntitySetMgr.mCurrScene!!.sound!!.single { it.aiSpeakerName == "sp2" }
        assertEquals(text, sound.textInfo)
        assertTrue(File(sound.url).length() > 0)
    }

    /** Insertion is for members, and purchases stay unpaid: the test's own call makes the user of [phone] a VIP. */
    private fun loginAsVip(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == phone }.addProperty("levelType", 1)
        server.save("all", "accounts", accounts)
        AccountRouter.accountBusinessProvider.getUserInfo(success = {}, fail = { throw it })
        waitFor { AccountRouter.accountMgr.getAccountInfo()?.isVIP() == true }
    }

    /** The words shown under [root] (visible and of some size). */
    private fun seen(root: View): List<String> = when {
        !root.isShown || root.width == 0 || root.height == 0 -> emptyList()
        root is android.widget.TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { seen(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text [word] where it shows under [root], or null. */
    private fun seenView(root: View, word: String): View? = if (root is android.widget.TextView && root.text.toString() == word && root.isShown && root.width > 0) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seenView(g.getChildAt(it), word) } }

    /** Taps the word [word] where it shows: the text itself or the row or item it lies in. */
    private fun tapSeen(root: View, word: String) {
        var control = seenView(root, word) ?: throw AssertionError("$word is not seen")
        while (!control.hasOnClickListeners() && control.parent is View) control = control.parent as View
        control.performClick()
        advance(300)
    }

    private fun findList(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }
}
