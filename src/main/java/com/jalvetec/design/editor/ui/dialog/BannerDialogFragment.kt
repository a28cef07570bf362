/*
 * Shows a centered, non-cancelable banner dialog whose image path, titles and optional link all
 * come from fragment arguments. initView loads the image from the resource base URL plus the
 * banner path, stores the titles, and wires two clicks. The close button records a "关闭" tracking
 * event and dismisses the dialog. Tapping the image, only when a link is present, records a "点击"
 * event and routes the link through UrlLinkRouter with a source tag.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvetec.design.editor.databinding.DDialogBannerBinding
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import io.reactivex.disposables.Disposable

class BannerDialogFragment : BaseDialogFragment<DDialogBannerBinding>(), IRoutableView {

    companion object {
        const val KEY_HOME_BANNER_URL = "home_banner_url"

        const val KEY_HOME_LINK_URL = "key_Link_url"
        const val KEY_HOME_BANNER_TITLE = "key_banner_title"
        const val KEY_HOME_URL_TITLE = "key_url_title"
    }

    var bannerTitle:String? = null
    var urlTitle:String? = null


    /**
     * Lazy, so the arguments are read on the first image tap.
     */
    private val linkUrl by lazy {
        arguments?.getString(KEY_HOME_LINK_URL)
    }
    private val linkRoute by lazy {
        UrlLinkRouter(this)
    }

    override fun initView() {
        // Back presses and outside taps do not dismiss the dialog; within this class, only the
        // close button dismisses it.
        dialog?.setCancelable(false)
        arguments?.let {
            // If the banner argument is missing, no image request is made.
            it.getString(KEY_HOME_BANNER_URL)?.let { banner ->
                loadBannerUrl(banner)
            }
            bannerTitle = it.getString(KEY_HOME_BANNER_TITLE)
            urlTitle = it.getString(KEY_HOME_URL_TITLE)
        }
        binding.ivDialogClose.setOnClickListener {
            SensorsTrackUtils.laipicAppBannerPopup("关闭", bannerTitle, urlTitle, "弹窗")
            dismiss()
        }
        binding.ivBannerImg.setOnClickListener {
            // A null or empty link makes the image do nothing, and no tracking event is sent.
            if (!linkUrl.isNullOrEmpty()) {
                SensorsTrackUtils.laipicAppBannerPopup("点击", bannerTitle, urlTitle, "弹窗")
                linkRoute.mapping(linkUrl!!, Pair("source", "页面弹窗"))
            }
        }
    }

    private fun loadBannerUrl(it: String) {
        this.let { context ->
            Glide.with(context)
                .load(UrlHelper.getResourceUrl() + it)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivBannerImg)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogBannerBinding {
        return DDialogBannerBinding.inflate(layoutInflater)
    }

    override fun addDispose(d: Disposable) {
        TODO("Not yet implemented")
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }
}
