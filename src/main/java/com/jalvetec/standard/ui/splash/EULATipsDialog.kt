/*
 * Shows a consent dialog whose description text holds two tappable links, one opening the user
 * agreement and one opening the privacy policy, through context extension functions. The ok and
 * cancel buttons call the okClick and cancelClick lambdas, which the caller assigns, and then
 * dismiss the dialog. getEULADialog creates the fragment with an empty arguments Bundle. The
 * caller must assign both lambdas before the user taps; if a lambda is unset, its button does
 * nothing and the dialog stays open.
 */
package com.jalvetec.standard.ui.splash

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.goJalvetecProtocol
import com.jalvetec.standard.utils.goPrivacy

/**
 * Creates the fragment with an empty arguments Bundle; the caller still has to set okClick and
 * cancelClick on the returned instance.
 */
fun getEULADialog(): EULATipsDialog {
    val args = Bundle()
    val fragment = EULATipsDialog()
    fragment.arguments = args
    return fragment
}

class EULATipsDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Built lazily the first time init reads it. Both spans use hard-coded character offsets
     * (23–31 and 32–39) into this text, so any change to the wording must move them too.
     */
    private val clickSpan by lazy {
        SpannableString("为了让您更好地使用来画动画，请充分阅读并理解\n《来画用户协议》和《隐私政策》\n1.我们会遵循隐私政策收集、使用信息，但不会因同意了本隐私政策而进行强制捆绑式的信息收集。\n2.摄像头、麦克风、相册权限均不会默认开启，只有经过明示授权才会在为实现功能或服务时使用，不会在功能或服务不需要时而通过您授权的权限收集信息。\n如果您同意，请点击下面的按钮以接受我们的服务。").apply {
            setSpan(object : ClickableSpan() {
                // Keeps the default link styling from super, then sets the color and removes the
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#00A6FF")
                    ds.isUnderlineText = false
                }

                // context is null once the fragment is detached, so a late tap does nothing.
                override fun onClick(widget: View) {
                    context?.goJalvetecProtocol()
                }
            }, 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#00A6FF")
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    context?.goPrivacy()
                }
            }, 32, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Left unset unless the caller assigns it; onClick checks isInitialized before calling it.
     */
    lateinit var okClick: () -> Unit

    lateinit var cancelClick: () -> Unit

    override fun init(savedInstanceState: Bundle?) {
        // The !! relies on init running after the layout from getResId has been inflated.
        view!!.findViewById<TextView>(R.id.tv_eula_cancel).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_eula_ok).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_eula_desc).run {
            text = clickSpan
            // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick handlers;
            // the transparent highlight hides the pressed background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ViewUtils.getColor(android.R.color.transparent)
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.tv_eula_ok -> {
                    // If okClick was never set, the tap is ignored and the dialog stays open.
                    if (::okClick.isInitialized) {
                        okClick.invoke()
                        // Dismissing this way avoids an IllegalStateException if the state was
                        // already saved.
                        dismissAllowingStateLoss()
                    }

                }
                R.id.tv_eula_cancel -> {
                    if (::cancelClick.isInitialized) {
                        cancelClick.invoke()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }


    }

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {

    }

    override fun getResId() = R.layout.dialog_eula_tips

    override fun onBack() {

    }

}
