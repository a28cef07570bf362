/*
 * Extension helpers on DraftEntity read the draft's template JSON file into an AI talk work and
 * decode its thumbnail file into a Bitmap.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.graphics.Bitmap
import com.jalvetec.framework.utils.file.getBitmapFromFile
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkDraftHelper
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkWork
import com.jalvetec.kt.module.database.entity.DraftEntity

//从模板json文件读取AI对话作品
fun DraftEntity.readAiTalkWork(): AiTalkWork? {
    val result = getStringFromFile(templateJsonPath)
    val work = if (result != null) {
        // The raw JSON is stored in data as a side effect, but only when the file read succeeds.
        data = result
        AiTalkDraftHelper.parseJsonToAiWorkModel(result).apply {
            // The parsed work is returned even when templateWork is null, and prepareTemplate is
            // then skipped.
            this.templateWork?.prepareTemplate()
        }
    } else {
        null
    }
    return work
}

//获取封面图的bitmap
fun DraftEntity.readCoverBitmap(): Bitmap? = thumbnailUrl?.let { getBitmapFromFile(it) }
