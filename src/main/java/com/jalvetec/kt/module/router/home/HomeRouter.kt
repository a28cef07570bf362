/*
 * Opens home module screens and reaches the home service through ARouterManager by route path.
 * Each start method packs its arguments into key-value pairs; the ForResult variants also take an
 * activity and a callback given a Boolean and the result Intent.
 */
package com.jalvetec.kt.module.router.home

import android.app.Activity
import android.content.Intent
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.home.service.HomeService
import com.jalvetec.kt.module.router.home.service.IMain

object HomeRouter {

    /**
     * Returns whatever navigation yields for the splash route, unlike the Unit-returning starters
     * further down.
     */
    fun startSplash(): Any {
        return ARouterManager.navigation(HomeConstants.Path.SPLASH)
    }

    fun startGuide(): Any {
        return ARouterManager.navigation(HomeConstants.Path.GUIDE)
    }

    fun startOpening(): Any {
        return ARouterManager.navigation(HomeConstants.Path.OPENING)
    }

    fun startLabelSelect(entryFromSplash: Boolean = true) {
        ARouterManager.navigation<Any>(HomeConstants.Path.LABEL_SELECT, *arrayOf(
            Pair(HomeConstants.Extra.ENTRY_FORM_SPLASH, entryFromSplash)
        ))
    }

    /**
     * Same extra as startLabelSelect, with the outcome handed to activityResult rather than
     * returned.
     */
    fun startLabelSelectForResult(entryFromSplash: Boolean = true, activity: Activity, activityResult: (Boolean, Intent?) -> Unit) {
        ARouterManager.navigationForResult(activity, HomeConstants.Path.LABEL_SELECT, *arrayOf(
            Pair(HomeConstants.Extra.ENTRY_FORM_SPLASH, entryFromSplash)
        ), activityResult = activityResult)
    }

    /**
     * Every extra is sent even when null or left at its default, so the receiver sees
     * MAIN_AI_TAB_KT_PPT = -1 when no tab is chosen. newTask true adds FLAG_ACTIVITY_NEW_TASK
     * beside FLAG_ACTIVITY_CLEAR_TOP, which Android needs when starting from a non-activity
     * context.
     */
    fun startMain(nav: MainNav? = null, linkUrl: String? = null, newTask: Boolean = true, tabValue: Int = -1, aiText: String? = null, aiFileDialog: Boolean = false) {
        ARouterManager.navigation<Any>(HomeConstants.Path.MAIN, *arrayOf(
            Pair(HomeConstants.Extra.MAIN_NAV, nav),
            Pair(HomeConstants.Extra.MAIN_LINK_URL, linkUrl),
            Pair(HomeConstants.Extra.MAIN_AI_TAB_KT_PPT, tabValue),
            Pair(HomeConstants.Extra.MAIN_AI_TEXT, aiText),
            Pair(HomeConstants.Extra.MAIN_AI_FILE_IMPORT, aiFileDialog)
        ), flags = if (newTask) intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK) else intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * Resolves the class registered for the main route without navigating to it.
     */
    fun getMainClass(): Class<*> {
        return ARouterManager.getDestination(HomeConstants.Path.MAIN)
    }

    private fun getHomeService(): HomeService {
        return ARouterManager.navigation(HomeConstants.SERVICE) as HomeService
    }

    /**
     * May be null, so callers must check the result before using it.
     */
    fun getMainService(): IMain? {
        return getHomeService().getMainService()
    }

    /**
     * Uses the literal keys "source", "data" and "data_two" rather than HomeConstants.Extra;
     * startUserPreference below must send the same keys.
     */
    fun startUserPreferenceResult(activity: Activity, type: Int = 0, jumpStep1: Boolean = false, pageSource: String,
        callback: (Boolean, Intent?) -> Unit) {
        ARouterManager.navigationForResult(activity, HomeConstants.Path.USER_PREFERENCE,
            *arrayOf(
                Pair("source", pageSource),
                Pair("data", type),
                Pair("data_two", jumpStep1)), activityResult = callback)
    }

    fun startUserPreference(type: Int = 0, jumpStep1: Boolean = false, pageSource: String) {
        ARouterManager.navigation<Any>(HomeConstants.Path.USER_PREFERENCE, *arrayOf(
            Pair("source", pageSource),
            Pair("data", type),
            Pair("data_two", jumpStep1)
        ))
    }

    fun startApplet() {
        ARouterManager.navigation<Any>(HomeConstants.Path.APPLET)
    }

}
