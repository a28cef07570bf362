/*
 * Fills ComVideoPlayActivity's fields from its launch Intent: mData from the serializable extra,
 * and mViewFromInt and mSource from their keys. A missing Int or String extra falls back to the
 * field's current value.
 */
package com.jalvetec.kt.module.unclassed.ui.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

// ARouter locates this injector by its class name
class `ComVideoPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as ComVideoPlayActivity
        var substitute = t.intent.getSerializableExtra("com_video_data")
        // A missing or null extra leaves mData unchanged.
        if (null != substitute && substitute is Serializable) {
            t.mData = substitute
        }
        var defaultMViewFromInt = 0

        try {
            defaultMViewFromInt = t.mViewFromInt
        } catch (e: NullPointerException) {
            e.printStackTrace()
            defaultMViewFromInt = 0
        }

        t.mViewFromInt = t.intent.getIntExtra("com_video_view_from", defaultMViewFromInt)

        // getExtras() is checked first, so a launch with no extras bundle keeps the current
        // mSource.
        t.mSource= if (t.intent.getExtras() == null) t.mSource else  t.intent.getExtras()!!.getString("com_video_source", t.mSource)
    }
}
