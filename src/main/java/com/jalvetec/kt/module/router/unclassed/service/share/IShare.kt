/*
 * Declares UMShare sharing. It is set up with the Application and released with a Context,
 * activity results are forwarded to it, platform info goes to a UMAuthListener, and shareFunction
 * runs shares.
 */
package com.jalvetec.kt.module.router.unclassed.service.share

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.jalvetec.kt.module.entity.local.unclassed.ShareBean

import io.reactivex.disposables.Disposable

interface IShare {

    fun initUMShare(app: Application)

    fun releaseUMShare(context:Context)

    /**
     * Activity代码中使用下面的
     * override  fun onActivityResult(requestCode:Int,resultCode:Int,data: Intent){
     *  ...
     *  shareAble.invokeUMShareApiOnActivityResult(this,requestCode,resultCode,data)
     * }
     */
    fun invokeUMShareApiOnActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent
    )

    fun setUMShareConfigIsNeedAuthOnGetUserInfo(need: Boolean)

    fun getUMShareApiPlatformInfo(activity:Activity, shareMedia:Int, listener:UMAuthListener)

    var isClickShareWorks: Boolean

    /**
     * shareType defaults to 0, and shareMedia is the same Int media code used by UMAuthListener. A
     * non-null Disposable can be disposed to stop the share's Rx work.
     */
    fun shareFunction(
        activity: AppCompatActivity,
        shareType: Int = 0,
        bean: ShareBean,
        shareMedia: Int
    ): Disposable?
}
