/*
 * Copies the "file_type" int extra into FileOtherActivity.mFileType. The field's current value is
 * the fallback when the extra is missing.
 */
package com.jalvetec.kt.module.ppt.ui.file

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FileOtherActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FileOtherActivity
        val mFileType = try {
            substitute.mFileType
        } catch (e: NullPointerException) {
            e.printStackTrace()
            0
        }
        // getIntExtra returns mFileType's prior value (default -1) when no extra exists.
        substitute.mFileType = substitute.intent.getIntExtra("file_type", mFileType)
    }
}
