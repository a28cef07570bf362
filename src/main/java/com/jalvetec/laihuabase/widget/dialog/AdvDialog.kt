/*
 * Shows a full-screen, centered image popup built from an AdvEntity passed under "data", with the
 * page title passed under "data_one". initData loads androidUrl into the image. A tap on the image
 * records a click event and routes linkUrl through UrlLinkRouter only when linkUrl is non-null,
 * then dismisses either way. The close button records a close event and dismisses. The view model
 * is an EmptyViewModel, and onClick and initObserve do nothing.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.kt.module.base.databinding.DialogAdvLargeBinding
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.operations.sensor.trackAppBannerPopupClick
import com.jalvetec.standard.vm.Injection

class AdvDialog: BaseBindVMDialogFragment<EmptyViewModel, DialogAdvLargeBinding>(), View.OnClickListener {

    private val mLinkRouter by lazy { UrlLinkRouter(this) }
    private val mBean : AdvEntity? by lazy {
        arguments?.getParcelable<AdvEntity>("data")
    }
    private val mPageTitle by lazy {
        // The default in getString covers a missing key, and the elvis covers a null arguments
        // bundle, so the title sent with both tracking events is never null.
        arguments?.getString("data_one", "首页") ?: "首页"
    }

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(EmptyViewModel::class.java)
    }

    override fun onClick(v: View?) { }

    override fun initObserve() { }

    override fun initData() {
        mBean?.apply {
            loadCommonImg(requireContext(), androidUrl, layout.ivAdv)
        }
    }

    override fun initView() {
        layout.ivAdv.setOnClickListener {
            mBean?.linkUrl?.let {
                trackAppBannerPopupClick("点击",mBean?.name,mPageTitle,"弹窗")
                mLinkRouter.mapping(it,"source" to "页面弹窗")
            }
            // This runs outside the let, so the popup also closes when the entity or its linkUrl
            // is null.
            dismiss()
        }
        layout.ivClose.setOnClickListener {
            trackAppBannerPopupClick("关闭",mBean?.name,mPageTitle,"弹窗")
            dismiss()
        }
    }

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowGravity() = Gravity.CENTER
}
