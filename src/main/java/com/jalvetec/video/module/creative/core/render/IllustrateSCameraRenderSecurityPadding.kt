/*
 * Gives an 8 dp padding in pixels through ViewUtils.dip2px, as a function object that can be
 * passed wherever a () -> Int is expected.
 */
package com.jalvetec.video.module.creative.core.render

import com.jalvetec.framework.utils.ViewUtils

internal object IllustrateSCameraRenderSecurityPadding : () -> Int {
    override fun invoke(): Int {
        return ViewUtils.dip2px(8f)
    }
}
