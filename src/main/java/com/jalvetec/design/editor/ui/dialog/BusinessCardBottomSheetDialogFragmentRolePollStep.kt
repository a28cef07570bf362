/*
 * Performs one step of role-data polling. It either cancels the given scope and shows the failure
 * state, or requests the role data again.
 */
package com.jalvetec.design.editor.ui.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class BusinessCardBottomSheetDialogFragmentRolePollStep(
    private val fragment: BusinessCardBottomSheetDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stop polling once the total time is used up, otherwise request again
        if (fragment.mCurPollTime >= fragment.POLL_TOTAL_TIME) {
            scope.cancel()
            fragment.updateFailState()
        } else {
            fragment.requestRoleData(true)
            // The counter grows after the request. With a total of 15000, calls at 0, 5000 and
            // 10000 send requests, and the fourth call cancels.
            fragment.mCurPollTime += 5000
        }
    }
}
