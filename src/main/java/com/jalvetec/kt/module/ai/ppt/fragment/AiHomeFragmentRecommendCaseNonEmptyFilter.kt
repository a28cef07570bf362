/*
 * Returns true for any non-empty string, so whitespace-only strings still pass.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

internal object AiHomeFragmentRecommendCaseNonEmptyFilter : Function1<String, Boolean> {
    override fun invoke(value: String): Boolean = value.isNotEmpty()
}
