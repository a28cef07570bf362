/*
 * Wraps the JVerification SDK in a lazily created singleton that checks one-key login support,
 * pre-fetches the number, styles the authorization page and forwards the outcome to a caller.
 * prepareOneKeyLogin stores the support flag that startOneKyeLogin reads, so calling start before
 * prepare always reports FALLBACK. startOneKyeLogin stores the caller's callback in mCallback
 * before building the UI, because both the SDK login result and the custom "other login" view
 * report through that one field. SDK result codes are mapped onto ValueOf.JLoginEventCode values.
 */
package com.jalvetec.standard.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.standard.base.JalveTecApplication
import com.orhanobut.logger.Logger

class JVerificationUtils private constructor() {
    val TAG = javaClass.simpleName
    /**
     * Result of the last support check; it stays false until prepareOneKeyLogin runs, and also
     * when the device lacks support.
     */
    private var enableOneKeyLogin = false
    /**
     * Set only inside the preLogin callback, so it stays false when support is missing or the
     * pre-fetch has not answered, and a later prepare call checks again.
     */
    private var isPrepareLogin = false
    /**
     * Replaced on each startOneKyeLogin call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCallback: ((Int, String) -> Unit)

    companion object {
        // Kotlin's lazy is synchronized by default, so every caller shares one instance and its
        // flags.
        val instance by lazy { JVerificationUtils() }
    }

    /**
     * 初始化
     */
    fun prepareOneKeyLogin() {
        // Once a pre-fetch has answered, with any code, later calls skip both the check and the
        // pre-fetch.
        if (!isPrepareLogin){
            //检测当前环境是否支持一键登录
            enableOneKeyLogin = JVerificationInterface.checkVerifyEnable(JalveTecApplication.instance.applicationContext)
            Logger.t(TAG).d("设备是否支持一键登录？$enableOneKeyLogin")
            if (enableOneKeyLogin) {
                // The pre-fetch runs only on supported devices, and its result code is only
                // logged, not acted on.
                JVerificationInterface.preLogin(JalveTecApplication.instance.applicationContext, 10000) { code, conetnet ->
                    isPrepareLogin = true
                    Logger.t(TAG).d("预取号返回 code $code - conetnet $conetnet")
                }
            }
        }
    }
    /**
     * isPrepareLogin is left unchanged, so a later prepareOneKeyLogin call does not pre-fetch
     * again.
     */
    fun cleanCache(){
        JVerificationInterface.clearPreLoginCache()
    }

    fun canOneKeyLoing():Boolean{
        return enableOneKeyLogin
    }
    //设置授权登录界面 UI
    private fun setUI(context: Context) {
        // Must run before loginAuth so the authorization page opens with this config.
        JVerificationInterface.setCustomUIWithConfig(JVerifyUIConfig.Builder()
                .setNavColor(Color.WHITE)
                .setLogoImgPath("ic_one_key_login_logo")
                //左边返回键图片路径
                .setNavReturnImgPath("icon_close")
                .setNavReturnBtnWidth(22)
                .setNavTextColor(Color.parseColor("#323232"))
                .setNavTextSize(19)
                .setNavReturnBtnHeight(22)
                .setNavTextColor(Color.parseColor("#323232"))
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)
                .setNumberColor(Color.parseColor("#e5323232"))
                .setNumberSize(22)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("login_btn_background_normal")
                .setLogBtnHeight(40)
                .setLogBtnWidth(300)
                .setPrivacyState(true)
                .setAppPrivacyColor(Color.parseColor("#cc323232"), Color.parseColor("#d20000"))
                .setPrivacyText("同意", "并授权来画视频获取本机号码\n登录即代表同意","、","")
                .setAppPrivacyOne("《来画用户协议》",UrlHelper.jalvetec_protocol)
                .setAppPrivacyTwo("《隐私政策》",UrlHelper.jalvetec_privacy)
                .setPrivacyTextWidth(298)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyNavColor(Color.WHITE)
                .addCustomView(getOtherLoginView(context),true,object :JVerifyUIClickCallback(){
                    override fun onClicked(context: Context?, view: View?) {
                        // A tap on the custom view is reported to the caller as CANCEL with an
                        // empty string.
                        mCallback.invoke(ValueOf.JLoginEventCode.CANCEL,"")
                    }
                })
                .setPrivacyNavTitleTextColor(Color.parseColor("#323232"))
                .build()
        )
    }

    /**
     * The view sits in a RelativeLayout, top-aligned and horizontally centred, with a 320dp top
     * margin converted by ViewUtils.dip2px.
     */
    fun getOtherLoginView(context: Context):TextView{
        val textView = TextView(context)
        textView.text = "其他登录方式"
        textView.setTextColor(Color.parseColor("#323232"))
        textView.textSize = 16f
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = ViewUtils.dip2px(320f)
        textView.layoutParams = params
        return textView
    }
    //唤起一键登录授权页
    fun startOneKyeLogin(context: Context,cb:((Int,String)-> Unit)){
        // Stored first so that both the fallback below and the later SDK callback reach this
        // caller.
        mCallback = cb
        // Returns FALLBACK without touching the SDK when the last check found no support or
        // prepare was never called.
        if (!canOneKeyLoing()){
            mCallback.invoke(ValueOf.JLoginEventCode.FALLBACK,"")
            return
        }
        setUI(context)
        JVerificationInterface.loginAuth(JalveTecApplication.instance.applicationContext, true, { code, content, operatorName ->
            Logger.t(TAG).d("一键登录返回 code $code,content $content operator $operatorName")
            // 6000 maps to SUCCESS and 6002 to CANCEL, each passing the SDK content through; every
            // other code becomes FAILURE.
            when(code){
                6000 -> mCallback.invoke(ValueOf.JLoginEventCode.SUCCESS,content)
                6002 -> mCallback.invoke(ValueOf.JLoginEventCode.CANCEL,content)
                else -> {
                    mCallback.invoke(ValueOf.JLoginEventCode.FAILURE,content)
                }
            }
        }, object : AuthPageEventListener() {
            // Authorization page events are received but ignored.
            override fun onEvent(code: Int, content: String?) {
            }
        })
    }
}
