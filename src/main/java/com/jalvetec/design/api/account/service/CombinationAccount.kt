/*
 * Implements IAccountInfo for UserEntity. It fetches the account manager from AccountRouter on
 * every call, so it caches no user state of its own. Membership properties are derived each time
 * from the stored entity. Login entry points all go through buildLoginPage, which builds the
 * "/kt_account/login" route with extras and either fires it or waits for a result. The guest
 * variant opens the design editor after an OK result.
 */
package com.jalvetec.design.api.account.service

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.laihuacommon.ext.navigation
import com.jalvetec.laihuapublic.entity.CategoryIds

class CombinationAccount : IAccountInfo<UserEntity> {

    override fun getUserInfoBean(): UserEntity? {
        return AccountRouter.getAccountMgr().getAccountInfo()
    }

    override fun saveUserInfoBean(bean: UserEntity) {
        AccountRouter.getAccountMgr().saveAccountInfo(bean)
    }

    override fun hasLogin(): Boolean {
        return AccountRouter.getAccountMgr().hasLogined()
    }

    override fun isVip(): Boolean {
        return getUserInfoBean()?.isVIP() ?: false
    }

    /**
     * True only when isTmp equals 1. A null entity gives false.
     */
    val isTmpVip: Boolean
        get() = getUserInfoBean()?.isTmp == 1

    val vipType: VipType
        get() {
            // The checks run in order, so a temporary membership outranks business. A user who is
            // VIP with isTmp 1 and business membership gets TEM_VIP. Logged-out users and a null
            // entity both reach NORMAL.
            if (hasLogin()) {
                getUserInfoBean()?.let {
                    if (!it.isVIP()) {
                        return VipType.NORMAL
                    } else if (isTmpVip) {
                        return VipType.TEM_VIP
                    } else if (it.isBusinessVip()) {
                        return VipType.BUSINESS_VIP
                    } else {
                        return VipType.PERSON_VIP
                    }
                }
            }
            return VipType.NORMAL
        }

    val vipName: String
        get()= getUserInfoBean()?.levelName ?: "普通用户"

    fun navigationLoginForResult(
        act: FragmentActivity,
        source: String? = null,
        call: (isResultOK: Boolean, data: Intent?) -> Unit
    ){
        // The caller's source is passed as sensorsName, which becomes the "source" extra.
        buildLoginPage(
            sensorsName = source,
            productFrom = "作图"
        ).navigationForResult(act, call)
    }

    fun navigationGuestLogin(
        act: FragmentActivity,
        source: String? = null,
        filePath: String? = null,
        templateID: String? = null,
        categoryIds: CategoryIds? = null
    ){
        // The result Intent is ignored here. A non-OK result opens nothing.
        buildLoginPage(
            sensorsName = source,
            showGuestLogin = true,
            productFrom = "作图"
        ).navigationForResult(act){ isResultOK, _ ->
            if(isResultOK){
                // With a template path, open the editor on that template; otherwise open it empty
                if (!filePath.isNullOrEmpty()) {
                    // Only the path is checked. A null templateID or categoryIds is still put into
                    // the extras.
                    val postcard = ARouter.getInstance().build("/design_editor/DesignCanvasActivity")
                    postcard.withString("extra_template_path", filePath)
                    postcard.withString("extra_template_tid", templateID)
                    postcard.withParcelable("EXTRA_TEMPLATE_CATEGORY_IDS", categoryIds)
                    postcard.navigation()
                } else {
                    navigation("/design_editor/DesignCanvasActivity")
                }
            }
        }
    }

    private fun buildLoginPage(
        pageName: String? = null,
        pageId: String? = null,
        sensorsName: String? = null,
        showGuestLogin: Boolean = false,
        productFrom: String? = null
    ): ARouterNavigation {
        // All five extras are always passed, including null ones and showGuestLogin false.
        return ARouterNavigation(
            "/kt_account/login",
            "pageName" to pageName,
            "pageId" to pageId,
            "source" to sensorsName,
            "showGuestLogin" to showGuestLogin,
            "PRODUCT_FROM" to productFrom
        )
    }

    /**
     * Opens the login page once, tagged with the product source.
     */
    fun navigationLogin(act: FragmentActivity) {
        buildLoginPage(productFrom = "作图").navigation(act)
    }

    fun navigationLogin(act: Activity) {
        buildLoginPage(productFrom = "作图").navigation(act)
    }

    override fun getCookieString(): String? {
        return AccountRouter.getAccountMgr().getCookies()
    }

    override fun clearAccount() {
        AccountRouter.getAccountMgr().clearAccountInfo()
    }

    val userNickName
        get() = getUserInfoBean()?.nickname

    val userheadImgUrl
        get() = getUserInfoBean()?.headImgUrl
}
