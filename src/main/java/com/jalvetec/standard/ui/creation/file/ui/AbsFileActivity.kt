/*
 * Builds the list adapter that draws file and directory rows and starts the translation flow from
 * a row's translate button. A tap on that button checks login, requests storage read permission
 * through RxPermissions, and then either explains that a translation is already running or shows
 * an accept dialog that opens the translation screen. Subclasses supply the row-click handler, the
 * presenter that receives the permission subscription, and the RxPermissions instance. Calls run
 * in order: requestTranslatePermission, then translatePPT only once permission is granted.
 */
package com.jalvetec.standard.ui.creation.file.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.jalvetec.business.file.FilePresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.getHowManyDaysAgo
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.FileItem
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateAcceptDialog
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateActivity
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateService
import com.jalvetec.standard.utils.goPermissionSetting

abstract class AbsFileActivity<P : IBasePresenter> : BaseActivity<P>() {

    /**
     * Receives the bound position of a tapped row; negative positions are dropped before this is
     * called.
     */
    abstract fun onItemClick(position: Int)
    abstract val presenter : FilePresenter
    abstract val rxPermissions: RxPermissions


    /**
     * Both branches below set the same views (icon, divider, translate button, source, time,
     * size), so whichever branch ran last fully decides how a row looks.
     */
    protected fun getFileItemAdapter(): AcrobatAdapter<FileItem> {
        return AcrobatAdapter {
            itemDSL {
                resId(R.layout.item_file_list)
                showItem { t, pos, view ->
                    view.findViewById<TextView>(R.id.tvName).text = t.file.name
                    // Directory rows keep only the name, folder icon and divider line; the
                    // translate button and all file details are hidden.
                    if (t.isDirectory) {
                        view.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_ppt_dir)
                        view.findViewById<View>(R.id.deadLine).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tvTranslate).visibility = View.GONE
                        view.findViewById<View>(R.id.vUseless).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tvFrom).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tvTime).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tvSize).visibility = View.GONE
                    } else {
                        view.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_ppt)
                        view.findViewById<View>(R.id.vUseless).visibility = View.VISIBLE
                        // The source label appears only when t.from has text.
                        view.findViewById<TextView>(R.id.tvFrom).setVisible(t.from.isNotEmpty())
                        view.findViewById<TextView>(R.id.tvTime).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tvSize).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tvFrom).text = t.from
                        view.findViewById<TextView>(R.id.tvTime).text =
                            getHowManyDaysAgo(t.file.lastModified())
                        // Selection swaps the divider for the translate button: with isSelected
                        // true the divider is hidden and the button shown, and with false the
                        // reverse.
                        view.findViewById<View>(R.id.deadLine).visibility = if (t.isSelected) View.GONE else View.VISIBLE
                        view.findViewById<TextView>(R.id.tvTranslate).visibility = if (t.isSelected) View.VISIBLE else View.GONE
                    }
                    view.click {
                        // A position below zero points at no item, so the tap is ignored.
                        if (pos < 0) return@click
                        onItemClick(pos)
                    }
                    // Logged-in users go on to the permission request for this row's file path;
                    // others are sent to LoginActivity with TAG passed under "pageId", and the tap
                    // does nothing more.
                    view.findViewById<TextView>(R.id.tvTranslate).click {
                        if (AccountUtils.hasLogined()) {
                            requestTranslatePermission(this@AbsFileActivity, t.file.path)
                        } else {
                            startActivity(Intent(this@AbsFileActivity, LoginActivity::class.java).apply {
                                putExtras(bundleOf("pageId" to TAG))
                            })
                        }
                    }
                }
            }
        }
    }

    // Currently does nothing.
    private fun goLogin(){
    }
    /**
     * On a grant this goes straight to translatePPT. On a denial it shows a dialog whose right
     * button opens this package's permission settings; the translation is not resumed when the
     * user returns.
     */
    internal fun requestTranslatePermission(context: Context, filePath : String) {
        goLogin()
        val disposable = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    translatePPT(context, filePath)
                    return@subscribe
                }
                getDescDialogInstance(getS(R.string.cancel), getS(R.string.permission_deny_retry),
                        getS(R.string.permission_deny_upload_ppt),
                        getS(R.string.permission_deny_title), false)
                    .apply {
                        setRightClick {
                            goPermissionSetting(this@AbsFileActivity, packageName)
                        }
                    }
                    .show(supportFragmentManager, "deny")
            }
        // Hands the subscription to the presenter rather than keeping a reference to it here.
        presenter.addDisposable(disposable)
    }

    /**
     * Only one translation may run at a time; the check finds the service by its class name.
     */
    internal fun translatePPT(context: Context, filePath : String) {
        val serviceRuning =
            AppUtils.isServiceRunning(context, PPTTranslateService::class.java.name)
        if (serviceRuning) {
            // The notice has a single button that just dismisses it; nothing is queued.
            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage(getString(R.string.not_support_more_ppt_translate))
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getString(R.string.i_know)
            ) { dialog, which -> dialog?.dismiss() }
            dialog.show()
        } else {
            // The callback runs when the user accepts in the dialog, and opens the translation
            // screen with the path and a fromType of 1.
            val acceptDialog =
                PPTTranslateAcceptDialog(context, filePath) {
                    startActivity(Intent(this@AbsFileActivity, PPTTranslateActivity::class.java).apply {
                        putExtras(bundleOf("filePath" to filePath, "fromType" to 1))
                    })
                }
            acceptDialog.show()
        }
    }
}
