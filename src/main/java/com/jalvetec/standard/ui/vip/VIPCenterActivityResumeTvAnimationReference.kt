/*
 * Mutable property reference tied to one activity instance, exposing its mTvAnimation field: get
 * reads the current animator and set replaces it, casting the value to ViewPropertyAnimator.
 */
package com.jalvetec.standard.ui.vip

import android.view.ViewPropertyAnimator
import kotlin.jvm.internal.MutablePropertyReference0Impl

class VIPCenterActivityResumeTvAnimationReference(activity: VIPCenterActivity) : MutablePropertyReference0Impl(
    activity,
    VIPCenterActivity::class.java,
    "mTvAnimation",
    "getMTvAnimation()Landroid/view/ViewPropertyAnimator;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as VIPCenterActivity).mTvAnimation
    }

    override fun set(value: Any?) {
        (this.receiver as VIPCenterActivity).mTvAnimation = value as ViewPropertyAnimator
    }
}
