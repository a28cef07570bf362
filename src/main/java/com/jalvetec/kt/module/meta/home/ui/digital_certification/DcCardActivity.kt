/*
 * Shows a digital certificate card for the id passed in the intent. Loading starts in initData,
 * and the user and certificate beans are cached as their observers fire. The back arrow goes back.
 * The check button opens a chain page with a pdf url. The share button opens a dialog whose chosen
 * platform is sent to the view model, and the result returns through the share observer. Taps on
 * check or share do nothing until the beans have arrived.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.meta.DcCertInfoBean
import com.jalvetec.kt.module.entity.http.meta.DcUserInfoBean
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareImgData
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaActivityDcCardBinding
import com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog.DcShareDialogFragment
import com.jalvetec.kt.module.meta.home.ui.digital_certification.vm.DcCertificationViewModel
import com.jalvetec.kt.module.unclassed.utils.ShareHelper
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.umeng.socialize.bean.SHARE_MEDIA

class DcCardActivity :
    BaseBindVMActivity<DcCertificationViewModel, KtMetaActivityDcCardBinding>() {
    private var mDcCertInfoBean: DcCertInfoBean? = null
    private var mDcUserInfoBean: DcUserInfoBean? = null
    /**
     * Read lazily from the "data" int extra, so the intent is only touched after the activity has
     * one; a missing extra gives 0.
     */
    private val mChartletId by lazy { intent.getIntExtra("data", 0) }
    /**
     * Built on first use by a share; failures toast the throwable's message.
     */
    private val shareHelper by lazy {
        ShareHelper(this).apply {
            onSuccess { toastS("分享成功") }
            error1 = { _: SHARE_MEDIA, throwable: Throwable -> toastS("分享${throwable.message}") }
        }
    }

    override fun initVM(): DcCertificationViewModel {
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null)
        ).get(DcCertificationViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.clTop)
            .statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            .statusBarDarkFont(true)
            .init()
        layout.ivBack.setOnClickListener {
            onBackPressed()
        }
        layout.tvCheck.setOnClickListener {
            // Fall back to the user's pdf when the certificate has none
            val checkUrl = mDcCertInfoBean?.pdf_url.takeUnless { it.isNullOrEmpty() } ?: mDcUserInfoBean?.pdfUrl
            checkUrl?.let {
                val context: Context = this
                val intent = Intent(context, DcCardChainActivity::class.java)
                intent.putExtras(bundleOf("data" to it))
                if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

        }
        layout.ivShare.setOnClickListener {
            // The dialog hands back the chosen platform as it; a share is requested only when the
            // user bean has a non-empty card url.
            val shareDialog = DcShareDialogFragment {
                mDcUserInfoBean?.cardUrl?.let {url ->
                    if (url.isNotEmpty()){
                        mViewModel.requestShareCard(it, url)
                    }
                }
            }
            shareDialog.show(supportFragmentManager, TAG)
        }
    }

    override fun initData() {
        // Results come back through the observers registered in initObserve, not as a return
        // value.
        mViewModel.requestDcAllUserInfo(mChartletId)
    }

    override fun initObserve() {
        mViewModel.mDcUserInfoBeanObserver.observe(this) {
            mDcUserInfoBean = it
            // The card url goes through getRealUrl before loading into ivRole, and the bean is
            // kept for the check and share buttons.
            val realUrl = getRealUrl(it.cardUrl)
            loadCommonImg(this, realUrl, layout.ivRole)
        }
        mViewModel.mDcCertInfoBeanObserver.observe(this) {
            mDcCertInfoBean = it
        }
        mViewModel.mShareObserver.observe(this) {
            // The pair is the platform first and the image url second; MORE saves the image to the
            // gallery instead of sharing it.
            if (it.first != SHARE_MEDIA.MORE) {
                shareHelper.shareImg(ShareImgData().apply {
                    this.shareUrl = it.second
                }, it.first)
            } else {
                // A null from save skips the toast and the subscription; otherwise the
                // subscription is handed to addDispose.
                MediaSaver.save(this, it.second)
                    ?.schedule()
                    ?.subscribe({ toastS(com.jalvetec.kt.module.base.R.string.save_to_gallery_success) }, { toastS(com.jalvetec.kt.module.base.R.string.save_to_gallery_failure) })
                    ?.let { addDispose(it) }
            }
        }
    }
}
