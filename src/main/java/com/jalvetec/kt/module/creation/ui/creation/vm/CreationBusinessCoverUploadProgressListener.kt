/*
 * Upload progress listener that ignores both its Int and Long arguments.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

internal object CreationBusinessCoverUploadProgressListener: (Int, Long) -> Unit by { _, _ -> }
