/*
 * Copies the "poster_share_data" intent extra into a PosterShareBoard's shareData, and only when
 * the extra is a PosterShareData.
 */
package com.jalvetec.kt.module.unclassed.ui.share.poster

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.local.unclassed.PosterShareData

class `PosterShareBoard$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if obj is not a PosterShareBoard.
        var targert = obj as PosterShareBoard
        val it = targert.intent.getSerializableExtra("poster_share_data")
        // A missing or differently typed extra leaves shareData unchanged.
        if (null != it && it is PosterShareData) {
            targert.shareData = it
        }
    }

}
