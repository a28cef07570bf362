/*
 * Lets the user edit an ID photo. After read-storage permission it loads the picture path from the
 * intent into a sticker view sized to the target pixel ratio. It then sends the picture through
 * the view model for online matting and shows the result. Menu items change the background colour,
 * run skin whitening and smoothing filters over mMainBitmap (storing the output in mFilterBitmap),
 * or switch to another size. Saving renders the sticker view twice: first a watermarked RGB_565
 * preview for the save dialog, then, after a quota check, a watermark-free ARGB_8888 bitmap
 * written to the gallery on the IO dispatcher. resetStickerView prefers mFilterBitmap over
 * mMainBitmap, so that field must be cleared whenever a new picture replaces the main one.
 */
package com.jalvetec.design.matting.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.lib.imagefilter.FilterProcess
import com.jalvetec.design.lib.imagefilter.RsFilterParametersBuild
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.matting.adapter.MaterialOperationTypeAdapter
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.design.matting.databinding.DActivityIdPhotoEditBinding
import com.jalvetec.design.matting.ui.fragment.AdjustSizeFragment
import com.jalvetec.design.matting.ui.fragment.BeautySettingFragment
import com.jalvetec.design.matting.ui.fragment.ChangeBgColorFragment
import com.jalvetec.design.matting.ui.fragment.SavePictureDialogFragment
import com.jalvetec.design.matting.view.MaterialTypeRecyclerView
import com.jalvetec.design.matting.viewmodel.BasePhotoEditViewModel
import com.jalvetec.design.matting.viewmodel.IdPhotoSizeViewModel
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2
import com.jalvetec.laihuapublic.dialog.SmartIdentifyDialogFragment
import com.jalvetec.laihuapublic.ext.checkPermissionX
import com.jalvetec.laihuapublic.ext.chooseFromGallery
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class IdPhotoEditActivity : BaseActivity<DActivityIdPhotoEditBinding>() {

    /**
     * Target size from the "extra_size_info" extra or from the adjust-size dialog; while null
     * there is no size label, the sticker view keeps its layout size and the adjust-size menu does
     * nothing.
     */
    private var mIdPhotoSizeInfo: IdPhotoSizeInfo? = null

    /**
     * Built on first access by IdPhotoEditActivityViewModelProducer with no qualifier or
     * parameters; it serves the online matting and the export quota calls.
     */
    private val mViewModel: IdPhotoSizeViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        IdPhotoEditActivityViewModelProducer(this, null, null)
    )

    /**
     * Loaded or matted picture; every beauty filter run starts from it, so slider changes never
     * stack on earlier filter output.
     */
    private var mMainBitmap: Bitmap? = null
    /**
     * Last beauty-filter output, set by IdPhotoEditActivityFilteredBitmapApplier; resetStickerView
     * shows it in place of mMainBitmap while it is non-null.
     */
    internal var mFilterBitmap: Bitmap? = null

    /**
     * Measured size of flCanvas, filled in once by the post in initView and used as the box that
     * initStickerViewSize fits into.
     */
    private var mCanvasContainerW = 1
    private var mCanvasContainerH = 1

    /**
     * Beauty slider values: they seed BeautySettingFragment, both go into every filter run, and
     * the gallery saver reads them for tracking.
     */
    internal var mSkinWhiteProgress: Int = 0
    internal var mSkinGrindProgress: Int = 0

    /**
     * One dialog instance shared by the matting callbacks: shown on start, dismissed on failure or
     * completion.
     */
    private val mSmartIdentifyDialog = SmartIdentifyDialogFragment()

    override fun getViewBinding(): DActivityIdPhotoEditBinding {
        return DActivityIdPhotoEditBinding.inflate(layoutInflater)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val idPhotoSizeInfo = intent.getSerializableExtra("extra_size_info")
        if (idPhotoSizeInfo != null) {
            mIdPhotoSizeInfo = (idPhotoSizeInfo as IdPhotoSizeInfo)
        }
        mIdPhotoSizeInfo?.let { sizeInfo ->
            binding.tvSizeInfo.visible()
            binding.tvSizeInfo.text = sizeInfo.size + " | " + sizeInfo.width + "*" + sizeInfo.height + "px"
            binding.titleBar.setTitle(sizeInfo.title)
        }
        initListener()

        binding.stickerView.setEnableOpt(false)
        // Posted so it runs after layout, when flCanvas has real measured sizes; the sticker view
        // is sized first, then the read-storage check runs, loading the intent's picture on grant
        // and finishing the activity on denial.
        binding.flCanvas.post {
            mCanvasContainerW = binding.flCanvas.measuredWidth
            mCanvasContainerH = binding.flCanvas.measuredHeight
            mIdPhotoSizeInfo?.let { sizeInfo ->
                initStickerViewSize(sizeInfo.width, sizeInfo.height)
            }
            checkPermissionX(
                IdPhotoEditActivityImagePathLoader(this@IdPhotoEditActivity),
                IdPhotoEditActivityPermissionDeniedCloser(this@IdPhotoEditActivity),
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    }

    override fun initData() {
        initMenuTools()
    }

    /**
     * Wires the title bar and the sticker view: the right icon starts export, the left icon asks
     * before leaving (only the negative choice finishes), and a double tap on an item picks a
     * replacement picture.
     */
    private fun initListener() {
        binding.titleBar.setRightIconClickListener {
            openSaveDialog()
        }
        binding.titleBar.setLeftIconClickListener {
            ConfirmDialogFragment2()
                .setTitle(getStr(com.jalvetec.laihuapublic.R.string.confirm_exist))
                .setDescription(
                    getStr(com.jalvetec.laihuapublic.R.string.id_photo_edit_exist_hint),
                    3
                )
                .setOnNegativeClick("退出编辑", IdPhotoEditActivityExitEditListener(this@IdPhotoEditActivity))
                .setOnPositiveClick("继续编辑", IdPhotoEditActivityContinueEditListener)
                .show(this@IdPhotoEditActivity)
        }
        binding.stickerView.setOnItemDoubleTapListener {
            this.openGallery()
        }
    }

    /**
     * Shows the locally decoded picture at once when it decodes, then starts online matting either
     * way; the matted result later replaces mMainBitmap and the view. It leaves mFilterBitmap as
     * it is, and onActivityResult clears that field before calling.
     */
    internal fun resetStickerViewAndMatting(imgPath: String) {
        val bitmap = ImageUtils.getImageFromPath(imgPath)
        bitmap?.let {
            mMainBitmap = it
            resetStickerView()
        }
        mattingImgOnline(imgPath)
    }

    private fun mattingImgOnline(imgPath: String) {
        mViewModel.uploadImageAndMatting(
            imgPath,
            3,
            2,
            1,
            object : BasePhotoEditViewModel.OnMattingOnlineStateChangeListener {
                override fun onUploadFileSuccess(imgUrl: String) {

                }

                override fun onStart() {
                    mSmartIdentifyDialog.show(this@IdPhotoEditActivity)
                }

                // On failure only the dialog closes, so the locally decoded picture stays shown.
                override fun onFail() {
                    mSmartIdentifyDialog.dismiss()
                }

                override fun onCompleteMatting(bm: Bitmap?) {
                    mSmartIdentifyDialog.dismiss()
                    mMainBitmap = bm
                    resetStickerView()
                }
            })
    }

    // Fit the sticker view into the canvas container while keeping the target aspect ratio
    private fun initStickerViewSize(targetW: Int, targetH: Int) {
        val lp = binding.stickerView.getLayoutParams()
        // Example: a 295*413 target (ratio about 1.40) in a 1000*1200 container (ratio 1.2) is
        // relatively taller, so height becomes 1200 and width 1200/413*295 = 857.1, truncated to
        // 857; a relatively wider target fills the width instead.
        if (targetH * 1.0f / targetW > mCanvasContainerH * 1.0f / mCanvasContainerW) {
            lp.height = mCanvasContainerH
            lp.width = (lp.height * 1.0f / targetH * targetW).toInt()
        } else {
            lp.width = mCanvasContainerW
            lp.height = (lp.width * 1.0f / targetW * targetH).toInt()
        }
        binding.stickerView.setLayoutParams(lp)
    }

    private fun initMenuTools() {
        val adapter = MaterialOperationTypeAdapter(onGetMenuDataList())

        val gridLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvMenuTools.layoutManager = gridLayoutManager
        binding.rvMenuTools.adapter = adapter
        // A click marks the item selected, passes its text to the menu view's onClick and
        // dispatches on that same text.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectItem(position)
            val menuItem = adapter.getItem(position)
            binding.rvMenuTools.onClick(menuItem.materialTypeText)
            onMenuItemClick(menuItem.materialTypeText)
        }
    }

    private fun onGetMenuDataList() = MaterialTypeRecyclerView(this).getIDPhotoMenuList()

    /**
     * Dispatches on the displayed menu text compared against localized string resources, so a menu
     * title that matches none of them does nothing.
     */
    private fun onMenuItemClick(menuTitle: String) {
        when (menuTitle) {
            getStr(com.jalvetec.laihuapublic.R.string.material_type_change_bg) -> {
                val dialogFragment = ChangeBgColorFragment()
                dialogFragment.setOnColorChangeListener { color ->
                    binding.stickerView.setBackgroundColor(color)
                }
                dialogFragment.show(this)
            }
            getStr(com.jalvetec.laihuapublic.R.string.material_type_portrait_beauty) -> {
                // The dialog opens with the current slider values; each change reruns the filter
                // with both values.
                val dialogFragment =
                    BeautySettingFragment(
                        mSkinWhiteProgress,
                        mSkinGrindProgress
                    )
                dialogFragment.setOnBeautyChangeListener(object :
                    BeautySettingFragment.OnBeautyChangeListener {
                    override fun onSkinWhiteChange(progress: Int) {
                        updateSkinWhite(progress)
                    }

                    override fun onSkinGrindChange(progress: Int) {
                        updateSkinGrind(progress)
                    }
                })
                dialogFragment.show(this)
            }
            getStr(com.jalvetec.laihuapublic.R.string.material_type_adjust_size) -> {
                // Needs size info from the intent. Without "extra_size_info" the adjust-size menu
                // does nothing.
                val currentSizeInfo = mIdPhotoSizeInfo ?: return
                val dialogFragment = AdjustSizeFragment(currentSizeInfo)
                // A chosen size replaces the current one, refreshes the title and label, refits
                // the sticker view to the new ratio and redraws the picture into it.
                dialogFragment.setOnSelectSizeListener {
                    mIdPhotoSizeInfo = it
                    binding.titleBar.setTitle(it.title)
                    binding.tvSizeInfo.visible()
                    binding.tvSizeInfo.text = it.size + " | " + it.width + "*" + it.height + "px"
                    initStickerViewSize(it.width, it.height)
                    resetStickerView()
                }.show(this)
            }
        }
    }

    /**
     * Clears the view, then adds mFilterBitmap when set, otherwise mMainBitmap; with neither set
     * the view stays empty.
     */
    private fun resetStickerView() {
        binding.stickerView.clear()
        mFilterBitmap?.let {
            binding.stickerView.addFullBitImage(it)
        } ?: mMainBitmap?.let {
            binding.stickerView.addFullBitImage(it)
        }

    }

    /**
     * The dialog gets a watermarked RGB_565 preview; a download click runs the quota check and, on
     * success, a watermark-free save that ends by dismissing the dialog.
     */
    private fun openSaveDialog() {
        val bitmap = createBitmap(Bitmap.Config.RGB_565, drawWaterMask = true)
        val dialog = SavePictureDialogFragment(bitmap, mIdPhotoSizeInfo)
        dialog.setType(1000)
        dialog.setOnDownloadClickListener { fmt ->
            checkMattingTimes(fmt == Bitmap.CompressFormat.PNG, IdPhotoEditActivityOpenSaveDialogClosure1x1x1(dialog))
        }
        dialog.show(this)
    }

    /**
     * Calls cutoutLevelRecordCalculate(1) and observes the result: success leads to saveImage,
     * lack of quota leads to requestMattingTimes, and any other result is ignored.
     */
    private fun checkMattingTimes(isPngFormat: Boolean, success: () -> Unit) {
        mViewModel.cutoutLevelRecordCalculate(1).observe(this) { resultData ->
            if (resultData.isSuccess()) {
                saveImage(isPngFormat, success)
            } else if (resultData.isLackMatting()) {
                requestMattingTimes()
            }
        }
    }

    /**
     * Fetches quota records and uses only the first one's cutoutTreasure in the message; VIP users
     * get a toast only, others get a dialog whose positive button opens the VIP page. Null or
     * empty data shows nothing.
     */
    private fun requestMattingTimes() {
        mViewModel.cutoutLevelRecordInfo().observe(this) { resultData ->
            resultData.data?.let { dataList ->
                if (dataList.isNotEmpty()) {
                    val remainingTimes = dataList[0].cutoutTreasure

                    if (AccountMgrV2.isVip()) {
                        ToastUtils.show("今日次数已用完！次日再试。")
                        return@observe
                    }

                    val notVipTip =
                        "非会员用户每日可免费导出$remainingTimes 次证件照抠图，您今日的免费次数已用完，是否需要升级会员享受更多会员权益？"

                    ConfirmDialogFragment2()
                        .setTitle("今日次数已用完")
                        .setDescription(notVipTip)
                        .setOnNegativeClick("取消", IdPhotoEditActivityRequestMattingTimesClosure1x1)
                        .setOnPositiveClick("去了解", IdPhotoEditActivityRequestMattingTimesClosure1x2)
                        .show(this@IdPhotoEditActivity)
                }
            }
        }
    }

    /**
     * With write permission granted, renders a watermark-free ARGB_8888 bitmap on the main thread,
     * then saves it on Dispatchers.IO in GlobalScope, so the write is not cancelled along with
     * this activity; a denial stops silently.
     */
    private fun saveImage(isPngFormat: Boolean, success: () -> Unit) {
        requestPermissionX(
            {
                val bitmap = createBitmap(Bitmap.Config.ARGB_8888, drawWaterMask = false)
                GlobalScope.launch(
                    Dispatchers.IO,
                    block = IdPhotoEditActivityGallerySaver(bitmap, isPngFormat, success, this@IdPhotoEditActivity)
                )
            },
            IdPhotoEditActivityStorageDeniedIgnorer,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Renders the sticker view at its on-screen size, not the target pixel size, with editing off
     * and the watermark flag as requested; afterwards edit state and watermark are both set back
     * to true, whatever they were before.
     */
    private fun createBitmap(config: Bitmap.Config, drawWaterMask: Boolean): Bitmap {
        binding.stickerView.setEditState(false)
        binding.stickerView.setDrawWaterMask(drawWaterMask)
        val bitmap = Bitmap.createBitmap(
            binding.stickerView.width,
            binding.stickerView.height,
            config
        )
        val canvas = Canvas(bitmap)
        // With no background set, the bitmap is filled with white first, so the export never
        // starts from the transparent pixels a new bitmap has; the view's draw paints its background.
        if (binding.stickerView.getBackground() == null) canvas.drawColor(Color.WHITE)
        binding.stickerView.draw(canvas)
        binding.stickerView.setEditState(true)
        binding.stickerView.setDrawWaterMask(true)
        return bitmap
    }

    /**
     * Stores the whitening value and reruns the filter with the current smoothing value.
     */
    private fun updateSkinWhite(progress: Int) {
        mSkinWhiteProgress = progress
        updateMainBitmap(
            progress,
            mSkinGrindProgress,
            ImageFilterData()
        )
    }

    /**
     * Same as updateSkinWhite with the roles swapped.
     */
    private fun updateSkinGrind(progress: Int) {
        mSkinGrindProgress = progress
        updateMainBitmap(
            mSkinWhiteProgress,
            progress,
            ImageFilterData()
        )
    }

    /**
     * Created on the first filter run and reused for every later run.
     */
    private var filterProcess: FilterProcess? = null
    private val filterLock = Mutex()
    /**
     * Builds the filter parameters from both slider values on the caller's thread. The coroutine
     * waits until the activity is resumed, filters mMainBitmap, and hands the result to
     * IdPhotoEditActivityFilteredBitmapApplier on Main. With no mMainBitmap nothing runs.
     */
    private fun updateMainBitmap(
        integralParam: Int,
        doodlingParam: Int,
        imageFilterData: ImageFilterData
    ) {
        val parameter = RsFilterParametersBuild(imageFilterData).apply {
            setWhiteSkin(integralParam)
            setSmooth(doodlingParam)
        }.build()
        lifecycleScope.launchWhenResumed {
            if (filterProcess == null) {
                filterProcess = FilterProcess(AppContext)
            }
            mMainBitmap?.let { bitmap ->
                filterProcess?.let {
                    // The filter runs off the main thread, one run at a time and in call order.
                    val outBitmap = filterLock.withLock {
                        withContext(Dispatchers.Default) {
                            // The context is set up and released within each run, so nothing
                            // carries over between runs.
                            it.initialContext(bitmap)
                            val result = it.updateImage(parameter)
                            it.releaseContext()
                            result
                        }
                    }
                    withContext(
                        Dispatchers.Main,
                        IdPhotoEditActivityFilteredBitmapApplier(outBitmap, this@IdPhotoEditActivity)
                    )
                }
            }

        }
    }

    /**
     * Request code 4097 is the one onActivityResult checks.
     */
    private fun openGallery() {
        chooseFromGallery(
            MimeType.of(
                MimeType.JPEG,
                MimeType.PNG,
                MimeType.WEBP
            ), 4097, 1
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first picked path is used; an empty pick changes nothing.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK && data != null) {
            val images = Matisse.obtainPathResult(data)
            if (images.isNotEmpty()) {
                mFilterBitmap = null
                resetStickerViewAndMatting(images[0])
                // The beauty sliders go back to zero for the new picture. mFilterBitmap is
                // cleared first, since resetStickerView prefers it whenever it is set.
                mSkinWhiteProgress = 0
                mSkinGrindProgress = 0
            }
        }
    }

}


/**
 * Intent key for the picture path that IdPhotoEditActivityImagePathLoader reads.
 */
const val EXTRA_IMAGE_PATH = "extra_image_path"

/**
 * Must match the "extra_size_info" literal read in initView.
 */
const val EXTRA_SIZE_INFO = "extra_size_info"
