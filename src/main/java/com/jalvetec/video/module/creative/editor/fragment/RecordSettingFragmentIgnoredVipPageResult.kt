package com.jalvetec.video.module.creative.editor.fragment

import android.content.Intent

// The result of opening the VIP page is ignored.
internal object RecordSettingFragmentIgnoredVipPageResult : (Boolean, Intent?) -> Unit {
    /**
     * The VIP page result and intent are ignored.
     */
    override fun invoke(result: Boolean, intent: Intent?) {

    }
}
