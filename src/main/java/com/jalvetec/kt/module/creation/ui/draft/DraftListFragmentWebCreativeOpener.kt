/*
 * Navigates to the web creative page for the given string, which must not be null.
 */
package com.jalvetec.kt.module.creation.ui.draft

import com.jalvetec.kt.module.router.creative.CreativeRouter

internal object DraftListFragmentWebCreativeOpener : @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")Function1<String?, Unit> {
    override fun invoke(it: String?) {
        // The !! assertion throws on a null argument before any navigation happens.
        CreativeRouter.buildWebCreativePage(it!!)
            .navigation()
    }

}
