/*
 * A singleton click handler that ignores the clicked view and opens the template center.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import android.view.View
import com.jalvetec.kt.module.router.template.TemplateRouter

object MineTabJalvetecKtFragmentCreativeClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        TemplateRouter.startTemplateCenterActivity()
    }
}
