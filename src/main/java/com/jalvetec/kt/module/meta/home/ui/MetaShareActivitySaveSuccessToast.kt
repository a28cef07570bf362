/*
 * On a finished gallery save, shows a fixed success toast. The save result, which may be null, is
 * not inspected.
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.utils.MediaSaver

internal object MetaShareActivitySaveSuccessToast : Function1<MediaSaver.SaveResult?, Unit> {
    override fun invoke(it: MediaSaver.SaveResult?) {
        toastS(com.jalvetec.kt.module.base.R.string.save_to_gallery_success)
    }
}
