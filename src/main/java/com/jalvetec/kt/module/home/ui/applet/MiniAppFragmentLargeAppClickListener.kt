/*
 * Adapts the adapter's click signature to the fragment's appClick, dropping the binding and the
 * index.
 */
package com.jalvetec.kt.module.home.ui.applet

import com.jalvetec.kt.module.home.databinding.KtHomeItemAppFuncBinding
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem

internal class MiniAppFragmentLargeAppClickListener(private val fragment: MiniAppFragment) : (KtHomeItemAppFuncBinding, Int, MiniAppItem) -> Unit {
    override fun invoke(binding: KtHomeItemAppFuncBinding, index: Int, data: MiniAppItem) {
        fragment.appClick(data)
    }
}
