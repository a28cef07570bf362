/*
 * Drives a simplified scene editor over the shared template held by SceneEntitySetMgr. It shows a
 * strip of scene thumbnails, an element layout for the current scene, and a floating toolbar for
 * replacing text, images, video or photo-frame content. It also handles muting and exporting the
 * result. mSimpleDraftType, read from the launch extras in init, picks the mode: type 2 gets
 * preview, music and export, while types 1 and 3 get a save/update button and a back-press flow
 * through TeamDraftPresenter. Preview and export need the global preview resources, so a pending
 * request is parked in mDelayLoadPageTag until the download finishes. Export serializes the
 * template to JSON, renders it in RenderingService, listens for RxBus progress events, builds a
 * cover and then uploads through PublishUploadMgr.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.SparseArrayCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.gson.GsonBuilder
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.rxbus2.event.RenderUpdateEvent
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.shortToast
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.createTransparentBitmap
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.framework.utils.ext.getResString
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.select
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.isVideo
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.activity.PhotoFrameEditActivity
import com.jalvetec.kt.module.creative.editor.activity.PreviewActivity
import com.jalvetec.kt.module.creative.editor.activity.VideoShareActivity
import com.jalvetec.kt.module.creative.editor.databinding.ActivitySimpleCreativeBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemSimpleCreativeSceneThumb1Binding
import com.jalvetec.kt.module.creative.editor.dialog.PublishProgressDialog
import com.jalvetec.kt.module.creative.editor.dialog.TeamDraftUpdateDialog
import com.jalvetec.kt.module.creative.editor.fragment.editor.text.CreativeAddTextFragment
import com.jalvetec.kt.module.creative.editor.inf.EditorListener
import com.jalvetec.kt.module.creative.editor.loader.RenderThumbLoader
import com.jalvetec.kt.module.creative.editor.utils.PublishUploadMgr
import com.jalvetec.kt.module.creative.editor.utils.uploadHandleData
import com.jalvetec.kt.module.creative.editor.widget.editor.text.util.changeAddText
import com.jalvetec.kt.module.creative.render.render.RenderingService
import com.jalvetec.kt.module.creative.render.renderer.GlobalRenderer
import com.jalvetec.kt.module.creative.render.utils.GlobalPreviewRender
import com.jalvetec.kt.module.creative.render.utils.TeamCoopMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The storage permissions must be granted before this screen opens; denyContent is the text shown
 * when they are refused. The class is both the presenter's view callback and the click handler for
 * every toolbar button wired in init.
 */
@RequiresPermissions(denyContent = "我们需要存储权限来下载素材以及保存作品，请授予该权限。", permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE])
class SimpleCreativeActivity : BaseBindActivity<TeamDraftPresenter, ActivitySimpleCreativeBinding>()
    , TeamDraftContract.ITeamDraftView, View.OnClickListener, CreativeAddTextFragment.OnTextChangeListener {
    /**
     * Values stored in mDelayLoadPageTag to record which page should open once the preview
     * resources finish downloading.
     */
    companion object {
        const val TAG_PREVIEW = "TAG_PREVIEW"
        const val TAG_EXPORT = "TAG_EXPORT"
    }


    /**
     * Draft mode from the "simple_draft_type" extra. Type 1 saves and syncs through mWebProjectId,
     * type 3 updates through mTeamDraftUpdateId with a heartbeat, and 2 (the default) is the
     * export mode. The value decides button visibility, editor mode, back handling and the mute
     * button.
     */
    private var mSimpleDraftType = 2
    private var mTeamDraftUpdateId = ""
    private var mWebProjectId = ""
    /**
     * Container for the sound-enable Single started in initGlobalPreviewRender.
     */
    private val mCompositeDisposable by lazy(SimpleCreativeActivityDisposablesFactory)
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            applyRxBus = true
            isSteep = false
            isStatusBarTransparent = true
        }
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Routed through onBackPressed so types 1 and 3 get the unsaved-changes check instead
            // of closing at once.
            R.id.iv_simple_close -> onBackPressed()
            R.id.btn_text_replace -> {
                // Acts on whichever sprite the editor layout currently has selected; the toolbar
                // is only visible while something is selected.
                val currentSprite = SceneEntitySetMgr.getCurrentSprite()
                if(currentSprite is TextSprite){
                    changeAddText(this, currentSprite, 2)
                }
            }
            R.id.btn_mute -> handleBtnMute()
            R.id.btn_revise -> {
                val currentSprite = SceneEntitySetMgr.getCurrentSprite()
                // Photo frames are edited in PhotoFrameEditActivity. params_type_key is 0 when the
                // frame already holds a video and 1 when it is empty or holds an image. The result
                // returns to onActivityResult under CHOOSE_REQUEST_FRAME.
                if(currentSprite is PhotoFrameSprite){
                    //区分出是一张图或者视频
                    if (currentSprite.fillContent == null) {
                        val intent = Intent(this, PhotoFrameEditActivity::class.java)
                        intent.putExtras( bundleOf("params_type_key" to 1, "simple_draft_type" to mSimpleDraftType))
                        startActivityForResult(intent, CHOOSE_REQUEST_FRAME)
                        return
                    }

                    if (currentSprite.fillContent != null ){
                        if(currentSprite.fillContent!!.isVideo()){
                            val intent = Intent(this, PhotoFrameEditActivity::class.java)
                            intent.putExtras( bundleOf("params_type_key" to 0, "simple_draft_type" to mSimpleDraftType))
                            startActivityForResult(intent, CHOOSE_REQUEST_FRAME)
                        }else{
                            val intent = Intent(this, PhotoFrameEditActivity::class.java)
                            intent.putExtras( bundleOf("params_type_key" to 1, "simple_draft_type" to mSimpleDraftType))
                            startActivityForResult(intent, CHOOSE_REQUEST_FRAME)
                        }
                        return
                    }
                }

                // Plain image and video sprites are replaced from the gallery instead; the request
                // code differs by kind (190 video, 189 image).
                if(currentSprite is ImageSprite || currentSprite is VideoSprite){
                    openGallery(currentSprite is VideoSprite)
                }
            }

            R.id.iv_simple_music -> handleMusicClick(v as ImageView)
            R.id.iv_simple_previews -> {
                // If the resources are already cached the page opens at once; otherwise the tag is
                // parked and startDownloadResource opens it on completion.
                if(GlobalPreviewRender.getManager().isResourceCached()){
                    PreviewActivity.globalPreview(this)
                }else{
                    handlePreDownloadEvent(TAG_PREVIEW)
                }
            }
            R.id.btn_simple_export -> {
                if(GlobalPreviewRender.getManager().isResourceCached()){
                    postWork()
                }else{
                    handlePreDownloadEvent(TAG_EXPORT)
                }
            }
            R.id.tvSaveUpdate -> {
                // Same button, different action per mode: type 1 syncs the draft, type 3 pushes a
                // team update with isUpdate = 1, and any other type simply closes. Results come
                // back in onWebDraftSaveSyn and onTeamDraftUpdate.
                when(mSimpleDraftType){
                    1->{
                        showLoadingDialog()
                        mPresenter.loadWebDraftSaveSyn(mWebProjectId)
                    }
                    3->{
                        showLoadingDialog()
                        mPresenter.loadTeamDraftUpdate(mTeamDraftUpdateId, isUpdate = 1)
                    }
                    else->{
                        finish()
                    }
                }
            }
        }
    }




    override fun onBackPressed() {
        // Only types 1 and 3 ask the presenter whether the draft changed; the answer arrives in
        // onTeamDraftChange, which decides whether to finish.
        if(mSimpleDraftType != 3 && mSimpleDraftType != 1) {
            super.onBackPressed()
            return
        }
        mPresenter.loadTeamDraftChange()
    }

    /**
     * With unsaved changes a non-cancelable confirm dialog is shown first. Confirming (or having
     * no changes) in type 3 sends a quit update (isQuit = 1) so the server releases the team
     * draft. onTeamDraftUpdate then finishes whether or not that call succeeds, because isUpdate
     * is not 1 there.
     */
    override fun onTeamDraftChange(change: Boolean) {
        if (change) {
            val cancelDialog = getDialogInstance(getS(R.string.cancel),
                    getS(R.string.confirm),
                    getS( R.string.confirm_exit_and_you_changed_content_do_not_save), false)
            cancelDialog.isCancelable = false
            cancelDialog.callback(right = {
                if (mSimpleDraftType == 3) {
                    showLoadingDialog()
                    mPresenter.loadTeamDraftUpdate(mTeamDraftUpdateId, isQuit = 1)
                }else{
                    finish()
                }
            })
            cancelDialog.show(supportFragmentManager, TAG)
        } else {
            if (mSimpleDraftType == 3) {
                showLoadingDialog()
                mPresenter.loadTeamDraftUpdate(mTeamDraftUpdateId, isQuit = 1)
            }else{
                finish()
            }
        }
    }

    /**
     * Background-music state for this screen. It starts true, and init also forces every
     * Background sound item to true so the button and the model agree.
     */
    private var enableSound = true

    /**
     * Flips the music flag, swaps the icon and shows a short toast offset 60dp, then writes the
     * flag into every sound entry of type "Background" in the template. Other sound types keep
     * their own setting.
     */
    private fun handleMusicClick(view: ImageView) {
        enableSound = !enableSound
        view.isSelected = enableSound
        if(!enableSound){
            view.setImageResource(R.drawable.icon_simple_music_off)
            shortToast(getResString(R.string.close_music), 49, 0, dip2px(60f))
        }else{
            view.setImageResource(R.drawable.icon_simple_music_on)
            shortToast(getResString(R.string.open_music), 49, 0, dip2px(60f))
        }
        val sound = SceneEntitySetMgr.mTemplateModel.sound
        sound?.forEach { item ->
            if(item.type == "Background"){
                item.enableSound = enableSound
            }
        }
    }
    /**
     * Request code for PhotoFrameEditActivity results, checked in onActivityResult.
     */
    private val CHOOSE_REQUEST_FRAME = 1112
    /**
     * Created during field initialization with this activity's fragment manager; onDestroy calls
     * disposed on it.
     */
    private val mUploadMgr = PublishUploadMgr(this, supportFragmentManager)


    private val mSensitiveWordMgr = UnclassedRouter.getService().sensitiveWordMgr
    private var mProgressDialog: PublishProgressDialog? = null
    /**
     * Last progress value pushed to the publish dialog. Render updates only ever raise it, and
     * tryShowProgressDialog sets it to 90 when the dialog is already up.
     */
    private var mProgress = 0

    /**
     * Called after text editing. The edited sprite replaces the old one in the layout, the
     * selection and toolbar are cleared, and the current scene's thumbnail is re-rendered so the
     * strip matches the edit.
     */
    override fun onTextChange(type: Int, sprite: TextSprite) {
        layout.simpleEditorElementLayout.replaceElement(sprite, false)
        layout.simpleEditorElementLayout.cancelSelected()
        layout.editorToolbar.setVisible(false)
        viewCaches[mCurrSceneIndex]?.let {
            loaderScene(mCurrSceneIndex,it)
        }
    }


    override fun init(savedInstanceState: Bundle?) {
        // The sprite frame cache and IS_LIVE are set here and undone in onDestroy, so the two must
        // stay paired.
        SpriteFrameCachedManager.setup(this, StorageConstants.MAIN_CACHE_PATH)
        CreativeActivity.IS_LIVE = true
        mPresenter = TeamDraftPresenter(this)

        // Missing extras fall back to an empty ID and type 2, so the screen opens in export mode
        // when nothing is passed.
        intent?.extras?.let {
            mTeamDraftUpdateId = it.getString("team_draft_update_id", "")
            mSimpleDraftType = it.getInt("simple_draft_type", 2)
            mWebProjectId = it.getString("web_project_id", "")
        }
        layout.ivSimplePreviews.setVisible(mSimpleDraftType == 2)
        layout.ivSimpleMusic.setVisible(mSimpleDraftType == 2)
        layout.btnSimpleExport.setVisible(mSimpleDraftType == 2)
        layout.deadLine.setVisible(mSimpleDraftType == 2)
        layout.tvSaveUpdate.setVisible(mSimpleDraftType != 2)
        val text = when(mSimpleDraftType){
            1->{
                getS(R.string.save_syn)
            }
            3->{
                getS(com.jalvetec.kt.module.base.R.string.update)
            }
            else->{
                ""
            }
        }
        layout.tvSaveUpdate.setText(text)
        initTeamDraft()
        layout.tvSaveUpdate.setOnClickListener(this)
        layout.ivSimpleClose.setOnClickListener(this)
        layout.ivSimpleMusic.setOnClickListener(this)
        layout.ivSimplePreviews.setOnClickListener(this)
        layout.btnSimpleExport.setOnClickListener(this)
        layout.btnRevise.setOnClickListener(this)
        layout.btnMute.setOnClickListener(this)
        layout.btnTextReplace.setOnClickListener(this)
        layout.btnSimpleExport.round(5f,Color.parseColor("#d20000"))

        layout.simpleEditorElementLayout.addEditorListener(editorListener)
        // Type 2 uses editor mode 0 and every other draft type uses mode 3.
        if (mSimpleDraftType == 2) {
            layout.simpleEditorElementLayout.mode = 0
        }else{
            layout.simpleEditorElementLayout.mode = 3
        }
        // The first layout pass and the thumbnail strip are built 150 ms later on the root view's
        // message queue rather than inside init itself.
        layout.root.postDelayed({
            updateCreative()
            initThumbnialList()
        }, 150)
        val sound = SceneEntitySetMgr.mTemplateModel.sound
        sound?.forEach { item ->
            if(item.type == "Background"){
                item.enableSound = true
            }
        }
        layout.ivSimpleMusic.isSelected = enableSound
        //配置样式属性
        layout.editorToolbar.round(19f,Color.WHITE)
        layout.icMute.select(R.drawable.ic_sound_normal,R.drawable.ic_sound_mute)
        // The resource dialog must exist before initGlobalPreviewRender, because the download
        // callbacks show and update it.
        initResourceLoadDialog()
        initGlobalPreviewRender()
    }

    /**
     * Binds the global preview manager to the current template. On a cache miss it starts a
     * background download with no page tag, so no dialog appears until the user asks for preview
     * or export. On a hit it loads drawables and enables sound right away.
     */
    private fun initGlobalPreviewRender() {
        GlobalPreviewRender.initManager(this)
        GlobalPreviewRender.getManager().initTemplateModel(SceneEntitySetMgr.mTemplateModel)
        if(!GlobalPreviewRender.getManager().isResourceCached()){
            startDownloadResource()
        }else{
            GlobalPreviewRender.getManager().startLoadDrawable(SimpleCreativeActivityLoadDrawableResultIgnorer)
            val disposable: Disposable = Single.create<Boolean> { e -> GlobalPreviewRender.getManager().setSoundEnable(true) }
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread()).subscribe { r, e -> SimpleCreativeActivityPreviewResultIgnorer(r, e) }
            mCompositeDisposable.add(disposable)
        }
    }
    private var downloadResourceDisposable:Disposable?=null
    /**
     * Any earlier download is disposed first, so only one progress stream updates the dialog.
     * Completion recomputes the total scene time, turns sound on and opens the parked page, if
     * any. A failure stores "ERROR" in the tag so the next preview or export click restarts the
     * download.
     */
    private fun startDownloadResource() {
        downloadResourceDisposable?.dispose()
        downloadResourceDisposable = GlobalPreviewRender.getManager().startDownloadResource()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // The scene total time is recomputed only after all resources arrive.
                    SceneEntitySetMgr.onSceneTotalTimeChange()
                    GlobalPreviewRender.getManager().setSoundEnable(true)
                    dismissProgressDialog()
                    // get is read at completion, so a tag set by a click during the download is
                    // still honored.
                    val tag = mDelayLoadPageTag.get()
                    if(tag == TAG_EXPORT){
                        postWork()
                    }else if(tag == TAG_PREVIEW){
                        PreviewActivity.globalPreview(this)

                    }
                }.subscribe({ progress ->
                    val tag = mDelayLoadPageTag.get()
                    JalvetecLogger.d("startDownloadResource ${progress.readBytes}/${progress.total} ${if (tag == null) "后台静默下载..." else "前台下载,稍后打开:$tag"}")
                   // A null tag means a silent background download: progress is only logged, and
                   // the dialog appears once a click has parked a page.
                   if(tag != null){
                       if (!isProgressDialogShowing()) {
                           mResProgressDialog?.show()
                       }
                       // The total != 0 check avoids dividing by zero. For example, 512 of 2048
                       // bytes gives 512 * 100 / 2048 = 25 percent.
                       if (progress.readBytes >= 0 && progress.total != 0L) {
                           val i = progress.readBytes * 100f / progress.total
                           mResProgressDialog?.setProgress(i.toInt())
                       }
                   }
                }, {
                    it.printStackTrace()
                    dismissProgressDialog()
                    toastS("加载失败,请重试")
                    mDelayLoadPageTag.set("ERROR")
                })
    }

    private fun isProgressDialogShowing():Boolean{
        return mResProgressDialog?.isShowing == true
    }

    private fun dismissProgressDialog() {
        mResProgressDialog?.dismiss()
    }

    /**
     * The dialog shows at once, and the tag is always overwritten, so the latest click decides
     * which page opens. Only after a failed download ("ERROR") is a new download started;
     * otherwise the running one will read the new tag when it completes.
     */
    private fun handlePreDownloadEvent(tag:String){
        mResProgressDialog?.show()
        if (mDelayLoadPageTag.get() == "ERROR") {
            mDelayLoadPageTag.set(tag)
            startDownloadResource()
        }else{
            mDelayLoadPageTag.set(tag)
        }
    }

    private fun initResourceLoadDialog() {
        mResProgressDialog = ProgressDialog(this).apply {
            setTipsText("正在加载资源")
            setCancelBtnShow(false)
        }
    }

    /**
     * Progress dialog for the resource download, created once in initResourceLoadDialog with its
     * cancel button hidden.
     */
    private var mResProgressDialog: ProgressDialog? = null
    //标记延迟加载页面
    private val mDelayLoadPageTag=AtomicReference<String?>(null)


    private fun initTeamDraft() {
        // Only team drafts (type 3) keep a heartbeat. A 412 reply in onTeamDraftHeartBeat forces
        // the user out, and an RxBus 1792 event cancels it.
        if(mSimpleDraftType == 3){
            mPresenter.loadTeamHeartBeat(mTeamDraftUpdateId)
        }
    }

    /**
     * Positions and configures the floating toolbar whenever the user selects a photo frame, text,
     * image or video sprite. Every other callback here is empty except cancelSelected, which hides
     * the toolbar.
     */
    private val editorListener = object : EditorListener {
        override fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean) {
            val isPhotoFrame = sprite is PhotoFrameSprite
            if (isPhotoFrame || sprite is TextSprite || sprite is ImageSprite || sprite is VideoSprite) {
                layout.btnMute.setVisible(false)
                //显示菜单
                val viewbox = sprite.localData.viewbox
                val matrix = sprite.localData.matrix
                // transformVertexs maps the sprite's viewbox through its matrix into layout
                // coordinates as x,y pairs. Indices 4 to 7 are the third and fourth pairs, and the
                // toolbar is anchored to their midpoint.
                val floatArray = layout.simpleEditorElementLayout.transformVertexs(matrix, viewbox)
                val centerX = (floatArray[4] + floatArray[6]) / 2
                val centerY = (floatArray[5] + floatArray[7]) / 2
                println("centerX = $centerX centerY = $centerY")
                layout.editorToolbar.setVisible(true)
                // The toolbar width is an estimate of the visible buttons: 68dp when the mute
                // button shows for video content, 38dp for a single button, and 0 for any other
                // sprite. It is used only to center the toolbar horizontally.
                val toolbarWidth = if(isPhotoFrame){
                    layout.btnTextReplace.setVisible(false)
                    layout.btnRevise.setVisible(true) //图片不具备文字替换
                    val s = sprite as PhotoFrameSprite
                    if(s.fillContent != null){
                        layout.btnMute.setVisible(s.fillContent!!.isVideo())
                    }
                    // The mute label shows the fill's current state: the mute text when muted,
                    // otherwise the original-voice text.
                    if(s.fillContent.isVideo()){
                        layout.icMute.setSelected(s.fillContent!!.isMute)
                        if(s.fillContent!!.isMute){
                            layout.tvSound.setText(getResString(R.string.mute))
                        }else{
                            layout.tvSound.setText(getResString(R.string.original_voice))
                        }
                        dip2px(68f)
                    }else{
                        dip2px(38f)
                    }
                }else if (sprite is TextSprite){
                    layout.btnTextReplace.setVisible(true)
                    layout.btnRevise.setVisible(false) //文字不具备图片替换
                    dip2px(38f)
                }else if (sprite is VideoSprite || sprite is ImageSprite){
                    layout.btnTextReplace.setVisible(false)
                    layout.btnRevise.setVisible(true)
                    layout.btnMute.setVisible(false)
                    when(sprite){
                        is VideoSprite->{
                            layout.btnMute.setVisible(true)
                            layout.icMute.setSelected(sprite.isMute)
                            if(sprite.isMute){
                                layout.tvSound.setText(getResString(R.string.mute))
                            }else{
                                layout.tvSound.setText(getResString(R.string.original_voice))
                            }
                            dip2px(68f)
                        }
                        else->{
                            dip2px(38f)
                        }
                    }
                }else{
                    0
                }
                // Team drafts never show the mute button, whatever the sprite; this override runs
                // after the per-type visibility above.
                if (mSimpleDraftType == 3) {
                    layout.btnMute.setVisible(false)
                }
                // The toolbar is centered on the anchor and placed 5dp below it. For example,
                // pairs (100,300) and (300,300) give centerX 200 and centerY 300, so a 38dp
                // toolbar shifts to 200 minus 19dp in pixels.
                layout.editorToolbar.translationX = centerX - toolbarWidth / 2f
                layout.editorToolbar.translationY = centerY + 5f.dp2pxInt

            }
        }

        override fun onPreviewTimeProgress(time: Float) {

        }

        override fun doubleTapSubtitle() {

        }

        override fun onStartScaleSubtitle() {

        }

        override fun onStartDragSubtitle() {

        }

        override fun onSelectedSubtitle() {

        }

        override fun onStopDragSubtitle() {

        }

        override fun onStopScaleSubtitle() {

        }

        override fun onPreviewPlay(isPlay: Boolean) {

        }

        override fun onImageCropModelChanged(isImageCropModel: Boolean) {

        }

        override fun onScaleElement(sprite: Sprite, factor: Float) {
        }

        override fun cancelSelected() {
            layout.editorToolbar.setVisible(false)
        }
    }

    /**
     * Collects outlines of every unlocked photo frame and text sprite in the current scene and
     * hands them to photoFramesView. copyOf(8) keeps only the first four x,y pairs of each
     * transformed vertex array.
     */
    private fun showCanReplacePhotoFrames() {
        val floatArrys = mutableListOf<FloatArray>()
        val scene = SceneEntitySetMgr.mCurrScene!!
        val sprites = scene.sprites
        sprites.filter {
            !it.isLock && (it is PhotoFrameSprite || it is TextSprite)
        }.forEach {
            val viewbox = it.localData.viewbox
            val matrix = it.localData.matrix
            val floatArray = layout.simpleEditorElementLayout.transformVertexs(matrix, viewbox)
            floatArrys.add(floatArray.copyOf(8))
        }
        layout.photoFramesView.frames = floatArrys
    }





    /**
     * Adds one thumbnail per template scene, in scene order, so a child's position in container
     * equals its scene index.
     */
    fun initThumbnialList(){
        val scenes = SceneEntitySetMgr.mTemplateModel.scenes
        scenes.forEachIndexed { index, scene ->
            val thumb = buildItem(index,scene)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.container.addView(thumb,params)

        }
    }

    /**
     * Thumbnail bindings keyed by scene index. Edits use it to re-render the current scene's
     * thumbnail, and scene switches use it to restyle the previously selected item.
     */
    internal val viewCaches = SparseArrayCompat<ItemSimpleCreativeSceneThumb1Binding>()
    private val sceneLoader = RenderThumbLoader()

    /**
     * Thumbnails are 50x90dp for vertical templates and 90x50dp otherwise. The click handler
     * clears the selection before switching scenes, so the toolbar does not point at a sprite from
     * the old scene.
     */
    private fun buildItem(pos:Int,scene: Scene):View{
        val item = ItemSimpleCreativeSceneThumb1Binding.inflate(layoutInflater,null,false)
        val root = item.root
        item.apply {
            val itemParams = swSimpleCreativeScenes.layoutParams as FrameLayout.LayoutParams
            if(SceneEntitySetMgr.isVertical()){
                itemParams.width = ViewUtils.dip2px(50f)
                itemParams.height = ViewUtils.dip2px(90f)
            }else{
                itemParams.width = ViewUtils.dip2px(90f)
                itemParams.height = ViewUtils.dip2px(50f)
            }
        }
        loaderScene(pos,item)
        notifyItemChange(pos,item)
        viewCaches.put(pos,item)
        root.setOnClickListener {
            layout.simpleEditorElementLayout.cancelSelected()
            val lastSelectedIndex = mCurrSceneIndex
            // The manager's current scene and mCurrSceneIndex must change together, because
            // notifyItemChange compares positions against mCurrSceneIndex.
            SceneEntitySetMgr.setCurrentScene(pos)
            mCurrSceneIndex = pos
            updateCreative()
            notifyItemChange(mCurrSceneIndex,item)
            viewCaches[lastSelectedIndex]?.let {
                notifyItemChange(lastSelectedIndex,it)
            }
        }
        return root
    }
    var mCurrSceneIndex = 0

    /**
     * Shows the loading indicator, tags the thumbnail view with the scene's sceneId and renders
     * the scene asynchronously (300 is passed to loadSceneTask). The result and error are handled
     * on the main thread by the setter and logger.
     */
    internal fun loaderScene(pos:Int,item:ItemSimpleCreativeSceneThumb1Binding){
        item.apply {
            pgCreativeSceneThumbLoading.setVisible(true)
            swSimpleCreativeScenes.tag = SceneEntitySetMgr.getScenes(pos)?.sceneId
            val scene = SceneEntitySetMgr.mTemplateModel.scenes[pos]
            val task = sceneLoader.loadSceneTask(scene,300).observeOn(AndroidSchedulers.mainThread())
            task.subscribe(SimpleCreativeActivitySceneThumbSetter(item), SimpleCreativeActivitySceneThumbErrorLogger)
        }
    }



    /**
     * Redraws the editor layout for the current scene and hides the toolbar, since no element is
     * selected after a redraw.
     */
    fun updateCreative() {
        layout.simpleEditorElementLayout.notifyDataChange()
        layout.editorToolbar.setVisible(false)
    }



    /**
     * The selected scene gets the highlight background at full scale; every other thumbnail loses
     * its background and shrinks to 95 percent.
     */
    private fun notifyItemChange(pos: Int, item:ItemSimpleCreativeSceneThumb1Binding) {
        if (pos == mCurrSceneIndex) {
            item.item.setBackgroundResource(R.drawable.bg_simple_creative_scene_select)
            item.item.scaleX = 1.0f
            item.item.scaleY = 1.0f
        } else {
            item.item.setBackgroundResource(0)
            item.item.scaleX = 0.95f
            item.item.scaleY = 0.95f
        }
    }

    /**
     * Toggles mute on either the video inside a photo frame or a VideoSprite, then updates the
     * label and toast. For a frame holding no video nothing toggles and isMute stays false, so the
     * unmuted label and toast appear.
     */
    private fun handleBtnMute() {
        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
        if(currentSprite is PhotoFrameSprite || currentSprite is VideoSprite){
            var isMute = false
            if(currentSprite is PhotoFrameSprite){
                if(currentSprite.fillContent.isVideo()){
                    currentSprite.fillContent!!.isMute = !currentSprite.fillContent!!.isMute
                    layout.icMute.setSelected(currentSprite.fillContent!!.isMute)
                    isMute = currentSprite.fillContent!!.isMute
                }
            }
            if(currentSprite is VideoSprite){
                currentSprite.isMute = !currentSprite.isMute
                layout.icMute.setSelected(currentSprite.isMute)
                isMute = currentSprite.isMute
            }
            if(isMute){
                layout.tvSound.setText(getResString(R.string.mute))
                shortToast(getResString(R.string.close_original_voice), 49, 0, dip2px(60f))
            }else{
                layout.tvSound.setText(getResString(R.string.original_voice))
                shortToast(getResString(R.string.open_original_voice), 49, 0, dip2px(60f))
            }
        }
    }

    /**
     * Prefixes the template title with the account nickname, or a fixed default when the nickname
     * is missing or empty, unless the title already starts with that name. With nickname "abc" and
     * title "Trip" the title becomes the name plus a joining character plus "Trip", and a retry
     * leaves it unchanged. Export only continues if the sensitive-word check does not flag the
     * template text.
     */
    private fun postWork() {
        var username = "我"
        AccountRouter.getAccountMgr().getAccountInfo()?.nickname?.let {
            if(it.isNotEmpty()){
                username = it
            }
        }
        if (!SceneEntitySetMgr.mTemplateModel.title.startsWith(username)) {
            SceneEntitySetMgr.mTemplateModel.title =  "${username}的${SceneEntitySetMgr.mTemplateModel.title}"
        }
        val filterText = SceneEntitySetMgr.getTemplateTextString()
        mSensitiveWordMgr.sensitiveCheck(supportFragmentManager,filterText){  shouldFilter,_ ->
            if(!shouldFilter){
                handlePostWork()
            }
        }
    }

    /**
     * Recomputes the template's outward data, writes it as JSON to the cache path for the template
     * ID and starts RenderingService with that path. A fresh random video ID, the title, a
     * watermark flag from the user's VIP status and the nickname go along too. Progress then
     * arrives through onRenderProgressUpdate.
     */
    private fun handlePostWork(){
        SceneEntitySetMgr.calculateOutward(SceneEntitySetMgr.mTemplateModel)
        // serializeSpecialFloatingPointValues lets Gson write NaN and Infinity floats instead of
        // throwing on them.
        val mGson = GsonBuilder().serializeSpecialFloatingPointValues().create()
        val json: String = mGson.toJson(SceneEntitySetMgr.mTemplateModel)
        val path = CacheMgr.getFileLocalFilePath(SceneEntitySetMgr.mTemplateModel.id, "json", false)
        val result = saveToFile(json, path)
        JalvetecLogger.d("save json to $path result $result")
        val intent = Intent(this, RenderingService::class.java)
        intent.putExtra("videoDbId", UUID.randomUUID().toString())
        intent.putExtra("jsonPath", path)
        intent.putExtra("title", SceneEntitySetMgr.mTemplateModel.title)
        val vipMgr = ARouterManager.navigation("/pay/widget") as WidgetProvide
        intent.putExtra("removeWaterMark", vipMgr.getVipMgr().isVIP(AccountUtils.userId))
        AccountRouter.getAccountMgr().getAccountInfo()?.nickname?.let {
            intent.putExtra("username", it)
        }
        startService(intent)
        showProgressDialog()
    }

    /**
     * The publish dialog is created lazily and reused. It is set to null after success, and after
     * cancel on failure, so the next export builds a new one.
     */
    private fun initPublishProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = PublishProgressDialog()
            val bundle = Bundle()
            bundle.putBoolean("isShowChat",true)
            mProgressDialog?.arguments = bundle
            mProgressDialog?.hideSystemUI(true)  //发作品的时候隐藏状态栏
        }
    }

    /**
     * Each render starts at 0, whether the dialog is newly shown or already attached. Exceptions
     * from showing the fragment are caught and printed.
     */
    private fun showProgressDialog() {
        try {
            initPublishProgressDialog()
            mProgressDialog?.apply {
                if (!isVisible && !isAdded) {
                    mProgress = 0
                    this.show(supportFragmentManager, TAG)
                } else {
                    mProgress = 0
                    this.showProgressStatus(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Receives render progress on the main thread. Rendering fills only 0 to 90 percent: progress
     * 50 maps to 45, and a lower value than the last one is ignored so the bar never moves back.
     * On finish, a successful render (renderRes) builds the cover off the main thread and passes
     * the bundle to the cover handler. A failed render or cover error shows the export failure
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenderProgressUpdate(event: RenderUpdateEvent) {
        JalvetecLogger.d("onRenderProgressUpdate isFinish = " + event.isFinish)
        if (event.isFinish) {
            trackEvent("laipicAppDoratoonLiteEditorExport")
            event.bundle?.let {
                if (it.getBoolean("renderRes")) {
                    Observable.fromCallable { getCoverPath(SceneEntitySetMgr.mTemplateModel.id) }
                            .schedule()
                            .subscribe(SimpleCreativeActivityCoverReadyHandler(it, this),{
                                it.printStackTrace()
                                showExportFailure()
                            })
                } else {
                    showExportFailure()
                }
            }
        } else {
            val i = (event.progress * 0.9f).toInt()
            if (mProgress <= i) {
                mProgress = i
                mProgressDialog?.setProgress(mProgress)
            }
        }
    }

    /**
     * An RxBus event with code 1792 stops the team-draft heartbeat.
     */
    @Subscribe(code = 1792)
    fun simpleEditNeedExit(): Unit {
        mPresenter.loadCancelTeamHeartBeat()
    }

    /**
     * The export data is kept so a failed upload can be retried. Upload progress is written
     * straight to the dialog, and a null result counts as a failure.
     */
    internal fun tryUploadVideo(exportData: PublishUploadMgr.ExportData) {
        mExportData = exportData
        tryShowProgressDialog()
        mUploadMgr.bindCallback({
            mProgressDialog?.setProgress(it)
        }, {
            if (it == null) {
                showUploadFailure()
            } else {
                showUploadSuccess()
            }
        }, SimpleCreativeActivityExportDataIgnorer)
                .uploadVideo(exportData)
    }

    /**
     * Unlike showProgressDialog, an already visible dialog resumes at 90, where rendering left
     * off. A newly shown dialog starts at 0.
     */
    internal fun tryShowProgressDialog() {
        try {
            initPublishProgressDialog()
            mProgressDialog?.apply {
                if (!isVisible && !isAdded) {
                    mProgress = 0
                    this.show(supportFragmentManager, TAG)
                } else {
                    mProgress = 90
                    this.showProgressStatus(mProgress)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Renders one frame at half the template duration onto a transparent bitmap the size of the
     * output resolution; a 10000 duration renders at time 5000. blockingForEach waits for every
     * drawable to load, so this must run off the main thread, as onRenderProgressUpdate does. The
     * path is returned even if the bitmap fails isValidate and nothing is saved.
     */
    private fun getCoverPath(id:String):String{
        val path = StorageConstants.getWorkVideoCoverPath(id)
        val bmp  =createTransparentBitmap(SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(),SceneEntitySetMgr.mTemplateModel.resolution.height.toInt())
        val canvas = Canvas(bmp);
        val renderer = GlobalRenderer(SceneEntitySetMgr.mTemplateModel)
        renderer.loadDrawable().blockingForEach(SimpleCreativeActivityDrawableProgressIgnorer)
        val timeMs = Math.round(renderer.getDuration() * 0.5f)
        renderer.onTimeChange(timeMs)
        renderer.render(timeMs,canvas)
        if(bmp.isValidate())saveToFile(bmp,path)
        return path
    }

    /**
     * The dialog is dropped before the share screen opens. VideoShareActivity receives the stored
     * export data, with saving to the gallery turned off.
     */
    private fun showUploadSuccess() {
        mProgressDialog?.dismissAllowingStateLoss()
        mProgressDialog = null
        UnclassedRouter.getService().notifyCompetitionHomeMineVideoUpdate()
        mExportData?.run {
            val intent = Intent(this@SimpleCreativeActivity, VideoShareActivity::class.java)
            intent.putExtras(bundleOf("videoUrl" to this.videoUrl,
                    "videoPath" to this.videoPath,
                    "videoTitle" to this.title,
                    "videoId" to this.videoId,
                    "thumbnailPath" to this.coverUrl,
                    "id" to this.id,
                    "saveGallery" to false,
                    "view_from" to "simple_creative"
            ))
            startActivity(intent)
        }
    }

    /**
     * Retry re-runs postWork, including the title prefix and the sensitive-word check. Cancel
     * sends RxBus code 1537 and discards the dialog.
     */
    fun showExportFailure(){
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
     * Retry re-uploads the stored export data without rendering again; cancel behaves as in
     * showExportFailure.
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

    private var mExportData: PublishUploadMgr.ExportData? = null

    /**
     * Only RESULT_OK results are handled. In each branch, a replaced video first recomputes the
     * current scene's duration from the new clip. Then the sprite is refreshed in the layout, the
     * selection and toolbar are cleared and the current thumbnail is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == CHOOSE_REQUEST_FRAME){
                val currentSprite = SceneEntitySetMgr.getCurrentSprite()
                currentSprite?.apply {
                    if(currentSprite is PhotoFrameSprite){
                        if(currentSprite.fillContent.isVideo()){
                            val resourceCachePath = CacheMgr.getResourceCachePath(currentSprite.fillContent!!.url)
                            // The demuxer duration is divided by 1000000 before the scene duration
                            // is recalculated for this sprite.
                            val duration = VideoDemuxer.create(resourceCachePath).duration/1000000
                            SceneEntitySetMgr.calculateSceneDurationByVideoDuration(currentSprite,duration, SceneEntitySetMgr.mCurrScene!!)
                        }
                    }
                    layout.simpleEditorElementLayout.updateElement(currentSprite)
                    layout.simpleEditorElementLayout.cancelSelected()
                    layout.editorToolbar.setVisible(false)
                    viewCaches[mCurrSceneIndex]?.let {
                        loaderScene(mCurrSceneIndex,it)
                    }
                }

            }else if(requestCode == 190){
                // uploadHandleData returns an optional disposable, which the presenter keeps. The
                // success callback receives the new resource URL.
                uploadHandleData(data,{ url->
                    SceneEntitySetMgr.getCurrentSprite()?.let {
                        if(it is VideoSprite){
                            it.url = url
                            val resourceCachePath = CacheMgr.getResourceCachePath(it.url)
                            val duration = VideoDemuxer.create(resourceCachePath).duration/1000000
                            SceneEntitySetMgr.calculateSceneDurationByVideoDuration(it, duration, SceneEntitySetMgr.mCurrScene!!)
                        }
                        layout.simpleEditorElementLayout.updateElement(it)
                        layout.simpleEditorElementLayout.cancelSelected()
                        layout.editorToolbar.setVisible(false)
                        viewCaches[mCurrSceneIndex]?.let { viewCache ->
                                loaderScene(mCurrSceneIndex,viewCache)
                        }
                    }
                },SimpleCreativeActivityVideoReplaceErrorHandler)?.let {
                    mPresenter.addDisposable(it)
                }
            }else if(requestCode == 189){
                uploadHandleData(data,{ url->
                    val currentSprite = SceneEntitySetMgr.getCurrentSprite()
                    currentSprite?.apply {
                        this.url = url
                        // Images that allow cropping go through a coroutine on the main dispatcher
                        // with the URL and its element type: GIF when the URL is a GIF, otherwise
                        // a plain image. Other sprites update directly.
                        if(this is ImageSprite && this.isAllowCropImage){
                            val type = if (url.isGif()) ElementFileType.GIF else ElementFileType.IMAGE_IMAGE
                            lifecycleScope.launch(Dispatchers.Main, block = SimpleCreativeActivityCroppedImageReplacer(url, type, this@SimpleCreativeActivity))
                        }else{
                            layout.simpleEditorElementLayout.updateElement(this)
                            layout.simpleEditorElementLayout.cancelSelected()
                            layout.editorToolbar.setVisible(false)
                            viewCaches[mCurrSceneIndex]?.let { viewCache ->
                                loaderScene(mCurrSceneIndex,viewCache)
                            }
                        }
                    }

                },SimpleCreativeActivityImageReplaceErrorHandler)?.let{
                    mPresenter.addDisposable(it)
                }
            }
        }
    }

    /**
     * Request code 190 opens a video picker without the camera option. Request code 189 opens an
     * image picker that allows GIFs and compresses images to at most 512 KB within bounds derived
     * from the screen size.
     */
    fun openGallery(isVideo:Boolean) {
        if(isVideo){
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .isShowCamera(false)
                    .notChooseVideoSecond(20)
                    .forResult(190)
        }else{

            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isGif(true)
                    .compress(true)
                    .previewGif(true)
                    .compressGrade(4)
                    .compressMaxKB(512)
                    .isShowOverRotate(true)
                    .compressWH(ViewUtils.computeDistanceWithPhoneWidth(2, 1),
                            ViewUtils.computeDistanceWithPhoneHeight(2, 1))
                    .forResult(189)
        }
    }

    /**
     * Releases the process-wide render, frame cache, thumbnail loader and team-coop state set up
     * for this screen, and clears IS_LIVE. Any running resource download is disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        GlobalPreviewRender.releaseRender()
        SpriteFrameCachedManager.release()
        downloadResourceDisposable?.dispose()
        CreativeActivity.IS_LIVE = false
        layout.photoFramesView.removeHandlerCallback()
        sceneLoader.release()
        TeamCoopMgr.release()
        mUploadMgr.disposed()
        mSensitiveWordMgr.disposable()
    }

    /**
     * Code 412 stops the heartbeat and shows a non-cancelable dialog whose only action closes the
     * editor.
     */
    override fun onTeamDraftHeartBeat(code: Int, msg: String) {
        if(code == 412){
            mPresenter.loadCancelTeamHeartBeat()
            val cancelDialog = getDialogInstance("",
                    getS(R.string.confirm),
                    getS(R.string.current_team_draft_editing), false)
            cancelDialog.isCancelable = false
            cancelDialog.callback(right = { finish() })
            cancelDialog.show(supportFragmentManager,TAG)
        }
    }

    /**
     * A successful update (isUpdate 1) records the save event, then finishes after the
     * confirmation dialog. A successful quit finishes at once. A failed update keeps the editor
     * open and toasts the message, while a failed quit still finishes.
     */
    override fun onTeamDraftUpdate(isSuccess: Boolean, isUpdate: Int, msg: String) {
        hideLoadingDialog()
        if(isSuccess){
            if(isUpdate == 1){
                trackSaveDraft()
                val dialog = TeamDraftUpdateDialog(this){
                    JalvetecLogger.d("退出协同草稿成功")
                    finish()
                }
                dialog.show()
            }else{
                JalvetecLogger.d("退出协同草稿成功")
                finish()
            }
        }else{
            JalvetecLogger.e(msg)
            if (isUpdate == 1){  //保存/更新失败，不退出
                ToastUtils.show(msg)
            }else{
                finish()
            }
        }
    }

    /**
     * Analytics payload for a saved draft. draft_id is always "0", and is_teamwork is true
     * whenever the template has a non-empty teamDraftUpdateId.
     */
    private fun trackSaveDraft() {
        val extra = JSONObject()
        extra.put("template_id", SceneEntitySetMgr.mTemplateModel.id)
        extra.put("draft_id", "0")
        extra.put("video_duration", SceneEntitySetMgr.getTotalTime())
        extra.put("drafts_number", SceneEntitySetMgr.mTemplateModel.scenes.size)
        extra.put("source", "作品页")
        extra.put("title", SceneEntitySetMgr.mTemplateModel.title)
        extra.put("is_teamwork", !SceneEntitySetMgr.mTemplateModel.teamDraftUpdateId.isNullOrEmpty())
        extra.put("teamwork_id", SceneEntitySetMgr.mTemplateModel.teamDraftUpdateId)
        StatisHelper.trackEvent("saveDraft", extra)
    }

    /**
     * On success the editor closes; on failure it stays open and shows the server message so the
     * user can try again.
     */
    override fun onWebDraftSaveSyn(isSuccess: Boolean, result: ResultData<Any>?, msg: String) {
        hideLoadingDialog()
        if(isSuccess){
            ToastUtils.show("保存/同步成功")
            finish()
        }else{
            JalvetecLogger.e(msg)
            ToastUtils.show(msg)
        }
    }
}
