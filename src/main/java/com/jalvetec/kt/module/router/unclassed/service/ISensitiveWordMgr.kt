/*
 * Declares a sensitive-word checker in callback and suspend forms. Each form reports whether
 * sensitive text was found and which words, and the list may be null.
 */
package com.jalvetec.kt.module.router.unclassed.service

import androidx.fragment.app.FragmentManager

interface ISensitiveWordMgr {

    fun canExempt(): Boolean

    fun setTipText(tip: String)

    fun disposable()

    fun sensitiveCheck(
        fmg: FragmentManager?,
        texts: List<String>,
        callback: (Boolean, List<String>?) -> Unit
    )

    fun sensitiveCheck(
        fmg: FragmentManager?,
        text: String,
        callback: (Boolean, List<String>?) -> Unit
    )

    fun sensitiveCheck(text: String, abuseCallback: (Boolean, List<String>?) -> Unit)

    /**
     * The suspend forms return this, holding the same Boolean and nullable word list that the
     * callback forms pass.
     */
    data class CheckResult(
        val hasSensitive: Boolean,
        val sensitiveWork: List<String>?
    )

    suspend fun sensitiveCheck(texts: List<String>): CheckResult

    suspend fun sensitiveCheck(fmg: FragmentManager?, texts: List<String>): CheckResult

}
