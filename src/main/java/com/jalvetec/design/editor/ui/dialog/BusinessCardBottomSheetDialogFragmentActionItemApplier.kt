/*
 * Applies a chosen material item to the business card being edited. First it builds a render on
 * the shared canvas model from the item's id and the current file URL. Then, on the main thread,
 * it tells the host editing activity about the new role or action. The fragment's card type
 * decides which of the two is updated.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.act.BusinessCardEditActivity
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BusinessCardBottomSheetDialogFragmentActionItemApplier(
    private val fragment: BusinessCardBottomSheetDialogFragment,
    private val itemData: MaterialComponentBean,
    private val fileUrl: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The render is built on the caller's dispatcher. Only the activity updates move to Main. The
     * file URL is read once, at this point, and an unset URL becomes an empty string.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val type = NewApiMaterialDataHelper.apiMaterialTypeToBusinessType(2018)
        // If the type mapping returns null, no render is created, but the activity update below
        // still runs.
        type?.let {
            fragment.newMaterialData.createRender(fragment.canvasVm,
                2018,
                100,
                itemData.id, fileUrl.get().orEmpty(), it, false, false)
        }

        // requireActivity throws if the fragment is no longer attached. A card type other than 2
        // or 3, or a host that is not BusinessCardEditActivity, makes this block do nothing.
        withContext(Dispatchers.Main) {
            // 3 updates the card's role, 2 updates the card's action
            if (fragment.businessCardType == 3) {
                if (fragment.requireActivity() is BusinessCardEditActivity) {
                    (fragment.requireActivity() as BusinessCardEditActivity).updateRoleId(
                        itemData.id,
                        itemData.headImageUrl
                    )
                }
            } else if (fragment.businessCardType == 2) {
                if (fragment.requireActivity() is BusinessCardEditActivity) {
                    (fragment.requireActivity() as BusinessCardEditActivity).updateActionId(itemData.id)
                    (fragment.requireActivity() as BusinessCardEditActivity).updateActionType(itemData.type)
                }
            }
        }
    }
}
