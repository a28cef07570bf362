/*
 * Drives the free-form editor screen, where the user builds a horizontal strip of scenes, each a
 * text, image or video display board. Scenes live in two lists kept side by side: the adapter's
 * `datas` for the strip, and `IllustrateModelMgr`'s scene list for the model that the preview
 * layout renders. Adding or editing a board opens `IllustrateFreedomDisplayBoardActivity`. Its
 * result is first stashed in `mActivityData` by `onActivityResult`, then consumed by
 * `handleActivityResult`, which fetches media into the cache and writes the slots through
 * `setIllustrateSceneValue`. Heavy steps run in `IllustrateMgr.launch` blocks, each wrapped by the
 * loading dialog.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.business.http.copyResource
import com.jalvetec.business.http.downLoadResource
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.activity.base.IllustrateBaseEditActivity
import com.jalvetec.video.module.creative.editor.adapter.IllustrateFreedomAdapter
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutEditFreedomTypeBinding
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutFreedomAddScenesBinding
import com.jalvetec.video.module.creative.editor.event.SoomEvent
import com.jalvetec.video.module.creative.editor.listener.RecyclerViewItemTouchCallBack
import com.jalvetec.video.module.entity.creative.IllustrateDisplayBean
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.entity.creative.VariantsItem
import com.jalvetec.video.module.template.ui.vm.IllustrateOperateViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.util.Collections

class IllustrateFreedomEditActivity: IllustrateBaseEditActivity() {

    /**
     * Starts vertical, matching the template chosen for a new draft in `initIllustrate`;
     * `handleOrientationOperation` flips it on each toggle.
     */
    private var mOrientation = ValueOf.TemplateOptimized.Orientation.Vertical

    /**
     * Board kind picked in the add-scene overlay (1 text, 2 image, 3 video). Read back for request
     * 9 in `onActivityResult` to name the new scene's display board type.
     */
    private var mCurrentCreateType = 1

    /**
     * Assigned only in `initRecyclerView`. The observers, result handlers and `onDestroy` all use
     * it, so reading it before that call throws.
     */
    lateinit var mAdapter: IllustrateFreedomAdapter

    /**
     * Each template is built once on first use and reused across orientation toggles.
     */
    private val mHorizontalTemplate by lazy { IllustrateModelMgr.getHorizontalFreedomTemplate(this) }

    private val mVerticalTemplate by lazy { IllustrateModelMgr.getVerticalFreedomTemplate(this) }

    private val freedomAddScenesTypeLayout by lazy {
        VideoCreativeLayoutFreedomAddScenesBinding.inflate(LayoutInflater.from(this))
    }

    private val editFreedomTypeLayout by lazy {
        VideoCreativeLayoutEditFreedomTypeBinding.inflate(LayoutInflater.from(this))
    }

    override fun initExtendView() {
        super.initExtendView()
        initDisplayBoardLayout()
    }

    override fun onResume() {
        super.onResume()
        IllustrateMgr.setFreedomFitXY(false)
    }

    private fun initDisplayBoardLayout() {
        // Adds the add-scene overlay to `frameLayout`. The button handlers show or hide that
        // container to open and close the overlay.
        layout.frameLayout.addView(freedomAddScenesTypeLayout.root)
        // The cast assumes the parent hands out ConstraintLayout params; any other params type
        // throws ClassCastException. The overlay fills the parent and is pinned to its left, right
        // and bottom edges.
        freedomAddScenesTypeLayout.root.layoutParams =
            (freedomAddScenesTypeLayout.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
    }

    override fun initRecyclerView() {
        mAdapter = IllustrateFreedomAdapter(
            context = this,
            onSelectListener = { bean, position, firstClick ->
                if (firstClick) {
                    JalvetecLogger.d("更新adapter $position ")
                    layout.illustrateEditLayout.stopAnimation()
                    showLoadingDialog()
                    IllustrateMgr.launch(
                        block = IllustrateFreedomEditActivitySceneShowTask(this@IllustrateFreedomEditActivity, position)
                    )
                } else {
                    showIllustrateView(position)
                }
                mBean = bean
                mPosition = position
                editFreedomTypeLayout.rcvIllustrate.smoothScrollToPosition(mPosition)
            },
            onChildClickListener = { position, style ->
                when (style) {
                    // Style 3 reopens the board editor for an existing scene, passing its current
                    // content. Request code 16 routes the result to the branch in
                    // `onActivityResult` that only stashes the data.
                    3 -> {
                        mAdapter.datas.getSafeNull(position)?.let {
                            val intent = Intent(this, IllustrateFreedomDisplayBoardActivity::class.java)
                            intent.putExtras(
                                bundleOf(
                                    "type" to getDisplayType(it),
                                    "type_one" to 16,
                                    "data" to createIllustrateDisplayBean(mAdapter.datas[position])
                                )
                            )
                            startActivityForResult(intent, 16)
                        }
                    }

                    // Style 5 goes to comment editing for that position.
                    5 -> {
                        toCommentEdit(position, 2)
                    }
                    else -> {}
                }
            },
            onIllustrateOperateListener = this,
            onSmoothScrollListener = {
                editFreedomTypeLayout.rcvIllustrate.scrollToPosition(it)
            }
        )
        // Change animations are off, so `notifyItemChanged` redraws the item in place with no
        // crossfade. The cast assumes the default SimpleItemAnimator subclass is still installed.
        editFreedomTypeLayout.rcvIllustrate.run {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(this@IllustrateFreedomEditActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
            ItemTouchHelper(RecyclerViewItemTouchCallBack().setTouchListener(object :
                RecyclerViewItemTouchCallBack.OnItemTouchListener {
                override fun onSwiped(position: Int) {

                }

                // Swaps the adapter list and the manager's scene list in the same step, so index i
                // refers to the same scene in both. Swapping only one of them would make later
                // index-based calls edit the wrong scene.
                override fun onMove(fromPosition: Int, toPosition: Int) {
                    Collections.swap(mAdapter.datas, fromPosition, toPosition)
                    IllustrateModelMgr.swapScene(fromPosition, toPosition)
                    mAdapter.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onStartMove() {
                    vibratorUtils.vibratorShort()
                }

                // Runs once per drag, with the drag's start and end positions. Dragging from 2 to
                // 4 fires onMove(2,3) and onMove(3,4), then onMoveFinish(2,4), which launches one
                // swap-end task for position 4. A drop back on the start position, or a target of
                // -1, starts no task.
                override fun onMoveFinish(startPosition: Int, targetPosition: Int) {
                    if (targetPosition != -1 && startPosition != targetPosition) {
                        IllustrateMgr.launch(
                            block = IllustrateFreedomEditActivitySceneSwapEndTask(
                                this@IllustrateFreedomEditActivity,
                                targetPosition
                            )
                        )
                    }
                }
            })).attachToRecyclerView(this)
        }
    }

    override val extendLayout get() = editFreedomTypeLayout

    override fun initListeners() {
        super.initListeners()
        editFreedomTypeLayout.tvSoomIllustrate.setOnClickListener(this)
        editFreedomTypeLayout.tvChangeOnrientation.setOnClickListener(this)
        editFreedomTypeLayout.addSecensBtn.setOnClickListener(this)
        freedomAddScenesTypeLayout.textBtn.setOnClickListener(this)
        freedomAddScenesTypeLayout.imageBtn.setOnClickListener(this)
        freedomAddScenesTypeLayout.videoBtn.setOnClickListener(this)
        freedomAddScenesTypeLayout.hiddenLayout.setOnClickListener(this)
        layout.guideConfirmBtn.setOnClickListener(this)
        layout.illustrateEditLayout.bindSwipeCallback(null)
    }

    /**
     * Builds the payload for the board editor from a scene's elements. Image and video boards take
     * media and title elements; every other board type takes title and text elements. Each match
     * overwrites the field, so when two elements share a kind the later one wins.
     */
    private fun createIllustrateDisplayBean(illustrateBean: IllustrateScene): IllustrateDisplayBean {
        return IllustrateDisplayBean().apply {
            illustrateBean.let { illustrateScene ->
                when (illustrateScene.localJudgeBean.displayBoardType) {
                    "image_display_board", "video_display_board" -> {
                        illustrateScene.elements.forEach { element ->
                            when {
                                illustrateScene.isImgVideoType(element) -> url = element.url
                                illustrateScene.isTitleType(element) -> title = element.url
                            }
                        }
                    }

                    else -> {
                        illustrateScene.elements.forEach {
                            when {
                                illustrateScene.isTitleType(it) -> title = it.url
                                illustrateScene.isTextType(it) -> content = it.url
                            }
                        }
                    }
                }
                type = illustrateScene.localJudgeBean.displayBoardType
                styleBean = illustrateScene.localJudgeBean.styleBean
            }
        }
    }

    /**
     * Numbers match the "type" extras sent by the add buttons in `onClick`: text 1, image 2, video
     * 3. Any unrecognised board type falls back to 1.
     */
    private fun getDisplayType(it: IllustrateScene) =
        when (it.localJudgeBean.displayBoardType) {
            "image_display_board" -> 2
            "video_display_board" -> 3
            else -> 1
        }

    override fun initViewBg() {
        super.initViewBg()
        editFreedomTypeLayout.tvChangeOnrientation.round(12f, strokeW = 1f, strokeColor = Color.parseColor("#FFC8C8C8"))
        editFreedomTypeLayout.tvSoomIllustrate.round(12f, Color.parseColor("#FF141414"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateDraftData(event: SoomEvent) {
        handleUpdateDraftData(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditDisplayBoardEvent(event: String) {
        if (event == "display_board_rect_edit") {
            editDisplayBoardEvent()
        }
    }

    override fun initObserve() {
        super.initObserve()

        mViewModel.mIllustrateSceneListObserver.observe(this@IllustrateFreedomEditActivity) {
            // On each emission, caps the strip at the manager's scene limit, hands the new list to
            // the adapter, then redraws the whole strip.
            mAdapter.apply {
                setMaxSize(IllustrateModelMgr.maxSceneLimit)
                addData(it.toMutableList())
                notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        super.initView()
        // The preference defaults to true, so the guide shows on the first visit. The flag is
        // cleared at once, so the guide never reappears even if the user leaves without pressing
        // confirm.
        if (SPUtils.getBoolean("main_module_illustrate_freedom_edit_guide", true)) {
            SPUtils.putBoolean("main_module_illustrate_freedom_edit_guide", false)
            layout.guideLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the edited slot values to the selected scene. `addText` is only ever set to true
     * here, never cleared. The loading dialog is dismissed before the empty check, so an empty
     * list still closes the dialog opened by the caller.
     */
    override fun setIllustrateSceneValue(typeList: ArrayList<VariantsItem>) {

        typeList.forEach {
            JalvetecLogger.d("设置场景数据 ${it.type} - ${it.url} - ${it.style}")
        }

        if (typeList.isNotEmpty()) {
            if (typeList.any { it.type == "text" }) {
                addText = true
            }
        }
        layout.illustrateEditLayout.stopAnimation()
        dismissLoadingDialog()
        if (typeList.isEmpty()) return
        onDraftDataChange()
        val trulyIndex = mAdapter.trulyIndex
        // When the manager returns the updated scene, the selected bean's element list is refilled
        // in place, so the same list object now holds the new elements. The bean's style is copied
        // onto the returned scene, which `handleActivityResult` had set from the editor, before
        // the slot sizes are fixed. Only then is the strip item at `mPosition` redrawn.
        IllustrateModelMgr.setIllustrateSceneValue(trulyIndex, typeList)?.let { chooseElementBean ->
            mBean?.run {
                elements?.let {
                    val mBeanElements = it
                    mBeanElements.clear()
                    chooseElementBean.elements.forEach {
                        mBeanElements.add(it)
                    }
                    chooseElementBean.localJudgeBean.styleBean = mBean?.localJudgeBean?.styleBean
                    IllustrateModelMgr.fixFreedomSlotSize(chooseElementBean.elements, chooseElementBean.localJudgeBean.styleBean)
                    chooseElementBean.elements.forEach { element ->
                        JalvetecLogger.d("最终使用插槽 ${element.type} - ${element.url}")
                    }
                }
            }
            mAdapter.notifyItemChanged(mPosition)
        }

        // The preview is refreshed with the whole scene list, then the render view model is
        // pointed at the edited scene.
        IllustrateMgr.launch {
            showLoadingDialog()
            layout.illustrateEditLayout.notifyDataChange(
                IllustrateModelMgr.scenes
            )
            mRenderViewModel.sceneIndex.value = trulyIndex
            dismissLoadingDialog()
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvSoomIllustrate -> {
                // A draft is saved before preview when it has changed, or whenever the screen was
                // entered with any `mIntoType` other than 2. The screen stays open (`close =
                // false`).
                if (mDraftHasBeenChanged || mIntoType != 2) {
                    saveIllustrateDraftOperation(close = false, recordEditData = mRecordEditResult)
                }
                trackAndStartIllustratePreview(mRecordEditResult)
            }

            R.id.tvChangeOnrientation -> {
                // Proceeds only when `isTooFast()` returns true. If edits have been recorded, a
                // confirmation dialog is shown. With no recorded edits, the orientation switches
                // at once.
                if (mTooFastChecker.isTooFast()) {
                    mRecordEditResult.takeIf { it.isNotEmpty() }?.let {
                        showOrientationChangedDialog(getString(R.string.illustrate_module_change_onrientation_hint))
                    } ?: handleOrientationOperation()
                }
            }

            R.id.add_secens_btn -> layout.frameLayout.visibility = View.VISIBLE

            R.id.hidden_layout -> {
                if (layout.frameLayout.visibility == View.VISIBLE){
                    layout.frameLayout.visibility = View.GONE
                }
            }

            // The three add buttons differ only in the tracked event, the create type (1, 2 or 3)
            // and the board type in the payload. Each one opens an empty board editor with request
            // 9 and closes the overlay.
            R.id.text_btn -> {
                trackEvent("draft_add_words")
                mCurrentCreateType = 1
                val intent = Intent(this, IllustrateFreedomDisplayBoardActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "type" to 1,
                        "type_one" to 9,
                        "data" to IllustrateDisplayBean().apply {
                            this.type = "text_display_board"
                        }
                    )
                )
                startActivityForResult(intent, 9)
                layout.frameLayout.visibility = View.GONE
            }

            R.id.image_btn -> {
                trackEvent("draft_add_picture")
                mCurrentCreateType = 2
                val intent = Intent(this, IllustrateFreedomDisplayBoardActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "type" to 2,
                        "type_one" to 9,
                        "data" to IllustrateDisplayBean().apply {
                            this.type = "image_display_board"
                        }
                    )
                )
                startActivityForResult(intent, 9)
                layout.frameLayout.visibility = View.GONE
            }

            R.id.video_btn -> {
                trackEvent("draft_add_vedio")
                mCurrentCreateType = 3
                val intent = Intent(this, IllustrateFreedomDisplayBoardActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "type" to 3,
                        "type_one" to 9,
                        "data" to IllustrateDisplayBean().apply {
                            this.type = "video_display_board"
                        }
                    )
                )
                startActivityForResult(intent, 9)
                layout.frameLayout.visibility = View.GONE
            }

            // Clears the guide flag again, covering the case where the guide was shown before this
            // key was written.
            R.id.guide_confirm_btn -> {
                SPUtils.putBoolean("main_module_illustrate_freedom_edit_guide", false)
                layout.guideLayout.visibility = View.GONE
            }
        }
    }

    override fun handleOrientationOperation() {
        // The button stays disabled until the async preview refresh finishes, so repeated taps
        // cannot start overlapping switches.
        editFreedomTypeLayout.tvChangeOnrientation.setEnabled(false)
        showLoadingDialog()
        // A value other than 1 moves to horizontal; value 1 moves back to vertical. The label then
        // names the opposite direction, the one the next tap will switch to.
        if (mOrientation.value != 1) {
            mOrientation = ValueOf.TemplateOptimized.Orientation.Horizontal
            IllustrateModelMgr.setTemplateModel(
                "freedom_template_horizontal_id",
                mHorizontalTemplate
            )
            IllustrateModelMgr.setTemplateIdForDraftModel("freedom_template_horizontal_id")
            editFreedomTypeLayout.tvChangeOnrientation.text = getString(R.string.illustrate_module_to_vertical)
        } else {
            mOrientation = ValueOf.TemplateOptimized.Orientation.Vertical
            IllustrateModelMgr.setTemplateModel(
                "freedom_template_vertical_id",
                mVerticalTemplate
            )
            IllustrateModelMgr.setTemplateIdForDraftModel("freedom_template_vertical_id")
            editFreedomTypeLayout.tvChangeOnrientation.text = getString(R.string.illustrate_module_to_horizontal)
        }
        updateScenes()
        IllustrateMgr.launch {
            layout.illustrateEditLayout.notifyDataChange(
                IllustrateModelMgr.scenes
            )
            dismissLoadingDialog()
            editFreedomTypeLayout.tvChangeOnrientation.isEnabled = true
        }
    }

    override fun handleActivityResult() {
        // Consumes the board editor result stashed by `onActivityResult`. The returned style goes
        // onto the selected bean first, and `setIllustrateSceneValue` later copies it to the
        // updated scene.
        mActivityData?.getParcelableExtra<IllustrateDisplayBean>("data")?.let {
            mBean?.localJudgeBean?.styleBean = it.styleBean
            val dataList = arrayListOf<VariantsItem>()
            if (it.type == "text_display_board") {
                it.title?.let {
                    dataList.add(VariantsItem("title", it, "text_display_board"))
                }
                it.content?.let {
                    dataList.add(VariantsItem("text", it, "text_display_board"))
                }

                // This `let` is not null-safe, so a missing style, content or URL reaches
                // `isNullOrBlank`. That case adds a "#ffffff" color slot, and any non-blank URL
                // becomes an image slot. For example, a text board with no background URL yields
                // title, text and color items.
                it.styleBean?.content?.url.let {
                    if (it.isNullOrBlank()) {
                        dataList.add(VariantsItem("color", "#ffffff", "text_display_board"))
                    } else {
                        dataList.add(VariantsItem("image", it, "text_display_board"))
                    }
                }
            } else {
                it.title?.let {
                    dataList.add(VariantsItem("title", it, "media_display_board"))
                }
                it.url?.let {
                    // The media kind is chosen by checking the URL: image first, then gif, with
                    // anything else treated as video.
                    dataList.add(VariantsItem(if (it.isImage()) "image" else if (it.isGif()) "gif" else "video", it, "media_display_board"))
                }
            }
            IllustrateMgr.launch {
                showLoadingDialog()
                try {
                    // Every item for which `isText` and `isColor` are both false is copied (local
                    // path) or downloaded into its cache path, and its URL is rewritten to that
                    // path. A missing file afterwards throws, which skips
                    // `setIllustrateSceneValue` and shows the message as a toast.
                    dataList.forEach { item ->
                        if (!item.isText() && !item.isColor()) {
                            val path = item.url.getCachePath()
                            if (item.url.isLocalPath()) copyResource(item.url, path) else downLoadResource(item.url, path)
                            item.url = path
                            if (!path.isFileExists()) {
                                throw RuntimeException("元素添加失败，请重试")
                            }
                        }
                    }
                    setIllustrateSceneValue(dataList)
                } catch (error: RuntimeException) {
                    error.printStackTrace()
                    ToastUtils.show(error.message)
                }
                // Runs after either outcome. Clearing `mActivityData` stops the same result from
                // being applied twice.
                dismissLoadingDialog()
                mActivityData = null
            }
        }
    }

    override fun onPrevious() {
        mAdapter.previous()
    }

    override fun onNext() {
        mAdapter.next()
    }

    override fun initIllustrate() {
        when(mIntoType){
            // Type 1 initialises a fresh model with the vertical template. Types 2 and 3 restore
            // the orientation from the draft's saved template id. Any other id leaves the template
            // unset and `mOrientation` vertical.
            1->{
                IllustrateModelMgr.init(this, true)
                IllustrateModelMgr.setTemplateModel("freedom_template_vertical_id", mVerticalTemplate)
                IllustrateModelMgr.setTemplateIdForDraftModel("freedom_template_vertical_id")
            }
            2, 3->{
                IllustrateModelMgr.setFreedomIllustrateType(true)
                val templateId = IllustrateModelMgr.getTemplateIdForDraftModel()
                if (templateId == "freedom_template_vertical_id") {
                    IllustrateModelMgr.setTemplateModel(templateId, mVerticalTemplate)
                    mOrientation = ValueOf.TemplateOptimized.Orientation.Vertical
                    editFreedomTypeLayout.tvChangeOnrientation.text = getString(R.string.illustrate_module_to_horizontal)
                } else if (templateId == "freedom_template_horizontal_id") {
                    IllustrateModelMgr.setTemplateModel(templateId, mHorizontalTemplate)
                    mOrientation = ValueOf.TemplateOptimized.Orientation.Horizontal
                    editFreedomTypeLayout.tvChangeOnrientation.text = getString(R.string.illustrate_module_to_vertical)
                }
            }
        }
        updateScenes()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request 9 is a new board. A result whose title, content and URL are all empty
                // adds nothing. Otherwise a scene is appended and tagged with the board type taken
                // from `mCurrentCreateType`, in both the manager and the adapter. The data is kept
                // for `handleActivityResult` to fill the scene's slots.
                9 -> {
                    data?.getParcelableExtra<IllustrateDisplayBean>("data")?.let {
                        if (it.title.isNullOrEmpty() && it.content.isNullOrEmpty() && it.url.isNullOrEmpty())
                            return@let
                        mAdapter.addScene()
                        mAdapter.resetCurrentSelectPosition()
                        val newDisplayBoardType = when (mCurrentCreateType) {
                            1 -> "text_display_board"
                            2 -> "image_display_board"
                            else -> "video_display_board"
                        }
                        val currentIndex = mAdapter.currentIndex
                        IllustrateModelMgr.getScene(currentIndex)?.localJudgeBean?.displayBoardType =
                            newDisplayBoardType
                        // When the adapter has no item at the new index, `mBean` is cleared, so
                        // `setIllustrateSceneValue` writes no elements into a stale selection.
                        mAdapter.datas.getSafeNull(currentIndex)?.run {
                            localJudgeBean.displayBoardType = newDisplayBoardType
                        } ?: run {
                            mBean = null
                        }
                        editFreedomTypeLayout.rcvIllustrate.smoothScrollToPosition(mAdapter.currentIndex)
                        mActivityData = data
                    }
                }
                // Request 8 builds scenes from picked media and inserts them right after the
                // current scene. With current index 2 and three new scenes, they take indexes 3, 4
                // and 5.
                8 -> {
                    data?.getParcelableArrayListExtra<MediaMaterial>("data")?.let { list ->
                        val images = mutableListOf<String>()
                        list.forEach { material ->
                            images.add(material.url)
                        }
                        val illustrateDraftModel = IllustrateModelMgr.useImgCreativeIllustrateDraftModel(images)
                        IllustrateModelMgr.createScenesFromDraft(illustrateDraftModel).let {
                            val insertIndex = IllustrateMgr.getCurrIndex()
                            it.forEachIndexed { index, scene ->
                                scene.index = index + insertIndex + 1
                                IllustrateModelMgr.addScene(index + insertIndex + 1, scene)
                            }
                        }


                    }
                }
                // Request 16 is an edit of an existing board. The data is only stashed, to be
                // applied later by `handleActivityResult`.
                16 -> {
                    data?.getParcelableExtra<IllustrateDisplayBean>("data")?.let {
                        mActivityData = data
                    }
                }
            }
        }
    }

    override val draftCoverView: View?
        get() = mAdapter.firstSceneCover

    override fun onBackPressed() {
        // Unsaved changes route Back to the save-draft dialog instead of closing the screen.
        if (mDraftHasBeenChanged) {
            exitSaveDraftDialog()
        }else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter after the base teardown. This needs `initRecyclerView` to have run,
        // since `mAdapter` is lateinit.
        mAdapter.release()
    }
}
