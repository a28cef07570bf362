/*
 * Video step callback that ignores its integer argument.
 */
package com.jalvetec.kt.module.creative.editor.utils

internal object PublishUploadMgrVideoStepIgnorer : (Int) -> Unit {
    override fun invoke(arg: Int) {

    }

}
