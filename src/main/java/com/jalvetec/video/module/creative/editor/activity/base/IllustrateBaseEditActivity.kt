/*
 * Abstract base screen for editing an illustrated video project one scene at a time: it sets up
 * the render view, wires swipe, back and save clicks, and sends draft saves through
 * VideoDraftOpenSaveViewModel. initData runs initIllustrate, then checkExportData restores
 * recorded video info from the stored draft, then sets the title. When the render surface reports
 * status 0, either the subclass handles a pending activity result or the scene list is pushed to
 * the render layout. mDraftHasBeenChanged tracks unsaved edits: onChange sets it, a completed save
 * clears it, and the back button reads it to decide whether to ask before closing. The managers
 * set up in initActivityConfig are released in onDestroy.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoDraftEntityDao
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.PageRecord
import com.jalvetec.video.module.creative.core.mgr.IllustrateCacheMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateCommentEditActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateFreedomLandPreviewActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateFreedomPortraitPreviewActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyLandPreviewActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyPortraitPreviewActivity
import com.jalvetec.video.module.creative.editor.adapter.IllustrateAdapter
import com.jalvetec.video.module.creative.editor.business.DraftTitleHelper
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import com.jalvetec.video.module.creative.editor.databinding.ActivityIllustrateBaseEditBinding
import com.jalvetec.video.module.creative.editor.dialog.CommonDoubleOperationDialog
import com.jalvetec.video.module.creative.editor.dialog.IllustrateDraftTitleDialog
import com.jalvetec.video.module.creative.editor.event.SoomEvent
import com.jalvetec.video.module.creative.editor.poolmanager.MatrixManagerPool
import com.jalvetec.video.module.creative.editor.poolmanager.RectManagerPool
import com.jalvetec.video.module.creative.editor.vm.VideoDraftOpenSaveViewModel
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.entity.creative.VariantsItem
import com.jalvetec.video.module.template.ui.vm.IllustrateOperateViewModel
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.video.module.creative.core.R as CoreR

/**
 * Requests camera, audio recording and external storage read and write permissions for this
 * screen, with denyContent as the text paired with them for the denied case.
 */
@RequiresPermissions(
    denyContent = "我们需要访问摄像头、麦克风进行录制，访问相册保存作品，请授予",
    permissions = [
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ]
)
/**
 * Subclasses supply the bottom panel, scene navigation, list setup and result handling through the
 * abstract members. The base implements the adapter's add, copy, remove and change callbacks by
 * delegating to IllustrateModelMgr.
 */
abstract class IllustrateBaseEditActivity : BaseBindVMActivity<IllustrateOperateViewModel, ActivityIllustrateBaseEditBinding>(), View.OnClickListener,
    IllustrateAdapter.IIllustrateOperateListener {
    /**
     * Its root is added to bottomContainers in initExtendView, so it must be ready before initView
     * runs.
     */
    abstract val extendLayout: ViewBinding
    abstract  fun initIllustrate()
    abstract fun updateDraftData(event: SoomEvent)
    abstract fun setIllustrateSceneValue(typeList: ArrayList<VariantsItem>)
    /**
     * Passed to requestSaveIllustrateDraft on every save made here and may be null.
     */
    abstract val draftCoverView: View?
    abstract fun onPrevious()
    abstract fun onNext()
    abstract fun initRecyclerView()
    abstract fun handleActivityResult()
    protected abstract fun handleOrientationOperation()
    var mBean: IllustrateScene? = null
    /**
     * Index of the scene the screen treats as current; showIllustrateView compares against it but
     * never updates it, so callers must assign it themselves.
     */
    var mPosition: Int = 0
    var mDraftHasBeenChanged = false
    protected var mImgWidth: Int = 0
    /**
     * JSON of a list of VideoInfoModel, or empty when there is none. It is set by checkExportData
     * and by SoomEvent type 1, and the saves started in this class pass it along.
     */
    protected var mRecordEditResult: String = ""
    /**
     * When non-null at surface status 0, handleActivityResult runs instead of the default scene
     * refresh.
     */
    protected var mActivityData: Intent? = null
    protected var addImg: Boolean = false
    protected var addText: Boolean = false
    /**
     * Holds a time-based generated title for an untitled draft, or the stored title, until the
     * save dialog replaces it with the typed one.
     */
    private var mDraftTitle: String = ""
    private val mGson: Gson by lazy(IllustrateBaseEditActivityGsonFactory)
    /**
     * Read from the intent on first access; it falls back to INTO_TYPE_EMPTY when the extra is
     * absent.
     */
    protected val mIntoType by lazy { intent.getIntExtra(KEY_INTO_TYPE, INTO_TYPE_EMPTY) }
    protected val vibratorUtils by lazy { VibratorUtils(this) }

    /**
     * Assigned in initData; any read before that throws UninitializedPropertyAccessException, so
     * observers and saves depend on initData having run.
     */
    private lateinit var mVideoDraftOpenSaveViewModel : VideoDraftOpenSaveViewModel

    /**
     * Taken from the inflated layout on first access, so it must not be touched before the binding
     * exists.
     */
    val mRenderViewModel by lazy {
        layout.illustrateEditLayout.getVM()
    }

    /**
     * This factory gets null, while initData builds a separate factory with an
     * IllustrateDraftBusiness for the draft view model.
     */
    override fun initVM(): IllustrateOperateViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(IllustrateOperateViewModel::class.java)
    }

    /**
     * IllustrateMgr and IllustrateCacheMgr are initialised here and released in onDestroy, so
     * their lifetime matches this activity.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        PageRecord.enterTheSoomEditor()
        IllustrateMgr.init(this)
        IllustrateCacheMgr.init(this)
        activityConfig.isSteep = true
        activityConfig.keepScreenOn = true
    }

    /**
     * Runs in this order: extend view, background, preview, list, then listeners, so the listeners
     * attach to views that are already set up.
     */
    override fun initView() {
        ImmersionBar.with(this).run {
            titleBar(R.id.cl_topbar)
            statusBarColor(R.color.colorIllustrateBg)
            statusBarDarkFont(false)
            init()
        }
        initExtendView()
        initViewBg()
        initPreviewsView()
        initRecyclerView()
        initListeners()
    }

    protected fun toCommentEdit(position: Int, type: Int){
        val context: Context = this
        val intent = Intent(context, IllustrateCommentEditActivity::class.java)
        // The scene position goes under "data" and the edit type under "type".
        intent.putExtras(bundleOf("data" to position, "type" to type))
        if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Only status 0 does anything. The scene work runs inside IllustrateMgr.launch, while the
     * camera, fill, click and drag settings apply right away on the calling thread.
     */
    protected open fun onSurfaceStatusChange(status: Int) {
        if (status == 0) {
            if (mActivityData != null) {
                IllustrateMgr.launch {
                    handleActivityResult()
                }
            } else {
                IllustrateMgr.launch {
                    layout.illustrateEditLayout.notifyDataChange(IllustrateModelMgr.scenes)
                    showIllustrateView(mPosition)
                }
            }

            layout.illustrateEditLayout.apply {
                enableCamera(true)
                setFillType(2)
                setEnableDoubleClick(false)
                setEnableSingleClick(false)
                setEnableDrag(true)
            }
        }
    }

    protected open fun initExtendView(){
        layout.bottomContainers.addView(extendLayout.root)
    }

    protected open fun initListeners() {
        layout.run {
            ivBack.setOnClickListener(this@IllustrateBaseEditActivity)
            tvSaveDraft.setOnClickListener(this@IllustrateBaseEditActivity)
            frameLayout.setOnClickListener(this@IllustrateBaseEditActivity)
        }
    }

    /**
     * Tags the render view 0, turns the watermark off and the controller box on, and maps swipes:
     * true calls onPrevious and false calls onNext.
     */
    private fun initPreviewsView() {
        layout.illustrateEditLayout.run {
            setViewTag(0)
            mRenderViewModel.waterMarkEnable.value = false
            //可视化编辑块控制  false : 隐藏   true   : 显示
            mRenderViewModel.enableControllerBox.value = true
            setOnSurfaceChangeCallback {
                onSurfaceStatusChange(it)
            }
            bindSwipeCallback {
                if(it){
                    onPrevious()
                }else{
                    onNext()
                }
            }
        }
    }

    /**
     * With mPosition 2, a request for 3 posts sceneIndexChange (2, 3) as a transition, while a
     * request for 2 just posts sceneIndex 2.
     */
    fun showIllustrateView(position: Int) {
        if (mPosition != position) {
            mRenderViewModel.sceneIndexChange.value = Pair(mPosition, position)
        } else {
            mRenderViewModel.sceneIndex.value = position
        }
    }

    /**
     * The first onResume skips the title update because initData has already set it, including the
     * "未命名" placeholder for an untitled draft. Later resumes show mDraftTitle, which may have been
     * set by the save dialog; the placeholder stays until the draft is saved with a title.
     */
    private var mIsFirstInit = true

    override fun onResume() {
        super.onResume()
        if (!mIsFirstInit && layout.tvTitle.text.toString() != "未命名") {
            layout.tvTitle.text = mDraftTitle
        }
        mIsFirstInit = false
    }

    protected open fun initViewBg() {
        // Rounds the save button with a 4-unit radius in the theme light colour.
        layout.tvSaveDraft.round(4F, ViewUtils.getColor(CoreR.color.colorVideoThemeLightColor))
    }

    override fun initData() {
        // The draft view model is created before anything else so later saves and observers have
        // it.
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(IllustrateDraftBusiness())).get(VideoDraftOpenSaveViewModel::class.java).run {
            mVideoDraftOpenSaveViewModel = this
        }
        initIllustrate()
        checkExportData()
        // An empty stored title means a new draft: a generated title is kept in mDraftTitle but
        // the placeholder is shown until a save.
        if (IllustrateModelMgr.mDraftTitle.isEmpty()) {
            mDraftTitle = DraftTitleHelper.getTitle(System.currentTimeMillis())
            layout.tvTitle.text = "未命名"
        } else {
            mDraftTitle = IllustrateModelMgr.mDraftTitle
            layout.tvTitle.text = mDraftTitle
        }
    }

    /**
     * Runs only when a draft id exists. Every recorded file must still exist, or the method
     * returns early and leaves mRecordEditResult unchanged. For example, with three entries where
     * the second file is missing, nothing is restored.
     */
    private fun checkExportData() {
        IllustrateModelMgr.getDraftId().takeIf { it.isNotEmpty() }?.also {
            // Clears the greenDAO session first so the query reads the stored row rather than a
            // cached entity; unique yields one entity or null.
            DaoManager.getInstance().clearSession()
            val draftEntity = DaoManager.getInstance().session.videoDraftEntityDao.queryBuilder()
                .where(VideoDraftEntityDao.Properties.Id.eq(it))
                .unique()

            val data = draftEntity?.recordEditData?.takeIf { it.isNotEmpty() }
            data?.also { content ->
                val list =
                    mGson.fromJson<ArrayList<VideoInfoModel>>(content, IllustrateBaseEditActivityExportVideoInfoListType().type)
                list?.takeIf { it.isNotEmpty() }?.also {
                    for (model in list) {
                        if (!exists(model.path)) {
                            return
                        }
                    }
                    mRecordEditResult = content
                }
            }
        }
    }

    /**
     * Cancel only hides the dialog. Confirm deletes the recorded files first and then runs the
     * subclass orientation change, so the old recordings are gone before the new layout is used.
     */
    protected fun showOrientationChangedDialog(hintString: String) {
        CommonDoubleOperationDialog(this)
            .setContent(hintString)
            .setLeftBtnText(getS(BaseR.string.cancel))
            .setRightBtnText(getS(BaseR.string.confirm))
            .setCommonClickListener(object : CommonDoubleOperationDialog.CommonClickListener {
                override fun click(dialog: CommonDoubleOperationDialog, v: View) {
                    when (v.id) {
                        R.id.disagree_btn -> {
                            dialog.hide()
                        }
                        R.id.agree_btn -> {
                            clearVideoData()
                            handleOrientationOperation()
                            dialog.hide()
                        }
                        else -> {
                        }
                    }
                }
            }).show()
    }

    private fun clearVideoData() {
         // Does nothing when no recording is held, so no event is posted.
         mRecordEditResult.takeIf { it.isNotEmpty() }?.run {
            val list = mGson.fromJson<ArrayList<VideoInfoModel>>(this, IllustrateBaseEditActivityClearVideoInfoListType().type)
            for (model in list) {
                delete(model.path)
            }
            // The payload is an empty String, so if this event reaches handleUpdateDraftData,
            // mRecordEditResult becomes empty and the draft is saved without a title dialog.
            RxBus.getDefault().post(SoomEvent(1, ""))
        }
    }

    protected fun handleUpdateDraftData(event: SoomEvent) {
        // Type 1 with String data stores it and saves at once without the title dialog; any other
        // data clears the recording. Other types are ignored.
        when (event.type) {
            1 -> {
                val data = event.event
                if (data is String) {
                    mRecordEditResult = data
                    saveIllustrateDraftOperation(showTitle = false, recordEditData = mRecordEditResult)
                } else {
                    mRecordEditResult = ""
                }
            }
        }
    }

    override fun initObserve() {
        // A loading state shows the loading dialog; any other state dismisses both loading and
        // progress dialogs. Any error text is toasted.
        mViewModel.mUiState.observe(this){ state ->
            state.apply {
                if (showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                    dismissProgressDialog()
                }
                showError?.also {
                    ToastUtils.show(it)
                }
            }
        }

        // After a save completes, the changed flag is cleared and a toast is shown; the activity
        // closes only when the emitted value is true, which is the close flag of the save request.
        mVideoDraftOpenSaveViewModel.mSaveAndCloseObserver.observe(this, {
            RxBus.getDefault().send(24576)
            mDraftHasBeenChanged = false
            ToastUtils.show(R.string.illustrate_draft_saved)
            if (it!!) {
                finish()
            }
        })

        mVideoDraftOpenSaveViewModel.mVideoDraftEntityObserver.observe(this, {
            IllustrateBaseEditActivityDraftChangeNotifier(it)
        })

    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the render layout so it can stop work while hidden.
        layout.illustrateEditLayout.onPause()
    }

    /**
     * Refreshes the view ratio and rebuilds the scenes, then builds 70dp thumbnails in the
     * background. The template id and scene count are published right away, without waiting for
     * the thumbnails.
     */
    protected fun updateScenes(){
        layout.illustrateEditLayout.updateViewRatio()
        IllustrateModelMgr.initScenes()
        IllustrateMgr.launch {
            mViewModel.requestCreateAllSceneBitmap(70F.dpInt, 70F.dpInt)
        }
        mViewModel.mIllustrateSceneChangeObserver.value = IllustrateModelMgr.getTemplateId()
        mViewModel.mIllustrateSceneCurrentSize.value = IllustrateModelMgr.sceneCount
    }

    override fun onDestroy() {
        super.onDestroy()
        // Animation stops before the layout is destroyed. The shared managers and the pools are
        // released after that, and a pool is destroyed only if an instance is returned.
        layout.illustrateEditLayout.run {
            stopAnimation()
            onDestroy()
        }
        IllustrateMgr.release()
        IllustrateModelMgr.release()
        IllustrateCacheMgr.release()
        MatrixManagerPool.newInstance()?.destroy()
        RectManagerPool.newInstance()?.destroy()
    }

    /**
     * Returns the url of the first image, video or gif element in list order, or null if the scene
     * has none.
     */
    protected fun getIllustrateSceneImg(bean: IllustrateScene): String? {
        for (element in bean.elements) {
            if (element.type == "image" || element.type == "video" || element.type == "gif") {
                return element.url
            }
        }
        return null
    }

    /**
     * Returns the url field of the first text element, or null when the scene has no text element.
     */
    protected fun getIllustrateSceneText(bean: IllustrateScene): String? {
        for (it in bean.elements) {
            if (it.type == "text") {
                return it.url
            }
        }
        return null
    }

    override fun onClick(v: View?) {
        // Clicks that mTooFastChecker reports as too fast are dropped.
        if (mTooFastChecker.isTooFast()) return
        when (v?.id) {
            R.id.ivBack -> {
                // Without unsaved changes, back closes at once; otherwise the three-way exit
                // dialog decides.
                if (mDraftHasBeenChanged) {
                    exitSaveDraftDialog()
                } else {
                    finish()
                }
            }
            R.id.tvSaveDraft -> saveIllustrateDraftOperation(close = false, showTitle = true, recordEditData = mRecordEditResult)
        }
    }

    /**
     * The template aspect ratio picks the screen: width above height opens a landscape preview,
     * and anything else opens a portrait one. For example, 16:9 is landscape, while 9:16 or 1:1 is
     * portrait. The freedom type picks the Freedom variant. If the ratio is null, animation still
     * stops but nothing opens.
     */
    protected fun trackAndStartIllustratePreview(recordEditData: String? = null) {
        layout.tvTitle.text.toString()
        layout.illustrateEditLayout.stopAnimation()
        IllustrateModelMgr.getTemplateAspectRatio()?.also {
            if (it.first > it.second) {
                if (IllustrateModelMgr.isFreedomIllustrateType()) {
                    val context: Context = this
                    val intent = Intent(context, IllustrateFreedomLandPreviewActivity::class.java)
                    intent.putExtras(bundleOf(getPairData(recordEditData), "source" to mPageSource))
                    if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } else {
                    val context: Context = this
                    val intent = Intent(context, IllustrateLegacyLandPreviewActivity::class.java)
                    intent.putExtras(bundleOf(getPairData(recordEditData), "source" to mPageSource))
                    if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            } else {
                if (IllustrateModelMgr.isFreedomIllustrateType()) {
                    val context: Context = this
                    val intent = Intent(context, IllustrateFreedomPortraitPreviewActivity::class.java)
                    intent.putExtras(bundleOf(getPairData(recordEditData), "source" to mPageSource))
                    if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } else {
                    val context: Context = this
                    val intent = Intent(context, IllustrateLegacyPortraitPreviewActivity::class.java)
                    intent.putExtras(bundleOf(getPairData(recordEditData), "source" to mPageSource))
                    if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Wraps the recording JSON under the "data" key for the preview intent extras.
     */
    private fun getPairData(recordEditData: String?): Pair<String, Any?> {
        return Pair("data", recordEditData)
    }

    /**
     * Only this callback marks the draft changed; add, copy and remove do not set the flag
     * themselves.
     */
    override fun onChange() {
        onDraftDataChange()
    }

    override fun onAdd(position: Int) {
        // Nothing is inserted when newScene returns null.
        IllustrateModelMgr.newScene()?.let {
            IllustrateModelMgr.addScene(position, it)
        }
    }

    override fun onCopy(position: Int) {
        IllustrateModelMgr.copyScene(position)
    }

    override fun onRemove(position: Int) {
        IllustrateModelMgr.removeScene(position)
    }

    /**
     * Re-enables the camera on setting bean 0 each time the screen starts.
     */
    override fun onStart() {
        super.onStart()
        IllustrateMgr.getSettingBean(0).run {
            enableCamera = true
        }
    }

    /**
     * Outside draft mode a template must be chosen first. The current template id is written into
     * the first body before saving. A draft with no id asks for a title when showTitle is true;
     * otherwise it saves with an empty title. Nothing happens when there is no draft model.
     */
    protected fun saveIllustrateDraftOperation(close: Boolean = false, showTitle: Boolean = true, recordEditData: String? = null) {
        if (mIntoType != INTO_TYPE_DRAFT && IllustrateModelMgr.getTemplateId().isEmpty()) {
            ToastUtils.show(R.string.please_choose_template)
            return
        }
        IllustrateModelMgr.getDraftModel()?.also { model ->
            if (model.bodys.isNotEmpty()) {
                model.bodys.first().templateId = IllustrateModelMgr.getTemplateId()
            }
            if (IllustrateModelMgr.getDraftId().isEmpty() && showTitle) {
                // The typed title updates both the header and mDraftTitle before saving, so later
                // resumes show it.
                IllustrateDraftTitleDialog(this, mDraftTitle) { title ->
                    layout.tvTitle.text = title
                    mDraftTitle = title
                    saveIllustrateDraft(model, title, close, recordEditData)
                }.show()
            } else {
                saveIllustrateDraft(model, "", close, recordEditData)
            }
        }
    }

    private fun saveIllustrateDraft(model: IllustrateDraftModel, title: String, close: Boolean,
                                    recordEditData: String? = null) {
        // The current draft id is passed, so an existing draft is saved under the same id.
        mVideoDraftOpenSaveViewModel.requestSaveIllustrateDraft(IllustrateModelMgr.getDraftId(), model, close, draftCoverView,
            title, recordEditData = recordEditData)
    }

    protected fun exitSaveDraftDialog() {
        // Cancel keeps the screen open, must-exit closes it without saving, and save-and-exit
        // saves with close true so the save observer finishes the activity.
        AlertDialog.Builder(this)
            .setTitle(getS(BaseR.string.tips))
            .setMessage(getS(R.string.illustrate_draft_no_saved))
            .setNeutralButton(getS(BaseR.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(getS(R.string.must_exit))  { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setPositiveButton(getS(R.string.save_and_exit)) { dialog, _ ->
                saveIllustrateDraftOperation(close = true, showTitle = true, recordEditData = mRecordEditResult)
                dialog.dismiss()
            }
            .show()
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(getResColor(CoreR.color.colorVideoThemeLightColor))
    }

    protected fun onDraftDataChange() {
        mDraftHasBeenChanged = true
    }

    protected fun editDisplayBoardEvent() {
        // Records the board revision event for analytics.
        trackEvent("draft_revise_board")
    }

    /**
     * Source tag sent to the preview screens under "source" when no other source is set.
     */
    override val defaultPageSource: String
        get() = "做视频-视频录制"

    companion object {
        const val KEY_INTO_TYPE = "KEY_INTO_TYPE"
        const val INTO_TYPE_EMPTY = 1
        /**
         * In draft mode saving skips the template check.
         */
        const val INTO_TYPE_DRAFT = 2
        const val INTO_TYPE_PPT = 3

        const val FIRST_INTO_VIDEO_CREATIVE = "FIRST_INTO_VIDEO_CREATIVE"
    }
}
