/*
 * Hosts the animation settings panel for the currently selected sprite. A three-tab strip swaps
 * one of three lazily built anim lists into a content frame, while a progress view previews the
 * sprite's current animation. bindEditorProxy must run before updateInfo, any tab change or a
 * close tap, because each of those paths and the lazy list builders read the lateinit proxy. Every
 * list reports edits through one shared callback that rebuilds the preview from the sprite.
 * Closing cancels playback, clears path masks, hides the panel, notifies the editor, tracks the
 * stay animation and may advance the guide.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.bean.getAnimBeanFromSprite
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetItemEditAnimSettingBinding
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AnimProgressView
import com.jalvetec.kt.module.entity.local.creative.tempalte.getAttachAnim
import com.jalvetec.kt.module.entity.local.creative.tempalte.getStayAnim
import com.jalvetec.operations.sensor.trackEvent
import org.json.JSONObject

class EditAnimSettingView : FrameLayout, TabLayout.OnTabSelectedListener {
    private val binding = WidgetItemEditAnimSettingBinding.inflate(getLayoutInflater(), null, false)
    private lateinit var animProgressView: AnimProgressView
    private lateinit var editorProxy: EditorProxy

    /**
     * Built on first access from selectFragment, which needs the proxy to be bound by then; the
     * three lists share the same change callback.
     */
    private val enterAnimView: EnterAnimView by lazy {
        EnterAnimView(context)
            .apply {
            bindEditorProxy(editorProxy)
            onAnimChange = animChange
        }
    }

    private val stayAnimView: StayAnimView by lazy {
        StayAnimView(context).apply {
            bindEditorProxy(editorProxy)
            onAnimChange = animChange
        }
    }

    private val exitAnimView: ExitAnimView by lazy {
        ExitAnimView(context).apply {
            bindEditorProxy(editorProxy)
            onAnimChange = animChange
        }
    }

    @JvmOverloads
    constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
        ctx,
        attributeSet,
        defStyle
    ) {
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.tabAnimType.addOnTabSelectedListener(this)
        // Playback is cancelled only while it is running, and the path mask calls run only when
        // the current sprite's stay effect has animation graphs.
        binding.editAnimSettingClose.setOnClickListener {
            if (editorProxy.isPlaying()) {
                editorProxy.cancelAnim()
            }
            val selectedSprite = SceneEntitySetMgr.getCurrentSprite()
            val animationPathInfo = selectedSprite?.stayEffect?.animationGraphs
            if (!animationPathInfo.isNullOrEmpty()) {
                editorProxy.showPathMaskView(false)
                editorProxy.hidePathMaskView(false)
            }
            editorProxy.hideEleStyleSettingLayout()
            editorProxy.notifySelectedSpriteAnimChange()
            // Tracking runs after the editor is notified, so it reads the stay effect as it stands
            // when the panel closes.
            trackStayAnimClick()
            //跳转到下一步
            if(SceneEntitySetMgr.isGuide){
                // In guide mode a missing step ends the handler without posting; otherwise the
                // step pair is posted as a guide event.
                val step = SceneEntitySetMgr.step?:return@setOnClickListener
                RxBus.getDefault().post(CreativeGuideEvent(step.first,step.second))
            }
        }
        animProgressView = binding.editAnimProgressView

        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        setOnClickListener {  }
    }

    /**
     * Nothing is reported when there is no sprite or its stay effect has no attached anim;
     * otherwise duration, a loop or count mode label and the count come from that anim's stay
     * settings.
     */
    private fun trackStayAnimClick() {
        try {
            val selectedSprite = SceneEntitySetMgr.getCurrentSprite()?:return
            val effect = selectedSprite.stayEffect.getAttachAnim()?:return
            val stayAnim = effect.getStayAnim()
            trackEvent("laipicAppStayAnimationClick", JSONObject().apply {
                put("animation_effect", effect.type.getAnimTypeDes())
                put("animation_duration", stayAnim.duration)
                put("animation_mode", if (stayAnim.loop) "循环播放" else "次数播放")
                put("animation_number", stayAnim.count)
            })
        }catch (error: Throwable){ throw error }
    }

    /**
     * Maps a stay effect type to the label used for tracking; any type not listed gets the
     * fallback label.
     */
    private fun String.getAnimTypeDes():String{
        return when(this){
            "Path"-> "路径动画"
            "Sway"-> "跷跷板"
            "SwayTop"-> "摆动"
            "Beating"-> "心动"
            "Bounce"-> "跳跃"
            "Whirl-App-CW"-> "右转圈"
            "Whirl-App-CCW"-> "左转圈"
            else -> "无"
        }
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    /**
     * The preview is refreshed only when a sprite is selected; with onlyUpdateInfo true the
     * current list gets new data but is not attached again.
     */
    fun updateInfo(onlyUpdateInfo: Boolean = false) {
        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
        if (currentSprite != null) {
            animProgressView.setPreviewAnimBean(getAnimBeanFromSprite(currentSprite))
        }
        // selectedTabPosition is -1 when no tab is selected, and selectFragment then stops after
        // resetting the toolbar and cancelling the anim.
        selectFragment(binding.tabAnimType.selectedTabPosition, onlyUpdateInfo)
    }

    /**
     * The toolbar reset and anim cancel happen before the index check, so an unknown index still
     * clears them. Example: index 1 refreshes the stay list and shows the path mask if the sprite
     * has animation graphs, while index 0 or 2 hides a visible path mask instead.
     */
    private fun selectFragment(tabIndex: Int, onlyUpdateInfo: Boolean = false) {
        editorProxy.resetToolbar()
        editorProxy.cancelAnim()
        // Pick the anim view for the selected tab
        val animView = when (tabIndex) {
            0 -> enterAnimView.also { it.updateInfo() }
            1 -> {
                val selectedSprite = SceneEntitySetMgr.getCurrentSprite()
                val animationPathInfo = selectedSprite?.stayEffect?.animationGraphs
                if (!animationPathInfo.isNullOrEmpty()) {
                    editorProxy.showPathMaskView(false)
                }
                stayAnimView.also { it.updateInfo() }
            }
            2 -> exitAnimView.also { it.updateInfo() }
            else -> null
        } ?: return

        if (tabIndex != 1) {
            val showPathView = editorProxy.isShowPathView()
            if (showPathView) {
                editorProxy.hidePathMaskView(false)
            }
        }
        // The frame is cleared first so that only one list is attached at a time.
        if (!onlyUpdateInfo) {
            binding.flContent.removeAllViews()
            binding.flContent.addView(animView)
        }
    }

    /**
     * Each edit in any list rebuilds the preview from the current sprite, and does nothing when
     * none is selected.
     */
    private val animChange: () -> Unit by lazy {
        {
            SceneEntitySetMgr.getCurrentSprite()?.let {
                animProgressView.setPreviewAnimBean(getAnimBeanFromSprite(it))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is treated as the first tab.
        selectFragment(tab?.position ?: 0)
        //跳转到下一步
        if(SceneEntitySetMgr.isGuide){
            val step = SceneEntitySetMgr.step?:return
            RxBus.getDefault().post(CreativeGuideEvent(step.first,step.second))
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

}
