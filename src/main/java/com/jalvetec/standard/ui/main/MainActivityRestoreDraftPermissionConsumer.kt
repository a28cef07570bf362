/*
 * Reacts to a permission result before a draft is restored. When it is granted, the draft's
 * template JSON is read and parsed on the io scheduler. The model is then handed on the main
 * thread to MainActivityRestoredTemplateConsumer, which starts the creative activity. Any error in
 * that chain shows the restore-failure toast and prints the stack trace. When it is denied, a
 * description dialog is shown on the activity's fragment manager with the tag "deny", and its
 * right button is wired to MainActivityOpenPermissionSettings.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.parseJsonTemplateModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class MainActivityRestoreDraftPermissionConsumer(private val activity: MainActivity, private val entity: DraftEntity) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        if (b) {
            val filePath = entity.templateJsonPath
            JalvetecLogger.d("filePath = $filePath")
            Observable.just(filePath)
                .flatMap {
                    // Reading and parsing happen inside flatMap, so they run on the io scheduler
                    // set below rather than on the caller's thread.
                    val str = FileTools.getStringFromFile(it)
                    val model = str.parseJsonTemplateModel()
                    // prepareTemplate runs only when parsing returned a model.
                    model?.prepareTemplate()
                    Observable.just(model)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainActivityRestoredTemplateConsumer(this), { e ->
                    ToastUtils.show(R.string.draft_crash_restore_failure)
                    e.printStackTrace()
                })
        } else {
            // Permission was denied: offer a retry dialog
            val descDialogInstance = getDescDialogInstance(getS(R.string.cancel),
                    getS(R.string.permission_deny_retry),
                    getS(R.string.permission_deny_entry_creative),
                    getS(R.string.permission_deny_title),
                    false)
            descDialogInstance.setRightClick(MainActivityOpenPermissionSettings(this))
            descDialogInstance.show(activity.supportFragmentManager, "deny")
        }
    }
}
