/*
 * Invoking it finishes the held activity and does nothing more.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal class CreativeActivityGuideCloseFinisher(private val activity: CreativeActivity) : Function0<Unit> {
    override fun invoke() = activity.finish()
}
