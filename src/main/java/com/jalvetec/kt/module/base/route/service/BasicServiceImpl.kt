/*
 * Implements the router's BasicService by handing each call to shared helpers. UrlHelper supplies
 * the web addresses and the release flag, SimpleNTPUtils the server time, and a description dialog
 * handles denied permissions. init is empty, so callers need no set-up step or call order.
 */
package com.jalvetec.kt.module.base.route.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.SimpleNTPUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.router.basic.BasicService
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.utils.PermissionUtils

class BasicServiceImpl : BasicService {

    override fun init(context: Context?) {
    }

    override fun showPermissionDenyDialog(
        context: FragmentActivity?,
        content: String?,
        onDismiss: () -> Unit
    ) {
        // With no activity there is no fragment manager to show the dialog on, so the method
        // returns quietly and onDismiss is never called.
        context ?: return
        getDescDialogInstance(
            getS(R.string.cancel),
            getS(R.string.permission_deny_retry), content.orEmpty(), getS(R.string.permission_deny_title), false
        ).apply {
            // The right button opens this app's system permission settings, found by package name,
            // so the user can grant what was denied.
            rightClick = {
                PermissionUtils.startPermissionSetting(
                    context,
                    context.packageName
                )
            }
            onDismissListener = onDismiss
            // The dialog is shown on the activity's own fragment manager under the tag deny.
            show(context.supportFragmentManager, "deny")
        }
    }

    /**
     * vip权益说明
     * 权益说明的url地址
     */
    override fun getVipRightsDetailUrl() = UrlHelper.VIP_RIGHTS_DETAIL

    /**
     * 反馈
     */
    override fun getFeedbackWebUrl(): String {
        return UrlHelper.feedbackUrl
    }

    override fun isReleaseServer(): Boolean {
        return UrlHelper.isRelease
    }

    /**
     * The time in milliseconds comes from SimpleNTPUtils rather than straight from the device
     * clock.
     */
    override fun getServerTimeMS(): Long {
        return SimpleNTPUtils.currentTimeMillis()
    }

    override fun getCustomMetaUrl(): String {
        return UrlHelper.CUSTOM_META
    }

}
