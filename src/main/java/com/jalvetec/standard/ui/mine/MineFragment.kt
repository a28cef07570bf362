/*
 * Profile ("mine") page fragment. init creates the presenter with this fragment as its view, moves
 * the title and scroll view below the status bar, fades the title in as the page scrolls, and
 * sends every tappable view to onClick. onClick logs an analytics event and opens the matching
 * screen. Each time the page becomes visible it asks the presenter for user info, refreshes the
 * message badge and may open phone binding once. The "open VIP" label follows VIPMgr status and is
 * refreshed from showUserIcon, an RxBus event and the VIP screen's result.
 */
package com.jalvetec.standard.ui.mine

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.mine.MineContract
import com.jalvetec.business.mine.MinePresenter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.ModellingResourceUtil
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.push.JPushReceiver
import com.jalvetec.standard.ui.account.BindPhoneActivity
import com.jalvetec.standard.ui.main.MainActivity
import com.jalvetec.standard.ui.mine.activity.MineCloudMaterialActivity
import com.jalvetec.standard.ui.mine.activity.UserInfoActivity
import com.jalvetec.standard.ui.mine.course.MineCourseActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.utils.gotoWebActivity
import com.jalvetec.standard.utils.startMQActivity
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.fragment_mine_2.*

class MineFragment : BaseFragment<MinePresenter>(), MineContract.IView, View.OnClickListener {

    // Starts false. checkCanGoBack sets it to true on its first call.
    var canGoBack: Boolean = false

    // Built lazily from the closure, so it is created on first access: the pinch-face click or
    // onDestroy.
    private val mModellingResourceManager: ModellingResourceUtil by lazy(MineFragmentMModellingResourceManagerClosure2(this))


    // The presenter is created here, before onVisibleToUserChanged calls tryGetUserInfo on it.
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = MinePresenter(this)

        (tvTitle.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, ImmersionBar.getStatusBarHeight(requireActivity()), 0, 0)

        (scrollView.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, ImmersionBar.getStatusBarHeight(requireActivity()), 0, 0)

        // The same status-bar height used for the margins also sets the fade distance.
        val statusbarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        // Scroll needed for a fully opaque title. Example: a 72px status bar plus 28dp at density
        // 3 (84px) gives 156px.
        val scrollDistance = statusbarHeight + 28f.dip2px()
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            JalvetecLogger.d(TAG, "scrollY = $scrollY")
            // Float division gives a linear fade. With the 156px example, scrollY 78 gives alpha
            // 0.5, and anything at or above 156 gives 1.
            tvTitle.alpha = if (scrollY >= scrollDistance) 1f else scrollY / scrollDistance
        })

        tvCopyId.round(6f, Color.parseColor("#CC32A5FF"))

        tvOpenVip.round(15f, Color.parseColor("#323232"))

        // Every view below shares onClick, which dispatches on the view id.
        ivAvatar.setOnClickListener(this)
        ivUserCrown.setOnClickListener(this)
        tvName.setOnClickListener(this)
        ivPinchFace.setOnClickListener(this)
        tvOpenVip.setOnClickListener(this)
        tvMineCreation.setOnClickListener(this)
        tvMineWallet.setOnClickListener(this)
        tvFreeVip.setOnClickListener(this)
        tvMineTemplate.setOnClickListener(this)
        tvMineCollege.setOnClickListener(this)
        tvMineCloudMaterial.setOnClickListener(this)
        tvCustomerService.setOnClickListener(this)
        tvMsg.setOnClickListener(this)
        tvUseTutorial.setOnClickListener(this)
        tvFeedBack.setOnClickListener(this)
        tvSetting.setOnClickListener(this)
        tvCopyId.setOnClickListener(this)
    }

    // Releases the lazily built modelling resource manager along with the fragment.
    override fun onDestroy() {
        super.onDestroy()
        mModellingResourceManager?.release()
    }

    // Most branches log a "myPageClick" event keyed by ENTRY_NAME before navigating. The copy-ID
    // branch logs none, and ids not listed fall through to the final tracking call only.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivAvatar, R.id.ivUserCrown, R.id.tvName -> { //用户头像，皇冠，名称
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "个人资料")
                startActivity(Intent(activity, UserInfoActivity::class.java))
            }
            R.id.ivPinchFace -> { //超萌捏脸
                // Without storage permission, the pinch-face flow does not start and a two-button
                // explanation dialog is shown instead.
                if (JalveTecApplication.instance.checkStoragePermission()) {
                    StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "超萌捏脸")
                    mModellingResourceManager.execute()
                } else {
                    val dialog = getDialogInstance("忽略", "确定", "我们没有存储读取权限，无法导出捏脸资源。请授予我们权限")
                    // Both handlers receive the dialog so they can act on or dismiss it.
                    dialog.setLeftClick(MineFragmentOnClickInlinedLetLambda1(dialog, this))
                    dialog.setRightClick(MineFragmentOnClickClosure1x2(dialog))
                    dialog.show(childFragmentManager, "permissionDeny")
                }
            }
            // The cast throws ClassCastException unless the host activity is MainActivity.
            R.id.tvMineCreation -> {   //我的创作
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "我的创作")
                (activity as MainActivity).switchToCreationTab()

            }
            R.id.tvMineWallet -> {   //钱包
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "钱包")
                startActivity(Intent(activity, MineWalletActivity::class.java))
            }
            R.id.tvMineCollege -> {      //我的课程活动
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "我的课程活动")
                startActivity(Intent(activity, MineCourseActivity::class.java))
            }
            R.id.tvMineTemplate -> {     //我的模版
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "我的模版")
                startActivity(Intent(activity, MineTemplateActivity::class.java))
            }
            R.id.tvMineCloudMaterial -> {  //我的云素材
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "我的云素材")
                startActivity(Intent(activity, MineCloudMaterialActivity::class.java))
            }
            R.id.tvMsg -> {   //消息
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "消息")
                // When the fragment is detached, context is null and nothing opens. The event
                // above has still been logged.
                context?.apply {
                    startActivity(Intent(this, SysMsgActivity::class.java))
                }
            }
            R.id.tvFeedBack -> {  //意见反馈
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "意见反馈")
                context?.apply {
                    gotoWebActivity(UrlHelper.getFeedbackUrl(), getS(R.string.feedback))
                }
            }
            R.id.tvUseTutorial -> {  //使用教程
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "使用教程")
                context?.let {
                    it.gotoWebActivity(UrlHelper.getCourseUrl(), getS(R.string.use_tutorial))
                }
            }
            R.id.tvFreeVip -> { //免费领会员
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "免费领会员")
                context?.apply {
                    gotoWebActivity(UrlHelper.getInvitationUrl())
                }
            }
            R.id.tvSetting -> {  //设置
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "设置")
                context?.apply {
                    startActivity(Intent(this, SettingActivity::class.java))
                }
            }
            R.id.tvCopyId -> { //复制visibleId
                // When no account info is stored, an empty string is copied.
                copyId(AccountMgr.getAccountInfo()?.visibleId ?: "")
            }
            R.id.tvOpenVip -> { //开通会员
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "VIP权益展示")
                val intent = Intent(context, VipCenterActivity::class.java)
                intent.putExtras(bundleOf("source" to "我的-开通会员"))
                // Request code 200 is matched in onActivityResult to refresh the VIP label.
                startActivityForResult(intent, 200)
            }
            R.id.tvCustomerService -> { //联系客服
                StatisHelper.trackEvent("myPageClick", ENTRY_NAME, "联系客服")
                // requireContext throws if the fragment is not attached.
                requireContext().startMQActivity(AccountUtils.getUserId())
            }

        }
        // Runs for every click, whether or not a branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    // Opens phone binding at most once, guarded by a stored flag. It runs only for accounts that
    // did not log in by phone and have no bound phone. A null account info gives a null loginType,
    // which also counts as not "phone".
    private fun checkBindPhone() {
        val SP_MINE_IS_SHOW_BIND_PHONE = "mine_is_show_bind_phone"
        val isShowBindPhone = SPUtils.getBoolean(SP_MINE_IS_SHOW_BIND_PHONE, false)
        //不是手机号注册登录  且没有绑定手机号   没有弹窗过
        val needShowBindPhone = AccountMgr.getAccountInfo()?.loginType != "phone" && !AccountMgr.isBindPhone() && !isShowBindPhone
        if(needShowBindPhone){
            // The flag is saved before the screen starts, so later visibility changes do not open
            // it again.
            SPUtils.putBoolean(SP_MINE_IS_SHOW_BIND_PHONE, true)
            val intent = Intent(activity, BindPhoneActivity::class.java)
            intent.putExtras(bundleOf("isComment" to false))
            startActivity(intent)
        }
    }

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns RxBus on for this fragment, alongside the @Subscribe handlers below.
        fragmentConfig.applyRxBus = true
    }

    override fun getResId(): Int {
        return R.layout.fragment_mine_2
    }

    // True means the fragment consumes the back press. Because checkCanGoBack returns true on both
    // paths, this returns false.
    fun interceptBack(): Boolean {
        return !checkCanGoBack()
    }

    private fun checkCanGoBack(): Boolean {
        if (canGoBack) {
            return true
        }
        canGoBack = true
        return true
    }


    // Each time the page becomes visible it reloads the user info, the message badge and the
    // bind-phone check. Hiding it does nothing.
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) {
            //改变界面状态
            mPresenter.tryGetUserInfo(isVisibleToUser)
            showMsgDot()
            checkBindPhone()
        }
    }

    // Reached on the main thread by RxBus event 121, and directly from onVisibleToUserChanged.
    @Subscribe(code = 121, threadMode = ThreadMode.MAIN)
    fun showMsgDot() {
        // Badge visibility and count both come from static fields on JPushReceiver.
        tvMsgNum.setVisible(JPushReceiver.sIsReceiveNotification)
        tvMsgNum.text = JPushReceiver.mMsgNum.toString()
    }


    // RxBus event 2050 resets the VIP button label from the current VIP status.
    @Subscribe(code = 2050)
    fun refreshPage() {
        tvOpenVip.text = getS(if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) R.string.mine_invite_member else R.string.immediately_open)
    }

    companion object {
        private const val ENTRY_NAME = "entry_name"
    }

    // Loads the avatar, using the default icon as both placeholder and fallback. VIP status then
    // toggles the crown, the avatar border colour and the button label together.
    override fun showUserIcon(url: String?) {
        loadImage(this, url, ivAvatar, R.drawable.def_user_icon, R.drawable.def_user_icon)
        if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) {
            ivUserCrown.setVisible(true)
            ivAvatar.setBorderColorResource(R.color.transparent)
            tvOpenVip.text = getS(R.string.mine_invite_member)
        } else {
            ivUserCrown.setVisible(false)
            ivAvatar.setBorderColorResource(R.color.white)
            tvOpenVip.text = getS(R.string.immediately_open)
        }
    }

    override fun showUserName(name: String) {
        // One filter array is shared by both text views, so the name and the title are limited in
        // the same way.
        val filters = arrayOf<InputFilter>(MineFragmentShowUserNameFiltersClosure())
        tvName.filters = filters
        tvTitle.filters = filters
        tvName.text = name
        tvTitle.text = name
        // A null account info makes the template print "ID:null".
        tvUserId.text = "ID:${AccountMgr.getAccountInfo()?.visibleId}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The label is refreshed only when the VIP screen returns RESULT_OK. Other results leave
        // it as it was.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            tvOpenVip.text = getS(if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) R.string.mine_invite_member else R.string.immediately_open)
        }
    }

    // Puts the text on the system clipboard as a plain-text clip, then shows a short toast.
    private fun copyId(text: String){
        val cmb: ClipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        cmb.setPrimaryClip(ClipData.newPlainText("text/plain", text))
        toastS(R.string.already_copy)
    }
}
