package com.jalvetec.design.ai.tp.ui.act

import android.Manifest
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.ai.tp.R
import com.jalvetec.design.ai.tp.databinding.DActivityTalkingPhotoMainBinding
import com.jalvetec.design.ai.tp.inf.GENERATOR_TYPE
import com.jalvetec.design.ai.tp.inf.ITPEditorCallback
import com.jalvetec.design.ai.tp.ui.dialog.TPLoadingDialog
import com.jalvetec.design.ai.tp.ui.dialog.TipDialog
import com.jalvetec.design.ai.tp.ui.fragment.TPAddFragment
import com.jalvetec.design.ai.tp.ui.fragment.TPBaseFragment
import com.jalvetec.design.ai.tp.ui.fragment.TPLocalAudioFragment
import com.jalvetec.design.ai.tp.ui.fragment.TPRecordFragment
import com.jalvetec.design.ai.tp.ui.fragment.TPTextEditorFragment
import com.jalvetec.design.ai.tp.vm.TalkingPhotoViewModel
import com.jalvetec.design.editor.ui.dialog.ExportDialog
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.kt.module.router.media_selector.constants.ImgVidSelectorConstants
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.framework.utils.permissions.RxPermissions
import kotlinx.coroutines.launch

/**
 * The talking photo's main screen (route /design_ai/TalkingPhotoMain): a photo on top, below it the page that picks
 * the photo and the voice (TPAddFragment) or the chosen voice's page; export makes the talking photo on the server.
 * Written from its closures, its fragments' callbacks and its layout binding.
 */
class TPMainActivity : AbsBindActivity<DActivityTalkingPhotoMainBinding>(), ITPEditorCallback {

    val viewModel: TalkingPhotoViewModel by viewModels()

    private val loading: TPLoadingDialog by lazy(TPMainActivityLoadingDialogFactory)

    private val addFragment = TPAddFragment()
    private var current: TPBaseFragment<*, *> = addFragment

    override fun init(savedInstanceState: Bundle?) {
        addFragment.listener = this
        supportFragmentManager.beginTransaction().replace(R.id.ff_bottom_container, addFragment).commitNow()
        layout.ivLeft.setOnClickListener { onBackPressed() }
        layout.ffMain.clSelectImage.setOnClickListener { setOnClick() }
        layout.ffMain.tvReplace.setOnClickListener { setOnClick() }
        (intent.getSerializableExtra("param_design_extra") as? Pair<*, *>)?.let {
            onPictureSelected(it.first as String, it.second as String?)
        }
        viewModel.exportRightsObservable.observe(this) { showExportDialog(it.first, it.second) }
        viewModel.exportResult.observe(this) {
            if (loading.isAdded) loading.dismissAllowingStateLoss()
            showExportResultDialog(it.first, it.second)
        }
    }

    private fun setOnClick() {
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(TPMainActivityStoragePermissionHandler(this), TPMainActivityPermissionErrorLogger)
    }

    fun goPictureSelect() {
        ARouterManager.navigationForResult(this, ImgVidSelectorConstants.IMAGE_SELECT,
            activityResult = TPMainActivityPictureSelectResultCallback(this))
    }

    fun onPictureSelected(path: String, id: String?) {
        viewModel.saveImageSelect(path, id)
        layout.ffMain.clSelectImage.visibility = android.view.View.GONE
        layout.ffMain.ivPreview.visibility = android.view.View.VISIBLE
        loadImage(this, path, layout.ffMain.ivPreview, isLocal = path.isLocalPath())
        addFragment.setGeneratorTypeEnable(true)
    }

    override suspend fun onSuggestImageSelect(url: String, imgId: String): Boolean {
        onPictureSelected(url, imgId)
        return true
    }

    override fun onGeneratorClick(type: GENERATOR_TYPE) {
        val page: TPBaseFragment<*, *> = when (type) {
            GENERATOR_TYPE.TTS -> TPTextEditorFragment()
            GENERATOR_TYPE.RECORD -> TPRecordFragment()
            GENERATOR_TYPE.LOCAL -> TPLocalAudioFragment()
            else -> addFragment
        }
        page.listener = this
        current = page
        supportFragmentManager.beginTransaction().replace(R.id.ff_bottom_container, page).commitNowAllowingStateLoss()
    }

    override fun onExportClick(debugModel: Boolean) {
        if (!viewModel.isSelectImage()) return
        val audio = current.getAudioUrl() ?: return
        lifecycleScope.launch { viewModel.checkRights(audio, null, debugModel) }
    }

    private fun showExportDialog(type: ConfirmDialogType, msgBean: ExportDialog.MessageBean) {
        ExportDialog(type, msgBean, TPMainActivityShowExportDialogDialogClosure(type, this, msgBean)).show(this)
    }

    fun doOnExport() {
        val audio = current.getAudioUrl() ?: return
        loading.show(supportFragmentManager, "tp_loading")
        lifecycleScope.launch { viewModel.export(audio) }
    }

    fun trackExportDialogDismiss(reason: String?) {
        JalvetecLogger.i("照片数字人导出弹窗关闭 $reason")
    }

    private fun showExportResultDialog(isSuccess: Boolean, msg: String) {
        showTipDialog(msg, "关闭", "查看作品",
            TPMainActivityResultCloseListener(isSuccess, this),
            TPMainActivityViewWorkListener(isSuccess, this))
    }

    private fun showTipDialog(content: String, left: String, right: String, leftCallback: () -> Unit, rightCallback: () -> Unit) {
        val dialog = TipDialog(null, content, left, right)
        dialog.onCancelClick = TPMainActivityTipCancelForwarder(leftCallback)
        dialog.onOkClick = TPMainActivityTipOkForwarder(rightCallback)
        dialog.show(supportFragmentManager, "tp_tip")
    }

    override fun onBackPressed() {
        if (current.handleBack()) {
            if (current === addFragment) super.onBackPressed() else onGeneratorClick(GENERATOR_TYPE.NONE)
        }
    }
}
