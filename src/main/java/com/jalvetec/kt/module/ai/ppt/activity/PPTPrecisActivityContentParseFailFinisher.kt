/*
 * Callback that finishes the given PPTPrecisActivity when invoked.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class PPTPrecisActivityContentParseFailFinisher(private val activity: PPTPrecisActivity): () ->Unit{
    override fun invoke() {
        activity.finish()
    }
}
