/*
 * Shows one tab of the user's creations as a paged RecyclerView list, picked by the CREATION_TYPE
 * argument that getInstance stores. Pull-to-refresh resets mPageNum to 1 and load-more increments
 * it. loadData sends the page number and a break point taken from the last loaded item to
 * CreationViewModel, and the mCreationListResult observer clears mList on page 1 before appending.
 * mList is the same list object CreationAdapter renders, so each change to it is followed by an
 * adapter notify call. Row clicks go to onItemOperateClick; results come back through LiveData on
 * CreationViewModel and DraftViewModel, and CreationOperationEvent messages keep titles, covers
 * and deletions in step.
 */
package com.jalvetec.standard.ui.creation

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.data.rxevent.CreationOperationEvent
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.closeDefAnim
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.adapter.CreationAdapter
import com.jalvetec.standard.ui.creative.simpleCreative.SimpleCreativeActivity
import com.jalvetec.standard.ui.draft.DraftViewModel
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.openVideo
import com.jalvetec.standard.utils.shareTitle
import com.jalvetec.standard.utils.startCreativeActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.android.synthetic.main.fragment_creation_list.*

class CreationListFragment : BaseVMFragment<CreationViewModel>() {
    // Tab shown, one of RECENT, SHARED or COLLECT. It is read from arguments in initView and
    // passed on to the adapter and the share screen.
    internal var mType = 0

    // Built in initView around mList itself, so the adapter draws exactly the list the observers
    // change.
    internal lateinit var mAdapter: CreationAdapter

    // The result observer appends each page here, and loadData reads the last element as its
    // paging cursor.
    internal var mList = ArrayList<VideoData>()

    // Page to request next. Refresh and initData set it to 1 and load-more increments it; the
    // result observer clears mList only when it is 1.
    private var mPageNum = 1

    // Sent only with the recent-list request.
    private var mPlatformType = 1

    // Second view model next to mViewModel. initObserve reads it, so initView must assign it
    // before initObserve runs, or that lateinit access throws.
    private lateinit var mDraftViewModel : DraftViewModel

    companion object {
        const val CREATION_TYPE = "creation_type"
        const val RECENT = 0
        const val COLLECT = 2
        const val SHARED = 1

        /**
         * The type goes into the fragment arguments, and initView reads it back from there.
         */
        fun getInstance(creationType: Int): CreationListFragment {
            return CreationListFragment().apply {
                arguments = Bundle().apply {
                    putInt(CREATION_TYPE, creationType)
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_creation_list

    // The factory from Injection builds the view model, scoped to this fragment.
    override fun initVM(): CreationViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory()).get(
            CreationViewModel::class.java
        )
    }

    override fun initView() {
        mDraftViewModel = ViewModelProvider(this, Injection.provideViewModelFactory()).get(DraftViewModel::class.java)
        // Without arguments mType stays 0, which is RECENT.
        arguments?.let {
            mType = it.getInt(CREATION_TYPE, 0)
        }

        JalvetecLogger.d(TAG, "type = $mType")

        // With page 1 the break point in loadData becomes 0, and the result observer replaces the
        // list rather than appending.
        smartRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            loadData()
        }

        // The page is raised before the request, and the cursor for that page comes from the
        // current last item in mList.
        smartRefreshLayout.setOnLoadMoreListener {
            mPageNum++
            loadData()
        }
        // Both callbacks go to onItemOperateClick. The first has no view id and passes 0, which
        // falls to the else branch there and plays the video. context!! throws if the fragment is
        // not attached.
        mAdapter =
            CreationAdapter(context!!, mType, mList, { pos, bean -> onItemOperateClick(pos, bean, 0) }) { pos, bean, viewId ->
                onItemOperateClick(
                    pos,
                    bean,
                    viewId
                )
            }
        rcvCreation.closeDefAnim()
        rcvCreation.layoutManager = LinearLayoutManager(context)
        rcvCreation.adapter = mAdapter
    }

    // Turns on the permissions and RxBus options of the base config; download2Album uses
    // mRxPermissions, and creationOperation is annotated with @Subscribe.
    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.run{
            permissions = true
            applyRxBus = true
        }
    }

    override fun initData() {
        mPageNum = 1
        loadData()
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@CreationListFragment, Observer {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                }
                it.showError?.let { error ->
                    ToastUtils.show(error)
                }
            })

            // Finishes both the refresh and load-more indicators, whichever one started the
            // request. For example, page 1 with 10 items leaves 10 rows; page 2 with 10 more makes
            // 20. showEmpty then picks the content or empty view.
            mCreationListResult.observe(this@CreationListFragment, Observer {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                if (mPageNum == 1) {
                    mList.clear()
                }
                mList.addAll(it.data)
                mAdapter.notifyDataSetChanged()
                showEmpty()
            })

            // The value is a row position. The loop removes the first element equal to the one at
            // that position, and the adapter is notified at that position. notifyItemRangeChanged
            // rebinds the rows that follow.
            mDeletePositionObserver.observe(this@CreationListFragment, Observer{
                val iterator = mList.iterator()
                while (iterator.hasNext()){
                    if (iterator.next() == mList[it]){
                        iterator.remove()
                        break
                    }
                }
                mAdapter.notifyItemRemoved(it)
                mAdapter.notifyItemRangeChanged(it, mList.size)
            })

            // The value is the position whose collect state was changed; collectTime 0 means not
            // collected.
            mCollectPosition.observe(this@CreationListFragment, Observer {
                when(mType){
                    RECENT->{
                        // Toggles in place. For example, 0 becomes the current time in seconds,
                        // and any nonzero value goes back to 0.
                        mList[it].collectTime = if (mList[it].collectTime == 0L) System.currentTimeMillis() / 1000 else 0L
                        mAdapter.notifyItemChanged(it)
                    }
                    COLLECT->{
                        // A nonzero time means the item was collected and is now uncollected, so
                        // it leaves the collect tab.
                        if (mList[it].collectTime != 0L) {
                            val iterator = mList.iterator()
                            while (iterator.hasNext()){
                                if (iterator.next() == mList[it]){
                                    iterator.remove()
                                    break
                                }
                            }
                            mAdapter.notifyItemRemoved(it)
                            mAdapter.notifyItemRangeChanged(it, mList.size)
                        }else{
                            // This branch stores seconds, as the recent tab does.
                            mList[it].collectTime = System.currentTimeMillis() / 1000
                            mAdapter.notifyItemChanged(it)
                        }

                    }
                }
            })

            // Same loading pattern as above. It also closes the upload progress dialog opened by
            // uploadDraft once loading ends.
            mDraftViewModel.run{
                mUiState.observe(this@CreationListFragment, Observer {
                    if (it.showLoading){
                        showLoadingDialog()
                    }else{
                        hideLoadingDialog()
                        dismissProgressDialog()
                    }
                    it.showError?.let { msg->
                        ToastUtils.show(msg)
                    }
                })

                mDraftUploadData.observe(this@CreationListFragment, CreationListFragmentUploadSuccessToast)

                mDraftDeletePosition.observe(this@CreationListFragment, Observer {
                    // A position at or past the end is dropped instead of throwing, for example
                    // after a refresh has shortened mList.
                    if (it >= mList.size){
                        return@Observer
                    }
                    mList.removeAt(it)
                    mAdapter.notifyItemRemoved(it)
                    mAdapter.notifyItemRangeChanged(it, mList.size)
                })

                // The emitted value is not read; it only triggers opening the creative screen.
                mTemplateModel.observe(this@CreationListFragment, Observer {
                    context?.let { ctx ->
                        startCreativeActivity(ctx)
                    }
                })

                // Opens SimpleCreativeActivity with draft type 1 and the web project id the view
                // model emits.
                mProjectId.observe(this@CreationListFragment, Observer {
                    val bundle = bundleOf("simple_draft_type" to 1,"web_project_id" to it)
                    startActivity(
                        Intent(activity, SimpleCreativeActivity::class.java).putExtras(
                            bundle
                        )
                    )
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so load-more follows the current login state.
        smartRefreshLayout.setEnableLoadMore(AccountUtils.hasLogined())
    }

    // Page size is 10. Only RECENT and COLLECT have a branch, so for SHARED no request is made.
    private fun loadData() {
        when (mType) {
            RECENT -> {
                // The recent list pages by cursor as well as page number: the last item's
                // createTime is sent as the break point, and 0 for page 1 (first load or
                // refresh) or an empty list means start from the newest.
                val startBreakTime = if (mPageNum > 1 && mList.isNotEmpty()) mList[mList.size - 1].createTime else 0L
                // For example, if page 1 ended with an item whose createTime is 5000, load-more
                // sends page 2, size 10, break point 5000.
                mViewModel.loadRecentCreationList(mPlatformType, mPageNum, 10, startBreakTime)
            }
            COLLECT -> {
                // Same cursor scheme for the collect list, keyed on collectTime of the last loaded
                // item; 0 for page 1 or when the list is empty.
                val startBreakPoint = if (mPageNum > 1 && mList.isNotEmpty()) mList[mList.size - 1].collectTime else 0L
                mViewModel.loadCollectCreationList(mPageNum, 10, startBreakPoint)
            }
        }
    }

    // Non-empty lists show content. An empty RECENT or SHARED list shows a message that depends on
    // login, while COLLECT hides stateLayout entirely.
    private fun showEmpty(){
        if (mList.isNotEmpty()){
            stateLayout.showContentView()
            return
        }

        when(mType){
            RECENT->{
                val emptyMsg = if (AccountUtils.hasLogined()) getS(R.string.no_creation) else getS(R.string.login_and_find_more_info)
                stateLayout.showEmptyView(emptyMsg)
            }
            SHARED->{
                val emptyMsg = if (AccountUtils.hasLogined()) getS(R.string.cooperate_with_me_web_draft_visible_in_where) else getS(R.string.login_and_find_more_info)
                stateLayout.showEmptyView(emptyMsg)
            }
            COLLECT->{
                stateLayout.visibility = View.GONE
            }
        }
    }

    // viewId is either a clicked view id from the adapter or 0 from the plain item callback.
    private fun onItemOperateClick(pos: Int, bean: VideoData, viewId: Int) {
        when (viewId) {
            R.id.tvAction -> {
                // Items without isVideoEdit open the share screen with share type 2. Edited
                // exports instead get a dialog, whose cancelCallback requests deletion with the
                // row position.
                if (!mList[pos].isVideoEdit) {
                    gotoShareActivity(
                        activity,
                        2,
                        ShareBean.Builder()
                            .setId(mList[pos].id!!)
                            .setUrl(mList[pos].url)
                            .setTitle(mList[pos].title)
                            .setDes(getS(R.string.person_works_share))
                            .setCover(getRealUrl(mList[pos].realThumbnail))
                            .setSource("作品页")
                            .setNeedOperation(true)
                            .setUserName(AccountMgr.getUserInfo().nickname)
                            .setAvatarUrl(AccountMgr.getUserInfo().headImgUrl)
                            .setOrientation(mList[pos].direction)
                            .creative(),
                        mType
                    )
                }else {
                    getDialogInstance(
                        getS(R.string.cancel),
                        getS(R.string.delete_export_record),
                        getS(R.string.video_save_in_gallery_other_operation_go_to_gallery),
                        true
                    ).callback(
                        cancelCallback = {
                            mViewModel.loadDeleteCreation(bean.id!!, bean.isVideoEdit, pos)
                        }
                    ).show(childFragmentManager, "deleteVideoEdit")
                }
            }
            // Draft items are collected by their draft id, and others by their own id; both !!
            // calls throw if that id is null. The row's collectTime changes only in the
            // mCollectPosition observer, not here.
            R.id.tvCollect -> {
                val id = if (mList[pos].isDraft){
                    mList[pos].draft!!.id
                }else{
                    mList[pos].id!!
                }
                mViewModel.loadCreationCollect(id, mList[pos].collectTime, pos, mList[pos].isDraft)
            }
            else->{
                // Any other id, including 0, plays the video on RECENT and COLLECT; SHARED ignores
                // it.
                when(mType){
                    RECENT,COLLECT->{
                        playVideo(pos)
                    }
                }
            }
        }
    }

    // isLocal defaults to true; editVideo passes false for drafts that are not on the web
    // platform.
    private fun openDraft(draftId: String, isLocal: Boolean = true){
        mDraftViewModel.loadOpenDraft(draftId, isLocal)
    }

    // The progress dialog is updated with each percent from the upload callback and closed by the
    // DraftViewModel mUiState observer.
    private fun uploadDraft(draftId: String){
        showProgressDialog(getS(R.string.uploading_draft))
        mDraftViewModel.loadUploadDraft(draftId){percent, _ ->
            updateProgressDialog(percent)
        }
    }

    private fun playVideo(pos: Int){
        val url = mList[pos].url
        val title = mList[pos].title
        val cover = mList[pos].realThumbnail
        val userInfo = AccountMgr.getUserInfo()
        val source = "作品页"
        val id = mList[pos].id
        // A null or empty id is passed as an empty string.
        openVideo(activity, url, title, cover, userInfo, source, if (id.isNullOrEmpty()) "" else mList[pos].id!!)
    }

    // Requires a non-null draft, as each !! throws otherwise. Platform 1 goes through the
    // web-draft path; any other platform opens a non-local draft.
    private fun editVideo(pos: Int){
        val draft = DraftEntity().apply {
            id = mList[pos].draft!!.id
        }
        if (mList[pos].platform == 1){//web平台,调起编辑器
            openWebCreation(mList[pos].draft!!.id)
        }else {
            openDraft(mList[pos].draft!!.id, false)
        }
    }

    private fun openWebCreation(draftId: String){
        mDraftViewModel.loadOpenWebDraft(draftId)
    }

    private fun shareVideo(pos: Int) {
        // Share type 2 for items not from web and 3 for web items. Unlike the tvAction share, the
        // title passes through shareTitle.
        val type = if (!mList[pos].isFromWeb) {
            2
        }else{
            3
        }
        gotoShareActivity(
            activity,
            type,
            ShareBean.Builder()
                .setId(mList[pos].id!!)
                .setUrl(mList[pos].url)
                .setTitle(shareTitle(mList[pos].title))
                .setDes(getS(R.string.person_works_share))
                .setCover(getRealUrl(mList[pos].realThumbnail))
                .setSource("作品页")
                .setUserName(AccountMgr.getUserInfo().nickname)
                .setAvatarUrl(AccountMgr.getUserInfo().headImgUrl)
                .setOrientation(mList[pos].direction)
                .setNeedOperation(true)
                .creative(),
            mType
        )
    }

    private fun download2Album(pos: Int){
        // Items with no id use the current time in milliseconds as a string.
        val id = if (mList[pos].id.isNullOrEmpty()){
            System.currentTimeMillis().toString()
        }else{
            mList[pos].id!!
        }
        // The consumer gets the storage-permission result together with the item and the chosen
        // id. Nothing runs when mRxPermissions is null.
        mRxPermissions?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(
            CreationListFragmentSaveToAlbumPermissionConsumer(this, mList[pos], id)
        )
    }

    // Receives operations on the main thread. Title and cover updates apply to the first item with
    // a matching id, in any tab.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun creationOperation(event: CreationOperationEvent) {
       when (event.operateType) {
           "modify_title" -> {
               for ((index, item) in mList.withIndex()) {
                   if (item.id == event.id) {
                       mList[index].title = event.operateVale
                       mAdapter.notifyItemChanged(index)
                       break
                   }
               }
           }

           "modify_cover" -> {
               for ((index, item) in mList.withIndex()) {
                   if (item.id == event.id) {
                       // A cover change writes the new value to both thumbnailUrl and screen
                       // before rebinding the row.
                       mList[index].thumbnailUrl = event.operateVale
                       mList[index].screen = event.operateVale
                       mAdapter.notifyItemChanged(index)
                       break
                   }
               }
           }
           "delete_creation" -> {
               // Deletion applies only when the event's creationType matches this tab, so other
               // tabs keep the item.
               if (mType == event.creationType){
                   for ((index, item) in mList.withIndex()) {
                       if (item.id == event.id) {
                           // The loop breaks right after removeAt, so iteration never continues
                           // over the shortened list.
                           mList.removeAt(index)
                           mAdapter.notifyItemRemoved(index)
                           mAdapter.notifyItemRangeChanged(index,mList.size)
                           break
                       }
                   }
               }

           }
       }
    }
}
