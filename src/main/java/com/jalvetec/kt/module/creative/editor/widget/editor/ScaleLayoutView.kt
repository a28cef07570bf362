/*
 * Edits the zoom effect on the current scene's background in the creative editor. A ratio-type
 * selector chooses none, near or far. None removes the effect, while near and far create or reuse
 * it and write the chosen multiple as the end or start scale. The four multiple options stay
 * greyed and ignore clicks until a zoom type is active. updateInfo pulls the scene's state into
 * the controls, onPageOpen snapshots the background so onPageClose can register an undo step if
 * the effect changed, and the preview is stopped on close or when the panel becomes GONE.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutEditBackgroundScaleBinding
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeBgScale
import com.jalvetec.kt.module.creative.editor.widget.editor.style.SettingPlaneViewListener
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.BgEffect
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

class ScaleLayoutView @JvmOverloads constructor(
        context: Context, attributesSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributesSet, defStyleAttr), BindEditorProxyAble
        , UpdateSpriteUiAble
        ,SettingPlaneViewListener {

    override var editorProxy: EditorProxy? = null
    private val binding = LayoutEditBackgroundScaleBinding.inflate(this.layoutInflater, this)
    // Deep copy of the background taken in onPageOpen. onPageClose compares against it to decide
    // whether an undo step is needed, and its effect is what that undo step receives.
    private var backgroundOrigin: Background? = null

    /**
     * 是否 可以选择 倍数
     */
    private var enableSleMultiple = false

    /**
     * 当前选择的倍数Index
     */
    private var indexSelMultiple = 0

    // Icons and labels are kept in option order, so a list position matches the index held in
    // indexSelMultiple and used as the key of multipleMap.
    private val multipleIconList = mutableListOf<ImageView>()
    private val multipleTvList = mutableListOf<TextView>()

    // Maps an option index to its scale, e.g. index 2 gives 1.75. The scale becomes the zoom's end
    // scale for near and its start scale for far.
    private val multipleMap = mutableMapOf(
            0 to multiple1,
            1 to multiple2,
            2 to multiple3,
            3 to multiple4)

    init {
        setOnClickListener {
            //拦截事件
        }

        // Index 0 means no zoom, 1 near and 2 far. The boolean is passed on as isClickEvent and
        // decides whether a scale preview is started.
        binding.editBackgroundScaleRatioType.onItemSelectListener = { view, i, b ->
            onScaleTypeChange(i, b)
        }
        multipleIconList.add(binding.editBackgroundScaleMultiple1)
        multipleIconList.add(binding.editBackgroundScaleMultiple2)
        multipleIconList.add(binding.editBackgroundScaleMultiple3)
        multipleIconList.add(binding.editBackgroundScaleMultiple4)

        multipleTvList.add(binding.editBackgroundScaleMultiple1Tv)
        multipleTvList.add(binding.editBackgroundScaleMultiple2Tv)
        multipleTvList.add(binding.editBackgroundScaleMultiple3Tv)
        multipleTvList.add(binding.editBackgroundScaleMultiple4Tv)

        // Each option's icon and label share one handler, so tapping either selects the same
        // index.
        binding.editBackgroundScaleMultiple1.setOnClickListener {
            clickSelMultiple(0)
        }
        binding.editBackgroundScaleMultiple1Tv.setOnClickListener {
            clickSelMultiple(0)
        }
        binding.editBackgroundScaleMultiple2.setOnClickListener {
            clickSelMultiple(1)
        }
        binding.editBackgroundScaleMultiple2Tv.setOnClickListener {
            clickSelMultiple(1)
        }
        binding.editBackgroundScaleMultiple3.setOnClickListener {
            clickSelMultiple(2)
        }
        binding.editBackgroundScaleMultiple3Tv.setOnClickListener {
            clickSelMultiple(2)
        }
        binding.editBackgroundScaleMultiple4.setOnClickListener {
            clickSelMultiple(3)
        }
        binding.editBackgroundScaleMultiple4Tv.setOnClickListener {
            clickSelMultiple(3)
        }

        // Starts on the first option in the disabled, greyed state. Each setter refreshes the
        // icons, so the final look reflects both values.
        setIndexSelMultiple(0)
        setEnableSleMultiple(false)
    }

    // When the scene's background has no effect, the panel resets to option 0, disabled, with type
    // 0. Otherwise the selected option is found by exact float equality with the effect's multiple
    // value, e.g. 1.5 selects index 1, and a value not in the map leaves the previous index as it
    // was. With no current scene or background nothing changes.
    override fun updateInfo() {
        SceneEntitySetMgr.mCurrScene?.background?.let { background ->
            if (background.effect == null) {
                setIndexSelMultiple(0)
                setEnableSleMultiple(false)
                binding.editBackgroundScaleRatioType.select(0)
                return
            }
            val effect = background.effect!!
            val multipleValue = effect.getMultipleValue()
            multipleMap.forEach { entry ->
                if (entry.value == multipleValue) {
                    setIndexSelMultiple(entry.key)
                }
            }
            // The selector index follows the zoom type: near gives 1, far gives 2, and any other
            // type gives 0.
            when (effect.getZoomType()) {
                BgEffect.ZoomType.NEAR -> binding.editBackgroundScaleRatioType.select(1)
                BgEffect.ZoomType.FAR -> binding.editBackgroundScaleRatioType.select(2)
                else -> binding.editBackgroundScaleRatioType.select(0)
            }
        }
    }


    private fun setEnableSleMultiple(enableSleMultiple: Boolean) {
        this.enableSleMultiple = enableSleMultiple
        refreshMultipleIcon()
    }

    private fun setIndexSelMultiple(indexSelMultiple: Int) {
        this.indexSelMultiple = indexSelMultiple
        refreshMultipleIcon()
    }


    // Clicks while disabled are ignored, so the index only changes when a zoom type is active.
    private fun clickSelMultiple(position: Int) {
        if (enableSleMultiple) {
            setIndexSelMultiple(position)
            onMultipleSelChange()
        }
    }

    // Only an existing background is changed. startBgEffectChange returns null without one, so the
    // also blocks do nothing, though the enabled state of the multiples and the draft refresh
    // still happen.
    private fun onScaleTypeChange(i: Int, isClickEvent: Boolean) {
        when (i) {
            0 -> {
                // Clearing the effect, rather than resetting its scales, is what updateInfo and
                // effectChange later read as no zoom.
                SceneEntitySetMgr.mCurrScene?.background?.effect = null
                setEnableSleMultiple(false)
            }
            1 -> {
                if (!enableSleMultiple) {
                    setEnableSleMultiple(true)
                }
                // Near zooms in from 1.0 to the chosen multiple, e.g. index 3 gives 1.0 to 2.0.
                startBgEffectChange()?.also {
                    it.zoomStartScale = 1.0f
                    multipleMap[indexSelMultiple]?.let { mul ->
                        it.zoomEndScale = mul
                    }
                }
            }
            2 -> {
                if (!enableSleMultiple) {
                    setEnableSleMultiple(true)
                }
                // Far is the reverse, e.g. index 0 gives 1.25 down to 1.0.
                startBgEffectChange()?.also {
                    it.zoomEndScale = 1.0f
                    multipleMap[indexSelMultiple]?.let { mul ->
                        it.zoomStartScale = mul
                    }
                }
            }
        }
        // The draft preview is refreshed for every type change, but the scale preview only starts
        // when the change comes from a click.
        editorProxy?.updateDraftPreview()
        if (isClickEvent) {
            editorProxy?.startBGScalePreview()
        }
    }

    // When enabled, labels use C_333333, only the selected icon shows the checked drawable, and
    // tints are cleared. When disabled, every icon shows unchecked, and icons, labels and the hot
    // badge get the C_E5E5E5 tint.
    private fun refreshMultipleIcon() {
        if (enableSleMultiple) {
            for (tv in multipleTvList) {
                tv.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_333333))
            }
            multipleIconList.forEachIndexed { index, imageView ->
                if (index == indexSelMultiple) {
                    imageView.setImageResource(R.drawable.ic_check_1_sel)
                } else {
                    imageView.setImageResource(R.drawable.ic_check_1_unsel)
                }
                imageView.colorFilter = null

            }
            binding.editBackgroundScaleMultipleHot.colorFilter = null
        } else {
            for (imageView in multipleIconList) {
                imageView.setImageResource(R.drawable.ic_check_1_unsel)
                imageView.colorFilter = PorterDuffColorFilter(resources.getColor(com.jalvetec.kt.module.base.R.color.C_E5E5E5), PorterDuff.Mode.SRC_ATOP)

            }
            for (tv in multipleTvList) {
                tv.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_E5E5E5))
            }
            binding.editBackgroundScaleMultipleHot.colorFilter = PorterDuffColorFilter(resources.getColor(com.jalvetec.kt.module.base.R.color.C_E5E5E5), PorterDuff.Mode.SRC_ATOP)
        }
    }


    // Default zoom with no scaling and zero times. Callers overwrite the end time and the scales
    // before use.
    private fun createBgEffect(): BgEffect {
        return BgEffect().also {
            it.type = "zoom"
            it.zoomStartTime = 0f
            it.zoomEndTime = 0f
            it.zoomStartScale = 1f
            it.zoomEndScale = 1f
        }
    }

    // Returns the background's effect, creating it when missing, with its end time set to the
    // scene duration and its type set to zoom on every call. Returns null when the scene or its
    // background is absent.
    private fun startBgEffectChange(): BgEffect? {
        val currScene = SceneEntitySetMgr.mCurrScene
        val currBg = currScene?.background
        if (currBg == null) {
            return null
        } else {
            if (currBg.effect == null) {
                currBg.effect = createBgEffect()
            }
            return currBg.effect?.also {
                SceneEntitySetMgr.mCurrScene?.let { scene ->
                    it.zoomEndTime = scene.duration
                }
                it.type = "zoom"
            }
        }
    }

    // Rewrites the scales of an existing near or far effect for the new index. With no effect, or
    // another type, nothing is written. The scale preview still starts whenever a background
    // exists, even if no effect changed.
    private fun onMultipleSelChange() {
        val currScene = SceneEntitySetMgr.mCurrScene
        val currBg = currScene?.background
        currBg?.effect?.let {
            when (it.getZoomType()) {
                BgEffect.ZoomType.NEAR -> {
                    multipleMap[indexSelMultiple]?.let { mul ->
                        it.zoomEndScale = mul
                        it.zoomStartScale = 1f
                    }
                }
                BgEffect.ZoomType.FAR -> {
                    multipleMap[indexSelMultiple]?.let { mul ->
                        it.zoomStartScale = mul
                        it.zoomEndScale = 1f
                    }
                }
                else -> {}
            }
            editorProxy?.updateDraftPreview()
        }
        if (currBg != null) {
            editorProxy?.startBGScalePreview()
        }
    }

    // The snapshot is only replaced when a background exists. Otherwise the previous snapshot is
    // kept.
    override fun onPageOpen() {
        val currScene = SceneEntitySetMgr.mCurrScene
        val currBg = currScene?.background
        if (currBg != null) {
            this.backgroundOrigin = currBg.deepCopy()
        }
    }

    // An undo step holding the scene and the original effect is added only when the effect differs
    // from the snapshot. The preview is stopped whether or not one was added.
    override fun onPageClose() {
        backgroundOrigin?.let { bgOrigin ->
            val scene = SceneEntitySetMgr.mCurrScene
            val curDBackground = scene?.background
            if (curDBackground != null && effectChange(bgOrigin, curDBackground)) {
                editorProxy?.addRevokeAble(RevokeBgScale(scene, bgOrigin.effect))
            }
        }
        editorProxy?.stopBgScalePreview()
    }

    // Hiding the panel with GONE stops the scale preview, while INVISIBLE does not.
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.GONE) {
            editorProxy?.stopBgScalePreview()
        }
    }

    // True when exactly one side has an effect, or when both have one and they differ by equals.
    // Both null gives false.
    private fun effectChange(bgOrigin: Background, curD: Background): Boolean {
        val nullChange = bgOrigin.effect == null && curD.effect != null
        val nullChange2 = bgOrigin.effect != null && curD.effect == null
        if (bgOrigin.effect != null && curD.effect != null) {
            if (nullChange || nullChange2 || bgOrigin.effect != curD.effect) {
                return true
            }
            return false
        }
        return nullChange || nullChange2
    }

    // Scale values behind the multiple options, rising from 1.25 to 2 in steps of 0.25.
    companion object {
        private const val multipleNone = 1f
        private const val multiple1 = 1.25f
        private const val multiple2 = 1.5f
        private const val multiple3 = 1.75f
        private const val multiple4 = 2f
    }
}
