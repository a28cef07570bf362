/*
 * Loads a sprite for the given template on the IO dispatcher, shows a top toast, and then adds the
 * sprite to the editor as a selected, recorded step, all behind a loading dialog.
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

class PersonElementFragmentActionSwitcher(
    private val fragment: PersonElementFragment,
    private val data: TemplateData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showLoadingDialog()
        var element: Sprite? = null
        // Any exception is caught here, including the one data.fileType!! throws when fileType is
        // null, so element stays null and a failure toast appears.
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
            ToastUtils.showTop("切换动作")
            fragment.editorProxy.addElement(
                element!!,
                showTip = false,
                select = true,
                recordStep = true,
                isReplace = false,
                success2Top = false,
                autoLock = false
            )
        }
        // This runs on both the success and the failure path, so the dialog is always closed.
        fragment.hideLoadingDialog()
    }
}
