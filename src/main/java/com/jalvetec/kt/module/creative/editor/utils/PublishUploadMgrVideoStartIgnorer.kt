/*
 * Video start callback that ignores the progress value it receives.
 */
package com.jalvetec.kt.module.creative.editor.utils

internal object PublishUploadMgrVideoStartIgnorer : (Int) -> Unit {

    override fun invoke(progress: Int) {
    }
}
