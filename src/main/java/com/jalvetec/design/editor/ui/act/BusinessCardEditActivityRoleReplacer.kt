/*
 * Suspend function object that renders a replacement role on the activity's view model from the
 * given id and file URL. Null id or URL values are passed on as empty strings. Rendering runs only
 * when the business type lookup returns non-null.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import kotlinx.coroutines.CoroutineScope

internal class BusinessCardEditActivityRoleReplacer(
        private val newMaterialDataHelper: NewApiMaterialDataHelper,
        private val activity: BusinessCardEditActivity,
        private val itemId: String?,
        private val itemFileUrl: String?)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        NewApiMaterialDataHelper.apiMaterialTypeToBusinessType(2018)?.let {
            newMaterialDataHelper.createRender(
                    activity.vm,
                    2018,
                    100,
                    itemId.orEmpty(),
                    itemFileUrl.orEmpty(),
                    it,
                    showWaterMark = false
            )
        }
    }
}
