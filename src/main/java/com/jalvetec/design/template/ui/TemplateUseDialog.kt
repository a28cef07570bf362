/*
 * Shows a bottom-anchored translucent dialog that previews one design template and lets the user
 * use, share or favorite it. initView reads the template id and usage type from the arguments,
 * then requests the template from TemplateUseViewModel through one of two LiveData calls. It
 * passes the first returned item to initData, which sizes the preview to the frame using the width
 * and height in the template description, loads the thumbnail with Glide and wires the buttons.
 * The use button calls getJsonFilePath to get a local JSON path, downloading the file when the
 * cache has none, and hands that path to a callback object for the editor or business-card flow.
 */
package com.jalvetec.design.template.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.router.collection.ICollectionStateRefreshListener
import com.jalvetec.design.template.databinding.DDialogTemplateUseBinding
import com.jalvetec.design.template.viewmodel.TemplateUseViewModel
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenHeight2
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryIds
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.entity.ScenesDescription
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.trackEvent
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class TemplateUseDialog : BaseTranslucentDialogFragment<DDialogTemplateUseBinding>() {

    /**
     * Assigned by initViewModel at the start of initView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mViewModel: TemplateUseViewModel

    /**
     * Set in onAttach only when the host context implements the interface, so it stays null
     * otherwise and every use must null-check it.
     */
    internal var mICollectionStateRefreshListener: ICollectionStateRefreshListener? = null

    /**
     * Read once on first access. getInt returns 0 when the key is absent, and the value is null
     * only when there is no arguments bundle. The value 0 selects getTemplate in initView, and 2
     * selects the business-card flow.
     */
    private val templateType: Int? by lazy {
        arguments?.getInt("param_design_template_usage_type", 0)
    }

    /**
     * Defaults to 2 when the key is absent, and is null when the dialog has no arguments bundle.
     */
    internal val templateDirection: Int? by lazy {
        arguments?.getInt("param_design_template_direction", 2)
    }


    companion object {
        const val BUSINESS_CARD_TEMPLATE_TYPE = 2
        const val PARAM_DESIGN_TEMPLATE = "param_design_template"
        const val PARAM_TEMPLATE_IMAGE = "param_template_image"
        const val PARAM_IS_DYNAMIC_TEMPLATE = "is_dynamic_template"
        /**
         * The bundle becomes the arguments that the lazy properties and initView read, so the id,
         * source and usage-type keys must be in it before the dialog is shown.
         */
        fun create(bundle: Bundle) = TemplateUseDialog().apply {
            arguments = bundle
        }
    }

    private fun initViewModel() {
        // Scoping to this fragment keeps one view model per dialog instance across configuration
        // changes.
        mViewModel = ViewModelProvider(this).get(TemplateUseViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICollectionStateRefreshListener) {
            //activit实现了iCollectionStateRefreshListener接口
            mICollectionStateRefreshListener = context
        }
    }

    override fun initView() {
        initViewModel()
        // Without an id no request is made and the preview stays empty, though the business-card
        // label below is still applied.
        val templateID = arguments?.getString("param_design_template_id")

        //预览模板，为用户选择的模板
        val enterSource = arguments?.getString("param_source")
        enterSource?.let {
            SensorsTrackUtils.laipicAppTemplateDetailView(it) //埋点
        }
        if (templateID != null) {
            mViewModel.id = templateID
            // Failed or null results are ignored, and only the first element of the list reaches
            // initData; an empty list does nothing.
            val observer = Observer<BaseResultData<List<DesignTemplate>>> { data ->
                if (data.isSuccess() && data.data != null) {
                    data.data!!.firstOrNull()?.let {
                        initData(it)
                    }
                }
            }
            val templateType = templateType
            // Every value except 0, including null when there are no arguments, goes to
            // getChartletTemplateDetails. Both LiveData calls are observed with this fragment as
            // lifecycle owner.
            if (templateType == null || templateType != 0) {
                mViewModel.getChartletTemplateDetails().observe(this, observer)
            } else {
                mViewModel.getTemplate().observe(this, observer)
            }
        }
        val type = templateType
        if (type != null && type == BUSINESS_CARD_TEMPLATE_TYPE) {
            // Only type 2 relabels the button; the click handler in initData branches on the same
            // value.
            binding.tvTemplateUse.text = "生成我的名片"
        }
    }


    private fun initData(template: DesignTemplate) {
        val picUrl = template.thumbnailUrl        //图片地址
        val fileUrl = template.data //文件地址
        val id = template.id ?: ""//模板ID
        val categoryIds =
            CategoryIds(
                template.templateCategory?.categoryId,
                template.templateCategory?.category?.pCategoryId
            )
        // The fitting box is the frame minus 56dp of width and 32dp of height. If the frame has
        // not been laid out yet, width() is 0, the result is negative, and the size checks below
        // leave the layout params untouched.
        var width = binding.layoutFrame.width - 56.dp2px()
        var height = binding.layoutFrame.height - 32.dp2px()

        // The selected state stands for "favorited" and later decides whether a tap cancels or
        // sets the favorite.
        binding.tvTemplateCollect.isSelected = template.isFavorited == 1

        //根据描述获取原始宽高
        val description = template.description
        if (!description.isNullOrEmpty()) {
            try {
                // Malformed JSON makes Gson throw; the catch below logs it and keeps the unscaled
                // box.
                val scenesDescription = Gson().fromJson(
                    template.description,
                    ScenesDescription::class.java
                )
                if (scenesDescription != null) {
                    // A missing or non-positive size falls back to the box size, so the aspect
                    // ratio is taken partly from the box.
                    var originWidth = if ((scenesDescription.width ?: 0) > 0)
                        scenesDescription.width!! else width
                    var originHeight = if ((scenesDescription.height ?: 0) > 0)
                        scenesDescription.height!! else height
                    // Portrait example: box 300x500 and original 600x1200 give scaleWidth 500/2.0
                    // = 250, which fits, so the result is 250x500. With original 1000x1200 the
                    // scaled width is 500/1.2 ≈ 417, which is over 300, so the height becomes
                    // 300/(1000/1200) = 360, giving 300x360.
                    if (originHeight > originWidth) {
                        //以高度为基准进行缩放
                        val scaledWidth = scaleWidth(height, originWidth, originHeight)
                        if (scaledWidth > width) {
                            //如果缩放后超出宽度，以宽度为基准进行缩放
                            height = scaleHeight(width, originWidth, originHeight)
                        } else {
                            width = scaledWidth
                        }
                    } else if (originWidth > originHeight) {
                        //以宽度为基准进行缩放
                        val scaledHeight = scaleHeight(width, originWidth, originHeight)
                        if (scaledHeight > height) {
                            //如果缩放后超出高度，以高度为基准进行缩放
                            width = scaleWidth(height, originWidth, originHeight)
                        } else {
                            height = scaledHeight
                        }
                    } else {
                        // Square originals take the smaller side of the box for both dimensions.
                        width = minOf(width, height)
                        height = width
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.run {
            //标题
            tvTitle.text = template.title
            //预览原始图片
            binding.cvTemplatePreview.layoutParams?.apply {
                // Only positive sizes are written, so a non-positive result keeps the size set in
                // the layout.
                if (width > 0) {
                    this.width = width
                }
                if (height > 0) {
                    this.height = height
                }
            }
            binding.ivTemplatePreview.layoutParams?.apply {
                if (width > 0) {
                    this.width = width
                }
                if (height > 0) {
                    this.height = height
                }
            }
            picUrl?.let {
                // Relative paths get the resource base URL prepended; anything starting with
                // "http", https included, is used unchanged.
                val url = if (!it.startsWith("http")) {
                    UrlHelper.getResourceUrl() + it
                } else {
                    it
                }
                // override() decodes the image at the computed box size. Glide.with(fragment) ties
                // the request to this fragment's lifecycle.
                Glide.with(this@TemplateUseDialog).load(url).override(width, height)
                    .into(binding.ivTemplatePreview)
            }

            //显示VIP标签
            if (template.isVip()) ivLimit.visible() else ivLimit.gone()
            if (template.isMultiCanvas()) ivMultiCanvas.visible() else ivMultiCanvas.gone()
            //右上角关闭按钮
            ivTemplateClose.setOnClickListener {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after the state has been saved.
                dismissAllowingStateLoss()
            }
             //使用模板
            tvTemplateUse.setOnClickListener {
               val type = templateType
                // Null or any non-2 type tracks the start-edit events and goes to the canvas
                // callback. Either callback receives a local path, or null when the template has
                // no data URL.
                if (type == null || type != BUSINESS_CARD_TEMPLATE_TYPE) {
                    trackEvent("laipicAppLaiivaTemplateUse")
                    SensorsTrackUtils.laipicAppStartEdit("模板创作")
                    getJsonFilePath(fileUrl,id, TemplateUseDialogDesignCanvasOpener(id, this@TemplateUseDialog, categoryIds))
                } else getJsonFilePath(fileUrl, id, TemplateUseDialogBusinessCardOpener(this@TemplateUseDialog, id, categoryIds))

            }
            tvTemplateShare.setOnClickListener {
                // Sharing is offered only when the template has a data file URL.
                if (!(fileUrl.isNullOrEmpty())) {
                    showShareDialog(template)
                }
            }
            tvTemplateCollect.setOnClickListener {
                if (AccountMgrV2.hasLogin()) {
                    // The early return keeps a cancel tap from also setting the favorite. Either
                    // call may return null, and then no observer is attached.
                    if (binding.tvTemplateCollect.isSelected) {
                        mViewModel.cancelFavorites()
                            ?.observe(this@TemplateUseDialog, TemplateUseDialogUncollectResultObserver(this@TemplateUseDialog))
                        return@setOnClickListener
                    }
                    mViewModel.setFavorites()
                        ?.observe(this@TemplateUseDialog, TemplateUseDialogCollectResultObserver(this@TemplateUseDialog))
                } else {
                    // Guests are sent to login only while the dialog is attached to an activity.
                    activity?.let{
                        AccountMgrV2.navigationLogin(it)
                    }
                }
            }
        }
    }

    /**
     * The callback gets null for a missing URL. It gets the cached path synchronously on the
     * caller's thread when one exists, and otherwise through the download callback once
     * FileLoadManager finishes.
     */
    private fun getJsonFilePath(jsonUrl: String?,templateId: String,callback: (String?)->Unit) {
        if (jsonUrl.isNullOrEmpty()) {
            callback.invoke(null)
            return
        }
        var filePath = CacheManager.getFilePath(jsonUrl)
        if (filePath.isNullOrEmpty()) {
            val fileLoadManager = FileLoadManager()
            fileLoadManager.downloadFile(templateId, jsonUrl, "3002", TemplateUseDialogJsonDownloadCallback(jsonUrl, callback))
        } else {
            callback.invoke(filePath)
        }
    }


    /**
     * 按原始宽高比，根据目标高度计算宽度
     */
    private fun scaleWidth(targetHeight: Int, desW: Int, desH: Int): Int {
        // Ratio is height over width. For example, targetHeight 500 with 600x1200 gives 500/2.0 =
        // 250.
        val ratio = desH * 1.0f / desW
        return (targetHeight / ratio).roundToInt()
    }

    private fun scaleHeight(targetWidth: Int, desW: Int, desH: Int): Int {
        // Ratio is width over height. For example, targetWidth 300 with 1600x900 gives 300/1.778 ≈
        // 169.
        val ratio = desW / desH.toFloat()
        return (targetWidth / ratio).roundToInt()
    }


    //生成我的名片
    internal fun toBusinessCardActivity(templateFilePath: String?, id: String,categoryIds: CategoryIds) {
        // An empty path stops with a toast. A logged-in user goes on to the business-card info
        // check, and anyone else is sent to login.
        if (templateFilePath.isNullOrEmpty()) {
            showToast("filePath is empty")
        } else {
            if (AccountMgrV2.hasLogin()) {
                requestHasUserInfo(templateFilePath, id,categoryIds)
            } else {
                activity?.let{
                    AccountMgrV2.navigationLogin(requireActivity())
                }
            }
        }
    }

    private fun showConfirmDialogFragment(filePath: String, id: String,categoryIds: CategoryIds) {
        MetaRouter.goUnity(activity = requireActivity())

    }


    //使用作图模板
    internal fun toDesignCanvas(templateFilePath: String, id: String, categoryIds: CategoryIds) {
        // The entry event is tracked before the login check, so guests are counted too.
        SensorsTrackUtils.createlaiivaEntry(
            true,
            null,
            SensorsTrackUtils.createSource,
            id
        )
        if (AccountMgrV2.hasLogin()) {
            // The extras filler adds the path, id and categories to the ARouter postcard before
            // navigation.
            val postcard = ARouter.getInstance().build("/design_editor/DesignCanvasActivity")
            TemplateUseDialogDesignCanvasExtrasFiller(templateFilePath, id, categoryIds).invoke(postcard)
            postcard.navigation()
        } else {
            // Guests go through navigationGuestLogin, which receives the same path, id and
            // categories.
            activity?.let{ AccountMgrV2.navigationGuestLogin(requireActivity(),"使用作图模板",templateFilePath,id,categoryIds) }
        }

        // The dialog closes in both branches, after navigation has been started.
        dismissAllowingStateLoss()
    }

    private fun showShareDialog(template: DesignTemplate) {
        activity?.let {
            // templateType 1 marks the template as dynamic for the share dialog.
            val isDynamicTemplate =
                template.templateType == 1
            // These values are written into this dialog's own arguments, and that same bundle
            // becomes the share dialog's arguments. The share dialog therefore also sees the id
            // and source keys. Setting the class loader lets the Parcelable DesignTemplate be
            // unmarshalled.
            arguments?.putBoolean(PARAM_IS_DYNAMIC_TEMPLATE, isDynamicTemplate)
            arguments?.putParcelable(PARAM_DESIGN_TEMPLATE, template)
            val args = arguments
            ShareDialogFragment().apply {
                if (args != null) {
                    args.classLoader = javaClass.classLoader
                    arguments = args
                }
                this.show(it.supportFragmentManager,"ShareDialogFragment")
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogTemplateUseBinding {
        return DDialogTemplateUseBinding.inflate(inflater)
    }

    override fun setWidth(): Int {
        return getScreenWidth()
    }



    override fun setHeight(): Int {
        // The height is the screen minus 60dp; with bottom gravity this leaves a strip of the
        // screen uncovered at the top.
        return getScreenHeight2() - 60.dp2px()
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override fun setAnimations(): Int {
        return com.jalvetec.laihuapublic.R.style.TemplateUseAnim
    }



    override fun setGravity(): Int {
        return Gravity.BOTTOM
    }

    //判断用户是否已有自己的名片信息
    private fun requestHasUserInfo(checkListener: ((Boolean, String) -> Unit)?) {
        // A null listener returns before any request is made; otherwise the observer receives the
        // listener to report the result.
        mViewModel.getBusinessCardInfo().observe(this, TemplateUseDialogBusinessCardInfoObserver(checkListener ?: return))
    }

    private fun requestHasUserInfo(filePath: String, id: String, categoryIds: CategoryIds) {
        // The path, id and categories travel inside the opener, which serves as the check
        // listener.
        requestHasUserInfo(TemplateUseDialogBusinessCardEditOpener(filePath, id, this, categoryIds))
    }

    //解析tags
    private fun parseTemplateTag(templateFilePath: String): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()
        try {
            val originalName = StringUtils.jsonFiletoString(templateFilePath)
            val tags = JSONObject(originalName).getJSONObject("tags")
            val name = tags.optString("name")
            if (!name.isNullOrEmpty()) {
                hashMap["name"] = name
            }

            val position = tags.optString("position")
            if (!position.isNullOrEmpty()) {
                hashMap["position"] = position
            }

            val company = tags.optString("company")
            if (!company.isNullOrEmpty()) {
                hashMap["company"] = company
            }

            val phone = tags.optString("phone")
            if (!phone.isNullOrEmpty()) {
                hashMap["phone"] = phone
            }

            val email = tags.optString("email")
            if (!email.isNullOrEmpty()) {
                hashMap["emil"] = email
            }

            val address = tags.optString("address")
            if (!address.isNullOrEmpty()) {
                hashMap["address"] = address
            }

            val log = tags.optString("logo")
            if (!log.isNullOrEmpty()) {
                hashMap["logo"] = log
            }

            return hashMap

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return hashMap
    }

}
