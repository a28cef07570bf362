/*
 * Handles a permission-request result. A grant goes straight to enterTemplate. A denial shows a
 * description dialog whose right button opens the app's permission settings.
 */
package com.jalvetec.standard.ui.play.card

import android.app.Activity
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.goPermissionSetting
import io.reactivex.functions.Consumer

internal class TemplateCardViewStoragePermissionResult(val cardView: TemplateCardView) : Consumer<Boolean> {
    override fun accept(res: Boolean) {
        if (res) {
            cardView.enterTemplate()
        } else {
            getDescDialogInstance(getS(R.string.cancel),
                    getS(R.string.permission_deny_retry),
                    getS(R.string.permission_deny_entry_creative),
                    getS(R.string.permission_deny_title), false).apply {
                // The Activity cast in this click handler runs only when the right button is
                // pressed. The BaseActivity cast below runs as soon as the dialog is shown, so a
                // context of another type fails at that point.
                rightClick = {
                    goPermissionSetting(cardView.context as Activity, cardView.context.packageName, 0)
                }
                show((cardView.context as BaseActivity<*>).supportFragmentManager, "deny")
            }
        }
    }
}
