/*
 * Factory that returns a new ImageCropSvgDownloadHelper on every call, so callers never share a
 * helper instance.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import com.jalvetec.kt.module.creative.editor.utils.ImageCropSvgDownloadHelper

internal object EditImageCropLayoutSvgDownloaderFactory : () -> ImageCropSvgDownloadHelper {
    override fun invoke(): ImageCropSvgDownloadHelper {
        return ImageCropSvgDownloadHelper()
    }

}
