/*
 * Shows a paged list of team drafts and lets the user act on each one. Pull-to-refresh and
 * load-more both send the current mPageIndex to the view model. The list observer merges the
 * returned page into mList, which the adapter also reads, then picks which empty view to show.
 * Each row operation opens a TeamOperateDialog: type 2 changes whether the draft is open, and type
 * 6 opens member settings. A separate observer opens one of two editors once an update id arrives.
 */
package com.jalvetec.standard.ui.creation.team

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.creative.simpleCreative.SimpleCreativeActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class TeamDraftListFragment : BaseVMFragment<TeamDraftViewModel>() {

    private lateinit var mAdapter: TeamDraftAdapter
    /**
     * The adapter is given this same list, so every change made here must be followed by
     * notifyDataSetChanged.
     */
    var mList = ArrayList<TeamDraftBean>()
    /**
     * Page numbers start at 1, and page 1 is treated as a full reload.
     */
    private var mPageIndex = 1

    companion object {
        /**
         * The creation type is stored in the arguments under "creation_type", so it survives when
         * the fragment is recreated.
         */
        fun getInstance(creationType: Int): TeamDraftListFragment {
            val fragment = TeamDraftListFragment()
            val bundle = Bundle()
            bundle.putInt("creation_type", creationType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_team_draft_list
    }

    override fun initData() {}

    override fun initView() {
       // The context!! calls throw if a row callback runs after the fragment has detached.
       mAdapter =
            TeamDraftAdapter(context!!, 1, mList) { teamOperate ->
                TeamOperateDialog(context!!, teamOperate) { position, type, isOpen ->
                    when (type) {
                        // open the draft to other members
                        2 -> {
                            // The position indexes mList directly, so the list must still match
                            // what the adapter is showing.
                            val id = mList[position].id
                            if (id != null) {
                                mViewModel.loadTeamDraftOpen(id, isOpen)
                            } else {
                                JalvetecLogger.e("协同草稿数据error -> ${mList[position]}" )
                            }
                        }
                        // member settings
                        6 -> {
                            // The draft id can be null here and is passed on as the extra without
                            // being checked.
                            val intent = Intent(activity, TeamworkUserActivity::class.java)
                            intent.putExtras(
                                bundleOf(
                                    "team_draft_id" to mList[position].id
                                )
                            )
                            startActivity(intent)
                        }
                    }
                }.show()
            }
        requireView().findViewById<RecyclerView>(R.id.rcvTeamDraft).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            mPageIndex = 1
            loadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // The page number grows before the request and is rolled back in the observer when a
            // page comes back empty or fails.
            mPageIndex++
            loadData()
        }
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            it.showError?.let { message -> ToastUtils.show(message) }
        }
        mViewModel.mTeamDraftListResult.observe(this) {
            // Both loading indicators are stopped because refresh and load-more report through
            // this single LiveData.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            val data = it.data
            if (!data.isNullOrEmpty()) {
                // Only page 1 replaces the list; later pages append. An empty or null page keeps
                // the current rows, so a failed refresh leaves old data on screen; an empty page 1
                // that succeeded empties the list.
                if (mPageIndex == 1) mList.clear()
                mList.addAll(data)
            } else if (mPageIndex > 1) {
                // For example, if page 3 comes back empty, the index returns to 2, so the next
                // load-more asks for page 3 again.
                mPageIndex--
            } else if (it.isSuccess()) {
                mList.clear()
            }
            // A 412 code clears the rows whatever the data branch above did.
            if(it.code == 412){
                mList.clear()
            }
            // A logged-out user gets the login prompt and no rows, and this check takes priority
            // over the empty-list message.
            if (!AccountUtils.hasLogined()) {
                mList.clear()
                requireView().findViewById<StateLayout>(R.id.stateLayout).showEmptyView(R.string.login_and_find_more_info)
            } else if (mList.isEmpty()) {
                requireView().findViewById<StateLayout>(R.id.stateLayout).showEmptyView(R.string.cooperate_with_me_web_draft_visible_in_where)
            } else {
                requireView().findViewById<StateLayout>(R.id.stateLayout).visibility = View.GONE
            }
            mAdapter.notifyDataSetChanged()
        }
        mViewModel.mTeamDraftEditBean.observe(this){
            // Nothing is launched unless the update id is non-empty. The isDev path opens
            // CreativeActivity with no extras, while the other path passes draft type 3 and the
            // id.
            if(it.teamDraftUpdateId.isNullOrEmpty().not()){
                if(it.isDev){
                    startActivity(Intent(activity, CreativeActivity::class.java))
                }else{
                    val intent = Intent(activity, SimpleCreativeActivity::class.java)
                    intent.putExtras(
                        bundleOf(
                            "simple_draft_type" to 3,
                            "team_draft_update_id" to it.teamDraftUpdateId
                        )
                    )
                    startActivity(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, so a non-empty first page replaces any pages loaded
        // before.
        mPageIndex = 1
        loadData()
    }

    private fun loadData() {
        mViewModel.loadTeamDraftList(mPageIndex)
    }

    override fun initVM(): TeamDraftViewModel {
        val viewModelFactory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, viewModelFactory).get(TeamDraftViewModel::class.java)
    }

}
