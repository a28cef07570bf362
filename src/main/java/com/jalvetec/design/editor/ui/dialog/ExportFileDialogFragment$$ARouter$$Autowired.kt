/*
 * Reads the fragment's Bundle arguments into its fields when ARouter injection runs: a boolean
 * under one key and a SaveFileBean under another, after first fetching ARouter's
 * SerializationService.
 */
package com.jalvetec.design.editor.ui.dialog

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.laihuapublic.entity.SaveFileBean

class `ExportFileDialogFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ExportFileDialogFragment
        // The current mIsFromCanvas value is the default, so a missing key leaves the field
        // unchanged.
        substitute.mIsFromCanvas = substitute.arguments!!.getBoolean(
            "extra_export_from_canvas",
            substitute.mIsFromCanvas
        )
        substitute.mSaveFileData = substitute.arguments!!.getSerializable("extra_export_save_data") as SaveFileBean?
    }
}
