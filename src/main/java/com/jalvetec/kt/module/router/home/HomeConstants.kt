/*
 * Route paths, intent extra keys and tab values for the home module; paths share the private host
 * "/kt_home", so MAIN resolves to "/kt_home/main".
 */
package com.jalvetec.kt.module.router.home

object HomeConstants {

    object Extra {
        const val LABEL_SELECT = "label_select"
        /**
         * HomeRouter sends a Boolean under this key, true by default.
         */
        const val ENTRY_FORM_SPLASH = "entry_from_splash"
        const val MAIN_NAV = "main_nav"
        const val MAIN_LINK_URL = "main_link_url"
        const val MAIN_AI_TAB_KT_PPT = "main_ai_tab_kt_ppt"
        const val MAIN_AI_TEXT = "main_ai_text"
        const val MAIN_AI_FILE_IMPORT = "main_ai_file_import"
    }

    object Path {
        const val SPLASH = "$HOST/splash"
        const val USER_PREFERENCE = "$HOST/UserPreferenceActivity"
        const val OPENING = "$HOST/opening"
        const val GUIDE = "$HOST/guide"
        const val LABEL_SELECT = "$HOST/label_select"
        const val MAIN = "$HOST/main"
        const val APPLET = "$HOST/applet"
        const val HOME_PAGE_CREATIVE = "$HOST/home_page_creative"
        const val HOME_PAGE_DESIGN = "$HOST/home_page_design"
    }

    object Value {
        /**
         * Candidate values for the MAIN_AI_TAB_KT_PPT extra; HomeRouter.startMain sends -1 there
         * by default, which matches neither.
         */
        const val MAIN_AI_KT_TAB = 16
        const val MAIN_AI_PPT_TAB = 17
    }

    private const val HOST = "/kt_home"

    const val SERVICE = "$HOST/service"
}
