/*
 * Saves the thumbnails of the selected pages as images inside a suspend block. A single-page
 * template first gets a missing thumbnail from the save data, preferring an existing local file
 * over a URL; afterwards the loading dialog is dismissed on the main thread and a saved message is
 * toasted.
 */
package com.jalvetec.design.editor.ui.dialog

import android.text.TextUtils
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.SaveFileBean
import com.jalvetec.laihuapublic.ext.getStr
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExportFileDialogFragmentPageThumbnailSaver(
    val templateData: TemplateData,
    val saveFileData: SaveFileBean,
    val fragment: ExportFileDialogFragment,
    val isPngType: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (templateData.pages.size == 1) {
            // pages is keyed by the ids listed in struct, so struct[0] names the only page.
            val pageData = templateData.pages[templateData.struct[0]]!!
            if (pageData.thumbnail == null) {
                pageData.thumbnail =
                    if (saveFileData.thumbnailPath.isNullOrEmpty().not() && File(saveFileData.thumbnailPath).exists()) saveFileData.thumbnailPath
                    else if (saveFileData.thumbnailUrl.isNullOrEmpty().not()) saveFileData.thumbnailUrl
                    else null
            }
        }

        templateData.struct.forEachIndexed { index, compId ->
            if (fragment.getSelectedPageList().contains(index)) {
                val pageData = templateData.pages[compId]
                if (pageData != null && TextUtils.isEmpty(pageData.thumbnail).not()) {
                    // A thumbnail naming an existing file is copied locally; any other value is
                    // downloaded using the save data.
                    if (File(pageData.thumbnail).exists()) {
                        fragment.copyLocalImage(pageData.thumbnail, isPngType)
                    } else {
                        fragment.downloadNetImage(saveFileData, pageData.thumbnail!!, isPngType)
                    }
                }
            }
        }
        withContext(Dispatchers.Main){
            fragment.dismissLoadingDialog()
        }
        toastS(getStr(R.string.export_file_saved_msg))
    }
}
