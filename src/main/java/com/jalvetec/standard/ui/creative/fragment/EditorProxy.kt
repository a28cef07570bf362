/*
 * Coordinates the element editor of the current canvas page, the editor toolbar and the bottom
 * function panel of the creative screen, and keeps a per-scene undo/redo history for element
 * edits. Every edit the user makes is applied to the editor, then recorded as a RevokeInfo in
 * RevokeCache under the current scene id, after which the redo list is cleared and the toolbar's
 * undo buttons are refreshed. The undo and redo click listeners take an entry back out and replay
 * its old or new state through the same add, delete, update, layer, background and filter methods,
 * called without the user flag so that a replay records nothing new. Opening any edit panel stops
 * the canvas pager from scrolling, and returning to the material library turns scrolling back on
 * and runs any deferred callback.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.editor.EditorElementLayout
import com.jalvetec.laihuabase.creative.editor.EditorListener
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Background
import com.jalvetec.laihuabase.model.FilterLH
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.deepCopy
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.collect.MoreCollectActivity
import com.jalvetec.standard.ui.creative.edit.EditControllerLayout
import com.jalvetec.standard.ui.creative.revoke.RevokeCache
import com.jalvetec.standard.ui.creative.revoke.RevokeDeteleData
import com.jalvetec.standard.ui.creative.revoke.RevokeFlipData
import com.jalvetec.standard.ui.creative.revoke.RevokeInfo
import com.jalvetec.standard.ui.creative.revoke.RevokeReplaceData
import com.jalvetec.standard.ui.creative.revoke.RevokeSettingAlphaData
import com.jalvetec.standard.ui.creative.revoke.RevokeSettingData
import com.jalvetec.standard.ui.creative.revoke.RevokeSwapLayerData
import com.jalvetec.standard.ui.creative.revoke.RevokeTextFontData
import com.jalvetec.standard.ui.creative.revoke.RevokeTextReplaceData
import com.jalvetec.standard.ui.creative.revoke.RevokeType
import com.jalvetec.standard.ui.creative.text.changeAddText
import com.jalvetec.standard.ui.creative.widgets.CreativeCanvasViewPager
import com.jalvetec.standard.ui.creative.widgets.EditorFunctionContainerLayout
import com.jalvetec.standard.ui.creative.widgets.EditorToolbar
import com.jalvetec.standard.ui.creative.widgets.FooterBehavior
import com.jalvetec.standard.utils.gotoMoreMaterial
import com.jalvetec.xlog.JalvetecLogger

/**
 * Wires itself into the toolbar, function panel, upload helper and footer behavior as soon as it
 * is constructed. footerBehaviorLayout is expected to carry CoordinatorLayout.LayoutParams with a
 * FooterBehavior: init skips the listener when it does not, but fullOpenControllLayout casts
 * without checking.
 */
class EditorProxy(private val fragment: CreativeFragment,
                  private val canvasRecycler: CreativeCanvasViewPager,
                  private val editorToolbar: EditorToolbar,
                  private val editorFunctionLayout: EditorFunctionContainerLayout,
                  private val localUploadHelper: LocalUploadHelper,
                  private val footerBehaviorLayout: LinearLayout
) {
    /**
     * Listeners registered through setOnStateChangeListener; each footer state change is forwarded
     * to all of them in the order they were added, and adding the same listener twice means it is
     * called twice.
     */
    private val stateChangeListeners = ArrayList<FooterBehavior.OnStateChangeListener>()
    /**
     * Receives gesture and selection events from the page editor once notifyElementDataChange has
     * attached it. The two snapshots below are shared by the drag and scale/rotate gestures, so a
     * gesture's stop event pairs with the most recent start event of either kind.
     */
    private val editorListener = object : EditorListener {
        // Deep copy of the selected sprite's local data taken when a gesture starts; it becomes
        // the undo state of the SETTING_INFO record written when the gesture stops.
        var startLocalData: SpriteLocalData? = null
        var endLocalData: SpriteLocalData? = null

        override fun onSceneMoved(dstPos: Int) {
        }

        // Deselecting returns the panel to the material library, which also re-enables pager
        // scrolling and stops any running element animation.
        override fun cancelSelected() {
            editorToolbar.reset()
            showMaterialLibLayout()
            getEditorLayout()?.cancelAnim()
        }

        // isChanged means a different sprite is now selected, so the toolbar redraws its items
        // before the edit controller panel opens.
        override fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean) {
            if (isChanged) {
                editorToolbar.notifyDataChange()
            }
            JalvetecLogger.d("当前选中元素resId: ${sprite.resourceId},url: ${sprite.url},outward: ${sprite.outward}")
            showEditControllerLayout()
        }

        override fun doubleTap(sprite: Sprite, index: Int) {
            editSingleTap(sprite, index)
        }

        override fun doubleTapSubtitle() {
            fragment.goSubtitleMainActivity()
        }

        // Only text sprites react to this gesture, by opening the text editor with mode 1 and this
        // proxy; for every other sprite type it does nothing.
        override fun doubleSelected(sprite: Sprite, index: Int) {
            when (sprite) {
                is TextSprite -> changeAddText(fragment.activity, sprite, 1, this@EditorProxy)
            }
        }

        // The checks run in order and the first match wins: a local video opens the video picker,
        // a local image or GIF opens the gallery, any photo frame opens the frame editor, and
        // everything else, including non-local video, image and GIF sprites, opens the replace
        // panel.
        override fun editSingleTap(sprite: Sprite, index: Int) {
            if (sprite is VideoSprite && sprite.isLocal()) {
                localUploadHelper.openVideo()
            } else if ((sprite is ImageSprite || sprite is GifSprite) && sprite.isLocal()) {
                localUploadHelper.openGallery()
            } else if (sprite is PhotoFrameSprite) {
                localUploadHelper.openEditFrame(sprite)
            } else {
                showReplace(sprite)
            }
        }

        // A deep copy is taken so that dragging the sprite, which changes its live localData, does
        // not also change the saved start state.
        override fun onStartDrag() {
            val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
            startLocalData = sprite.localData.deepCopy()
        }

        // A drag that ends on the delete target removes the sprite through deleteElement, which
        // writes its own DELETE record. Any other drag writes a move record.
        override fun onStopDrag(touchX: Float, touchY: Float, isDelete: Boolean) {
            if (isDelete) {
                deleteElement()
            } else {
                val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
                endLocalData = sprite.localData.deepCopy()
                // With no start snapshot, for example when nothing was selected as the drag began,
                // no record is written and the toolbar is not refreshed.
                if (startLocalData == null || endLocalData == null) {
                    return
                }
                // Type 0 marks a move, and undo and redo pick the move toast for it; start and end
                // snapshots let undo and redo restore either side.
                val revokeInfo = RevokeInfo(RevokeType.SETTING_INFO, RevokeSettingData(sprite, startLocalData!!, endLocalData!!, 0))
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
                editorToolbar.checkRevokeEnable()
            }
        }

        // Same snapshot as onStartDrag; the record written on stop uses type 3, which undo and
        // redo treat as scale and rotate, like any nonzero type.
        override fun onStartScaleAndRotate() {
            val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
            startLocalData = sprite.localData.deepCopy()
        }

        override fun onStopScaleAndRotate() {
            val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
            endLocalData = sprite.localData.deepCopy()
            if (startLocalData != null && endLocalData != null) {
                val revokeInfo = RevokeInfo(RevokeType.SETTING_INFO, RevokeSettingData(sprite, startLocalData!!, endLocalData!!, 3))
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
            }
            // The toolbar is refreshed even when no record was written, unlike onStopDrag.
            editorToolbar.checkRevokeEnable()
        }

    }

    /**
     * Canvas pages are tagged with their scene index, so the current page is found through
     * SceneEntitySetMgr.mCurrSceneIndex. It returns null while that page is not attached to the
     * pager, so most callers use safe calls and silently do nothing. The lookup is repeated on
     * every call, so every result follows the current scene.
     */
    private fun getEditorLayout(): EditorElementLayout? {
        val index = SceneEntitySetMgr.mCurrSceneIndex
        val view = canvasRecycler.findViewWithTag<View?>(index) ?: return null
        return view.findViewById(R.id.editorElementLayout)
    }

    /**
     * 分镜、图片类型下隐藏商店按钮
     */
    fun tryShowStore(type: String = editorFunctionLayout.selectedTabType) {
        // The store button is hidden only for the scenes tab and the image tab; for example,
        // passing SCENES.tabName gives isShow = false. The default argument reads the selected tab
        // at call time.
        val isShow = type != ValueOf.ElementFileType.SCENES.tabName && type != ValueOf.ElementFileType.IMAGE_IMAGE.tabName
        editorFunctionLayout.showStoreBtn(isShow)
    }

    /**
     * Puts the screen into replace mode for sprite: the toolbar and tabs 1 and 2 are disabled,
     * pager scrolling is switched off and the library tab matching the sprite is selected. The
     * dismiss listener set below undoes each of these steps.
     */
    private fun showReplace(sprite: Sprite) {
        editorToolbar.reset()
        editorToolbar.enableToolbar(false)
        showMaterialLibLayout()
        // Must follow showMaterialLibLayout, which turns pager scrolling back on.
        enableViewPagerScroll(false)
        editorFunctionLayout.selectedTabBySprite(sprite)
        editorFunctionLayout.notifyDataChange()
        editorFunctionLayout.disableTabLayout(1, true)
        editorFunctionLayout.disableTabLayout(2, true)
        getEditorLayout()?.showReplaceView(sprite)
        // Registered after showReplaceView; each call replaces the listener registered earlier,
        // and its steps mirror the ones above.
        getEditorLayout()?.setOnReplaceDismissListener {
            enableViewPagerScroll(true)
            editorToolbar.enableToolbar(true)
            editorFunctionLayout.notifyDataChange()
            editorFunctionLayout.disableTabLayout(1, false)
            editorFunctionLayout.disableTabLayout(2, false)
        }
    }

    fun setOnStateChangeListener(listener: FooterBehavior.OnStateChangeListener) {
        stateChangeListeners += listener
    }

    /**
     * Adds a new sprite, or replaces the selected one when the editor is in replace mode or
     * isReplace is set; replace mode needs the current page to be attached, because its check is
     * not null-safe. Only isFromUser calls write undo records, which keeps replays from undo and
     * redo out of the history. index -1, the default, is passed through unchanged to the editor.
     */
    fun addElement(sprite: Sprite,
                   index: Int = -1,
                   isFromUser: Boolean = false,
                   isReplace: Boolean = false,
                   autoPlay: Boolean = false,
                   isCopyAttribute: Boolean = true,
                   isSeekLab: Boolean = true,
                   clearSelect: Boolean) {
        if (getEditorLayout()!!.isReplace() || isReplace) {
            if (isFromUser) {
                val curSprite = SceneEntitySetMgr.getCurMaterialElements()
                if (curSprite != null) {
                    // The record keeps both sprites, so undo replaces the new one with the old one
                    // and redo does the reverse.
                    val revokeInfo = RevokeInfo(RevokeType.REPLACE, RevokeReplaceData(curSprite, sprite))
                    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                    RevokeCache.clearUnrevoke()
                }
            }
            // When the user is replacing but nothing is currently selected, the replacement still
            // happens, only without an undo record.
            getEditorLayout()?.replaceElement(sprite, autoPlay, isCopyAttribute, clearSelect)
            editorToolbar.checkRevokeEnable()
        } else {
            val isText = sprite is TextSprite
            // A text sprite added by the user starts out selected, so that the edit controller
            // opened below applies to it.
            if (isText && isFromUser) {
                sprite.localData.isSelect = true
            }
            getEditorLayout()?.addElement(isFromUser, sprite, index)
            if (isFromUser) {
                val revokeInfo = RevokeInfo(RevokeType.INSERT, sprite)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
                editorToolbar.checkRevokeEnable()
            }
            if (isText && isFromUser) {
                showEditControllerLayout()
            } else if (!isText && isFromUser && isSeekLab) {
                showMaterialLibLayout()
            }
        }
        // Sent for every added or replacing sprite, including undo and redo replays and non-user
        // adds.
        recordMaterialBrowser(sprite.resourceId, sprite.fileType)
    }

    /**
     * Undo and redo call this with the argument order swapped to go in either direction; nothing
     * is recorded here.
     */
    fun replaceElement(oldSprite: Sprite, newSprite: Sprite) {
        getEditorLayout()?.replaceElement(oldSprite, newSprite, false)
    }

    fun updateElement(sprite: Sprite, localData: SpriteLocalData? = null) {
        getEditorLayout()?.updateElement(sprite, localData)
    }

    /**
     * Removes the selected sprite as a user action, so the deletion gets an undo record; without a
     * selection nothing happens.
     */
    fun deleteElement() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            deleteElement(it, true)
        }
    }

    /**
     * The flip is applied first; the FLIP record holds only the sprite, so undo and redo both
     * redraw it from the sprite's own current state.
     */
    fun setFlip() {
        getEditorLayout()?.flip()
        SceneEntitySetMgr.getCurrentSprite()?.let {
            val revokeInfo = RevokeInfo(RevokeType.FLIP, RevokeFlipData(it))
            RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
            RevokeCache.clearUnrevoke()
            editorToolbar.checkRevokeEnable()
        }
    }

    /**
     * Moves the selected sprite to the last index. setLayer's return value is kept as the undo
     * target, and -1 means no record is written. Example: with 5 sprites and the selected one at
     * index 2, the sprite goes to index 4 and the record stores 2 with type 0; undo calls
     * setLayer(sprite, 2) and redo moves it to size - 1 again.
     */
    fun setTop() {
        SceneEntitySetMgr.getCurrentSprite()?.let { sprite ->
            val lastLayer = setLayer(sprite, SceneEntitySetMgr.mScene.sprites.size - 1)
            if (-1 != lastLayer) {
                val revokeInfo = RevokeInfo(RevokeType.SWAP_LAYER, RevokeSwapLayerData(sprite, lastLayer, 0))
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
            }
            editorToolbar.checkRevokeEnable()
        }
    }

    /**
     * Mirror of setTop that moves the sprite to index 0 and records type 1, which redo turns back
     * into a move to index 0.
     */
    fun setBottom() {
        SceneEntitySetMgr.getCurrentSprite()?.let { sprite ->
            val lastLayer = setLayer(sprite, 0)
            if (-1 != lastLayer) {
                val revokeInfo = RevokeInfo(RevokeType.SWAP_LAYER, RevokeSwapLayerData(sprite, lastLayer, 1))
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
            }
            editorToolbar.checkRevokeEnable()
        }
    }

    /**
     * Locking also makes the sprite non-replaceable, and unlocking makes it replaceable again. The
     * change writes no undo record.
     */
    fun setSpriteLock(lock: Boolean) {
        val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        sprite.setLock(lock)
        sprite.setCanReplace(!lock)
        getEditorLayout()?.updateLockStatus()
    }

    /**
     * Not null-safe: throws when the current page is not attached. Callers use the returned value
     * as the sprite's previous layer, or -1 for none.
     */
    fun setLayer(sprite: Sprite, layer: Int): Int {
        return getEditorLayout()!!.setLayer(sprite, layer)
    }

    fun swapElementLayer(from: Int, to: Int) {
        getEditorLayout()?.swapElementLayer(from, to)
    }

    /**
     * The position is read before the removal so that the DELETE record can put the sprite back at
     * the same index. isFromUser defaults to false, and that is how undo and redo replays call it,
     * so they record nothing.
     */
    fun deleteElement(sprite: Sprite, isFromUser: Boolean = false) {
        val pos = SceneEntitySetMgr.indexOfSprite(sprite)
        // Removing the selected sprite leaves nothing selected, so the panel returns to the
        // material library.
        if (sprite.localData.isSelect) {
            showMaterialLibLayout()
        }
        getEditorLayout()?.deleteElementAt(pos)
        // No record is written when the sprite is not in the scene (pos -1). isDelete is set to
        // false on the sprite kept in the record, which undo later re-adds through addElement.
        if (-1 != pos && isFromUser) {
            sprite.localData.isDelete = false
            val revokeInfo = RevokeInfo(RevokeType.DELETE, RevokeDeteleData(sprite, pos))
            RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
            RevokeCache.clearUnrevoke()
            editorToolbar.checkRevokeEnable()
            showMaterialLibLayout()
        }
    }

    /**
     * 为了做撤销实现增加，绘制背景时，自动做缓存
     * @param background 背景，为null表示取消背景设置
     * @param isFromUser 是否由用户操作触发
     */
    fun setBackground(background: Background? = null, isFromUser: Boolean = false) {
        if (isFromUser) {
            if (null == background) {
                //取消背景设置
                val scene = SceneEntitySetMgr.mScene
                // The record keeps the background that was set before, which may be null, so undo
                // can restore it.
                val revokeInfo = RevokeInfo(RevokeType.CANCEL_BACKGROUND, scene.background)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
                SceneEntitySetMgr.mScene.background = null
                editorToolbar.checkRevokeEnable()
            } else {
                val revokeInfo = RevokeInfo(RevokeType.SETTING_BACKGROUND, background)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
                editorToolbar.checkRevokeEnable()
                recordBackgoundBrowser()
            }
        }
        // The redraw happens on every call, including replays where isFromUser is false.
        getEditorLayout()?.setBackground()
    }

    fun cancelBackground() {
        setBackground(null, true)
    }

    /**
     * Works like setBackground: a null filter from the user clears the scene's special effect and
     * records the old one, a non-null filter records only its url, and the editor always redraws
     * from the scene afterwards.
     */
    fun setFilter(filter: FilterLH? = null, isFromUser: Boolean = false) {
        if (isFromUser) {
            if (null == filter) {
                //取消滤镜设置
                val scene = SceneEntitySetMgr.mScene
                // The current filter is stored before clearing so undo can restore it.
                val revokeInfo = RevokeInfo(RevokeType.CANCEL_FILTER, scene.specialEffects)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
                SceneEntitySetMgr.mScene.specialEffects = null
                editorToolbar.checkRevokeEnable()
            } else {
                // Only the url is stored and it must be non-null; undo and redo rebuild the filter
                // as FilterLH("", url).
                val revokeInfo = RevokeInfo(RevokeType.SETTING_FILTER, filter.url!!)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                RevokeCache.clearUnrevoke()
                editorToolbar.checkRevokeEnable()
            }
        }
        getEditorLayout()?.setFilter()
    }

    fun getSelectedTabType(): String {
        return editorFunctionLayout.selectedTabType
    }

    fun getMaterialType(): Int {
        return editorFunctionLayout.materialType
    }

    /**
     * 记录浏览时调用，保存记录
     */
    private fun recordMaterialBrowser(resourceId: String?, type: Int?) {
        if (resourceId == null || type == null) {
            JalvetecLogger.d("recordMaterialBrowser resourceID 或type为空")
            return
        }
        var laiType: Int? = ValueOf.MaterialBrowseType.browseMap[type] ?: return
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
            .recordBrowser(resourceId, laiType!!)
            .buildScheduler()
            .subscribe(EditorProxyBrowseRecordLogger, EditorProxyBrowseRecordErrorLogger)
    }

    /**
     * Records a browse only for a scene background with a valid url and a non-null resourceId; a
     * missing file type is then dropped inside recordMaterialBrowser.
     */
    private fun recordBackgoundBrowser() {
        val background = SceneEntitySetMgr.mScene.background
        if (background != null && background.url.isValid()) {
            SceneEntitySetMgr.mScene.background?.let {
                if (it.resourceId != null) {
                    recordMaterialBrowser(it.resourceId!!, it.fileType)
                }
            }
        }
    }

    fun reset() {
        getEditorLayout()?.reset()
        editorFunctionLayout.reset()
        editorToolbar.reset()
    }

    fun resetToolbar() {
        editorToolbar.reset()
        tryShowStore()
    }

    /**
     * The listener is attached to the current page's editor before its data is refreshed, so
     * gestures on that page report back to this proxy. It has to be called again for each page
     * that becomes current.
     */
    fun notifyElementDataChange() {
        getEditorLayout()?.addEditorListener(editorListener)
        getEditorLayout()?.notifyDataChange()
    }

    fun preloadSceneRender(index: Int) {
        getEditorLayout()?.preloadSceneRender(index)
    }

    fun notifySubtitleChange() {
        getEditorLayout()?.notifySubtitleChnage()
    }

    /**
     * Undo and redo treat true as having consumed the click, so the first press during an
     * animation only stops it.
     */
    fun cancelAnim(): Boolean {
        return getEditorLayout()?.cancelAnim() ?: false
    }

    fun isPlaying(): Boolean {
        return getEditorLayout()?.isPlayingAnim() ?: false
    }

    fun isReplace(): Boolean {
        return getEditorLayout()?.isReplace() ?: false
    }

    fun showReplace() {
        SceneEntitySetMgr.getCurrentSprite()?.apply {
            showReplace(this)
        }
    }

    fun setVisibleRotate(visible: Boolean) {
        editorToolbar.setVisibleRotate(visible)
    }

    fun setVisibleAlpha(visible: Boolean) {
        editorToolbar.setVisibleAlpha(visible)
    }

    fun isShowRotateSeekBar(): Boolean {
        return editorToolbar.isShowRotateSeekBar()
    }

    fun isShowAlphaSeekBar(): Boolean {
        return editorToolbar.isShowAlphaSeekBar()
    }

    fun showPathMaskView(isPlay: Boolean) {
        // The hex string is ARGB, so the toolbar is tinted white at alpha 0x45, about 27% opacity,
        // while the path mask is visible.
        editorToolbar.setBackgroundColor(Color.parseColor("#45ffffff"))
        editorToolbar.reset()
        enableViewPagerScroll(false)
        editorToolbar.enableToolbar(false)
        getEditorLayout()?.showPathMaskView(isPlay)
        getEditorLayout()?.apply {
            // The dismiss listener re-enables the toolbar and updates the store button.
            setOnPathDismissListener {
                editorToolbar.enableToolbar(true)
                tryShowStore()
            }
        }
    }

    fun playPathAnimation() {
        getEditorLayout()?.playPathAnimation()
    }

    /**
     * Expands the footer only when the behavior reports state 1; other states are left as they
     * are. Unlike init, both casts here are unchecked.
     */
    fun fullOpenControllLayout() {
        val behavior = (footerBehaviorLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as FooterBehavior
        if (behavior.state == 1) {
            behavior.fullOpen(footerBehaviorLayout)
        }
    }

    fun hidePathMaskView(isQuitEdit: Boolean) {
        getEditorLayout()?.hidePathMaskView(isQuitEdit)
    }

    fun showSceneAniPreviews(resId: Int, isShow: Boolean) {
        fragment.showSceneAniPreviews(resId, isShow)
    }

    fun playElementAnim(renderType: RenderType) {
        getEditorLayout()?.playElementAnim(renderType)
    }

    /**
     * Like the other show*Layout methods, this switches off pager swiping while the panel is open;
     * showMaterialLibLayout and hideEditSceneAniLayout are what turn it back on.
     */
    fun showGestureLayout(enterExitType: Int) {
        enableViewPagerScroll(false)
        editorFunctionLayout.showGestureSettingLayout(enterExitType)
    }

    fun enableViewPagerScroll(isEnable: Boolean) {
        canvasRecycler.setEnableScroll(isEnable)
    }

    fun showEditControllerLayout(seekText: Boolean = false) {
        enableViewPagerScroll(false)
        if (seekText) {
            editorFunctionLayout.showControllerLayout(EditControllerLayout.TabType.EDIT_TEXT)
        } else {
            editorFunctionLayout.showControllerLayout()
        }
    }

    fun showPersonActionLayout() {
        enableViewPagerScroll(false)
        editorFunctionLayout.showPersonActionLayout()
    }

    fun showEditSettingLayout(type: String) {
        enableViewPagerScroll(false)
        editorFunctionLayout.showEditSettingLayout(type)
    }

    /**
     * cb is passed to the panel unchanged, and the footer is expanded afterwards so the panel is
     * fully visible.
     */
    fun showEditSceneAniLayout(aniType: String, cb: (String) -> Unit) {
        enableViewPagerScroll(false)
        editorFunctionLayout.showSceneAniEditLayout(aniType, cb)
        fullOpenControllLayout()
    }

    fun hideEditSceneAniLayout() {
        editorFunctionLayout.hideSceneAniEditLayout()
        tryShowStore()
        enableViewPagerScroll(true)
    }

    fun showFontSettingLayout() {
        enableViewPagerScroll(false)
        editorFunctionLayout.showFontSettingLayout()
    }

    fun isShowPathView(): Boolean {
        return getEditorLayout()?.isShowPathView() ?: false
    }

    fun savedInstance(bundle: Bundle) {
        editorFunctionLayout.savedInstance(bundle)
    }

    /**
     * Returning to the library is where a callback stored by addCallback runs, and it also turns
     * pager scrolling back on.
     */
    fun showMaterialLibLayout() {
        editorFunctionLayout.showMaterialLibLayout()
        excelCallback()
        tryShowStore()
        enableViewPagerScroll(true)
    }

    /**
     * All selections in the scene are cleared first, so the given sprite ends up as the only one
     * selected.
     */
    fun setSelectedSprite(sprite: Sprite) {
        SceneEntitySetMgr.clearSelectedSprite()
        sprite.localData.isSelect = true
        getEditorLayout()?.setSelectedSprite(sprite)
        showEditControllerLayout()
    }

    /**
     * A footer with translationY of exactly 0 counts as fully shown; any offset counts as closed.
     */
    fun isOpen(): Boolean {
        return footerBehaviorLayout.translationY == 0F
    }

    private val previewClickListener = View.OnClickListener {
        fragment.goPreviews()
    }

    /**
     * Takes the latest history entry of the current scene and applies its inverse. The methods it
     * calls run without the user flag, so replaying adds nothing to the history.
     */
    private val revokeClickListener = View.OnClickListener {
        if (getEditorLayout()?.cancelAnim() == true) {
            return@OnClickListener
        }
        val scene = SceneEntitySetMgr.mScene
        RevokeCache.revoke(scene.sceneId)?.apply {
            when (type) {
                // Undoing an insert deletes the sprite that was inserted.
                RevokeType.INSERT -> {
                    (data as? Sprite)?.let {
                        deleteElement(it)
                    }
                    ToastUtils.showTop(R.string.revoke_add)
                }
                // Undoing a delete puts the sprite back at its recorded index and clears the
                // selection.
                RevokeType.DELETE -> {
                    (data as? RevokeDeteleData)?.let {
                        addElement(it.sprite, index = it.index, clearSelect = true)
                    }
                    ToastUtils.showTop(R.string.revoke_delete)
                }
                // The url in the entry just taken is not used. The previous filter comes from
                // RevokeCache.getLastType for this scene, and when that gives no entry or a blank
                // url the filter is cleared. Example: if the stored previous url is "", filterLH
                // is null and the scene ends up with no filter.
                RevokeType.SETTING_FILTER -> {
                    (data as? String)?.let {
                        val lastRevoke = RevokeCache.getLastType(scene.sceneId, RevokeType.SETTING_FILTER)
                        val lastFilter = if (lastRevoke != null && lastRevoke?.data is String) lastRevoke.data as String else ""
                        val filterLH = if (lastFilter.isBlank()) null else FilterLH("", lastFilter)
                        scene.specialEffects = filterLH
                        setFilter(filterLH)
                    }
                }
                // Undoing a cancel puts back the filter that was saved when it was cancelled.
                RevokeType.CANCEL_FILTER -> {
                    (data as? FilterLH)?.let {
                        scene.specialEffects = it
                        setFilter(it)
                    }
                }
                // Same lookup as the filter case: the background comes from getLastType, and null
                // clears the background.
                RevokeType.SETTING_BACKGROUND -> {
                    (data as? Background)?.let {
                        val lastRevoke = RevokeCache.getLastType(scene.sceneId, RevokeType.SETTING_BACKGROUND)
                        val lastBackground = if (lastRevoke != null && lastRevoke?.data is Background) lastRevoke.data as Background else null
                        scene.background = lastBackground
                        setBackground()
                    }
                }
                // A saved background is restored. When the saved value was null, the cast fails
                // and the background stays cleared, but it is still redrawn.
                RevokeType.CANCEL_BACKGROUND -> {
                    (data as? Background)?.let {
                        scene.background = it
                    }
                    setBackground()
                }
                // The sprites are swapped: the new sprite is replaced by the old one.
                RevokeType.REPLACE -> {
                    (data as? RevokeReplaceData)?.let {
                        replaceElement(it.newSprite, it.oldSprite)
                    }
                    ToastUtils.showTop(R.string.revoke_replace)
                }
                // Both record types move the sprite back to its saved layer index; only the toast
                // differs.
                RevokeType.SWAP_LAYER -> {
                    (data as? RevokeSwapLayerData)?.let {
                        when (it.type) {
                            0 -> {
                                setLayer(it.sprite, it.index)
                                ToastUtils.showTop(R.string.revoke_set_bottom)
                            }
                            1 -> {
                                setLayer(it.sprite, it.index)
                                ToastUtils.showTop(R.string.revoke_set_top)
                            }
                        }
                    }
                }
                // The record has no flip state of its own, so the sprite is redrawn from its
                // current state.
                RevokeType.FLIP -> {
                    (data as? RevokeFlipData)?.let {
                        updateElement(it.sprite)
                        ToastUtils.showTop(R.string.revoke_flip)
                    }
                }
                // The start snapshot is restored. Type 0 (drag) gets the move toast, and types 2
                // (rotate seek bar) and 3 (scale/rotate gesture) get the scale-and-rotate toast.
                RevokeType.SETTING_INFO -> {
                    (data as? RevokeSettingData)?.let {
                        updateElement(it.sprite, it.startLocalData)
                        val resId = if (it.type == 0) R.string.revoke_move else R.string.revoke_scale_and_rotate
                        ToastUtils.showTop(resId)
                    }
                }
                // Every font-related undo assigns the saved oldFont back to the text sprite and
                // redraws it; the cases differ only in their toasts.
                RevokeType.TEXT_COLOR_SETTING -> {
                    (data as? RevokeTextFontData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.oldFont
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.revoke_text_color)
                        }
                    }
                }
                RevokeType.TEXT_SIZE_ADD_SETTING, RevokeType.TEXT_SIZE_SUB_SETTING -> {
                    (data as? RevokeTextFontData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.oldFont
                            updateElement(textSprite)
                            val recId = if (RevokeType.TEXT_SIZE_ADD_SETTING == type) R.string.revoke_add_text_size else R.string.revoke_sub_text_size
                            ToastUtils.showTop(recId)
                        }
                    }
                }
                RevokeType.TEXT_ALGIN_SETTING -> {
                    (data as? RevokeTextFontData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.oldFont
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.revoke_text_alignment)
                        }
                    }
                }
                RevokeType.TEXT_TYPEFACE_SETTING -> {
                    (data as? RevokeTextFontData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.oldFont
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.revoke_text_size_update)
                        }
                    }
                }
                RevokeType.TEXT_REPLACE -> {
                    (data as? RevokeTextReplaceData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.text = it.oldText
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.revoke_replace)
                        }
                    }
                }
                // The saved opacity is written back to the sprite before it is redrawn.
                RevokeType.SETTING_ALPHA -> {
                    (data as? RevokeSettingAlphaData)?.let {
                        it.sprite.outward.opacity = it.oldOpacity
                        updateElement(it.sprite)
                        ToastUtils.showTop(R.string.revoke_alpha_setting)
                    }
                }
                else -> {
                    // A type this listener does not handle shows an error toast, and the entry
                    // stays consumed.
                    ToastUtils.showTop(R.string.revoke_operate_error)
                }
            }
        }
        // Runs even when there was nothing to undo, so the button state and the scene panel always
        // match the cache afterwards.
        editorToolbar.checkRevokeEnable()
        editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
    }

    /**
     * Reapplies the state after the change for the entry that undo most recently took back; like
     * undo, a click during an animation only stops the animation.
     */
    private val unrevokeClickListener = View.OnClickListener {
        if (getEditorLayout()?.cancelAnim() == true) {
            return@OnClickListener
        }
        val scene = SceneEntitySetMgr.mScene
        RevokeCache.unrevoke(scene.sceneId)?.apply {
            when (type) {
                // The scene is updated before setBackground, whose non-user branch only redraws.
                RevokeType.SETTING_BACKGROUND -> {
                    (data as? Background)?.let {
                        SceneEntitySetMgr.mScene.background = it
                        setBackground(it)
                    }
                }
                // The filter is rebuilt from the stored url.
                RevokeType.SETTING_FILTER -> {
                    (data as? String)?.let {
                        val filterLH = FilterLH("", it)
                        SceneEntitySetMgr.mScene.specialEffects = filterLH
                        setFilter(filterLH)
                    }
                }
                RevokeType.CANCEL_FILTER -> {
                    scene.specialEffects = null
                    setFilter(null)
                }
                RevokeType.CANCEL_BACKGROUND -> {
                    scene.background = null
                    setBackground()
                }
                // Redo appends the sprite at the default index -1 instead of a stored position.
                RevokeType.INSERT -> {
                    (data as? Sprite)?.let {
                        addElement(it, clearSelect = true)
                    }
                    ToastUtils.showTop(R.string.unrevoke_add)
                }
                RevokeType.DELETE -> {
                    (data as? RevokeDeteleData)?.let {
                        deleteElement(it.sprite)
                    }
                    ToastUtils.showTop(R.string.unrevoke_delete)
                }
                RevokeType.REPLACE -> {
                    (data as? RevokeReplaceData)?.let {
                        replaceElement(it.oldSprite, it.newSprite)
                    }
                    ToastUtils.showTop(R.string.unrevoke_replace)
                }
                // Redo recomputes the target: type 1 (set bottom) goes back to index 0, and type 0
                // (set top) goes to the scene's current last index.
                RevokeType.SWAP_LAYER -> {
                    (data as? RevokeSwapLayerData)?.let {
                        when (it.type) {
                            1 -> {
                                setLayer(it.sprite, 0)
                                ToastUtils.showTop(R.string.unrevoke_set_bottom)
                            }
                            0 -> {
                                val toLayer = scene.sprites.size - 1
                                setLayer(it.sprite, toLayer)
                                ToastUtils.showTop(R.string.unrevoke_set_top)
                            }
                        }
                    }
                }
                RevokeType.FLIP -> {
                    (data as? RevokeFlipData)?.let {
                        updateElement(it.sprite)
                        ToastUtils.showTop(R.string.unrevoke_flip)
                    }
                }
                // The end snapshot is restored, and the toasts follow the same type mapping as in
                // undo.
                RevokeType.SETTING_INFO -> {
                    (data as? RevokeSettingData)?.let {
                        updateElement(it.sprite, it.endLocalData)
                        val resId = if (it.type == 0) R.string.unrevoke_move else R.string.unrevoke_scale_and_rotate
                        ToastUtils.showTop(resId)
                    }
                }
                // Every font-related redo applies newFont and redraws; the cases differ only in
                // their toasts.
                RevokeType.TEXT_COLOR_SETTING -> {
                    (data as? RevokeTextFontData)?.let {

                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.newFont
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.unrevoke_text_color)
                        }
                    }
                }
                RevokeType.TEXT_SIZE_ADD_SETTING, RevokeType.TEXT_SIZE_SUB_SETTING -> {
                    (data as? RevokeTextFontData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.newFont
                            updateElement(textSprite)
                            val recId = if (RevokeType.TEXT_SIZE_ADD_SETTING == type) R.string.unrevoke_add_text_size else R.string.unrevoke_sub_text_size
                            ToastUtils.showTop(recId)
                        }
                    }
                }
                RevokeType.TEXT_ALGIN_SETTING -> {
                    (data as? RevokeTextFontData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.newFont
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.unrevoke_text_alignment)
                        }
                    }
                }
                RevokeType.TEXT_TYPEFACE_SETTING -> {
                    (data as? RevokeTextFontData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.font = it.newFont
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.unrevoke_text_size_update)
                        }
                    }
                }
                RevokeType.TEXT_REPLACE -> {
                    (data as? RevokeTextReplaceData)?.let {
                        (it.sprite as? TextSprite)?.let { textSprite ->
                            textSprite.text = it.newText
                            updateElement(textSprite)
                            ToastUtils.showTop(R.string.unrevoke_replace)
                        }
                    }
                }
                RevokeType.SETTING_ALPHA -> {
                    (data as? RevokeSettingAlphaData)?.let {
                        it.sprite.outward.opacity = it.newOpacity
                        updateElement(it.sprite)
                        ToastUtils.showTop(R.string.unrevoke_alpha_setting)
                    }
                }
                else -> {
                }
            }
        }
        editorToolbar.checkRevokeEnable()
        editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
    }

    /**
     * Progress is read as a percentage, so 45 becomes opacity 0.45. Only user-driven changes
     * update the sprite, and a single SETTING_ALPHA record is written when the touch ends, not on
     * every step.
     */
    private val alphaSeekBarLister = object : SeekBar.OnSeekBarChangeListener {
        private var lastOpacity = 0f
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
                sprite.outward.opacity = progress / 100.0f
                getEditorLayout()?.notifyElementBySprite(sprite)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
            // The opacity at touch start is the value that undo restores.
            lastOpacity = sprite.outward.opacity
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
            // An exact float comparison; lifting the finger with the same opacity writes no
            // record.
            if (lastOpacity == sprite.outward.opacity) {
                return
            }
            val revokeInfo = RevokeInfo(RevokeType.SETTING_ALPHA, RevokeSettingAlphaData(sprite, lastOpacity, sprite.outward.opacity))
            RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
            RevokeCache.clearUnrevoke()
            editorToolbar.checkRevokeEnable()
            editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
        }
    }

    /**
     * Rotation from the seek bar: a snapshot is taken when the touch starts, the rotation is
     * applied live, and a SETTING_INFO record of type 2 is written when the touch ends.
     */
    private val rotateSeekBarLister = object : SeekBar.OnSeekBarChangeListener {
        var startLocalData: SpriteLocalData? = null
        var endLocalData: SpriteLocalData? = null

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            SceneEntitySetMgr.getCurrentSprite()?.let {
                endLocalData = it.localData.deepCopy()
                if (startLocalData != null && endLocalData != null) {
                    val revokeInfo = RevokeInfo(RevokeType.SETTING_INFO, RevokeSettingData(it, startLocalData!!, endLocalData!!, 2))
                    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
                    RevokeCache.clearUnrevoke()
                }
                editorToolbar.checkRevokeEnable()
                editorFunctionLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // The sprite's midpoint is brought into view before the start snapshot is taken.
            getEditorLayout()?.midPointInView()
            SceneEntitySetMgr.getCurrentSprite()?.let {
                startLocalData = it.localData.deepCopy()
            }
        }

        override fun onProgressChanged(seekBar: SeekBar?, rotate: Int, fromUser: Boolean) {
            // Applies every progress change, including ones set from code, because fromUser is not
            // checked.
            getEditorLayout()?.setRotate(rotate)
        }


    }

    /**
     * The single listener given to FooterBehavior; it passes each state change on to every
     * listener registered here.
     */
    private val stateChange = object : FooterBehavior.OnStateChangeListener {
        override fun stateChange(state: Int) {
            stateChangeListeners.forEach {
                it.stateChange(state)
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so the listener
     * properties declared above are already set when they are handed out here.
     */
    init {
        editorToolbar.apply {
            setOnPreviewClickListener(previewClickListener)
            setOnRevokeClickListener(revokeClickListener)
            setOnUnrevokeClickListener(unrevokeClickListener)
            setOnAlphaSeekBarListener(alphaSeekBarLister)
            setOnRotateSeekBarListener(rotateSeekBarLister)
        }
        editorFunctionLayout.bindEditorProxy(this)
        localUploadHelper.bindEditorProxy(this)
        (footerBehaviorLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.apply {
            if (this is FooterBehavior) {
                setOnStateChangeListener(stateChange)
            }
        }
        editorFunctionLayout.setSupportFragment(fragment.childFragmentManager)
    }

    /**
     * Holds only one deferred action; a new one replaces the old.
     */
    private var callback: (() -> Unit)? = null

    /**
     * 添加回调，如果正在显示其他页面（不是素材库），则将该动作延生到下一次素材库出现时执行
     */
    fun addCallback(callback: () -> Unit) {
        // Overwrites any callback that has not run yet.
        this.callback = callback
    }

    /**
     * 当素材库出现时执行该回调
     */
    fun excelCallback() {
        // Runs the stored callback and keeps it stored, so every later showMaterialLibLayout call
        // runs it again until addCallback replaces it.
        callback?.let {
            this.callback?.invoke()
        }
    }

    fun scrollCanvas(pos: Int, smootScroll: Boolean, isUpdateCanvas: Boolean) {
        fragment.scrollCanvasPos(pos, smootScroll, isUpdateCanvas)
    }

    fun onSceneDataChange() {
        // Requires the fragment's view to exist. The pager is tagged true just before the adapter
        // is told that its data changed.
        fragment.view!!.findViewById<CreativeCanvasViewPager>(R.id.vp_creative_canvas).apply {
            setTag(true)
            fragment.mPagerAdapter.notifyDataSetChanged()
        }
    }

    fun onCanvasPageScroll(index: Int) {
        editorFunctionLayout.scrollSceneToPos(index)
    }

    fun notifySceneMaterialLoad(index: Int) {
        editorFunctionLayout.notifySceneMaterialLoad(index)
    }

    fun onStoreClick() {
        val materialType = editorFunctionLayout.materialType
        // The collection tab opens its own activity; any other material type opens the store for
        // that type and then reinitialises the library fragments. That reinitialisation happens
        // even when the fragment has no activity and nothing was opened.
        if (materialType == ValueOf.ElementFileType.COLLECT.materialType) {
            fragment.activity?.let {
                it.startActivity(Intent(it, MoreCollectActivity::class.java))
            }
        } else {
            fragment.activity?.let {
                gotoMoreMaterial(it, materialType)
            }
            editorFunctionLayout.initAllMaterialFragment()
        }
    }

    fun isInEditView(): Boolean {
        // Both conditions must hold: the panel must be visible and must report that it is showing
        // an edit view.
        return editorFunctionLayout.visibility == View.VISIBLE && editorFunctionLayout.isInEditView()
    }
}
