/*
 * Centered dialog fragment that cannot be cancelled and offers close, cancel and start actions;
 * every exit saves the no-remind checkbox. Start does not navigate at once: it asks
 * CreativeGuideViewModel to preload guide elements while mUiState drives a loading dialog and
 * error toasts. When mPreloadFinish then emits, the fragment creates a new scene model and opens
 * the creative main page. mEventCode chooses the tracked source label and is also the value posted
 * on RxBus when the user cancels.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.DialogAnimCreativeGuideBinding
import com.jalvetec.kt.module.creative.editor.vm.CreativeGuideViewModel
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import org.json.JSONObject

class AnimCreativeGuideFragment : BaseBindVMDialogFragment<CreativeGuideViewModel, DialogAnimCreativeGuideBinding>() {

    /**
     * The same default is used when there are no arguments and when the "source" key is absent.
     */
    private val mPageSource: String by lazy {
        arguments?.getString("source", "引导页") ?: "引导页"
    }

    /**
     * The default is 262145 when there are no arguments or no "data" key.
     */
    private val mEventCode: Int by lazy{
        arguments?.getInt("data", 262145) ?: 262145
    }

    override fun getWindowGravity(): Int = Gravity.CENTER

    /**
     * The width is fixed at 306 dp and the height wraps the content.
     */
    override fun getWindowWidth(): Int = 306f.getDpInt()

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initVM(): CreativeGuideViewModel {
        // The view model is scoped to this fragment, so its preload state lives only as long as
        // the dialog.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(
            CreativeGuideViewModel::class.java)
    }

    override fun initView() {
        layout.tvCancel.round(30f, strokeW = 1f, strokeColor = ContextCompat.getColor(Utils.getApplication(), R.color.colorTheme))
        layout.tvStart.round(30f, ContextCompat.getColor(Utils.getApplication(), R.color.colorTheme))

        layout.ivClose.setOnClickListener {
            trackAppExperienceTeach("关闭弹窗")
            // The checkbox is saved on every exit path (close, cancel and preload finish), so the
            // choice is stored however the dialog ends.
            SPUtils.putBoolean("KEY_ANIM_CREATIVE_GUIDE_NO_REMIND", layout.cb.isChecked)
            dismiss()
        }
        layout.tvCancel.setOnClickListener {
            trackAppExperienceTeach("下次吧")
            // Unlike close, cancel also posts mEventCode so listeners elsewhere can react to the
            // user declining.
            RxBus.getDefault().send(mEventCode)
            SPUtils.putBoolean("KEY_ANIM_CREATIVE_GUIDE_NO_REMIND", layout.cb.isChecked)
            dismiss()
        }
        layout.tvStart.setOnClickListener {
            // This only starts the preload. Navigation waits for mPreloadFinish, so the dialog
            // stays open during the download.
            mViewModel.preDownloadGuideElement()
        }

        // Since the dialog cannot be cancelled, it can only be left through its buttons or a
        // finished preload.
        setCancelable(false)
    }

    private fun requestUseGuideTemplateStartCreative() {
        // A fresh model is created on the shared SceneEntitySetMgr, and the author and price
        // fields are cleared so none carry over from whatever model it held before.
        SceneEntitySetMgr.createNewModel(82, false, "Vertical", sceneDuration = 3f)
        SceneEntitySetMgr.authorId = null
        SceneEntitySetMgr.authorName = null
        SceneEntitySetMgr.price = null
        SceneEntitySetMgr.priceType = null
        SceneEntitySetMgr.source = "作品-新建作品"
        CreativeRouter.buildCreativeMainPage(
            "新建空白动画",
            pageSource = mPageSource,
            isGuide = true
        ).navigation()

        // The dialog is dismissed only after the navigation request has been issued.
        dismiss()
    }

    override fun initObserve() {
        // Each emission shows or hides the loading dialog and shows showError as a toast when it
        // is non-null.
        mViewModel.mUiState.observe(this) { uiState ->
            if (uiState.showLoading) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
            uiState.showError?.let { toastS(it) }
        }

        mViewModel.mPreloadFinish.observe(this) {
            trackAppExperienceTeach("开始吧")
            SPUtils.putBoolean("KEY_ANIM_CREATIVE_GUIDE_NO_REMIND", layout.cb.isChecked)
            requestUseGuideTemplateStartCreative()
        }
    }

    private fun trackAppExperienceTeach(clickType: String) {
        val jsonObject = JSONObject()
        var source = "新建空白动画"
        // For example, 262146 gives 模板预览页 and 262147 gives 应用页动画制作; any other value, including the
        // default 262145, keeps 新建空白动画.
        if (mEventCode == 262146) {
            source = "模板预览页"
        } else if (mEventCode == 262147) {
            source = "应用页动画制作"
        }
        jsonObject.put("source", source)
        jsonObject.put("click_type", clickType)
        trackEvent("LaipicAppExperienceTeaching", jsonObject)
    }

    override fun initData() {
    }
}
