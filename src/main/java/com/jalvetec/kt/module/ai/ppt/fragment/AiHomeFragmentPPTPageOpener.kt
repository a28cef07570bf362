/*
 * Suspend callback that opens the precise PPT page, either directly or after the user picks a
 * generate type in a dialog.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.ai.ppt.dialog.GenerateTypeSelectDialog

internal class AiHomeFragmentPPTPageOpener(
    private val fromType: String,
    private val fragment: AiHomeFragment,
    private val fromValue: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Content and file sources let the user pick the generate type first
        if (fromType == "PPTPrecisFromTypeContent" || fromType == "PPTPrecisFromTypeFile") {
            val generateTypeSelectDialog = GenerateTypeSelectDialog()
            // The page opens from the dialog's confirm action, with the chosen type as the third
            // argument in place of fromType.
            generateTypeSelectDialog.selectTypeConfirmAction = { type ->
                fragment.openPPTPrecisePage(fromType, fromValue, type)
            }
            generateTypeSelectDialog.show(fragment.parentFragmentManager, "GenerateTypeSelectDialog1")
        } else {
            // Other sources skip the dialog and reuse fromType as the generate type, so fromType
            // "X" opens with ("X", fromValue, "X").
            fragment.openPPTPrecisePage(fromType, fromValue, fromType)
        }
    }

}
