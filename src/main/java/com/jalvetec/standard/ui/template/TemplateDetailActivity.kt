/*
 * Shows a template's preview video and lets the user collect, share or use it. init creates the
 * loading dialog and TemplateDetailPresenter and asks the presenter to load the template named by
 * the intent's id. The presenter calls back through the TemplateDetailView methods, and
 * showContentView fills in the texts, picks the action button and starts the video. useTemplate
 * checks login, VIP, free and purchase state and sends the user to login, purchase or VIP screens
 * when needed; onActivityResult receives their results and resumes the action. downloadTemplate
 * asks for storage permission before handing off.
 */
package com.jalvetec.standard.ui.template

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isBuyTemplate
import com.jalvetec.business.data.isFree
import com.jalvetec.business.data.setTemplateBuy
import com.jalvetec.business.template.TemplateDetailPresenter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.pressSrc
import com.jalvetec.framework.utils.function.select
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.AbsFullScreenVideoActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.mine.LoginActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.doActionWithVip
import com.jalvetec.standard.utils.ShareTemplateData
import com.jalvetec.standard.utils.ShareVideoData
import com.jalvetec.standard.utils.gotoInternalShareBoard
import com.jalvetec.standard.utils.shareTitle
import com.jalvetec.standard.utils.startCreativeActivity
import com.orhanobut.logger.Logger
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_template_detail.*

class TemplateDetailActivity : AbsFullScreenVideoActivity<TemplateDetailPresenter>(), TemplateDetailPresenter.TemplateDetailView {

    // Used in the poster share data and as the fallback for the page extra in shareItem.
    override val pageName: String
        get() {
            return "模板预览"
        }


    override val resId: Int
        get() = R.layout.activity_template_detail

    private val id by lazy { intent.getStringExtra("id") }
    private val page by lazy { intent.getStringExtra("pageName") }
    // A nonzero value switches the load-failure toast to a different message.
    private val isPass by lazy { intent.getIntExtra(KEY_IS_PASS, 0) }

    // Created in init; clicking it clears the presenter's disposables. The progress helpers check
    // isInitialized because they can run before init.
    lateinit var mLoadingDialog: ProgressDialog

    private val ACTION_LIKE = "收藏模版"
    private val ACTION_USE = "使用模版"
    private val ACTION_VIP = "VIP免费"
    // Action to resume after login; the chosen string is also sent to LoginActivity as its
    // pageName extra.
    private var mActionType = ACTION_USE

    companion object {
        var KEY_IS_PASS = "key_is_pass"
            private set
    }

    override fun onBackPressed() {
        System.out.println("onBackPressed")
        super.onBackPressed()
        // The back event is logged after super returns.
        eventU("template_preview_click_back")
    }

    // Request code 100 marks the login result in onActivityResult, which resumes mActionType.
    private fun goLogin(action: String) {
        mActionType = action
        ToastUtils.show(R.string.please_login)
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtras(bundleOf("pageName" to mActionType))
        startActivityForResult(intent, 100)
    }

    // Checks run in this order: a user who is not logged in goes to login, a VIP runs the download
    // through doActionWithVip, a free or bought template downloads at once, and anything else
    // opens the unlock dialog. The !! needs the template to be loaded already.
    private fun useTemplate() {
        video_player.onPause()
        if (AccountUtils.hasLogined()) {
            if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) {
                doActionWithVip(VIPMgr.FEATURE.FEATURE_TEMPLATE, ValueOf.VipRequestCode.TEMPLATE_DETAIL, supportFragmentManager, "TemplateDetail", "模版播放页", false, true, {
                    downloadTemplate()
                })
            } else {
                val template = mPresenter.getTemplateData()!!

                if (isBuyTemplate(template) || isFree(template)) {
                    downloadTemplate()
                } else {
                    showUnlockDialog()
                }
            }
        } else {
            goLogin( ACTION_USE)
        }
    }

    // Each purchase path uses its own request code so onActivityResult can tell them apart.
    fun showUnlockDialog() {
        val template = mPresenter.getTemplateData()!!

        val unlockDialog = getUnlockDialog(template)
        unlockDialog.buy_template_callback = {
            val intent = Intent(this, TemplateBuyActivity::class.java)
            intent.putExtras(bundleOf("data" to mPresenter.getTemplateData()!!))
            startActivityForResult(intent, REQUEST_TEMPLATE_BUY)
        }
        unlockDialog.buy_vip_callback = {
            val intent = Intent(this, VipCenterActivity::class.java)
            intent.putExtras(bundleOf("source" to "模版解锁"))
            startActivityForResult(intent, REQUEST_VIP_BUY)
        }

        unlockDialog.show(supportFragmentManager,"unlock")
    }

    fun handleTemplateDownloadProgress(curr: Int, total: Int) {
        // Example: curr 30 of total 120 gives 25. With total 0 the float division gives infinity
        // or NaN, which toInt turns into Int.MAX_VALUE or 0.
        val progress = (curr.toFloat() / total * 100).toInt()
        Logger.t(TAG).d("下载进度${curr}/${total} $progress%")
        // Progress is only pushed to a dialog that is showing.
        if(::mLoadingDialog.isInitialized) {
            if (mLoadingDialog.isShowing)
                mLoadingDialog.setProgress(progress)
        }
    }

    override fun showLoadTemplateFailed() {
        toastS(if (isPass != 0) R.string.template_obtained else R.string.template_load_failed)
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mLoadingDialog = ProgressDialog(this).apply { setOnClickListener { mPresenter.clearDisposable() } }
        mPresenter = TemplateDetailPresenter(this)
        // An empty id only shows a toast, and nothing is loaded.
        if (FormatValidationTools.isEmpty(id)) {
            ToastUtils.show(R.string.load_template_failure)
        } else {
            mPresenter.loadTemplateData(id)
        }
        // Keep the action buttons above the other views of the content layout
        (((findViewById<ViewGroup>(android.R.id.content)).getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup).bringChildToFront(tv_use)
        (((findViewById<ViewGroup>(android.R.id.content)).getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup).bringChildToFront(tv_unlock)
        // Both buttons take the same path; useTemplate decides what happens.
        tv_use.click {
            useTemplate()
        }
        tv_unlock.click {
            useTemplate()
        }
        //收藏
        iv_template_praise.select(R.drawable.ic_collect_normal,R.drawable.ic_collect_select)
        iv_template_praise.click {
            // A guest is sent to login with ACTION_LIKE, and the collection is made after a
            // successful login.
            if (AccountUtils.hasLogined()) {
                mPresenter.collection()
            } else {
                goLogin( ACTION_LIKE)
            }
        }

        //分享
        iv_template_detail_share.pressSrc(R.drawable.icon_share_white,R.drawable.icon_share_normal)
        iv_template_detail_share.click {
            // Nothing is shared until the template has loaded. Inside run, names such as id, title
            // and videoUrl resolve to the template's fields before the activity's.
            mPresenter.getTemplateData()?.run {
                val shareData = ShareTemplateData()
                shareData?.page = pageName
                shareData?.videoId = id
                shareData?.title = shareTitle(title)
                shareData?.cover = getRealUrl(thumbnailUrl)
                shareData?.url = videoUrl
                shareData?.direction = direction
                shareData?.userInfo = userInfo
                shareData?.showTiktok = false
                gotoInternalShareBoard(this@TemplateDetailActivity, shareData)
            }
        }
    }

    override fun loadTemplateDataJson() {
        startCreativeActivity(this)
    }

    override fun updateCollectionBtnState(isCollection: Boolean, templateData: TemplateData) {
        // Broadcasts an event on RxBus before updating the button and count.
        RxBus.getDefault().send(2050)
        iv_template_praise.isSelected = isCollection
        tv_template_praise_number.text = templateData.timeFavorite
    }

    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Full-screen portrait: navigation hidden and status bar transparent.
        activityConfig.setHideNavigation(true)
        activityConfig.setStatusBarTransparent(true)
        activityConfig.setPortraitScreenOrientation(true)
    }

    // Both indicators are hidden first so only the requested one shows.
    override fun showLoadingView(isUseProgress: Boolean) {
        hideLoadingDialog()
        hideProgressLoading()
        if (isUseProgress) {
            showProgessLoading()
        } else {
            showLoadingDialog(getS(R.string.loadding))
        }
    }

    override fun hideLoadingView(isUseProgress: Boolean) {
        if (isUseProgress) {
            hideProgressLoading()
        } else {
            hideLoadingDialog()
        }
    }

    // Runs after the template loads: reveals the layout, picks the button, then starts the video.
    override fun showContentView() {
        hideLoadingDialog()
        video_play_content_layout.setVisible(true)
        handleButtonShow()
        openVideo()
    }

    // Exactly one of the two buttons ends up visible. Use shows for a free template, or for a
    // logged-in user who is VIP or has bought it; unlock shows otherwise. Without template data
    // both keep their current state.
    fun handleButtonShow() {
        mPresenter.getTemplateData()?.run {
            tv_use.setVisible(false)
            tv_unlock.setVisible(false)
            if (isFree(this)) {
                tv_use.setVisible(true)
            } else {
                if (!AccountUtils.hasLogined()) {
                    tv_unlock.setVisible(true)
                } else {
                    if(!VIPMgr.instance.isVIP(AccountUtils.getUserId()) && !isBuyTemplate(this)) {
                        tv_unlock.setVisible(true)
                    } else {
                        tv_use.setVisible(true)
                    }
                }
            }
        }
    }

    fun openVideo() {
        mPresenter.getTemplateData()?.let {
            // Fills in the texts first, then gives the player its URL and cover.
            showContentLayout(it)
            video_player.setVideoUrl(parseUri(it.videoUrl))
            video_player.setCover(it.thumbnailUrl)
        }
    }

    private fun showContentLayout(it: TemplateData) {
        // Recorded each time the content is shown.
        recordBrowser(it.id, 1)
        tv_template_title.text = it.title
        tv_template_detail_des.text = getString(R.string.template_detail_des, it.randomTag, it.randomCategory, it.timeBorwser)
        iv_template_praise.isSelected = it.f != null
        tv_template_praise_number.text = it.timeFavorite
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(TemplateDetailActivityAudioContextWrapper(newBase, newBase))
    }

    override fun shareItem(it: SHARE_MEDIA) {
        super.shareItem(it)
        var templateData = mPresenter.getTemplateData()
        if (templateData != null) {
            // Unlike the share board path, this data carries only the id, title, cover and page.
            val data = ShareTemplateData()
            data.videoId = templateData.id
            data.title = shareTitle(templateData.title)
            data.cover = getRealUrl(templateData.thumbnailUrl)
            // The page from the intent is used unless it is null or blank.
            data.page = if (page.isNullOrBlank()) pageName else page
            shareHelper.doShare(data, it)
        }
    }

    // After login, the stored mActionType decides what resumes; ACTION_LIKE only repeats the
    // collection.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (mActionType == ACTION_LIKE) {
                    mPresenter.collection()
                } else if (mActionType == ACTION_USE) {
                    handleButtonShow()
                    useTemplate()
                } else if (mActionType == ACTION_VIP) {
                    handleButtonShow()
                    doActionWithVip(VIPMgr.FEATURE.FEATURE_TEMPLATE, ValueOf.VipRequestCode.TEMPLATE_DETAIL, supportFragmentManager, "TemplateDetail", "模版播放页", false, true, {
                        downloadTemplate()
                    })
                }
            } else {
                // Any login result other than OK only shows this toast, and nothing resumes.
                ToastUtils.show(R.string.need_login)
            }
        } else if (requestCode == REQUEST_TEMPLATE_BUY) {
            if (resultCode == Activity.RESULT_OK) {
                // Marks the template as bought locally so the retry in useTemplate goes straight
                // to the download.
                mPresenter.getTemplateData()?.let { setTemplateBuy(it) }
                handleButtonShow()
                useTemplate()
            } else {
                toastS(R.string.template_cancel_buy)
            }
        } else if (requestCode == REQUEST_VIP_BUY) {
            // Buttons refresh whatever the result; only RESULT_OK retries the use.
            handleButtonShow()
            if (resultCode == Activity.RESULT_OK) {
                useTemplate()
            } else {
                toastS(R.string.template_cancel_buy)
            }
        }
    }

    // RxPermissions is made once and reused; the video pauses, and the write permission result
    // goes to TemplateDetailActivityDownloadPermissionConsumer.
    fun downloadTemplate() {
        if(mRxPermission == null) {
            mRxPermission = RxPermissions(this)
        }
        video_player.onPause()
        mRxPermission?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE )
                ?.subscribe(TemplateDetailActivityDownloadPermissionConsumer(this))
    }

    override var posterShareData: ShareVideoData
        get() {
            // Built fresh on every read from the current template; missing values become empty
            // strings, and userInfo and direction may be null.
            return ShareTemplateData().apply {
                page = pageName
                title = mPresenter.getTemplateData()?.title ?: ""
                cover = mPresenter.getTemplateData()?.thumbnailUrl ?: ""
                videoId = mPresenter.getTemplateData()?.id ?: ""
                url = mPresenter.getTemplateData()?.videoUrl ?: ""
                userInfo = mPresenter.getTemplateData()?.userInfo
                direction = mPresenter.getTemplateData()?.direction
            }
        }
        set(value) {
            // Poster data is always built from the current template
        }

    // Restarts progress at 1 before showing the dialog.
    fun showProgessLoading() {
        if(::mLoadingDialog.isInitialized) {
            mLoadingDialog.setProgress(1)
            mLoadingDialog.show()
        }
    }

    fun hideProgressLoading() {
        if(::mLoadingDialog.isInitialized) {
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.hide()
            }
        }
    }

}
