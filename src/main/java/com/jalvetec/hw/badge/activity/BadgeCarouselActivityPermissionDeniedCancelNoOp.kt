/*
 * Singleton () -> Unit whose invoke does nothing, usable as an empty callback.
 */
package com.jalvetec.hw.badge.activity

internal object BadgeCarouselActivityPermissionDeniedCancelNoOp : () -> Unit {

    override fun invoke() {
    }
}
