package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.MaterialSortAdapter
import com.jalvetec.kt.module.creative.editor.widget.CreativeElementView
import com.jalvetec.kt.module.creative.editor.widget.editor.scenes.EditScenesLayout
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderer
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The scenes panel: the transition between a template's two scenes, chosen in its list, is the second scene's entry and is saved in the draft.
 * An element's animation settings open on the enter panel, whose gesture panel shows only for an effect that takes a gesture;
 * each effect tapped there is previewed as what it is.
 */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class EditorTransitionTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun list(root: View, name: String) = (viewNamed(root, name) as RecyclerView).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    private fun openEditor(): CreativeActivity {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null).subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val editor = open(awaitStarted()) as CreativeActivity
        advance(500)
        return editor
    }

    @Test
    fun aTransitionChosenBetweenTwoScenesIsSaved() {
        val root = openEditor().window.decorView
        viewNamed(root, "tvSceneNum")!!.performClick()
        val panel = viewNamed(root, "editScenesLayout")!!
        waitFor { panel.visibility == View.VISIBLE }
        advance(500)
        val scenes = list(panel, "rv_creative_scenes_mgr")
        viewNamed(scenes.findViewHolderForAdapterPosition(0)!!.itemView, "iv_creative_scenes_transform")!!.performClick()
        advance(500)
        // the transitions' grid takes taps (a touch listener), not clicks
        val cell = list(panel, "rv_scenes_list_animation").findViewHolderForAdapterPosition(1)!!.itemView
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) cell.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        advance(500)
        viewNamed(panel, "btn_back")!!.performClick()
        advance(500)
        assertEquals("UpIn", SceneEntitySetMgr.mTemplateModel.scenes[1].enterEffect.type)

        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        // the editor drops a tap within 500 ms of its last one by the wall clock, which advance() hardly moves
        Thread.sleep(500)
        viewNamed(root, "ivSave")!!.performClick()
        waitFor { dao.load(draftId)?.templateJsonPath?.let { File(it).exists() && "UpIn" in File(it).readText() } == true }
        val read = parseJsonTemplateModel(File(dao.load(draftId)!!.templateJsonPath).readText())!!
        assertEquals("UpIn", read.scenes[1].enterEffect.type)
    }

    @Test
    fun reorderedScenesKeepTheirTransitionsWhenATransitionIsOpenedAndClosed() {
        val root = openEditor().window.decorView
        viewNamed(root, "tvSceneNum")!!.performClick()
        val panel = viewNamed(root, "editScenesLayout") as EditScenesLayout
        waitFor { panel.visibility == View.VISIBLE }
        advance(500)
        var scenes = list(panel, "rv_creative_scenes_mgr")
        viewNamed(scenes.findViewHolderForAdapterPosition(0)!!.itemView, "iv_creative_scenes_transform")!!.performClick()
        advance(500)
        val cell = list(panel, "rv_scenes_list_animation").findViewHolderForAdapterPosition(1)!!.itemView
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) cell.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        advance(500)
        viewNamed(panel, "btn_back")!!.performClick()
        advance(500)
        // the second scene (with UpIn) is dragged in front of the first: the list's drag callbacks
        val second = SceneEntitySetMgr.mTemplateModel.scenes[1]
        panel.onStartDrag(scenes.findViewHolderForAdapterPosition(1))
        panel.onItemMove(scenes.findViewHolderForAdapterPosition(1)!!, scenes.findViewHolderForAdapterPosition(0)!!)
        panel.onItemMoveEnd(1, 0)
        advance(500)
        assertEquals(second, SceneEntitySetMgr.mTemplateModel.scenes[0])
        val moved = SceneEntitySetMgr.mTemplateModel.scenes.map { it.enterEffect.type }
        assertEquals("UpIn", moved[0])
        // the transition into the (now) second scene is opened and closed without a choice
        scenes = list(panel, "rv_creative_scenes_mgr")
        viewNamed(scenes.findViewHolderForAdapterPosition(0)!!.itemView, "iv_creative_scenes_transform")!!.performClick()
        advance(500)
        viewNamed(panel, "btn_back")!!.performClick()
        advance(500)
        assertEquals(moved, SceneEntitySetMgr.mTemplateModel.scenes.map { it.enterEffect.type })
    }

    /** The layer strip's text, then its toolbar's 动画: the animation settings, open on the enter panel. */
    private fun animPanel(root: View): View {
        val strip = viewNamed(root, "spriteSortLayout")!!
        val layers = list(strip, "rvMaterialSort")
        val text = (layers.adapter as MaterialSortAdapter).data.indexOfFirst { it is TextSprite }
        layers.findViewHolderForAdapterPosition(text)!!.itemView.performClick()
        advance(500)
        val tools = list(viewNamed(strip, "editSetLayout")!!, "rcv")
        val anim = root.context.getString(R.string.sprite_anim)
        (0 until tools.adapter!!.itemCount).map { tools.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { (viewNamed(it, "tv") as TextView).text == anim }.performClick()
        val panel = viewNamed(root, "element_anim_setting_layout")!!
        waitFor { panel.visibility == View.VISIBLE && viewNamed(panel, "animStyleRv") != null }
        return panel
    }

    @Test
    fun anElementsAnimationSettingsShowTheEnterPanel() {
        val root = openEditor().window.decorView
        val panel = animPanel(root)
        // the text has no enter effect: 无 is chosen and the gesture and settings panels are hidden
        assertEquals(View.GONE, viewNamed(panel, "rvGestureList")!!.visibility)
        assertEquals(View.GONE, viewNamed(panel, "tvAnimDuration")!!.visibility)
        // 手绘 takes a gesture: its panel shows, the stay settings stay hidden
        list(panel, "animStyleRv").scrollToPosition(1)
        list(panel, "animStyleRv").findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        advance(500)
        assertEquals("Write", SceneEntitySetMgr.getCurrentSprite()!!.enterEffect!!.type)
        assertEquals(View.VISIBLE, viewNamed(panel, "rvGestureList")!!.visibility)
        assertEquals(View.VISIBLE, viewNamed(panel, "tvGestureEffect")!!.visibility)
        assertEquals(View.GONE, viewNamed(panel, "ivLooper")!!.visibility)
    }

    /** 淡入 and 放大出现 tapped one after the other, the second before the first's preview has begun: the preview that plays last draws the enter effect. */
    @Test
    fun aSecondEnterEffectTappedAtOncePreviewsAsAnEnterEffect() {
        val root = openEditor().window.decorView
        val panel = animPanel(root)
        // at the canvas's word that a preview begins, how it draws the element
        val drawn = mutableListOf<RenderType>()
        RxBus.getDefault().register(object {
            @Subscribe(code = 1796)
            fun begun() { drawn += previewedType(root) }
        })
        for (effect in listOf(3, 4)) list(panel, "animStyleRv").findViewHolderForAdapterPosition(effect)!!.itemView.performClick()
        assertEquals("PopIn", SceneEntitySetMgr.getCurrentSprite()!!.enterEffect!!.type)
        waitFor { drawn.size >= 2 }
        assertTrue("$drawn", drawn.size >= 2)
        assertEquals(RenderType.Enter, drawn.last())
    }

    /** How the canvas draws the selected element in its preview (its render item's type, an internal member). */
    private fun previewedType(root: View): RenderType {
        fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        val uuid = SceneEntitySetMgr.getCurrentSprite()!!.localData.localUUID
        val items = CreativeElementView::class.java.getDeclaredField("spriteRendererList").apply { isAccessible = true }
        val item = views(root).filterIsInstance<CreativeElementView>().flatMap { (items.get(it) as List<*>).asSequence() }
            .first { (it!!.javaClass.getMethod("getSpriteRender").invoke(it) as SpriteRenderer).sprite.localData.localUUID == uuid }!!
        return item.javaClass.getMethod("getCurrentAnimType").invoke(item) as RenderType
    }
}
