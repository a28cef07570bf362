/*
 * Shows the export dialog for a design and drives it from the save data and origin flag passed in
 * its arguments. initData works out the page count, the default page selection and the file-type
 * label, then takes one of three pricing paths: VIP, non-VIP via the material check in
 * ExportFileViewModel, or free export. Each path rewires the save button so it requests storage
 * permission or sends the user to the VIP page. saveDesign reads the file type back from the label
 * text and either lets DesignCanvasActivity export the pages and posts a save-file dialog event to
 * DesignCanvasViewModel, or saves the images in the background or opens SaveFileDialogFragment.
 * mSelectedList, mTemplateData and mSaveFileData are shared by all of these steps, and
 * initViewModel has to run before initData because the non-VIP path calls mViewModel.
 */
package com.jalvetec.design.editor.ui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.design.editor.common.bean.PayListElement
import com.jalvetec.design.editor.common.bean.PayListEntity
import com.jalvetec.design.editor.common.bean.SidListBean
import com.jalvetec.design.editor.databinding.DDialogFragmentExportFileBinding
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.ExportPayListAdapter
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.view.style.CenterImageSpan
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.ExportFileViewModel
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.base.dialog.LoadingDialog
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2
import com.jalvetec.laihuapublic.entity.SaveFileBean
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A translucent dialog fragment bound to DDialogFragmentExportFileBinding, with its height set
 * just below full screen.
 */
class ExportFileDialogFragment :
    BaseTranslucentDialogFragment<DDialogFragmentExportFileBinding>() {

    /**
     * Set by initViewModel with the host context as the store owner, so the instance is scoped to
     * the hosting activity, not to this dialog.
     */
    private lateinit var mViewModel: ExportFileViewModel
    /**
     * Null unless the host is a DesignCanvasActivity; the canvas export and watermark calls use ?.
     * and do nothing when it is null.
     */
    private var mCanvasActivity: DesignCanvasActivity? = null
    /**
     * Created on first access with LazyThreadSafetyMode.NONE, so that first access must not race
     * across threads.
     */
    private val canvasVm: DesignCanvasViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ExportFileDialogFragmentCanvasViewModelProducer(this, null, null)
    )

    /**
     * Defaults to true and is overwritten from the arguments; saveDesign uses it to pick between
     * canvas export and a direct save from the template data.
     */
    @JvmField
    var mIsFromCanvas = true
    @JvmField
    var mSaveFileData: SaveFileBean? = null
    private var mExportPayListAdapter: ExportPayListAdapter? = null
    /**
     * saveDesign overwrites this from the file-type label before saveFileFromCanvas switches on
     * it; any value other than PNG, JPG or MP4 makes that switch do nothing.
     */
    var mSaveFileType = "PNG"
    internal var mTemplateData: TemplateData? = null

    /**
     * Number of pages in the template, read from the save data in initData; the page picker
     * appears only when it is above one.
     */
    private var mCanvasCount = 1
    /**
     * Zero-based page indices chosen for export; its first element decides which thumbnail goes
     * into the save data.
     */
    internal val mSelectedList = mutableListOf<Int>()
    override fun isTranslucent() = true

    override fun isPassEvent() = false

    /**
     * For example, on a 2000px-tall screen at 3x density the dialog is 2000 - 132 = 1868px tall.
     */
    override fun setHeight() = getScreenHeight() - 44.dp2px()
    /**
     * mPayListBeans holds the raw items and mPayListEntitys holds the same items wrapped for the
     * adapter; initBuyMaterialView rebuilds both together.
     */
    private var mPayListBeans = ArrayList<PayListElement>()
    private var mPayListEntitys = ArrayList<PayListEntity>()

    /**
     * The view model must exist before initData, which may start the non-VIP check.
     * mCanvasActivity is only assigned afterwards, which still works because initData uses it only
     * inside a later event callback.
     */
    override fun initView() {
        initViewModel()
        initData()
        if (activity is DesignCanvasActivity) {
            mCanvasActivity = activity as DesignCanvasActivity
        }
        setOnClick()
    }

    /**
     * Built on first use against the current activity, as a non-cancelable dialog with a saving
     * hint; if no activity is attached at that moment it stays null for good and the show/dismiss
     * calls become no-ops.
     */
    private val mLoadingDialog: LoadingDialog? by lazy {
        activity?.let {
            LoadingDialog(it).apply {
                setTextViewHint("保存中")
                setCancelable(false)
            }
        }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner)[ExportFileViewModel::class.java]
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // The origin flag and the serialized SaveFileBean both come from the arguments bundle.
        arguments?.run {
            mIsFromCanvas = getBoolean("extra_export_from_canvas")
            mSaveFileData = getSerializable("extra_export_save_data") as SaveFileBean
        }
        // The default selection and the page picker both depend on this count, so it is computed
        // before either of them.
        mCanvasCount = TemplateManage.canvasCount(mSaveFileData?.data)
        initSelectedList()

        mTemplateData = TemplateManage.getTemplateDataAfterSelected(mSaveFileData?.data)
        // The label text set here also carries the default export type, because getSaveFileType
        // maps the text back to PNG or MP4.
        if (mSaveFileData?.isDynamic() == 1) {
            binding.tvFileType.text = getString(R.string.export_file_save_mp4)
            binding.tvVideoSaveTips.visibility = View.VISIBLE
        } else {
            binding.tvFileType.text = getString(R.string.export_file_save_png)
            binding.tvVideoSaveTips.visibility = View.GONE
        }
        displayMultipleCanvasView()
        //判断是不是会员
        mSaveFileData?.let {
            // A temporary VIP goes down the non-VIP path together with users who are not VIPs.
            if (AccountMgrV2.isVip() && !AccountMgrV2.isTmpVip) {
                initVipView()
            } else {
                initNonVipView(it)
            }
        }
        //素材购买成功后，清除水印并申请存储权限
        LiveEventBus.get("pay_material_success", Boolean::class.java).observe(this) {
            mCanvasActivity?.getCurrentCanvasProxy()?.clearMaterialWatermark()
            // After a material purchase succeeds, the watermark is cleared and storage permission
            // is requested again, with the named callbacks handling grant and denial.
            requestPermissionX(
                ExportFileDialogFragmentInitDataClosure3x1(this),
                ExportFileDialogFragmentInitDataClosure3x2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Preselects the first pages, at most ten: 3 pages give [0, 1, 2], and 15 pages give [0..9].
     */
    private fun initSelectedList() {
        var count = mCanvasCount
        if (count > 10) {
            count = 10
        }
        for (i in 0 until count) {
            mSelectedList.add(i)
        }
    }

    /**
     * Returns without doing anything when there is no template data. Otherwise the SID list
     * LiveData feeds checkVipMaterial with an empty first argument and the user id, and the named
     * observer receives both the result and the list. Each emission of the SID list adds another
     * observer, and all of them are bound to viewLifecycleOwner.
     */
    internal fun initNonVipView(saveFileBean: SaveFileBean) {
        mTemplateData ?: return
        mViewModel.getSidList(mTemplateData!!).observe(viewLifecycleOwner) { list ->
            mViewModel.checkVipMaterial("", saveFileBean.userId.toString(), list!!)
                .observe(viewLifecycleOwner, ExportFileDialogFragmentInitNonVipViewClosure1x1x1(this, list))
        }
    }

    /**
     * The tier is checked in order: business VIP type first, then the commercial flag, and
     * personal VIP otherwise. Each branch sets both the rules text and the save-button label.
     */
    private fun initVipView() {
        binding.tvVipTips.visibility = View.VISIBLE
        val useRules: String
        val downloadTips: String
        if (AccountMgrV2.vipType == VipType.BUSINESS_VIP) {
            useRules = getString(R.string.export_file_business_vip_use_rules)
            downloadTips = getString(R.string.export_file_business_vip_download)
        } else if (AccountMgrV2.isCommercial) {
            useRules = getString(R.string.export_file_commercial_vip_use_rules)
            downloadTips = getString(R.string.export_file_commercial_vip_download)
        } else {
            useRules = getString(R.string.export_file_personal_vip_use_rules)
            downloadTips = getString(R.string.export_file_combination_vip_and_free_download)
        }
        updateTipText(useRules, true)
        binding.btnSave.text = downloadTips
        binding.btnSave.setOnClickListener {
            requestPermissionX(
                ExportFileDialogFragmentInitVipViewClosure1x1(this),
                ExportFileDialogFragmentInitVipViewClosure1x2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        binding.tvLicenseAgreement.apply {
            // The agreement text is rendered from HTML, and tapping it opens the authorization
            // agreement page with the privacy title.
            setText(Html.fromHtml(getString(R.string.license_agreement)))
            setOnClickListener {
                gotoWebActivity(
                    "https://www.vendor.example/mobile/agreements/authorization",
                    getStr(R.string.export_file_download_privacy_title)
                )
            }
        }
    }


    /**
     * Builds the tip as two placeholder characters, the rules label, a space, the content and two
     * trailing spaces. Characters 0 to 1 become the tip icon and the click target, and characters
     * 2 to 5 (the first four characters of the rules label) are styled bold and black. Both shown
     * callers pass true for showTipIcon.
     */
    private fun updateTipText(content: String, showTipIcon: Boolean) {
        val tip =
            "pl" + getString(R.string.export_file_vip_use_rules) + " " + content + "  "
        val desc = SpannableString(tip)
        // All span work and the text update happen inside activity?.run, so a detached fragment
        // leaves the tip view unchanged.
        activity?.run {
            if (showTipIcon) {
                ContextCompat.getDrawable(this, R.mipmap.d_ic_desc_tip)?.apply {
                    // The drawable needs bounds before an image span can measure and draw it.
                    setBounds(
                        0, 0,
                        intrinsicWidth,
                        intrinsicHeight
                    )
                    // This span replaces the two placeholder characters with the centered icon.
                    desc.setSpan(CenterImageSpan(this), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // Covers the same two characters as the icon, so tapping the icon opens the
                    // usage-rules dialog, which has only a confirm button.
                    desc.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            ConfirmDialogFragment2().setTitle(
                                this@ExportFileDialogFragment.getString(R.string.export_file_use_rules),
                                3
                            )
                                .setDescHtml(
                                    StringBuffer(this@ExportFileDialogFragment.getString(R.string.export_file_use_rules_msg))
                                )
                                .setNegativeGone()
                                .setOnPositiveClick(
                                    this@ExportFileDialogFragment.getString(R.string.btn_get_it),
                                    ExportFileDialogFragmentUseRulesConfirmListener
                                )
                                .show(activity!!)
                        }

                    }, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // Characters 2 to 5 are styled bold and black so the start of the rules label stands
            // out.
            desc.setSpan(
                StyleSpan(Typeface.BOLD),
                2, 6,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            desc.setSpan(
                ForegroundColorSpan(Color.BLACK),
                2, 6,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.tvVipTips.apply {
                visibility = View.VISIBLE
                text = desc
                // LinkMovementMethod is what routes touches on the text to the ClickableSpan;
                // without it, tapping the icon does nothing.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }

    /**
     * The free path: it hides the purchase panel, shows the combined VIP-and-free rules tip, and
     * makes the save button request storage permission directly.
     */
    internal fun initFreeExport() {
        binding.clNoVip.visibility = View.GONE
        binding.tvVipTips.visibility = View.VISIBLE
        var useRules = getString(R.string.export_file_combination_vip_and_free_use_rules)
        updateTipText(useRules, true)
        binding.btnSave.text = getString(R.string.export_file_combination_vip_and_free_download)
        binding.btnSave.setOnClickListener {
            requestPermissionX(
                ExportFileDialogFragmentInitFreeExportClosure1x1(this),
                ExportFileDialogFragmentInitFreeExportClosure1x2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        binding.tvLicenseAgreement.setOnClickListener {
            gotoWebActivity(
                "https://www.vendor.example/mobile/agreements/authorization",
                getStr(R.string.export_file_download_privacy_title)
            )
        }
    }

    /**
     * Fills the purchase panel with the items to pay for. total is the amount due and decides what
     * the save button does.
     */
    internal fun initBuyMaterialView(
        payList: java.util.ArrayList<PayListElement>,
        sidList: java.util.ArrayList<SidListBean>,
        total: Double
    ) {
        binding.clNoVip.visibility = View.VISIBLE
        binding.btnSave.text = getString(R.string.export_file_no_vip_download)
        // The lists are refilled with the new items and each one is wrapped as a PayListEntity of
        // type 1 for the adapter.
        mPayListBeans.clear()
        mPayListEntitys.clear()
        mPayListBeans.addAll(payList)
        mPayListBeans.forEach {
            mPayListEntitys.add(PayListEntity(1, it))
        }
        // The adapter is created once; setList copies mPayListEntitys into it, so later calls hand
        // it the refilled list again.
        if (mExportPayListAdapter == null) {
            initRecyclerView()
        } else {
            mExportPayListAdapter?.setList(mPayListEntitys)
        }
        // The count shown is read back from the adapter, and it is 0 when no adapter exists.
        binding.tvPayListCount.text =
            Html.fromHtml(
                String.format(
                    getStr(R.string.format_pay_list_count),
                    mExportPayListAdapter?.itemCount ?: 0
                )
            )
        binding.btnSave.setOnClickListener {
            // An exact 0.0 total means nothing has to be bought, so the button only asks for
            // storage permission.
            if (total == 0.0) {
                //表示无需购买，能直接下载
                this@ExportFileDialogFragment.requestPermissionX(
                    ExportFileDialogFragmentInitBuyMaterialViewClosure2x1(this@ExportFileDialogFragment),
                    ExportFileDialogFragmentInitBuyMaterialViewClosure2x2,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else if (activity != null) {
                // When something has to be bought, the button opens the VIP page with the
                // export-design source tag, but only while an activity is attached.
                navigationToVip("导出设计")
            }
        }
        binding.tvLicenseAgreement.apply {
            setText(Html.fromHtml(getString(R.string.license_agreement)))
            setOnClickListener {
                gotoWebActivity(
                    "https://www.vendor.example/mobile/agreements/authorization",
                    getStr(R.string.export_file_download_privacy_title)
                )
            }
        }
    }

    /**
     * Creates the adapter from the freshly filled mPayListEntitys and attaches it with a vertical,
     * non-reversed layout.
     */
    private fun initRecyclerView() {
        mExportPayListAdapter = ExportPayListAdapter().apply {
            setList(mPayListEntitys)
        }
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvPayList.layoutManager = linearLayoutManager
        binding.rvPayList.adapter = mExportPayListAdapter
    }

    private fun setOnClick() {
        binding.ivExportCancel.setOnClickListener {
            dismiss()
        }

        // The picker gets the page count and the mSelectedList instance itself, and the named
        // callback handles the pages chosen there.
        binding.clSelectPage.setOnClickListener {
            activity?.let { activity ->
                SelectPagesDialogFragment().setPageCount(mCanvasCount, mSelectedList)
                    .setOnPageSelectedCallback(ExportFileDialogFragmentSetOnClickClosure2x1x1(this))
                    .show(activity)
            }
        }
        // The type picker opens with the current type and the dynamic flag; the PNG and JPG
        // listeners also receive the dynamic flag.
        binding.clTypeSelectBox.setOnClickListener {
            val fileType = getSaveFileType()
            val isDynamicScene = mSaveFileData?.isDynamic() ?: 0
            ExportTypeDialogFragment(isDynamicScene == 1, fileType)
                .setPNGSelected(ExportFileDialogFragmentPngTypeSelectListener(this, isDynamicScene))
                .setJPGSelected(ExportFileDialogFragmentJpgTypeSelectListener(this, isDynamicScene))
                .setMP4Selected(ExportFileDialogFragmentMp4TypeSelectListener(this))
                .show(childFragmentManager, "ExportTypeDialogFragment")
        }
    }

    /**
     * Maps the label text back to a type string: text equal to the JPG label gives "JPG", and any
     * unrecognized text gives "PNG".
     */
    fun getSaveFileType(): String {
        return when (binding.tvFileType.text) {
            getString(R.string.export_file_save_png) -> {
                "PNG"
            }
            getString(R.string.export_file_save_jpg) -> {
                "JPG"
            }
            getString(R.string.export_file_save_mp4) -> {
                "MP4"
            }
            else -> {
                "PNG"
            }
        }
    }

    /**
     * With more than one page the picker row is shown, and its text states the total count (for
     * example four pages give "所有页面（4页）"); with a single page the picker is hidden.
     */
    internal fun displayMultipleCanvasView() {
        if (mCanvasCount > 1) {
            binding.tvSelectPageTitle.visible()
            binding.clSelectPage.visible()
            binding.tvSelectedPages.text = "所有页面（$mCanvasCount" + "页）"
        } else {
            binding.tvSelectPageTitle.gone()
            binding.clSelectPage.gone()
        }
    }

    /**
     * Shows the loading dialog, parses the template JSON and starts the named page saver on
     * Dispatchers.IO. The catch only covers parsing and launching: it shows a failure toast and
     * hides the loading dialog, while errors inside the coroutine surface later, outside this try.
     */
    private fun savePicFromDesign(isPngType: Boolean, saveFileData: SaveFileBean) {
        showLoadingDialog()
        try {
            val templateData = Gson().fromJson(saveFileData.data, TemplateData::class.java)
            GlobalScope.launch(
                Dispatchers.IO,
                block = ExportFileDialogFragmentPageThumbnailSaver(templateData, saveFileData, this, isPngType)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            toastS(getStr(R.string.download_fail))
            dismissLoadingDialog()
        }
    }

    /**
     * 直接保存sn为本地地址的图片
     * @param thumbPath  需要保存到相册的地址
     * @param isPngType 是否为png
     */
    internal fun copyLocalImage(thumbPath: String?, isPngType: Boolean) {
        // When the path does not decode into an image, nothing is saved and the call returns
        // quietly.
        val image = ImageUtils.getImageFromPath(thumbPath!!)
        image?.run {
            // The file name comes from StringUtils, with an empty string used if it returns null.
            val fileSuffix = StringUtils.getUnKnowFileName().orEmpty()
            MediaUtils.saveBitmap2Gallery(
                image,
                fileSuffix,
                if (isPngType) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }
            )
        }
    }

    /**
     * 下载网络图片至本地
     */
    @SuppressLint("CheckResult")
    internal fun downloadNetImage(saveFileData: SaveFileBean, thumbnail: String?, isPngType: Boolean) {
        // Glide's blocking get() has to run off the main thread; the bitmap is requested at the
        // save data's width and height. Any failure is printed and swallowed, so the caller learns
        // nothing about it.
        try {
            val bitmap =
                Glide.with(AppContext)
                    .asBitmap()
                    .load(thumbnail?.fullResourceUrl())
                    .into(saveFileData.width, saveFileData.height).get()

            val fileSuffix = StringUtils.getUnKnowFileName().orEmpty()
            MediaUtils.saveBitmap2Gallery(
                bitmap!!,
                fileSuffix,
                if (isPngType)
                    Bitmap.CompressFormat.PNG
                else
                    Bitmap.CompressFormat.JPEG
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    @SuppressLint("CheckResult")
    private fun saveFileFromCanvas() {
        when (mSaveFileType) {
            "PNG" -> {
                showLoadingDialog()
                // The selected pages are exported as PNG (true) on the canvas activity. When that
                // finishes, the callback hides the loading dialog and posts a save-file dialog
                // event, carrying the type and the first selected page's thumbnail, through the
                // shared canvas view model.
                mCanvasActivity?.multiCanvasExportToImage(
                    getSelectedPageList(),
                    true,
                    {
                        dismissLoadingDialog()
                        canvasVm.operateDialogEvent.value =
                            CanvasDialogOperation(
                                DialogType.DIALOG_SAVE_FILE,
                                Bundle().apply {
                                    putString("extra_export_file_type", "PNG")
                                    putBoolean("extra_export_from_canvas", true)
                                    putSerializable(
                                        "extra_export_save_data",
                                        setSelectedPageFirstThumb(mSaveFileData!!)
                                    )
                                }
                            )
                    },
                    ExportFileDialogFragmentPngExportProgressListener
                )
            }
            "JPG" -> {
                showLoadingDialog()
                // The same flow as PNG, except the format flag is false, the type is JPG, and a
                // different progress listener is used.
                mCanvasActivity?.multiCanvasExportToImage(
                    getSelectedPageList(),
                    false,
                    {
                        dismissLoadingDialog()
                        canvasVm.operateDialogEvent.value =
                            CanvasDialogOperation(
                                DialogType.DIALOG_SAVE_FILE,
                                Bundle().apply {
                                    putString("extra_export_file_type", "JPG")
                                    putBoolean("extra_export_from_canvas", true)
                                    putSerializable(
                                        "extra_export_save_data",
                                        setSelectedPageFirstThumb(mSaveFileData!!)
                                    )
                                }
                            )
                    },
                    ExportFileDialogFragmentJpgExportProgressListener
                )

            }
            "MP4" -> {
                // MP4 skips any export here and only posts the save-file dialog event, so the next
                // dialog handles the video.
                canvasVm.operateDialogEvent.value =
                    CanvasDialogOperation(
                        DialogType.DIALOG_SAVE_FILE,
                        Bundle().apply {
                            putString("extra_export_file_type", "MP4")
                            putSerializable("extra_export_save_data", setSelectedPageFirstThumb(mSaveFileData!!))
                            putBoolean("extra_export_from_canvas", true)
                        }
                    )
            }
        }

    }

    /**
     * The type is taken from the label at save time, so changes made in the type picker apply, and
     * it is stored in mSaveFileType before branching.
     */
    internal fun saveDesign() {
        val saveFileType = getSaveFileType()
        mSaveFileType = saveFileType
        if (mIsFromCanvas) {
            saveFileFromCanvas()
        } else {
            /**
             * 保存成PNG的时候，直接在这里保存成图片，保存成MP4的时候，在SaveFileDialogFragment中保存视频*/
            when (saveFileType) {
                "PNG" -> {
                    // The dialog closes right after the background save starts; the export is
                    // reported to the canvas view model with the type and the true flag.
                    mSaveFileData?.let {
                        savePicFromDesign(true, setSelectedPageFirstThumb(it))
                        canvasVm.setExportSensorsData(it, "PNG",true)
                        dismiss()
                    }

                }
                "JPG" -> {
                    mSaveFileData?.let {
                        savePicFromDesign(false, setSelectedPageFirstThumb(it))
                        canvasVm.setExportSensorsData(it, "JPG",true)
                        dismiss()
                    }
                }
                "MP4" -> {
                    // The save dialog is only shown while the parent fragment manager is alive.
                    // Dismissing allows state loss, so closing does not throw once state has been
                    // saved.
                    if (!parentFragmentManager.isDestroyed) {
                        SaveFileDialogFragment().setArgs(Bundle().apply {
                            putString("extra_export_file_type", "MP4")
                            putBoolean("extra_export_from_canvas", false)
                            putSerializable("extra_export_save_data",setSelectedPageFirstThumb(mSaveFileData!!))
                        }).show(parentFragmentManager, "SaveFileDialogFragment")
                    }
                    dismissAllowingStateLoss()
                }
            }

        }
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the current
     * selection.
     */
    internal fun getSelectedPageList(): List<Int> {
        return mSelectedList
    }

    /**
     * 获取所选第一页的縮略图
     * */
    private fun setSelectedPageFirstThumb(saveFileData: SaveFileBean): SaveFileBean {
        // Looks up the struct entry for the first selected index and uses it as the key into pages
        // to get that page's thumbnail, then changes and returns the same SaveFileBean. Example:
        // selection [2] uses struct[2] as the key. An empty selection throws, which is caught and
        // the data returned unchanged; a null mTemplateData sets thumbnailUrl to null.
        return try {
            val struct = mTemplateData?.struct?.get(mSelectedList[0])
            saveFileData.thumbnailUrl = mTemplateData?.pages?.get(struct)?.thumbnail
            saveFileData
        } catch (e: Exception) {
            e.printStackTrace()
            saveFileData
        }
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater argument.
     */
    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentExportFileBinding =
        DDialogFragmentExportFileBinding.inflate(layoutInflater)

    private fun gotoWebActivity(url: String, title: String) {
        // Opens the given page in the router's web activity with the given title.
        UnclassedRouter.startWebActivity(url, title)
    }

    private fun showLoadingDialog() {
        // Does nothing when the lazy dialog could not be created because no activity was attached.
        mLoadingDialog?.show()
    }

    internal fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    companion object {
        /**
         * The tag string used to identify this dialog.
         */
        const val EXPORT_FILE_DIALOG_FRAGMENT = "ExportFileDialogFragment"
    }
}
