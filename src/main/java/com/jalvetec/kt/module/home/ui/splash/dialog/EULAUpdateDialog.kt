/*
 * Shows a notice of an updated agreement, filling the title, link label and HTML body from a bean
 * passed in the fragment arguments. Confirm stores the bean's id through SPUtils under
 * "eula_update_id" and then closes. The link label opens the bean's URL in a web page and leaves
 * the dialog open.
 */
package com.jalvetec.kt.module.home.ui.splash.dialog

import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.entity.http.common.EULAUpdateBean
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeDialogEulaUpdateTipsBinding
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class EULAUpdateDialog : BaseBindDialogFragment<KtHomeDialogEulaUpdateTipsBinding>(), View.OnClickListener {

    /**
     * Read once from the "data" argument that getEULAUpdateDialog sets. It is null when that
     * argument is absent; then init leaves the layout text as it is, and confirm only dismisses.
     */
    private val mBean: EULAUpdateBean? by lazy {
        arguments?.getSerializable("data") as EULAUpdateBean?
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.tvEulaLink.setOnClickListener(this)
        layout.tvConfirm.setOnClickListener(this)
        layout.tvUpdateDesc.movementMethod = ScrollingMovementMethod()
        mBean?.let {
            layout.tvEulaLink.text = it.linkTitle
            layout.tvUpdateTitle.text = it.title
            // The appended <br> adds a trailing line break after the HTML body. The
            // ScrollingMovementMethod set above lets a long body scroll inside the view.
            layout.tvUpdateDesc.text = Html.fromHtml("${it.content}<br>")
        }
    }

    override fun onBack() {
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.tv_confirm -> {
                    saveUpdateID()
                    dismissAllowingStateLoss()
                }

                R.id.tv_eula_link -> {
                    // Nothing happens when either the bean or its link is null.
                    mBean?.link?.let { UnclassedRouter.startWebActivity(it) }
                }
                else -> {}
            }
        }
    }

    private fun saveUpdateID() {
        mBean?.let {
            SPUtils.putInt("eula_update_id", it.id)
        }
    }
}
