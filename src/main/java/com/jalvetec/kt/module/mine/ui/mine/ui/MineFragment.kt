/*
 * Drives the Mine tab from three view models held by this fragment: the banner list; the user's
 * header, account and VIP cards; and the QR scan flow. init wires every click and observer once
 * and starts the banner load. After that, refreshUser runs each time the tab turns visible and on
 * each login-state bus event while attached. Entries that need an account go through requestLogin,
 * which runs them at once when logged in and otherwise only after the login page reports success.
 * When logged out, showLoggedOut resets the header and feeds the VIP cards the info made from
 * null.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineFragmentBinding
import com.jalvetec.kt.module.mine.ui.mine.MineVipCardUtil
import com.jalvetec.kt.module.mine.ui.mine.vm.MineUserInfoViewModel
import com.jalvetec.kt.module.mine.ui.mine.vm.MineViewModel
import com.jalvetec.kt.module.mine.ui.setting.ScanQRViewModel
import com.jalvetec.kt.module.mine.ui.wallet.MineWalletActivity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.laihuabase.widget.banner.BannerViewHolder

/**
 * The Mine tab: the user's head, name and id from the account (refreshed from the server each
 * time the tab is shown), the VIP cards, the banner and the entries to the user's pages.
 */
class MineFragment : AbsBindFragment<KtMineFragmentBinding>() {

    /** A tab of the older tabbed Mine page (MineFragmentStateAdapter): 1 video, 2 design, else animation. */
    data class FragmentTab(val tabType: Int, val tabName: String)

    /**
     * These view models are scoped to this fragment, so they outlive a configuration change but
     * not the fragment.
     */
    private val mViewModel: MineViewModel by viewModels()
    private val mUserInfoViewModel: MineUserInfoViewModel by viewModels()
    private val mScanQRViewModel: ScanQRViewModel by viewModels()

    /**
     * Created on first use, so the same dialog fragment is shown on every online-service tap.
     */
    private val customerFragment by lazy(MineFragmentCustomerFragmentCreator)
    /**
     * The card click asks for login before opening the VIP center; the adapter is built when init
     * first binds it.
     */
    private val cardAdapter by lazy {
        MineVipCardUtil.getCardPageAdapter { requestLogin { PayRouter.startKtVipCenterActivity(pageSource = "我的-开通会员") } }
    }

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns on bus delivery for the onLoginStateChanged subscriber below.
        fragmentConfig.applyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // Set up first, ahead of the scan click that calls startScan.
        mScanQRViewModel.initLauncher(this)
        with(layout.appTopBar) {
            ivMineUserHead.setOnClickListener { openUserInfo() }
            tvMineUserName.setOnClickListener { openUserInfo() }
            tvMineUserIDCopy.setOnClickListener {
                // When there is no saved account, nothing is copied and no toast is shown.
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    AppUtils.copyTextToClipboard(requireContext(), it.getVisibleId())
                    toastS("已复制到剪贴板")
                }
            }
            ivMineTitleSetting.setOnClickListener { MineRouter.startSettingActivity() }
            scanQR.setOnClickListener { requestLogin { mScanQRViewModel.startScan() } }
        }
        with(layout.rvScrollContent.itemFunc) {
            clMineAssets.setOnClickListener { requestLogin { MineRouter.startMinePropertyActivity() } }
            clMineMaterial.setOnClickListener { requestLogin { MineRouter.startCloudMaterialActivity() } }
            clMineTemplate.setOnClickListener { requestLogin { MineRouter.startMineTemplateCollectionActivity() } }
            clMineWallet.setOnClickListener { requestLogin { startActivity(Intent(requireContext(), MineWalletActivity::class.java)) } }
            tvFeedback.setOnClickListener { MineRouter.startComplaintActivity() }
        }
        with(layout.rvScrollContent.itemVipBar) {
            mineVipCard.adapter = cardAdapter
            // The tools entry uses a separate listener object rather than going through
            // requestLogin here.
            tvTools.setOnClickListener(MineFragmentToolsClickListener)
            tvDiscount.setOnClickListener { requestLogin { PayRouter.startMineCouponActivity() } }
            tvTutorial.setOnClickListener { requestLogin { MineRouter.startMineCourseActivity() } }
            // Online service needs no login; the tag "customer" names the dialog in the child
            // fragment manager.
            tvOnlineService.setOnClickListener { customerFragment.show(childFragmentManager, "customer") }
        }
        val banner = layout.rvScrollContent.itemBanner
        // The empty item callback means this holder reacts to no banner taps itself.
        val bannerHolder = BannerViewHolder(requireContext(), banner.rvBanner) { _, _ -> }
        mViewModel.bannerList.observe(this, MineFragmentBannerObserver(banner, bannerHolder)::invoke)
        // The saved account stays after a session ends (the interceptors clear only the session): shown while logged in.
        mUserInfoViewModel.userHeadInfo.observe(this) { info ->
            if (!mUserInfoViewModel.isLogin()) return@observe showLoggedOut()
            // Null info leaves the name empty and passes a null url to loadImage.
            layout.appTopBar.tvMineUserName.text = info?.nickname
            loadImage(context, info?.headImgUrl, layout.appTopBar.ivMineUserHead)
        }
        mUserInfoViewModel.userEntity.observe(this) {
            // When logged out, the ID line keeps what showLoggedOut set.
            if (!mUserInfoViewModel.isLogin()) return@observe
            // An account whose visible id is 12345 shows ID:12345. A null entity clears the text
            // and hides the copy button.
            layout.appTopBar.tvMineUserID.text = it?.let { "ID:${it.getVisibleId()}" } ?: ""
            layout.appTopBar.tvMineUserIDCopy.visibility = if (it != null) android.view.View.VISIBLE else android.view.View.GONE
        }
        // The cards show whatever info arrives, including the value set in showLoggedOut.
        mUserInfoViewModel.userVipListInfo.observe(this) { cardAdapter.setItemData(it) }
        // The banner loads once per init, not on each visibility change.
        mViewModel.loadBanner()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // Only turning visible refreshes; hiding the tab does nothing.
        if (isVisibleToUser) refreshUser()
    }

    /** Shows the saved account at once, then the account as the server has it now. */
    private fun refreshUser() {
        if (mUserInfoViewModel.isLogin()) {
            mUserInfoViewModel.updateUserInfo()
            // With the callback form, the second read waits until the session update has finished.
            mUserInfoViewModel.updateUserSession { mUserInfoViewModel.updateUserInfo() }
        } else {
            // The logged-out path makes no server call and only resets the header.
            showLoggedOut()
        }
    }

    private fun showLoggedOut() {
        layout.appTopBar.tvMineUserName.setText(R.string.kt_mine_not_login)
        layout.appTopBar.tvMineUserID.text = ""
        layout.appTopBar.tvMineUserIDCopy.visibility = android.view.View.GONE
        // The placeholder replaces any head image loaded before.
        layout.appTopBar.ivMineUserHead.setImageResource(com.jalvetec.kt.module.base.R.drawable.bg_placeholder)
        // The view model's own conversion of null is posted, so the card observer above empties
        // the cards.
        with(mUserInfoViewModel) { userVipListInfo.value = null.toMineVipListInfo() }
    }

    private fun openUserInfo() {
        // Opening user info also requires a login.
        requestLogin { MineRouter.buildUserinfo().navigation() }
    }

    /** Runs the action when logged in; otherwise opens the login page and runs it after a login. */
    private fun requestLogin(action: () -> Unit) {
        if (mUserInfoViewModel.isLogin()) {
            action()
            return
        }
        // The action is kept in the result callback and runs only if the login reports success; a
        // failed or cancelled login drops it.
        AccountRouter.buildLoginPage(sensorsName = "我的").navigationForResult(
            requireActivity(), MineFragmentLoginResultCallback { if (it) action() })
    }

    /** Hands a scanned code to the server (the scanner's result lands here). */
    suspend fun commitQrCode(code: String?) {
        // Null or empty codes are dropped without reaching the server.
        if (code.isNullOrEmpty()) return
        mScanQRViewModel.commitQrCode(code)
    }

    /** The login state changed (logged in, logged out, session expired). */
    @Subscribe(code = 2050, threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged() {
        // The bus may deliver while the fragment is not attached. The refresh is then skipped and
        // happens on the next time the tab becomes visible.
        if (isAdded) refreshUser()
    }
}
