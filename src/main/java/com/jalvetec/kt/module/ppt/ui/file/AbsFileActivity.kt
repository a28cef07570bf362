/*
 * Serves as the base for file-list screens that show FileItem rows and start a translate flow for
 * a chosen file. getFileItemAdapter builds an adapter whose row renderer lays out directories and
 * files differently. Row taps go to the subclass's onItemClick, and translate taps pass a login
 * check before reaching requestTranslatePermission. That method requests storage read access, then
 * either routes the file path to the PPT provider or shows a denial dialog. Its subscription is
 * handed to the subclass's presenter, and it relies on mRxPermission already being set, which
 * reading rxPermission does.
 */
package com.jalvetec.kt.module.ppt.ui.file

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.getHowManyDaysAgo
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.ppt.databinding.KtPptItemFileListBinding
import com.jalvetec.kt.module.ppt.ui.file.mvp.FilePresenter
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.ppt.PPTRoute
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.utils.PermissionUtils

abstract class AbsFileActivity<P : IBasePresenter, VB : ViewBinding> : BaseBindActivity<P, VB>() {

    // Lazily creates the permission helper held by the base activity
    val rxPermission: RxPermissions?
        get() {
            if (mRxPermission == null) mRxPermission = RxPermissions(this)
            return mRxPermission
        }

    /**
     * Subclasses supply the presenter, used here only to hold the permission subscription's
     * disposable.
     */
    abstract fun getPresenter(): FilePresenter

    protected fun getFileItemAdapter() =
        AcrobatBindAdapter<FileItem>({
            val dsl = AcrobatBindDSL<FileItem, KtPptItemFileListBinding>().apply {
                showItem { t, position, view ->
                    view.tvName.text = t.file?.name
                    // Rows are rebound to different items, so each branch sets the visibility of
                    // every view it depends on. A directory shows only its icon, name and
                    // deadLine.
                    if (t.isDirectory) {
                        view.iv.setImageResource(com.jalvetec.kt.module.ppt.R.drawable.ic_ppt_dir)
                        view.deadLine.visibility = View.VISIBLE
                        view.tvTranslate.visibility = View.GONE
                        view.vUseless.visibility = View.GONE
                        view.tvFrom.visibility = View.GONE
                        view.tvTime.visibility = View.GONE
                        view.tvSize.visibility = View.GONE
                    } else {
                        view.iv.setImageResource(com.jalvetec.kt.module.ppt.R.drawable.ic_ppt)
                        view.vUseless.visibility = View.VISIBLE
                        // The source label is hidden when the item's from string is empty.
                        view.tvFrom.setVisible(t.from.isNotEmpty())
                        view.tvTime.visibility = View.VISIBLE
                        view.tvSize.visibility = View.VISIBLE
                        view.tvFrom.text = t.from
                        // A missing file passes 0L as the modified time.
                        view.tvTime.text = getHowManyDaysAgo(t.file?.lastModified() ?: 0L)
                        // Selection swaps the divider for the translate button: isSelected true
                        // gives deadLine GONE and tvTranslate VISIBLE, and false gives the
                        // reverse.
                        view.deadLine.visibility = if (t.isSelected) View.GONE else View.VISIBLE
                        view.tvTranslate.visibility =
                            if (t.isSelected) View.VISIBLE else View.GONE
                    }
                    view.root.click {
                        // A negative position is ignored rather than passed to onItemClick.
                        if (position < 0) return@click
                        onItemClick(position)
                    }
                    view.tvTranslate.click {
                        if (AccountUtils.hasLogined()) {
                            // A null file yields an empty path string.
                            requestTranslatePermission(this@AbsFileActivity, t.file?.path ?: "")
                        } else {
                            // When logged out, only the login page opens, with TAG as its page
                            // name, and no permission request is made for this tap.
                            AccountRouter.buildLoginPage(pageName = TAG).navigation()
                        }
                    }
                }
            }
            // Registers the single row type together with its binding class so the adapter can
            // inflate KtPptItemFileListBinding.
            items.add(dsl.build().apply { bindingClass = KtPptItemFileListBinding::class.java })
        })

    abstract fun onItemClick(position: Int)

    @SuppressLint("CheckResult")
    internal fun requestTranslatePermission(context: Context, filePath: String) {
        // If mRxPermission is null, the call does nothing.
        mRxPermission?.let { permission ->
            val disposable = permission.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe({ got ->
                    if (got) {
                        (ARouterManager.navigation("/kt_ppt/provide") as PPTRoute).startPPT(context, filePath)
                    } else {
                        // On denial, a dialog is built from string resources: cancel, retry, the
                        // PPT upload explanation and a title.
                        val descDialog = getDescDialogInstance(
                            getS(com.jalvetec.kt.module.base.R.string.cancel),
                            getS(com.jalvetec.kt.module.base.R.string.permission_deny_retry),
                            getS(com.jalvetec.kt.module.ppt.R.string.permission_deny_upload_ppt),
                            getS(com.jalvetec.kt.module.base.R.string.permission_deny_title),
                            false
                        )
                        // The right button sends the user to this app's permission settings
                        // screen.
                        descDialog.rightClick = {
                            PermissionUtils.startPermissionSetting(this@AbsFileActivity, packageName)
                        }
                        descDialog.show(supportFragmentManager, "deny")
                    }
                }, {
                    // An error from the permission stream is shown as a toast of its localized
                    // message.
                    ToastUtils.show(it.localizedMessage)
                })
            // Registering the disposable lets the presenter dispose the pending request along with
            // its other subscriptions.
            getPresenter().addDisposable(disposable!!)
        }
    }

}
