/*
 * Shows the members of a team draft whose id arrives in the launching intent: the view model loads
 * the draft detail, and this screen lists its members. The draft's user info keeps avatars and
 * nicknames as comma-separated strings, which the observer splits, pairs into cooperator entries
 * and reverses. It then shows the member count and gives the list to the adapter. Error messages
 * from the UI state appear as toasts.
 */
package com.jalvetec.kt.module.creation.ui.draft_team

import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creation.databinding.KtCreationActivityTeamWorkUserBinding
import com.jalvetec.kt.module.creation.databinding.KtCreationItemTeamUserInfoBinding
import com.jalvetec.kt.module.creation.ui.draft_team.vm.TeamDraftViewModel
import com.jalvetec.kt.module.entity.http.user.CooperatorBean
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

class TeamworkUserActivity : BaseBindVMActivity<TeamDraftViewModel, KtCreationActivityTeamWorkUserBinding>() {

    companion object {
        /**
         * Callers must put the draft id under this intent extra key; without it nothing is loaded
         * and the list stays empty.
         */
        const val TEAM_DRAFT_ID = "team_draft_id"
    }

    private val mAdapter: ItemViewBindingRVAdapter<CooperatorBean, KtCreationItemTeamUserInfoBinding> by lazy {
        layout.rcv.itemBindingBuilder<CooperatorBean, KtCreationItemTeamUserInfoBinding> {
            // Each row loads the member's avatar with the default user icon as both placeholder
            // and error image, then sets the nickname.
            setItemDataBuild { binding, _, item ->
                loadCommonImg(
                    this@TeamworkUserActivity,
                    item.headImgUrl,
                    binding.ivAvatar,
                    R.drawable.def_user_icon,
                    R.drawable.def_user_icon
                )
                binding.tvName.text = item.nickname
            }
        }
    }

    override fun initVM(): TeamDraftViewModel {
        // NewInstanceFactory builds the view model through its no-argument constructor, scoped to
        // this activity.
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[TeamDraftViewModel::class.java]
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(com.jalvetec.kt.module.creation.R.id.clToolbar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true).init()

        intent?.getStringExtra(TEAM_DRAFT_ID)?.let {
            mViewModel.loadTeamDraftDetail(it)
        }

        layout.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        // Only an error message is acted on; other UI state changes are ignored here.
        mViewModel.mUiState.observe(this) {
            val showError = it.showError
            when {
                (showError != null) -> {
                    ToastUtils.show(showError)
                }
            }
        }

        mViewModel.mTeamDraftBean.observe(this) {
            val dv = it.shareDarftVersion
            // A null draft version leaves the list and the count unchanged.
            if (dv != null) {
                val headerImgStrs = mutableListOf<String>()
                val userNames = mutableListOf<String>()
                val cooList = mutableListOf<CooperatorBean>()
                // A null avatar or nickname string gives an empty list, so no members are paired
                // at all.
                dv.userInfo.headImgUrl?.split(",")?.forEach {
                    headerImgStrs.add(it)
                }
                // Members show in the reverse of the comma-separated order; the paired list is
                // reversed after pairing so each avatar stays with its own name.

                dv.userInfo.nickname?.split(",")?.forEach {
                    userNames.add(it)
                }

                // Pair avatars and nicknames by index, bounded by the shorter list
                if (headerImgStrs.size >= userNames.size) {
                    // With avatars "a,b,c" and names "x,y", pairing gives (a,x) and (b,y);
                    // avatar c is dropped.
                    userNames.forEachIndexed { index, s ->
                        cooList.add(CooperatorBean(headerImgStrs[index], s, 0))
                    }
                } else {
                    // With fewer avatars than names, each avatar takes the name at its index and
                    // the extra names are dropped.
                    headerImgStrs.forEachIndexed { index, s ->
                        cooList.add(CooperatorBean(s, userNames[index], 0))
                    }
                }
                cooList.reverse()
                // The count is taken after pairing, so it is the length of the shorter list;
                // "a,b,c" with "x,y" shows 2.
                layout.tvTeamUserNum.text = String.format("已加入成员(%d)", cooList.size)
                // The lazy adapter is first built here, on the first draft that has a version.
                mAdapter.setItemData(cooList, true)
            }
        }
    }
}
