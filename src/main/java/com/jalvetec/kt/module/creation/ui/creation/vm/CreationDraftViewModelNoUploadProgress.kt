/*
 * Upload progress callback that ignores both Int arguments.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

internal object CreationDraftViewModelNoUploadProgress : (Int, Int) -> Unit by { _, _ -> }
