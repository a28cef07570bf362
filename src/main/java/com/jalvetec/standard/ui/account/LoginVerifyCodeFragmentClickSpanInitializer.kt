/*
 * Builds the privacy notice text as a SpannableString with two clickable ranges, each styled in
 * the theme colour without underline, opening a web page and reporting the click to Sensors
 * analytics. The class is a function type, so the fragment calls it like a lambda to get the text.
 */
package com.jalvetec.standard.ui.account

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.gotoWebActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 构造span
 */
internal class LoginVerifyCodeFragmentClickSpanInitializer(val fragment: LoginVerifyCodeFragment) : () -> SpannableString {
    override fun invoke(): SpannableString {
        val span = SpannableString(fragment.getString(R.string.login_privacy_2))
        // The first span covers indices 2 to 9, since the end index 10 is exclusive; these offsets
        // are fixed, so the resource text must be at least 10 characters long or setSpan throws.
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Calling super first applies the default link styling; the underline is then
                // removed so the link shows only as coloured text.
                ds.isUnderlineText = false
                //设置字体颜色
                ds.color = getResColor(R.color.colorThemeLight)
            }
            override fun onClick(widget: View) {
                // The context is null once the fragment is detached, and then no page opens, but
                // the click is still tracked below.
                fragment.context?.let {
                    gotoWebActivity(it, UrlHelper.jalvetec_protocol)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        },2,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second span runs from index 11 to the end of the text, so index 10 belongs to
        // neither link.
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                //设置字体颜色
                ds.color = getResColor(R.color.colorThemeLight)
            }
            override fun onClick(widget: View) {
                fragment.context?.let {
                    gotoWebActivity(it, UrlHelper.jalvetec_privacy)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        },11,fragment.getString(R.string.login_privacy_2).length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
