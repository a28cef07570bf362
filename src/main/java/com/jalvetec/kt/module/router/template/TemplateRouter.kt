/*
 * Opens template screens, creates template-related fragments and resolves the template service
 * through ARouterManager. Most methods pair TemplateConstants extra keys with their arguments and
 * hand them to navigation. The recommend and special starters all target one page and differ only
 * in the flags and data they pass. startSearchActivity checks its arguments before navigating, and
 * startSpecialTemplateFromId returns without navigating when the id is not numeric.
 */
package com.jalvetec.kt.module.router.template

import android.app.Activity
import androidx.fragment.app.Fragment
import com.jalvetec.kt.module.entity.local.home.RecommendBean
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.template.service.TemplateService

object TemplateRouter {

    /**
     * Java callers see this getter as service(). It is computed, so each read calls getService
     * again instead of reusing a stored instance.
     */
    @get:JvmName("service")
    val service get() = getService()

    fun getService(): TemplateService {
        return ARouterManager.navigation(TemplateConstants.SERVICE)
    }

    fun startSearchActivity(
        keyword: String? = null,
        keywordType: TemplateConstants.KeywordType? = null,
        hintKeyword: String? = null,
        source: String = "",
        requestPair: Pair<Activity, Int>? = null,
    ) {
        // Example: keyword "cat" with a null keywordType throws before any navigation. A null
        // keyword with hintKeyword "" passes, because both count as null-or-empty.
        if ((!keyword.isNullOrEmpty() || !hintKeyword.isNullOrEmpty()) && keywordType == null) {
            throw Throwable("搜索界面：当入参包含了关键字，需要指定keywordType的值")
        }
        // When requestPair is null, both activity and requestCode are passed as null.
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.SEARCH,
            TemplateConstants.Extra.SEARCH_KEYWORD to keyword,
            TemplateConstants.Extra.SEARCH_KEYWORD_TYPE to keywordType,
            TemplateConstants.Extra.SEARCH_HINT_KEYWORD to hintKeyword,
            TemplateConstants.Extra.SEARCH_SOURCE to source,
            activity = requestPair?.first,
            requestCode = requestPair?.second
        )
    }

    fun startTemplateCenterActivity(
        categoryId: Int? = null,
        pageSource: String? = null,
        pid: Int? = null,
        selectVip: Boolean = false
    ) {
        // "source" and "data_two" are literal keys not defined in TemplateConstants, so the
        // receiving page must read exactly these strings. selectVip travels under data_two.
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.TEMPLATE_CENTER,
            TemplateConstants.Extra.TEMPLATE_CENTER_CATEGORY_ID to categoryId,
            TemplateConstants.Extra.TEMPLATE_CENTER_PID to pid,
            "source" to pageSource,
            "data_two" to selectVip
        )
    }

    /**
     * These home-page fragments use literal /kt_home paths rather than TemplateConstants.
     */
    fun newCreativePageFragment(): Fragment {
        return ARouterManager.navigation("/kt_home/home_page_creative")
    }

    fun newDesignPageFragment(): Fragment {
        return ARouterManager.navigation("/kt_home/home_page_design")
    }

    /**
     * keyWordType is sent as the enum's label string, while startSearchActivity sends the enum
     * object itself.
     */
    fun newTemplateListFragment(
        intoType: Int = 0,
        category: Int = 0,
        templateType: Int = TemplateConstants.TemplateType.HORIZONTAL,
        viewScale: Int = TemplateConstants.TemplateListViewScale.VIEW_SCALE_16_9,
        source: String = "模板中心",
        keyWord: String? = "",
        keyWordType: String? = TemplateConstants.KeywordType.HAND.value,
    ): Fragment {
        return ARouterManager.navigation(
            TemplateConstants.Path.TEMPLATE_LIST,
            TemplateConstants.Extra.TEMPLATE_LIST_INTO_TYPE to intoType,
            TemplateConstants.Extra.TEMPLATE_LIST_CATEGORY to category,
            TemplateConstants.Extra.TEMPLATE_LIST_TEMPLATE_TYPE to templateType,
            TemplateConstants.Extra.TEMPLATE_LIST_VIEW_SCALE to viewScale,
            "source" to source,
            TemplateConstants.Extra.TEMPLATE_LIST_KEYWORD to keyWord,
            TemplateConstants.Extra.TEMPLATE_LIST_KEYWORD_TYPE to keyWordType,
        )
    }

    fun startSimpleTemplateListActivity(
        source: String,
    ) {
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.SIMPLE_TEMPLATE_LIST
        )
    }

    fun startKtTutorialActivity() {
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.KT_TUTORIAL,
        )
    }

    fun startVideoTutorialActivity() {
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.VIDEO_TUTORIAL
        )
    }

    fun startMetaTemplateActivity() {
        ARouterManager.navigation<Any>(TemplateConstants.Path.META_TEMPLATE_CENTER)
    }

    /**
     * All four recommend and special starters share one page and differ only by flags. Recommend
     * sets IS_RECOMMEND to true. Special passes a RecommendBean with IS_RECOMMEND false. The
     * Design variants also set IS_DESIGN to true.
     */
    fun startRecommendTemplateKt() {
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.RECOMMEND_TEMPLATE_PAGE_CENTER,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_IS_RECOMMEND to true,
        )
    }

    fun startSpecialTemplateKt(recommendBean: RecommendBean) {
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.RECOMMEND_TEMPLATE_PAGE_CENTER,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_DATA to recommendBean,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_IS_RECOMMEND to false,
        )
    }

    fun startRecommendTemplateDesign() {
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.RECOMMEND_TEMPLATE_PAGE_CENTER,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_IS_RECOMMEND to true,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_IS_DESIGN to true
        )
    }

    fun startSpecialTemplateDesign(recommendBean: RecommendBean) {
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.RECOMMEND_TEMPLATE_PAGE_CENTER,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_DATA to recommendBean,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_IS_RECOMMEND to false,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_IS_DESIGN to true
        )
    }

    /**
     * This is for cases where only the id string is available. "12" navigates with 12, while "12a"
     * throws NumberFormatException, which is printed and ends the call without navigating.
     */
    fun startSpecialTemplateFromId(id: String) {
        val idInt = try {
            id.toInt()
        } catch (exception: Exception) {
            exception.printStackTrace()
            return
        }
        ARouterManager.navigation<Any>(
            TemplateConstants.Path.RECOMMEND_TEMPLATE_PAGE_CENTER,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_IS_RECOMMEND to false,
            TemplateConstants.Extra.SPECIAL_TEMPLATE_ID to idInt,
        )
    }
}
