/*
 * Copies the original and matting image paths from the launching intent's extras into a
 * MattingEditActivity, which must be the target passed in. Each field keeps its current value when
 * the key is absent or the intent has no extras.
 */
package com.jalvetec.design.matting.ui.matting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MattingEditActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MattingEditActivity
        // Both the getString default and the elvis fall back to the current field, so a missing
        // key and a null bundle both leave it unchanged.
        substitute.mImgOriginalUrl = substitute.intent.extras
            ?.getString("extra_img_path", substitute.mImgOriginalUrl)
            ?: substitute.mImgOriginalUrl
        substitute.mImgMattingUrl = substitute.intent.extras
            ?.getString("extra_img_matting_path", substitute.mImgMattingUrl)
            ?: substitute.mImgMattingUrl
    }
}
