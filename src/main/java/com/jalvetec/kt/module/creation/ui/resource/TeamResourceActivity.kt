/*
 * Shows a team's shared images or videos in a four-column grid with pull-to-refresh and paged
 * loading, and posts the item the user picks to RxBus listeners. The intent extra sets the media
 * type once in initView, and that type drives the view model request, how each cell is drawn and
 * the event that is sent. Paging state lives in mPageNum and mList: refresh resets the page to 1,
 * load-more increments it, and the list observer clears the list only for page 1 before appending.
 * A picked video must first come back from a play screen with a path before anything is posted.
 */
package com.jalvetec.kt.module.creation.ui.resource

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.creation.databinding.KtCreationActivityTeamResourceBinding
import com.jalvetec.kt.module.creation.databinding.KtCreationItemTeamResourceBinding
import com.jalvetec.kt.module.creation.ui.draft_team.vm.TeamDraftViewModel
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.kt.module.entity.http.user.getCloudVideoTime
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.utils.loadMedia
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.business.data.rxevent.TeamResourceEvent

class TeamResourceActivity : BaseBindVMActivity<TeamDraftViewModel, KtCreationActivityTeamResourceBinding>() {

    /**
     * Holds every page loaded so far; it is rebuilt from page 1 on refresh and given whole to the
     * adapter after each response.
     */
    private var mList = ArrayList<TeamResourceBean>()

    /**
     * One-based page index sent with each request; it is advanced before load-more and rolled back
     * on error so a retry asks for the same page.
     */
    private var mPageNum = 1

    /**
     * Holds a companion constant, not the raw intent value.
     */
    var mType = IMG


    override fun initData() {

    }

    override fun initVM(): TeamDraftViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            TeamDraftViewModel::class.java
        )
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(com.jalvetec.kt.module.creation.R.id.clToolbar)
            .statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            .statusBarDarkFont(true)
            .init()
        // A missing extra falls back to 1. Example: extra 2 gives mType = VIDEO, which is 1, while
        // extra 1 gives IMG, which is 4.
        val type = intent.getIntExtra("MINE_TYPE", 1)
        // Mine type 2 shows videos, everything else shows images
        mType = when (type) {
            1 -> {
                IMG
            }
            2 -> {
                VIDEO
            }
            else -> {
                IMG
            }
        }
        layout.ivBack.setOnClickListener {
            finish()
        }
        loadData()
        layout.smartRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            loadData()
        }

        layout.smartRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request so loadData asks for the next page; the error
            // observer undoes this if the request fails.
            mPageNum++
            loadData()
        }
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) { rs ->
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            rs.showError?.let {
                // Never drops below 1. Example: load-more from page 2 to 3 fails, mPageNum returns
                // to 2, and the next pull asks for page 3 again.
                if (mPageNum > 1) mPageNum--
                ToastUtils.show(it)
            }
        }

        mViewModel.mTeamResourceListResult.observe(this) { videoList ->
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            // Page 1 means a fresh or refreshed list, so old items are dropped; later pages
            // append.
            if (mPageNum == 1) {
                mList.clear()
            }
            val data1 = videoList.data
            // A null or empty page leaves mList unchanged, but the adapter is still given the
            // current list.
            if (data1.isNullOrEmpty().not()) {
                mList.addAll(data1!!)
            }
            // The first access here runs the lazy getAdapter, which also sets the grid layout and
            // divider.
            mAdapter.setItemData(mList, true)
        }
    }

    private fun loadData() {
        mViewModel.loadTeamResourceList(mType, mPageNum, 40, 40)
    }

    private val mAdapter by lazy { getAdapter() }

    private fun getAdapter(): ItemViewBindingRVAdapter<TeamResourceBean, KtCreationItemTeamResourceBinding> {
        return layout.rcv.itemBindingBuilder<TeamResourceBean, KtCreationItemTeamResourceBinding> {
            setItemStyle(GridLayoutManager(this@TeamResourceActivity, 4))
            setItemDecoration(DividerGrid(dip2px(5f), true))
            setItemDataBuild { mBinding, _, data ->
                if (mType == VIDEO) {
                    mBinding.tvVideoTime.visibility = View.VISIBLE
                    mBinding.tvGif.visibility = View.GONE
                    loadCommonImg(
                        this@TeamResourceActivity,
                        data.thumbnailUrl.getRealUrl(),
                        mBinding.ivCover,
                        placeResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                    )
                    mBinding.tvVideoTime.text = data.getCloudVideoTime()
                } else {
                    mBinding.tvVideoTime.visibility = View.GONE
                    // A GIF loads from url rather than thumbnailUrl, with no placeholder.
                    if (data.url.getReal().isGif()) {
                        loadCommonImg(
                            this@TeamResourceActivity,
                            data.url.getRealUrl(),
                            mBinding.ivCover
                        )
                    } else {
                        loadCommonImg(
                            this@TeamResourceActivity,
                            data.thumbnailUrl.getRealUrl(),
                            mBinding.ivCover,
                            placeResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                        )
                    }
                    mBinding.tvGif.setVisible(data.url.getReal().isGif())
                }
                // The click handler is replaced on every bind so it carries the item now shown in
                // the recycled cell.
                mBinding.root.click(TeamResourceActivityItemClick(this@TeamResourceActivity, data))
            }
        }
    }

    @SuppressLint("CheckResult")
    fun downloadResource(url: String) {
        // Success and failure both dismiss this dialog, and the subscription is handed to the view
        // model for disposal.
        showLoadingDialog()
        val disposable = loadMedia(url)
            .subscribe({ res ->
                dismissLoadingDialog()
                val resourceEvent = TeamResourceEvent(mType, res)
                // Videos post an event only if the play screen returns OK with data, and the event
                // carries the returned video_path instead of the downloaded result; cancelling
                // leaves this screen open.
                if (mType == VIDEO) {
                    MediaSelectorRouter
                        .goPictureVideoPlay(res, 3)
                        .navigationForResult(this) { isOk, result ->
                            if (isOk && result != null) {
                                // A result without video_path throws IllegalArgumentException
                                // inside the result callback.
                                val path =
                                    result.getStringExtra("video_path")
                                        ?: throw IllegalArgumentException("没有指定视频路径")
                                val resourceEvent = TeamResourceEvent(mType, path)
                                RxBus.getDefault()
                                    .send(273, Gson().toJson(resourceEvent))
                                finish()
                            }
                        }
                } else {
                    // Images post the downloaded result directly under the same event code, then
                    // close the screen.
                    RxBus.getDefault().send(273, Gson().toJson(resourceEvent))
                    finish()
                }
            }, {
                dismissLoadingDialog()
                // The screen stays open after a failed download.
                ToastUtils.show(it.message)
            })
        mViewModel.addDisposable(disposable)


    }

    /**
     * These are the media types passed to the view model and into TeamResourceEvent; initView
     * translates the intent's MINE_TYPE values into them.
     */
    companion object {
        const val VIDEO = 1
        const val IMG = 4
        const val MUSIC = 5
    }
}
