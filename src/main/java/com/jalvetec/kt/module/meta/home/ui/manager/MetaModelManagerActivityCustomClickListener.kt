/*
 * Ignores the clicked view and opens MetaRouter's custom web page with a fixed string.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import android.view.View
import com.jalvetec.kt.module.router.meta.MetaRouter

internal object MetaModelManagerActivityCustomClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        MetaRouter.startCustomMetaWeb("我的数字人")
    }
}
