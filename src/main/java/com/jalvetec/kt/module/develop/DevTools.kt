/*
 * Wraps developer actions for the settings screen, each handing off to a shared helper: deleting
 * cached resource and font directories, clearing account data and stored preferences, running GC,
 * testing links, opening a web page, toggling logging and assertions, and switching server type.
 * The only state it holds is the link router, built on first use.
 */
package com.jalvetec.kt.module.develop

import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity

import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.file.deleteDir
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.laihuabase.utils.LogMgr

class DevTools(private val context: FragmentActivity) {
    /**
     * The cast runs on the first mappingLink call, so the context must implement IRoutableView or
     * that call throws.
     */
    private val mLinkRouter by lazy { UrlLinkRouter(context as IRoutableView) }

    /**
     * 清除素材缓存
     */
    fun clearResources() {
        deleteDir(StorageConstants.MAIN_RESOURCE_PATH)
        deleteDir("${StorageConstants.MAIN_PATH}/font/")
    }

    /**
     * 清除用户信息
     */
    fun clearUserAccount() {
        toastS("清除用户信息成功")
        AccountUtils.clearAccountInfo()
    }

    /**
     * gc
     */
    fun gc() {
        toastS("执行GC操作")
        System.gc()
    }

    /**
     * 链接测试
     */
    fun mappingLink(link: String) {
        mLinkRouter.mapping(link)
    }


    fun navigationWebActivity(url: String) {
        ARouterNavigation("/kt_common/web",
            "web_url" to url).navigation()
    }

    fun loggerConfig(enableLogger: Boolean) {
        LogMgr.setEnable(enableLogger)
        // Logging is turned on or off before init runs with the application context.
        LogMgr.initLog(context.application)
    }

    fun getAllSPValues(): Map<String, *> = SPUtils.sPre.all

    fun clearSPConfig() {
        val editor: SharedPreferences.Editor = SPUtils.sPre.edit()
        // Removes every key; apply updates memory at once and writes to disk in the background.
        editor.clear()
        editor.apply()
    }

    fun switchServerType(newType: Int) {
        toastS("重启APP生效")
        DevConfigHelper.setServerType(newType)
        DevConfigHelper.saveDevConfig()
    }

    fun enableStrictMode(strict: Boolean) {
        AssertUtils.assertEnable = strict
    }
}
