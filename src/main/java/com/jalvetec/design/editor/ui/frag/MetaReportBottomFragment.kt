/*
 * Drives the bottom tool panel of a report editor: it shows the current page's title and AI input
 * source, a horizontal strip of page thumbnails, a subtitle checkbox and a grid of tool tabs that
 * open role, background, material, text, dubbing and background-music pickers. The host pushes a
 * page in through updateDataSource, which stores it as currentDataSource and refreshes every view.
 * Edits made here are written into that store, and notifyCanvasUpdate then asks the host to
 * redraw. Scene add, copy, delete, select and reorder are not applied locally; they are handed to
 * the host through the callback_* lambdas, and most such edits raise hasToolWindowEdited.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.laihuapublic.ext.dp2PxInt
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elrerex.studio.editor.ai_report.render.renders.data.Text
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.MetaMenuInfo
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.report.AudioSource
import com.jalvetec.design.editor.common.bean.report.SourceType
import com.jalvetec.design.editor.common.bean.report.TextSource
import com.jalvetec.design.editor.databinding.DFragmentMetaReportBottomBinding
import com.jalvetec.design.editor.ui.adapter.MetaMenuAdapter
import com.jalvetec.design.editor.ui.adapter.MetaSceneThumbAdapter
import com.jalvetec.design.editor.ui.dialog.MetaAiDubbingDialog
import com.jalvetec.design.editor.ui.dialog.MetaChangeBgDialog
import com.jalvetec.design.editor.ui.dialog.MetaChangeRoleDialog
import com.jalvetec.design.editor.ui.dialog.MetaGeneratorTypePopup
import com.jalvetec.design.editor.ui.dialog.MetaMaterialUploadDialog
import com.jalvetec.design.editor.ui.dialog.MetaThumbPopupWindow
import com.jalvetec.design.editor.ui.dialog.text.MetaTextMaterialDialog
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.design.editor.ui.view.ViewHeightTouchControlAble
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.view.SimpleDragCallback
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.base.listener.OnDialogFragmentStateChangeListener
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.clickN
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.TimeTool
import com.jalvetec.xlog.JalvetecLogger
import java.util.UUID

class MetaReportBottomFragment : BaseVmFragment<DFragmentMetaReportBottomBinding, BaseViewModel>() {

    // 1 为文本，2 为音频
    private var selectContentType = 1
    /**
     * Used for the loading overlay and for the current page store when changing roles.
     * showAddTextSetting dereferences it with !!, so it must be set before the text tab is used.
     */
    var activityLister: IMetaReportCommonListener? = null
    var callback_add_scene: (() -> Unit)? = null
    var callback_subtitle: ((Boolean) -> Unit)? = null
    /**
     * Receives the adapter position of a tapped thumbnail only when that page is not the current
     * one. Tapping the current page opens the thumb popup instead.
     */
    var callback_scene_select: ((newIndex: Int) -> Unit)? = null
    /**
     * Fired once, when a drag ends, with the indices reported by SimpleDragCallback. While the
     * drag is in progress only the adapter animates, and the list is not reordered here.
     */
    var callback_scene_swap: ((from: Int, to: Int) -> Unit)? = null
    var callback_copy_scene: ((Int) -> Unit)? = null
    var callback_delete_scene: ((Int) -> Unit)? = null
    var callback_preview_click: (() -> Unit)? = null
    var updateCallback: (() -> Unit)? = null
    /**
     * Set to true by subtitle toggles, scene add, copy, delete and reorder, and text-setting
     * changes. Nothing in this class sets it back to false.
     */
    var hasToolWindowEdited = false
    /**
     * When present, its result seeds the text dialog's initial settings in showAddTextSetting.
     */
    var callback_get_cur_font: (() -> Text)? = null
    var callback_set_cur_font: ((Text)  -> Unit)? = null
    var callback_dismiss_font_dialog: (() -> Unit)? = null

    /**
     * Lazy because requireContext is only valid once the fragment is attached. It is used for the
     * short buzz at drag start.
     */
    private val vibrator: VibratorUtils by lazy {
        VibratorUtils(requireContext())
    }
    /**
     * Lazy so that onBottomTabItemClick, declared further down, is already initialised when the
     * adapter is first built in initView.
     */
    private val menuAdapter: MetaMenuAdapter by lazy {
        MetaMenuAdapter().apply {
            setOnItemClickListener(onBottomTabItemClick)
        }
    }
    /**
     * Lazy for the same reason as menuAdapter: onThumbItemClick is a property declared later in
     * the class.
     */
    private val thumbAdapter: MetaSceneThumbAdapter by lazy {
        MetaSceneThumbAdapter().apply {
            setOnItemClickListener(onThumbItemClick)
            onAddClick = MetaReportBottomFragmentAddSceneListener(this@MetaReportBottomFragment)
        }
    }
    private var contentTypePopup: MetaGeneratorTypePopup? = null
    private var thumbPopup: MetaThumbPopupWindow? = null
    /**
     * The child fragment currently embedded in fragment_container. onBackPressed uses it to decide
     * whether the back press is consumed.
     */
    private var currentShowFragment: Fragment? = null

    /**
     * The page store being edited. The handlers mutate its title, input source, audioAiSource and
     * backgroundAudio in place and then call notifyCanvasUpdate.
     */
    internal var currentDataSource: PageDataMgr.PageDataStore? = null

    /**
     * In audio mode (type 2) the toggle is reverted. The listener is detached while it resets
     * isChecked so that the revert does not re-enter this method, then it is reattached. For
     * example, checking the box while the type is 2 leaves it unchecked and never calls
     * callback_subtitle.
     */
    private val mOnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (selectContentType == 2) {
                val listener = this
                binding.cbReportSubtitle.apply {
                    setOnCheckedChangeListener(null)
                    this.isChecked = !isChecked
                    setOnCheckedChangeListener(listener)
                }
                toastS("音频生成模式暂不支持显示字幕。")
            } else if (binding.cbReportSubtitle.isChecked) {
                sensorsTrackEvent("字幕")
                callback_subtitle?.invoke(true)
                hasToolWindowEdited = true
            } else {
                callback_subtitle?.invoke(false)
                hasToolWindowEdited = true
            }
        }

    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DFragmentMetaReportBottomBinding {
        return DFragmentMetaReportBottomBinding.inflate(inflater, parent, false)
    }

    override fun initViewModelClass() = BaseViewModel::class.java

    override fun initView() {
        binding.clReportContent.round(6f, Color.parseColor("#F9FAFB"))
        binding.llReportContentType.round(6f, Color.parseColor("#F9F9F9"))
        // Tabs and thumbnails get their adapters first; listeners are bound last, once the views
        // they touch are set up.
        initBottomTabs()
        initThumbView()
        initContentGeneratorTypeView()
        bindListener()
    }

    override fun initData() {}

    /**
     * totalDuration is in milliseconds and is divided down to whole seconds for formatTime. For
     * example, 125400 ms becomes 125 s.
     */
    fun updateDataSource(dataSource: PageDataMgr.PageDataStore, pages: List<PageDataMgr.PageDataStore>,
                         totalDuration: Long) {
        JalvetecLogger.d("更新数据 Index ${dataSource.pageIndex}，id ${dataSource.pageId}")
        this.currentDataSource = dataSource
        binding.clReportContent.setTitle(dataSource.title)
        binding.clReportContent.setAIInputSource(dataSource.inputSource)
        updateSelectType(dataSource.inputSource.lastSourceType)
        setBackgroundFuncEnable(dataSource.action)
        binding.tvReportDuration.text = TimeTool.formatTime(totalDuration / 1000)
        // selectId is set before setList so that the rows bound by setList already see the new
        // selection.
        thumbAdapter.selectId = dataSource.pageId
        thumbAdapter.setList(pages)
        
        // The listener is detached while syncing so that a programmatic check does not fire
        // callback_subtitle or mark the panel as edited.
        binding.cbReportSubtitle.apply {
            setOnCheckedChangeListener(null)
            isChecked = dataSource.enableSubtitle
            setOnCheckedChangeListener(mOnCheckedChangeListener)
        }
    }

    /**
     * 更新适配器的截图
     */
    fun updateAdapterThumbnail() {
        // For thumbnails that changed in place while the list itself stayed the same, so every row
        // is rebound.
        thumbAdapter.notifyDataSetChanged()
    }

    /**
     * Maps SourceType to the 1/2 codes shared by the popup and the subtitle listener. The label
     * text is only refreshed when the popup exists and returns text for the type.
     */
    private fun updateSelectType(lastSourceType: SourceType) {
        selectContentType = when(lastSourceType) {
            SourceType.TEXT -> 1
            SourceType.AUDIO -> 2
        }
        contentTypePopup?.showSelect(selectContentType)
        binding.tvReportContentType.apply {
            contentTypePopup?.getTextByType(selectContentType)?.let {
                text = it
            }
        }
    }

    /**
     * Animates to an absolute angle: 0 when the type popup opens and 180 when it is dismissed.
     */
    private fun rotateReportContentArrow(target: Float) {
        binding.ivReportContentArrow.animate().apply {
            rotation(target)
            duration = 500L
            start()
        }
    }

    private fun bindListener() {
        // After the user confirms a generator type, audio mode dims the subtitle controls and
        // warns if subtitles are on, but leaves the checkbox state unchanged.
        binding.clReportContent.onGeneratorConfirm = {
            contentType ->
            if (contentType == 2) {
                if (binding.cbReportSubtitle.isChecked) {
                    toastS("音频生成模式暂不支持显示字幕。")
                }
                binding.cbReportSubtitle.alpha = 0.3f
                binding.tvReportSubtitle.alpha = 0.3f
            } else {
                binding.cbReportSubtitle.alpha = 1f
                binding.tvReportSubtitle.alpha = 1f
            }
        }

        // Shows the overlay at a progress value of 50 while material loads. The event is ignored
        // when no activityLister is set.
        binding.clReportContent.onLoadingStateChange = loading@{
            val lister = activityLister ?: return@loading
            if (it) {
                lister.setProgressLoading(50, "素材加载中...")
                lister.showProgressLoading()
            }else {
                lister.hideProgressLoading()
            }
        }

        binding.cbReportSubtitle.setOnCheckedChangeListener(mOnCheckedChangeListener)

        binding.ivReportPreview.clickN {
            callback_preview_click?.invoke()
        }

        // Records the new source type, then stores the data in the matching slot through a safe
        // cast, so data of the wrong class stores null. The label is synced and the canvas redrawn
        // afterwards.
        binding.clReportContent.onAiInputSourceChange = { type, data ->
            currentDataSource?.inputSource?.apply {
                lastSourceType = type
            }
            when(type) {
                SourceType.TEXT -> {
                    currentDataSource?.inputSource?.lastTextSource = (data as? TextSource)
                }
                SourceType.AUDIO -> {
                    currentDataSource?.inputSource?.lastAudioSource = (data as? AudioSource)
                }
            }
            updateSelectType(type)
            notifyCanvasUpdate()
        }

        binding.clReportContent.onTitleChange = {
            currentDataSource?.title = it
            notifyCanvasUpdate()
        }
    }

    /**
     * The popup is created once. Picking an entry stores the type, relabels the selector and
     * switches the content view to audio or text.
     */
    private fun initContentGeneratorTypeView() {
        if(contentTypePopup == null) {
            contentTypePopup = MetaGeneratorTypePopup(LayoutInflater.from(context)) {
                    type, name ->
                selectContentType = type
                sensorsTrackEvent(name)
                binding.tvReportContentType.text = name
                if (selectContentType == 2) {
                    binding.clReportContent.postSwitchToAudio()
                }else {
                    binding.clReportContent.postSwitchToText()
                }
            }.also {
                it.setOnDismissListener {
                    rotateReportContentArrow(180f)
                }
            }
        }
        // Acts as a toggle: if the popup is already showing it is dismissed; otherwise the arrow
        // turns and the popup opens centred on the selector with the current type marked.
        binding.llReportContentType.onClick {
            contentTypePopup?.run {
                if (isShowByDelay()) {
                    dismiss()
                    return@onClick
                }
                rotateReportContentArrow(0f)
                showAsAnchorCenter(selectContentType, binding.llReportContentType)
            }
        }
    }

    /**
     * 初始化所有分页的列表
     */
    private fun initThumbView() {
        if (thumbPopup == null) {
            // The index is the thumbnail position that the popup was opened for in
            // onThumbItemClick.
            thumbPopup = MetaThumbPopupWindow(LayoutInflater.from(context)) { index, actionId ->
               // 1 为删除，其余为复制
               if (actionId == 1) {
                   deleteScene(index)
               }else {
                   copyScene(index)
               }
            }
        }
        binding.rvReportThumb.run {
            // Drag-to-reorder is routed through thumbDragCallback, which keeps the add-button item
            // fixed.
            ItemTouchHelper(SimpleDragCallback(thumbDragCallback, 0.2f)).attachToRecyclerView(this)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val space = 7f.dp2PxInt
            addItemDecoration(FirstLastMarginItemDecoration(0, 0, space))
            adapter = thumbAdapter
        }
    }

    private fun initBottomTabs() {
        // Clicks are dispatched by comparing titles against these same string resources, so a
        // title changed here must also change in onBottomTabItemClick.
        val list = mutableListOf(
            MetaMenuInfo(getStr(R.string.menu_change_role), R.mipmap.d_ic_meta_tab_change_role),
            MetaMenuInfo(getStr(R.string.menu_change_bg), R.mipmap.d_ic_meta_tab_change_bg),
            MetaMenuInfo(getStr(R.string.menu_material), R.mipmap.d_ic_meta_tab_metrial),
            MetaMenuInfo(getStr(R.string.menu_text), R.mipmap.d_ic_meta_tab_text),
            MetaMenuInfo(getStr(R.string.menu_ai_dubbing), R.mipmap.d_ic_meta_tab_ai_dubbing),
            MetaMenuInfo(getStr(R.string.menu_bgm), R.mipmap.d_ic_meta_tab_bgm)
        )
        binding.rvReportMenu.itemStyleBuilder(MetaReportBottomFragmentTabGridStyler)
        menuAdapter.setList(list)
        binding.rvReportMenu.adapter = menuAdapter
    }

    /**
     * onItemMove refuses any move that involves the add-button item type and only notifies the
     * adapter. The host receives the final indices in onItemMoveEnd, and captureViewHolder stops
     * the add button from being picked up.
     */
    private val thumbDragCallback = object : SimpleDragCallback.ISimpleDragCallback {
        override fun onItemMove(sourceViewHolder: RecyclerView.ViewHolder, targetViewHolder: RecyclerView.ViewHolder): Boolean {
            // 268436275 为添加按钮的条目类型
            if(sourceViewHolder.itemViewType == 268436275
                || targetViewHolder.itemViewType == 268436275) {
                return false
            }
            val from = sourceViewHolder.absoluteAdapterPosition
            val to = targetViewHolder.absoluteAdapterPosition
            thumbAdapter.notifyItemMoved(from, to)
            return true
        }

        override fun onItemMoveEnd(sourceIndex: Int, targetIndex: Int) {
            callback_scene_swap?.invoke(sourceIndex, targetIndex)
            hasToolWindowEdited = true
        }

        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
            vibrator.vibratorShort()
        }

        override fun captureViewHolder(srcViewHolder: RecyclerView.ViewHolder): Boolean {
            return srcViewHolder.itemViewType != 268436275
        }

        override fun onChildDraw(viewHolder: RecyclerView.ViewHolder) {

        }
    }


    /**
     * The page is compared with currentDataSource by equality. A tap on the current page toggles
     * the action popup above it, passing the index and item count. Any other page is passed to the
     * host, and currentDataSource only changes when the host calls updateDataSource.
     */
    private val onThumbItemClick = OnItemClickListener{ adapter, view, newIndex ->
        val dataSource = adapter.getItem(newIndex) as PageDataMgr.PageDataStore
        if (dataSource == currentDataSource) {
            thumbPopup?.run {
                if (isShowByDelay()) {
                    dismiss()
                    return@OnItemClickListener
                }
                showAsAnchorTop(newIndex, adapter.data.size, view)
            }
        }else {
            callback_scene_select?.invoke(newIndex)
        }
    }

    /**
     * Checks run in order: login, then the item's enable flag, then dispatch by title. The panel's
     * root height is given to the dialogs that take a height.
     */
    private val onBottomTabItemClick = OnItemClickListener{ adapter, _, position ->
        val item = adapter.getItem(position) as MetaMenuInfo
        if (!AccountMgrV2.hasLogin()) {
            // Opens login, and on success replays this same click by position.
            goLoginResult(position)
            return@OnItemClickListener
        }
        if (!item.enable) {
            // Falls back to a generic message when the item has no disableMsg.
            toastS(item.disableMsg ?: "暂不可用")
            return@OnItemClickListener
        }
        val height = binding.root.height
        when (item.title) {
            getStr(R.string.menu_change_role) -> {
                sensorsTrackEvent("换角色")
                // The role dialog is seeded from the host's current page store rather than from
                // currentDataSource.
                val currentAction = activityLister?.currentPageStore()?.action
                MetaChangeRoleDialog().apply {
                    this.height = height
                    useRole = currentAction
                    setOnSelectCallback(MetaReportBottomFragmentRoleSelectListener(this@MetaReportBottomFragment))
                }.show(requireActivity())
            }
            getStr(R.string.menu_change_bg) -> {
                sensorsTrackEvent("换背景")
                MetaChangeBgDialog().apply {
                    this.height = height
                    setSelectCallback(MetaReportBottomFragmentBackgroundSelectListener(this@MetaReportBottomFragment))
                }.show(requireActivity())
            }
            // Refused in audio mode. Otherwise the dubbing picker is embedded in
            // fragment_container through showFragment instead of shown as a dialog, and the
            // control bar is expanded; onBackPressed reverses both.
            getStr(R.string.menu_ai_dubbing) -> {
                val sourceType = currentDataSource?.inputSource?.lastSourceType
                if(sourceType == SourceType.AUDIO)  {
                    toastS("音频生成模式暂不支持更换配音")
                    return@OnItemClickListener
                }
                sensorsTrackEvent("AI配音")
                MetaAiDubbingDialog().apply {
                    setOnSelectCallback(MetaReportBottomFragmentDubbingSelectListener(this@MetaReportBottomFragment))
                    setOnDefaultAIDubbingCallback(MetaReportBottomFragmentDefaultDubbingListener(this@MetaReportBottomFragment))
                    onDismissListener = MetaReportBottomFragmentDubbingDismissListener(this@MetaReportBottomFragment, this)
                    currentSelectAISource = MetaReportBottomFragmentCurrentAudioSourceProvider(this@MetaReportBottomFragment)
                }.also {
                    showFragment(it)
                }
                touchControlBar()?.showControlBarAndSaveHeight()
            }
            getStr(R.string.menu_bgm) -> {
                openBgMusicSelect()
            }
            getStr(R.string.menu_material) -> {
                sensorsTrackEvent("点击素材上传")
                MetaMaterialUploadDialog().apply {
                    this.height = height
                    activityListener = activityLister
                    mediaSelectCallback = MetaReportBottomFragmentMediaSelectListener(this@MetaReportBottomFragment, this)
                }.show(requireActivity())
            }
            getStr(R.string.menu_text) -> {
                showAddTextSetting()
            }
        }
    }

    /**
     * The sensors name and product source are passed to the login page as given.
     */
    private fun goLoginResult(menuPosition: Int) {
        AccountRouter
            .buildLoginPage(sensorsName = "播报页-购买时长包", productFrom = "平台")
            .navigationForResult(requireActivity()) { isResultOK, _ ->
                if (isResultOK) {
                    onBottomTabItemClick.onItemClick(menuAdapter, binding.rvReportMenu, menuPosition)
                }
            }
    }

    /**
     * Writes to the store of the fragment passed in, not necessarily this one, and then asks that
     * fragment to redraw.
     */
    internal fun saveAudioSource(fragment: MetaReportBottomFragment, audioAiSource: AudioAiSource) {
        JalvetecLogger.d("选择配音" + audioAiSource.sourceId + " - " + audioAiSource.sourceName + " - " )
        fragment.currentDataSource?.audioAiSource = audioAiSource
        fragment.notifyCanvasUpdate()
    }

    fun showAddTextSetting() {
        // Throws if activityLister is null.
        val fontDialog = MetaTextMaterialDialog(activityLister!!)
        // The edited flag is raised as soon as initial settings are read, before anything is
        // applied.
        callback_get_cur_font?.let {
            fontDialog.setSettingInitialize(it.invoke())
            hasToolWindowEdited = true
        }
        fontDialog.setOnSettingApplyingListener {
            callback_set_cur_font?.invoke(it)
            hasToolWindowEdited = true
        }
        // The host is told when the dialog's view is destroyed, whether or not anything was
        // applied.
        fontDialog.stateChangeListener = (object : OnDialogFragmentStateChangeListener {
            override fun onFragmentDestroyView(fragment: Fragment) {
                callback_dismiss_font_dialog?.invoke()
            }
            override fun onFragmentViewShow(fragment: Fragment, width: Int, height: Int) {}
        })
        fontDialog.show(childFragmentManager, "MetaTextMaterialDialog")
    }

    /**
     * replace keeps at most one child in the container. commitNow attaches it synchronously before
     * the container becomes visible, and the state-loss variant lets this run after state has been
     * saved.
     */
    private fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            replace(com.jalvetec.design.editor.R.id.fragment_container, fragment)
            commitNowAllowingStateLoss()
        }
        binding.fragmentContainer.setVisible(true)
        currentShowFragment = fragment
    }

    /**
     * Clearing currentShowFragment makes the next back press fall through to the host.
     */
    internal fun hideFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            remove(fragment)
            commitNowAllowingStateLoss()
        }
        binding.fragmentContainer.setVisible(false)
        currentShowFragment = null
    }

    private fun sensorsTrackEvent(clickType: String) {
        SensorsTrackUtils.LaipicAppMetaReportHomeClick(clickType)
    }

    /**
     * Returns null when the host activity does not implement the height-control interface, so
     * callers skip the bar changes.
     */
    internal fun touchControlBar() : ViewHeightTouchControlAble? {
        val activity = requireActivity()
        return if (activity is ViewHeightTouchControlAble) activity else null
    }

    /**
     * The host is asked to add the page first, and the adapter size is read afterwards for the
     * scroll target.
     */
    internal fun addScene() {
        sensorsTrackEvent("添加分页")
        callback_add_scene?.invoke()
        hasToolWindowEdited = true
        // 粗略地滚动到添加按钮上
        binding.rvReportThumb.smoothScrollToPosition(thumbAdapter.data.size + 1)
    }
    private fun copyScene(index: Int) {
        callback_copy_scene?.invoke(index)
        hasToolWindowEdited = true
    }
    private fun deleteScene(index: Int) {
        callback_delete_scene?.invoke(index)
        hasToolWindowEdited = true
    }

    fun startUploadBtnShakeAnimate() {
        binding.clReportContent.startUploadBtnShakeAnimate()
    }

    internal fun notifyCanvasUpdate() {
        updateCallback?.invoke()
    }

    /**
     * A null action leaves the background tab unchanged. Otherwise the tab's enable flag follows
     * canChangeBg, and its message is only shown when the tab is tapped while disabled.
     */
    private fun setBackgroundFuncEnable(action: RoleWithActionBean?) {
        val act = action ?: return
        val index = menuAdapter.data.findIndex(MetaReportBottomFragmentBackgroundMenuMatcher)
        menuAdapter.data.getSafeNull(index)?.also {
            it.enable = act.canChangeBg()
            it.disableMsg = "此数字人需和背景搭配使用，无法更换背景"
        }
        // The list is re-set and the background tab's row refreshed so that the new flag is
        // rendered.
        menuAdapter.setList(menuAdapter.data)
        menuAdapter.notifyItemChanged(index)
    }

    /**
     * Returns true when a back press was consumed by closing the embedded picker, and false
     * otherwise.
     */
    fun onBackPressed() : Boolean {
        currentShowFragment?.let {
            hideFragment(it)
            touchControlBar()?.hideControlBarAndRestoreHeight()
            return true
        }
        return false
    }

    /**
     * Passes the current music settings to the library screen, with volume defaulting to 0.5 when
     * there is none. A cancelled result changes nothing, and every OK result triggers a redraw.
     */
    fun openBgMusicSelect() {
        val current = currentDataSource?.backgroundAudio
        ARouterManager.navigationForResult(requireActivity(), "/kt_media_selector/report_music_library", *arrayOf(
            "currentUsePath" to current?.path,
            "currentUseVolume" to (current?.volume ?: 0.5f),
            "currentUseMusicData" to current?.musicListModel,
            "currentUseSource" to current?.source)) { isResultOK, data ->
            if (isResultOK) {
                val musicData = data?.getParcelableExtra<MediaMaterial>("currentUseMusicData")
                val musicPath = data?.getStringExtra("currentUsePath")
                val source = data?.getIntExtra("currentUseSource", 0)
                JalvetecLogger.i("返回的音乐数据来源为:$source")
                // A result without music data clears the page's background audio.
                if (musicData == null) {
                    JalvetecLogger.i("用户删除了音乐")
                    currentDataSource?.backgroundAudio = null
                }else {
                    // Audio is only built when the returned path names an existing file; otherwise
                    // backgroundAudio is also set to null. A missing music id is replaced with a
                    // random UUID.
                    val bb = if (musicPath != null && musicPath.isFileExists()) {
                        val musicVolume = data!!.getFloatExtra("currentUseVolume", 0.5f)
                        BackgroundAudio(musicData.id ?: UUID.randomUUID().toString(), musicPath, musicVolume,true, musicData.company)
                            .apply {
                                musicListModel = musicData
                                // True only when the music data came with a valid id.
                                formWebResourceId = musicData.id.isValid()
                                this.source = source
                            }
                    }else null
                    currentDataSource?.apply {
                        backgroundAudio = bb
                    }
                }
                notifyCanvasUpdate()
            }
        }
    }
}
