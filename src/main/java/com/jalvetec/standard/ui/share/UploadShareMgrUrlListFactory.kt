/*
 * Returns a new, empty CopyOnWriteArrayList of UploadCloudData on every invocation, so callers
 * never receive a shared list.
 */
package com.jalvetec.standard.ui.share

import com.jalvetec.business.data.UploadCloudData
import java.util.concurrent.CopyOnWriteArrayList

internal object UploadShareMgrUrlListFactory: () -> CopyOnWriteArrayList<UploadCloudData> {
    override fun invoke(): CopyOnWriteArrayList<UploadCloudData> = CopyOnWriteArrayList()
}
