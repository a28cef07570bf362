/*
 * An Android editing screen for a template video: the current scene is edited in
 * simple_EditorElementLayout, every scene gets a thumbnail in a strip, and a floating toolbar lets
 * the user replace, mute or retype the selected sprite. Scene data lives in the shared
 * SceneEntitySetMgr singleton, and MaterialResCacheMgr loads materials and reports events that
 * drive the loading dialog, the thumbnails and the overlay of replaceable frames. Export saves the
 * template model as JSON, starts RenderingService, follows render progress through RxBus, renders
 * a cover frame and uploads through PublishUploadMgr before opening the share screen. The draft
 * type read from the intent (2 by default, or 1 or 3) decides which buttons show, the editor mode,
 * and whether leaving the screen goes through the presenter's change check and save or update
 * calls.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.os.bundleOf

import com.google.gson.GsonBuilder
import com.jalvetec.business.creation.team.TeamCoopMgr
import com.jalvetec.business.creation.team.TeamDraftContract
import com.jalvetec.business.creation.team.TeamDraftPresenter
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.select
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.CacheEvent
import com.jalvetec.laihuabase.creative.CacheEventData
import com.jalvetec.laihuabase.creative.IMaterialLoadEventCallback
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.calculateOutward
import com.jalvetec.laihuabase.creative.editor.EditorListener
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.model.isVideo
import com.jalvetec.laihuabase.render.RenderingService
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.rxbus2.event.RenderUpdateEvent
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.dp2px
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creation.team.TeamDraftUpdateDialog
import com.jalvetec.standard.ui.creative.PreviewActivity
import com.jalvetec.standard.ui.creative.PublishUploadMgr
import com.jalvetec.standard.ui.creative.VideoShareActivity
import com.jalvetec.standard.ui.creative.photoframe.PhotoFrameEditActivity
import com.jalvetec.standard.ui.creative.publish.PublishProgressDialog
import com.jalvetec.standard.ui.creative.text.CreativeAddTextFragment
import com.jalvetec.standard.ui.creative.text.changeAddText
import com.jalvetec.standard.ui.creative.util.uploadHandleData
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.utils.SensitiveWordMgr
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.Observable

import java.util.UUID

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_simple_creative.*
import kotlinx.android.synthetic.main.item_simple_creative_scene_thumb1.view.*

import org.json.JSONException
import org.json.JSONObject

class SimpleCreativeActivity: BaseActivity<TeamDraftPresenter>(), TeamDraftContract.ITeamDraftView, View.OnClickListener, CreativeAddTextFragment.OnTextChangeListener {

    companion object {
        /**
         * Set true in init and false in onDestroy, so it is true only while an instance is between
         * those two calls.
         */
        var IS_LIVE = false
    }

    /**
     * Index of the highlighted thumbnail; it is changed together with
     * SceneEntitySetMgr.setCurrentScene, and notifyItemChange compares against it.
     */
    var mCurrSceneIndex = 0
    lateinit var mSensitiveWordMgr: SensitiveWordMgr
    /**
     * Stored by tryUploadVideo so that the share screen can read it after a successful upload and
     * a retry can reuse it after a failed one.
     */
    internal var mExportData: PublishUploadMgr.ExportData? = null
    /**
     * Highest progress value shown so far; render updates below it are ignored so the bar never
     * moves backwards.
     */
    private var mProgress = 0
    /**
     * Request code for PhotoFrameEditActivity; onActivityResult handles it next to the gallery
     * codes 189 and 190.
     */
    private val CHOOSE_REQUEST_FRAME = 1112
    private var mProgressDialog: PublishProgressDialog? = null
    private val mUploadMgr = PublishUploadMgr(this, supportFragmentManager)
    internal var mResProgressDialog: ProgressDialog? = null
    /**
     * Music toggle state; it starts true, which matches init enabling every background sound.
     */
    private var enableSound = true

    override fun init(savedInstanceState: Bundle?) {
        IS_LIVE = true
        mPresenter = TeamDraftPresenter(this)
        intent?.let {
            it.extras?.let {
                // Missing keys fall back to an empty id and type 2, the same values the fields
                // start with, so an intent without extras behaves as type 2.
                mTeamDraftUpdateId = it.getString("team_draft_update_id", "")
                mSimpleDraftType = it.getInt("simple_draft_type", 2)
                mWebProjectId = it.getString("web_project_id", "")
            }
        }
        // Type 2 shows preview, music, export and the deadline view; types 1 and 3 show only
        // tvSaveUpdate, labelled by type, and any other type gives it an empty label.
        setVisible(iv_simple_previews, mSimpleDraftType == 2)
        setVisible(iv_simple_music, mSimpleDraftType == 2)
        setVisible(btn_simple_export, mSimpleDraftType == 2)
        setVisible(deadLine, mSimpleDraftType == 2)
        setVisible(tvSaveUpdate, mSimpleDraftType != 2)
        tvSaveUpdate.text = when (mSimpleDraftType) {
            1 -> getS(R.string.save_syn)
            3 -> getS(R.string.update)
            else -> ""
        }
        initTeamDraft()
        tvSaveUpdate.setOnClickListener(this)
        iv_simple_close.setOnClickListener(this)
        iv_simple_music.setOnClickListener(this)
        iv_simple_previews.setOnClickListener(this)
        btn_simple_export.setOnClickListener(this)
        btn_revise.setOnClickListener(this)
        btn_mute.setOnClickListener(this)
        btn_text_replace.setOnClickListener(this)
        btn_simple_export.round(5f, Color.parseColor("#d20000"))
        simple_EditorElementLayout.addEditorListener(editorListener)
        // Type 2 puts the editor in mode 0 and every other type in mode 3.
        if (mSimpleDraftType == 2){
            simple_EditorElementLayout.setMode(0)
        }else{
            simple_EditorElementLayout.setMode(3)
        }
        // Runs on this thread's looper after 150 ms, so the editor refresh, the material load and
        // the thumbnail strip all start after init has returned.
        Handler().postDelayed({
            updateCreative()
            asyncLoadMaterial()
            initThumbnialList()
        }, 150)
        // Enables all background sounds on entry so the model agrees with enableSound starting as
        // true and with the selected music icon.
        SceneEntitySetMgr.mTemplateModel.sound?.forEach {
            if (it.type == ValueOf.SoundType.background){
                it.isEnableSound = true
            }
        }
        iv_simple_music.isSelected = enableSound
        editor_toolbar.round(19f, Color.WHITE)
        ic_mute.select(R.drawable.ic_sound_normal,R.drawable.ic_sound_mute)
    }

    /**
     * A fresh dialog is built on each call; its cancel button is hidden, so only the SceneStart
     * and GlobalEnd events show and dismiss it.
     */
    private fun initResourceLoadDialog(){
        mResProgressDialog = ProgressDialog(this).apply {
            setTipsText("正在加载资源")
        }
        mResProgressDialog?.setCancelBtnShow(false)
    }

    internal var mTeamDraftUpdateId = ""

    internal var mSimpleDraftType = 2

    private var mWebProjectId = ""

    private fun initTeamDraft() {
        // Only type 3 starts the heartbeat; its answer comes back through onTeamDraftHeartBeat.
        if (mSimpleDraftType == 3) {
            mPresenter.loadTeamHeartBeat(mTeamDraftUpdateId)
        }
    }

    /**
     * The callback is registered before prepare and the load of scene 0 starts, so no event from
     * that first load is missed.
     */
    private fun asyncLoadMaterial() {
        initResourceLoadDialog()
        MaterialResCacheMgr.instance.addEventCallback(mMaterialLoadEvent)
        MaterialResCacheMgr.instance.prepare()
        MaterialResCacheMgr.instance.startLoadResource(0)
    }

    /**
     * Receives loading events from MaterialResCacheMgr and passes them on to the dialog, the
     * editor and the cached thumbnails.
     */
    val mMaterialLoadEvent = object : IMaterialLoadEventCallback {

        override fun onProgress(progress: Int) {
            mResProgressDialog?.setProgress(progress)
        }

        override fun onEvent(event: CacheEvent, data: CacheEventData) {
            val layout = simple_EditorElementLayout
            when (event) {
                // When global loading ends the dialog closes, and the replaceable frames are
                // outlined only if the whole template's material has loaded.
                CacheEvent.GlobalEnd -> {
                    mResProgressDialog?.dismiss()
                    if (MaterialResCacheMgr.instance.isTemplateMaterialResLoad()) {
                        showCanReplacePhotoFrames()
                    }
                }
                // A per-item start tells the editor that the URL is downloading, and a per-item
                // end asks it to load that URL's resource.
                CacheEvent.ItemStartCache -> data.url?.let { layout?.notifyStartDownMaterial(it) }
                CacheEvent.ItemEndCache -> data.url?.let { layout?.tryLoadMaterialResource(it) }
                CacheEvent.SceneStart -> {
                    // Index -1 or the current scene shows the blocking dialog; loads for other
                    // scenes run without it.
                    if (data.sceneIndex == -1 || data.sceneIndex == SceneEntitySetMgr.mCurrSceneIndex) {
                        mResProgressDialog?.show()
                    }
                }
                CacheEvent.SceneEnd -> {
                    JalvetecLogger.d("SceneEnd " + data.sceneIndex + ",contain? " + (viewCaches.indexOfKey(data.sceneIndex) >= 0))
                    // Only a thumbnail that has already been built is redrawn; a thumbnail built
                    // later checks the loaded state itself in buildItem.
                    if (viewCaches.indexOfKey(data.sceneIndex) >= 0) {
                        val view = viewCaches.get(data.sceneIndex)
                        loaderScene(data.sceneIndex, view)
                    }
                    // The editor is refreshed only when the finished scene is the one being
                    // edited.
                    if (SceneEntitySetMgr.mCurrSceneIndex == data.sceneIndex) {
                        layout?.notifyDataChange()
                    }
                }
            }
        }

    }

    /**
     * Collects the replaceable photo-frame and text sprites of the current scene, maps each
     * viewbox through its matrix to screen corners and gives those outlines to photoFramesView.
     */
    private fun showCanReplacePhotoFrames() {
        val clickableFrames = ArrayList<FloatArray>()

        //所更换的相框
        val canReplaces = ArrayList<Sprite>()
        SceneEntitySetMgr.mScene.sprites.forEach {
            if (it.canReplace) {
                if (it is PhotoFrameSprite || it is TextSprite) {
                    canReplaces.add(it)
                }
            }
        }

        for (sprite in canReplaces) {
            val viewbox = sprite.localData.viewbox
            val matrix = sprite.localData.matrix
            val points = simple_EditorElementLayout.transformVertexs(matrix, viewbox)
            // Copies only the first eight values, that is four x,y corner pairs, from the
            // transformed points.
            val matrixVertexs = floatArrayOf(points[0], points[1], points[2], points[3], points[4], points[5], points[6], points[7])
            clickableFrames.add(matrixVertexs)
        }
        photoFramesView.setFrames(clickableFrames)
    }

    /**
     * Thumbnail views keyed by scene index; buildItem fills it, and SceneEnd events and edits in
     * this editor look up the view to redraw there.
     */
    private val viewCaches = SparseArray<View>()
    /**
     * Builds one thumbnail per scene in order and appends it to the container; a second call would
     * append duplicates and replace the entries in viewCaches.
     */
    fun initThumbnialList() {
        SceneEntitySetMgr.mTemplateModel.scenes.forEachIndexed { pos, scene ->
            val itemView = buildItem(pos, scene)
            val lp = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            container.addView(itemView, lp)
        }
    }

    private fun buildItem(pos: Int, scene: Scene): View {
        val itemView = LayoutInflater.from(this).inflate(R.layout.item_simple_creative_scene_thumb1, null, false)
        val lp = itemView.sw_simple_creative_scenes.layoutParams as FrameLayout.LayoutParams
        // Vertical templates get a 50x90 dp thumbnail, all others 90x50 dp; loaderScene uses the
        // same sizes when drawing.
        if (SceneEntitySetMgr.isVertical()) {
            lp.width = ViewUtils.dip2px(50f)
            lp.height = ViewUtils.dip2px(90f)
        } else {
            lp.width = ViewUtils.dip2px(90f)
            lp.height = ViewUtils.dip2px(50f)
        }
        // Draws at once if the scene has loaded, otherwise shows the spinner until a SceneEnd
        // event calls loaderScene again through viewCaches.
        loaderScene(pos, itemView)
        notifyItemChange(pos, itemView)
        viewCaches.put(pos, itemView)
        // Clears the selection, switches the shared current scene, starts loading that scene's
        // materials, refreshes the editor and restyles the new and the old thumbnail.
        itemView.setOnClickListener {
            simple_EditorElementLayout.cancelSelected()
            // Captured before mCurrSceneIndex is overwritten so that the old thumbnail can lose
            // its highlight.
            val preIndex = mCurrSceneIndex
            SceneEntitySetMgr.setCurrentScene(pos)
            mCurrSceneIndex = pos
            MaterialResCacheMgr.instance.startLoadResource(mCurrSceneIndex)
            updateCreative()
            notifyItemChange(mCurrSceneIndex, it)
            notifyItemChange(preIndex, viewCaches.get(preIndex))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return itemView
    }

    private val sceneLoader = SceneLoader()
    /**
     * Shows the spinner while the scene's material is not loaded; once it is loaded, sceneLoader
     * draws the scene at thumbnail size over its time range (first to second).
     */
    private fun loaderScene(pos: Int, item: View) {
        val scene = SceneEntitySetMgr.mTemplateModel.scenes[pos]
        val isLoaded = MaterialResCacheMgr.instance.isSceneMaterialResLoad(pos)
        JalvetecLogger.d("场景${pos}是否加载完毕？$isLoaded")
        setVisible(item.pg_creative_scene_thumb_loading, !isLoaded)
        item.sw_simple_creative_scenes.tag = pos
        if (isLoaded) {
            val width: Int
            val height: Int
            if (SceneEntitySetMgr.isVertical()) {
                width = ViewUtils.dip2px(50f)
                height = ViewUtils.dip2px(90f)
            } else {
                width = ViewUtils.dip2px(90f)
                height = ViewUtils.dip2px(50f)
            }
            val resolution = SceneEntitySetMgr.mTemplateModel.resolution
            val timeRange = SceneEntitySetMgr.getSceneTimeRange(pos)
            sceneLoader.showScene(item.sw_simple_creative_scenes, pos, scene, width, height, resolution, timeRange.first, timeRange.second)
        }
    }

    /**
     * Hides the toolbar because a selection it pointed at is no longer valid after the editor
     * reloads its data.
     */
    fun updateCreative() {
        simple_EditorElementLayout.notifyDataChange()
        setVisible(editor_toolbar, false)
    }

    // The selected scene thumbnail is highlighted and shown at full size
    private fun notifyItemChange(pos: Int, item: View) {
        if (pos == mCurrSceneIndex) {
            item.item.setBackgroundResource(R.drawable.bg_simple_creative_scene_select)
            item.item.scaleX = 1f
            item.item.scaleY = 1f
        } else {
            // Unselected thumbnails have no background and are scaled to 95%.
            item.item.setBackgroundResource(0)
            item.item.scaleX = 0.95f
            item.item.scaleY = 0.95f
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.iv_simple_close -> onBackPressed()
                R.id.tvSaveUpdate -> {
                    // Type 3 asks the presenter for an update with isUpdate = 1 and type 1 saves
                    // and syncs the web draft; the answers arrive in onTeamDraftUpdate and
                    // onWebDraftSaveSyn. Any other type just finishes.
                    when (mSimpleDraftType) {
                        3 -> {
                            showLoadingDialog()
                            mPresenter.loadTeamDraftUpdate(mTeamDraftUpdateId, isUpdate = 1)
                        }
                        1 -> {
                            showLoadingDialog()
                            mPresenter.loadWebDraftSaveSyn(mWebProjectId)
                        }
                        else -> {
                            finish()
                        }
                    }
                }
                // Export and preview go ahead only after all template material has loaded;
                // otherwise handleGlobalClick starts loading and replays this click once GlobalEnd
                // reports that everything has loaded.
                R.id.btn_simple_export -> {
                    if (MaterialResCacheMgr.instance.isTemplateMaterialResLoad()) {
                        postWork()
                    } else {
                        handleGlobalClick(it)
                    }
                }
                R.id.iv_simple_music -> {
                    handleMusicClick(it as ImageView)
                }
                R.id.iv_simple_previews -> {
                    if (MaterialResCacheMgr.instance.isTemplateMaterialResLoad()) {
                        PreviewActivity.globalPreview(this)
                    } else {
                        handleGlobalClick(it)
                    }
                }
                // A photo frame with video content opens the frame editor with params type 0, and
                // an empty or image frame opens it with type 1; image and video sprites open the
                // gallery for their own media type.
                R.id.btn_revise -> {
                    val activeSprite = SceneEntitySetMgr.getCurrentSprite()
                    if (activeSprite is PhotoFrameSprite) {
                        if (activeSprite.fillContent == null) {
                            startPhotoFrameEditActivity(1, mSimpleDraftType, CHOOSE_REQUEST_FRAME)
                        } else if (activeSprite.fillContent.isVideo()) {
                            startPhotoFrameEditActivity(0, mSimpleDraftType, CHOOSE_REQUEST_FRAME)
                        } else {
                            startPhotoFrameEditActivity(1, mSimpleDraftType, CHOOSE_REQUEST_FRAME)
                        }
                    } else if (activeSprite is ImageSprite || activeSprite is VideoSprite) {
                        openGallery(activeSprite is VideoSprite)
                    }
                }
                // Flips the mute flag of the selected video content. isMute is true only when the
                // flip lands on muted, and the label and top-centre toast (60 dp down) follow it.
                R.id.btn_mute -> {
                    val activeSprite = SceneEntitySetMgr.getCurrentSprite()
                    var isMute = false
                    if (activeSprite is PhotoFrameSprite) {
                        if (activeSprite.fillContent.isVideo()) {
                            activeSprite.fillContent!!.isMute = !activeSprite.fillContent!!.isMute
                            ic_mute.isSelected = activeSprite.fillContent!!.isMute
                            isMute = activeSprite.fillContent!!.isMute
                        }
                    } else if (activeSprite is VideoSprite) {
                        activeSprite.isMute = !activeSprite.isMute
                        ic_mute.isSelected = activeSprite.isMute
                        isMute = activeSprite.isMute
                    }

                    if (isMute) {
                        tv_sound.text = Utils.getApplication().resources.getString(R.string.mute)
                        val offsetY = dip2px(60f)
                        Toast.makeText(Utils.getApplication(), Utils.getApplication().resources.getString(R.string.close_original_voice), Toast.LENGTH_SHORT).apply {
                            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, offsetY)
                        }.show()
                    } else if (activeSprite is PhotoFrameSprite || activeSprite is VideoSprite) {
                        tv_sound.text = Utils.getApplication().resources.getString(R.string.original_voice)
                        val offsetY = dip2px(60f)
                        Toast.makeText(Utils.getApplication(), Utils.getApplication().resources.getString(R.string.open_original_voice), Toast.LENGTH_SHORT).apply {
                            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, offsetY)
                        }.show()
                    }

                }
                // Opens the text editor with type 2; the edited sprite comes back through
                // onTextChange.
                R.id.btn_text_replace -> {
                    val activeSprite = SceneEntitySetMgr.getCurrentSprite()
                    if (activeSprite is TextSprite) {
                        changeAddText(this, activeSprite, 2)
                    }
                }
            }
        }
        // Tracking runs for every click, outside the null check on the view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Passes the params type and draft type as extras; the result comes back under
     * CHOOSE_REQUEST_FRAME.
     */
    private fun startPhotoFrameEditActivity(paramsType: Int, simpleDraftType: Int, requestCode: Int) {
        val intent = Intent(this, PhotoFrameEditActivity::class.java)
        intent.putExtras(bundleOf("params_type_key" to paramsType, "simple_draft_type" to simpleDraftType))
        startActivityForResult(intent, requestCode)
    }

    /**
     * At most one pending replay callback is held; each handleGlobalClick call replaces it.
     */
    private var mPendingGlobalCallback: IMaterialLoadEventCallback? = null

    /**
     * The previous callback is unregistered first, so repeated taps before loading ends replay
     * only the latest click.
     */
    private fun handleGlobalClick(view: View) {
        mPendingGlobalCallback?.let { MaterialResCacheMgr.instance.removeEventCallback(it) }
        mPendingGlobalCallback = object : IMaterialLoadEventCallback {
            override fun onEvent(event: CacheEvent, data: CacheEventData) {
                // The callback removes itself, clears the field only if it is still the registered
                // one, and then calls onClick again, which now finds the material loaded and
                // proceeds.
                if (event == CacheEvent.GlobalEnd && MaterialResCacheMgr.instance.isTemplateMaterialResLoad()) {
                    MaterialResCacheMgr.instance.removeEventCallback(this)
                    if (mPendingGlobalCallback === this) {
                        mPendingGlobalCallback = null
                    }
                    onClick(view)
                }
            }
        }
        mPendingGlobalCallback?.let { MaterialResCacheMgr.instance.addEventCallback(it) }
        MaterialResCacheMgr.instance.startLoadResource()
    }

    /**
     * Types 1 and 3 ask the presenter whether the draft has changed, and onTeamDraftChange decides
     * whether to leave; type 2 goes back at once.
     */
    override fun onBackPressed() {
        if (mSimpleDraftType == 3 || mSimpleDraftType == 1) {
            mPresenter.loadTeamDraftChange()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A changed draft first asks for confirmation, and cancel does nothing. On confirm, or at once
     * when nothing changed, type 3 saves with isSave = 1 and finishes in onTeamDraftUpdate, while
     * other types finish directly.
     */
    override fun onTeamDraftChange(change: Boolean) {
        if (change) {
            getDialogInstance(getS(R.string.cancel), getS(R.string.confirm), getS(R.string.confirm_exit_and_you_changed_content_do_not_save), false).apply {
                setCancelable(false)
                callback({}, {
                    if (mSimpleDraftType == 3) {
                        showLoadingDialog()
                        mPresenter.loadTeamDraftUpdate(mTeamDraftUpdateId, isSave = 1)
                    }else{
                        finish()
                    }
                })
            }.show(supportFragmentManager, TAG)
        }else {
            if (mSimpleDraftType == 3) {
                showLoadingDialog()
                mPresenter.loadTeamDraftUpdate(mTeamDraftUpdateId, isSave = 1)
            }else{
                finish()
            }
        }
    }

    /**
     * Toggles background music with an icon and toast, applies the flag to every background sound,
     * and unmutes every video sprite and video frame content in all scenes, so per-sprite mute
     * choices are cleared on each toggle.
     */
    private fun handleMusicClick(view: ImageView) {
        enableSound = !enableSound
        view.isSelected = enableSound
        if (!enableSound) {
            val offsetY = dip2px(60f)
            view.setImageResource(R.drawable.icon_simple_music_off)
            Toast.makeText(Utils.getApplication(), Utils.getApplication().resources.getString(R.string.close_music), Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, offsetY)
            }.show()
        } else {
            val offsetY = dip2px(60f)
            view.setImageResource(R.drawable.icon_simple_music_on)
            Toast.makeText(Utils.getApplication(), Utils.getApplication().resources.getString(R.string.open_music), Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, offsetY)
            }.show()
        }
        SceneEntitySetMgr.mTemplateModel.sound?.forEach {
            if (it.type == ValueOf.SoundType.background){
                it.isEnableSound = enableSound
            }
        }
        SceneEntitySetMgr.mTemplateModel.scenes.forEach {
            it.sprites.forEach {
                if (it is PhotoFrameSprite) {
                    if (it.fillContent.isVideo()) {
                        it.fillContent!!.isMute = false
                    }
                } else if (it is VideoSprite) {
                    it.isMute = false
                }
            }
        }
    }

    private fun postWork() {
        var username = "我"
        AccountMgr.getAccountInfo()?.let {
            if (!it.nickname.isNullOrEmpty()) {
                username = it.nickname!!
            }
        }
        // Prefixes the title with the nickname, or the default name, unless it already starts with
        // it: nickname "Ann" and title "Trip" give "Ann的Trip", and a retry leaves it unchanged.
        if (!SceneEntitySetMgr.mTemplateModel.title.startsWith(username)) {
            SceneEntitySetMgr.mTemplateModel.title = "$username的${SceneEntitySetMgr.mTemplateModel.title}"
        }

        // Created lazily on first export; onDestroy disposes it only if it was created.
        if (!this::mSensitiveWordMgr.isInitialized) {
            mSensitiveWordMgr = SensitiveWordMgr()
        }
        val templateTextString = SceneEntitySetMgr.getTemplateTextString()
        val manager = supportFragmentManager
        // Rendering starts only when the check reports no sensitive word; otherwise nothing else
        // happens.
        mSensitiveWordMgr.sensitiveCheck(manager, templateTextString) { isSensitiveWord ->
            if (!isSensitiveWord) {
                handlePostWork()
            }
        }
    }

    private fun handlePostWork() {
        // calculateOutward runs on the model before it is serialised; Gson is told to write NaN
        // and infinite floats instead of throwing on them.
        calculateOutward(SceneEntitySetMgr.mTemplateModel)
        val json = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(SceneEntitySetMgr.mTemplateModel)
        // The JSON is saved to a cache path keyed by the template id, and only that path is passed
        // to RenderingService.
        val filePath = CacheMgr.getFileLocalFilePath(SceneEntitySetMgr.mTemplateModel.id, "json", false)
        JalvetecLogger.d("save json to $filePath result " + FileTools.saveToFile(json, filePath))
        val intent = Intent(this, RenderingService::class.java)
        intent.apply {
            putExtra("jsonPath", filePath)
            putExtra("title", SceneEntitySetMgr.mTemplateModel.title)
            //是否是会员
            val isVip = VIPMgr.instance.isVIP(AccountUtils.getUserId())
            putExtra("removeWaterMark", isVip)
            val nickname = AccountMgr.userInfo.nickname
            if (nickname != null) {
                putExtra("username", nickname)
            }
        }
        // Progress then arrives as RenderUpdateEvent through onRenderProgressUpdate.
        startService(intent)
        showProgressDialog()
    }

    private fun initPublishProgressDialog() {
        // One dialog instance is reused until an upload succeeds or the user cancels, both of
        // which set the field back to null.
        if (mProgressDialog == null) {
            mProgressDialog = PublishProgressDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("isShowChat", true)
                }
                hideSystemUI(true)
            }
        }
    }

    private fun showProgressDialog() {
        try {
            initPublishProgressDialog()
            mProgressDialog?.apply {
                // Each render starts again from 0; a dialog that is already added only updates its
                // status instead of being shown a second time.
                mProgress = 0
                if (isVisible || isAdded) {
                    showProgressStatus(mProgress)
                } else {
                    show(supportFragmentManager, TAG)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenderProgressUpdate(e: RenderUpdateEvent) {
        JalvetecLogger.d("onRenderProgressUpdate isFinish = " + e.isFinish)
        // Finishing with renderRes true renders a cover, then builds ExportData with a new UUID,
        // the render bundle's title, duration, JSON and video path plus the cover path, and
        // uploads it; a false result, or an error while making the cover, shows the export
        // failure.
        if (e.isFinish) {
            e.bundle?.let { bundle ->
                val renderRes = bundle.getBoolean("renderRes")
                if (renderRes) {
                    Observable.fromCallable {
                        getCoverPath(SceneEntitySetMgr.mTemplateModel.id)
                    }.schedule().subscribe({
                        val id = UUID.randomUUID().toString()
                        val title = bundle.getString("title")!!
                        val duration = bundle.getInt("videoDuration")
                        val templateJson = bundle.getString("TemplateJson")!!
                        val videoPath = bundle.getString("videoFilePath")!!
                        val config = PublishUploadMgr.ConfigData(false, isSavePhoto = false, towPlatform = false, share2WX = true, back2CloudList = false)
                        val exportData = PublishUploadMgr.ExportData(id, title, duration, templateJson, it, null, videoPath, null, null, config)
                        tryShowProgressDialog()
                        tryUploadVideo(exportData)
                    }, {
                        it.printStackTrace()
                        showExportFailure()
                    })
                } else {
                    showExportFailure()
                }
            }
        } else {
            // Render progress fills only 90% of the bar: 50 shows as 45, and tryShowProgressDialog
            // continues from 90 for the upload.
            val progress = (e.progress * 0.9f).toInt()
            if (mProgress > progress) return
            mProgress = progress
            mProgressDialog?.setProgress(progress)
        }
    }

    @Subscribe(code = 1792)
    fun simpleEditNeedExit(){
        mPresenter.loadCancelTeamHeartBeat()
    }

    /**
     * Keeps the data for retry and sharing, then binds progress and completion callbacks; a
     * non-null result counts as success and null as failure.
     */
    private fun tryUploadVideo(exportData: PublishUploadMgr.ExportData) {
        mExportData = exportData // 保存导出的视频信息
        tryShowProgressDialog()
        mUploadMgr.apply {
            bindCallback({
                mProgressDialog?.setProgress(it)
            }, {
                it?.let {
                    showUploadSuccess()
                } ?: showUploadFailure()
            }, SimpleCreativeActivityExportDataIgnorer)
            uploadVideo(exportData)
        }
    }

    private fun tryShowProgressDialog() {
        try {
            initPublishProgressDialog()
            mProgressDialog?.apply {
                // A dialog that is already showing jumps to 90 where the render part ends;
                // otherwise it is shown fresh from 0.
                if (isVisible || isAdded) {
                    mProgress = 90
                    showProgressStatus(mProgress)
                } else {
                    mProgress = 0
                    show(supportFragmentManager, TAG)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Renders the frame in the middle, round(duration × 0.5), so 301 frames give index 151, into a
     * transparent bitmap at template resolution; blockingGet waits for preload to finish.
     */
    private fun getCoverPath(id: String): String {
        val coverPath = StorageConstants.getWorkVideoCoverPath(id)
        val coverBitmap = ImageUtils.createTransparentBitmap(SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(), SceneEntitySetMgr.mTemplateModel.resolution.height.toInt())
        val canvas = Canvas(coverBitmap)
        val renderer = GlobalRenderer(SceneEntitySetMgr.mTemplateModel)
        val frameIndex = (renderer.duration * 0.5f).roundToInt()
        renderer.preLoad(frameIndex, true).blockingGet()
        renderer.render(frameIndex, canvas)
        // The bitmap is saved only if it is valid, but the path is returned either way, so it may
        // point to no file.
        if (ImageUtils.isValidateBitmap(coverBitmap)) {
            FileTools.saveToFile(coverBitmap, coverPath)
        }
        return coverPath
    }

    /**
     * Dismisses and drops the dialog, notifies the app that the user's videos changed, and opens
     * the share screen with the stored export data.
     */
    private fun showUploadSuccess() {
        mProgressDialog?.dismissAllowingStateLoss()
        mProgressDialog = null
        Injection.getAppInject().notifyMineVideoUpdate()
        mExportData?.let {
            val pairs = arrayOf(
                    "videoUrl" to it.videoUrl,
                    "videoPath" to it.videoPath,
                    "videoTitle" to it.title,
                    "videoId" to it.videoId,
                    "thumbnailPath" to it.coverUrl,
                    "id" to it.id,
                    "saveGallery" to false,
                    "view_from" to "simple_creative"
            )
            val intent = Intent(this, VideoShareActivity::class.java)
            intent.putExtras(bundleOf(*pairs))
            startActivity(intent)
        }
    }

    /**
     * Retry runs postWork again (the title check stops a second prefix); cancel sends RxBus code
     * 1537 and drops the dialog.
     */
    fun showExportFailure() {
        ToastUtils.show(R.string.publish_export_failed)
        mProgressDialog?.showFailStatus({
            postWork()
        }, {
            RxBus.getDefault().send(1537)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        })
    }

    /**
     * Retry uploads the stored export data again without rendering again.
     */
    private fun showUploadFailure() {
        ToastUtils.show(R.string.upload_video_failure)
        mProgressDialog?.showUploadStatus({
            mExportData?.let {
                tryUploadVideo(it)
            }
        }, {
            RxBus.getDefault().send(1537)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        })
    }

    /**
     * Videos come back under request code 190 and images under 189, compressed up to 512 KB and to
     * a size relative to the screen; onActivityResult matches these codes.
     */
    fun openGallery(isVideo: Boolean) {
        if (isVideo) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo(), mSimpleDraftType)
                    .isShowCamera(false)
                    .notChooseVideoSecond(20)
                    .forResult(190)
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage(), mSimpleDraftType)
                    .isGif(true)
                    .compress(true)
                    .previewGif(true)
                    .compressGrade(4)
                    .compressMaxKB(512)
                    .isShowOverRotate(true)
                    .compressWH(ViewUtils.computeDistanceWithPhoneWidth(2, 1), ViewUtils.computeDistanceWithPhoneHeight(2, 1))
                    .forResult(189)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. Each branch updates the editor element, clears the selection,
        // hides the toolbar and redraws the current thumbnail.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CHOOSE_REQUEST_FRAME ->{
                    SceneEntitySetMgr.getCurrentSprite()?.let {
                        if (it is PhotoFrameSprite && it.fillContent.isVideo()) {
                            val contentFilePath = CacheMgr.getFileLocalFilePath(it.fillContent!!.url)
                            // A new video in a photo frame recalculates the scene duration from
                            // that video's length so the scene fits the clip.
                            val duration = VideoDemuxer.create(contentFilePath).getDuration() / 1000000
                            SceneEntitySetMgr.calculateSceneDurationByVideoDuration(it, duration, SceneEntitySetMgr.mScene)
                        }
                        simple_EditorElementLayout.updateElement(it)
                        simple_EditorElementLayout.cancelSelected()
                        setVisible(editor_toolbar,false)
                        val view = viewCaches.get(mCurrSceneIndex)
                        loaderScene(mCurrSceneIndex, view)
                    }
                }
                190 -> {
                    // The disposable returned by uploadHandleData, when not null, is handed to the
                    // presenter's addDisposable.
                    uploadHandleData(data,{path->
                        SceneEntitySetMgr.getCurrentSprite()?.let { sprite ->
                            if (sprite is VideoSprite) {
                                sprite.url = path
                                val sourceVideoPath = CacheMgr.getFileLocalFilePath(sprite.url)
                                val duration = VideoDemuxer.create(sourceVideoPath).getDuration() / 1000000
                                SceneEntitySetMgr.calculateSceneDurationByVideoDuration(sprite, duration, SceneEntitySetMgr.mScene)
                            }
                            simple_EditorElementLayout.updateElement(sprite)
                            simple_EditorElementLayout.cancelSelected()
                            setVisible(editor_toolbar,false)
                            val view = viewCaches.get(mCurrSceneIndex)
                            loaderScene(mCurrSceneIndex, view)
                        }
                    }, SimpleCreativeActivityVideoReplaceErrorHandler)?.let {
                        mPresenter.addDisposable(it)
                    }
                }
                189 -> {
                    uploadHandleData(data,{path->
                        SceneEntitySetMgr.getCurrentSprite()?.let { sprite ->
                            sprite.url = path
                            simple_EditorElementLayout.updateElement(sprite)
                            simple_EditorElementLayout.cancelSelected()
                            setVisible(editor_toolbar,false)
                            val view = viewCaches.get(mCurrSceneIndex)
                            loaderScene(mCurrSceneIndex, view)
                        }
                    }, SimpleCreativeActivityImageReplaceErrorHandler)?.let { mPresenter.addDisposable(it) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the material cache, the overlay's handler callbacks, the thumbnail loader,
        // TeamCoopMgr and upload work; the sensitive-word manager is disposed only if it was
        // created.
        IS_LIVE = false
        MaterialResCacheMgr.instance.release()
        photoFramesView.removeHandlerCallback()
        sceneLoader.release()
        TeamCoopMgr.release()
        mUploadMgr.disposed()
        if (this::mSensitiveWordMgr.isInitialized) {
            mSensitiveWordMgr.disposable()
        }
    }

    /**
     * Shows the toolbar only for photo-frame, text, image and video sprites, sets which buttons
     * appear and places the toolbar centred under the sprite's lower edge.
     */
    private val editorListener = object : EditorListener{

        override fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean) {
            var isPhotoFrameSprite = sprite is PhotoFrameSprite
            if (isPhotoFrameSprite || sprite is TextSprite || sprite is ImageSprite || sprite is VideoSprite) {
                // Mute is hidden by default and shown again only for video content.
                setVisible(btn_mute,false)
                //计算以CardView的中心和图层上底的中心对齐
                val viewbox = sprite.localData.viewbox
                val matrix = sprite.localData.matrix
                val points = simple_EditorElementLayout.transformVertexs(matrix, viewbox)
                // Midpoint of the third and fourth corners: corners (100,300) and (200,300) give
                // (150,300), and a 38 dp toolbar is then shifted left by 19 dp worth of pixels.
                val centerX = (points[4]+points[6])/2.0f
                val centerY = (points[5]+points[7])/2.0f
                System.out.println("centerX = $centerX centerY = $centerY")
                setVisible(editor_toolbar,true)
                var cardViewWidth = 0
                if (isPhotoFrameSprite) {
                    setVisible(btn_text_replace,false)
                    setVisible(btn_revise,true)
                    val fillContent = (sprite as PhotoFrameSprite).fillContent
                    if (fillContent!=null) {
                        setVisible(btn_mute,fillContent.isVideo())
                    }
                    if (sprite.fillContent.isVideo()) {
                        ic_mute.isSelected = sprite.fillContent!!.isMute
                        if (sprite.fillContent!!.isMute) {
                            tv_sound.text = Utils.getApplication().resources.getString(R.string.mute)
                        } else {
                            tv_sound.text = Utils.getApplication().resources.getString(R.string.original_voice)
                        }
                        // Toolbars with the mute button are 68 dp wide and the others 38 dp; the
                        // width is used only to centre the toolbar.
                        cardViewWidth = dip2px(68f)
                    }else{
                        cardViewWidth = dip2px(38f)
                    }
                }else if (sprite is TextSprite) {
                    setVisible(btn_text_replace,true)
                    setVisible(btn_revise,false)
                    cardViewWidth = dip2px(38f)
                }else if (sprite is VideoSprite || sprite is ImageSprite) {
                    setVisible(btn_text_replace,false)
                    setVisible(btn_revise,true)
                    setVisible(btn_mute,false)
                    if (sprite is VideoSprite) {
                        setVisible(btn_mute,true)
                        ic_mute.isSelected = sprite.isMute
                        if (sprite.isMute) {
                            tv_sound.text = Utils.getApplication().resources.getString(R.string.mute)
                        } else {
                            tv_sound.text = Utils.getApplication().resources.getString(R.string.original_voice)
                        }
                        cardViewWidth = dip2px(68f)
                    }else{
                        cardViewWidth = dip2px(38f)
                    }
                }
                // Type 3 never shows the mute button, whatever the sprite.
                if (mSimpleDraftType==3){
                    setVisible(btn_mute,false)
                }
                editor_toolbar.translationX = centerX - cardViewWidth/2f
                editor_toolbar.translationY = centerY + dp2px(this@SimpleCreativeActivity,5f)
            }
        }

        override fun cancelSelected() {
            setVisible(editor_toolbar,false)
        }

        override fun doubleTapSubtitle() {
        }
    }

    /**
     * Replaces the text element with a copy of the edited sprite, without updating its text data,
     * then clears the selection and redraws the current thumbnail.
     */
    override fun onTextChange(type: Int, sprite: TextSprite) {
        simple_EditorElementLayout.replaceElement(sprite, updateTextData = false, isCopy = true)
        simple_EditorElementLayout.cancelSelected()
        setVisible(editor_toolbar,false)
        val view = viewCaches.get(mCurrSceneIndex)
        loaderScene(mCurrSceneIndex, view)
    }

    override fun onTeamDraftHeartBeat(code: Int, msg: String?) {
        // Only code 412 is handled: the heartbeat stops and a dialog is shown whose only button
        // finishes the screen; other codes are ignored.
        if (code == 412) {
            mPresenter.loadCancelTeamHeartBeat()
            getDialogInstance("", getS(R.string.confirm), getS(R.string.current_team_draft_editing), false).apply {
                setCancelable(false)
                callback({}, {
                    finish()
                })
            }.show(supportFragmentManager, TAG)
        }
    }

    @Throws(JSONException::class)
    override fun onTeamDraftUpdate(isSuccess: Boolean, isUpdate: Int, msg: String?) {
        hideLoadingDialog()
        if (isSuccess) {
            if (isUpdate == 1) {
                trackSaveDraft()
                TeamDraftUpdateDialog(this) {
                    JalvetecLogger.d(TAG, "退出协同草稿成功")
                    finish()
                }.show()
            } else {
                JalvetecLogger.d(TAG, "退出协同草稿成功")
                finish()
            }
        } else {
            JalvetecLogger.e(msg)
            if (isUpdate == 1) {
                ToastUtils.show(msg)
            } else {
                finish()
            }
        }
    }

    @Throws(JSONException::class)
    private fun trackSaveDraft(){
        // Tracks saveDraft with template id, fixed draft id "0", total time, scene count, title
        // and whether a team draft id is set.
        val propeties = JSONObject()
        propeties.put("template_id", SceneEntitySetMgr.mTemplateModel.id)
        propeties.put("draft_id", "0")
        propeties.put("video_duration", SceneEntitySetMgr.totalTime)
        propeties.put("drafts_number", SceneEntitySetMgr.mTemplateModel.scenes.size)
        propeties.put("source", "作品页")
        propeties.put("title", SceneEntitySetMgr.mTemplateModel.title)
        propeties.put("is_teamwork", !SceneEntitySetMgr.mTemplateModel.teamDraftUpdateId.isNullOrEmpty())
        propeties.put("teamwork_id", SceneEntitySetMgr.mTemplateModel.teamDraftUpdateId)
        StatisHelper.trackEvent("saveDraft", propeties)
    }

    /**
     * Finishes only on success; on failure the message is logged and shown, and the user stays in
     * the editor.
     */
    override fun onWebDraftSaveSyn(isSuccess: Boolean, result: ResultData<Any>?, msg: String?) {
        hideLoadingDialog()
        if (isSuccess) {
            ToastUtils.show("保存/同步成功")
            finish()
        } else {
            JalvetecLogger.e(msg)
            ToastUtils.show(msg)
        }
    }

    override fun getResId() = R.layout.activity_simple_creative

    override fun getStatusBarColor() = Color.WHITE

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Turns on RxBus for this activity, which the @Subscribe handlers above need.
        activityConfig.isApplyRxBus = true
        activityConfig.setSteep(false)
        activityConfig.setStatusBarTransparent(true)
    }

}
