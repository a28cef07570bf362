/*
 * Starts activities named by a reified type from a Context, Fragment or Activity. Each launcher
 * builds the intent through newIntent, applies the caller's init block to it, then starts it with
 * the optional options bundle.
 */
package com.jalvetec.laihuapublic.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * activity 启动器
 */
inline fun <reified T> Context.launchActivity(
    options: Bundle? = null,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    init(intent)
    startActivity(intent, options)
}
/**
 * activity 启动器
 */
inline fun <reified T> Fragment.launchActivityForResult(
    requestCode: Int = -1,
    options: Bundle? = null,
    init: Intent.() -> Unit = {}
) {
    // A fragment with no attached context launches nothing and raises no error.
    context?.let {
        val intent = newIntent<T>(it)
        init(intent)
        startActivityForResult(intent, requestCode, options)
    }
}
/**
 * activity 启动器
 */
inline fun <reified T> Activity.launchActivityForResult(
    requestCode: Int = -1,
    options: Bundle? = null,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    init(intent)
    // With the default requestCode of -1, Android returns no result, the same as a plain start.
    startActivityForResult(intent, requestCode, options)
}

/**
 * 获得activity 的intent
 */
inline fun <reified T> newIntent(context: Context): Intent {
    return Intent(context, T::class.java)
}
