/*
 * Reacts to a permission result before a draft is opened. When it is granted, it repeats the
 * fragment's itemClick with the same entity, position and deform flag. When it is denied, it shows
 * a non-cancel-only description dialog whose right button opens this app's permission settings.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.goPermissionSetting
import io.reactivex.functions.Consumer

class MineDraftFragmentPermissionResultHandler(
    val fragment: MineDraftFragment,
    val entity: DraftEntity,
    val pos: Int,
    val isRemoveDeform: Boolean
): Consumer<Boolean> {
    override fun accept(b: Boolean) {
        if (b)
            fragment.itemClick(entity, pos, isRemoveDeform)
        else {
            val dialog = getDescDialogInstance(
                getS(R.string.cancel),
                getS(R.string.permission_deny_retry),
                getS(R.string.permission_deny_entry_creative),
                getS(R.string.permission_deny_title),
                false
            )
            dialog.setRightClick {
                // If the fragment has no activity, the click does nothing.
                fragment.activity?.let { ac ->
                    goPermissionSetting(ac, ac.packageName)
                }
            }
            // Shown through the child fragment manager under the tag "deny".
            dialog.show(fragment.childFragmentManager, "deny")
        }
    }
}
