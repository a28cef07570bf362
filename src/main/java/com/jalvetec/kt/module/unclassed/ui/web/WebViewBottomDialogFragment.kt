/*
 * Shows a bottom-sheet dialog that loads the animation tutorial page into an embedded web view.
 * onCreateView lets the base class create the binding, then sets up the web view and the two
 * buttons. The back button steps through web history before it dismisses the dialog. onDestroy
 * tears down the web view and then calls destroyListener.
 */
package com.jalvetec.kt.module.unclassed.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedFragmentTutorialDialogBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class WebViewBottomDialogFragment : BaseBottomSheetDialogFragment<KtUnclassedFragmentTutorialDialogBinding>() {

    /**
     * Called from onDestroy after the web view is destroyed; when it is null, no one is told.
     */
    var destroyListener: (() -> Unit)? = null
    private val url = UrlHelper.animTutorialUrl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call must run first so that layout holds an inflated binding before the web
        // view and buttons are touched.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initWebView()
        initViews()
        return view
    }

    private fun initViews() {
        layout.ivBack.onClick {
            // The dialog closes only when there is no earlier page to return to.
            if (!backWebPage()) {
                dismiss()
            }
        }
        layout.ivClose.onClick {
            dismiss()
        }
    }

    private fun initWebView() {
        // All three callbacks do nothing, and cacheMode returns null.
        layout.webWebview.onCreateInitWebView(requireActivity(), null, null,
            object : JalveTecWebView.InitCallBack {
                override fun cacheMode(): Int? {
                    return null
                }

                override fun handleUrlParams(url: String?) {

                }

                override fun showNoNetworkView() {

                }
            })
        layout.webWebview.webLoad(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        layout.webWebview.apply {
            removeAllViews()
            destroy()
        }
        destroyListener?.invoke()
    }

    /**
     * Returns true only when it moved back one history entry. Any exception is swallowed and gives
     * false, so the back button falls through to dismiss.
     */
    fun backWebPage(): Boolean {
        var isLoadTheWeb = false
        try {
            layout.webWebview.apply {
                if (canGoBack()) {
                    goBack()
                    isLoadTheWeb = true
                }
            }
        } catch (e: Exception) {
        }
        return isLoadTheWeb
    }

}
