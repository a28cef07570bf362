package com.jalvetec.kt.module.router.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Holds a path and its extras so one route can be launched in several ways. A null value is not
 * sent (ARouterManager skips it).
 */
class ARouterNavigation(val path: String, vararg val data: Pair<String, Any?>) {

    fun navigationForResult(
        activity: Activity,
        activityResult: (isSuccess: Boolean, data: Intent?) -> Unit
    ) {
        ARouterManager.navigationForResult(activity, path, *data, activityResult = activityResult)
    }

    fun navigationForResult(activity: Activity, requestCode: Int) {
        ARouterManager.navigationForResult(activity, path, *data, requestCode = requestCode)
    }

    /**
     * Built as a plain intent so the result comes back to the fragment rather than its activity.
     */
    fun navigationForResult(fragment: Fragment, requestCode: Int) {
        val activity = fragment.requireContext()
        fragment.startActivityForResult(createIntent(activity), requestCode)
    }

    /**
     * Launches from the application context, with no activity and no request code.
     */
    fun navigation() {
        ARouterManager.navigation<Any>(path, *data)
    }

    // 跳转activity
    fun navigation(activity: Activity) {
        ARouterManager.navigation<Any>(path, *data, activity = activity)
    }


    // 不使用ARouter的intent
    fun createIntent(context: Context): Intent {
        return ARouterManager.createIntent(context, path, *data)
    }

}
