/*
 * Shows a sprite's enter, stay or exit animation choices for the currently selected sprite, and
 * writes the user's picks back into that sprite. Concrete subclasses say which tab they are
 * through getType(). Tapping a style runs selectItem, which edits the sprite, plays a preview
 * through the EditorProxy, re-derives the selection from the sprite in notifyData, shows the
 * matching sub-panel, and fires onAnimChange. Two inner pages drive the shared duration slider for
 * stay animations. OtherAnimPage stores duration, loop and count as a JSON StayAnim, and
 * PathAnimPage works on the path graph's duration. bindEditorProxy must run before any click,
 * gesture callback or preview, because editorProxy is lateinit.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.isEnterEffect
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.IncludeAnimDurationSubsettingBinding
import com.jalvetec.kt.module.creative.editor.databinding.IncludeAnimGestureBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding
import com.jalvetec.kt.module.creative.editor.databinding.WidgetItemEnterAnimBinding
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.common.GestureMaterial
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.AnimationGraphs
import com.jalvetec.kt.module.entity.local.creative.tempalte.AttachAnim
import com.jalvetec.kt.module.entity.local.creative.tempalte.StayAnim
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.kt.module.entity.local.creative.tempalte.checkAndSettingStayAnimDuration
import com.jalvetec.kt.module.entity.local.creative.tempalte.getAttachAnim
import com.jalvetec.laihuabase.widget.IndicatorProgressView

import java.text.DecimalFormat
import kotlin.math.min

abstract class AnimView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(ctx, attributeSet, defStyle) {

    /**
     * Inflates the item layout into this FrameLayout and attaches it. The gesture and sub-setting
     * bindings below bind onto the same root, so all three share one view tree.
     */
    private val binding: WidgetItemEnterAnimBinding = WidgetItemEnterAnimBinding.inflate(getLayoutInflater(), this, true)

    /*手势*/
    private val bindingAnimGesture = IncludeAnimGestureBinding.bind(binding.root)
    internal val bindingSetting = IncludeAnimDurationSubsettingBinding.bind(binding.root)

    /**
     * Backing list for the style RecyclerView; its isSelected flags are rebuilt from the current
     * sprite by notifyData after every pick.
     */
    protected val animItems = mutableListOf<AnimItemWrapper>()
    /**
     * Holds the hand-gesture materials and paging state. Its first callback refreshes the gesture
     * list, and its second plays the element animation through editorProxy, so that callback also
     * needs bindEditorProxy to have run.
     */
    internal val animGesture: AnimGestureHelper
    protected lateinit var editorProxy: EditorProxy

    /**
     * Fired after any edit to the sprite's animation data, whether a style, a gesture, the
     * duration, the loop or the count changes.
     */
    var onAnimChange: (() -> Unit)? = null

    /**
     * Type of the last non-path style whose preview was started, used by playAnimation to turn a
     * second tap on the same style into a stop.
     */
    private var lastAnimType: String? = null

    /**
     * Created lazily so neither page exists until a stay style first needs its sub-settings.
     */
    private val pathAnimPage by lazy {
        PathAnimPage()
    }
    private val otherAnimPage by lazy {
        OtherAnimPage()
    }

    init {
        animGesture = AnimGestureHelper(
            { bindingAnimGesture.rvGestureList.adapter?.notifyDataSetChanged() },
            { editorProxy.playElementAnim(it) }
        )
        animItems.clear()
        // Style list: each click goes through the protection dialogs below before selectItem is
        // allowed to change the sprite.
        binding.animStyleRv.itemBindingBuilder<AnimItemWrapper, ItemEditAnimLayoutBinding> {
            setItemData(animItems)
            setItemStyle(horizontalStyle())
            setItemDecoration(false)
            setItemAnimator(false)
            setItemDataBuild(AnimViewAnimItemBinder)
            setItemClick { _, item ->
                val currentSprite = SceneEntitySetMgr.getCurrentSprite() ?: return@setItemClick
                val isTextSprite = currentSprite is TextSprite
                // On the enter tab (type 0), a text sprite switching to Write or Type while it has
                // any stay animation asks first. Confirming clears both stay fields and then
                // applies the pick.
                if (isTextSprite && getType() == 0 && (item.type == "Write" || item.type == "Type")) {
                    if (!currentSprite.stayEffect.animationGraphs.isNullOrEmpty()
                        || !currentSprite.stayEffect.attachAnim.isNullOrEmpty()
                    ) {
                        //显示二次保护弹窗
                        AlertDialog.Builder(context).apply {
                            setMessage(R.string.replace_stay_anim_tip)
                            setNegativeButton(R.string.cancel, null)
                            setPositiveButton(R.string.continue_text) { _, _ ->
                                currentSprite.stayEffect.animationGraphs = null
                                currentSprite.stayEffect.attachAnim = null
                                selectItem(item, currentSprite)
                            }
                            create().show()
                        }
                        return@setItemClick
                    }
                }
                // On the stay tab (type 2), choosing any real stay style for a text sprite whose
                // enter effect is Write or Type asks first. Confirming drops the enter effect
                // before applying.
                if (isTextSprite && getType() == 2 && item.type != "None" && currentSprite.enterEffect != null && (
                            currentSprite.enterEffect!!.type == "Write" || currentSprite.enterEffect!!.type == "Type")
                ) {
                    //显示二次保护弹窗
                    AlertDialog.Builder(context).apply {
                        setMessage(R.string.replace_text_print_tip)
                        setNegativeButton(R.string.cancel, null)
                        setPositiveButton(R.string.continue_text) { _, _ ->
                            currentSprite.enterEffect = null
                            selectItem(item, currentSprite)
                        }
                        create().show()
                    }
                    return@setItemClick
                }
                selectItem(item, currentSprite)
            }
        }
        // Gesture list: a click marks only that material as selected, hands it to animGesture for
        // the current tab, and reports the change.
        bindingAnimGesture.rvGestureList.itemBindingBuilder<GestureMaterial, ItemEditAnimLayoutBinding> {
            setItemData(animGesture.data)
            setItemStyle(horizontalStyle())
            setItemDecoration(false)
            setItemAnimator(false)
            setItemDataBuild(AnimViewGestureItemBinder(this, this@AnimView))
            setItemClick { _, item ->
                animGesture.data.forEach {
                    it.isSelected = false
                }
                item.isSelected = true
                notifyDataSetChanged()
                animGesture.setHand(getType(), item)
                onAnimChange?.invoke()
            }
        }
        // Infinite scrolling: as soon as the last item is fully visible, loadData(true) asks the
        // helper for the next batch.
        bindingAnimGesture.rvGestureList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var layoutManager: LinearLayoutManager? = null
            private var lastPosition = 0
            private var itemCount = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManagerTemp = recyclerView.layoutManager
                if (layoutManagerTemp is LinearLayoutManager) {
                    val manager = recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager = manager
                    if (null != manager) {
                        itemCount = manager.itemCount
                        lastPosition = manager.findLastCompletelyVisibleItemPosition()
                        //一直滑到了底部
                        if (lastPosition == itemCount - 1){
                            animGesture.loadData(true)
                        }
                    }
                }
            }
        })
        // Initial load; the false argument, unlike the scroll path, requests the first batch
        // rather than a further one.
        animGesture.loadData(false)
        // Starting from an empty string rather than null, no real style type matches, so the first
        // tap on any style always plays rather than cancels.
        lastAnimType = ""

    }

    /**
     * Must be called before the view is used, since every preview and the path mask go through
     * this proxy.
     */
    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    /**
     * Order matters here. The sprite is edited and the preview played first, then notifyData
     * re-reads the sprite so that flags, panels and the adapter reflect what was actually stored.
     * If the editor is in guide mode, the pending step is posted on RxBus so the guide can
     * advance.
     */
    private fun selectItem(item: AnimItemWrapper, currentSprite: Sprite) {
        animItems.forEach {
            it.isSelected = false
        }
        item.isSelected = true
        applySpriteToChanged(item, currentSprite)
        notifyData(animItems)
        onAnimChange?.invoke()
        //引导相关
        if (SceneEntitySetMgr.isGuide) {
            val step = SceneEntitySetMgr.step
            step?.let { send ->
                RxBus.getDefault().post(CreativeGuideEvent(send.first, send.second))
            }
        }
    }

    /**
     * Picks the sub-panel for the selected style. None hides everything. The stay tab shows
     * duration settings, and hides the repeat-count group only for Path. Other tabs show the
     * gesture panel only when the item is selected and enableFunction is set.
     */
    private fun applyChildPanelChanged(item: AnimItemWrapper) {
        if (item.type == "None") {
            binding.groupGesturePanel.setVisible(false)
            binding.groupSubSettingPanel.setVisible(false)
            binding.groupAnimCount.setVisible(false)
            return
        }
        if (getType() == 2) {
            binding.groupGesturePanel.setVisible(false)
            binding.groupSubSettingPanel.setVisible(true)
            val isPathAnim = item.type == "Path"
            binding.groupAnimCount.setVisible(!isPathAnim)
            if (isPathAnim) {
                pathAnimPage.updateInfo()
            } else {
                otherAnimPage.updateInfo()
            }
        } else {
            binding.groupGesturePanel.setVisible(item.isSelected && item.enableFunction)
            binding.groupSubSettingPanel.setVisible(false)
            binding.groupAnimCount.setVisible(false)
        }
    }

    /**
     * Writes the chosen style into the sprite for this tab, and then always previews it, even when
     * the sprite is null.
     */
    private fun applySpriteToChanged(item: AnimItemWrapper, sprite: Sprite?) {
        sprite?.let { s ->
            if (getType() == 0) {
                // Text drawn by Write or Type gets 0.1 s per character, so 12 characters give 1.2
                // s. Every other enter style gets 0.5 s.
                val time = if (s is TextSprite && (item.type == "Write" || item.type == "Type")) {
                    s.text.length * 0.1f
                } else {
                    0.5f
                }
                s.enterEffect = if (item.type != "None") {
                    // The previously chosen hand is carried over so that changing style keeps the
                    // gesture.
                    TransformEffect(item.type, time, "", s.enterEffect?.hand,item.direction)
                } else {
                    null
                }
                // Re-checked after the enter effect changes, because the stay duration depends on
                // the time left around it.
                s.checkAndSettingStayAnimDuration()
            } else if (getType() == 2) {
                // The stay tab keeps at most one kind of stay animation. Attach styles clear the
                // path graph, Path clears attach animations, and any other type, including None,
                // clears both.
                when (item.type) {
                    "SwayTop", "Sway", "Bounce", "Beating", "VerticalFlip",
                    "HorizontalFlip", "Whirl-App-CW", "Whirl-App-CCW" -> {
                        s.stayEffect.animationGraphs = null
                        // Re-picking the attach style that is already stored keeps its existing
                        // JSON, so a custom duration, loop and count survive. Only this let block
                        // is left, so the preview below still runs.
                        if (!s.stayEffect.attachAnim.isNullOrEmpty() && s.stayEffect.getAttachAnim()!!.type == item.type) {
                            return@let
                        }
                        // A fresh attach animation stores a StayAnim serialised to JSON with the
                        // item's default duration.
                        val anim = StayAnim(item.getDefaultAnimDuration())
                        val stayAnim = Gson().toJson(anim)
                        val list = ArrayList<AttachAnim>()
                        AttachAnim(item.type, stayAnim).apply {
                            list.add(this)
                        }
                        s.stayEffect.attachAnim = list
                    }

                    "Path" -> {
                        s.stayEffect.attachAnim = null
                        // An existing path graph is kept, so a user-edited path is not reset by
                        // tapping Path again.
                        if (s.stayEffect.animationGraphs == null) {
                            s.stayEffect.animationGraphs = getAnimationGraphs(item.type, s)
                        }
                    }

                    else -> {
                        s.stayEffect.attachAnim = null
                        s.stayEffect.animationGraphs = null
                    }
                }
            } else {
                // Any tab type other than 0 or 2 is treated as exit and uses the template's
                // default exit time.
                s.exitEffect = if (item.type != "None") {
                    TransformEffect(item.type, ValueOf.TemplateDefault.outerAnimationTime, "", s.exitEffect?.hand,item.direction)
                } else {
                    null
                }
                s.checkAndSettingStayAnimDuration()
            }
        }
        playAnimation(item.type, getType())
        if (item.type != "Path") {
            // Leaving Path hides the path mask; playAnimation shows it only for Path.
            editorProxy.hidePathMaskView(false)
        }
    }

    /**
     * Builds a one-segment default path. Undoing the sprite's rotation around its centre before
     * mapping the viewbox gives an axis-aligned box. The end box is the same size, moved 100 dp
     * right and 100 dp up, and keyframes hold the relative offset from 0,0 to that move.
     */
    private fun getAnimationGraphs(type: String, s: Sprite): MutableList<AnimationGraphs> {
        val list = ArrayList<AnimationGraphs>()
        val rotate = s.localData.rotate
        val scaleX = s.localData.scaleX
        val scaleY = s.localData.scaleY

        val viewbox = s.localData.viewbox
        val matrix = Matrix().apply {
            set(s.localData.matrix)
        }
        val textPoint = MatrixUtils.getPointByMatrix(
            s.localData.matrix,
            viewbox.width() / 2,
            viewbox.height() / 2
        )
        matrix.postRotate(-rotate, textPoint.x, textPoint.y)
        val rectF = RectF()
        matrix.mapRect(rectF, viewbox)
        val start = Outward(
            rectF.left,
            rectF.top,
            rectF.width(),
            rectF.height(),
            0f,
            1f,
            false,
            false
        )
        val end = Outward(
            rectF.left + dip2px(100f),
            rectF.top - dip2px(100f),
            rectF.width(),
            rectF.height(),
            0f,
            1f,
            false,
            false
        )
        val keyframes = mutableListOf(
            0f, 0f, end.x - start.x, end.y - start.y
        )
        // Available stay time is the sprite's span minus 0.5 s for each enter or exit effect. For
        // a span of 4 s with both effects, 3 s remain, and min gives a 2 s path. For a span of 1.2
        // s with both effects, 0.2 s remain.
        var duration = s.localData.endTime - s.startTime
        if (s.enterEffect.isEnterEffect()) {
            duration -= 0.5f
        }
        if (s.exitEffect != null && s.exitEffect!!.type != "None") {
            duration -= 0.5f
        }
        val animDuration = min(2f, duration)
        list.add(
            AnimationGraphs(
                type,
                0L,
                animDuration,
                keyframes,
                start,
                rotate,
                1f,
                end,
                rotate,
                1f
            )
        )
        return list
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyData(animItems: List<AnimItemWrapper>) {
        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
        when (getType()) {
            0 -> {
                // With no stored effect the flags are left as they are. Smear items share one type
                // and differ only by direction, so they are matched on direction rather than type.
                if (currentSprite?.enterEffect != null) {
                    animItems.forEach {
                        it.isSelected = if (it.type != "Smear") {
                            (it.type == currentSprite.enterEffect?.type)
                        } else {
                            //判断方向
                            (it.direction == currentSprite.enterEffect!!.direction)
                        }
                    }
                }
            }
            1 -> {//出场
                if (currentSprite?.exitEffect != null) {
                    animItems.forEach {
                        it.isSelected =
                            if (it.type != "Smear") (it.type == currentSprite.exitEffect?.type) else {
                                //判断方向
                                (it.direction == currentSprite.exitEffect!!.direction)
                            }
                    }
                }
            }
            2 -> {//停留
                // The attach animation is applied first, then a path graph, if present, overrides
                // the flags. The path result therefore wins when both exist.
                val animation = currentSprite?.stayEffect.getAttachAnim()
                animation?.let { anim ->
                    animItems.forEach { item ->
                        item.isSelected = item.type == anim.type
                    }
                }

                // 文字路径动画
                if (!currentSprite?.stayEffect?.animationGraphs.isNullOrEmpty()) {
                    currentSprite?.let {
                        val graph = it.stayEffect.animationGraphs!![0]
                        animItems.forEach { item ->
                            item.isSelected = item.type == graph.type
                        }
                    }
                }
            }
        }

        val selectPosition = this.animItems.indexOfFirst {
            it.isSelected
        }
        // With nothing selected the sub-panels keep their current visibility, and only the list is
        // refreshed.
        val selectItem = if (selectPosition == -1) {
            null
        } else {
            this.animItems[selectPosition]
        }
        selectItem?.run {
            applyChildPanelChanged(this)
        }

        this.binding.animStyleRv.adapter?.notifyDataSetChanged()
    }

    /**
     * Path stops any running preview, updates the element's animation without playing it, and
     * shows the path mask for editing. For other styles, a second tap on the style that is playing
     * stops it. Otherwise the tab's render type is played and remembered.
     */
    private fun playAnimation(animType: String, enterExitType: Int) {
        if (animType == "Path") {
            if (editorProxy.isPlaying()) {
                editorProxy.cancelAnim()
            }
            editorProxy.onlyUpdateElementAnim()
            editorProxy.showPathMaskView(true)
        } else {
            if (editorProxy.isPlaying() && animType == lastAnimType) {
                editorProxy.cancelAnim()
            } else {
                // Unknown tab types fall back to Enter here, even though applySpriteToChanged
                // treats them as exit.
                val type = when (enterExitType) {
                    0 -> RenderType.Enter
                    1 -> RenderType.Exit
                    2 -> RenderType.Stay
                    else -> RenderType.Enter
                }
                editorProxy.playElementAnim(type)
                lastAnimType = animType
            }
        }
    }

    /**
     * Tab selector used throughout this class: 0 enter, 1 exit, 2 stay.
     */
    abstract fun getType(): Int
    abstract fun updateInfo()

    /**
     * 常规动画页
     */
    inner class OtherAnimPage : View.OnClickListener {

        // Loop and repeat count are delegated properties bound to this view; the private setter
        // keeps loop changes inside this page.
        internal var isLooper by AnimViewLooperProperty(true, this@AnimView)
            private set

        private var animRepeatCount by AnimViewRepeatCountProperty(1, this@AnimView, this)

        private var currentSprite: Sprite? = null

        // Used by updateDurationText; updateInfo builds its own formatter for the slider's
        // indicator.
        private val format = DecimalFormat("0.0")
        @SuppressLint("ClickableViewAccessibility")
        fun updateInfo() {
            // Listeners are re-registered on every call, so the shared slider and buttons switch
            // back to this page's handlers after PathAnimPage has used them.
            bindingSetting.ivAnimAdd.setOnClickListener(this)
            bindingSetting.ivAnimSub.setOnClickListener(this)
            bindingSetting.ivLooper.setOnClickListener(this)
            bindingSetting.tvLooper.setOnClickListener(this)
            bindingSetting.ivCount.setOnClickListener(this)
            bindingSetting.tvCount.setOnClickListener(this)

            val format = DecimalFormat("0.0")
            bindingSetting.sbAnimDuration.setIndicatorUnitFormat(AnimViewDurationFormat(format))
            bindingSetting.sbAnimDuration.setOnSlideProgressChangeListener(
                OnSeekbarProgressChangeListener(
                    bindingSetting.sbAnimDuration
                )
            )
            // Track 0..28 covers 0.2 s to 3.0 s in 0.1 s steps. Progress is reset to 0 before
            // reading the sprite, so a sprite without attach data shows the minimum.
            bindingSetting.sbAnimDuration.setMaxProgress(28)
            bindingSetting.sbAnimDuration.setProgress(0)

            currentSprite = SceneEntitySetMgr.getCurrentSprite()
            currentSprite?.stayEffect?.attachAnim?.run {
                // The non-local return leaves updateInfo entirely, so the duration text, loop and
                // count are not touched for an empty list.
                if (this.isEmpty()) return
                val anim = this.firstOrNull()
                val animation = Gson().fromJson(anim!!.data, StayAnim::class.java)
                // Reverse of the slider mapping: a stored 1.0 s gives round(10) - 2 = 8.
                bindingSetting.sbAnimDuration.setProgress(Math.round(animation.duration * 10) - 2)
                updateDurationText(animation.duration)
                isLooper = animation.loop
                animRepeatCount = animation.count
            }
        }

        // Stay preview for attach animations, replayed after every duration, loop or count edit.
        fun playAnimation(){
            editorProxy.playElementAnim(RenderType.Stay)
        }

        private inner class OnSeekbarProgressChangeListener(val v: IndicatorProgressView) :
            IndicatorProgressView.OnSlideProgressChangeListener {
            override fun onStartTrackingTouch(progress: Int) {

            }

            override fun onProgressChanged(progress: Int) {
            }

            /**
             * Progress 0 maps to the 0.2 s minimum: duration = (progress + 2) / 10, so progress 0
             * gives 0.2 s and the max of 28 gives 3.0 s. The read in updateInfo subtracts the same
             * offset, so a stored 0.5 s puts the thumb at 3, which reads back as 0.5 s on the next
             * release.
             */
            override fun onStopTrackingTouch(progress: Int) {
                //最小的是0.2秒
                val duration = (v.getProgress() + 2) / 10f
                currentSprite = SceneEntitySetMgr.getCurrentSprite()
                // The duration is written into the stored JSON only when an attach animation
                // exists; otherwise the slider move changes nothing on the sprite.
                currentSprite?.stayEffect.getAttachAnim()
                    ?.let { animation ->
                        val anim = Gson().fromJson(animation.data, StayAnim::class.java)
                        anim.duration = duration
                        animation.data = Gson().toJson(anim)
                        updateDurationText(duration)
                        playAnimation()
                        onAnimChange?.invoke()
                    }
            }

        }

        // The plus and minus buttons keep the count within 1..10. The loop and count rows switch
        // between endless looping and a fixed count. Any click on this page then rewrites loop and
        // count into the JSON and replays.
        override fun onClick(v: View) {
            var count: Int = animRepeatCount
            if (v == bindingSetting.ivAnimAdd) {
                count++
                animRepeatCount = if (count >= 10) 10 else count
            } else if (v == bindingSetting.ivAnimSub) {
                count--
                animRepeatCount = if (count <= 1) 1 else count
            } else if (v == bindingSetting.ivLooper || v == bindingSetting.tvLooper) {
                isLooper = true
            } else if (v == bindingSetting.ivCount || v == bindingSetting.tvCount) {
                isLooper = false
            }
            currentSprite = SceneEntitySetMgr.getCurrentSprite()
            currentSprite?.stayEffect.getAttachAnim()
                ?.let { animation ->
                    val anim = Gson().fromJson(animation.data, StayAnim::class.java)
                    anim.loop = isLooper
                    anim.count = animRepeatCount
                    animation.data = Gson().toJson(anim)
                    playAnimation()
                    onAnimChange?.invoke()
                }

        }

        // One decimal place plus a seconds suffix, so 0.5 shows as 0.5s.
        private fun updateDurationText(duration: Float) {
            bindingSetting.tvAnimDurationNumber.text = format.format(duration) + "s"
        }
    }

    /**
     * 路径动画页
     */
    inner class PathAnimPage {

        /**
         * Set from the editor's current sprite each time updateInfo runs.
         */
        var currentSprite: Sprite? = null

        /**
         * Time left for the path after subtracting enter and exit effects. It is recalculated on
         * each updateInfo and sets the slider's upper bound.
         */
        private var duration = 0f

        private val format = DecimalFormat("0.0")
        @SuppressLint("ClickableViewAccessibility")
        fun updateInfo() {

            // Takes over the shared slider with path-specific formatting and a listener that works
            // on this page and this view.
            bindingSetting.sbAnimDuration.setIndicatorUnitFormat(AnimViewPathDurationFormat)
            bindingSetting.sbAnimDuration.setOnSlideProgressChangeListener(AnimViewPathDurationListener(this,this@AnimView))

            currentSprite = SceneEntitySetMgr.getCurrentSprite()
            currentSprite?.stayEffect?.animationGraphs?.run {
                // Returns from updateInfo when the graph list is empty, leaving the slider and
                // text unchanged.
                if (this.isEmpty()) return
                val animation = this[0]
                duration = currentSprite!!.localData.endTime - currentSprite!!.startTime
                // Unlike getAnimationGraphs, which uses isEnterEffect, this only checks for an
                // enter effect that is present and not None.
                if (currentSprite!!.enterEffect != null && currentSprite!!.enterEffect!!.type != "None") {
                    duration -= 0.5f
                }
                if (currentSprite!!.exitEffect != null && currentSprite!!.exitEffect!!.type != "None") {
                    duration -= 0.5f
                }
                updateDurationText(animation.duration)
                // Both the track length and the thumb position count 0.5 s steps. For example, an
                // available 3.2 s gives max 6 and a 2 s animation gives current 4. When the
                // animation already fills the available time (max <= current), the thumb is
                // placed at the end of the track. Under 0.5 s available gives max 0, which the
                // slider refuses (max must exceed min 0), so the track is then left as it was.
                val max = (duration / (0.5f)).toInt()
                val current = (animation.duration / (0.5f)).toInt()
                if (max > 0) {
                    bindingSetting.sbAnimDuration.setMaxProgress(max)
                    bindingSetting.sbAnimDuration.setProgress(min(current, max))
                }

            }
        }

        /**
         * Path previews use the proxy's dedicated path player rather than the stay render type.
         */
        fun playAnimation(){
            editorProxy.playPathAnimation()
        }

        /**
         * Internal so the path slider listener can update the readout when the user releases the
         * thumb.
         */
        internal fun updateDurationText(duration: Float) {
            bindingSetting.tvAnimDurationNumber.text = format.format(duration) + "s"

        }
    }
}
