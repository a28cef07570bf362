/*
 * Opens the ad banner dialog: it resolves the dialog route to a DialogFragment and passes the ad
 * entity under "data" and the page title under "data_one".
 */
package com.jalvetec.kt.module.router.adv

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.router.core.ARouterManager

object AdvRouter {
    fun showNewAdvBannerDialog(activity: FragmentActivity, bean: AdvEntity, pageTitle: String) {
        val dialog = ARouterManager.navigation(AdvConstants.Path.ADV_DIALOG, Pair("data", bean), Pair("data_one", pageTitle)) as DialogFragment
        // The activity's simple class name is used as the fragment tag.
        dialog.show(activity.supportFragmentManager, activity.javaClass.simpleName)
    }
}
