/*
 * Mutable property reference bound to the mTvAnimation field of the activity passed in: get reads
 * the field and set writes it on that same receiver, so callers can hold the property as an
 * object.
 */
package com.jalvetec.standard.ui.vip

import android.view.ViewPropertyAnimator
import kotlin.jvm.internal.MutablePropertyReference0Impl

class VIPCenterActivityDestroyTvAnimationReference(activity: VIPCenterActivity) : MutablePropertyReference0Impl(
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
