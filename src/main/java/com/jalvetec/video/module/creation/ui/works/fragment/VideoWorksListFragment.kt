/*
 * Shows a paged list of the user's video works and keeps it in step with edits made elsewhere.
 * Pull-to-refresh resets mPageNum to 1 and load-more increments it, then loadData asks
 * VideoWorksViewModel for 10 items. The result observer replaces mList on page 1 and appends on
 * later pages. An activity-scoped BaseManagerViewModel carries the operation mode, the
 * delete-enable flag and batch-delete requests between this list and its host. RxBus subscriptions
 * patch or reload mList when works are deleted, renamed, re-covered or exported.
 */
package com.jalvetec.video.module.creation.ui.works.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.closeDefAnim
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.entity.event.CreationOperationEvent
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creation.R
import com.jalvetec.video.module.creation.adapter.VideoWorksAdapter
import com.jalvetec.video.module.creation.business.VideoWorksBusiness
import com.jalvetec.video.module.creation.databinding.KtCreationFragmentVideoWorksListBinding
import com.jalvetec.video.module.creation.vm.BaseManagerViewModel
import com.jalvetec.video.module.creation.vm.VideoWorksViewModel
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.kt.module.base.R as BaseR

/**
 * Every change to mList is followed by an adapter notify call, because the adapter is built on the
 * same list instance.
 */
class VideoWorksListFragment : BaseBindVMFragment<VideoWorksViewModel, KtCreationFragmentVideoWorksListBinding>() {

    private lateinit var mManagerViewModel: BaseManagerViewModel
    /**
     * Read from the "creation_type" argument; it chooses how collect results and item taps are
     * handled and filters delete events.
     */
    private var mType = 0
    private lateinit var mAdapter: VideoWorksAdapter
    private val mList = ArrayList<WorkData>()
    /**
     * One-based page index; it must be set before loadData, which sends it with the request.
     */
    private var mPageNum = 1
    /**
     * Never reassigned here, so every request uses platform type 1.
     */
    private var mPlatformType = 1

    override fun initVM() =
        ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(VideoWorksBusiness())
        ).get(VideoWorksViewModel::class.java)

    override fun initView() {
        // Scoped to the activity rather than the fragment, so the host and other fragments see the
        // same mode and delete state.
        mManagerViewModel = ViewModelProvider(requireActivity(), Injection.provideJalvetecViewModelFactory(null)).get(BaseManagerViewModel::class.java)
        arguments?.apply {
            mType = getInt("creation_type", 0)
        }
        JalvetecLogger.d("type = $mType")
        layout.smartRefreshLayout.setOnRefreshListener {
            // Refresh passes true to setSkipCacheMemoryCache and load-more passes false.
            mAdapter.setSkipCacheMemoryCache(true)
            mPageNum = 1
            loadData()
        }
        layout.smartRefreshLayout.setOnLoadMoreListener {
            mAdapter.setSkipCacheMemoryCache(false)
            mPageNum += 1
            loadData()
        }
        // The adapter's callbacks forward the delete-enable flag to the manager model and route
        // item taps to onItemOperateClick; a plain tap uses viewId 0, so it falls through to
        // playback.
        mAdapter = VideoWorksAdapter(requireContext(), mType, mList, {
            mManagerViewModel.mDeleteEnableObserver.value = it
        }, { position: Int, item: WorkData ->
            onItemOperateClick(position, item, 0)
        }, { position: Int, item: WorkData, viewId: Int ->
            onItemOperateClick(position, item, viewId)
        })

        layout.rcvCreation.apply {
            closeDefAnim()
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.isPermissions = true
        config.applyRxBus = true
    }

    override fun initData() {
        mPageNum = 1
        loadData()
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@VideoWorksListFragment){
                if(it.showLoading) showLoadingDialog() else hideLoadingDialog()
                it.showError?.let { error -> ToastUtils.show(error) }
            }
            mCreationListResult.observe(this@VideoWorksListFragment){
                // One observer serves both refresh and load-more, so both indicators are stopped
                // on every result.
                layout.smartRefreshLayout.finishRefresh()
                layout.smartRefreshLayout.finishLoadMore()
                // For example, a refresh with 25 rows loaded replaces them with the new 10, while
                // page 3 adds 10 rows after the existing 20.
                if (mPageNum == 1)
                    mList.clear()
                mList.addAll(it.data)
                mAdapter.notifyDataSetChanged()
                showEmpty()
            }
            // The emitted value is a position; the loop removes the first element equal to the
            // element at that position.
            mDeletePositionObserver.observe(this@VideoWorksListFragment){
                val iterator = mList.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next() == mList[it]) {
                        iterator.remove()
                        break
                    }
                }
                mAdapter.notifyItemRemoved(it)
                // Rebinds the rows after the removed one so they pick up their shifted positions.
                mAdapter.notifyItemRangeChanged(it, mList.size)
            }
            mCollectPosition.observe(this@VideoWorksListFragment){
                when(mType){
                    0 -> {
                        // In type 0 a collectTime of 0 means not collected; toggling stores the
                        // current epoch seconds or resets it to 0.
                        mList[it].collectTime = if (mList[it].collectTime == 0L) System.currentTimeMillis() / 1000 else 0L
                        mAdapter.notifyItemChanged(it)
                    }
                    // In type 2 collecting stores seconds, as type 0 does.
                    // Un-collecting removes the row here instead of clearing the flag.
                    2 -> {
                        if (mList[it].collectTime == 0L) {
                            mList[it].collectTime = System.currentTimeMillis() / 1000
                            mAdapter.notifyItemChanged(it)
                        } else {
                            val iterator = mList.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next() == mList[it]) {
                                    iterator.remove()
                                    break
                                }
                            }
                            mAdapter.notifyItemRemoved(it)
                            mAdapter.notifyItemRangeChanged(it, mList.size)
                        }
                    }
                    else -> {}
                }
            }
            // After a batch delete, mode 1 is requested, which re-enables paging through
            // mOperationModeObserver, and the adapter drops the deleted indices.
            mWorksBatchDeleteObserver.observe(this@VideoWorksListFragment){
                toastS(BaseR.string.delete_success)
                mManagerViewModel.requestChangeOperationMode(1)
                mAdapter.removeAllIndexNotifyData(it)
            }
        }

        mManagerViewModel.apply {
            mOperationModeObserver.observe(this@VideoWorksListFragment){
                layout.smartRefreshLayout.apply {
                    // Refresh and load-more are enabled only in mode 1; mode 2 also adds an 80dp
                    // bottom margin under the list.
                    setEnableRefresh(it == 1)
                    setEnableLoadMore(it == 1)
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(0, 0, 0, if (it == 2) 80f.getDpInt() else 0)
                    layoutParams = params
                }
                mAdapter.changeListMode(it)
            }

            mDeleteSelectedObserver.observe(this@VideoWorksListFragment){
                if (it){
                    // getCheckedWorks returns a pair of the checked works and their positions,
                    // which batchDeleteWorks passes on unchanged.
                    val works = mAdapter.getCheckedWorks()
                    batchDeleteWorks(works.first,works.second)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume, so load-more stays off for a logged-out user or while in mode
        // 2.
        layout.smartRefreshLayout.setEnableLoadMore(AccountUtils.hasLogined() && mManagerViewModel.mOperationModeObserver.value != 2)
    }

    /**
     * Pages after the first are keyed by the realCreateTime of the last loaded item as well as the
     * page number; on page 1 or when mList is empty the key is 0.
     */
    private fun loadData() {
        // The page size is 10; for example, on page 3 with 20 rows loaded, the key is the
        // realCreateTime of mList[19].
        mViewModel.requestVideoWorksList(mPlatformType,
            mPageNum, 10,
            if (mPageNum > 1 && mList.isNotEmpty()) mList[mList.size - 1].realCreateTime else 0
        )
    }

    /**
     * Besides showing the content or empty view, this tells the manager model whether managing is
     * possible; the empty text depends on login state.
     */
    private fun showEmpty(){
        if (mList.isNotEmpty()){
            mManagerViewModel.mManagerEnableObserver.value = true
            layout.stateLayout.showContentView()
            return
        }
        mManagerViewModel.mManagerEnableObserver.value = false
        layout.stateLayout.showEmptyView(
            if (AccountUtils.hasLogined()) getS(R.string.video_creation_no_creation)
            else getS(R.string.video_creation_login_and_find_more_info)
        )
    }

    /**
     * A tap on ivOperate shares the work, or, for a video-edit record, offers to delete it; any
     * other tap plays the video in types 0 and 2 and does nothing otherwise.
     */
    private fun onItemOperateClick(position: Int, item: WorkData, viewId: Int) {
        if (viewId == BaseR.id.ivOperate) {
            if (!mList[position].isVideoEdit) {
                val data = mList[position]
                // data.id is force-unwrapped, so a work without an id throws here.
                val shareBean = ShareBean.Builder()
                    .setId(data.id!!)
                    .setUrl(data.url)
                    .setTitle(data.title)
                    .setDes(getS(BaseR.string.share_des))
                    .setCover(getRealUrl(data.realThumbnail))
                    .setSource("作品页")
                    .setNeedOperation(true)
                    .setUserName(AccountRouter.accountMgr.getAccountInfo()?.toUserInfo()?.nickname ?: "")
                    .setAvatarUrl(AccountRouter.accountMgr.getAccountInfo()?.toUserInfo()?.headImgUrl ?: "")
                    .setOrientation(data.direction)
                    .creative()
                UnclassedRouter.startShareActivity( 2, shareBean, mType)
            } else {
                getDialogInstance(
                    getS(BaseR.string.cancel),
                    getS(R.string.video_creation_delete_export_record),
                    getS(R.string.video_creation_video_save_in_gallery_other_operation_go_to_gallery)
                ).callback({}, {
                    // Runs only from the dialog's confirm callback, and the list position is
                    // passed with the request.
                    mViewModel.requestDeleteVideoWorks(item.id!!,item.isVideoEdit,position)
                }).show(childFragmentManager, "deleteVideoEdit")
            }
            return
        }
        when (mType) {
            0, 2 -> playVideo(position)
        }
    }

    private fun playVideo(position: Int) {
        val user = AccountRouter.accountMgr.getAccountInfo()?.toUserInfo()
        // The id is passed as an empty string when it is null or empty.
        UnclassedRouter.startComVideoActivityFromMineWork(
            activity, mList[position].url,
            mList[position].title, mList[position].realThumbnail, user, "作品页"
                , mList[position].id.let { if (it.isNullOrEmpty()) "" else it })
    }

    /**
     * Delivered on the main thread, so mList and the adapter are changed on the thread that binds
     * the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun creationOperation(event: CreationOperationEvent) {
        when (event.operateType) {
            "delete_creation" -> {
                // Deletes apply only when the event's creation type matches this list's mType,
                // while title and cover changes apply to any matching id.
                if (mType == event.creationType){
                    for ((index,value) in mList.withIndex()){
                        if (value.id == event.id) {
                            // The break right after removeAt keeps the loop from going on over the
                            // changed list, and only the first matching id is removed.
                            mList.removeAt(index)
                            mAdapter.notifyItemRemoved(index)
                            mAdapter.notifyItemRangeChanged(index, mList.size)
                            break
                        }
                    }
                }
            }
            "modify_title" -> {
                for ((index,work) in mList.withIndex()){
                    if (work.id == event.id) {
                        mList[index].title = event.operateVale
                        mAdapter.notifyItemChanged(index)
                        break
                    }
                }
            }
            "modify_cover" -> {
                for ((index,work) in mList.withIndex()){
                    if (work.id == event.id) {
                        // A new cover is written to both thumbnailUrl and screen.
                        mList[index].thumbnailUrl = event.operateVale
                        mList[index].screen = event.operateVale
                        mAdapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }

    /**
     * list and pList are parallel: the works to delete and their adapter positions; nothing is
     * requested unless the dialog is confirmed.
     */
    private fun batchDeleteWorks(list: List<WorkData>, pList: List<Int>){
        getDialogInstance(getS(BaseR.string.cancel),
        getS(BaseR.string.sure),
        getS(R.string.video_creation_delete_after_not_reset_do_u_next), true).callback({},{
            mViewModel.requestBatchDeleteWorks(list, pList)
        }).show(childFragmentManager, "batchWorks")
    }

    @Subscribe(code = 24582)
    fun onExportSuccessReturnCreationList() {
        mPageNum = 1
        loadData()
    }
}
