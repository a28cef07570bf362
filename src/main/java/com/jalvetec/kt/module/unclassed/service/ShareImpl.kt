/*
 * Implements IShare on top of the UMeng social SDK and the Douyin open SDK. initUMShare registers
 * the platform keys and file-provider authorities. setUMShareConfigIsNeedAuthOnGetUserInfo stores
 * a config in a file-level variable, and getUMShareApiPlatformInfo applies that config on each
 * later call. Platform codes and listeners are converted by covertToUMShareMedia and
 * covertToUMShareListener, and each share request is handed to a new ShareHelper.
 */
package com.jalvetec.kt.module.unclassed.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.unclassed.service.share.IShare
import com.jalvetec.kt.module.router.unclassed.service.share.UMAuthListener
import com.jalvetec.kt.module.unclassed.utils.ShareHelper
import com.jalvetec.kt.module.unclassed.utils.covertToUMShareListener
import com.jalvetec.kt.module.unclassed.utils.covertToUMShareMedia
import com.jalvetec.kt.module.unclassed.utils.sIsClickShareWorks
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig

import io.reactivex.disposables.Disposable

/**
 * File-level, so one config is shared by all ShareImpl instances; it stays null until
 * setUMShareConfigIsNeedAuthOnGetUserInfo runs.
 */
private var sUMShareConfig: UMShareConfig? = null

class ShareImpl : IShare {
    override fun initUMShare(app: Application) {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        // The authority is built from the package name, e.g. com.example.app gives
        // com.example.app.android7.fileprovider; it must match a provider declared with that
        // authority.
        PlatformConfig.setWXFileProvider(app.packageName + ".android7.fileprovider")

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider(app.packageName + ".android7.fileprovider")

        PlatformConfig.setSinaWeibo(
            "YOUR_WEIBO_APP_KEY",
            "YOUR_WEIBO_APP_SECRET",
            "https://api.weibo.com/oauth2/default.html"
        )

        //抖音开放平台申请 clientKey
        DouYinOpenApiFactory.init(DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"))
    }

    override fun invokeUMShareApiOnActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }

    override fun setUMShareConfigIsNeedAuthOnGetUserInfo(isNeedAuthOnGetUserInfo: Boolean) {
        // This builds a new UMShareConfig and keeps it; it is passed to UMShareAPI before
        // user info is fetched.
        sUMShareConfig = UMShareConfig().isNeedAuthOnGetUserInfo(isNeedAuthOnGetUserInfo)
    }

    override fun getUMShareApiPlatformInfo(
        activity: Activity,
        platform: Int,
        authListener: UMAuthListener
    ) {
        // The config is applied only when one was stored; otherwise the SDK keeps whatever config
        // it already had.
        sUMShareConfig?.let { UMShareAPI.get(activity).setShareConfig(it) }
        UMShareAPI.get(activity).getPlatformInfo(
            activity,
            covertToUMShareMedia(platform),
            covertToUMShareListener(authListener)
        )
    }

    override fun releaseUMShare(context: Context) {
        UMShareAPI.get(context).release()
    }

    override fun shareFunction(activity: AppCompatActivity, method: Int, info: ShareBean, platform: Int): Disposable {
        // A new ShareHelper is created on every call, and the returned Disposable lets the caller
        // dispose of the share work.
        val shareHelper = ShareHelper(activity)
        return shareHelper.shareFunction(method, info, covertToUMShareMedia(platform))
    }

    /**
     * Backed by the top-level sIsClickShareWorks in the utils package, so the value is shared
     * across instances.
     */
    override var isClickShareWorks: Boolean
        get() = sIsClickShareWorks
        set(isClickShareWorks) {
            sIsClickShareWorks = isClickShareWorks
        }

}
