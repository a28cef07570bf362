/*
 * Shows a centered banner popup that cannot be cancelled, built from fragment arguments. Glide
 * loads the image path, the two titles feed the tracking events, and tapping the image routes the
 * link through UrlLinkRouter. Because setCancelable(false) is set, the close icon is the dismiss
 * path wired here.
 */
package com.jalvetec.design.home.ui

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvetec.design.home.databinding.DDialogHomeBannerBinding
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import io.reactivex.disposables.Disposable
import android.view.Gravity
import android.view.LayoutInflater

/**
 * 首页banner 弹窗
 */

class HomeBannerDialogFragment : BaseDialogFragment<DDialogHomeBannerBinding>(), IRoutableView {

    companion object {
        const val KEY_HOME_LINK_URL = "key_Link_url"
        const val KEY_HOME_BANNER_TITLE = "key_banner_title"
        const val KEY_HOME_URL_TITLE = "key_url_title"
        const val KEY_HOME_BANNER_URL = "home_banner_url"
    }


    /**
     * Read lazily on the first image tap. If the key is missing, the value is null and taps do
     * nothing, not even tracking.
     */
    private val linkUrl by lazy { arguments?.getString(KEY_HOME_LINK_URL) }
    var bannerTitle: String? = null
    var urlTitle: String? = null

    /**
     * Created on first use, with this fragment as the IRoutableView it routes for.
     */
    private val linkRoute by lazy { UrlLinkRouter(this) }

    override fun initView() {
        dialog?.setCancelable(false)
        // With null arguments, no image loads and both titles stay null, so the tracking calls
        // receive null.
        arguments?.let {
            it.getString(KEY_HOME_BANNER_URL)?.let { url -> loadBannerUrl(url) }
            bannerTitle = it.getString(KEY_HOME_BANNER_TITLE)
            urlTitle = it.getString(KEY_HOME_URL_TITLE)
        }
        binding.ivDialogClose.setOnClickListener {
            SensorsTrackUtils.laipicAppBannerPopup("关闭", bannerTitle, urlTitle, "弹窗")
            dismiss()
        }
        binding.ivBannerImg.setOnClickListener {
            if (!linkUrl.isNullOrEmpty()) {
                SensorsTrackUtils.laipicAppBannerPopup("点击", bannerTitle, urlTitle, "弹窗")
                linkRoute.mapping(linkUrl, "source" to "页面弹窗")
            }
        }

    }

    private fun loadBannerUrl(url: String) {
        // The argument is appended to UrlHelper.getResourceUrl() as is, with no separator added.
        // DiskCacheStrategy.ALL keeps both the source data and the decoded image on disk.
        Glide.with(this)
                .load(UrlHelper.getResourceUrl() + url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivBannerImg)
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogHomeBannerBinding {
        return DDialogHomeBannerBinding.inflate(layoutInflater)
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        TODO("Not yet implemented")
    }

    override fun addDispose(d: Disposable) {
        TODO("Not yet implemented")
    }

    override fun setGravity() = Gravity.CENTER
}
