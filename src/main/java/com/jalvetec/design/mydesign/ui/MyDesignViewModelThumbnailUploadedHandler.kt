/*
 * Handles a thumbnail upload result: a non-null bean's filename becomes the draft's thumbnail URL
 * and a sync starts, its job kept in mJobs under the draft id plus FILE_KEY_SUFFIX.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.model.SyncTemplateBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils

import java.io.File
import java.util.concurrent.atomic.AtomicReference

class MyDesignViewModelThumbnailUploadedHandler(
    private val file: AtomicReference<File?>,
    private val template: UserDraftBean,
    private val model: MyDesignViewModel,
    private val isShowDialog: Boolean,
    private val success: () -> Unit,
    private val fail: ((BaseResultData<SyncTemplateBean>) -> Unit)?
) : Function1<UploadFileBean?, Unit> {
    override fun invoke(bean: UploadFileBean?) {
        bean?.run {
            // Use the uploaded file as thumbnail, then sync the draft
            template.thumbnailUrl = filename
            // The URL is assigned first so the sync uses the uploaded thumbnail.
            val job = model.syncTemplate(template, isShowDialog, success, fail)
            model.mJobs[template.id + model.FILE_KEY_SUFFIX] = job
        }
        // Tracking runs even when the bean is null; file must be set or this throws.
        SensorsTrackUtils.laiivaUploadFile(file.get()!!.path)
    }
}
