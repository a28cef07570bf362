package com.jalvetec.kt.module.creative.editor.activity

internal class CreativeActivityInitObserveClosure1x2x1(private val activity: CreativeActivity) : Function0<Unit> {
    /**
     * Finishes the activity when this observer fires.
     */
    override fun invoke() = activity.finish()
}
