/*
 * Runs a matting editor that loads an original image and its matting result with Glide, then keeps
 * a loading dialog up until both loads have reported. Three bottom checkboxes act as mutually
 * exclusive modes. Recognition opens an option dialog that can start online matting through the
 * view model. Erase and reverse enable brush editing on the matting layout and show the paint size
 * controller. The layout reports the undo and redo state back to the buttons, and Finish takes the
 * edited bitmap and hands it to an uploader running on an IO coroutine.
 */
package com.jalvetec.design.matting.ui.matting

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.design.matting.databinding.DActivityMattingEditBinding
import com.jalvetec.design.matting.dialog.MattingGuideDialogFragment
import com.jalvetec.design.matting.dialog.MattingOptionDialogFragment
import com.jalvetec.design.matting.view.MattingPaintSizeController
import com.jalvetec.design.matting.view.matting.UndoRedoListener
import com.jalvetec.design.matting.viewmodel.BasePhotoEditViewModel
import com.jalvetec.framework.utils.getScaleBitmap
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.dialog.SmartIdentifyDialogFragment
import com.jalvetec.laihuapublic.ext.checkPermissionX
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MattingEditActivity : BaseActivity<DActivityMattingEditBinding>() {
    /**
     * Exposed as a plain field so the ARouter injector can assign it directly; initView later
     * rewrites it in fullResourceUrl form when the extra is present.
     */
    @JvmField
    var mImgOriginalUrl: String? = null

    @JvmField
    var mImgMattingUrl: String? = null
    /**
     * Passed unchanged as the source argument of every mattingImgUrl call.
     */
    var mSource: Int = 1
    /**
     * Set by the online matting listener once the view model reports a successful file upload.
     */
    var mImgNetUrl: String? = null

    override fun getViewBinding() = DActivityMattingEditBinding.inflate(layoutInflater)

    /**
     * Built lazily through the producer class, so the view model exists only after the first
     * access.
     */
    internal val mViewModel: MattingEditViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        MattingEditActivityViewModelProducer(this, null, null)
    )

    /**
     * One dialog instance is reused for every online matting run.
     */
    private val mSmartIdentifyDialog = SmartIdentifyDialogFragment()

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvCancel.setOnClickListener {
            finish()
        }
        binding.tvFinish.setOnClickListener {
            saveImgAndUpload()
        }
        // When the permission is granted nothing extra happens; a denial closes the screen and
        // shows a toast.
        checkPermissionX({
        }, {
            finish()
            toastS("读取文件权限被拒绝")
        }, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both buttons stay disabled until the matting layout reports an undo or redo state.
        binding.ivRedo.isEnabled = false
        binding.ivUndo.isEnabled = false

        // Extras are read again here, replacing the injected values with their fullResourceUrl
        // form; an absent extra leaves the field as it was.
        intent?.getStringExtra("extra_img_path")?.let { mImgOriginalUrl = it.fullResourceUrl() }
        intent?.getStringExtra("extra_img_matting_path")?.let { mImgMattingUrl = it.fullResourceUrl() }

        showLoadingDialog()
        Glide.with(this)
                .asBitmap()
                .load(mImgOriginalUrl)
                .into(mOriginalTarget)
        Glide.with(this)
                .asBitmap()
                .load(mImgMattingUrl)
                .into(mMattingTarget)
        initListener()
    }

    /**
     * Both Glide targets increment this on success or failure, so it reaches 2 after the second
     * load reports, whatever the outcome.
     */
    private var mLoadingImgCompleteCount = 0

    private fun loadImgComplete() {
        // The loading dialog closes and the guide is shown only once both the original and the
        // matting bitmap loads have finished or failed; each target adds one to the count.
        if (mLoadingImgCompleteCount != 2) return
        dismissLoadingDialog()
        showGestureGuideDialog()
    }

    /**
     * The original bitmap goes through getScaleBitmap(1080, 1080) before the layout receives it.
     */
    private val mOriginalTarget = object : SimpleTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            mLoadingImgCompleteCount++
            loadImgComplete()
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The count is bumped before the bitmap is handed over, so the loading dialog can
            // close just before the layout receives the image.
            mLoadingImgCompleteCount++
            loadImgComplete()
            val scaleBitmap = resource.getScaleBitmap(1080, 1080)
            binding.mattingLayout.setOriginalBitmap(scaleBitmap)
        }
    }

    //抠图结果加载完成后显示到抠图视图
    private val mMattingTarget = object : SimpleTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            mLoadingImgCompleteCount++
            loadImgComplete()
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            mLoadingImgCompleteCount++
            loadImgComplete()
            // Storing the bitmap lets resetMattingViewDisplay redraw it, the same path online
            // matting results take.
            mBitmap = resource
            resetMattingViewDisplay()
        }
    }

    private fun initListener() {
        // Checking recognition unchecks the other boxes, which disables brush editing; unchecking
        // recognition runs nothing here.
        binding.cbRecognition.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                showMattingOptionDialog()
                clearOtherChecked(buttonView)
                setEnableMattingEdit()
            }
        }
        // The mode state is recomputed on uncheck too, so the layout is disabled and the
        // controller dismissed once neither brush mode remains.
        binding.cbErase.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.mattingLayout.setIsReverse(false)
                clearOtherChecked(buttonView)
            }
            setEnableMattingEdit()
            togglePaintSizeSetting()
        }
        binding.cbReverse.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.mattingLayout.setIsReverse(true)
                clearOtherChecked(buttonView)
            }
            setEnableMattingEdit()
            togglePaintSizeSetting()
        }

        binding.mattingLayout.setOnRedoUndoListener(object : UndoRedoListener {
            override fun onStateChange(enableUndo: Boolean, enableRedo: Boolean) {
                binding.ivUndo.isEnabled = enableUndo
                binding.ivRedo.isEnabled = enableRedo
            }
        })
        binding.ivUndo.setOnClickListener {
            binding.mattingLayout.undo()
        }
        binding.ivRedo.setOnClickListener {
            binding.mattingLayout.redo()
        }
    }

    /**
     * Example: switching from erase to reverse checks reverse first, then clearOtherChecked
     * unchecks erase; erase's listener sees reverse checked and shows the controller again.
     */
    private fun togglePaintSizeSetting() {
        if (!binding.cbErase.isChecked && !binding.cbReverse.isChecked) {
           mPaintSettingController.dismiss()
        } else {
           showPaintSizeSettingDialog()
        }
    }

    /**
     * Unchecking fires those boxes' own listeners, which recompute the editing and paint size
     * state.
     */
    private fun clearOtherChecked(bv: View) {
        mBottomCheckBoxes.forEach {
            if (it.id != bv.id && it.isChecked) {
                it.isChecked = false
            }
        }
    }

    /**
     * Recognition alone never enables editing; only the two brush modes do.
     */
    private fun setEnableMattingEdit() {
        val enable = binding.cbErase.isChecked || binding.cbReverse.isChecked
        binding.mattingLayout.setEnableMatting(enable)
    }

    /**
     * The type is forwarded unchanged to the view model, and nothing runs when mImgOriginalUrl is
     * null.
     */
    internal fun mattingImg(type: Int) {
        val listener = object : BasePhotoEditViewModel.OnMattingOnlineStateChangeListener {

            override fun onStart() {
                mSmartIdentifyDialog.show(this@MattingEditActivity)
            }

            override fun onUploadFileSuccess(imgUrl: String) {
                mImgNetUrl = imgUrl
            }

            override fun onFail() {
                mSmartIdentifyDialog.dismiss()
            }

            // A null result sets mBitmap to null, so the layout is cleared and left empty.
            override fun onCompleteMatting(bm: Bitmap?) {
                mSmartIdentifyDialog.dismiss()
                this@MattingEditActivity.mBitmap = bm
                this@MattingEditActivity.resetMattingViewDisplay()
            }
        }
        mImgOriginalUrl?.let {
            mSmartIdentifyDialog.show(this)
            mViewModel.mattingImgUrl(it, mSource, type, 1, listener)
        }
    }

    private fun showGestureGuideDialog() {
        // The persisted flag means the guide appears only on the first completed load.
        val hasShow = SPUtils.getBoolean("has_show_matting_guide", false)
        if (!hasShow) {
            MattingGuideDialogFragment().show(this)
            SPUtils.putBoolean("has_show_matting_guide", true)
        }
    }

    /**
     * Holds the bitmap the matting view is rebuilt from: first the Glide result, then any online
     * matting result.
     */
    var mBitmap: Bitmap? = null

    private fun resetMattingViewDisplay() {
        binding.mattingLayout.let {
            // Clearing first drops any brush edits made on the previous bitmap.
            it.clear()
            mBitmap?.let { bm ->
                it.setBitmap2MattingView(bm)
            }
        }
    }

    private fun showMattingOptionDialog() {
        // Posting waits for layout so measuredHeight is set before it sizes the option dialog.
        binding.llBottomMenu.post {
            val menuHeight = binding.llBottomMenu.measuredHeight
            MattingOptionDialogFragment(menuHeight)
                    .setOnOptionClickListener(MattingEditActivityMattingOptionListener(this))
                    .setOnDismissListener(MattingEditActivityMattingOptionDismissListener(this))
                    .show(this)
        }
    }

    /**
     * Lazy because binding is available only after the view is created.
     */
    private val mBottomCheckBoxes by lazy { mutableSetOf(binding.cbRecognition, binding.cbErase, binding.cbReverse) }

    private val mPaintSettingController: MattingPaintSizeController by lazy {
        MattingPaintSizeController(binding.flPaintSizeSetting)
    }

    /**
     * Each show registers the listener again; the callback's (size, stop) arguments are swapped
     * into changePaintSize's order.
     */
    private fun showPaintSizeSettingDialog() {
        mPaintSettingController
                .setOnPainSizeChangeListener { size, stop ->
                    changePaintSize(stop, size)
                }
                .setOnDismissListener(MattingEditActivityPaintSizeDismissNoOp)
                .show()
    }

    private fun changePaintSize(stop: Boolean, paintSize: Int) {
        val paintSizeView = binding.paintSizeView
        // When stop is true the preview is hidden and the layout's brush size is left unchanged.
        if (stop) {
            paintSizeView.gone()
        } else {
            paintSizeView.layoutParams.apply {
                // Example: if getDp2PxInt(4) gives 8 and paintSize is 30, the preview becomes 38
                // by 38.
                width = getDp2PxInt(4) + paintSize
                height = getDp2PxInt(4) + paintSize
            }
            // Assigning the params back calls setLayoutParams, which requests the layout pass that
            // the in-place edit alone does not trigger.
            paintSizeView.layoutParams = paintSizeView.layoutParams
            if (paintSizeView.visibility != View.VISIBLE) {
                paintSizeView.visible()
            }
            binding.mattingLayout.setPaintSize(paintSize)
        }
    }

    /**
     * If the layout returns no bitmap, the saving dialog is dismissed right away.
     */
    private fun saveImgAndUpload() {
        showLoadingDialog("保存中")
        val bitmapAfterMatting = binding.mattingLayout.getBitmapAfterMatting()
        bitmapAfterMatting?.let {
            // The save and upload run in GlobalScope on the IO dispatcher, with the activity
            // passed to the uploader.
            GlobalScope.launch(Dispatchers.IO, block = MattingEditActivityImageSaveUploader(it, this@MattingEditActivity))
        } ?: dismissLoadingDialog()
    }

    override fun initData() {
    }
}
