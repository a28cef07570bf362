/*
 * Maps a string to itself with leading and trailing whitespace removed.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

internal object AiHomeFragmentRecommendCaseTrimmer : Function1<String, String> {
    override fun invoke(value: String): String = value.trim()
}
