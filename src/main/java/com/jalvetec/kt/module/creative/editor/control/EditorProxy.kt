/*
 * EditorProxy sits between the creative editor fragment, the canvas pager and the editing panels.
 * Panels and gestures call into it, and it forwards the work to the current page's
 * EditorElementLayout, changes scene data through SceneEntitySetMgr, and refreshes the toolbar and
 * the sort list. Most edits follow one path: change the sprite or scene, push a revoke entry when
 * isFromUser is set, then call spriteChangeControlLayout.checkRevokeEnable so the undo and redo
 * buttons match the stack. The init block binds this proxy into every panel.
 * notifyElementDataChange must run for a canvas page before gesture callbacks from that page
 * arrive.
 */
package com.jalvetec.kt.module.creative.editor.control

import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.creative.core.model.bean.JumpSceneCopyFinishBean
import com.jalvetec.kt.module.creative.core.model.bean.RecordLimitInfoBean
import com.jalvetec.kt.module.creative.core.model.ext.deepCopy
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.inf.EditorListener
import com.jalvetec.kt.module.creative.editor.utils.ImageCropDataAdapterUtil
import com.jalvetec.kt.module.creative.editor.utils.LocalUploadHelper
import com.jalvetec.kt.module.creative.editor.utils.isSceneHaveVideoSprite
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeAble
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeAbleHelp
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeInfo
import com.jalvetec.kt.module.creative.editor.utils.revoke.revoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.unrevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addSettingSpriteRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addAlphaSettingRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addReplaceRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addImgCutoutRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addImgCropRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addCopyRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addInsertRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addCancelFilterRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addSettingFilterRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addCancelBackgroundRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addSettingBackgroundRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addFlipRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addFlipVerticalRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addSwapLayerRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addDeleteRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addSettingSoundRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addInsertSoundRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addDeleteSoundRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addSceneTimeChange
import com.jalvetec.kt.module.creative.editor.widget.CreativeCanvasViewPager
import com.jalvetec.kt.module.creative.editor.widget.editor.AudioRecordLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.EditAiDubbingView
import com.jalvetec.kt.module.creative.editor.widget.editor.EditMaterialSortLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.EditorElementLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.EditorFunctionContainerLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.SpriteChangeControlLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.StyleSettingType
import com.jalvetec.kt.module.creative.editor.widget.editor.image.EditImageCropLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.scenes.EditScenesLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.scenes.JumpSceneCopyLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.text.util.changeAddText
import com.jalvetec.kt.module.creative.editor.widget.editor.text.util.showAddText
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger

import java.lang.ref.WeakReference

import kotlin.math.abs
import kotlin.math.max

/**
 * The fragment is held through a WeakReference, so every call that reaches it goes through
 * fragment?.get()? and does nothing once the fragment is gone or the reference is null. The other
 * collaborators are held directly, and each one is handed this proxy in init.
 */
class EditorProxy(
        private val fragment: WeakReference<CreativeFragment>?,
        private val canvasRecycler: CreativeCanvasViewPager,
        private val spriteChangeControlLayout: SpriteChangeControlLayout,
        private val spriteSortLayout: EditMaterialSortLayout,
        private val editorFunctionLayout: EditorFunctionContainerLayout,
        private val editScenesLayout: EditScenesLayout,
        private val editImageCropLayout: EditImageCropLayout,
        private val jumpSceneCopyLayout: JumpSceneCopyLayout,
        private val audioRecordLayout: AudioRecordLayout,
        private val editAiDubbingView: EditAiDubbingView,
        private val localUploadHelper: LocalUploadHelper
) {
    /**
     * intoAudioAddMode sets this flag. hideAudioRecordLayout, hideAiDubbingView and
     * hideEleStyleSettingLayout clear it. exitAudioAddMode does not clear it.
     */
    private var isShowInPanel = false

    /**
     * Reports a panel as open when the function container shows any panel type other than HIDE, or
     * when the audio-add flag above is set, even while the container itself is hidden.
     */
    fun isShowInPanel() = editorFunctionLayout.showType != EditorFunctionContainerLayout.PanelType.HIDE || isShowInPanel
    /**
     * Set by showAudioRecordLayout and cleared by hideAudioRecordLayout. Nothing else in this
     * class changes it.
     */
    var isShowAudioRecordLayout = false
    /**
     * Set by showAiDubbingView and cleared by hideAiDubbingView.
     */
    var isShowAiDubbingView = false

    /**
     * During a gesture, this is called with fromUser false on every scale step from
     * onScaleElement. At the end it is called once with fromUser true and the last stored factor
     * from onStopScaleAndRotate.
     */
    private var mOnScaleElementCallBack: ((sprite: Sprite, factor: Float, fromUser: Boolean) -> Unit)? = null

    /**
     * This is a single slot: addCallback replaces it and excelCallback runs it.
     * showMaterialLibLayout runs it each time the material library opens.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Every canvas operation resolves the pager's current page here. When no page view exists the
     * result is null, and most callers then skip the call through ?.
     */
    internal fun getEditorLayout(): EditorElementLayout? = canvasRecycler.getCurrView()

    fun setImageCropMode(isImageCropModel: Boolean, callback: Boolean) {
        getEditorLayout()?.setImageCropMode(isImageCropModel, callback)
    }

    fun setSpriteVisible(sprite: Sprite, visible: Boolean) {
        getEditorLayout()?.setSpriteVisible(sprite, visible)
    }

    fun getSpriteRenderMatrix(sprite: Sprite): Matrix? {
        return getEditorLayout()?.getSpriteRenderMatrix(sprite)
    }

    fun getCanvasParentMatrix(callback: Function1<Matrix, Unit>) {
        getEditorLayout()?.getCanvasParentMatrix(callback)
    }

    fun hideEditImageCropLayout() {
        editImageCropLayout.hide()
    }

    fun showEditImageCropLayout() {
        if (!editImageCropLayout.isShowing()) {
            editImageCropLayout.show()
        }
    }

    fun setOnScaleElementCallBack(mOnScaleElementCallBack: (sprite: Sprite, factor: Float, fromUser: Boolean) -> Unit) {
        this.mOnScaleElementCallBack = mOnScaleElementCallBack
    }

    /**
     * Returns false when there is no current page, because null == true is false.
     */
    fun isReplaceViewShowing(): Boolean {
        return getEditorLayout()?.isReplaceViewShowing() == true
    }

    fun hideReplaceView() {
        getEditorLayout()?.hideReplaceView()
    }

    /**
     * Opens the replace view for a sprite. It locks the change control and pager scrolling, opens
     * the material library on the sprite's tab and disables tabs 1 and 8, the indices that
     * showChangeBackground and showChangeFilter open directly. The dismiss listener reverses each
     * of these steps but leaves the material library open.
     */
    private fun showReplaceView(sprite: Sprite) {
        spriteChangeControlLayout.enableChangeControl(false)
        showMaterialLibLayout()
        enableViewPagerScroll(false)
        editorFunctionLayout.selectedTabBySprite(sprite)
        editorFunctionLayout.notifyDataChange()
        editorFunctionLayout.disableTabLayout(1, true)
        editorFunctionLayout.disableTabLayout(8, true)
        getEditorLayout()?.showReplaceView(sprite)
        // The listener is registered on the current page only. If the pager moves to another page
        // before dismissal, that page has no listener from this call.
        getEditorLayout()?.setOnReplaceDismissListener {
            enableViewPagerScroll(true)
            spriteChangeControlLayout.enableChangeControl(true)
            editorFunctionLayout.notifyDataChange()
            editorFunctionLayout.disableTabLayout(1, false)
            editorFunctionLayout.disableTabLayout(8, false)
        }
    }

    /**
     * Keeps the toolbar progress bar and the canvas time on the same value.
     * setCurrentCanvasProgress moves only the canvas.
     */
    fun updateCurrentSceneProgress(time: Float) {
        spriteChangeControlLayout.setProgress(time)
        setCurrentCanvasProgress(time)
    }

    fun setCurrentCanvasProgress(time: Float) {
        getEditorLayout()?.setCurrentTime(time)
    }

    /**
     * Returns -1 when there is no page. changeCurrentSceneMaxTime passes this value straight to
     * the toolbar.
     */
    private fun getCurrentCanvasProgress(): Float {
        return getEditorLayout()?.currentCanvasTime ?: -1F
    }

    /**
     * At least one of sprite and subtitle must be non-null, or an IllegalArgumentException is
     * thrown. The public setSelectedSprite never passes both.
     */
    private fun setCurrentCanvasSelectedSpriteAndTime(sprite: Sprite?, subtitle: Subtitle?, time: Float) {
        if (sprite == null && subtitle == null) throw java.lang.IllegalArgumentException("素材和字幕必须选中一个")
        getEditorLayout()?.setSelectedSprite(sprite, subtitle, time)
    }

    /**
     * Replaces or inserts a sprite on the current canvas. The replace path runs when the canvas is
     * already in replace mode or isReplace is passed. It swaps the selected sprite for this one
     * and closes an open material panel. The insert path applies the selection rules below, then
     * opens either the style panel or the material library for user actions.
     */
    fun addElement(
            sprite: Sprite,
            index: Int = -1,
            isFromUser: Boolean = false,
            isReplace: Boolean = false,
            autoPlay: Boolean = false,
            isCopyAttribute: Boolean = true,
            isSeekLab: Boolean = true,
            clearSelect: Boolean = false) {
        if (getEditorLayout()?.isReplace() == true || isReplace) {
            // The crop data is adapted against the currently selected sprite before replaceElement
            // runs, so the replacement takes over the old sprite's crop while that sprite is still
            // current.
            ImageCropDataAdapterUtil.adapterCropData(sprite, SceneEntitySetMgr.getCurrentSprite())
            if (isFromUser) {
                // A replace step is recorded only for user actions and only when the current scene
                // has material elements. Programmatic replacements, such as those made during
                // undo, add nothing to the stack.
                SceneEntitySetMgr.getCurMaterialElements()?.let { addReplaceRevoke(it, sprite) }
            }
            getEditorLayout()?.replaceElement(sprite, autoPlay, isCopyAttribute)
            changeSpriteSort(true)
            if (sprite is TextSprite) {
                spriteChangeControlLayout.changeSpriteSelectedStatus(sprite)
            }
            spriteChangeControlLayout.checkRevokeEnable()
            if (editorFunctionLayout.showType == EditorFunctionContainerLayout.PanelType.MATERIAL) {
                editorFunctionLayout.hide(true)
            }
        } else {
            // A user-added TextSprite becomes the only selected sprite because every sprite
            // already in the scene is deselected. A non-user add is forced unselected, so it never
            // takes the selection. A user-added non-text sprite keeps its incoming flag.
            if (isFromUser) {
                if (sprite is TextSprite) {
                    sprite.localData.isSelect = true
                    SceneEntitySetMgr.mCurrScene?.sprites?.forEach { it.localData.isSelect = false }
                }
            } else {
                sprite.localData.isSelect = false
            }
            getEditorLayout()?.addElement(isFromUser, sprite, index)
            // A selected sprite gets the full status update (toolbar, sort list and canvas time).
            // An unselected one only refreshes the sort list.
            if (sprite.localData.isSelect) {
                changeSpriteStatus(sprite, true)
            } else {
                changeSpriteSort(true)
            }
            if (isFromUser) {
                addInsertRevoke(sprite)
                spriteChangeControlLayout.checkRevokeEnable()
            }
            // After a user add, text opens the style settings panel. Any other sprite reopens the
            // material library without animation, unless isSeekLab is false.
            val isAdd = sprite is TextSprite
            if (isAdd && isFromUser) {
                showEleStyleSettingLayout()
            } else if (!isAdd && isFromUser) {
                if (isSeekLab) showMaterialLibLayout(false)
            }
        }
        // Both paths log a browse record. recordMaterialBrowser drops it when the resource id or
        // file type is null, or when the type has no entry in the browse map.
        recordMaterialBrowser(sprite.resourceId, sprite.fileType)
    }

    /**
     * Applies a cutout result to the selected sprite, but only for an ImageSprite. The return at
     * the type check leaves the whole function because let is inline. The old url is kept so that
     * the revoke entry can switch between the two paths.
     */
    fun setImgCutoutPath(path: String, isFromUser: Boolean = false) {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            if (it !is ImageSprite) return
            val before = it.url
            it.url = path
            updateElement(it)
            if (isFromUser) {
                addImgCutoutRevoke(before, path)
                spriteChangeControlLayout.checkRevokeEnable()
            }
        }
    }

    /**
     * The canvas is updated first. The revoke entry then receives the old sprite, a deep-copied
     * snapshot of the cropped state, and the live cropSprite, so later edits to the live object do
     * not change the recorded redo state.
     */
    fun cropElement(oldSprite: Sprite, cropSprite: Sprite, isFromUser: Boolean = false) {
        updateElement(cropSprite)
        if (isFromUser) {
            addImgCropRevoke(oldSprite, cropSprite.deepCopy(), cropSprite)
            spriteChangeControlLayout.checkRevokeEnable()
        }
    }

    /**
     * Replaces the sprite on the canvas with no attribute copy (false) and records no revoke step.
     * Progress and errors from the scheduled stream go to the two ignorer objects.
     */
    fun replaceElement(
            oldSprite: Sprite,
            newSprite: Sprite,
    ) {
        getEditorLayout()?.replaceElement(
                oldSprite,
                newSprite,
                false,
        )?.schedule()?.subscribe(EditorProxyReplaceProgressIgnorer, EditorProxyReplaceErrorIgnorer)
    }

    /**
     * Every element update also refreshes the sort list, so thumbnails and labels there follow
     * canvas changes.
     */
    fun updateElement(sprite: Sprite, localData: SpriteLocalData? = null, textSpriteReMeasure: Boolean = true) {
        getEditorLayout()?.updateElement(sprite, localData, textSpriteReMeasure)
        spriteSortLayout.notifySceneSprite()
    }

    /**
     * This overload comes from user actions, so it passes isFromUser true, which records a delete
     * step. It does nothing when no sprite is selected.
     */
    fun deleteElement() {
        SceneEntitySetMgr.getCurrentSprite()?.also { deleteElement(it, true) }
    }

    /**
     * Deletes the selected scene sound as a user action, which records an undo step. It does
     * nothing when no sound is selected.
     */
    fun deleteSceneSound() {
        SceneEntitySetMgr.getCurrentSceneSound()?.also { deleteSceneSound(it, true) }
    }

    /**
     * The stored sound is matched by url, and the first match wins. The deep copy for the revoke
     * entry is taken before startTime and endTime are overwritten, so undo restores the old range.
     * Swapping those steps would record the new values twice.
     */
    fun updateSceneSound(sound: Sound, isFromUser: Boolean = false) {
        SceneEntitySetMgr.mCurrScene?.sound?.find { it.url == sound.url }?.let {
            if (isFromUser) {
                addSettingSoundRevoke(it.deepCopy(), sound.startTime, sound.endTime)
                spriteChangeControlLayout.checkRevokeEnable()
            }
            it.startTime = sound.startTime
            it.endTime = sound.endTime
            // Times are stored in milliseconds and the audio bar takes seconds, so 2500 ms becomes
            // 2.5. The bar is refreshed only in mode 3, the mode in which the toolbar shows audio
            // through changeAudioMode and updateAudioBean.
            if (spriteChangeControlLayout.getCurrentMode() == 3) {
                spriteChangeControlLayout.updateAudioBean(it.url, it.startTime / 1000f, it.endTime / 1000f)
            }
        }
    }

    /**
     * Duplicates the selected sprite in the same scene. The same getDp(25f) offset is added to
     * both outward x/y and the render matrix, so the stored position and the drawn position stay
     * in step. The original is deselected and the copy becomes the selected sprite.
     */
    fun copyElement() {
        val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        val newSprite = sprite.deepCopy()
        sprite.localData.isSelect = false
        SceneEntitySetMgr.clearSelectedSprite()
        val xOffset = getDp(25f)
        val yOffset = getDp(25f)
        newSprite.outward.x = sprite.outward.x + xOffset
        newSprite.outward.y = sprite.outward.y + yOffset
        newSprite.localData.matrix.postTranslate(xOffset, yOffset)
        newSprite.localData.isSelect = true
        getEditorLayout()?.addElement(
                true,
                newSprite,
                -1
        )
        addCopyRevoke(newSprite)
        spriteChangeControlLayout.checkRevokeEnable()
        spriteSortLayout.copySprite(newSprite)
    }

    /**
     * Copies the selected sprite, or the current scene's background or filter, into the scene with
     * sceneId. The result bean reports success. For background and filter it also carries the
     * value that was replaced, so revokeJumpSceneCopy can restore it. An unknown spriteType, or a
     * sceneId not found in the template, ends at the failure bean at the bottom.
     */
    fun copyElementJumpScene(sceneId: String, spriteType: String): JumpSceneCopyFinishBean {
        if (sceneId == SceneEntitySetMgr.mCurrScene?.sceneId) {
            // Copying a VideoSprite into a scene where isSceneHaveVideoSprite is true fails with
            // the hint_scene_limit_one_video message, and the scene is left unchanged.
            if (SceneEntitySetMgr.getCurrentSprite() is VideoSprite && isSceneHaveVideoSprite(sceneId)) {
                return JumpSceneCopyFinishBean(false, sceneId, spriteType).apply {
                    errorMsg = getS(R.string.hint_scene_limit_one_video)
                }
            }
            copyElement()
            return JumpSceneCopyFinishBean(true, sceneId, spriteType)
        } else {
            when (spriteType) {
                "SPRITE" -> {
                    // Returns a failure with no message when nothing is selected.
                    val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return JumpSceneCopyFinishBean(false, sceneId, spriteType)
                    if (sprite is VideoSprite && isSceneHaveVideoSprite(sceneId)) {
                        return JumpSceneCopyFinishBean(false, sceneId, spriteType).apply {
                            errorMsg = getS(R.string.hint_scene_limit_one_video)
                        }
                    }
                    // A copy into another scene gets no position offset, unlike copyElement. It is
                    // stored unselected so the target scene does not gain a selected sprite.
                    val newSprite = sprite.deepCopy()
                    newSprite.localData.isSelect = false
                    SceneEntitySetMgr.addTargetScene(sceneId, newSprite)
                    addCopyRevoke(sceneId, newSprite)
                    toastS(R.string.copy_success)
                    return JumpSceneCopyFinishBean(true, sceneId, spriteType)
                }
                "Background" -> {
                    // The background is deep-copied so the target scene gets its own instance, not
                    // one shared with the current scene.
                    val currSceneBg = SceneEntitySetMgr.mCurrScene?.background?.deepCopy()
                    if (currSceneBg != null) {
                        SceneEntitySetMgr.mTemplateModel.scenes?.let { scenes ->
                            for (scene in scenes) {
                                if (scene.sceneId == sceneId) {
                                    var oriBg: Background? = null
                                    // When the target already has a background, a copy is kept for
                                    // the result bean and a cancel step is recorded before the set
                                    // step, so the stack holds a cancel and set pair for this
                                    // copy.
                                    if (scene.background != null) {
                                        oriBg = scene.background?.deepCopy()
                                        addCancelBackgroundRevoke(scene)
                                        scene.background = null
                                    }
                                    scene.background = currSceneBg
                                    addSettingBackgroundRevoke(sceneId, currSceneBg)
                                    // The success toast appears only when nothing was overwritten.
                                    // When a background was replaced, the original travels back in
                                    // the bean instead.
                                    if (oriBg == null) {
                                        toastS(R.string.copy_success)
                                    }
                                    return JumpSceneCopyFinishBean(true, sceneId, spriteType, oriBg, null)
                                }
                            }
                        }
                    }
                }
                "Filter" -> {
                    val currSceneFilter = SceneEntitySetMgr.mCurrScene?.specialEffects?.deepCopy()
                    // A null filter, or one with a null or empty url, fails before any scene is
                    // touched. This also guarantees the non-null assertions used below.
                    if (currSceneFilter?.url.isNullOrEmpty()) {
                        return JumpSceneCopyFinishBean(false, sceneId, spriteType)
                    }
                    SceneEntitySetMgr.mTemplateModel.scenes?.let { scenes ->
                        for (scene in scenes) {
                            if (scene.sceneId == sceneId) {
                                // This mirrors the background branch: save the existing filter,
                                // record a cancel, install the copy, then record a set with its
                                // url.
                                var oriFilter: FilterLH? = null
                                if (scene.specialEffects != null) {
                                    oriFilter = scene.specialEffects?.deepCopy()
                                    addCancelFilterRevoke(scene)
                                    scene.specialEffects = null
                                }
                                scene.specialEffects = currSceneFilter
                                addSettingFilterRevoke(sceneId, currSceneFilter!!.url!!)
                                if (oriFilter == null) {
                                    toastS(R.string.copy_success)
                                }
                                return JumpSceneCopyFinishBean(true, sceneId, spriteType, null, oriFilter)
                            }
                        }
                    }
                }
            }
        }
        return JumpSceneCopyFinishBean(false, sceneId, spriteType)
    }

    /**
     * Restores a value that copyElementJumpScene returned, writing a deep copy into the matching
     * scene. When both arguments are given, only the background is restored. When both are null,
     * nothing happens. No revoke entry is added here.
     */
    fun revokeJumpSceneCopy(sceneId: String, oriBg: Background? = null, oriFilter: FilterLH? = null) {
        SceneEntitySetMgr.mTemplateModel.scenes?.let { scenes ->
            for (scene in scenes) {
                if (scene.sceneId == sceneId) {
                    if (oriBg != null) {
                        scene.background = oriBg.deepCopy()
                        toastS(R.string.revoked)
                    } else if (oriFilter != null) {
                        scene.specialEffects = oriFilter.deepCopy()
                        toastS(R.string.revoked)
                    }
                }
            }
        }
    }

    /**
     * Null toggles the horizontal flip, and a value sets it. The revoke entry is recorded from the
     * sprite before the change. The flag is written only if the selected sprite is found in the
     * current scene's list.
     */
    fun setFlip(flip: Boolean? = null) {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            addFlipRevoke(it)
            spriteChangeControlLayout.checkRevokeEnable()
        }
        SceneEntitySetMgr.getCurrentSprite()?.also { sprite ->
            SceneEntitySetMgr.mCurrScene?.sprites?.let { sprites ->
                sprites.indexOf(sprite).takeIf { index -> index != -1 }?.let {
                    sprite.outward.isFlipped =
                        if (flip == null) !sprite.outward.isFlipped
                        else flip
                    getEditorLayout()?.notifyElementBySprite()
                }
            }
        }
    }

    /**
     * Does the same as setFlip for the vertical axis, with its own revoke type.
     */
    fun setFlipVertical(flip: Boolean? = null) {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            addFlipVerticalRevoke(it)
            spriteChangeControlLayout.checkRevokeEnable()
        }
        SceneEntitySetMgr.getCurrentSprite()?.also { sprite ->
            SceneEntitySetMgr.mCurrScene?.sprites?.let { sprites ->
                sprites.indexOf(sprite).takeIf { index -> index != -1 }?.let {
                    sprite.outward.isFlippedVertical =
                        if (flip == null) !sprite.outward.isFlippedVertical
                        else flip
                    getEditorLayout()?.notifyElementBySprite()
                }
            }
        }
    }
    
    /**
     * Applies only when the selected sprite is a SelfLoopSprite. No revoke entry is recorded.
     */
    fun setSelfLoop(isLoop: Boolean) {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            if (it is SelfLoopSprite) {
                it.isLoop = isLoop
                getEditorLayout()?.notifyElementBySprite()
            }
        }
    }

    /**
     * Sets the loop count on a SelfLoopSprite and redraws it. Like setSelfLoop, it records no undo
     * step.
     */
    fun setSelfRepeatCount(count: Int) {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            if (it is SelfLoopSprite) {
                it.numberOfLoops = count
                getEditorLayout()?.notifyElementBySprite()
            }
        }
    }

    /**
     * The top layer index is the last position in the list, so a scene with 4 sprites targets
     * layer 3. The !! throws if there is no current scene. A setLayer result of -1 records no
     * step. Otherwise the result is stored with direction 0, while setBottom uses 1.
     */
    fun setTop() {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            val maxLayer = SceneEntitySetMgr.mCurrScene!!.sprites.size - 1
            setLayer(it, maxLayer).takeIf { layer -> layer != -1 }?.also { layer ->
                addSwapLayerRevoke(it, layer, 0)
            }
            spriteChangeControlLayout.checkRevokeEnable()
            spriteSortLayout.setLayerTop()
        }
    }

    /**
     * Moves the sprite to layer 0. A -1 result from setLayer records no step.
     */
    fun setBottom() {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            setLayer(it, 0).takeIf { layer -> layer != -1 }?.also { layer ->
                addSwapLayerRevoke(it, layer, 1)
            }
            spriteChangeControlLayout.checkRevokeEnable()
            spriteSortLayout.setLayerBottom()
        }
    }

    /**
     * The sort list's lock display is refreshed even when no sprite is selected.
     */
    fun setSpriteLock(lock: Boolean) {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            it.isLock = lock
            getEditorLayout()?.updateLockStatus()
        }
        spriteSortLayout.changeLockStatus()
    }

    /**
     * Besides refreshing the lock display, this updates the draft preview on the canvas.
     */
    fun changeLockStatus() {
        spriteSortLayout.changeLockStatus()
        updateDraftPreview()
    }

    /**
     * The !! throws a NullPointerException when there is no current page, unlike the other canvas
     * calls here, which are skipped.
     */
    fun setLayer(sprite: Sprite, layer: Int): Int {
        return getEditorLayout()?.setLayer(sprite, layer)!!
    }

    fun swapElementLayer(from: Int, to: Int) {
        getEditorLayout()?.swapElementLayer(from, to)
    }

    /**
     * The path mask view closes first, with fromDelete set. The index is read before removal so
     * that the revoke entry can reinsert the sprite at its old position. isDelete is reset to
     * false on the stored sprite before it goes into the entry. When the sprite is not in the
     * scene (index -1), no step is recorded.
     */
    fun deleteElement(sprite: Sprite, isFromUser: Boolean = false) {
        hidePathMaskView(false, true)
        val index = SceneEntitySetMgr.indexOfSprite(sprite)
        getEditorLayout()?.deleteElementAt(index)
        if (sprite.localData.isSelect) {
            changeSpriteStatus(null, true)
        }
        if (index == -1) return
        if (isFromUser) {
            sprite.localData.isDelete = false
            addDeleteRevoke(sprite, index)
            spriteChangeControlLayout.checkRevokeEnable()
        }
    }

    /**
     * Creates the scene's sound list when it is null, otherwise appends to it. endRecord passes
     * checkRevoke false and endAiDub passes true, so only the latter refreshes the undo buttons
     * here. Recording the step and refreshing the buttons are controlled separately.
     */
    fun addSceneSound(sound: Sound, isFromUser: Boolean = false, checkRevoke: Boolean = false) {
        val scene = SceneEntitySetMgr.mCurrScene?: return
        scene.sound?.add(sound) ?: run {
            scene.sound = arrayListOf(sound)
        }
        if (spriteChangeControlLayout.getCurrentMode() == 3) {
            spriteChangeControlLayout.changeAudioMode(scene.sound)
        }
        changeSpriteSort(true)
        if (isFromUser) {
            addInsertSoundRevoke(sound)
        }
        if (checkRevoke) {
            spriteChangeControlLayout.checkRevokeEnable()
        }
    }

    /**
     * The index is taken before removal. The labeled return leaves only the also block, after the
     * toolbar and sort list are already refreshed. A sound that was not found records no step. A
     * removed sound is stored unselected in its revoke entry.
     */
    fun deleteSceneSound(sound: Sound, isFromUser: Boolean = false) {
        val index = SceneEntitySetMgr.indexOfSound(sound)
        SceneEntitySetMgr.mCurrScene?.also method@ { scene ->
            if (index != -1) {
                scene.sound?.remove(sound)
            }
            if (spriteChangeControlLayout.getCurrentMode() == 3) {
                spriteChangeControlLayout.changeAudioMode(scene.sound)
            }
            changeSpriteStatus(null, true, false)
            if (index == -1) return@method
            if (isFromUser) {
                sound.isSelected = false
                addDeleteSoundRevoke(sound)
                spriteChangeControlLayout.checkRevokeEnable()
            }
        }
    }

    /**
     * For user actions, only the null (cancel) case assigns mCurrScene.background here. The
     * non-null case records a set step, updates the sort list and logs a browse record. Non-user
     * calls, such as those from undo, only redraw the canvas from the current scene data.
     */
    fun setBackground(background: Background? = null, isFromUser: Boolean = false) {
        if (isFromUser) {
            if (background == null) {
                addCancelBackgroundRevoke()
                SceneEntitySetMgr.mCurrScene!!.background = background
                spriteChangeControlLayout.checkRevokeEnable()
                spriteSortLayout.setSceneBackground(null)
            } else {
                addSettingBackgroundRevoke(background)
                spriteChangeControlLayout.checkRevokeEnable()
                spriteSortLayout.setSceneBackground(background)
                recordBackgroundBrowser()
            }
        }
        getEditorLayout()?.setBackground()
    }

    fun cancelBackground() {
        setBackground(null, true)
    }

    fun cancelFilter() {
        setFilter(null, true)
    }

    /**
     * Uses the same split as setBackground. For a non-null filter, url must be non-null, or the !!
     * throws before anything is recorded.
     */
    fun setFilter(filter: FilterLH? = null, isFromUser: Boolean = false) {
        if (isFromUser) {
            if (filter == null) {
                addCancelFilterRevoke()
                // Like the background path, cancelling a filter refreshes the revoke buttons
                // here.
                SceneEntitySetMgr.mCurrScene!!.specialEffects = filter
                spriteChangeControlLayout.checkRevokeEnable()
                spriteSortLayout.setSceneFilter(null)
            } else {
                addSettingFilterRevoke(filter.url!!)
                spriteChangeControlLayout.checkRevokeEnable()
                spriteSortLayout.setSceneFilter(filter)
            }
        }
        getEditorLayout()?.setFilter()
    }

    fun getSelectedTabType(): String = editorFunctionLayout.getSelectedTabType()

    fun getMaterialType(): Int = editorFunctionLayout.getMaterialType()

    /**
     * Logs a material view to the server as a fire-and-forget call. The file type is mapped
     * through browseMap, and unmapped types are dropped without a request. The result and any
     * error go only to the two logger objects.
     */
    private fun recordMaterialBrowser(resourceId: String?, type: Int?) {
        if (resourceId == null || type == null) {
            JalvetecLogger.d("recordMaterialBrowser resourceID 或type为空")
            return
        }
        val browserType = ValueOf.MaterialBrowseType.browseMap[type] ?: return
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java).recordBrowser(resourceId, browserType)
                .schedule()
                .subscribe(EditorProxyBrowseRecordLogger, EditorProxyBrowseRecordErrorLogger)
    }

    /**
     * A background is logged only when it exists, its url passes isValid, its resourceId is
     * non-null and its fileType is not blank. fileType must hold a decimal integer for toInt().
     */
    private fun recordBackgroundBrowser() {
        SceneEntitySetMgr.mCurrScene?.also { scene ->
            if (scene.background == null) return
            val background = scene.background!!
            if (!background.url.isValid()) return
            if (scene.background != null) {
                scene.background?.also {
                    if (it.resourceId == null) return@also
                    if (it.fileType.isNullOrBlank()) return@also
                    recordMaterialBrowser(it.resourceId, it.fileType!!.toInt())
                }
            }
        }
    }

    /**
     * Resets the canvas, the function panel and the toolbar in that order. resetToolbar resets the
     * toolbar alone and then calls tryShowStore.
     */
    fun reset() {
        getEditorLayout()?.reset()
        editorFunctionLayout.reset()
        spriteChangeControlLayout.reset()
    }

    fun resetToolbar() {
        spriteChangeControlLayout.reset()
        tryShowStore()
    }

    /**
     * Holds per-gesture state. Each start callback snapshots the selected sprite's localData into
     * startLocalData, and each stop callback snapshots endLocalData and records the pair as one
     * revoke step. factor keeps the latest scale value. The subtitle start values use -1f to mean
     * no gesture in progress.
     */
    private val editorListener = object : EditorListener {
        var startLocalData: SpriteLocalData? = null
        var endLocalData: SpriteLocalData? = null

        private var factor: Float = 1f

        private val SUBTITLE_VALUE_NONE = -1f
        private var startDragSubtitleY: Float = SUBTITLE_VALUE_NONE
        private var startScaleSubtitleSize: Float = SUBTITLE_VALUE_NONE

        // A tap on empty canvas unlocks pager scrolling, closes the material library, stops any
        // playing animation, and clears both sprite and scene-sound selection in the toolbar and
        // sort list.
        override fun cancelSelected() {
            enableViewPagerScroll(true)
            hideMaterialLibLayout()
            getEditorLayout()?.cancelAnim()
            canvasClickCancelSpriteSelected()
            canvasClickCancelSceneSoundSelected()
        }

        override fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean) {
            spriteSortLayout.selectSpriteTab()
            canvasClickSpriteSelected(sprite)
        }

        override fun doubleTap(sprite: Sprite, index: Int) {
            editSingleTap(sprite, index)
        }

        override fun doubleTapSubtitle() {
            goSubtitleEdit()
        }

        override fun doubleSelected(sprite: Sprite, index: Int) {
            if (sprite is TextSprite) {
                changeAddText(fragment?.get()?.activity, sprite, 1, this@EditorProxy)
            }
        }

        // Chooses the editor for a tapped sprite in this order: a local VideoSprite opens the
        // video picker, a local ImageSprite or GifSprite opens the gallery, a PhotoFrameSprite
        // opens the frame editor, and every other sprite opens the replace view.
        override fun editSingleTap(sprite: Sprite, index: Int) {
            if (sprite is VideoSprite && sprite.isLocal) {
                localUploadHelper.openVideo()
            } else if ((sprite is ImageSprite || sprite is GifSprite) && sprite.isLocal) {
                localUploadHelper.openGallery()
            } else if (sprite is PhotoFrameSprite) {
                localUploadHelper.openEditFrame(sprite)
            } else {
                showReplaceView(sprite)
            }
        }

        override fun onStartDrag() {
            SceneEntitySetMgr.getCurrentSprite()?.let { startLocalData = it.localData.deepCopy() }
        }

        // A drag that ends on the delete target calls deleteElement(), which records its own
        // delete step, so no move step is added. Otherwise the move is stored as revoke type 0.
        override fun onStopDrag(touchX: Float, touchY: Float, isDelete: Boolean) {
            if (isDelete) {
                deleteElement()
                return
            }
            SceneEntitySetMgr.getCurrentSprite()?.apply {
                endLocalData = localData.deepCopy()
                startLocalData?.let { startLocalData ->
                    endLocalData?.let { endLocalData ->
                        // text sprites skip the revoke step for controller actions 4 and 8
                        getEditorLayout()?.controllerAction?.takeIf { this is TextSprite && (it == 4 || it == 8) }?.let { return@apply }
                        addSettingSpriteRevoke(this, startLocalData, endLocalData, 0)
                        spriteChangeControlLayout.checkRevokeEnable()
                    }
                }
            }
        }

        override fun onStartScaleAndRotate() {
            SceneEntitySetMgr.getCurrentSprite()?.let { startLocalData = it.localData.deepCopy() }
        }

        // The scale callback fires before the end snapshot, with fromUser true and the last factor
        // from onScaleElement. The step is stored as type 3, while drags use 0 and the rotate seek
        // bar uses 2.
        override fun onStopScaleAndRotate() {
            SceneEntitySetMgr.getCurrentSprite()?.apply {
                mOnScaleElementCallBack?.invoke(this, factor, true)
                endLocalData = localData.deepCopy()
                startLocalData?.let { startLocalData ->
                    endLocalData?.let { endLocalData ->
                        getEditorLayout()?.controllerAction?.takeIf { this is TextSprite && (it == 4 || it == 8) }?.let { return@apply }
                        addSettingSpriteRevoke(this, startLocalData, endLocalData, 3)
                    }
                }
                spriteChangeControlLayout.checkRevokeEnable()
            }
        }

        override fun onScaleElement(sprite: Sprite, factor: Float) {
            this.factor = factor
            mOnScaleElementCallBack?.invoke(sprite, factor, false)
        }

        // Preview playback only moves the toolbar progress bar. The canvas already holds this
        // time.
        override fun onPreviewTimeProgress(time: Float) {
            spriteChangeControlLayout.setProgress(time)
        }

        override fun onImageCropModelChanged(isImageCropModel: Boolean) {
            JalvetecLogger.i("onImageCropModelChanged:isImageCropModel=$isImageCropModel")
            if (isImageCropModel) {
                showEditImageCropLayout()
            } else {
                hideEditImageCropLayout()
            }
        }

        // Only the subtitle's y is tracked, because subtitles are dragged vertically here. With no
        // subtitle the start stays at the sentinel, and onStopDragSubtitle records nothing.
        override fun onStartDragSubtitle() {
            startDragSubtitleY = SceneEntitySetMgr.getSubtitleData()?.outward?.run {
                y
            } ?: SUBTITLE_VALUE_NONE
        }

        override fun onStopDragSubtitle() {
            if (startDragSubtitleY == SUBTITLE_VALUE_NONE) return
            addStepDragSubtitle()
            startDragSubtitleY = SUBTITLE_VALUE_NONE
        }

        // RevokeAbleHelp receives the subtitle, the start and end y, and undo and redo objects
        // bound to this proxy. addRevokeAble pushes it and refreshes the buttons.
        private fun addStepDragSubtitle() {
            SceneEntitySetMgr.getSubtitleData()?.let {
                addRevokeAble(RevokeAbleHelp(
                        it,
                        startDragSubtitleY,
                        it.outward.y,
                        EditorProxySubtitleDragUndoer(this@EditorProxy),
                        EditorProxySubtitleDragRedoer(this@EditorProxy)
                ))
            }
        }

        // Stores the starting font size. With no subtitle, the sentinel makes onStopScaleSubtitle
        // a no-op.
        override fun onStartScaleSubtitle() {
            startScaleSubtitleSize = SceneEntitySetMgr.getSubtitleData()?.run {
                font?.fontSize
            } ?: SUBTITLE_VALUE_NONE
        }

        override fun onStopScaleSubtitle() {
            if (startScaleSubtitleSize == SUBTITLE_VALUE_NONE) return
            addStepScaleSubtitle()
            startScaleSubtitleSize = SUBTITLE_VALUE_NONE
        }

        // Records the font size change as one step from startScaleSubtitleSize to the current
        // size.
        private fun addStepScaleSubtitle() {
            SceneEntitySetMgr.getSubtitleData()?.let {
                addRevokeAble(RevokeAbleHelp(
                        it,
                        startScaleSubtitleSize,
                        it.font.fontSize,
                        EditorProxySubtitleScaleUndoer(this@EditorProxy),
                        EditorProxySubtitleScaleRedoer(this@EditorProxy)
                ))
            }
        }

        override fun onSelectedSubtitle() {
            spriteSortLayout.selectSubtitleItem()
        }

        override fun onPreviewPlay(isPlay: Boolean) {
        }

        override fun onSceneMoved(dstPos: Int) {
        }
    }

    /**
     * A preview click goes to the fragment, which performs its own checks before starting the
     * single-scene preview.
     */
    private val previewClickListener = View.OnClickListener {
        fragment?.get()?.checkAndStartToSinglePreview()
    }

    /**
     * If cancelAnim stops a playing animation, that click only stops playback and does not undo.
     * After an undo, the buttons, the current scene's entry in the function panel and the sort
     * list are refreshed, because the undone step may have changed any of them.
     */
    private val revokeClickListener = View.OnClickListener {
        if (!cancelAnim()) {
            revoke(this@EditorProxy)
            spriteChangeControlLayout.checkRevokeEnable()
            editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
            editorFunctionLayout.onRevoke()
            spriteSortLayout.changeSpriteStatus(true)
        }
    }

    /**
     * Redo mirrors undo: the first click while an animation plays only stops it.
     */
    private val unRevokeClickListener = View.OnClickListener {
        if (!cancelAnim()) {
            unrevoke(this@EditorProxy)
            spriteChangeControlLayout.checkRevokeEnable()
            editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
            editorFunctionLayout.onRedo()
            spriteSortLayout.changeSpriteStatus(true)
        }
    }

    /**
     * Adds 0.5 s when checkScenesMaxTimeLimit(0.5f) is false, and otherwise shows the VIP dialog.
     * While the audio record layout is showing, the undo buttons are not refreshed, because
     * intoAudioAddMode switched undo off.
     */
    private val sceneTimeAddListener = View.OnClickListener {
        if (!cancelAnim()) {
            if (!SceneEntitySetMgr.checkScenesMaxTimeLimit(0.5f)) {
                changeCurrentSceneMaxTime(0.5f, checkRevokeEnable = !audioRecordLayout.isShowing())
                return@OnClickListener
            }
            showUpdateVipDialog()
        }
    }

    /**
     * A shrink needs no limit check here. changeCurrentSceneMaxTime itself rejects results under 1
     * s or ones that cut into sprites and sounds.
     */
    private val sceneTimeSubListener = View.OnClickListener {
        if (!cancelAnim()) {
            changeCurrentSceneMaxTime(-0.5f, checkRevokeEnable = !audioRecordLayout.isShowing())
        }
    }

    /**
     * Only user moves change opacity, as progress divided by 100, so 35 becomes 0.35. The value
     * from touch start is kept, and the stop handler records a step only when the opacity actually
     * changed.
     */
    val alphaSeekBarLister: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        private var lastOpacity: Float = 0f

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                SceneEntitySetMgr.getCurrentSprite()?.let {
                    it.outward.opacity = progress / 100f
                    getEditorLayout()?.notifyElementBySprite()
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            SceneEntitySetMgr.getCurrentSprite()?.let {
                lastOpacity = it.outward.opacity
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            SceneEntitySetMgr.getCurrentSprite()?.let {
                if (lastOpacity == it.outward.opacity) return
                addAlphaSettingRevoke(lastOpacity, it.outward.opacity, it)
                spriteChangeControlLayout.checkRevokeEnable()
                editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
            }
        }
    }

    /**
     * Rotation is applied on every progress change, including ones not made by the user.
     * midPointInView runs at touch start, before the snapshot. One step of type 2 is recorded per
     * touch.
     */
    val rotateSeekBarLister: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        var startLocalData: SpriteLocalData? = null
        var endLocalData: SpriteLocalData? = null

        override fun onProgressChanged(seekBar: SeekBar?, rotate: Int, fromUser: Boolean) {
            getEditorLayout()?.setRotate(rotate)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            getEditorLayout()?.midPointInView()
            SceneEntitySetMgr.getCurrentSprite()?.let {
                startLocalData = it.localData.deepCopy()
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            SceneEntitySetMgr.getCurrentSprite()?.let {
                endLocalData = it.localData.deepCopy()
                endLocalData?.let { endLocalData ->
                    startLocalData?.let { startLocalData ->
                        addSettingSpriteRevoke(it, startLocalData, endLocalData, 2)
                    }
                }
                spriteChangeControlLayout.checkRevokeEnable()
                editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the click
     * listener properties above are already built when they are handed to the control layout. This
     * block must stay below them.
     */
    init {
        spriteChangeControlLayout.run {
            setOnPreviewClickListener(previewClickListener)
            setOnRevokeClickListener(revokeClickListener)
            setOnUnRevokeClickListener(unRevokeClickListener)
            setOnSceneTimeAddClickListener(sceneTimeAddListener)
            setOnSceneTimeSubClickListener(sceneTimeSubListener)
            bindEditorProxy(this@EditorProxy)
        }
        spriteSortLayout.bindEditorProxy(this)
        editorFunctionLayout.bindEditorProxy(this)
        editScenesLayout.bindEditorProxy(this)
        editImageCropLayout.bindEditorProxy(this)
        jumpSceneCopyLayout.bindEditorProxy(this)
        audioRecordLayout.bindEditorProxy(this)
        editAiDubbingView.bindEditorProxy(this)
        localUploadHelper.bindEditorProxy(this)
    }

    /**
     * Attaches the gesture listener to whichever page is current, then asks that page to reload.
     * Each page that becomes current needs this call before its gestures reach the proxy.
     */
    fun notifyElementDataChange() {
        getEditorLayout()?.addEditorListener(editorListener)
        getEditorLayout()?.notifyDataChange()
    }

    fun notifySubtitleChange() {
        getEditorLayout()?.notifySubtitleChange()
    }

    /**
     * Returns true only when the canvas reports that it stopped an animation. With no page the
     * result is false, so undo and redo proceed.
     */
    fun cancelAnim(): Boolean {
        return getEditorLayout()?.cancelAnim() == true
    }

    fun isPlaying() = getEditorLayout()?.isPlayingAnim == true

    fun isReplace() = getEditorLayout()?.isReplace() == true

    /**
     * Opens only tab 1 of the material library, the same index that showReplaceView disables.
     */
    fun showChangeBackground() {
        editorFunctionLayout.showOnlyMaterialLibLayout(1)
    }

    /**
     * Opens only tab 8 of the material library, the filter counterpart of showChangeBackground.
     */
    fun showChangeFilter() {
        editorFunctionLayout.showOnlyMaterialLibLayout(8)
    }

    fun showReplaceView() {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            showReplaceView(it)
        }
    }

    /**
     * Locks pager scrolling and the change control while the path mask shows. The dismiss listener
     * re-enables only the change control, so pager scrolling stays off until a call such as
     * cancelSelected or showMaterialLibLayout turns it back on.
     */
    fun showPathMaskView(isPlay: Boolean) {
        spriteChangeControlLayout.reset()
        enableViewPagerScroll(false)
        spriteChangeControlLayout.enableChangeControl(false)
        getEditorLayout()?.showPathMaskView(isPlay)
        getEditorLayout()?.setOnPathDismissListener {
            spriteChangeControlLayout.enableChangeControl(true)
            tryShowStore()
        }
    }

    fun playPathAnimation() {
        getEditorLayout()?.playPathAnimation()
    }

    /**
     * fromDelete is true only when called from deleteElement, so the canvas can tell a delete
     * apart from a normal exit.
     */
    fun hidePathMaskView(isQuitEdit: Boolean, fromDelete: Boolean = false) {
        getEditorLayout()?.hidePathMaskView(isQuitEdit, fromDelete)
    }

    private fun updateCanvasSpriteTime(sprite: Sprite) {
        getEditorLayout()?.updateSpriteTime(sprite)
    }

    fun playElementAnim(renderType: RenderType) {
        getEditorLayout()?.playElementAnim(renderType)
    }

    fun onlyUpdateElementAnim() {
        getEditorLayout()?.onlyUpdateElementAnim()
    }

    fun enableViewPagerScroll(isEnable: Boolean) {
        canvasRecycler.setEnableScroll(isEnable)
    }

    /**
     * The canvas time is synced to the toolbar progress only when a sprite is given. Clearing
     * selection with null leaves the canvas time as it is.
     */
    private fun changeSpriteStatus(sprite: Sprite? = null, dataChange: Boolean = false, sortChange: Boolean = false) {
        enableViewPagerScroll(false)
        spriteChangeControlLayout.changeSpriteSelectedStatus(sprite)
        changeSpriteSort(dataChange, sortChange)
        if (sprite != null) {
            setCurrentCanvasProgress(spriteChangeControlLayout.getProgress())
        }
    }

    /**
     * When a canvas tap selects a sprite, the toolbar, sort list, canvas time and any open style
     * panel are synced. A non-null, non-empty animationGraphs list also opens the path mask view,
     * and an open material panel is closed.
     */
    fun canvasClickSpriteSelected(sprite: Sprite) {
        enableViewPagerScroll(false)
        spriteChangeControlLayout.changeSpriteSelectedStatus(sprite)
        spriteSortLayout.setSpriteSelected(sprite)
        setCurrentCanvasProgress(spriteChangeControlLayout.getProgress())
        editorFunctionLayout.refreshInfoIfShow(StyleSettingType.getTypeFromSprite(sprite))
        if (sprite.stayEffect.animationGraphs?.isEmpty() == false) {
            getEditorLayout()?.showPathMaskView(false)
        }
        if (editorFunctionLayout.showType == EditorFunctionContainerLayout.PanelType.MATERIAL) {
            editorFunctionLayout.hide(true)
        }
        editorFunctionLayout.updatePersonAudioTone()
    }

    /**
     * Clears the selection display in the toolbar and the sort list only. Scene data and the
     * canvas are left alone.
     */
    fun canvasClickCancelSpriteSelected() {
        spriteChangeControlLayout.changeSpriteSelectedStatus(null)
        spriteSortLayout.cancelSpriteSelected()
    }

    fun canvasClickCancelSceneSoundSelected() {
        SceneEntitySetMgr.clearSelectedSceneSound()
        spriteChangeControlLayout.cancelSceneSoundSelected()
        spriteSortLayout.cancelSceneSoundSelected()
    }

    fun changeSpriteSort(dataChange: Boolean = false, sortChange: Boolean = false) {
        spriteSortLayout.changeSpriteStatus(dataChange, sortChange)
    }

    fun showPersonActionLayout() {
        enableViewPagerScroll(false)
        editorFunctionLayout.showPersonActionLayout()
    }

    /**
     * intoAudioAddMode locks touch, scrolling and undo before the layout appears.
     * hideAudioRecordLayout does not undo that, so exitAudioAddMode must be called separately.
     */
    fun showAudioRecordLayout() {
        intoAudioAddMode()
        audioRecordLayout.show()
        isShowAudioRecordLayout = true
    }

    fun hideAudioRecordLayout() {
        isShowInPanel = false
        isShowAudioRecordLayout = false
        audioRecordLayout.hide()
    }

    /**
     * The panel type comes from the argument, then from the selected sprite's type, and finally
     * falls back to STYLE_NORMAL.
     */
    fun showEleStyleSettingLayout(settingType: StyleSettingType? = null) {
        editorFunctionLayout.show()
        enableViewPagerScroll(false)
        editorFunctionLayout.showStyleSettingLayout(settingType
                ?: SceneEntitySetMgr.getCurrentSprite()?.let { StyleSettingType.getTypeFromSprite(it) } ?: StyleSettingType.STYLE_NORMAL)
    }

    fun showBgScaleLayout() {
        editorFunctionLayout.show()
        enableViewPagerScroll(false)
        editorFunctionLayout.showStyleSettingLayout(StyleSettingType.SCALE)
    }

    fun showBgStyleLayout() {
        editorFunctionLayout.show()
        enableViewPagerScroll(false)
        editorFunctionLayout.showStyleSettingLayout(StyleSettingType.STYLE_BACKGROUND)
    }

    /**
     * Clears the panel flag as well, so isShowInPanel() depends only on the container state
     * afterwards.
     */
    fun hideEleStyleSettingLayout() {
        isShowInPanel = false
        editorFunctionLayout.hide()
    }

    fun isShowPathView() = getEditorLayout()?.isShowPathView() == true

    fun savedInstance(bundle: Bundle) {
        editorFunctionLayout.savedInstance(bundle)
    }

    /**
     * Any tabIndex of zero or more calls switchBgTab. The registered callback runs on every open.
     * The method always ends with pager scrolling enabled.
     */
    fun showMaterialLibLayout(playAnim: Boolean = true, tabIndex: Int = -1) {
        editorFunctionLayout.showMaterialLibLayout()
        editorFunctionLayout.show(playAnim)
        if (tabIndex >= 0) {
            editorFunctionLayout.switchBgTab()
        }
        excelCallback()
        tryShowStore()
        enableViewPagerScroll(true)
    }

    fun hideMaterialLibLayout() {
        editorFunctionLayout.hide()
        editorFunctionLayout.resetTabLayout()
    }

    /**
     * The canvas is reset after the library opens, which clears any replace or selection state on
     * the page.
     */
    fun showMaterialLibLayoutAndReset() {
        showMaterialLibLayout()
        getEditorLayout()?.reset()
    }

    /**
     * Sprite and sound selection are cleared before the scenes layout appears, so no selection
     * remains behind it.
     */
    private fun showEditScenesLayout() {
        enableViewPagerScroll(true)
        getEditorLayout()?.cancelAnim()
        cancelSelectedSprite()
        cancelSelectedSceneSound()
        spriteSortLayout.cancelSceneSoundSelected()
        editScenesLayout.showEditScenesLayout()
    }

    fun showJumpSceneCopyLayout(spriteType: String = "SPRITE") {
        getEditorLayout()?.cancelAnim()
        jumpSceneCopyLayout.showJumpSceneCopyLayout(spriteType)
    }

    fun hideJumpSceneCopyLayout() {
        jumpSceneCopyLayout.hideJumpSceneCopyLayout()
    }

    /**
     * Closing the layout also calls tryShowStore. Opening it goes through showEditScenesLayout,
     * which clears selection.
     */
    fun toggleEditScenesLayout() {
        if (isEditScenesLayoutShowing()) {
            hideEditScenesLayout()
            tryShowStore()
        } else {
            showEditScenesLayout()
        }
    }

    fun hideEditScenesLayout() {
        editScenesLayout.hideEditScenesLayout()
    }

    fun showEditSceneAniLayout(aniType: String, cb: (String) -> Unit) {
        editScenesLayout.showSceneAniEditLayout(aniType, cb)
    }

    fun hideEditSceneAniLayout() {
        editScenesLayout.hideSceneAniEditLayout()
        tryShowStore()
    }

    /**
     * Does nothing when no sprite is selected. Otherwise it clears the data, the canvas and the
     * panels together.
     */
    fun cancelSelectedSprite() {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            SceneEntitySetMgr.clearSelectedSprite()
            getEditorLayout()?.cancelSelected()
            canvasClickCancelSpriteSelected()
        }
    }

    /**
     * Does nothing when no sound is selected. Otherwise it clears the selection and redraws the
     * toolbar's audio view.
     */
    fun cancelSelectedSceneSound() {
        SceneEntitySetMgr.getCurrentSceneSound() ?: return
        SceneEntitySetMgr.clearSelectedSceneSound()
        SceneEntitySetMgr.mCurrScene?.let {
            spriteChangeControlLayout.changeAudioMode(it.sound)
        }
    }

    fun changePgMode(mode: Int, refresh: Boolean) {
        spriteChangeControlLayout.changePgMode(mode, refresh)
    }

    fun showSceneSprite() {
        spriteChangeControlLayout.changeSpriteSelectedStatus(null)
    }

    fun showSceneSound() {
        SceneEntitySetMgr.mCurrScene?.also {
            spriteChangeControlLayout.changeAudioMode(it.sound)
        }
    }

    /**
     * Passing both a sprite and a subtitle throws. Passing neither cancels the canvas selection.
     * The previous selection is always cleared first, and the toolbar receives the sprite, or null
     * for a subtitle or nothing.
     */
    fun setSelectedSprite(sprite: Sprite?, subtitle: Subtitle? = null) {
        if (sprite != null && subtitle != null) throw IllegalArgumentException("参数二选一")
        enableViewPagerScroll(false)
        SceneEntitySetMgr.clearSelectedSprite()
        when {
            sprite != null -> {
                sprite.localData.isSelect = true
                setCurrentCanvasSelectedSpriteAndTime(sprite, null, spriteChangeControlLayout.getProgress())
            }
            subtitle == null -> getEditorLayout()?.cancelSelected()
            else -> setCurrentCanvasSelectedSpriteAndTime(null, subtitle, spriteChangeControlLayout.getProgress())
        }
        spriteChangeControlLayout.changeSpriteSelectedStatus(sprite)
    }

    /**
     * Matches by url like setSelectedSceneSound, but updates the sort list rather than the
     * toolbar's audio view.
     */
    fun setPgSelectedSceneSound(sound: Sound) {
        enableViewPagerScroll(false)
        SceneEntitySetMgr.clearSelectedSceneSound()
        SceneEntitySetMgr.mCurrScene?.let {
            it.sound?.find { s -> s.url == sound.url }?.apply {
                isSelected = true
                spriteSortLayout.setSceneSoundSelected(this)
            }
        }
    }

    /**
     * Any previous sound selection is cleared, and the toolbar's audio view is redrawn even when
     * no url matches.
     */
    fun setSelectedSceneSound(sound: Sound) {
        enableViewPagerScroll(false)
        SceneEntitySetMgr.clearSelectedSceneSound()
        SceneEntitySetMgr.mCurrScene?.let {
            it.sound?.find { s -> s.url == sound.url }?.apply {
                isSelected = true
            }
            spriteChangeControlLayout.changeAudioMode(it.sound)
        }
    }

    fun addCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Does nothing when no callback has been set.
     */
    fun excelCallback() {
        callback?.invoke()
    }

    fun scrollCanvas(pos: Int, smoothScroll: Boolean, isUpdateCanvas: Boolean) {
        fragment?.get()?.scrollCanvasPos(pos, smoothScroll, isUpdateCanvas)
    }

    fun onSceneDataChange() {
        fragment?.get()?.mPagerAdapter?.notifyDataSetChanged()
    }

    fun onCanvasPageScroll(index: Int) {
        editorFunctionLayout.scrollSceneToPos(index)
    }

    fun notifySceneMaterialLoad(index: Int) {
        editorFunctionLayout.notifySceneMaterialLoad(index)
    }

    /**
     * The collect type opens the user's collection. Every other type opens the material search for
     * that type and name, and logged-in users also get the all-material panel initialised.
     */
    fun onStoreClick() {
        val type = editorFunctionLayout.getMaterialType()
        val typeName = editorFunctionLayout.getMaterialTypeName()
        if (type == ElementFileType.COLLECT.materialType) {
            CreativeRouter.startMineCollectActivity()
        } else {
            CreativeRouter.startSearchAllMaterialActivity(type, typeName)
            if (AccountUtils.hasLogined()) {
                editorFunctionLayout.initAllMaterialFragment()
            }
        }
    }

    fun isInEditView() = editorFunctionLayout.visibility == View.VISIBLE && editorFunctionLayout.isInEditView()

    fun checkRevokeEditorBar() {
        spriteChangeControlLayout.checkRevokeEnable()
    }

    /**
     * The cast throws ClassCastException for any RevokeAble that is not also a RevokeInfo.
     */
    fun addRevokeAble(revokeAble: RevokeAble) {
        addRevoke(revokeAble as RevokeInfo<*>)
        spriteChangeControlLayout.checkRevokeEnable()
    }

    fun showFontSizeTip(): Boolean = fragment?.get()?.showFontScaleTip() == true

    /**
     * Changes the current scene's length by timeDiff seconds. Each sprite end time is first
     * normalized and clamped to the old length. Sprites ending at the old length grow with the
     * scene. A shrink that cuts into the longest item is allowed only if those sprites keep their
     * minimum stay and every sound still fits. For example, 5 minus 0.5 gives 4.5, and a sprite
     * from 0 to 5 is trimmed to 4.5.
     */
    fun changeCurrentSceneMaxTime(timeDiff: Float, indexChange: Boolean = false, fromUser: Boolean = true, checkRevokeEnable: Boolean = true) {
        SceneEntitySetMgr.mCurrScene?.let {
            val oldTotalTime = it.duration
            val newTotalTime = it.duration + timeDiff
            // The scene may not shrink below 1 s. For example, 1.4 - 0.5 = 0.9 is rejected and
            // nothing changes. Growth is never rejected here.
            if (timeDiff < 0f && newTotalTime < 1f) return
            if (timeDiff != 0f) {
                for (sprite in it.sprites) {
                    // An endTime of 0 means unset, so the end is derived from startTime plus the
                    // stay duration. For example, start 1 with duration 3 gives 4.
                    var endTime = if (sprite.localData.endTime == 0f) {
                        sprite.startTime + sprite.stayEffect.duration
                    } else {
                        sprite.localData.endTime
                    }
                    // End times past the old length are clamped to it. These normalized values
                    // stay on the sprites even when a later check returns early.
                    sprite.localData.endTime = if (endTime <= oldTotalTime) endTime else oldTotalTime

                    // When growing, only sprites that reach the end of the scene stretch with it.
                    // For example, old 5 to new 5.5 turns end 5 into 5.5, and a sprite starting at
                    // 2 gets stay duration 3.5.
                    if (newTotalTime >= oldTotalTime && sprite.localData.endTime == oldTotalTime) {
                        sprite.localData.endTime = newTotalTime
                        sprite.stayEffect.duration = sprite.localData.endTime - sprite.startTime
                    }
                }
                if (newTotalTime < oldTotalTime) {
                    val longestSprite = it.sprites.maxByOrNull { s -> s.localData.endTime }?.localData?.endTime
                    // Sound times are in milliseconds, so they are divided by 1000 before being
                    // compared with sprite times in seconds.
                    val longestSoundS = it.sound?.maxByOrNull { s -> s.endTime }?.run { endTime.toFloat() / 1000 }
                    val longestTime = when {
                        longestSprite != null && longestSoundS != null -> max(longestSprite, longestSoundS)
                        longestSprite != null -> longestSprite
                        longestSoundS != null -> longestSoundS
                        else -> null
                    }
                    longestTime?.also { lt ->
                        if (newTotalTime < lt) {
                            var lastSpriteIndex = -1
                            var lastAudioIndex = -1
                            var isInMinTime = true
                            val pairs = mutableListOf<Int>()
                            // the longest sprites must still keep their minimum stay time
                            for ((index, s) in it.sprites.withIndex()) {
                                if (s.localData.endTime == lt) {
                                    // The minimum stay is 0.5 s, or 1.0 s when the sprite has an
                                    // enter or exit effect. For example, a sprite starting at 3.8
                                    // with an enter effect needs 4.8, so a new length of 4.5 is
                                    // refused.
                                    val minStayTime = 0.5f + if (s.enterEffect == null && s.exitEffect == null) 0f else 0.5f
                                    if (!(s.startTime + minStayTime <= newTotalTime)) {
                                        JalvetecLogger.d("${s}不满足减少后场景时长")
                                        lastSpriteIndex = index
                                        isInMinTime = false
                                        break
                                    }
                                    // Only sprites ending exactly at the longest time are trimmed.
                                    // Their indices are gathered here and shortened together after
                                    // every check passes.
                                    pairs.add(index)
                                }
                            }
                            // every sound must still end inside the shortened scene
                            if (isInMinTime) {
                                it.sound?.let { sounds ->
                                    for ((index, s) in sounds.withIndex()) {
                                        // A sound must end at or before the new length. A sound
                                        // ending at 5001 ms blocks a new length of 5.0.
                                        if (!(s.endTime.toFloat() / 1000 <= newTotalTime)) {
                                            lastAudioIndex = index
                                            isInMinTime = false
                                            break
                                        }
                                    }
                                }
                            }
                            if (isInMinTime) {
                                pairs.forEach { i ->
                                    it.sprites[i].let { s ->
                                        s.localData.endTime += timeDiff
                                        s.stayEffect.duration = s.localData.endTime - s.startTime
                                        updateCanvasSpriteTime(s)
                                    }
                                }
                            } else {
                                if (lastSpriteIndex > -1) {
                                    // The reported position counts from the end of the list:
                                    // abs(index - size). Index 1 in a list of 4 gives 3.
                                    toastS("第${abs(lastSpriteIndex - it.sprites.size)}个素材已达最小停留时长")
                                }
                                if (lastAudioIndex > -1) {
                                    toastS("场景时间减少后，第${lastAudioIndex + 1}个音频已经不能完整播放了")
                                }
                                // Returning here leaves the duration unchanged and records no undo
                                // step.
                                return
                            }
                        }
                    }
                }
            }
            // An undo step is recorded only for a user change that is not part of an index change
            // and is not zero. It is recorded before the duration is assigned.
            if (!indexChange && fromUser && timeDiff != 0F) {
                addSceneTimeChange(timeDiff)
                if (checkRevokeEnable) {
                    spriteChangeControlLayout.checkRevokeEnable()
                }
            }
            it.duration = newTotalTime
            // The new duration is written before the manager is told about the total time change
            // and before the toolbar gets the new maximum along with the canvas time.
            SceneEntitySetMgr.onSceneTotalTimeChange()
            if (indexChange && spriteChangeControlLayout.getCurrentMode() == 3) {
                spriteChangeControlLayout.changeAudioMode(it.sound)
            }
            spriteChangeControlLayout.changeSceneMaxTime(it.duration, getCurrentCanvasProgress())
        }
    }

    fun goSubtitleEdit() {
        fragment?.get()?.checkAndStartToSubtitleEdit()
    }

    fun onSceneCanvasScroll(index: Int) {
        editScenesLayout.onSceneCanvasScroll(index)
    }

    fun onSceneChange(index: Int) {
        editScenesLayout.onSceneChange(index)
    }

    fun onSceneMaterialLoad(index: Int) {
        editScenesLayout.onSceneMaterialLoad(index)
    }

    fun isEditScenesLayoutShowing(): Boolean {
        return editScenesLayout.isEditScenesLayoutShowing
    }

    fun showEditAnimLayout() {
        editorFunctionLayout.showEditAnimLayout()
        editorFunctionLayout.show()
    }

    fun showPersonAudioToneLayout() {
        editorFunctionLayout.showPersonAudioToneLayout()
        editorFunctionLayout.show()
    }

    fun hidePersonAudioToneLayout() {
        editorFunctionLayout.hide()
        editorFunctionLayout.resetTabLayout()
    }

    /**
     * Refreshes the canvas timing of the selected sprite and then its toolbar status, so a changed
     * animation length shows in both.
     */
    fun notifySelectedSpriteAnimChange() {
        SceneEntitySetMgr.getCurrentSprite()?.also {
            updateCanvasSpriteTime(it)
            spriteChangeControlLayout.changeSpriteSelectedStatus(it)
        }
    }

    fun showEditControlButton() {
        fragment?.get()?.showEditControlButton()
    }

    fun hideEditControlButton() {
        fragment?.get()?.hideEditControlButton()
    }

    fun showCreativeGuide(element: GuideElement) {
        fragment?.get()?.showCreativeGuide(element)
    }

    fun onGuideStepStep(step: Int, stepStep: Int) {
        fragment?.get()?.onGuideStepStep(step, stepStep)
    }

    fun notifySceneSprite() {
        spriteSortLayout.notifySceneSprite()
    }

    fun updateRecordLimitInfo(bean: RecordLimitInfoBean) {
        JalvetecLogger.d(bean.toString())
        audioRecordLayout.updateRecordLimitInfo(bean)
        editAiDubbingView.updateRecordLimitInfo(bean)
    }

    fun recordPrepare() {
        spriteChangeControlLayout.recordPrepare()
    }

    fun startRecord(startTime: Float) {
        spriteChangeControlLayout.startRecord(startTime)
    }

    fun updateRecordProgress(currenTime: Float, startTime: Float, endTime: Float, pcm: Int) {
        JalvetecLogger.d("endTime = $endTime --- pcm == $pcm")
        spriteChangeControlLayout.updateRecordProgress(currenTime, startTime, endTime, pcm)
    }

    /**
     * Times arrive in seconds and are stored in milliseconds, so 1.25 becomes 1250. resourceId is
     * the url's hashCode as a string. The wave comes from the toolbar. The toolbar's record state
     * is ended whether or not the result is saved.
     */
    fun endRecord(save: Boolean, url: String, startTime: Float, endTime: Float) {
        if (save) {
            val name = "录音" + DateTools.getCurrentFormatTimeDetail()
            addSceneSound(Sound(
                    resourceId = url.hashCode().toString(),
                    url = url,
                    startTime = (startTime * 1000).toInt(),
                    endTime = (endTime * 1000).toInt(),
                    textInfo = name,
                    title = name,
                    pcmList = spriteChangeControlLayout.getRecordEndWave(),
            ), isFromUser = true, checkRevoke = false)
        }
        spriteChangeControlLayout.endRecord(save)
    }

    /**
     * Follows the same conversion as endRecord, but stores the given text, wave and speaker, and
     * refreshes the undo buttons at once.
     */
    fun endAiDub(save: Boolean, url: String, startTime: Float, endTime: Float, textInfo: String, speakerId: String, pcmList: ArrayList<Int>?) {
        if (save) {
            addSceneSound(Sound(
                resourceId = url.hashCode().toString(),
                url = url,
                startTime = (startTime * 1000).toInt(),
                endTime = (endTime * 1000).toInt(),
                textInfo = textInfo,
                title = "仿真配音" + DateTools.getCurrentFormatTimeDetail(),
                pcmList = pcmList,
                aiSpeakerName = speakerId
            ), isFromUser = true, checkRevoke = true)
        }
        spriteChangeControlLayout.endRecord(save)
    }

    fun setAnimPgEnable(enable: Boolean) {
        spriteChangeControlLayout.setAnimPgEnable(enable)
    }

    /**
     * Enters audio-add mode before showing the view, so touch, pager scrolling and undo are off
     * while dubbing.
     */
    fun showAiDubbingView(text: String = "", inputEnable: Boolean = false, originStartTime: Float = 0F) {
        intoAudioAddMode()
        editAiDubbingView.show(text, inputEnable, originStartTime)
        isShowAiDubbingView = true
    }

    private fun enableTouch(enable: Boolean) {
        getEditorLayout()?.enableTouch(enable)
    }

    /**
     * Sets the panel flag and turns off scrolling, canvas touch, the edit control buttons, undo
     * and see-all touch. exitAudioAddMode turns each of these back on except the panel flag, which
     * the hide methods clear.
     */
    private fun intoAudioAddMode() {
        isShowInPanel = true
        enableViewPagerScroll(false)
        enableTouch(false)
        hideEditControlButton()
        revokeFunctionEnable(false)
        spriteChangeControlLayout.enableSeeAllTouch(false)
    }

    fun exitAudioAddMode() {
        enableViewPagerScroll(true)
        enableTouch(true)
        showEditControlButton()
        revokeFunctionEnable(true)
        spriteChangeControlLayout.enableSeeAllTouch(true)
    }

    private fun revokeFunctionEnable(enable: Boolean) {
        spriteChangeControlLayout.revokeFunctionEnable(enable)
    }

    fun operationButtonEnable(enable: Boolean) {
        spriteChangeControlLayout.operationButtonEnable(enable)
    }

    fun hideAiDubbingView() {
        isShowInPanel = false
        editAiDubbingView.hide()
        isShowAiDubbingView = false
    }

    fun refreshSceneSoundList() {
        spriteSortLayout.refreshSceneSound()
    }

    /**
     * Opens the add-text flow in mode 4 with the given starting text, using the fragment's
     * activity, which may be null.
     */
    fun showAddAiDubText(text: String = "") {
        showAddText(fragment?.get()?.activity, this, 4, text = text)
    }

    fun setAiDubText(text: String) {
        editAiDubbingView.setText(text)
    }

    fun selectAudioTab() {
        spriteSortLayout.selectAudioTab()
    }

    fun updateDraftPreview() {
        getEditorLayout()?.updateDraftPreview()
    }

    fun startBGScalePreview() {
        SceneEntitySetMgr.mCurrScene?.also {
            getEditorLayout()?.startBGScalePreview(it)
        }
    }

    fun stopBgScalePreview() {
        getEditorLayout()?.stopBgScalePreview()
    }

    /**
     * The default argument is evaluated on every call, so each call without a type reads
     * editorFunctionLayout.getSelectedTabType().
     */
    fun tryShowStore(type: String = editorFunctionLayout.getSelectedTabType()) {
    }

    fun showUpdateVipDialog() {
        fragment?.get()?.showUpdateVipDialog()
    }

    fun isOpen() = true
}
