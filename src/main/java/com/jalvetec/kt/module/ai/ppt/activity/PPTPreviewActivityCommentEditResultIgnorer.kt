/*
 * Result callback that takes a success flag and intent and does nothing with either.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Intent

internal object PPTPreviewActivityCommentEditResultIgnorer : (Boolean, Intent?) -> Unit {

    override fun invoke(success: Boolean, data: Intent?) {
    }

}
