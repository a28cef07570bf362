/*
 * Opens a business-card template from a JSON file named in the intent, shows its first page on a
 * touch-disabled CanvasSurface, and lets the user change the card's text tags, background and role
 * before exporting or handing off to the full editor. The template is parsed with Gson into
 * mTemplateData and its resources are requested through TemplateLoadViewModel. The charged sid
 * list that comes back decides isExport and feeds newParseTemplate, which splits the template into
 * per-page MultiCanvasData. Card info from the intent or BusinessCardViewModel fills
 * mBusinessTagsList, which updateBusinessTags writes into text and logo renders.
 * saveMultiCanvasTemplateData reverses the process: it rebuilds pages and sprites from the live
 * canvas for page 0 and from the parsed data for the other pages, then writes a new JSON file.
 */
package com.jalvetec.design.editor.ui.act

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.ICanvasProxy
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasData
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.VideoRenderData
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.config.ResConfig
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.factory.RenderFactory
import com.jalvetec.design.editor.common.bean.BusinessCardInfoBean
import com.jalvetec.design.editor.common.bean.BusinessTagsBean
import com.jalvetec.design.editor.databinding.DActivityBusinessCanvasBinding
import com.jalvetec.design.editor.template.templatebean.GroupData
import com.jalvetec.design.editor.template.templatebean.PagesData
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.design.editor.ui.adapter.BusinessCardActionAdapter
import com.jalvetec.design.editor.ui.dialog.DesignCanvasDialogHelper2
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.utils.VirtualRoleUtils
import com.jalvetec.design.editor.ui.vm.BusinessCardViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MattingActionViewModel
import com.jalvetec.design.editor.ui.vm.TemplateLoadViewModel
import com.jalvetec.framework.utils.saveBitmap
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.entity.CategoryIds
import com.jalvetec.laihuapublic.entity.SensorInfo
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.JsonUtil
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import java.io.File
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 【名片编辑】<br/>
 **/
class BusinessCardEditActivity : BaseActivity<DActivityBusinessCanvasBinding>(),
    View.OnClickListener {

    /**
     * Assigned from the binding in initView; every observer, export and save path dereferences it,
     * so none of them may run before initView.
     */
    lateinit var canvasSurface: CanvasSurface

    /**
     * Background id last reported through updateBg; null until then, and passed as is in the
     * background dialog bundle.
     */
    private var mBgId: String? = null

    /**
     * Taken from the first page's background render data in newParseTemplate; stays null if the
     * template has no pages, and is then put into the bundle as null.
     */
    private var mUiColor: UiColor? = null

    /**
     * Set only by templateVersionUp; remains null when the file is missing or Gson throws, which
     * makes the later format check fail.
     */
    var mTemplateData: TemplateData? = null

    /**
     * Parsed pages, in template order. Index 0 is the page drawn on the canvas; the other entries
     * are never edited here and are written back from their parsed state on save.
     */
    private var multiCanvasData: MutableList<MultiCanvasData>? = null

    /**
     * Synchronized lazy, so the first access from any thread creates the view model exactly once;
     * initEvent is that first access.
     */
    val vm: DesignCanvasViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        BusinessCardEditActivityViewModelProducer(this, null, null)
    )

    /**
     * Supplies the template resource download, the template live data and the charged sid list.
     */
    internal val mTemplateLoadViewModel by lazy {
        ViewModelProvider(this).get<TemplateLoadViewModel>()
    }

    /**
     * Shared tag list: filled by hasEditBusinessCardInfo, rebuilt by initBusinessCard, replaced by
     * the tag editor result, and read by updateBusinessTags and the toolbar button.
     */
    internal val mBusinessTagsList = mutableListOf<BusinessTagsBean>()

    /**
     * Created at construction and given to the canvas in initView; onBackPressed asks it whether a
     * dialog or menu is open.
     */
    private val dialogHelper = DesignCanvasDialogHelper2(this)

    /**
     * An absent or empty path makes getTemplateData do nothing, leaving the canvas blank with no
     * message.
     */
    private val templateFilePath: String? by lazy { intent.getStringExtra("extra_template_path") }

    /**
     * Same extra key that getTemplateData reads directly into tid.
     */
    internal val templateID: String? by lazy { intent.getStringExtra("extra_template_tid") }

    internal val mCategoryIds: CategoryIds? by lazy { intent.getParcelableExtra("EXTRA_TEMPLATE_CATEGORY_IDS") }

    /**
     * Defaults to 0 when the extra is absent; only forwarded to the background dialog.
     */
    private val mTemplateDirection by lazy { intent.getIntExtra("param_design_template_direction", 0) }

    private val mBusinessCardViewModel by lazy { ViewModelProvider(this).get<BusinessCardViewModel>() }

    /**
     * Flags are set to true as the user changes role, action, background or text; nothing here
     * resets them.
     */
    internal var mCardExport: SensorInfo.CardExport = SensorInfo.CardExport()

    // 含收费素材且非会员时，导出需先开通会员
    private var isExport = false

    /**
     * Inflates the binding.
     */
    override fun getViewBinding(): DActivityBusinessCanvasBinding {
        return DActivityBusinessCanvasBinding.inflate(layoutInflater)
    }

    /**
     * Listeners and observers are registered before canvasSurface is assigned. That is harmless
     * only because none of them touches the canvas until it fires.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initToolbarView()

        initListener()

        initEvent()

        canvasSurface = binding.canvasSurface
        canvasSurface.setDialogManager(dialogHelper)
        // Touch is disabled, so all edits go through the dialogs, the tag editor and the action
        // list rather than direct manipulation.
        canvasSurface.isDisableTouch = true

        binding.rvActionList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Horizontal list with a transparent divider of size 10.
        binding.rvActionList.configLinearRecyclerView(
            com.jalvetec.laihuapublic.R.color.transparent,
            10,
            isVertical = false
        )

        // First access of the lazy adapter, which creates it through
        // BusinessCardEditActivityActionAdapterFactory.
        mMaterialContentAdapter.isShowTitle = true
        binding.rvActionList.adapter = mMaterialContentAdapter
    }

    private fun initListener() {
        binding.layoutChangeBg.setOnClickListener(this)
        binding.layoutChangeRole.setOnClickListener(this)
        binding.btnCardExport.setOnClickListener(this)
        binding.layoutEditMore.setOnClickListener(this)

        val activity = this
        // Clicking an action marks it selected and downloads its file. The clicked bean and its
        // URL, wrapped in an AtomicReference, go to the download callback object.
        mMaterialContentAdapter.setOnItemClickListener { adapter, view, i ->
            val mAdapter = adapter as BusinessCardActionAdapter
            mAdapter.setSelectItem(i)
            val materialComponentBean = mAdapter.data[i]
            val url = materialComponentBean.url!!
            val urlRef = AtomicReference<String?>(url)
            val fileType = FileType.getFileType(url)
            FileLoadManager().downloadFile(
                "111",
                url,
                fileType,
                BusinessCardEditActivityActionDownloadCallback(activity, materialComponentBean, urlRef)
            )
        }
    }

    /**
     * Template loading is the only data step started here; card info, role and canvas set-up
     * follow from it.
     */
    override fun initData() {
        getTemplateData()
    }

    /**
     * Runs only when enter_business_card_edit is set, and then opens the tag editor straight away
     * with the tags stored in the template JSON. A JSON without a "tags" object opens it with no
     * tags.
     */
    private fun hasEditBusinessCardInfo(jsonStr: String) {
        // Cleared even when the flag is off, so the list is empty until initBusinessCard refills
        // it.
        mBusinessTagsList.clear()
        val jumpEdit = intent.getBooleanExtra("enter_business_card_edit", false)
        if (jumpEdit) {
            // optString returns "" for a missing key, so the isNotEmpty checks skip tags absent
            // from the JSON.
            val tagObj = JSONObject(jsonStr).optJSONObject("tags") ?: JSONObject()
            var nameStr = tagObj.optString("name")
            if (nameStr.isNotEmpty()) {
                // Unlike initBusinessCard, the JSON value goes in the second argument and the
                // third is left empty.
                mBusinessTagsList.add(BusinessTagsBean("name", nameStr!!, ""))
            }
            var positionStr = tagObj.optString("position")
            if (positionStr.isNotEmpty()) {
                mBusinessTagsList.add(BusinessTagsBean("position", positionStr!!, ""))
            }
            var companyStr = tagObj.optString("company")
            if (companyStr.isNotEmpty()) {
                mBusinessTagsList.add(BusinessTagsBean("company", companyStr!!, ""))
            }
            var phoneStr = tagObj.optString("phone")
            if (phoneStr.isNotEmpty()) {
                mBusinessTagsList.add(BusinessTagsBean("phone", phoneStr!!, ""))
            }
            var emailStr = tagObj.optString("email")
            if (emailStr.isNotEmpty()) {
                mBusinessTagsList.add(BusinessTagsBean("email", emailStr!!, ""))
            }
            var addressStr = tagObj.optString("address")
            if (addressStr.isNotEmpty()) {
                mBusinessTagsList.add(BusinessTagsBean("address", addressStr!!, ""))
            }
            var logoStr = tagObj.optString("logo")
            if (logoStr.isNotEmpty()) {
                mBusinessTagsList.add(BusinessTagsBean("logo", logoStr!!, ""))
            }

            val intent = Intent(this, BusinessCardTagsEditActivity::class.java)
            intent.putParcelableArrayListExtra(
                "business_card_tag_list",
                mBusinessTagsList as ArrayList<out Parcelable>
            )
            // Request code 10018 is shared with the toolbar's right button; onActivityResult
            // handles both the same way.
            startActivityForResult(intent, 10018, null)
        }
    }

    internal fun loadUserRole(headImage: String?) {
        // Loads the role head image from the resource base URL plus the given path, sized to 42 dp
        // square, and falls back to the default material icon on error.
        Glide.with(this)
            .load(UrlHelper.getResourceUrl() + headImage)
            .error(com.jalvetec.laihuapublic.R.mipmap.d_ic_material_item_default)
            .override(42.dp2px.toInt(), 42.dp2px.toInt())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivUserRole)
    }

    /**
     * Reads the JSON file and runs the steps in order: open the tag editor if asked, parse and
     * upgrade, then validate and load resources.
     */
    private fun getTemplateData() {
        val path = templateFilePath
        val tid = intent.getStringExtra("extra_template_tid")

        val jsonStr = if (path.isNullOrEmpty()) {
            null
        } else {
            StringUtils.jsonFiletoString(path)
        }
        jsonStr?.apply {
            hasEditBusinessCardInfo(this)
            templateVersionUp(this)
            // Checks mTemplateData, which the previous line has just set; swapping the two calls
            // would validate the old value.
            if (checkJsonFormat(mTemplateData)) {
                getTemplateData(mTemplateData, tid)
            } else {
                showToast("模板数据异常")
            }
        }
    }

    /**
     * Valid only if the template is non-null and both pages and struct are non-empty. For example,
     * a template with two pages and an empty struct list returns false.
     */
    private fun checkJsonFormat(templateData: TemplateData?): Boolean {
        if (templateData == null) return false
        return !(templateData.pages.isNullOrEmpty() || templateData.struct.isNullOrEmpty())
    }

    /**
     * 模板版本更新
     */
    private fun templateVersionUp(jsonStr: String) {
        // Exceptions from parsing and from the version upgrade are both caught. If parsing
        // succeeds but the upgrade throws, mTemplateData keeps the parsed, un-upgraded data.
        try {
            mTemplateData = Gson().fromJson(jsonStr, TemplateData::class.java)
            TemplateManage.setVersionUp(mTemplateData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads mTemplateData for the tId step and the parameter for everything else; getTemplateData
     * passes the same object for both.
     */
    private fun getTemplateData(templateData: TemplateData?, tId: String? = null) {
        // The tId goes only onto the first page, and only when the map has pages and tId has
        // non-whitespace text.
        mTemplateData?.pages?.takeIf {
            it.isNotEmpty() && tId?.isNotBlank() == true
        }?.let {
            it.values.firstOrNull()?.tId = tId
        }
        if (templateData != null) {
            // A missing or empty id gets a random UUID, so later steps always have an id.
            if (templateData.id.isNullOrEmpty()) {
                templateData.id = UUID.randomUUID().toString()
            }

            // 请求模板资源
            mTemplateLoadViewModel.requestTemplateResource(templateData) { isVisible, count, current ->
                runOnUiThread {
                    binding.loadingCanvasView.apply {
                        if (isVisible) {
                            if (count != null && current != null) {
                                setMaxProgress(current)
                                setProgress(count)
                            } else {
                                showInit()
                            }
                        }
                    }
                }
            }

            // Each emitted template is force-unwrapped and passed to getSidList, whose result goes
            // to the closure object observing it.
            mTemplateLoadViewModel.liveTemplateData.observe(this) {
                val onSidList = BusinessCardEditActivityGetTemplateDataClosure2x2x1(this)
                mTemplateLoadViewModel.getSidList(it!!).observe(this, onSidList)
            }
        }
    }

    /**
     * With a template, parsing is launched on lifecycleScope and failures show a toast. Without
     * one, the canvas is only saved as its initial state.
     */
    internal fun showSurfaceView(chargeSidList: MutableList<String>) {
        mTemplateData?.apply {
            lifecycleScope.launch {
                try {
                    // Computed before parsing, so the export button's VIP check reflects this
                    // template's charged sids.
                    isExport = isExportPic(chargeSidList)
                    newParseTemplate(this@apply, chargeSidList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("模板数据异常")
                }
            }
        } ?: let {
            canvasSurface.saveAsInitState()
        }
    }

    /**
     * True only when the template uses charged material and the user is not a VIP or is a
     * temporary VIP. For example, two charged sids with a full VIP gives false; an empty or null
     * list gives false for every account.
     */
    private fun isExportPic(chargeSidList: MutableList<String>?): Boolean {
        return !chargeSidList.isNullOrEmpty() && (!AccountMgrV2.isVip() || AccountMgrV2.isTmpVip)
    }

    private fun newParseTemplate(templateData: TemplateData, chargeSidList: MutableList<String>) {
        // parseMultiPageData receives only the charged sids, so it works from the template given
        // to initTemplate on the line before; the order matters.
        TemplateManage.initTemplate(templateData)
        multiCanvasData = TemplateManage.parseMultiPageData(chargeSidList).toMutableList()
        //请求名片数据
        requestUserBusinessCardTags {
            // Initial role and action ids come from the template; updateRoleId and updateActionId
            // overwrite them later.
            mRoleID = VirtualRoleUtils.finRoleId(templateData)
            mActionID = VirtualRoleUtils.finActionType(templateData)

            VirtualRoleUtils.requestUserRole(
                templateData,
                mBusinessCardViewModel,
                this,
                BusinessCardEditActivityUserRoleCallback(this),
                BusinessCardEditActivityUserRoleErrorCallback(this, templateData)
            )

            // Builds the tag list before the renders are added, so updateBusinessTags at the end
            // of the block has both tags and renders.
            initBusinessCard(templateData, it)

            // Only the first page is drawn. With no pages the canvas is never initialized and the
            // tags are not applied.
            multiCanvasData?.takeIf { it.isNotEmpty() }?.apply {
                val multiCanvasData = get(0)
                canvasSurface.initCanvas(
                    multiCanvasData.canvasSize.width,
                    multiCanvasData.canvasSize.height,
                    multiCanvasData.canvasSize.unit
                )

                // bgRenderData is a pair: its second value is the BgRenderData, and its first is
                // passed as the second argument.
                canvasSurface.canvasProxy.changeCanvasBgData(
                    multiCanvasData.bgRenderData.second,
                    multiCanvasData.bgRenderData.first
                )

                // Adds the page's renders through the WithoutSave variant.
                canvasSurface.canvasProxy.addRenderListAndSortWithoutSave(multiCanvasData.renderList)

                mUiColor = multiCanvasData.bgRenderData.second.getUiColor()

                // Runs last because changeTextById and the logo lookup need the renders just
                // added.
                updateBusinessTags()
            }
        }
    }

    /**
     * 下载替换角色数据
     */
    internal fun downloadReplaceRole(fileUrl: String, id: String) {
        // A helper is built per call around the current canvas size and the canvas's px scaling.
        val newMaterialData = NewApiMaterialDataHelper(this, canvasSurface.canvasSize) {
            canvasSurface.getScalePx(it)
        }
        val fileType = FileType.getFileType(fileUrl)
        // Errors and progress are ignored. On completion, the role replacement is queued with
        // launchWhenResumed, so it waits until the activity is resumed.
        FileLoadManager().downloadFile(
            "111",
            fileUrl,
            fileType,
            object : DownloadCallback {
                override fun onError(error: String) {
                }

                override fun onLoading(count: Int, current: Int) {
                }

                override fun onComplete(allSuccess: Boolean) {
                    lifecycleScope.launchWhenResumed(
                        BusinessCardEditActivityRoleReplacer(
                            newMaterialData,
                            this@BusinessCardEditActivity,
                            id,
                            fileUrl
                        )
                    )
                }
            }
        )
    }

    /**
     * 根据模板标签和用户名片信息生成名片文案列表
     */
    private fun initBusinessCard(
        templateData: TemplateData,
        serviceCardInfoBean: BusinessCardInfoBean?
    ) {
        // For each of the seven tags the template defines, the text is the server value when
        // non-empty, otherwise the sprite text stored under the template's key. Example: tags.name
        // is "s1", the server name is empty and sprites["s1"].data is "abc", giving
        // BusinessTagsBean("name", "s1", "abc"). A tag the template leaves empty is skipped even
        // if the server has a value.
        mBusinessTagsList.clear()
        val tags = templateData.tags
        if (!tags.name.isNullOrEmpty()) {
            val nameStr = if (serviceCardInfoBean?.name.isNullOrEmpty()) {
                //如果是用户从模板中进入编辑，那么需要从模板中比对抽取并且已经存在文本信息中显示在名片内容中
                getSpritesText(tags.name, templateData.sprites)
            } else {
                serviceCardInfoBean?.name
            }
            mBusinessTagsList.add(
                BusinessTagsBean("name", tags.name, nameStr ?: "")
            )
        }
        if (!tags.position.isNullOrEmpty()) {
            val positionStr = if (serviceCardInfoBean?.position.isNullOrEmpty()) {
                getSpritesText(tags.position, templateData.sprites)
            } else {
                serviceCardInfoBean?.position
            }
            mBusinessTagsList.add(
                BusinessTagsBean("position", tags.position, positionStr ?: "")
            )
        }
        if (!tags.company.isNullOrEmpty()) {
            val companyStr = if (serviceCardInfoBean?.company.isNullOrEmpty()) {
                getSpritesText(tags.company, templateData.sprites)
            } else {
                serviceCardInfoBean?.company
            }
            mBusinessTagsList.add(
                BusinessTagsBean("company", tags.company, companyStr ?: "")
            )
        }
        if (!tags.phone.isNullOrEmpty()) {
            val phoneStr = if (serviceCardInfoBean?.phone.isNullOrEmpty()) {
                getSpritesText(tags.phone, templateData.sprites)
            } else {
                serviceCardInfoBean?.phone
            }
            mBusinessTagsList.add(
                BusinessTagsBean("phone", tags.phone, phoneStr ?: "")
            )
        }
        if (!tags.email.isNullOrEmpty()) {
            val emailStr = if (serviceCardInfoBean?.email.isNullOrEmpty()) {
                getSpritesText(tags.email, templateData.sprites)
            } else {
                serviceCardInfoBean?.email
            }
            mBusinessTagsList.add(
                BusinessTagsBean("email", tags.email, emailStr ?: "")
            )
        }
        if (!tags.address.isNullOrEmpty()) {
            val addressStr = if (serviceCardInfoBean?.address.isNullOrEmpty()) {
                getSpritesText(tags.address, templateData.sprites)
            } else {
                serviceCardInfoBean?.address
            }
            mBusinessTagsList.add(
                BusinessTagsBean("address", tags.address, addressStr ?: "")
            )
        }
        if (!tags.logo.isNullOrEmpty()) {
            val logoStr = if (serviceCardInfoBean?.logo.isNullOrEmpty()) {
                getSpritesText(tags.logo, templateData.sprites)
            } else {
                serviceCardInfoBean?.logo
            }
            mBusinessTagsList.add(
                BusinessTagsBean("logo", tags.logo, logoStr ?: "")
            )
        }
    }

    /**
     * 获取精灵数据, key：att sid
     */
    private fun getSpritesText(
        key: String,
        sprites: ConcurrentHashMap<String, SpriteData>
    ) = sprites[key]?.data ?: ""


    /**
     * The back arrow finishes the activity. The right button opens the tag editor, or shows a
     * toast when there are no tags to edit.
     */
    private fun initToolbarView() {
        binding.tvTitle.text = "快速编辑"
        binding.ivLeft.setOnClickListener {
            finish()
        }
        binding.tvRight.setOnClickListener {
            if (mBusinessTagsList.isNullOrEmpty()) {
                showToast("没有找到需要修改的文案哦~")
                return@setOnClickListener
            }
            val intent = Intent(this, BusinessCardTagsEditActivity::class.java)
            BusinessCardEditActivityTagListExtraFiller(this).invoke(intent)
            startActivityForResult(intent, 10018, null)
        }
    }

    /**
     * 导出画布为图片
     */
    private fun canvasExportToBitmap(callback: (String) -> Unit) {
        // A millisecond timestamp names the file. When exportToBitmap returns null nothing happens
        // and the callback is never called. The bitmap is saved as JPEG at quality 85, then copied
        // to the gallery with the PNG format, and the resulting uri is delivered on the main
        // thread. Any exception shows a failure toast on the main thread.
        GlobalScope.launch {
            val pageID = System.currentTimeMillis().toString()
            val thumbnailFilePath = buildThumbnailFilePath(pageID)
            try {
                canvasSurface.exportToBitmap()?.apply {
                    saveBitmap(
                        thumbnailFilePath,
                        Bitmap.CompressFormat.JPEG,
                        85
                    )
                    val uri = MediaUtils.saveBitmap2Gallery(
                        this,
                        thumbnailFilePath,
                        Bitmap.CompressFormat.PNG
                    )

                    withContext(
                        Dispatchers.Main,
                        BusinessCardEditActivityExportUriCallback(callback, uri)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showToast("导出失败")
                }
            }
        }
    }

    private fun buildThumbnailFilePath(pageID: String): String {
        // The path is the thumbnail directory plus MD5Tools.convert16 of the timestamp string,
        // with a .jpeg extension.
        return "${StorageConstants().THUMBNAIL_RESOURCE_PATH}/${MD5Tools.convert16(pageID)}.jpeg"
    }

    private fun initEvent() {
        // Dialog requests posted by onClick are shown here through the dialog helper.
        vm.operateDialogEvent.observe(this) {
            dialogHelper.showDialog(it!!)
        }
        // Background changes from the dialog are applied straight to the canvas.
        vm.canvasBackgroundChangedEvent.observe(this) {
            canvasSurface.canvasProxy.changeBusinessCardCanvasBackground(it!!)
        }
        vm.addRenderEvent.observe(this) { data ->
            fun addNewRender(proxy: ICanvasProxy, data: ElementRenderData<*>, config: RenderInitConfig) {
                RenderFactory.createRenderFromData(data, config)?.apply {
                    proxy.addRenderWithoutSave(this)
                } ?: ToastUtils.show(com.jalvetec.laihuapublic.R.string.error_material)
            }

            val canvasProxy = canvasSurface.canvasProxy
            // Replaces the first role render. Inside apply, position belongs to the old render, so
            // the new one takes its x, y, width and rotation. With no role render a toast is
            // shown; for data that is neither image nor video, the old role is removed and nothing
            // is added.
            findRoleElementRender()?.apply {
                canvasProxy.deleteRenderWithoutSave(this)
                when (data) {
                    is ImageRenderData, is VideoRenderData -> {
                        addNewRender(
                            canvasProxy,
                            data,
                            RenderInitConfig(
                                true,
                                ResConfig(
                                    position.transX,
                                    position.transY,
                                    position.width,
                                    position.rotate
                                )
                            )
                        )
                        // The new render is looked up by the data's id so the mask can be applied
                        // to it, using the removed render as the reference.
                        findRoleElementRenderByID(data.property.id)?.let {
                            VirtualRoleUtils.updateImageRenderMaskWith(
                                it as ImageRender, data, this, canvasSurface
                            )
                        }
                    }
                    else -> {

                    }
                }
            } ?: showToast("未找到需要替换角色")

        }
    }

    /**
     * Searches in indexed order and returns the first render of role business type, or null.
     */
    private fun findRoleElementRender() = canvasSurface.indexedRenders.firstOrNull {
        it.property.bType == ElementBusinessType.BUSINESS_TYPE_ROLE
    }

    private fun findRoleElementRenderByID(id: String?) = canvasSurface.indexedRenders.firstOrNull {
        it.property.bType == ElementBusinessType.BUSINESS_TYPE_ROLE && id == it.property.id
    }

    /**
     * Records the role change for export stats, updates the head image, and reloads the action
     * list for the new role.
     */
    fun updateRoleId(id: String, headImageUrl: String?) {
        mCardExport.changeRole = true
        mRoleID = id
        loadUserRole(headImageUrl)
        getBusinessCardAction(id)
    }

    fun updateActionId(id: String) {
        mCardExport.changeAction = true
        mActionID = id
    }

    /**
     * Only records the id and the stats flag; the canvas itself changes through
     * canvasBackgroundChangedEvent.
     */
    fun updateBg(bgId:String?) {
        mBgId = bgId
        mCardExport.changeBackground = true
    }

    /**
     * A null type leaves the current actionType unchanged.
     */
    fun updateActionType(type: Int?) {
        if (type != null) {
            actionType = type
        }
    }

    internal var mRoleID: String? = null
    internal var mActionID: String? = null
    /**
     * Defaults to 0 until updateActionType supplies a value, and is passed in the role dialog
     * bundle.
     */
    internal var actionType = 0

    override fun onClick(v: View?) {
        // Inside Bundle().run, this is the bundle. The background and role buttons both post
        // DIALOG_ADD_BACKGROUND and differ only by business_card_data_type 1 or 3 and their other
        // bundle entries.
        when (v?.id) {
            R.id.layout_change_bg -> {
                Bundle().run {
                    putInt("business_card_data_type", 1)
                    putInt("param_design_template_direction", mTemplateDirection)
                    putParcelable("UICOLOR", mUiColor)
                    putString("business_card_bg_id", mBgId)
                    vm.operateDialogEvent.value = CanvasDialogOperation(
                        DialogType.DIALOG_ADD_BACKGROUND, this
                    )
                }
            }
            R.id.layout_change_role -> {
                Bundle().run {
                    putInt("business_card_data_type", 3)
                    putString("business_card_role_id", mRoleID)
                    putString("business_card_action_id", mActionID)
                    putInt("business_card_action_type", actionType)
                    vm.operateDialogEvent
                        .setValue(CanvasDialogOperation(DialogType.DIALOG_ADD_BACKGROUND, this))
                }
            }
            R.id.btn_card_export -> {
                // Templates with charged material route non-VIP users to the VIP page. Otherwise
                // the export runs once storage write permission is granted.
                if (isExport) {
                    navigationToVip("编辑器无水印下载")
                } else {
                    requestPermissionX(
                        { canvasExportToBitmap(BusinessCardEditActivityOnClickClosure1x1(this)) },
                        BusinessCardEditActivityOnClickClosure2,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                }
            }
            R.id.layout_edit_more -> {
                // Requires a loaded template. If saving returns null there is no navigation, and
                // the activity stays open.
                mTemplateData?.let {
                    saveMultiCanvasTemplateData()?.apply {
                        toDesignCanvasActivity(this)
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun toDesignCanvasActivity(jsonFile: String) {
        // Configures the postcard with the saved JSON path, navigates, then finishes this
        // activity.
        ARouter.getInstance().build("/design_editor/DesignCanvasActivity").apply {
            BusinessCardEditActivityDesignCanvasPostcardConfig(jsonFile, this@BusinessCardEditActivity).invoke(this)
            navigation()
        }
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result with a non-empty tag list is applied. An empty list also
        // ignores the start_design_canvas flag.
        if (requestCode == 10018 && resultCode == Activity.RESULT_OK) {
            data?.apply {
                val bizTagsList =
                    getParcelableArrayListExtra<BusinessTagsBean>("business_card_tag_list")
                val entranceDesignCanvas =
                    getBooleanExtra("start_design_canvas", false)

                if (!bizTagsList.isNullOrEmpty()) {
                    mCardExport.changeText = true
                    mBusinessTagsList.clear()
                    mBusinessTagsList.addAll(bizTagsList)
                    // The editor's list replaces the current one and is pushed to the canvas
                    // before any hand-off, so the saved JSON contains the new text.
                    updateBusinessTags()
                    if (entranceDesignCanvas) {
                        saveMultiCanvasTemplateData()?.apply {
                            toDesignCanvasActivity(this)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // While any dialog or menu is showing, back pops the dialog stack instead of leaving.
        if (dialogHelper.isAnyDialogOrMenuShow()) {
            if (dialogHelper.isRenderMenuShow()) {
                dialogHelper.popBackStack()
            } else {
                dialogHelper.popBackStack()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns null when no template or page list exists. It reads index 0, so at least one page is
     * required. Bounds and unit come from the first page, and every PagesData gets
     * canvasSurface.tId as its id, while the map key stays each page's own pageId.
     */
    fun saveMultiCanvasTemplateData(): String? {
        val templateData = mTemplateData ?: return null
        val canvasDataList = multiCanvasData ?: return null

        val firstCanvasData = canvasDataList[0].canvasSize
        templateData.bounds = arrayListOf(firstCanvasData.width, firstCanvasData.height)
        templateData.unit = firstCanvasData.unit

        val dataMap = hashMapOf<String, PagesData>()
        val spriteMap = ConcurrentHashMap<String, SpriteData>()
        val size = canvasDataList.size
        val pageTags = mutableListOf<String>()
        for (index in 0 until size) {
            val data = canvasDataList[index]
            pageTags.add(data.pageId)
            // Page 0 is serialized from the live canvas, so edits made here are saved; other pages
            // use their parsed renders.
            val renderList = getRenderList(index)

            val pageId = canvasSurface.tId
            val spriteData = ConcurrentHashMap<String, SpriteData>()
            val structData = hashMapOf<String, StructData>()
            val groupData = hashMapOf<String, GroupData>()
            renderList.forEach { TemplateManage.renderToJson(it, spriteData, structData, groupData) }
            dataMap[data.pageId] = PagesData(
                pageId,
                TemplateManage.bgDataToJson(getCanvasBgData(index)),
                structData,
                groupData,
                data.thumbnail
            )
            // Sprites from all pages are merged into one map, so a sprite id repeated on a later
            // page overwrites the earlier entry.
            spriteMap.putAll(spriteData)
        }
        templateData.pages = dataMap
        templateData.sprites = spriteMap
        templateData.version = "1.5.1"
        // struct keeps the page ids in their original order, matching the keys of pages.
        templateData.struct = pageTags
        return jsonToFile(templateData)
    }

    private fun jsonToFile(templateData: TemplateData): String {
        // The file name is MD5Tools.convert32 of the current millisecond time under the JSON
        // directory. An existing file at that path is deleted and recreated before JsonUtil writes
        // the template.
        var pathname = StorageConstants().JSON_PATH + "/" + MD5Tools.convert32(
            System.currentTimeMillis().toString()
        ) + ".json"
        val jsonFile = File(pathname)
        if (jsonFile.exists()) {
            jsonFile.delete()
            jsonFile.createNewFile()
        }
        JsonUtil.object2JsonFile(jsonFile.absolutePath, templateData)
        return jsonFile.absolutePath
    }

    private fun getRenderList(index: Int): MutableList<ElementRender<*>> {
        // Index 0 reads a copy of the canvas's current render list; other indices return the
        // parsed list itself.
        return if (index == 0) {
            canvasSurface.indexedRenders.toMutableList()
        } else {
            multiCanvasData!![index].renderList
        }
    }

    private fun getCanvasBgData(index: Int): BgRenderData {
        // Same split as getRenderList: the live canvas background for page 0, the parsed
        // background for the rest.
        return if (index == 0) {
            canvasSurface.getCanvasBgData()
        } else {
            multiCanvasData!![index].bgRenderData.second
        }
    }

    private fun findLogoImageRender(id: String?) =
        canvasSurface.indexedRenders.firstOrNull { it.id == id }

    private fun updateBusinessTags() {
        // A logo tag sets the image render's originUrl to the tag content; a logo id that matches
        // a non-image render is ignored. Every other tag replaces the text of the render whose id
        // is the tag's sprite id.
        mBusinessTagsList.forEach {
            if (it.tag == "logo") {
                findLogoImageRender(it.spriteID)?.apply {
                    if (this is ImageRender) {
                        originUrl = it.content
                    }
                }
            } else {
                canvasSurface.canvasProxy.changeTextById(it.spriteID, it.content)
            }
        }
    }

    private fun requestUserBusinessCardTags(callRequest: (BusinessCardInfoBean?) -> Unit) {
        // The callback always receives a value, possibly null: null is passed when JSON parsing
        // fails, when the server reply fails, or when it has no data.
        var info: BusinessCardInfoBean? = null

        val jsonFromGson = intent.getStringExtra("business_card_edit_json")

        // Card JSON in the intent takes priority and is handled synchronously, without a network
        // request.
        if (!jsonFromGson.isNullOrEmpty()){
            try {
                val jsonStr = replaceWebStr(jsonFromGson!!)
                val gson = Gson()
                info = gson.fromJson<BusinessCardInfoBean>(jsonStr, BusinessCardInfoBean::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            callRequest.invoke(info)
        }else {
            // Each emission of the view model's live data calls the callback again with whatever
            // info is held at that point.
            mBusinessCardViewModel.getBusinessCardInfo().observe(this@BusinessCardEditActivity, {
                if (it.isSuccess()) {

                    if (!it.data.isNullOrEmpty()){
                        try {
                            val jsonStr = replaceWebStr(it.data!!)
                            val gson = Gson()
                            info = gson.fromJson<BusinessCardInfoBean>(jsonStr, BusinessCardInfoBean::class.java)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                }
                //当用户没有设置名片内容时，也调用一下
                callRequest.invoke(info)
            })
        }
    }

    /**
     * Turns HTML entities and line breaks in the server text into plain characters. \r is removed
     * before <br> becomes \n; "&amp;" is replaced last, so "&amp;lt;" ends up as "&lt;".
     */
    private fun replaceWebStr(jsonTag: String) = jsonTag.replace("\r", "")
        .replace("<br\\s*/*>".toRegex(), "\n")
        .replace("&nbsp;", " ")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&apos;", "'")
        .replace("&amp;", "&")
        .replace("/n", "\n")

    /**
     * 获取名片角色的动作列表
     */
    internal fun getBusinessCardAction(routeID: String) {
        // Requests action data of type 1 for the given role and replaces the adapter's list only
        // on success; a failure keeps the previous actions.
        mMattingActionViewModel.getBusinessCardActionData(1, routeID).observe(this) { result ->
            if (result.isSuccess()) {
                mMaterialContentAdapter.setList(result.data)
            }
        }
    }

    internal fun showBottomControl() {
        // Shows the shadow, bottom action bar and menu layout together.
        binding.vShadow.show()
        binding.layoutBottomAction.show()
        binding.layoutMenuLayout.show()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    /**
     * Reported to the base activity as translucent.
     */
    override val isTranslucent = true

    /**
     * Source of the role action list used by getBusinessCardAction.
     */
    private val mMattingActionViewModel by lazy {
        ViewModelProvider(this).get<MattingActionViewModel>()
    }

    /**
     * Created by the factory object given as the lazy initializer, first touched in initListener
     * through initView.
     */
    private val mMaterialContentAdapter: BusinessCardActionAdapter by lazy(
        BusinessCardEditActivityActionAdapterFactory
    )

    /**
     * Reads canvasSurface on first access, so it can only be used after initView has assigned the
     * canvas.
     */
    internal val newMaterialData by lazy {
        NewApiMaterialDataHelper(
            this,
            canvasSurface.canvasSize,
            BusinessCardEditActivityCanvasScaler(this)
        )
    }
}
