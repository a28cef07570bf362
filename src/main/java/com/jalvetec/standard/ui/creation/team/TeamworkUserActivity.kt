/*
 * Shows the members of a team draft. initView reads the draft id from the intent and asks the view
 * model to load its detail. The draft observer then splits the comma-separated avatar URLs and
 * nicknames, pairs them into CooperatorBean items, reverses the result and hands it to the list
 * adapter along with a member count. Errors from the UI state are shown as toasts.
 */
package com.jalvetec.standard.ui.creation.team

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.team.CooperatorBean
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.widget.CircleImageView
import com.jalvetec.standard.R
import com.jalvetec.standard.vm.Injection

class TeamworkUserActivity :BaseVMActivity<TeamDraftViewModel>() {

    /**
     * Assigned in initView and used by the draft observer, so initView must run before draft data
     * arrives or setData throws on an uninitialized property.
     */
    private lateinit var mAdapter: AcrobatAdapter<CooperatorBean>
    companion object{
        const val TEAM_DRAFT_ID = "team_draft_id"
    }
    override fun getLayoutResId(): Int = R.layout.activity_team_work_user

    override fun initData() {
    }

    override fun initView() {
        ImmersionBar.with(this).run {
            titleBar(R.id.toolbar)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }

        // Without this extra no load is requested, so the list stays empty and the member count
        // text keeps its layout default.
        intent?.getStringExtra(TEAM_DRAFT_ID)?.let {
            mViewModel.loadTeamDraftDetail(it)
        }

        mAdapter = getTeamUserInfoAdapter()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.rcv).run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@TeamworkUserActivity)
        }
    }

    override fun initObserve() {

        // Only showError is acted on here; any other UI state fields are ignored by this screen.
        mViewModel.mUiState.observe(this, Observer {
            it.showError?.let { msg ->
                ToastUtils.show(msg)
            }
        })

        mViewModel.mTeamDraftBean.observe(this, Observer {
            it.shareDarftVersion?.let {sharedVersion ->
                val headImgUrlList = mutableListOf<String>()
                sharedVersion.userInfo.headImgUrl.split(",").forEach { url ->
                    headImgUrlList.add(url)
                }
                // Members show in the reverse of the comma-separated order; the paired list is
                // reversed after pairing so each avatar stays with its own nickname.

                val nicknameList = mutableListOf<String>()
                sharedVersion.userInfo.nickname.split(",").forEach { name ->
                    nicknameList.add(name)
                }

                // Pair avatars with nicknames up to the length of the shorter list
                val teamUserInfoList = mutableListOf<CooperatorBean>()
                // Example: URLs "u1,u2" and nicknames "n1,n2,n3" give (u1,n1) and (u2,n2); after
                // the reverse below the list is (u2,n2), (u1,n1) and the count reads 2.
                if (headImgUrlList.size >= nicknameList.size){
                    nicknameList.forEachIndexed { index, s ->
                        teamUserInfoList.add(CooperatorBean(headImgUrlList[index],s,0))
                    }
                }else{
                    headImgUrlList.forEachIndexed { index, s ->
                        teamUserInfoList.add(CooperatorBean(s,nicknameList[index],0))
                    }
                }
                teamUserInfoList.reverse()
                // The count is the size of the paired list, so extra avatars or nicknames without
                // a partner are not counted.
                findViewById<TextView>(R.id.tvTeamUserNum).text = String.format("已加入成员(%d)",teamUserInfoList.size)
                mAdapter.setData(teamUserInfoList)
            }
        })
    }

    /**
     * Binds each CooperatorBean to item_team_user_info. The avatar is loaded into ivAvatar with
     * def_user_icon passed for both drawable arguments, and the nickname goes into tvName.
     */
    private fun getTeamUserInfoAdapter() : AcrobatAdapter<CooperatorBean>{
        return AcrobatAdapter<CooperatorBean> {
            itemDSL {
                resId(R.layout.item_team_user_info)
                showItem { item, position, itemView ->
                    this@TeamworkUserActivity.loadCommonImg(item.headImgUrl,itemView.findViewById<CircleImageView>(R.id.ivAvatar),R.drawable.def_user_icon,R.drawable.def_user_icon)
                    itemView.findViewById<TextView>(R.id.tvName).text = item.nickname
                }
            }
        }
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so it survives configuration
     * changes; Injection supplies the factory that builds it.
     */
    override fun initVM(): TeamDraftViewModel =
        ViewModelProvider(this, Injection.provideViewModelFactory()).get(TeamDraftViewModel::class.java)
}
