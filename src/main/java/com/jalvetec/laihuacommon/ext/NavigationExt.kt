/*
 * Wraps ARouter path navigation: each helper builds a Postcard for a path, lets the caller add
 * extras through init, then navigates.
 */
package com.jalvetec.laihuacommon.ext

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

fun Activity.navigation(path: String, requestCode:Int, init: Postcard.() -> Unit = {}): Any {
    val postcard = ARouter.getInstance().build(path)
    val args = postcard.init()
    postcard.navigation(this,requestCode)
    // Returns init's result, not the result of the navigation.
    return args
}

fun navigation(path:String, init: Postcard.() -> Unit = {}): Any? {
    val postcard = ARouter.getInstance().build(path)
    postcard.init()
    return postcard.navigation()
}
fun navigation(path:String): Any? {
    return ARouter.getInstance().build(path).navigation()
}

fun navigationToVip(source: String?) {
    ARouter.getInstance().build("/pay/vip_center").apply {
        // Both extras are attached only when source is non-null.
        source?.let {
            withString("source", it)
            withString("PRODUCT_FROM", "作图")
        }
    }.navigation()
}
