/*
 * Shows a consent prompt whose body text has two tappable titles, which open the agreement and
 * policy pages through AccountRouter. It also has accept and decline buttons that run callbacks
 * set by the caller. The caller must assign okClick and cancelClick before the user taps a button.
 * init attaches the spanned text and the listeners, and onClick runs the matching callback and
 * then dismisses.
 */
package com.jalvetec.kt.module.home.ui.splash.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeDialogEulaTipsBinding
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class EULATipsDialog : BaseBindDialogFragment<KtHomeDialogEulaTipsBinding>(), View.OnClickListener {

    /**
     * Both callbacks are assigned after construction; being lateinit, onClick checks isInitialized
     * before calling them.
     */
    lateinit var okClick: (() -> Unit)
    lateinit var cancelClick: (() -> Unit)

    /**
     * Built once, on first access in init. The span offsets are character positions in this exact
     * text, with an exclusive end: 7 to 15 covers the first bracketed title from its opening
     * bracket at 7 through its closing bracket at 14. Any edit before or inside the titles must
     * move these offsets.
     */
    private val clickSpan by lazy {
        val result = SpannableString("请在使用前查阅《云绘用户协议》和《隐私政策》，并充分了解以下信息/权限申请情况：\n1.我们会遵循隐私政策收集、使用信息，但不会因同意了本隐私政策而进行强制捆绑式的信息收集。\n2.为了便于向您提供信息推送服务和安全风控，我们会申请获取您的设备信息（部分机型称为\"电话权限\"）。您可以自行选择是否向我们提供，若您拒绝提供，则无法使用该等特定服务，但不影响您正常使用其它基础功能。\n3.摄像头、麦克风、相册权限均不会默认开启，只有经过明示授权才会在为实现功能或服务时使用。\n4.阅读使用本APP提供的模板、视频案例、VIP等服务，均需要接入数据或WLAN网络，可能产生流量费用，具体详情请咨询当地运营商。\n如果您同意，请点击下面的按钮以接受我们的服务。")
        // First link: the user agreement title in the text above
        result.setSpan(object : ClickableSpan() {
            // Calling super first keeps the default link paint, and the overrides then give the
            // link a red colour with no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF4533")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                AccountRouter.buildJalvetecProtocolWebpage()?.navigation()
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Second link: the privacy policy title
        result.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF4533")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                AccountRouter.buildJalvetecPrivacyWebpage()?.navigation()
            }
        }, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        result
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.tvEulaCancel.setOnClickListener(this)
        layout.tvEulaOk.setOnClickListener(this)
        layout.tvEulaDesc.text = clickSpan
        // Without LinkMovementMethod the ClickableSpan onClick handlers never fire. The
        // transparent highlight keeps a coloured block from showing behind a tapped title.
        layout.tvEulaDesc.movementMethod = LinkMovementMethod.getInstance()
        layout.tvEulaDesc.highlightColor = ViewUtils.getColor(android.R.color.transparent)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.tv_eula_cancel -> {
                    // Each branch either runs its callback and falls through to dismissal or
                    // returns early. A null view, an unknown id or an unassigned callback leaves
                    // the dialog showing.
                    if (::cancelClick.isInitialized) {
                        cancelClick()
                    } else {
                        return
                    }
                }
                R.id.tv_eula_ok -> {
                    if (::okClick.isInitialized) {
                        okClick()
                    } else {
                        return
                    }
                }
                else -> return
            }
        } ?: return
        dismissAllowingStateLoss()
    }

    override fun onBack() {
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }

}
