/*
 * Copies the "data" string extra from the target activity's intent into previewUrl, keeping the
 * current value when the intent has no extras or lacks that key.
 */
package com.jalvetec.kt.module.unclassed.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills [FullImagePreviewActivity.previewUrl] from the "data" extra.
 */
class `FullImagePreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any)  {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a FullImagePreviewActivity makes this cast throw
        // ClassCastException.
        val activity: FullImagePreviewActivity = target as FullImagePreviewActivity
        if (activity.intent.extras == null){
                activity.previewUrl = activity.previewUrl
        }else{
                // getString returns its second argument when "data" is absent, so the existing
                // value survives.
                activity.previewUrl = activity.intent.extras!!.getString("data", activity.previewUrl)
        }
    }
}
