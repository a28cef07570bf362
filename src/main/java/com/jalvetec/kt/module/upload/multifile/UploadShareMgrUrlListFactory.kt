/*
 * Supplies a new, empty CopyOnWriteArrayList of UploadCloudData on every call, packaged as a
 * reusable function object.
 */
package com.jalvetec.kt.module.upload.multifile

import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import java.util.concurrent.CopyOnWriteArrayList

internal object UploadShareMgrUrlListFactory : () -> CopyOnWriteArrayList<UploadCloudData> {
    override fun invoke(): CopyOnWriteArrayList<UploadCloudData> = CopyOnWriteArrayList()
}
