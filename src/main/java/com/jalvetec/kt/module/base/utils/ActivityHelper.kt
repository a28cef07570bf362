package com.jalvetec.kt.module.base.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.app.KtModuleApp

//跳转到应用市场
fun gotoMarkets(activity: Activity, marketPg: String) {
    try {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse("market://details?id=" + KtModuleApp.instance.application.packageName)
        // A blank store package leaves the choice of store to the system; otherwise only that
        // store package may handle the intent.
        if (marketPg.isNotBlank()) {
            intent.setPackage(marketPg)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    } catch (e: Exception) {
        // Toast only for the unrestricted request; a failed request to a pinned store stays silent
        // apart from the stack trace.
        if(marketPg.isBlank()){
            ToastUtils.showLimited(ViewUtils.getString(R.string.user_never_install_market))
        }
        e.printStackTrace()
    }
}

//获取官方最新版本
fun getOfficialVersion(activity: Activity, packName:String, downloadUrl:String) {
    try {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse("market://details?id=" + packName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    } catch (e: Exception) {
        ToastUtils.showLimited(ViewUtils.getString(R.string.user_never_install_market))
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        e.printStackTrace()
    }
}
