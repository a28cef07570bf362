/*
 * Bottom dialog that lets the user choose how a document, given as a URI string and MIME type in
 * the arguments, is used: opened in PPTTranslateActivity, or handed to DocumentsTranslateService
 * as a recording job. A tap passes the URI and a mode code to the view model's requestOpenPPT. Its
 * mDocPathXTypeObserver later sends back a (path, mode) pair, which goes through a Wi-Fi check.
 * startTranslate then acts on the mode and dismisses the dialog. Meanwhile mUiState drives the
 * loading dialog and toasts.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.kt.module.ppt.databinding.KtPptFragmentDialogXTypeSelectBinding
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.standard.service.DocumentsTranslateService
import com.jalvetec.standard.vm.Injection
import java.io.File
import androidx.lifecycle.ViewModelProvider

class DocXTypeSelectDialogFragment : BaseBindVMDialogFragment<PPTViewModel, KtPptFragmentDialogXTypeSelectBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Mode codes go to requestOpenPPT and come back with the path; startTranslate branches on
         * them, and any other value returns without dismissing.
         */
        private const val X_TYPE_ANIM = 0
        private const val X_TYPE_VIDEO = 1
    }

    /**
     * A missing "data" argument falls back to an empty string, which both click handlers still
     * parse.
     */
    private val uriString by lazy { arguments?.getString("data") ?: "" }
    /**
     * A missing type defaults to the PowerPoint MIME type, so only an explicit "application/pdf"
     * selects the PDF layout and height.
     */
    private val type by lazy { arguments?.getString("type") ?: "application/vnd.ms-powerpoint" }

    override fun initVM(): PPTViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(PPTViewModel::class.java)
    }

    override fun initView() {
        // For PDF the gpXAnim group is hidden, leaving only the video option; getWindowHeight
        // shrinks the window to match.
        when (type) {
            "application/pdf" -> {
                layout.apply {
                    gpXAnim.setVisible(false)
                    tvXVideo.text = "PDF讲解录制"
                }
            }
            else -> {
                layout.apply {
                    tvXVideo.text = "PPT讲解录制"
                }
            }
        }
        layout.apply {
            tvXAnim.setOnClickListener(this@DocXTypeSelectDialogFragment)
            tvXVideo.setOnClickListener(this@DocXTypeSelectDialogFragment)
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        // Each state update either shows or hides the loading dialog, then toasts msg and
        // showError whenever they are non-null.
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
            it.msg?.let { msg ->
                toastS(msg)
            }
            it.showError?.let { error ->
                toastS(error)
            }
        })
        // Each emitted pair (path, mode) starts the Wi-Fi check, so the user's tap leads here only
        // after requestOpenPPT has produced a path.
        mViewModel.mDocPathXTypeObserver.observe(this, Observer {
            showWifiDialog(it.first, it.second)
        })
    }

    private fun showWifiDialog(path: String, type: Int) {
        // Off Wi-Fi the user must confirm first; cancel does nothing and leaves this dialog open.
        if (!NetworkUtils.isWifiConnected()) {
            AlertDialog.Builder(requireContext())
                .setTitle(getS(BaseR.string.tips))
                .setMessage(getS(R.string.suggest_start_translate_in_wifi))
                .setPositiveButton(getS(BaseR.string.confirm)) { _, _ -> startTranslate(path, type) }
                .setNegativeButton(getS(BaseR.string.cancel), null)
                .show()
        } else {
            startTranslate(path, type)
        }
    }

    private fun startTranslate(path: String, type: Int) {
        when (type) {
            X_TYPE_ANIM -> {
                val context = requireContext()
                val intent = Intent(context, PPTTranslateActivity::class.java)
                intent.putExtras(bundleOf("filePath" to path, "fromType" to 1))
                // A non-activity context needs a new task to start an activity
                if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            X_TYPE_VIDEO -> {
                // Sends the value 20883 on the default bus before starting the service.
                RxBus.getDefault().send(20883)
                val file = File(path)
                val name = file.name
                // Label is "PPT" when the file name ends in "ppt" or the path ends in "pptx",
                // ignoring case, else "PDF"; e.g. "/a/deck.PPTX" gives "导入本地PPT", "/a/doc.pdf"
                // gives "导入本地PDF".
                val from = "导入本地" + ((name.endsWith("ppt", true) || path.endsWith(
                    "pptx",
                    true
                )).let { if (it) "PPT" else "PDF" })
                // Passes single-element lists holding the path and file name, plus fixed origin
                // strings.
                DocumentsTranslateService.startPPTXService(
                    requireContext(),
                    arrayListOf(path), arrayListOf(file.name), false,
                    "MainActivity", "首页导入", from
                )
            }
            else -> {
                return
            }
        }
        // Reached only for the two known modes, so the dialog closes after the activity or service
        // is started.
        dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvXAnim -> {
                // Both options parse the same argument URI; only the mode code sent to the view
                // model differs.
                val uri = Uri.parse(uriString)
                mViewModel.requestOpenPPT(uri, requireContext(), X_TYPE_ANIM)
            }
            R.id.tvXVideo -> {
                val uri = Uri.parse(uriString)
                mViewModel.requestOpenPPT(uri, requireContext(), X_TYPE_VIDEO)
            }
        }
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return when (type) {
            "application/pdf" -> {
                // 121dp for PDF, where one option is visible, versus 242dp when both are shown.
                getDpInt(121f)
            }
            else -> {
                getDpInt(242f)
            }
        }
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimationStyle(): Int {
        return BaseR.style.Animation_Bottom_dialog
    }

    override fun getBackgroundDrawableResource(): Int {
        return BaseR.drawable.bg_white_top_14
    }
}
