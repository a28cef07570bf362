/*
 * Builds the custom media controller's view binding from the controller's own context, with the
 * controller as the layout parent.
 */
package com.jalvetec.kt.module.discovery.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryCustomMediaControllerBinding

/**
 * Inflates the controller's layout binding without attaching it to the controller.
 */
internal class CustomMediaControllerBindingInflater(
    private val controller: CustomMediaController
) : () -> KtDiscoveryCustomMediaControllerBinding {
    /**
     * With attachToRoot false, the parent only supplies layout params, and the caller must add
     * binding.root itself. The ViewGroup cast throws if the controller is not one.
     */
    override fun invoke(): KtDiscoveryCustomMediaControllerBinding =
        KtDiscoveryCustomMediaControllerBinding.inflate(
            LayoutInflater.from(controller.context),
            controller as ViewGroup,
            false
        )
}
