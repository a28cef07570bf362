/*
 * This activity edits an illustrated video draft: a horizontal strip of scenes on top, and below
 * it a panel with the selected scene's image and text. Tapping a scene in the adapter sets mBean
 * and mPosition and fills the panel. Each panel edit rebuilds typeList from mBean and passes it to
 * setIllustrateSceneValue, which writes the scene into IllustrateModelMgr, redraws the adapter row
 * and re-renders the preview through IllustrateMgr.launch. Templates are picked in a
 * VideoTemplateSelectFragment inside frameLayout, whose confirm or cancel arrives through
 * view-model observers. Picked media comes back through an activity-result launcher into
 * mActivityData, which handleActivityResult later reads.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.business.http.copyResource
import com.jalvetec.business.http.downLoadResource
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.utils.loadCommonImgReturnDimensionRatio
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R as EditorR
import com.jalvetec.video.module.creative.editor.activity.add.AddImgVideoActivity
import com.jalvetec.video.module.creative.editor.activity.base.IllustrateBaseEditActivity
import com.jalvetec.video.module.creative.editor.adapter.IllustrateAdapter
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutEditTemplateTypeBinding
import com.jalvetec.video.module.creative.editor.dialog.TextInputDialog
import com.jalvetec.video.module.creative.editor.event.SoomEvent
import com.jalvetec.video.module.creative.editor.listener.RecyclerViewItemTouchCallBack
import com.jalvetec.video.module.entity.creative.VariantsItem
import com.jalvetec.video.module.template.ui.fragment.VideoTemplateSelectFragment
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.util.SmartUtil
import java.util.Collections

class IllustrateLegacyEditActivity : IllustrateBaseEditActivity() {

    /**
     * Registered in initView and null until then, so onClick reaches it only through a safe call.
     */
    private var addImgVideoActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Assigned in initRecyclerView, so onPrevious, onNext, draftCoverView and onDestroy must not
     * run before it.
     */
    lateinit var mAdapter: IllustrateAdapter

    /**
     * Inflated once on first access; extendLayout returns this same instance, so the base class
     * and the listeners here work on the same views.
     */
    private val editTemplateTypeLayout: VideoCreativeLayoutEditTemplateTypeBinding by lazy {
        VideoCreativeLayoutEditTemplateTypeBinding.inflate(LayoutInflater.from(this))
    }

    override val extendLayout: VideoCreativeLayoutEditTemplateTypeBinding
        get() = editTemplateTypeLayout

    override fun initView() {
        super.initView()
        // AndroidX requires this registration before the activity reaches STARTED, which is why it
        // happens in initView. The callback only records the result: RESULT_OK sets addImg and
        // keeps the returned Intent, while a cancel leaves both as they were.
        addImgVideoActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    addImg = true
                    mActivityData = it.data
                }
            }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
        activityConfig.keepScreenOn = true
    }

    override fun initListeners() {
        super.initListeners()
        // Every panel control routes to this activity's onClick, which tells them apart by view
        // id.
        editTemplateTypeLayout.tvSoomIllustrate.setOnClickListener(this)
        editTemplateTypeLayout.ivImg.setOnClickListener(this)
        editTemplateTypeLayout.tvText.setOnClickListener(this)
        editTemplateTypeLayout.ivDeleteImg.setOnClickListener(this)
        editTemplateTypeLayout.ivDeleteText.setOnClickListener(this)
        editTemplateTypeLayout.tvChangeTemplate.setOnClickListener(this)
        editTemplateTypeLayout.addSecensBtn.setOnClickListener(this)
    }

    override fun initRecyclerView() {
        // When isOperation is true, the preview animation stops, a loading dialog shows, and a
        // task rebuilds the scene at index. Otherwise the scene is only shown. In both cases the
        // tapped bean and index become current, the panel is refreshed and the strip scrolls to
        // the scene.
        mAdapter = IllustrateAdapter(this, { sceneBean, index, isOperation ->
            if (isOperation) {
                JalvetecLogger.d("更新adapter $index ")
                layout.illustrateEditLayout.stopAnimation()
                showLoadingDialog()
                IllustrateMgr.launch(block = IllustrateLegacyEditActivitySceneShowTask(this@IllustrateLegacyEditActivity, index))
            } else {
                showIllustrateView(index)
            }
            mBean = sceneBean
            mPosition = index
            showSelectedImgText()
            editTemplateTypeLayout.rcvIllustrate.smoothScrollToPosition(mPosition)
        }, this, { position, type ->
            if (type == 5) {
                toCommentEdit(position, 1)
            }
        })
        { position -> editTemplateTypeLayout.rcvIllustrate.scrollToPosition(mPosition) }
        editTemplateTypeLayout.rcvIllustrate.run {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(this@IllustrateLegacyEditActivity, RecyclerView.HORIZONTAL, false)
            adapter = mAdapter
            ItemTouchHelper(RecyclerViewItemTouchCallBack().setTouchListener(object : RecyclerViewItemTouchCallBack.OnItemTouchListener {
                override fun onMove(srcPosition: Int, targetPosition: Int) {
                    // The adapter list and the model are swapped at the same indices, so the two
                    // stay aligned. A drag from 0 to 2 arrives as two calls, (0,1) and then (1,2).
                    Collections.swap(mAdapter.datas, srcPosition, targetPosition)
                    IllustrateModelMgr.swapScene(srcPosition, targetPosition)
                    mAdapter.notifyItemMoved(srcPosition, targetPosition)
                    mMoved = true
                }

                override fun onStartMove() {
                    vibratorUtils.vibratorShort()
                }

                override fun onMoveFinish(srcPosition: Int, targetPosition: Int) {
                    // The finish task runs only after a real move to a valid target (-1 means
                    // none) that differs from the source. Clearing mMoved first means a later
                    // pick-up and drop without any move starts no task.
                    if (mMoved && targetPosition != -1 && srcPosition != targetPosition) {
                        mMoved = false
                        IllustrateMgr.launch(block = IllustrateLegacyEditActivitySceneSwapEndTask(this@IllustrateLegacyEditActivity, targetPosition))
                    }
                }

                // Swiping is not used to delete scenes here.
                override fun onSwiped(pos: Int) {}
            })).attachToRecyclerView(this)
        }
    }

    override fun onPrevious() {
        mAdapter.previous()
    }

    override fun onNext() {
        mAdapter.next()
    }

    private var mTemplateFragment: VideoTemplateSelectFragment? = null
    override fun initViewBg() {
        super.initViewBg()
        // The template picker is added to frameLayout once, with its lifecycle capped at RESUMED.
        // The reference is kept so handleOrientationOperation can reset its height.
        val videoTemplateSelectFragment = VideoTemplateSelectFragment()
        supportFragmentManager
            .beginTransaction()
            .add(EditorR.id.frameLayout, videoTemplateSelectFragment)
            .setMaxLifecycle(videoTemplateSelectFragment, Lifecycle.State.RESUMED)
            .commit()
        mTemplateFragment = videoTemplateSelectFragment

        // This scales the screen width, less 56dp, by 120/318. Example: at 1080px wide and density
        // 3, (1080 - 168) / 318 * 120 ≈ 344px, so each delete icon gets a bottom margin of 344 -
        // 42 = 302px.
        val showImgHeight =
            ((ScreenUtils.getScreenWidth(this@IllustrateLegacyEditActivity) - SmartUtil.dp2px(56f)) / 318f * 120f).toInt()
        with(editTemplateTypeLayout.ivDeleteImg) {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, 0, SmartUtil.dp2px(3f), showImgHeight - SmartUtil.dp2px(14f))
            this.layoutParams = layoutParams
        }

        with(editTemplateTypeLayout.ivDeleteText) {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, 0, SmartUtil.dp2px(10f), showImgHeight - SmartUtil.dp2px(14f))
            this.layoutParams = layoutParams
        }
        editTemplateTypeLayout.tvChangeTemplate.round(12f, strokeW = 1f, strokeColor = Color.parseColor("#FFC8C8C8"))
        editTemplateTypeLayout.tvSoomIllustrate.round(12f, Color.parseColor("#FF141414"))

        editTemplateTypeLayout.vImgBg.round(4f, strokeW = 1f, strokeColor = Color.parseColor("#DBDBDB"))
        editTemplateTypeLayout.tvText.round(4f, strokeW = 1f, strokeColor = Color.parseColor("#DBDBDB"))
        editTemplateTypeLayout.clReplaceImg.round(4f, Color.parseColor("#E6FFFFFF"))
    }

    override fun initData() {
        super.initData()
        // This measured width is the box size that showSelectedImgText uses to fit loaded images.
        mImgWidth = editTemplateTypeLayout.vImgBg.measuredWidth
    }

    /**
     * This is an RxBus subscription delivered on the main thread; the event handling itself lives
     * in the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateDraftData(event: SoomEvent) {
        handleUpdateDraftData(event)
    }

    override fun initIllustrate() {
        // Entry type 2 restores the draft's saved template: it flags the close button visible and
        // posts the template id paired with true. Any other entry opens the template picker at
        // once, with the current scene count.
        if (mIntoType == 2) {
            val templateId = IllustrateModelMgr.getTemplateId()
            if (templateId.isNotEmpty()) {
                mViewModel.mIllustrateTemplateSelectedCloseVisibleObserver.value = true
                mViewModel.mSelectedTemplateIdObserver.value = Pair(templateId, true)
            }
        } else {
            layout.illustrateEditLayout.stopAnimation(mAdapter.trulyIndex)
            mViewModel.mIllustrateSceneCurrentSize.value = IllustrateModelMgr.sceneCount
            setIllustrateTemplateShown(true)
        }
    }

    /**
     * Set by onMove and cleared by onMoveFinish, so one drag triggers at most one swap-end task.
     */
    private var mMoved = false//标记是否移动排序

    /**
     * Showing the picker hides back and save and shows the scroll hint. Hiding it reverses that
     * and forces the close-visible flag to true. The flag must already hold a value here, or the
     * non-null assertion throws.
     */
    private fun setIllustrateTemplateShown(isShown: Boolean) {
        if (isShown) {
            layout.ivBack.visibility = View.INVISIBLE
            layout.tvSaveDraft.visibility = View.GONE
            layout.tvScrollAndLook.visibility = View.VISIBLE
            layout.frameLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_up_in))
            layout.frameLayout.visibility = View.VISIBLE
        } else {
            layout.frameLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_down_out))
            layout.frameLayout.visibility = View.GONE
            if (!mViewModel.mIllustrateTemplateSelectedCloseVisibleObserver.value!!) {
                mViewModel.mIllustrateTemplateSelectedCloseVisibleObserver.value = true
            }
            layout.ivBack.visibility = View.VISIBLE
            layout.tvSaveDraft.visibility = View.VISIBLE
            layout.tvScrollAndLook.visibility = View.GONE
        }
    }

    override fun initObserve() {
        super.initObserve()
        // On confirm, the draft is marked changed and the template is committed. On cancel, scenes
        // are rebuilt and the template id is re-posted with false, but only when
        // returnTemplateModel reports true. The picker closes in both cases.
        mViewModel.mIllustrateTemplateConfirmObserver.observe(this) {
            if (it) {
                onDraftDataChange()
                IllustrateModelMgr.confirmTemplateModel()
            } else {
                if (IllustrateModelMgr.returnTemplateModel()) {
                    updateScenes()
                    val templateId = IllustrateModelMgr.getTemplateId()
                    mViewModel.mSelectedTemplateIdObserver.value = Pair(templateId, false)
                }
            }
            setIllustrateTemplateShown(false)
        }

        mViewModel.mIllustrateTemplateLoadFinishObserver.observe(this) {
            updateScenes()
        }

        // The maximum scene count is set before the data is added, then the whole list is redrawn.
        mViewModel.mIllustrateSceneListObserver.observe(this) {
            mAdapter.setMaxSize(IllustrateModelMgr.maxSceneLimit)
            mAdapter.addData(it.toMutableList())
            mAdapter.notifyDataSetChanged()
        }

        mViewModel.mIllustrateSceneChangeObserver.observe(this) {
            IllustrateMgr.launch(block = IllustrateLegacyEditActivityScenesChangeRefresher(this@IllustrateLegacyEditActivity))
        }
    }

    /**
     * This scratch list holds the current scene's elements. It is rebuilt from mBean before each
     * edit and is shared by the click handlers and handleActivityResult.
     */
    private val typeList: ArrayList<VariantsItem> = arrayListOf()

    private fun createTypeList() {
        // With no selected scene it returns without clearing, so typeList keeps its previous
        // contents.
        val temp = mBean ?: return
        typeList.clear()
        temp.elements.forEach {
            typeList.add(VariantsItem(it.type, it.url))
        }
    }

    /**
     * This fills the edit panel from mBean: the image with its fitted frame, the text, and which
     * add, replace and delete controls are visible.
     */
    fun showSelectedImgText() {
        mBean?.let {
            val imgUrl = getIllustrateSceneImg(it)
            val text = getIllustrateSceneText(it)
            loadCommonImgReturnDimensionRatio(
                this@IllustrateLegacyEditActivity,
                imgUrl,
                editTemplateTypeLayout.ivImg,
                0,
                0,
                imgUrl.isLocalPath()
            ) { isSuccess, dimensionRatio ->
                if (dimensionRatio > 0) {
                    with(editTemplateTypeLayout.vImgBg) {
                        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                        // The box keeps mImgWidth on its longer side. With mImgWidth 300: a ratio
                        // of 2 gives 300x150, a ratio of 0.5 gives 150x300, and a ratio of 1 gives
                        // 300x300.
                        layoutParams.width = if (dimensionRatio > 1) mImgWidth else (mImgWidth * dimensionRatio).toInt()
                        layoutParams.height = if (dimensionRatio < 1) mImgWidth else (mImgWidth / dimensionRatio).toInt()
                        this.layoutParams = layoutParams
                    }
                }
                // The stop is posted so it runs after the drawable has been set on the view, which
                // leaves a GIF showing as a still frame in the panel.
                if (isSuccess && imgUrl.isGif(false)) {
                    editTemplateTypeLayout.ivImg.post {
                        val drawable = editTemplateTypeLayout.ivImg.drawable
                        if (drawable is Animatable && drawable.isRunning) {
                            drawable.stop()
                        }
                    }
                }
            }
            editTemplateTypeLayout.tvText.text = if (text.isNullOrEmpty()) "" else text
            // An empty image url shows the add prompt; otherwise the replace overlay and the image
            // delete button show. The text delete button appears only when text exists.
            editTemplateTypeLayout.ivAddImgGifVideo.setVisible(imgUrl.isNullOrEmpty())
            editTemplateTypeLayout.tvAddImgGifVideo.setVisible(imgUrl.isNullOrEmpty())
            editTemplateTypeLayout.clReplaceImg.setVisible(!imgUrl.isNullOrEmpty())
            editTemplateTypeLayout.ivDeleteImg.setVisible(!imgUrl.isNullOrEmpty())
            editTemplateTypeLayout.ivDeleteText.setVisible(!text.isNullOrEmpty())
        }
    }

    /**
     * This applies an element list to the current scene in the model, copies the result back into
     * mBean, refreshes the row and the panel, and then re-renders the preview asynchronously.
     */
    override fun setIllustrateSceneValue(typeList: ArrayList<VariantsItem>) {
        typeList.forEach {
            JalvetecLogger.d("设置场景元素 type ${it.type},url ${it.url}")
        }
        // addText is raised when any text element is present; this method never lowers it.
        if (typeList.isNotEmpty() && typeList.firstOrNull { it.type == "text" } != null) {
            addText = true
        }
        layout.illustrateEditLayout.stopAnimation()
        dismissLoadingDialog()
        onDraftDataChange()
        val trulyIndex = mAdapter.trulyIndex
        // The model returns the updated scene, or null. On success, its elements replace mBean's
        // element list in place, and only row mPosition is redrawn.
        IllustrateModelMgr.setIllustrateSceneValue(trulyIndex, typeList)?.let {
            mBean?.run {
                elements?.run {
                    clear()
                    addAll(it.elements)
                }
            }
            mAdapter.notifyItemChanged(mPosition)
        }
        showSelectedImgText()
        showLoadingDialog()
        // When picked media is pending, all scenes are re-rendered; otherwise only the scene at
        // trulyIndex is. Either way, sceneIndex is then pointed at that scene.
        IllustrateMgr.launch {
            if (mActivityData != null) {
                layout.illustrateEditLayout.notifyDataChange(IllustrateModelMgr.scenes)
            } else {
                layout.illustrateEditLayout.notifyItemChange(trulyIndex)
            }
            mRenderViewModel.sceneIndex.value = trulyIndex
            dismissLoadingDialog()
        }
        mActivityData = null
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Every content edit first requires a selected template, else it shows a toast and
            // stops.
            EditorR.id.tvText -> {
                if (IllustrateModelMgr.getTemplateId().isEmpty()) {
                    ToastUtils.show(EditorR.string.please_choose_template)
                    return
                }
                // The dialog opens with the current text. On confirm, it updates the existing text
                // element or appends a new one, so the scene holds at most the one edited text
                // entry.
                TextInputDialog(this, editTemplateTypeLayout.tvText.text.toString()) { s ->
                    trackEvent("draft_revise_words")
                    createTypeList()
                    val item = typeList.firstOrNull { it.type == "text" }
                    if (item == null) {
                        typeList.add(VariantsItem("text", s))
                    } else {
                        item.url = s
                    }
                    setIllustrateSceneValue(typeList)
                }.show()
            }
            EditorR.id.ivDeleteImg -> {
                if (IllustrateModelMgr.getTemplateId().isEmpty()) {
                    ToastUtils.show(EditorR.string.please_choose_template)
                    return
                }
                trackEvent("draft_delete_picture")
                createTypeList()
                // This removes every non-text element, leaving only text, before the list is
                // applied.
                deleteMediaTypeList()
                setIllustrateSceneValue(typeList)
            }
            EditorR.id.ivDeleteText -> {
                if (IllustrateModelMgr.getTemplateId().isEmpty()) {
                    ToastUtils.show(EditorR.string.please_choose_template)
                    return
                }
                trackEvent("draft_delete_words")
                createTypeList()
                deleteTextTypeList()
                setIllustrateSceneValue(typeList)
            }
            EditorR.id.ivImg -> {
                // The visible replace overlay means an image already exists, so the event is
                // tracked as a replace rather than an upload. Tracking happens before the template
                // check.
                if (editTemplateTypeLayout.clReplaceImg.visibility == View.VISIBLE) {
                    trackEvent("draft_replace_picture")
                } else {
                    trackEvent("draft_upload_picture")
                }
                if (IllustrateModelMgr.getTemplateId().isEmpty()) {
                    ToastUtils.show(EditorR.string.please_choose_template)
                    return
                }
                addImgVideoActivityResultLauncher?.launch(Intent(this, AddImgVideoActivity::class.java))
            }
            EditorR.id.tvChangeTemplate -> {
                // When recorded edits exist, the user must confirm the template change in a
                // dialog; otherwise the picker opens directly.
                if (mRecordEditResult.isNotEmpty()) {
                    showOrientationChangedDialog(getS(EditorR.string.illustrate_module_change_template_hint))
                    return
                }
                handleOrientationOperation()
            }
            EditorR.id.tvSoomIllustrate -> {
                if (IllustrateModelMgr.getTemplateId().isEmpty()) {
                    ToastUtils.show(EditorR.string.please_choose_template)
                    return
                }
                // The draft is saved without a title when it has changed or when the activity was
                // not entered with type 2; the preview then starts with the recorded edits.
                if (mDraftHasBeenChanged || mIntoType != 2) {
                    saveIllustrateDraftOperation(showTitle = false, recordEditData = mRecordEditResult)
                }
                trackAndStartIllustratePreview(mRecordEditResult)
            }
            EditorR.id.add_secens_btn -> {
                trackEvent("draft_add_scene")
                // The new scene becomes the adapter's current index, and the strip scrolls to it.
                mAdapter.addSecens()
                editTemplateTypeLayout.rcvIllustrate.smoothScrollToPosition(mAdapter.currentIndex)
            }
        }
    }

    override fun handleOrientationOperation() {
        // This resets the picker's height, freezes the preview on the current scene and passes the
        // scene count before the picker slides in.
        mTemplateFragment?.resetOriginalHeight()
        layout.illustrateEditLayout.stopAnimation(mAdapter.trulyIndex)
        mViewModel.mIllustrateSceneCurrentSize.value = IllustrateModelMgr.sceneCount
        setIllustrateTemplateShown(true)
    }

    /**
     * Matching entries are collected first and removed after the loop, because removing inside
     * forEach would modify the list while iterating it.
     */
    private fun deleteTextTypeList() {
        val filterList = arrayListOf<VariantsItem>()
        typeList.forEach {
            if (it.type == "text") {
                filterList.add(it)
            }
        }
        typeList.removeAll(filterList)
    }

    private fun deleteMediaTypeList() {
        val filterList = arrayListOf<VariantsItem>()
        typeList.forEach {
            if (it.type != "text") {
                filterList.add(it)
            }
        }
        typeList.removeAll(filterList)
    }

    override fun handleActivityResult() {
        // Only the first returned material is used. Its type is image, then gif, and anything else
        // is treated as video.
        mActivityData?.getParcelableArrayListExtra<MediaMaterial>("data")?.let {
            val mediaMaterial = it.first()
            var url = mediaMaterial.url
            val type =
                if (url.isImage(false)) "image" else if (url.isGif(false)) "gif" else "video"
            createTypeList()
            // The file is copied or downloaded to its cache path, and the element then points at
            // that cached file. If no file exists afterwards, the exception's message is shown as
            // a toast. The loading dialog is dismissed on both success and failure.
            IllustrateMgr.launch {
                showLoadingDialog()
                try {
                    val path = url.getCachePath()
                    if (url.isLocalPath()) {
                        copyResource(url, path)
                    } else {
                        downLoadResource(url, path)
                    }
                    url = path
                    if (!url.isFileExists()) {
                        throw RuntimeException("元素添加失败，请重试")
                    }
                    deleteMediaTypeList()
                    typeList.add(VariantsItem(type, url))
                    setIllustrateSceneValue(typeList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(e.localizedMessage)
                }
                dismissLoadingDialog()
            }
        }
    }

    override fun onChange() {
        onDraftDataChange()
    }

    override fun onAdd(position: Int) {
        // If the model cannot make a new scene, nothing is added.
        val scene = IllustrateModelMgr.newScene() ?: return
        IllustrateModelMgr.addScene(position, scene)
        mAdapter.notifyItemChanged(mPosition)
    }

    override fun onCopy(position: Int) {
        IllustrateModelMgr.copyScene(position)
    }

    override fun onRemove(position: Int) {
        IllustrateModelMgr.removeScene(position)
    }

    /**
     * The draft cover is taken from the adapter's first scene.
     */
    override val draftCoverView: View?
        get() = mAdapter.getFirstSceneCover()

    override fun onBackPressed() {
        // Back does nothing while the template picker is open; a changed draft asks to save before
        // leaving.
        if (layout.frameLayout.visibility == View.VISIBLE) {
            return
        }
        if (mDraftHasBeenChanged) {
            exitSaveDraftDialog()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released after the base teardown runs.
        mAdapter.release()
    }
}
