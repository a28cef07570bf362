/*
 * Builds and installs the JVerification SDK's one-click-login screen. setUI first measures the
 * usable content height in dp: screen pixels minus the nav title and the status bar. It then
 * places logo, number, slogan, button and privacy text along that height, scaling design offsets
 * meant for a 720dp-high layout through jgUISize. It also adds an "other login" text view placed
 * relative to the privacy text, and a custom back button for the privacy page. The finished config
 * is applied through JVerificationInterface.setCustomUIWithConfig.
 */
package com.jalvetec.kt.module.account.login.jg

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.getStatusBarHeight
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getPx2dpInt
import com.jalvetec.kt.module.account.R
import kotlin.math.roundToInt

object JVerificationUtils{

    /**
     * State shared between setUI and jgUISize; it stays -1 until setUI runs, and jgUISize called
     * before that gives 0 or negative sizes, e.g. -1/(720/100) rounds to 0.
     */
    private var contentHeightDp = -1
    /**
     * Although named as a dp value, setUI subtracts it from raw pixel height, so it is treated as
     * pixels there.
     */
    private val navTitleHeight = 49f.getDpInt()

    // Scales a size designed for a 720dp high content area to the actual content height
    private fun jgUISize(dp: Int)= (contentHeightDp/(720f/dp)).roundToInt()

    fun setUI(context: Context, callback:((code:Int, msg:String?)->Unit)?= null) {
        // Must run before the builder below, since every jgUISize call reads it; e.g. a 640dp
        // content height makes jgUISize(100) = 640/7.2 ≈ 88.9, rounded to 89.
        contentHeightDp = (context.resources.displayMetrics.heightPixels-navTitleHeight- getStatusBarHeight()).getPx2dpInt()

        // Privacy text top sits at 85% of the content height, e.g. 640dp gives 544; the "other
        // login" view is placed from this same value.
        val privacyOffset = (contentHeightDp*0.85f).roundToInt()

        val builder =  JVerifyUIConfig.Builder().apply {

            setStatusBarColorWithNav(true)
            setStatusBarDarkMode(true)

            //logo
            setLogoImgPath("ic_logo")
            // Logo size and vertical offsets scale with screen height, while text sizes, the back
            // button and the login button's width and height stay fixed.
            setLogoWidth(jgUISize(100))
            setLogoHeight(jgUISize(100))
            setLogoOffsetY(jgUISize(74))

            //导航栏返回按钮
            setNavColor(Color.WHITE)
            setNavReturnImgPath("kt_account_login_close")
            setNavReturnBtnWidth(24)
            setNavReturnBtnHeight(24)
            setNavText("")

            //手机号码样式
            setNumberColor(Color.parseColor("#FF212121"))
            setNumberSize(28)
            setNumberTextBold(true)
            setNumFieldOffsetY(jgUISize(191))

            //显示 slogan
            setSloganOffsetY(jgUISize(237))
            setSloganTextSize(12)
            setSloganTextColor(Color.parseColor("#ACACAC"))

            //设置登录按钮样式
            setLogBtnText("本机号码一键登录")
            // -0x1 is the int 0xFFFFFFFF, opaque white.
            setLogBtnTextColor(-0x1)
            setLogBtnTextSize(18)
            setLogBtnImgPath("login_btn_background_normal")
            setLogBtnHeight(52)
            setLogBtnWidth(311)
            setLogBtnOffsetY(jgUISize(311))

            //设置隐私政策
            val privacyList = ArrayList<PrivacyBean>()
            privacyList.add(PrivacyBean("来画用户协议", UrlHelper.URL_JALVETEC_PROTOCOL, "、"))
            privacyList.add(PrivacyBean("隐私政策", UrlHelper.URL_JALVETEC_PRIVACY, "、"))

            setPrivacyOffsetX(60)
            setPrivacyTextSize(12)
            setPrivacyTopOffsetY(privacyOffset)

            setPrivacyState(true)
            setPrivacyTextCenterGravity(false)
            setPrivacyText("我已阅读并同意", "，且授权来画获取本机号码")
            setPrivacyWithBookTitleMark(true)
            setPrivacyState(false)
            setPrivacyCheckboxInCenter(false)
            setPrivacyCheckboxSize(20)
            // The second color, used for the agreement names, matches the color drawn by
            // RegisterActivityPrivacyLinkSpan.
            setAppPrivacyColor(Color.parseColor("#545454"), Color.parseColor("#FF867A"))
            setPrivacyNameAndUrlBeanList(privacyList)
            setCheckedImgPath("ic_common_cb_checked")
            setUncheckedImgPath("ic_common_cb_uncheck")
            // The toast is built here with the caller's context and handed to the SDK, which shows
            // it when the user tries to log in without ticking the agreement box.
            enableHintToast(true, Toast.makeText(context, "请先勾选同意《来画用户协议》 《隐私政策》", Toast.LENGTH_SHORT))

            //自定义隐私页面导航栏
            //隐私协议页导航栏标题颜色
            setPrivacyNavTitleTextColor(Color.parseColor("#545454"))
            setPrivacyNavColor(Color.WHITE)
            setPrivacyNavReturnBtn(getPrivacyBackBtn(context))
            //设置隐私协议页状态栏透明
            setPrivacyStatusBarTransparent(true)
            //设置隐私协议页状态栏颜色和导航栏一致
            setPrivacyStatusBarColorWithNav(true)
        }

        // Places the view 60dp above the privacy text, e.g. 544 - 60 = 484dp, converted to pixels
        // for the layout margin.
        val otherLoginView = getOtherLoginView(context, (privacyOffset-60).getDp2pxInt())
        // A tap reports code 2 with an empty message; with no callback the tap does nothing.
        builder.addCustomView(otherLoginView, true) { _, _ ->
            callback?.invoke(2, "")
        }
        // Each call to setUI rebuilds and reapplies the whole config, replacing the previous one.
        JVerificationInterface.setCustomUIWithConfig(builder.build())
    }

    /**
     * Returns a wrap-content label centered horizontally and pinned to the parent's top, with
     * topMargin in pixels measured from that top.
     */
    private fun getOtherLoginView(context: Context, topMargin:Int): TextView{
        return TextView(context).apply {
            text = "其他登录方式"
            setTextColor(Color.parseColor("#212121"))
            setBackgroundResource(R.drawable.kt_account_jg_other_login)
            textSize = 13f
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(8f.getDpInt(), 6f.getDpInt(), 8f.getDpInt(), 6f.getDpInt())
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.topMargin = topMargin
            this.layoutParams = layoutParams
        }
    }

    /**
     * Back button for the privacy page: 16dp from the left, centered vertically, with 8dp padding
     * around the icon.
     */
    private fun getPrivacyBackBtn(context: Context): ImageView{
        return ImageView(context).apply {
            setImageResource(R.drawable.kt_account_login_close)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = 16f.getDpInt()
            setPadding(8f.getDpInt(), 8f.getDpInt(), 8f.getDpInt(), 8f.getDpInt())
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            this.layoutParams = layoutParams
        }
    }
}
