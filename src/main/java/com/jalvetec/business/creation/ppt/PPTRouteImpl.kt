/*
 * Implements the PPT route by delegating to the translate services, the dialogs and
 * PPTTranslateActivity. init must run before startTranslatingService or cancelTranslate, because
 * both read the stored lateinit context, which throws if it was never set. requestOpenPPT builds a
 * view model and wires its UI-state and path LiveData to a loading callback, toasts and an accept
 * dialog, then asks it to open the URI. Accepting the dialog opens PPTTranslateActivity with the
 * chosen path and fromType 1. startPPT refuses to start a translation while the translate service
 * is already running and shows a notice instead.
 */
package com.jalvetec.business.creation.ppt

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.kt.module.router.ppt.PPTRoute
import com.jalvetec.standard.service.DocumentsTranslateService
import com.jalvetec.standard.ui.creation.ppt.OpenPPTFileDialog
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateAcceptDialog
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateActivity
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateService
import com.jalvetec.standard.ui.creation.ppt.PPTViewModel

class PPTRouteImpl : PPTRoute {

    /**
     * Set by init and used for the translating-service calls.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * ppt翻译接口
     */
    override fun startTranslatingService(draftId: String) {
        // Hands the draft id to the translate service together with the context stored by init.
        PPTTranslateService.startTranslatingService(context, draftId)
    }

    override fun cancelTranslate(context: Context) {
        PPTTranslateService.cancelTranslate(this.context)
    }

    override fun openPPTFileDialog(context: Context, onOperateClickListener: (Int) -> Unit) {
        val openPPTFileDialog = OpenPPTFileDialog(context, onOperateClickListener)
        openPPTFileDialog.show()
    }

    override fun requestOpenPPT(lifecycleOwner: LifecycleOwner, context: Context, uri: Uri, showLoading: (Boolean) -> Unit) {
        val viewModel = PPTViewModel()
        val mPPTPathObserver = viewModel.mPPTPathObserver
        val mUiState = viewModel.mUiState
        // Each UI state drives the loading callback, and a non-null error is shown as a toast.
        mUiState.observe(lifecycleOwner) {
            showLoading(it.showLoading)
            val showError = it.showError
            if (showError != null) {
                ToastUtils.show(showError)
            }
        }
        // The inner path observer is attached only after the first path value arrives, and a fresh
        // view model is built per call.
        mPPTPathObserver.observe(lifecycleOwner) {
            // Every further path emission adds another path observer, so later values can show
            // the dialog more than once.
            mPPTPathObserver.observe(lifecycleOwner) { item ->

                PPTTranslateAcceptDialog(context, item) { filePath ->
                    val params = bundleOf(
                            "filePath" to filePath,
                            "fromType" to 1
                    )
                    // The accepted path and fromType 1 reach the activity as extras from a single
                    // bundle.
                    val intent = Intent(context, PPTTranslateActivity::class.java)
                    intent.putExtras(params)
                    // Outside an Activity, starting an activity needs a new task.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }.show()
            }
        }
        // Runs after both observers are attached, so states the request emits reach them.
        viewModel.requestOpenPPT(uri, context)
    }

    override fun startPPT(context: Context, filePath: String) {
        // The running check goes by the service class name, and only one PPT translation may run
        // at once, so the user gets an acknowledge-only dialog and nothing starts.
        if (AppUtils.isServiceRunning(context, PPTTranslateService::class.java.name)) {
            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage(context.resources.getString(R.string.not_support_more_ppt_translate))
            // The positive button only dismisses the dialog.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.resources.getString(com.jalvetec.kt.module.base.R.string.i_know)) { di, _ -> di?.dismiss() }
            dialog.show()
            return
        }
        // Accepting opens the translate activity with the same extras that requestOpenPPT sends.
        PPTTranslateAcceptDialog(context, filePath) {
            val intent = Intent(context, PPTTranslateActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("fromType", 1)
            context.startActivity(intent)
        }.show()
    }

    override fun cancelDocXImgTranslate(context: Context) {
        // Delegates to the document translation service with the caller's context.
        DocumentsTranslateService.cancelTranslate(context)
    }
}
