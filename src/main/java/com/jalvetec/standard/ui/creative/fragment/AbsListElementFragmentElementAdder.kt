/*
 * Loads a sprite for one template on the IO dispatcher, adds it to the fragment's editor, then
 * hides the loading dialog.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.creative.utils.providerSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AbsListElementFragmentElementAdder(
    private val fragment: AbsListElementFragment,
    private val data: TemplateData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If loading throws, this stays null and the add step below is skipped.
        var sprite: Sprite? = null
        withContext(Dispatchers.IO) {
            try {
                // A null fileType makes the !! throw inside this try, and the catch turns that
                // into the toast.
                sprite = providerSprite(data.url, data.fileType!!, data.id, fragment.fileType.materialType)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
            }
        }
        sprite?.let {
            fragment.editorProxy.addElement(it, 0, true, false, false, false, false, true)
        }
        // This runs after a success and after a caught failure, so the dialog closes either way.
        fragment.hideLoadingDialog()
    }
}
