/*
 * Wraps ARouterManager calls so callers open discovery screens and fetch the discovery service by
 * route path, packing arguments as key-value pairs under the keys in DiscoveryConstants.Extra.
 */
package com.jalvetec.kt.module.router.discovery

import android.app.Activity
import androidx.fragment.app.Fragment
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.router.core.ARouterManager

object DiscoveryRouter {

    fun newDiscoveryFragment(): Fragment {
        // Throws ClassCastException if the route resolves to something other than a Fragment.
        return ARouterManager.navigation(DiscoveryConstants.Path.DISCOVERY) as Fragment
    }

    fun startLessonDetailActivity(id: String, source: String? = null) {
        ARouterManager.navigation<Any>(DiscoveryConstants.Path.LESSON_DETAIL, *arrayOf(
            Pair(DiscoveryConstants.Extra.LESSON_ID, id)
        ))
    }

    /**
     * Renaming the JVM getter to service() avoids a signature clash with the explicit getService()
     * below, which Java callers use instead.
     */
    @get:JvmName("service")
    val service
        get() = ARouterManager.navigation(DiscoveryConstants.SERVICE) as DiscoveryService

    fun getService(): DiscoveryService = service

    /**
     * Started from activity for a result of requestCode when both are given.
     */
    fun startActivitiesSignUpActivity(data: CollegeItemData, activity: Activity? = null, requestCode: Int? = null) {
        ARouterManager.navigation<Any>(
            DiscoveryConstants.Path.ACTIVITIES_SIGN_UP, *arrayOf(
                Pair(DiscoveryConstants.Extra.COLLEGE_DATA, data)
            ), activity = activity, requestCode = requestCode
        )
    }
}
