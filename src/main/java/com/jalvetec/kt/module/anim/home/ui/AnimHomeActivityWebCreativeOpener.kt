/*
 * Navigates to the web creative page for value, which must not be null.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.router.creative.CreativeRouter

internal object AnimHomeActivityWebCreativeOpener : ((String?) -> Unit) {
    override fun invoke(value: String?) {
        CreativeRouter.buildWebCreativePage(value!!).navigation()
    }
}
