/*
 * Styles the JVerification one-tap login page by building a single JVerifyUIConfig and passing it
 * to JVerificationInterface.setCustomUIWithConfig. The config covers the nav bar, the logo, the
 * phone number, the slogan, the login button and the privacy checkbox with its two agreement
 * links. getOtherLoginView supplies one extra text view. Tapping that view reports code 4 through
 * the optional callback, which lets the caller switch to another login method. setUI returns
 * nothing and keeps no reference to the config.
 */
package com.jalvetec.standard.ui.account.jg

import android.content.Context
import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.http.api.UrlHelper

object JVerificationUtils {


    /**
     * The callback is only invoked from the custom view's click, always as (4, ""). When callback
     * is null, that click does nothing.
     */
    fun setUI(context: Context, callback : ((Int, String?) -> Unit)? = null) {
        // The vertical offsets stack the page from top to bottom: logo at 65, slogan at 180,
        // number at 200, privacy text at 255 and login button at 320. The custom text view sits
        // below all of them through its own margin. The hint toast is built here from the passed
        // context, before the page is shown.
        val config = JVerifyUIConfig.Builder()
                .setNavColor(Color.WHITE)
                .setLogoImgPath("ic_logo_round")
                .setLogoWidth(80)
                .setLogoHeight(80)
                .setNavReturnImgPath("icon_close")
                .setNavReturnBtnWidth(16)
                .setNavReturnBtnHeight(16)
                .setNavTextColor(Color.parseColor("#323232"))
                .setNavTextSize(18)
                .setNavTextBold(true)
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)
                .setNumberColor(Color.parseColor("#FF323232"))
                .setNumberSize(20)
                .setNumberTextBold(true)
                .setSloganTextSize(12)
                .setSloganTextColor(Color.parseColor("#99333333"))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(14)
                .setLogBtnImgPath("login_btn_background_normal")
                .setLogBtnHeight(44)
                .setLogBtnWidth(300)
                .setPrivacyState(true)
                .setAppPrivacyColor(Color.parseColor("#cc323232"),Color.parseColor("#00A6FF"))
                .setPrivacyText("同意","并授权来画动画获取本机号码\n登录即代表同意","、","")
                .setLogoOffsetY(65)
                .setSloganOffsetY(180)
                .setNumFieldOffsetY(200)
                .setPrivacyTopOffsetY(255)
                .setLogBtnOffsetY(320)
                .setAppPrivacyOne("《来画用户协议》", UrlHelper.jalvetec_protocol)
                .setAppPrivacyTwo("《隐私政策》", UrlHelper.jalvetec_privacy)
                .setCheckedImgPath("ic_common_cb_checked")
                .setUncheckedImgPath("ic_common_cb_uncheck")
                .setPrivacyOffsetX(60)
                .setPrivacyCheckboxInCenter(true)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyState(false)
                .setPrivacyCheckboxSize(14)
                .enableHintToast(
                            true,
                        Toast.makeText(
                            context,
                            "请先勾选同意《来画用户协议》 《隐私政策》",
                            Toast.LENGTH_SHORT
                        )
                )
                .addCustomView(
                    getOtherLoginView(context), true
                ) { _, _ ->
                    // 4: switch to another login method
                    callback?.invoke(4,"")
                }
                .setPrivacyNavTitleTextColor(Color.parseColor("#323232"))
                .build()

        // The config is registered through the SDK's static interface, so nothing on this object
        // holds it.
        JVerificationInterface.setCustomUIWithConfig(config)
    }

    /**
     * A new TextView is created on every call, so each setUI call passes a fresh view to
     * addCustomView.
     */
    private fun getOtherLoginView(context: Context) =
            TextView(context).apply {
                text = "其他登录方式"
                setTextColor(Color.parseColor("#323232"))
                textSize = 14f
                // The view is anchored to the parent's top and centered horizontally, so its
                // vertical position comes only from topMargin.
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    // dip2px converts 400 dp to pixels for the current screen density, because
                    // layout margins are given in pixels.
                    topMargin = ViewUtils.dip2px(400f)
                }
            }
}
