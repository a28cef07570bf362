/*
 * Builds navigation objects for the AI talk main page. Each one carries the nullable page source
 * under "source", and two variants add one draft extra.
 */
package com.jalvetec.kt.module.router.aitalk

import com.jalvetec.kt.module.router.core.ARouterNavigation

/**
 * Describe: ai 说话模块 路由
 */
object AITalkRouter {

    fun buildAITalkMainPage(pageSource: String?): ARouterNavigation {
        return ARouterNavigation(AiTalkConstants.Path.AI_TALK_MAIN, Pair("source", pageSource))
    }

    fun buildAITalkPageWithLocalId(pageSource: String?, id: String): ARouterNavigation {
        // Same route as the plain builder, plus the draft id under its shared key.
        return ARouterNavigation(AiTalkConstants.Path.AI_TALK_MAIN, Pair("source", pageSource), Pair(AiTalkConstants.Path.KEY_AI_TALK_DRAFT_ID, id))
    }

    fun buildAITalkPageWithDraftJson(pageSource: String?, json: String): ARouterNavigation {
        // Passes the whole draft as a JSON string under a separate key, instead of an id.
        return ARouterNavigation(AiTalkConstants.Path.AI_TALK_MAIN, Pair("source", pageSource), Pair(AiTalkConstants.Path.KEY_AI_TALK_DRAFT_JSON, json))
    }

}
