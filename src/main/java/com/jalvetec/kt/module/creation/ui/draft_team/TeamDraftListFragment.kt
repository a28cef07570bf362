/*
 * Shows the paged list of collaborative drafts and acts on one draft at a time. Pull-to-refresh,
 * load-more and onResume set mPageIndex and then call loadData. The result observer merges each
 * page into mList, which the adapter reads directly, and picks the empty, login or list view. A
 * tap on an item opens TeamOperateDialog; its callback either changes the draft's open setting
 * through the view model or opens TeamworkUserActivity. When the view model publishes an edit
 * bean, the fragment navigates to the matching creation page.
 */
package com.jalvetec.kt.module.creation.ui.draft_team

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.databinding.KtCreationFragmentTeamDraftListBinding
import com.jalvetec.kt.module.creation.ui.draft_team.adapter.TeamDraftAdapter
import com.jalvetec.kt.module.creation.ui.draft_team.dialog.TeamOperateDialog
import com.jalvetec.kt.module.creation.ui.draft_team.vm.TeamDraftViewModel
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.xlog.JalvetecLogger

/**
 *@description 协同创作，草稿中的草稿列表
 *
 */
class TeamDraftListFragment: BaseBindVMFragment<TeamDraftViewModel, KtCreationFragmentTeamDraftListBinding>() {
    private lateinit var mAdapter: TeamDraftAdapter
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    val mList = ArrayList<TeamDraftBean>()

    // 页码
    private var mPageIndex: Int = 1

    companion object {
        /**
         * Stores type in the arguments under "creation_type".
         */
        fun getInstance(type: Int):TeamDraftListFragment {
            val fragment = TeamDraftListFragment()
            val bundle = Bundle().apply {
                putInt("creation_type", type)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun initVM(): TeamDraftViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(TeamDraftViewModel::class.java)
    }

    override fun initData() {}

    override fun initView() {
        // The adapter's click lambda passes the tapped item to the dialog. The dialog reports back
        // the row index, an operation code and an open flag.
        mAdapter = TeamDraftAdapter(requireContext(), 1, mList) {
            TeamOperateDialog(requireContext(), it) { index: Int, operation: Int, isOpen: Boolean ->
                when (operation) {
                    2 -> {
                        // A draft without an id is only logged, and no request is sent.
                        mList[index].id?.let {
                            // 协同开放设置
                            mViewModel.loadTeamDraftOpen(it, isOpen)
                        } ?: JalvetecLogger.e("协同草稿数据error -> ${mList[index]}")
                    }
                    6 -> {
                        // The id goes into the bundle as it is, even when it is null.
                        val bundle = bundleOf("team_draft_id" to mList[index].id)
                        val intent = Intent(activity, TeamworkUserActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }.show()
        }

        layout.rcvTeamDraft.layoutManager = LinearLayoutManager(requireContext())
        layout.rcvTeamDraft.adapter = mAdapter

        layout.smartRefreshLayout.setOnRefreshListener {
            mPageIndex = 1
            loadData()
        }
        layout.smartRefreshLayout.setOnLoadMoreListener {
            // The page index goes up before the request and is rolled back in the observer when the
            // page comes back empty.
            mPageIndex++
            loadData()
        }

    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            it.showError?.let {
                ToastUtils.show(it)
            }
        }

        mViewModel.mTeamDraftListResult.observe(this) {
            // Both loaders are stopped because the observer cannot tell whether a refresh or a
            // load-more started the request.
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()

            if(!it.data.isNullOrEmpty()) {
                // Page 1 replaces the list, later pages append. An empty page leaves the list as
                // it was, so a failed load or load-more keeps the old rows; an empty page 1 that
                // succeeded empties it.
                if(mPageIndex == 1){
                    mList.clear()
                }
                mList += it.data
            } else if (mPageIndex > 1) {
                // For example, if page 3 comes back empty, the index returns to 2, and the next
                // load-more asks for page 3 again.
                mPageIndex--
            } else if (it.isSuccess()) {
                mList.clear()
            }

            // A 412 code clears the list whatever data came back.
            if (it.code == 412) {
                mList.clear()
            }

            // A logged-out user always sees the login prompt, and any rows are dropped.
            if (!AccountUtils.hasLogined()) {
                mList.clear()
                layout.stateLayout.showEmptyView(R.string.kt_creation_login_and_find_more_info)
            } else {
                if(mList.isNotEmpty()) {
                    layout.stateLayout.visibility = View.GONE
                }else {
                    layout.stateLayout.showEmptyView(R.string.kt_creation_cooperate_with_me_web_draft_visible_in_where)
                }
            }
            mAdapter.notifyDataSetChanged()
        }

        mViewModel.mTeamDraftEditBean.observe(this) {
            // Edit events without an update id are ignored.
            if (it.teamDraftUpdateId.isNullOrEmpty())
                return@observe

            // 判断开发者和用户身份，开发者跳转去创作页面
            if (it.isDev) {
                CreativeRouter.buildCreativeMainPage("协同草稿").navigation()
            } else {
                // 协同草稿编辑
                val route = CreativeRouter.buildTeamCoopCreative(it.teamDraftUpdateId)
                route.navigation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads from page 1. Because initData does nothing, this is
        // also where the first load happens.
        mPageIndex = 1
        loadData()
    }

    private fun loadData() {
        // The result comes back through mTeamDraftListResult and is not returned here.
        mViewModel.loadTeamDraftList(mPageIndex)
    }
}
