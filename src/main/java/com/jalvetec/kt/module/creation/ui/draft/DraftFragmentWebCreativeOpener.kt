/*
 * Opens the web creative page for the given URL through the creative router.
 */
package com.jalvetec.kt.module.creation.ui.draft

import com.jalvetec.kt.module.router.creative.CreativeRouter

/** H5编辑页路由跳转器。 */
internal object DraftFragmentWebCreativeOpener : (String?) -> Unit {
    override fun invoke(url: String?) {
        CreativeRouter.buildWebCreativePage(url!!).navigation()
    }
}
