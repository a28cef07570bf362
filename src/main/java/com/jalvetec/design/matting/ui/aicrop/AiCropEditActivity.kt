/*
 * Shows a cut-out image on a sticker view and lets the user change its background, filter,
 * adjustments, beauty and canvas size, then save it. initView sets up the view model, observers
 * and bus listeners, and then calls showImage, which waits for the canvas layout and a storage
 * permission before loading the image. Online matting puts its result in mMainBitmap and redraws
 * it through resetStickerView. Saving goes from openSaveDialog to showSaveDialog to
 * checkMattingTimes, which uses up one daily matting count per matting result (tracked by
 * mCutMattingTime) before downloadImage runs. The filter, beauty and alpha values are shared state
 * and are reset when a new intent arrives.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.bean.ImageFilterBean
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.ui.activity.BasePhotoEditActivity
import com.jalvetec.design.matting.ui.fragment.AiCropAdjustParameterDialogFragment
import com.jalvetec.design.matting.ui.fragment.AiCropFilterDialogFragment
import com.jalvetec.design.matting.ui.fragment.BeautySettingFragment
import com.jalvetec.design.matting.ui.fragment.BgRecentColorsDialogFragment
import com.jalvetec.design.matting.ui.fragment.ImageUploadDialogFragment
import com.jalvetec.design.matting.ui.fragment.MattingBgOperationDialogFragment
import com.jalvetec.design.matting.ui.fragment.RecentColorFragment
import com.jalvetec.design.matting.ui.fragment.SavePictureDialogFragment
import com.jalvetec.design.matting.ui.fragment.TransparencySettingsDialogFragment
import com.jalvetec.design.matting.view.MaterialTypeRecyclerView
import com.jalvetec.design.matting.viewmodel.AiCropEditViewModel
import com.jalvetec.design.matting.viewmodel.BasePhotoEditViewModel
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2
import com.jalvetec.laihuapublic.dialog.SmartIdentifyDialogFragment
import com.jalvetec.laihuapublic.ext.checkPermissionX
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.photo.process.PhotoProcessUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiCropEditActivity : BasePhotoEditActivity() {

    /**
     * Set in initViewModel, which initView calls before initEvent; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: AiCropEditViewModel
    /**
     * One dialog instance is reused for every online matting. It is shown on start and dismissed
     * on failure or completion.
     */
    private val mSmartIdentifyDialog = SmartIdentifyDialogFragment()

    /**
     * Created on the first beauty change inside updateWhiteAndSkinGrind and reused after that.
     */
    var mPhotoProcessUtils: PhotoProcessUtils? = null
    /**
     * Holds the latest beauty job so that a newer slider change can cancel the unfinished one.
     */
    var jobTask: Job? = null
    /**
     * The last chosen size, passed back into MattingSizeDialogFragment. It stays null until the
     * first pick, and resetDefalutData does not clear it.
     */
    private var mMattingSize: MattingSizeBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The view model must exist before initEvent registers observers on its events, and
        // showImage comes last so that every listener is in place first.
        initViewModel()
        initEvent()
        setBgChangeListener()
        binding.titleBar.setTitle(getStr(com.jalvetec.laihuapublic.R.string.matting_title))
        binding.ivTips.visible()
        binding.ivTips.setOnClickListener { showTips() }
        // The back arrow asks for confirmation: the negative button leaves the editor and the
        // positive button stays.
        binding.titleBar.setLeftIconClickListener {
            val confirmBackFragment = ConfirmDialogFragment2()
            confirmBackFragment
                .setTitle(getStr(com.jalvetec.laihuapublic.R.string.confirm_back_title))
                .setDescription(getStr(com.jalvetec.laihuapublic.R.string.confirm_back_msg))
                .setOnNegativeClick(
                    getStr(com.jalvetec.laihuapublic.R.string.confirm_back_navigation),
                    AiCropEditActivityExitEditListener(this)
                )
                .setOnPositiveClick(
                    getStr(com.jalvetec.laihuapublic.R.string.confirm_back_positive),
                    AiCropEditActivityContinueEditListener
                )
                .show(this)
        }
        showImage(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Parameters are reset before loading so the new image is not processed with the previous
        // image's filter, beauty or alpha values.
        resetDefalutData()
        showImage(intent);
    }

    private fun showImage(intent: Intent?) {
        // post waits until flCanvas has been laid out, so the measured sizes are real.
        // initStickerViewSize then uses them as the container ratio.
        binding.flCanvas.post {
            mCanvasContainerW = binding.flCanvas.measuredWidth
            mCanvasContainerH = binding.flCanvas.measuredHeight

            // If READ_EXTERNAL_STORAGE is granted, the loader reads the image from the intent; if
            // it is denied, the closer handles the refusal.
            checkPermissionX(
                AiCropEditActivityImagePathLoader(intent, this),
                AiCropEditActivityPermissionDeniedCloser(this),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(AiCropEditViewModel::class.java)
    }


    private fun initEvent() {
        mViewModel.addColorMagnifierEvent.observe(this) { addColorMagnifierView() }
        mViewModel.removeColorMagnifierEvent.observe(this) { removeColorMagnifierView() }
        binding.stickerView.setOnItemDoubleTapListener {
            restartCrop()
        }
    }

    internal fun resetStickerViewAndMatting(imgPath: String) {
        // GlobalScope ties this IO work to no lifecycle, so it keeps running after the activity is
        // destroyed.
        GlobalScope.launch(Dispatchers.IO, block = AiCropEditActivityImageMattingStarter(imgPath, this))
    }

    /**
     * 根据抠图的图片的宽和高度设置 StickView 的宽度和高度
     */
    private fun initStickerViewSize(targetW: Int, targetH: Int) {
        // Fits the target aspect ratio inside the container. For a 1000x1500 container (ratio
        // 1.5): a 9:16 target has ratio 1.78, which is more than 1.5, so height=1500 and
        // width=1500/16*9=843. A 1:1 target has ratio 1, so width=1000 and height=1000.
        val stickerViewParams = binding.stickerView.layoutParams
        if (targetH.toFloat() * 1.0f / targetW.toFloat() > mCanvasContainerH.toFloat() * 1.0f / mCanvasContainerW.toFloat()) {

            stickerViewParams.height = mCanvasContainerH
            stickerViewParams.width = (stickerViewParams.height * 1.0f / targetH.toFloat() * targetW).toInt()
        } else {
            stickerViewParams.width = mCanvasContainerW
            stickerViewParams.height = (stickerViewParams.width * 1.0f / targetW.toFloat() * targetH).toInt()
        }
        binding.stickerView.layoutParams = stickerViewParams
    }

    /**
     * 重新裁剪
     */
    private fun restartCrop() {
        // Starts the crop screen with no extras.
        startActivity(Intent(this, AiCropImageActivity::class.java))
    }

    override fun openSaveDialog() {
        // Starts at 0 and is shared with the closure that receives the count. Each call observes
        // the LiveData that cutoutLevelRecordCount returns, with this activity as the lifecycle
        // owner.
        val remainCount = AtomicReference<Int?>(0)
        val onCountResult = AiCropEditActivityOpenSaveDialogClosure(remainCount, this)
        mViewModel.cutoutLevelRecordCount().observe(this) { onCountResult(it) }
    }

    /**
     * 显示保存弹窗
     */
    internal fun showSaveDialog(remainCount: Int) {
        // Renders the current composition into a mutable ARGB_8888 bitmap, which the dialog shows
        // as its preview.
        val bitmap = createBitmap(Bitmap.Config.ARGB_8888, true)
        val mSavePictureDialogFragment = SavePictureDialogFragment(bitmap, null)
        mSavePictureDialogFragment.setType(1001)
        mSavePictureDialogFragment.setRemainCount(remainCount)
        // Only PNG counts as isPng; any other format gives false. The dialog closes right away
        // while the count check goes on asynchronously.
        mSavePictureDialogFragment.setOnDownloadClickListener { format: Bitmap.CompressFormat ->
            checkMattingTimes(format == Bitmap.CompressFormat.PNG)
            mSavePictureDialogFragment.dismissAllowingStateLoss()
        }
        mSavePictureDialogFragment.show(this)
    }

    private fun checkMattingTimes(isPng: Boolean) {
        // True means the current matting result has not been charged yet. Once calculate succeeds,
        // the flag is cleared, so later downloads of the same result skip the charge. A lack of
        // counts opens the prompt, and any other failure does nothing.
        if (mCutMattingTime) {
            mViewModel.cutoutLevelRecordCalculate(0).observe(this, Observer {result ->
                if (result.isSuccess()) {
                    mCutMattingTime = false
                    downloadImage(isPng)
                } else if (result.isLackMatting()) {
                    requestMattingTimes()
                }
            })
        } else {
            downloadImage(isPng)
        }
    }

    /**
     * 次数不足,展示提示信息
     */
    private fun requestMattingTimes() {
        mViewModel.cutoutLevelRecordInfo().observe(this, Observer { result ->
            result.data?.let { list ->
                if (list.isEmpty()) return@Observer
                // The first entry is the non-VIP daily count and the second, if present, is the
                // VIP count; otherwise that stays 0. An empty list ends without any message.
                val noVipCount = list[0].cutoutTreasure
                var vipCount = 0
                if (list.size >= 2) {
                    vipCount = list[1].cutoutTreasure
                }
                // VIP users only get a toast. Everyone else gets a dialog that offers membership.
                if (AccountMgrV2.isVip()) {
                    ToastUtils.show("今日次数已用完！可登录web端抠图宝购买更多次数。")
                } else {
                    ConfirmDialogFragment2()
                        .setTitle("今日次数已用完")
                        .setDescription("非会员用户单日可免费使用${noVipCount} 次抠图(会员用户单日可使用${vipCount} 次), 您今天的次数已经用完，若还需要使用可购买会员")
                        .setOnNegativeClick("取消", AiCropEditActivityRequestMattingTimesClosure1x1)
                        .setOnPositiveClick("开通会员", AiCropEditActivityRequestMattingTimesClosure1x2)
                        .show(this)
                }
            }
        })

    }

    /**
     * 抠图说明
     */
    private fun showTips() {
        // "*" is shown when the request fails or an entry is missing.
        var normalInfo = "*"
        var vipInfo = "*"
        mViewModel.cutoutLevelRecordInfo().observe(this, Observer { result ->
            if (result.isSuccess()) {
                result.data?.let {
                    var i = 0
                    for (bean in it) {
                        // Index 0 fills normalInfo. Every later entry overwrites vipInfo, so the
                        // last entry wins.
                        if (i == 0) {
                            normalInfo = bean.cutoutTreasure.toString()
                        } else {
                            vipInfo = bean.cutoutTreasure.toString()
                        }
                        i++
                    }
                }
            }
            val pattern = StringBuffer()
                .append((getString(com.jalvetec.laihuapublic.R.string.cutout_level_record_info_1)))
                .append(normalInfo)
                .append((getString(com.jalvetec.laihuapublic.R.string.cutout_level_record_info_2)))
                .append(vipInfo)
                .append((getString(com.jalvetec.laihuapublic.R.string.cutout_level_record_info_3)))
                .toString()
            // The dialog is built and shown even when the request failed, using whatever values
            // are current at that point.
            ConfirmDialogFragment2()
                .setTitle(getString(com.jalvetec.laihuapublic.R.string.cutout_instruct_title))
                .setDescription(pattern)
                .setNegativeGone()
                .setOnPositiveClick(getString(com.jalvetec.laihuapublic.R.string.btn_get_it),
                    AiCropEditActivityTipsGotItListener)
                .show(this)
        })
    }


    /**
     * 在线智能抠图
     */
    internal fun mattingImgOnline(imgPath: String?) {
        // Set before uploading, so every new matting result needs a fresh count check on download.
        mCutMattingTime = true
        mViewModel.uploadImageAndMatting(imgPath, 1, null, 1, object : BasePhotoEditViewModel.OnMattingOnlineStateChangeListener {
            override fun onStart() {
                mSmartIdentifyDialog.show(this@AiCropEditActivity)
            }

            override fun onFail() {
                mSmartIdentifyDialog.dismiss()
            }

            override fun onCompleteMatting(mattingBitmap: Bitmap?) {
                mSmartIdentifyDialog.dismiss()
                // resetStickerView redraws from this bitmap unless mFilterBitmap holds a valid
                // bitmap, which takes priority.
                mMainBitmap = mattingBitmap
                //根据在线抠图的结果
                resetStickerView()
            }

            override fun onUploadFileSuccess(imgUrl: String) {

            }


        })
    }

    override fun onGetMenuDataList(): ArrayList<MaterialTypeRecyclerView.MaterialTypeBean> {
        return MaterialTypeRecyclerView(this).getAICropMenuList()
    }

    override fun onMenuItemClick(menuTitle: String) {
        // Titles are compared with localized strings at runtime, so the menu list labels must
        // match these resources. A title that matches nothing is ignored.
        when (menuTitle) {
            // 背景
            getStr(com.jalvetec.laihuapublic.R.string.material_type_background) -> {
                val mMattingBgOperationDialogFragment = MattingBgOperationDialogFragment()
                mMattingBgOperationDialogFragment.initData(Bundle())
                mMattingBgOperationDialogFragment.setMattingBgOperationClick { selected: String -> mattingBgOperationClicks(selected) }
                // The background panel is added into the design_menu container.
                // commitAllowingStateLoss lets the commit go through even after the state has been
                // saved.
                supportFragmentManager.beginTransaction().add(R.id.design_menu, mMattingBgOperationDialogFragment).commitAllowingStateLoss()
            }
            // 滤镜
            getStr(com.jalvetec.laihuapublic.R.string.material_type_filter) -> {
                AiCropFilterDialogFragment(mImageFileBean)
                    .setOnFilterChangeListener {
                        // The dialog's bean replaces the current one, and updateParameter
                        // reapplies the filter together with the current beauty values.
                        mImageFileBean = it
                        updateParameter()
                    }.show(this)
            }
            // 调整
            getStr(com.jalvetec.laihuapublic.R.string.material_type_adjust) -> {
                //调用能力去实时的处理了
                AiCropAdjustParameterDialogFragment(mImageFileBean.imageFilterData)
                    .setOnParameterChangeListener {
                        // Only the filter data inside the current bean is replaced; the bean's
                        // other fields stay as they are.
                        mImageFileBean.imageFilterData = it
                        updateParameter()
                    }.show(this)
            }
            // 美颜
            getStr(com.jalvetec.laihuapublic.R.string.material_type_beauty) -> {
                // The stored progress values are passed in so the sliders reopen at their last
                // positions.
                val beautySettingFragment = BeautySettingFragment(mSkinWhiteProgress, mSkinGrindProgress)
                beautySettingFragment.setOnBeautyChangeListener(object : BeautySettingFragment.OnBeautyChangeListener {
                    override fun onSkinWhiteChange(current: Int) {
                        updateSkinWhite(current)
                    }

                    override fun onSkinGrindChange(current: Int) {
                        updateSkinGrind(current)
                    }
                })
                beautySettingFragment.show(this)
            }
            // 尺寸
            getStr(com.jalvetec.laihuapublic.R.string.material_type_size) -> {
                MattingSizeDialogFragment(mMattingSize)
                    .setOnSelectSizeListener {
                        // The view is resized before resetStickerView so that the image is
                        // centered in the new bounds. The size is kept for the next time the
                        // dialog opens.
                        initStickerViewSize(it.width, it.height)
                        resetStickerView()
                        mMattingSize = it
                    }.show(supportFragmentManager, "MattingSizeDialogFragment")

            }

        }
    }

    /**
     * 美白和磨皮
     */
    private var mSkinWhiteProgress = 0
    /**
     * These are raw slider values that are scaled only when applied: whiteness is divided by 10
     * and smoothing is multiplied by 5. For example, 50 and 4 become 5 and 20.
     */
    private var mSkinGrindProgress = 0

    private fun updateWhiteAndSkinGrind(skinWhiteProcess: Int, skinGrindProgress: Int) {
        // Cancelling the previous job means only the newest slider value gets rendered.
        // launchWhenResumed suspends the block while the activity is not resumed.
        jobTask?.cancel()
        jobTask = lifecycleScope.launchWhenResumed {
            if (mPhotoProcessUtils == null) {
                mPhotoProcessUtils = PhotoProcessUtils()
            }
            // The values are captured before switching threads, so the background work uses the
            // state as it was at launch.
            val baseBm = mMainBitmap
            val processUtils = mPhotoProcessUtils
            val resultBm = withContext(Dispatchers.Default) {
                // The work runs on a mutable copy, so mMainBitmap is never altered. If there is no
                // main bitmap, the job ends without applying anything.
                val bm = baseBm?.let { Bitmap.createBitmap(it.copy(Bitmap.Config.ARGB_8888, true)) }
                    ?: return@withContext null
                processUtils?.handleSmoothAndWhiteSkin(
                    bm,
                    skinGrindProgress.toFloat(),
                    skinWhiteProcess.toFloat()
                )
                bm
            } ?: return@launchWhenResumed
            // The processed bitmap is handed to the applier on the main thread.
            withContext(Dispatchers.Main, AiCropEditActivityFilteredBitmapApplier(this@AiCropEditActivity, resultBm))
        }
    }

    private var mCutMattingTime = true//为true表示下载高清图需要先判下次数

    /**
     * 重置美颜、透明度和滤镜参数
     */
    private fun resetDefalutData() {
        // The canvas size, mMattingSize and the sticker background color are left unchanged.
        mSkinGrindProgress = 0
        mSkinWhiteProgress = 0
        mAlpha = 1f
        mImageFileBean = ImageFilterBean("", ImageFilterData(), "", "", 0.5f)
    }

    /**
     * The default of 1 keeps the ratios in initStickerViewSize finite until showImage records the
     * measured sizes.
     */
    private var mCanvasContainerW = 1 //图片容器的宽度。、高度
    private var mCanvasContainerH = 1
    /**
     * 重置StickerView。处理滤镜等
     */
    internal fun resetStickerView() {
        val stickView = binding.stickerView
        // The view is cleared first so that only one image is ever present. The filtered bitmap is
        // used when isValidate passes; otherwise the main bitmap is used. If both are null, the
        // view stays empty.
        stickView.clear()
        val tempBm = mFilterBitmap.takeIf {
            it?.isValidate() ?: false
        } ?: mMainBitmap
        tempBm?.let { stickView.addFullCenterBitImage(it) }
    }

    private fun addColorMagnifierView() {
        binding.colorMagnifierView.visibility = View.VISIBLE
        // A fresh full snapshot is taken each time, so the magnifier samples the current
        // composition.
        val fullBmp = createBitmap(Bitmap.Config.ARGB_8888, true)
        binding.colorMagnifierView.setCanvasBitmap(fullBmp)
        binding.colorMagnifierView.invalidate()
    }

    private fun removeColorMagnifierView() {
        binding.colorMagnifierView.visibility = View.GONE
    }

    fun mattingBgOperationClicks(selectedItem: String) {
        // Labels are matched against localized strings, and an unknown label does nothing. Color
        // and transparency changes come back through the LiveEventBus keys observed in
        // setBgChangeListener.
        when (selectedItem) {
            getString(com.jalvetec.laihuapublic.R.string.matting_bg_material) -> {

                supportFragmentManager.beginTransaction().add(R.id.design_bottom_sheet, MattingBgMaterialDialogFragment()).commitAllowingStateLoss()
            }
            getString(com.jalvetec.laihuapublic.R.string.matting_bg_color) -> {
                BgRecentColorsDialogFragment().
                setArgs(RecentColorFragment.newAiCropBgStateBundle(binding.stickerView.getBgUiColor())).
                show(supportFragmentManager, "BgRecentColorsDialogFragment")
            }
            getString(com.jalvetec.laihuapublic.R.string.matting_bg_upload) -> {
                ImageUploadDialogFragment().show(supportFragmentManager, "ImageUploadDialogFragment")
            }
            getString(com.jalvetec.laihuapublic.R.string.matting_bg_transparency) -> {
                TransparencySettingsDialogFragment(mAlpha)
                    .show(supportFragmentManager, "TransparencySettingsDialogFragment")
            }
        }
    }

    /**
     * 监听背景色的改变
     */
    private fun setBgChangeListener() {
        // Both observers are bound to the activity lifecycle, so they stop when it is destroyed.
        LiveEventBus.get("ai_crop_bg_change", UiColor::class.java)
            .observe(this, {
                binding.stickerView.setBgUiColor(it)
            })
        LiveEventBus.get("ai_crop_bg_transparency_change", Float::class.java)
            .observe(this, {
                mAlpha = it
                // Alpha in the range 0..1 is mapped to 0..255, and toInt truncates, so 0.5 gives
                // 127. mAlpha is stored so the transparency dialog reopens with it.
                val shadow = (mAlpha * 255).toInt()
                binding.stickerView.setBackgroundAlpha(shadow)
            })
    }

    //滤镜功能==================
    private var mImageFileBean = ImageFilterBean("", ImageFilterData(), "", "", 0.5f)
    private var mAlpha = 1f

    //调整功能
    private fun updateParameter() {
        // This path receives the raw slider progress, not the scaled values that
        // updateWhiteAndSkinGrind gets.
        updateMainBitmap(mSkinWhiteProgress, mSkinGrindProgress, mImageFileBean.imageFilterData)
    }

    //美颜功能
    private fun updateSkinWhite(progress: Int) {
        // The raw value is stored first so the beauty dialog and updateParameter see it, then both
        // values are scaled and applied.
        mSkinWhiteProgress = progress
        updateWhiteAndSkinGrind(progress / 10, mSkinGrindProgress * 5)
    }

    private fun updateSkinGrind(progress: Int) {
        // The same order as updateSkinWhite: store the raw value, then apply the scaled pair.
        mSkinGrindProgress = progress
        updateWhiteAndSkinGrind(mSkinWhiteProgress / 10, progress * 5)
    }
}
