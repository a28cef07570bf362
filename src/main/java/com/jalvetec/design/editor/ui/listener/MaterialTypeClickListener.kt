/*
 * Maps the label of a tapped material-type item to the matching add-material dialog by posting a
 * CanvasDialogOperation to the activity view model's operateDialogEvent. Labels are compared with
 * the activity's localized strings, so item text must match those resources exactly. The role and
 * mine entries require a logged-in account and otherwise open the login flow instead of a dialog.
 */
package com.jalvetec.design.editor.ui.listener

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.laihuapublic.R

class MaterialTypeClickListener(val activity: DesignCanvasActivity) : OnRecyclerViewClick {

    /**
     * The branch conditions are not constants, so each getString call is resolved in order on
     * every click until one matches. A label that matches none of them posts no event.
     */
    override fun onItemclick(Item: String) {
        when (Item) {
            activity.getString(R.string.material_type_illustration) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_ILLUSTRATION)
            activity.getString(R.string.material_type_text) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_TEXT)
            activity.getString(R.string.material_type_icon) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_ICON)
            activity.getString(R.string.material_type_shape) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_SHAPE)
            activity.getString(R.string.material_type_line) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_LINE)
            activity.getString(R.string.material_type_photo) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_PHOTO)
            activity.getString(R.string.material_type_photo_frame) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_PHOTO_FRAME)
            activity.getString(R.string.material_type_chart) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_CHART)
            // When the user is not logged in, navigationLogin opens the login flow and no dialog
            // event is set.
            activity.getString(R.string.material_type_role) -> {
                if (AccountMgrV2.hasLogin()) {
                    activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_ROLE)
                } else {
                    AccountMgrV2.navigationLogin(activity)
                }
            }
            activity.getString(R.string.material_type_background) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_BACKGROUND)
            // Uses the same login gate as role, guarding the dialog for the user's own material.
            activity.getString(R.string.material_type_mine) -> {
                if (AccountMgrV2.hasLogin()) {
                    activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_MY_MATERIAL)
                } else {
                    AccountMgrV2.navigationLogin(activity)
                }
            }
            // The gif label opens DIALOG_ADD_DYNAMIC and the module label opens
            // DIALOG_ADD_TEMPLATE, so these enum names differ from their labels.
            activity.getString(R.string.material_type_gif) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_DYNAMIC)
            activity.getString(R.string.material_type_module) -> activity.vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_ADD_TEMPLATE)
        }
    }
}
