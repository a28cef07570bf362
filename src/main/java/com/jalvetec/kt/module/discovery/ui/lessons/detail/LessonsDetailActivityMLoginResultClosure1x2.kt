/*
 * Other login-result callback: it drops any pending post-login action by resetting mLoginFrom to
 * -1.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail

class LessonsDetailActivityMLoginResultClosure1x2(private val activity: LessonsDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.mLoginFrom = -1
    }
}
