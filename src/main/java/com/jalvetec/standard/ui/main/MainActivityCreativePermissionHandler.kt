/*
 * Handles a permission request result before entering creative mode. On grant it shows the enter
 * dialog for the given source. On denial it shows an explanation dialog with cancel and retry
 * labels, whose right button opens the system settings page for this app's package. That dialog is
 * shown through the activity's support fragment manager under the tag "deny".
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.goPermissionSetting
import io.reactivex.functions.Consumer

class MainActivityCreativePermissionHandler(
    private val activity: MainActivity,
    private val source: String
) :
    Consumer<Boolean> {
    override fun accept(res: Boolean) {
        if (res) {
            activity.showEnterDialog(source)
        } else {
            getDescDialogInstance(
                getS(R.string.cancel),
                getS(R.string.permission_deny_retry),
                getS(R.string.permission_deny_entry_creative),
                getS(R.string.permission_deny_title),
                false
            ).apply {
                setRightClick {
                    goPermissionSetting(activity, activity.packageName)
                }
                show(activity.supportFragmentManager, "deny")
            }
        }
    }
}
