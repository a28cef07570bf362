/*
 * Loads a sprite for a template off the main thread and adds it to the editor with a tip and
 * auto-lock, showing a loading dialog while it works.
 */
package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.creative.utils.providerSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersonElementFragmentRoleAdder(
    private val fragment: PersonElementFragment,
    private val data: TemplateData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showLoadingDialog()
        var element: Sprite? = null
        // A null fileType or any loading exception is caught here, so element stays null, nothing
        // is added and a failure toast is shown.
        withContext(Dispatchers.IO) {
            try {
                element = providerSprite(
                    data.url,
                    data.fileType!!, data.id, fragment.fileType.materialType
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
            }
        }

        if (element != null) {
            fragment.editorProxy.addElement(element!!, showTip = true, autoLock = true, success2Top = false)
        }
        // Runs after both outcomes, so the dialog opened above is always closed.
        fragment.hideLoadingDialog()
    }
}
