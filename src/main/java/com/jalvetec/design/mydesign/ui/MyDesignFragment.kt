/*
 * Shows the user's design drafts in a two-column staggered grid that merges drafts from the local
 * database with pages of drafts fetched from the cloud. It also handles refresh, paging, filtering
 * by category, syncing local drafts up to the cloud, deleting, exporting and opening a draft in
 * the editor. On page 1 the list is rebuilt: the adapter is cleared, the database snapshot is
 * re-added for the ALL or LOCAL filter, and the cloud items are appended after it; later pages
 * only append. At each entry point, network state, login state and mDraftType decide whether the
 * fragment falls back to database-only data and which empty view, sync bar and draft counter are
 * shown. Event-bus messages for upload, login, logout and refresh run these same paths again.
 */
package com.jalvetec.design.mydesign.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.mydesign.adapter.MyDesignAdapter
import com.jalvetec.design.mydesign.databinding.DFragmentMyDesignBinding
import com.jalvetec.design.mydesign.dialog.DraftCategoryDialog
import com.jalvetec.design.mydesign.dialog.DesignMoreDialogFragment
import com.jalvetec.design.mydesign.enum_.DraftType
import com.jalvetec.design.mydesign.model.DraftLimitBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.design.mydesign.ui.recycler.RecycleBinActivity
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.ChoiceDialogFragment
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.entity.SaveFileBean
import com.jalvetec.laihuapublic.ext.complete
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.view.TitleBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyDesignFragment : BaseFragment<DFragmentMyDesignBinding>() {
    /**
     * Koin supplies this view model, and initView also publishes it through shareViewModel.
     */
    private val mViewModel: MyDesignViewModel by viewModel()
    private var mAdapter: MyDesignAdapter? = null
    /**
     * Last snapshot of local database drafts, converted to UserDraftBean. initEmptyView and
     * showUploadDialog read it, and every page-1 load adds it back. It stays null until
     * setDB2Adapter or updateDBListAndSyncTopBarDisplay runs.
     */
    private var mDBList: List<UserDraftBean>? = null
    /**
     * Current cloud page. The setter clamps anything below 1 up to 1, so rolling back after a
     * failed first page keeps it at 1: 1 - 1 = 0 is stored as 1.
     */
    private var mPage = 1
        set(value) {
            field = if (value < 1) 1 else value
        }
    /**
     * Latest limit response from getUserDraftLimit. While it is null, the delete hints fall back
     * to 7 and the draft-number dialog shows nothing.
     */
    private var mDraftLimitBean: DraftLimitBean? = null
    /**
     * Selected category. With LOCAL, refresh and load-more skip the network. Only ALL and LOCAL
     * re-add database drafts and show the sync bar.
     */
    private var mDraftType: DraftType = DraftType.ALL
    /**
     * Created once, lazily, in showDraftDialog and reused for every later toggle.
     */
    private var mDraftCategoryDialog: DraftCategoryDialog? = null
    /**
     * Kept so that showDraftLimitDialog can dismiss the previous instance before showing a new
     * one.
     */
    private var mConfirmDialogFragment: ConfirmDialogFragment? = null

    companion object {
        /**
         * Request code for SyncDesignActivity; onActivityResult matches on it.
         */
        const val REQUEST_CODE_ASYNC_LIST = 1
        /**
         * Assigned in initView. Reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var shareViewModel: MyDesignViewModel
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DFragmentMyDesignBinding =
        DFragmentMyDesignBinding.inflate(inflater)

    /**
     * initRecyclerView must run before initListener, because initListener attaches the adapter
     * listeners through mAdapter?.apply and would silently skip them while mAdapter is null.
     */
    override fun initView() {
        shareViewModel = mViewModel
        titleBarUpdate()
        initRecyclerView()
        initListener()
        initObserver()
    }

    private fun initObserver() {
        // After an upload event, an offline device shows only database drafts plus the matching
        // empty view. Online, initData reloads everything.
        LiveEventBus.get<String>(LiveEventBusConfig.UPLOAD_DESIGN_DRAFT).observe(this) {
            if (!NetWorkUtils.isActiveNetwork()) {
                setDB2Adapter()
                initEmptyView()
                return@observe
            }
            initData()
        }
        // After login, the title bar, database snapshot and sync bar are refreshed before page 1
        // is requested, so the page-1 rebuild uses a fresh mDBList.
        LiveEventBus.get<Any>(LiveEventBusConfig.LOGIN_SUCCESS).observe(this) {
            titleBarUpdate()
            updateDBListAndSyncTopBarDisplay()
            requestUserDraftData(1)
        }

        // After logout, the filter goes back to ALL, the title stops being clickable and only
        // database drafts remain. getUserDraftLimit then takes its guest branch and hides the
        // counter.
        LiveEventBus.get(LiveEventBusConfig.LOGOUT_SUCCESS, Boolean::class.java).observe(this) {
            mDraftType = DraftType.ALL
            binding.titleBar.apply {
                setTitle(getStr(R.string.my_design))
                mTvTitle?.isEnabled = false
                mExpandArrow?.gone()
            }
            setDB2Adapter()
            getUserDraftLimit()
            initEmptyView()
        }

        // autoRefresh fires the refresh listener set in initListener, so this follows the same
        // offline/guest/LOCAL checks.
        LiveEventBus.get(LiveEventBusConfig.REFRESH_DESIGN_LIST, Boolean::class.java).observe(this) {
            binding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Picks one of three states in priority order: offline, then guest, then logged in. The
     * full-screen emptyView is used when there are no database drafts; the half-height llHalfEmpty
     * is shown above the list when database drafts exist.
     */
    private fun initEmptyView() {
        if(!NetWorkUtils.isNetworkAvailable()){
            if (mDBList.isNullOrEmpty()) {
                binding.llHalfEmpty.gone()
                binding.emptyView.apply {
                    visible()
                    show(R.mipmap.d_ic_empty_view_no_network, getString(R.string.load_data_failure),
                            null, getString(R.string.click_retry)) {
                        initData()
                    }
                }
            } else {
                binding.emptyView.gone()
                binding.llHalfEmpty.visible()
                binding.emptyViewHalf.show(R.mipmap.d_ic_empty_view_no_network,
                        getString(R.string.load_data_failure), "这里什么都没有",
                        getString(R.string.click_retry)){
                    // Retry checks the network again, so tapping it while still offline only shows
                    // a toast.
                    if(!NetWorkUtils.isNetworkAvailable()){
                        toastS(getString(R.string.check_network))
                        return@show
                    }
                    initData()
                }
            }
            return
        }
        // Guest state: the button opens the login flow, and the text differs depending on whether
        // local drafts already exist.
        if(!AccountMgrV2.hasLogin()){
            if (mDBList.isNullOrEmpty()) {
                binding.llHalfEmpty.gone()
                binding.emptyView.apply {
                    show(R.mipmap.d_ic_default_avatar, getString(R.string.show_data_after_login),
                            null, getString(R.string.login_now)) {
                        activity?.also { AccountMgrV2.navigationLogin(it, "我的设计草稿") }
                    }
                }
            } else {
                binding.emptyView.gone()
                binding.llHalfEmpty.visible()
                binding.emptyViewHalf.show(R.mipmap.d_ic_default_avatar,
                        getString(R.string.upload_data_after_login), null,
                        getString(R.string.login_now)){
                    activity?.also { AccountMgrV2.navigationLogin(it, "我的设计草稿") }
                }
            }
            return
        }
        // Checks the adapter's data rather than mDBList, so cloud items alone are enough to hide
        // both empty views.
        if (mAdapter?.data.isNullOrEmpty().not()) {
            binding.llHalfEmpty.gone()
            binding.emptyView.gone()
        } else {
            binding.llHalfEmpty.gone()
            binding.emptyView.show(
                    R.mipmap.d_ic_empty_no_data, getString(R.string.wait_for_your_design),
                    getString(R.string.your_design_will_be_auto_save_here),
                    getString(R.string.search_template_start_design)
            ) { activity?.finish() }
        }
    }

    private fun initRecyclerView() {
        // Each card is inflated from d_item_my_design2.
        mAdapter = MyDesignAdapter(requireActivity(), com.jalvetec.design.mydesign.R.layout.d_item_my_design2)
        binding.recyclerview.apply {
            // Two columns with 15 dp spacing.
            configStaggeredRecyclerView(2, getDp2PxInt(15))
            adapter = mAdapter
        }
    }

    /**
     * A logged-in user gets the all-designs title, a clickable title with an expand arrow that
     * opens the category dialog, and a recycle-bin icon. A guest gets a disabled title without the
     * arrow.
     */
    private fun titleBarUpdate() {
        binding.titleBar.apply {
            if (AccountMgrV2.hasLogin()) {
                setTitle(getStr(R.string.all_design))
                showExpandArrow(true)
                mTvTitle?.isEnabled = true
                setRightIcon(R.mipmap.d_ic_recycler) {
                    activity?.apply {
                        val intent = Intent(this, RecycleBinActivity::class.java)
                        this.startActivity(intent)
                    }
                }
            } else {
                setTitle(getStr(R.string.my_design))
                showExpandArrow(false)
                mTvTitle?.isEnabled = false
            }
        }
    }

    private fun initListener() {
        // When offline, on the LOCAL filter or as a guest, only database drafts are shown and the
        // spinner stops at once. Otherwise the page resets to 1 and the database snapshot is
        // refreshed before the request, because the page-1 rebuild adds mDBList back.
        binding.refreshLayout.setOnRefreshListener {
            if (!NetWorkUtils.isActiveNetwork() || mDraftType == DraftType.LOCAL || !AccountMgrV2.hasLogin()) {
                setDB2Adapter()
                binding.refreshLayout.complete()
                initEmptyView()
                return@setOnRefreshListener
            }
            mPage = 1
            updateDBListAndSyncTopBarDisplay()
            requestUserDraftData(mPage)
        }

        // Load-more uses the same checks but leaves the list unchanged. If the next page comes
        // back empty or fails, requestUserDraftData rolls the page number back.
        binding.refreshLayout.setOnLoadMoreListener {
            if (!NetWorkUtils.isActiveNetwork() || mDraftType == DraftType.LOCAL || !AccountMgrV2.hasLogin()) {
                binding.refreshLayout.complete()
                return@setOnLoadMoreListener
            }
            mPage++
            requestUserDraftData(mPage)
        }
        mAdapter?.apply {
            // Uploads one draft. On success the card state, the sync bar and the draft counter are
            // updated. On failure, the limit dialog appears only when the result reports the quota
            // exceeded.
            setOnSyncClickListener(object : MyDesignAdapter.OnSyncClickListener {
                override fun onClick(item: UserDraftBean) {
                    //从本地数据库查找模板后上传
                    mViewModel.searchDBAndUploadTemplate(item.id, false, {
                        mAdapter?.updateStateAfterUpload(item.id)
                        updateSyncTopBarDisplay()
                        getUserDraftLimit()
                    }, { result ->
                        if (result.isExceed()) showDraftLimitDialog(null)
                    })
                }
            })
            // Chooses export or delete by comparing the tapped label with strings read from the
            // dialog's own resources.
            setOnMenuClickListener(object : MyDesignAdapter.OnMenuClickListener {
                override fun onClick(item: UserDraftBean) {
                    val dialog = DesignMoreDialogFragment.newInstance(item)
                    dialog.setOnItemClick { name, _ ->
                        when (name) {
                            dialog.getString(R.string.share_download) -> startExportFiles(item)
                            dialog.getString(R.string.share_delete) -> showDeleteConfirmDialog(item)
                        }
                    }.show(requireActivity())
                }
            })
            // Opens the editor route with the draft id. Tracking is recorded before navigation,
            // and createSource is set after it.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as UserDraftBean
                val id = item.id
                SensorsTrackUtils.laipicAppStartEdit("编辑草稿", id)
                ARouter.getInstance().build("/design_editor/DesignCanvasActivity").apply {
                    withString("id", id)
                }.navigation()
                SensorsTrackUtils.createSource = "点击我的设计"
            }
        }
        // While a batch upload is running, the button opens SyncDesignActivity for a result
        // instead of starting a second batch.
        binding.tvSyncNow.setOnClickListener {
            if (!NetWorkUtils.isActiveNetwork()) {
                toastS(R.string.check_network)
                return@setOnClickListener
            }
            if (mViewModel.isUploadingDraft()) {
                context?.also {
                    val intent = Intent(it, SyncDesignActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE_ASYNC_LIST)
                }
                return@setOnClickListener
            }
            uploadDraftList()
        }
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //瀑布流滑动时重新计算分栏，避免出现空白
                (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
            }
        })

        binding.ivDraftNumTip.setOnClickListener {
            showVipDraftNumDialog()
        }
        // Tapping the bar scrolls to the top; the title text has its own listener below.
        binding.titleBar.setOnClickListener {
            binding.recyclerview.smoothScrollToPosition(0)
        }
        binding.titleBar.setOnTitleClickListener {
            showDraftDialog(binding.titleBar)
        }
    }

    /**
     * The dialog is anchored at the title bar's bottom edge, measured only when it is first
     * created. For example, a bar at screen Y 60 with height 120 places the dialog at 180; later
     * movement of the bar is not picked up.
     */
    private fun showDraftDialog(titleBar: TitleBar) {
        if (mDraftCategoryDialog == null) {
            val pair = IntArray(2)
            titleBar.getLocationOnScreen(pair)
            //titleBar在屏幕中的Y坐标+titleBar高度=titleBar底部Y坐标
            val titleBarY = pair[1] + titleBar.height
            mDraftCategoryDialog = DraftCategoryDialog(titleBarY)
            mDraftCategoryDialog?.run {
                // The arrow points up (180°) while the dialog is visible and resets when it hides.
                setOnDialogShowChangeCallback {
                    titleBar.mExpandArrow?.rotation = if (this@run.isVisible) 180f else 0f
                }
                // Picking a category stores its type and title, then refreshes through the refresh
                // listener, so the LOCAL filter stays offline-only.
                setOnItemClick { type ->
                    mDraftType = type.draftType
                    titleBar.setTitle(type.title)
                    this@MyDesignFragment.binding.refreshLayout.autoRefresh()
                }
            }
        }
        // Each title tap toggles the dialog: animated dismiss if it is showing, show otherwise.
        if (mDraftCategoryDialog!!.isVisible) {
            mDraftCategoryDialog?.dismissByAnimation()
        } else {
            mDraftCategoryDialog?.show(activity)
        }
    }


    /**
     * Database drafts appear first so local work is visible at once. A logged-in user then gets
     * the page-1 rebuild, which clears the list and adds them back; a guest gets the empty-state
     * check.
     */
    override fun initData() {
        setDB2Adapter()
        if (AccountMgrV2.hasLogin()) {
            requestUserDraftData(1)
        } else {
            initEmptyView()
        }
    }

    /**
     * The local database copy is preferred when it has data; it carries a local thumbnail path and
     * Int-converted dimensions. Otherwise the template is fetched from the view model and filled
     * with a thumbnail URL. If that response has no data, no dialog is shown.
     */
    private fun startExportFiles(draftBean: UserDraftBean) {
        var saveFileBean = SaveFileBean()
        val templateBean = TemplateDBManager.instance.getTemplateByUuid(draftBean.id)
        if (templateBean != null && templateBean.data.isNullOrEmpty().not()) {
            saveFileBean.id = draftBean.id
            templateBean.userId?.let { saveFileBean.userId = it }
            saveFileBean.dynamic = templateBean.type
            saveFileBean.thumbnailPath = templateBean.thumbnailPath
            saveFileBean.data = templateBean.data
            saveFileBean.fileName = templateBean.title
            saveFileBean.width = templateBean.width.toInt()
            saveFileBean.height = templateBean.height.toInt()
            showExportFileDialog(saveFileBean)
        } else {
            val template = mViewModel.getTemplate(draftBean.id)
            template.observe(this) { bean ->
                bean?.data?.let {
                    saveFileBean.id = it.id
                    saveFileBean.dynamic = it.type
                    saveFileBean.thumbnailUrl = it.thumbnailUrl
                    saveFileBean.data = it.data
                    saveFileBean.fileName = it.title
                    saveFileBean.width = it.width
                    saveFileBean.height = it.height
                    showExportFileDialog(saveFileBean)
                }
            }
        }
    }

    private fun showExportFileDialog(saveFileBean: SaveFileBean) {
        // Nothing is shown once parentFragmentManager is destroyed. The route must resolve to a
        // DialogFragment; a null or different result makes the cast throw.
        if (!parentFragmentManager.isDestroyed) {
            ARouter.getInstance().build("/design_editor/ExportFileDialogFragment")
                .apply {
                    withSerializable("saveFileBean", saveFileBean)
                }
                .navigation().let {
                    (it as DialogFragment).show(
                        parentFragmentManager,
                        "/design_editor/ExportFileDialogFragment"
                    )
                }
        }
    }

    /**
     * Replaces the whole adapter list with the database snapshot, dropping any cloud items already
     * shown.
     */
    private fun setDB2Adapter() {
        mDBList = mViewModel.getDBTemplateListAndConvert()
        mAdapter?.setList(mDBList)
        updateSyncTopBarDisplay()
    }

    /**
     * Refreshes the snapshot without touching the adapter, for callers that rebuild the list
     * themselves on page 1.
     */
    private fun updateDBListAndSyncTopBarDisplay(){
        mDBList = mViewModel.getDBTemplateListAndConvert()
        updateSyncTopBarDisplay()
    }

    /**
     * 更新同步状态，需要同步的列表不为空则显示，否则隐藏
     */
    private fun updateSyncTopBarDisplay(){
        // The count comes straight from the database, not from the adapter. For example, 3 local
        // drafts under the ALL filter show the hint formatted with 3. The bar hides when offline,
        // for a guest, at zero, or under any filter other than LOCAL or ALL.
        val needSyncCount = mViewModel.getDBTemplateSize()
        if (!NetWorkUtils.isActiveNetwork() || !AccountMgrV2.hasLogin() || needSyncCount <= 0 ||
                (mDraftType != DraftType.LOCAL && mDraftType != DraftType.ALL)) {
            binding.llTopSync.gone()
            return
        }
        binding.llTopSync.visible()
        binding.tvSyncHint.text =
            String.format(
                getStr(R.string.sync_template_num_hint),
                needSyncCount
            )
    }

    /**
     * Each call observes a new LiveData from the view model, tied to this fragment's lifecycle.
     */
    private fun requestUserDraftData(page: Int) {
        val templateList = mViewModel.getTemplateList(page)
        templateList.observe(this) { data ->
            binding.refreshLayout.complete()
            if (data.isSuccess()) {
                // Rebuild order on page 1: clear, re-add database drafts for ALL or LOCAL, then
                // append cloud drafts. An empty cloud page may offer to upload local drafts and
                // then shows the empty state.
                if (page == 1) {
                    if (data.data.isNullOrEmpty()) {
                        //提示上传本地模板
                        showUploadDialog()
                    } else {
                        binding.llHalfEmpty.gone()
                        binding.emptyViewHalf.gone()
                        binding.emptyView.gone()
                    }
                    mAdapter?.data?.clear()
                    if (mDraftType == DraftType.LOCAL || mDraftType == DraftType.ALL) {
                        mDBList?.apply { mAdapter?.setList(this) }
                    }
                    data.data?.apply { mAdapter?.addCloudList(this) }
                    if (data.data.isNullOrEmpty()) initEmptyView()
                    getUserDraftLimit()
                    // After the rebuild, the sync bar uses the adapter's syncing and local counts
                    // rather than the database size.
                    val syncingCount = mAdapter?.getSyncingTemplateCount() ?: 0
                    val localCount = mAdapter?.getLocalTemplateCount() ?: 0
                    setSyncBarState(syncingCount, localCount)
                } else {
                    // An empty later page rolls the page number back and stops further load-more.
                    if (data.data.isNullOrEmpty()) {
                        mPage--
                        binding.refreshLayout.setNoMoreData(true)
                        return@observe
                    }
                    mAdapter?.addCloudList(data.data!!)
                }
            } else {
                // A failure rolls the page back through the clamping setter. Page 1 failing gives
                // 0, stored as 1, so the empty view is shown; page 3 failing gives 2 and shows
                // none.
                mPage--
                if (mPage == 1) initEmptyView()
                // Failures with code 4001 are not toasted; any other failure message is.
                if (data.code != 4001) {
                    data.msg?.let { toastS(it) }
                }
            }
        }
    }

    /**
     * With isSaveDB the local backup survives, so the list reloads through refresh. Without it,
     * only the card is removed and the sync bar and empty view are recomputed. Both paths refresh
     * the draft counter.
     */
    private fun deleteDesign(draftBean: UserDraftBean, isSaveDB: Boolean) {
        mViewModel.deleteTemplate(draftBean, isSaveDB) {
            if (isSaveDB) {
                //保留了本地备份，重新加载列表
                binding.refreshLayout.autoRefresh()
            } else {
                mAdapter?.remove(draftBean)
                updateSyncTopBarDisplay()
                initEmptyView()
            }
            getUserDraftLimit()
        }
    }

    /**
     * The listener is registered before prepareSyncList, so callbacks fired by the batch reach
     * this fragment. The batch is taken from the adapter's local drafts, or an empty list when
     * there is no adapter.
     */
    private fun uploadDraftList() {
        mViewModel.addOnUploadDraftListener(object : MyDesignViewModel.OnUploadDraftListener {
            override fun onStartUpload(uuid: String) {
                // Switching the label to look-over matches the tvSyncNow branch that opens
                // SyncDesignActivity while uploading.
                binding.tvSyncNow.text = "  " + getStr(R.string.look_over) + "  "
                mAdapter?.startUploadingAnim(uuid)
            }

            override fun onUploadSuccess(
                draftId: String,
                syncingCount: Int,
                draftCount: Int
            ) {
                mAdapter?.updateStateAfterUpload(draftId)
                setSyncBarState(syncingCount, draftCount)
                getUserDraftLimit()
            }

            // On quota overflow, both the view model's and the adapter's prepared lists are reset,
            // the limit dialog is shown and the list is reloaded.
            override fun onInsufficientCapacity() {
                mViewModel.resetPrepareList()
                mAdapter?.resetPrepareList()
                showDraftLimitDialog(null)
                binding.refreshLayout.autoRefresh()
            }

        })
        val uploadList = mAdapter?.getLocalTemplateList() ?: arrayListOf()
        mViewModel.prepareSyncList(uploadList)
    }

    /**
     * On return from SyncDesignActivity, the bar is rebuilt from the view model's syncing count
     * and prepared list size, and the list is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ASYNC_LIST) {
            val syncingCount = mViewModel.getSyncingCount()
            val list = mViewModel.mPrepareSyncingList
            setSyncBarState(syncingCount, list?.size ?: 0)
            binding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Unlike updateSyncTopBarDisplay, this ignores mDraftType. It hides the bar when offline, for
     * a guest, or when draftCount is 0 or less. While uploading it shows the syncing count with a
     * look-over button; otherwise it shows draftCount with sync-now.
     */
    private fun setSyncBarState(syncingCount: Int, draftCount: Int) {
        if (!NetWorkUtils.isActiveNetwork() || !AccountMgrV2.hasLogin() || draftCount <= 0) {
            binding.llTopSync.gone()
            return
        }
        binding.llTopSync.visible()
        if (mViewModel.isUploadingDraft()) {
            binding.tvSyncNow.text = "  " + getStr(R.string.look_over) + "  "
            binding.tvSyncHint.text = String.format(getStr(R.string.syncing_template_num_hint), syncingCount)
        } else {
            binding.tvSyncHint.text = String.format(
                getStr(R.string.sync_template_num_hint),
                draftCount
            )
            binding.tvSyncNow.text = getStr(R.string.sync_now)
        }
    }

    /**
     * Stores the limit response and writes numOfDraft over limit; for example, 12 of 50 is
     * formatted with 12 and 50. The counter and tip icon are shown only to non-VIP users and
     * always hidden for guests.
     */
    private fun getUserDraftLimit() {
        if (AccountMgrV2.hasLogin()) {
            mViewModel.getUserDraftLimit().observe(this) {
                it?.apply {
                    mDraftLimitBean = data
                }
                it?.data?.apply {
                    binding.tvNumOfDraft.text =
                        String.format(getStr(R.string.format_ratio), numOfDraft, limit)
                    if (AccountMgrV2.isVip()) {
                        binding.tvNumOfDraft.gone()
                        binding.ivDraftNumTip.gone()
                    } else {
                        binding.tvNumOfDraft.visible()
                        binding.ivDraftNumTip.visible()
                    }
                }
            }
        } else {
            binding.tvNumOfDraft.gone()
            binding.ivDraftNumTip.gone()
        }
    }

    /**
     * The prompt appears only while the stored flag is true (true when unset), the fragment is
     * visible and database drafts exist. Confirming checks the network again before starting the
     * batch upload.
     */
    private fun showUploadDialog() {
        if (SPUtils.getBoolean("first_show_upload_template_dialog", true)
                && isVisible && mDBList.isNullOrEmpty().not()) {
            activity?.also {
                ConfirmDialogFragment()
                        .setTitle(getString(R.string.sync_local_template_hint))
                        .setOnConfirmClick {
                            if (!NetWorkUtils.isActiveNetwork()) {
                                toastS(R.string.check_network)
                                return@setOnConfirmClick
                            }
                            uploadDraftList()
                        }
                        .show(it)
            }
        }
    }

    /**
     * Needs network. A guest chooses between deleting directly, which keeps no backup, and logging
     * in. For a logged-in user the text depends on whether the draft was ever uploaded, and on VIP
     * status for retention days, which default to 7 without a limit response.
     */
    private fun showDeleteConfirmDialog(draftBean: UserDraftBean?) {
        if (!NetWorkUtils.isActiveNetwork()) {
            toastS(R.string.check_network)
            return
        }
        activity?.also {
            if (AccountMgrV2.hasLogin().not()) {
                draftBean ?: return
                //游客
                ChoiceDialogFragment()
                    .setTitle(getStr(R.string.confirm_delete))
                    .setDescription(getString(R.string.unLogin_delete_design_hint))
                    .setOnNegativeClick("直接删除") {
                        deleteDesign(draftBean, false)
                    }
                    .setOnConfirmClick("登录后移入回收站") {
                        activity?.also { activity ->
                            AccountMgrV2.navigationLogin(activity, "我的设计草稿")
                        }
                    }
                    .show(it)
                return
            }
            draftBean ?: return
            val confirmDialogFragment = ConfirmDialogFragment().setTitle("确认删除")
            //未上传的本地模板
            if (draftBean.isFromDB && draftBean.newerThanOnline.not()) {
                // A draft only in the database and not newer than its online copy is treated as
                // never uploaded, so the warning says deletion cannot be undone.
                confirmDialogFragment.setDescription("该作品未同步云端，直接删除将无法恢复，确认删除？")
            } else {
                //已上传到云端
                if (AccountMgrV2.isVip()) {
                    //会员
                    val des = String.format(
                            getStr(R.string.format_vip_delete_hint),
                            AccountMgrV2.getVipName(),
                            mDraftLimitBean?.retrieveWorks ?: 7
                    )
                    confirmDialogFragment.setDescription(des)
                    // The keep-local-backup checkbox is offered only for database drafts newer
                    // than their online copy. Its checked state reaches deleteDesign as isSaveDB.
                    if (draftBean.isFromDB && draftBean.newerThanOnline) {
                        confirmDialogFragment.setCheckItem("仅删除该设计的云端数据，保留本地备份，可在本地设计查看", false)
                    }
                } else {
                    //普通用户
                    val des = String.format(
                            getStr(R.string.format_normal_user_delete_hint),
                            mDraftLimitBean?.pVipRetrieveWorks ?: 7
                    )
                    confirmDialogFragment.setDescription(des)
                    if (draftBean.isFromDB && draftBean.newerThanOnline) {
                        confirmDialogFragment.setCheckItem("仅删除该设计的云端数据，保留本地备份，可在本地设计查看", false)
                        confirmDialogFragment.setRemark("注：会员用户可在回收站恢复最近7天删除的数据")
                    }
                }
            }
            confirmDialogFragment.setOnConfirmClick { isChecked ->
                deleteDesign(draftBean, isChecked)
            }
                    .show(it)
        }
    }

    /**
     * Callable from outside the fragment; it does nothing while detached from an activity. A null
     * msg falls back to the default limit text. It is shown on childFragmentManager.
     */
    fun showDraftLimitDialog(msg: String?) {
        if (activity != null) {
            mConfirmDialogFragment?.dismiss()
            mConfirmDialogFragment = ConfirmDialogFragment().setTitle("同步失败")
                .setDescription(msg ?: getStr(R.string.draft_limit_over_hint))
                .setOnNegativeClick("取消") {
                }
                .setOnConfirmClick("了解会员") {
                }
            mConfirmDialogFragment?.show(childFragmentManager, ConfirmDialogFragment::class.java.name)
        }
    }

    /**
     * Shows nothing until a limit response has arrived. vipDay is the first ppVipDraftNumbers
     * entry, or 0. Above 800, pVipDraftNumber selects the two-argument text; otherwise four values
     * are used. For example, numOfDraft 5, nVip 20, pVip 500 and a first entry of 30 format as 5,
     * 20, 500, 30.
     */
    private fun showVipDraftNumDialog(){
        activity?.also { activity ->
            mDraftLimitBean?.apply {
                val vipDay = ppVipDraftNumbers?.let { if(it.isNotEmpty()) it[0].number else 0 } ?: 0
                val des = if (pVipDraftNumber > 800) {
                    String.format(
                        getStr(R.string.format_draft_big_limit_desc),
                        numOfDraft, nVipDraftNumber
                    )
                } else {
                    String.format(
                        getStr(R.string.format_draft_limit_desc),
                        numOfDraft, nVipDraftNumber,
                        pVipDraftNumber, vipDay
                    )
                }
                ConfirmDialogFragment()
                    .setDescription(des)
                    .setOnNegativeClick(getStr(R.string.cancel_text)) {
                    }
                    .setOnConfirmClick("了解会员") {
                    }
                    .show(activity)
            }
        }
    }
}
