/*
 * Builds the works page: a header showing the signed-in user's name and avatar, shortcuts to cloud
 * drafts and file browsers, and a pager with three tabs. initView runs the one-time setup of click
 * handlers, top margin and pager. onResume refreshes the header each time the page comes back and
 * may show a first-open tips dialog. Login state is read from AccountUtils and the profile from
 * AccountMgr.
 */
package com.jalvetec.standard.ui.creation

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.draft.CloudDraftActivity
import com.jalvetec.standard.ui.creation.file.entity.FileTypeEnum
import com.jalvetec.standard.ui.creation.file.ui.FileAllActivity
import com.jalvetec.standard.ui.creation.file.ui.FileOtherActivity
import com.jalvetec.standard.ui.creation.team.TeamDraftListFragment
import com.jalvetec.standard.ui.creation.ui.newTipsDialog
import com.jalvetec.standard.ui.empty.EmptyViewModel
import com.jalvetec.standard.utils.goLoginActivity
import com.jalvetec.standard.vm.Injection
import kotlinx.android.synthetic.main.fragment_creation.*

/**
 * Description: 作品页
 */
class CreationFragment : BaseVMFragment<EmptyViewModel>() {

    // The header is refreshed on every resume so that it shows a login completed on another
    // screen.
    override fun onResume() {
        super.onResume()
        initUserInfo()
        showFirstOpenCreation()
    }

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory())
                .get(EmptyViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_creation
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun initView() {

        initUserInfo()
        initClick()

        (clTop.layoutParams as ConstraintLayout.LayoutParams)
                .setMargins(0, ImmersionBar.getStatusBarHeight(activity!!), 0, 0)
        // Each page is created once, up front. The number passed to getInstance equals the page's
        // index, and the titles array lines up with the pages by that same index.
        vp.adapter = ViewPagerAdapter(
                arrayOf(
                        CreationListFragment.getInstance(0),
                        TeamDraftListFragment.getInstance(1),
                        CreationListFragment.getInstance(2)),
                arrayOf("最近", "共享", "星标"))

        // With only three pages, a limit of 3 keeps every page attached rather than destroying
        // pages that are off screen.
        vp.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(vp)
    }

    private fun initUserInfo() {
        if (AccountUtils.hasLogined()) {
            // If the user is logged in but accountInfo is null, apply is skipped and the header
            // keeps whatever it showed before.
            AccountMgr.accountInfo?.apply {
                tvUserName.text = nickname
                loadCommonImg(context!!, headImgUrl, ivAvatar,
                        R.drawable.def_user_icon, R.drawable.def_user_icon)
            }
        } else {
            tvUserName.text = "未登录"
            loadCommonImg(context!!, null, ivAvatar,
                    R.drawable.def_user_icon, R.drawable.def_user_icon)
        }
    }

    // Shared by the avatar and the name; when the user is already logged in, a tap does nothing.
    private fun goLogin() {
        if (!AccountUtils.hasLogined()) {
            context!!.goLoginActivity("作品", TAG, "作品页")
        }
    }

    private fun initClick() {
        ivAvatar.setOnClickListener { goLogin() }
        tvUserName.setOnClickListener { goLogin() }
        // Cloud drafts need a login, so a logged-out tap opens login with the same arguments that
        // goLogin uses.
        tvCloudDraft.setOnClickListener {
            if (!AccountUtils.hasLogined()) {
                context!!.goLoginActivity("作品", TAG, "作品页")
            } else {
                startActivity(Intent(activity, CloudDraftActivity::class.java))
            }
        }
        clAllFile.setOnClickListener { startActivity(Intent(activity, FileAllActivity::class.java)) }
        // The intent carries the WechatQQ type id under the key "file_type".
        clWechatQQFile.setOnClickListener {
            startActivity(Intent(activity, FileOtherActivity::class.java).putExtras(
                    bundleOf("file_type" to FileTypeEnum.WechatQQ.typeId)))
        }
    }

    private fun showFirstOpenCreation() {
        val showTipsDialog = SPUtils.getBoolean("creation_first_open", true)
        // Since this runs on every resume, the tag lookup keeps a second dialog from stacking on
        // one already showing. The stored flag defaults to true.
        if (showTipsDialog && childFragmentManager.findFragmentByTag("new_tips") == null) {
            val tipsDialog = newTipsDialog
            tipsDialog.show(childFragmentManager, "new_tips")
            // Only this callback writes false, so until it runs the dialog is offered again on
            // each resume.
            tipsDialog.setCallback { SPUtils.putBoolean("creation_first_open", false) }
        }
    }

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
    // getItem returns the prebuilt instances, and tabs must be at least as long as list.
    inner class ViewPagerAdapter(private val list: Array<Fragment>, private val tabs: Array<String>)
        : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


        open override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getPageTitle(position: Int): String {
            return tabs[position]
        }
    }
}
