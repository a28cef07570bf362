/*
 * Post-login callback: it runs the activity's pending action only if mLoginFrom isn't -1, then
 * resets the flag so the action runs once.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail

class LessonsDetailActivityMLoginResultClosure1x1(private val activity: LessonsDetailActivity) : () -> Unit {

    override fun invoke() {
        if (activity.mLoginFrom != -1) {
            activity.doActionAfterLogin()
            activity.mLoginFrom = -1
        }
    }
}
