/*
 * Route paths, extra keys and tab enums for the discovery module, all paths under "/kt_discovery",
 * e.g. "/kt_discovery/lessonDetail".
 */
package com.jalvetec.kt.module.router.discovery

object DiscoveryConstants {

    object Extra {
        const val LESSON_ID = "id"
        const val COLLEGE_DATA = "data"
    }

    object Path {
        const val LESSON_DETAIL = "$HOST/lessonDetail"
        const val DISCOVERY = "$HOST/discovery"
        const val ACTIVITIES_SIGN_UP = "$HOST/activitiesSignUp"
    }

    private const val HOST = "/kt_discovery"

    const val SERVICE = "$HOST/service"

    enum class CaseTab {
        KT,
        VIDEO
    }

    enum class DiscoveryTab {
        VIDEO,
        CREATIVE,
        DESIGN,
        CASE;

        /**
         * Every user of an entry shares this value; setting it on a non-CREATIVE tab stores
         * something the getter never returns.
         */
        var caseTab: CaseTab? = null
            get() = if (this == CREATIVE) field else null
    }

}
