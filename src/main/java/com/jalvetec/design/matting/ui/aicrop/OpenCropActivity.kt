/*
 * Records the routed source for analytics, opens the crop screen with guidelines on, and then
 * closes itself.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils

class OpenCropActivity : AppCompatActivity() {
    @JvmField @Autowired
    var mSource: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSource?.let { SensorsTrackUtils.aiMattingSource = it }
        CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.ON)
            .start(this)
        // Because finish runs right after start, this activity closes at once and gets no crop
        // result back.
        finish()
    }
}
