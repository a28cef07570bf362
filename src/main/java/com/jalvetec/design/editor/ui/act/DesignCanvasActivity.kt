/*
 * Hosts the design editor. It loads a template from one of three sources: a file path in the
 * intent, a local database record found by templateUUId, or the view model by that UUID. It waits
 * for the template's resources and sid list, then gives the parsed pages to mMultiCanvasManage.
 * The page manager's callback assigns canvasSurface, the current page's surface, which many
 * methods read. View-model events are observed in initEvent and forwarded to
 * canvasSurface.canvasProxy. Toolbar clicks and event-bus messages drive undo, redo, export and an
 * auto-save that serialises charts before saving all pages. Because canvasSurface is lateinit,
 * code that can run before the first page appears must check isInitCanvasSurface first.
 */
package com.jalvetec.design.editor.ui.act

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.ICanvasProxy
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasData
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasList
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasManage
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasUtils
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.OnCanvasActionListener
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.ChartStyleConst
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.LegendItemStyle
import com.jalvetec.design.editor.canvas.render.data.VideoRenderData
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.config.ResConfig
import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.GifRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.LineRender
import com.jalvetec.design.editor.canvas.render.element.LottieRender
import com.jalvetec.design.editor.canvas.render.element.MyGifRender
import com.jalvetec.design.editor.canvas.render.element.ShapeRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.element.factory.RenderFactory
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import com.jalvetec.design.editor.canvas.render.manager.ResourceManager
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.databinding.DActivityDesignCanvasBinding
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.design.editor.ui.adapter.MaterialOperationTypeAdapter
import com.jalvetec.design.editor.ui.dialog.DesignCanvasDialogHelper
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.enums.LayerOperateAction
import com.jalvetec.design.editor.ui.frag.SmartIdentifyDialogFragment
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.utils.VirtualRoleUtils
import com.jalvetec.design.editor.ui.view.MaterialTypeRecyclerView
import com.jalvetec.design.editor.ui.vm.BusinessCardViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.TemplateLoadViewModel
import com.jalvetec.design.editor.ui.vm.TemplateOptUtils
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.manager.MattingReflectManager
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2
import com.jalvetec.laihuapublic.entity.CategoryIds
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.setEventName
import com.jalvetec.laihuapublic.view.ColorMagnifierView
import com.jalvetec.moduledatabase.entity.MattingReflect
import com.jalvetec.utils.PageRecord
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode

class DesignCanvasActivity : BaseActivity<DActivityDesignCanvasBinding>() {

    /**
     * Created on first access under a lock, so every observer and listener shares one instance.
     * The producer object is given this activity and two null arguments.
     */
    val vm: DesignCanvasViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        DesignCanvasActivityViewModelProducer(this, null, null)
    )

    override fun getViewBinding(): DActivityDesignCanvasBinding {
        return DActivityDesignCanvasBinding.inflate(layoutInflater)
    }

    /**
     * Left empty, so the base configuration is used unchanged for this screen.
     */
    override fun initActivityConfig(config: ActivityConfig) {

    }

    override val isLightStyleNavigation = true

    override val isLightStyleStatusBar = true

    override val isTranslucent = true

    /**
     * Used as the log tag when template JSON fails to parse in templateVersionUp.
     */
    private val TAG = "DesignCanvasActivity"

    /**
     * The surface of the current page. It is assigned only in the page-change callback registered
     * in initCanvasContainerView, and replaced whenever the pager reports another non-null
     * surface. Reading it before the first callback throws UninitializedPropertyAccessException,
     * which is why isInitCanvasSurface and the isInitialized check in initEvent exist.
     */
    internal lateinit var canvasSurface: CanvasSurface
    @JvmField
    var mSource: String? = null
    @JvmField
    var mSourceTemplate: String? = null
    /**
     * Checked only when the intent carries no template file path. A non-empty value makes getData
     * load the template from the local database, or from the view model when the record has no
     * data.
     */
    @JvmField
    var templateUUId: String? = null

    /**
     * The template being edited; only this activity can replace it. Whenever getData returns false
     * it has already filled this with an empty template. Its id and title are used for saving,
     * renaming, uploading drafts and tracking.
     */
    var mTemplateData: TemplateData? = null
        private set
    /**
     * Category pair handed to saveCanvasData. Its source depends on the load path: the intent
     * extra, the database record, the network response, or the view model's category IDs when a
     * new template is picked.
     */
    var mCategoryIds: CategoryIds? = null
    /**
     * Set once the more-settings dialog is opened. finish then saves even when the page manager
     * reports nothing to save.
     */
    private var mHasUpdateMoreSetting = false
    /**
     * Passed to MaterialTypeRecyclerView.initData and then to the adapter. The click listener
     * indexes this same list by adapter position, so both must keep the same order.
     */
    private var materialTypeBeans = ArrayList<MaterialTypeRecyclerView.MaterialTypeBean>()
    /**
     * Built at field-initialisation time with the activity. It shows dialogs by operation, exposes
     * the visible dialog height used in keyboard handling, and manages the back stack used by
     * onBackPressed.
     */
    private val dialogHelper = DesignCanvasDialogHelper(this)

    /**
     * Scoped to this activity through ViewModelProvider. It fetches template resources with
     * progress and emits the loaded template and its sid list, which getTemplateData observes.
     */
    internal val mTemplateLoadViewModel by lazy {
        ViewModelProvider(this)[TemplateLoadViewModel::class.java]
    }
    /**
     * Created eagerly because initCanvasContainerView hands it the ViewPager2 before any template
     * is parsed. Later, setMultiData fills that pager with pages.
     */
    internal val mMultiCanvasManage = MultiCanvasManage()

    /**
     * Read only when a parsed template has pages, as an argument to
     * VirtualRoleUtils.requestUserRole.
     */
    private val mBusinessCardViewModel by lazy {
        ViewModelProvider(this)[BusinessCardViewModel::class.java]
    }
    /**
     * Registered on each page surface in initCanvas. On every history change it launches the block
     * object DesignCanvasActivityUndoRedoButtonUpdater on Dispatchers.Main in lifecycleScope, so
     * the work runs on the UI thread and is dropped once the activity is destroyed.
     */
    private val onHistoryStateChangeListener = object : RendersManager.OnStateChangeListener {
        override fun onStateChanged() {
            lifecycleScope.launch(
                Dispatchers.Main,
                block = DesignCanvasActivityUndoRedoButtonUpdater(this@DesignCanvasActivity)
            )
        }
    }

    /**
     * Attached in initCanvas to whichever surface becomes current, so gestures on any page reach
     * these handlers.
     */
    private val onCanvasActionListener = object : OnCanvasActionListener {

        // Only a text render reacts. Setting operateDialogEvent reaches the observer in initEvent,
        // which asks dialogHelper to open the add-text dialog.
        override fun onDoubleTapRender(render: Render) {
            if (render is TextRender) {
                vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_TEXT_ADD_TEXT)
            }
        }

        // Builds a new popup for each call and anchors it to canvasSurface. The popup is shifted
        // 20dp right of and 22dp above the touch point; for example, a press at (100, 300) at
        // density 2 places it at (140, 256). The popup is not dismissed after a flip.
        override fun onShowMoreMenu(x: Float, y: Float) {
            val context: Context = this@DesignCanvasActivity
            val window = PopupWindow(context)
            val view = LayoutInflater.from(context).inflate(R.layout.d_layout_render_more_popup, null)
            val container = canvasSurface
            window.apply {
                isOutsideTouchable = true
                isFocusable = true
                contentView = view
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                showAtLocation(container, Gravity.TOP or Gravity.LEFT,
                    x.toInt() + 20.dp2PxInt, y.toInt() - 22.dp2PxInt)
            }

            // saveState follows each flip so the flipped orientation is recorded in the surface's
            // history.
            view.findViewById<View>(R.id.clip_horizontal).setOnClickListener {
                canvasSurface.canvasProxy.flipRenderHorizontal()
                canvasSurface.saveState()
            }
            view.findViewById<View>(R.id.clip_vertical).setOnClickListener {
                canvasSurface.canvasProxy.flipRenderVertical()
                canvasSurface.saveState()
            }
        }

        // Only element renders carry the business type and material sid needed for favouriting;
        // any other render returns here with nothing shown.
        override fun onLongPressRender(render: Render, x: Float, y: Float) {
            val data = render.renderData as? ElementRenderData<*> ?: return
            showAddFavorPopup(data.property.bType.toApiMaterialType(), data.property.getMaterialSid(), x, y)
        }
    }

    /**
     * Returns at once when the material type is null or the sid is blank. The popup is placed half
     * of 82dp to the left of the touch point and 45dp above it; for example, x = 200 at density 2
     * gives a left edge of 118. A tap favourites the material when logged in and otherwise opens
     * login, and the popup is dismissed in both cases.
     */
    private fun showAddFavorPopup(material: Int?, materialID: String?, x: Float, y: Float) {
        if (material == null || materialID.isNullOrBlank()) return
        val context: Context = this@DesignCanvasActivity
        val popup = PopupWindow(context)
        val view = LayoutInflater.from(context).inflate(R.layout.d_popup_collect_layout, null)
        val favor = view.findViewById<TextView>(R.id.tv_collect)
        favor.text = context.getStr(com.jalvetec.laihuapublic.R.string.click_collect)
        favor.background = getResDrawable(com.jalvetec.laihuapublic.R.mipmap.d_ic_window_collect)
        popup.apply {
            isOutsideTouchable = true
            isFocusable = true
            contentView = view
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        popup.showAtLocation(canvasSurface, Gravity.TOP or Gravity.LEFT,
            (x - 82.dp2px / 2).toInt(), (y - 45.dp2px).toInt())
        view.setOnClickListener {
            if (AccountMgrV2.hasLogin()) {
                vm.setFavorites(material, materialID).observe(
                    this@DesignCanvasActivity,
                    DesignCanvasActivityAddFavoriteResultObserver(materialID)
                )
            } else {
                AccountMgrV2.navigationLogin(this@DesignCanvasActivity)
            }
            popup.dismiss()
        }
    }

    /**
     * Order matters here. The canvas container and pager must exist before getData can hand pages
     * to mMultiCanvasManage. The initEvent observers must be registered before the view model
     * posts anything. vm.mInitTime starts the edit-duration measurement; it is reset again when
     * the app returns to the foreground.
     */
    override fun initView(savedInstanceState: Bundle?) {
        vm.mInitTime = Date().time

        // Must be assigned before anything calls showLoading, because the field is lateinit.
        showLoadingDialog = binding.loadingProgressBar

        initCanvasContainerView()
        initOperationList()
        initListener()
        initEvent()

        // false means there is nothing to load, so an empty page is set up and the add-template
        // dialog is offered.
        if (!getData()) {
            initEmptyMultiCanvas()
        }

        // Resets the stored canvas-size choice to -1 on every entry to the editor.
        SPUtils.putInt("sp_key_change_canvas_size_id", -1)

        PageRecord.enterTheDesignEditor()

    }

    /**
     * Passes null page data to the manager; its callback hides the loading view. The add-template
     * dialog is posted to the pager so it runs after the current initialisation message finishes.
     * If no pager exists, no dialog appears.
     */
    private fun initEmptyMultiCanvas() {
        mMultiCanvasManage.setMultiData(null) {
            binding.loadingCanvasView.dismiss()
        }
        val viewPage2 = mMultiCanvasManage.viewPage2()
        viewPage2?.post {
            showAddTemplateDialog()
        }
    }

    private fun showAddTemplateDialog() {
        dialogHelper.showDialog(CanvasDialogOperation(DialogType.DIALOG_ADD_TEMPLATE))
    }

    //返回是否需要加载模板
    private fun getData(): Boolean {
        // Sources are tried in priority order: file path extra, then templateUUId, then none. true
        // means loading has started or will finish asynchronously. false guarantees mTemplateData
        // holds an empty template.
        val filePath = intent.getStringExtra("extra_template_path")
        val tId = intent.getStringExtra("extra_template_tid")
        mCategoryIds = intent.getParcelableExtra("EXTRA_TEMPLATE_CATEGORY_IDS")
        if (filePath.isNullOrEmpty().not()) {
            // Reads the whole JSON file into a string; a null result means parsing is skipped
            // entirely.
            val str = if (filePath.isNullOrEmpty().not()) StringUtils.jsonFiletoString(filePath) else null
            if (str.isNullOrBlank()) {
                // An empty or unreadable file is recorded as a failed entry for tracking.
                SensorsTrackUtils.createlaiivaEntry(false, null, null, mTemplateData?.id)
            }
            // A blank but non-null file body still goes through parsing; a null body or a failed
            // parse falls through to the empty template.
            if (str != null) {
                // Gson returns null for blank input, and a thrown parse error leaves the field
                // unchanged. Either way, the null check below detects the failure.
                templateVersionUp(str)
                if (null != mTemplateData) {
                    getTemplateData(mTemplateData, tId)
                    SensorsTrackUtils.createlaiivaEntry(true, null, null, mTemplateData?.id)
                    return true
                }
            }
        } else if (templateUUId.isNullOrEmpty().not()) {
            // The preceding isNullOrEmpty check guarantees templateUUId is non-null at this point.
            val template = TemplateDBManager.instance.getTemplateByUuid(templateUUId!!)
            val jsonData = template?.data
            if (jsonData.isNullOrEmpty().not()) {
                templateVersionUp(jsonData!!)
                // Stored data that cannot be parsed falls back to an empty template. Returning
                // false makes initView show an empty page.
                if (null == mTemplateData) {
                    mTemplateData = TemplateManage.emptyTemplate()
                    return false
                }
                SensorsTrackUtils.createlaiivaEntry(null, mTemplateData?.id, null, null)
                // Category IDs come from the stored record, converted with toInt.
                mCategoryIds = CategoryIds(template?.categoryId?.toInt(), template?.categoryPId?.toInt())
                getTemplateData(mTemplateData)
            } else {
                // No local data exists, so the template is fetched by UUID. When the response has
                // a template body, it is parsed and its id, title and categories are copied before
                // the resource load starts. If parsing leaves mTemplateData null, the observer
                // falls back to an empty template and an empty page. true is returned immediately
                // because the result arrives later.
                vm.getTemplate(templateUUId!!).observe(this) { temData ->
                    temData.data?.let {
                        templateVersionUp(it.data ?: return@let)
                        mTemplateData?.id = it.id
                        mTemplateData?.title = it.title
                        SensorsTrackUtils.createlaiivaEntry(null, mTemplateData?.id, null, null)
                        mCategoryIds = CategoryIds(it.category?.categoryId, it.category?.pCategoryId)
                        getTemplateData(mTemplateData)
                    }
                    if (null == mTemplateData) {
                        mTemplateData = TemplateManage.emptyTemplate()
                        initEmptyMultiCanvas()
                    }
                }
            }
            return true
        } else {
            // No source at all: tracked as a blank creation.
            SensorsTrackUtils.createlaiivaEntry(null, null, null, null)
        }

        // Reached after a failed file parse or when there is no source; either way an empty
        // template is guaranteed before returning false.
        if (null == mTemplateData) {
            mTemplateData = TemplateManage.emptyTemplate()
        }
        return false
    }

    /**
     * Parses the JSON into mTemplateData, then passes the result, even a null one, to
     * TemplateManage.setVersionUp. Any exception is logged with the raw JSON and swallowed, so
     * callers detect failure by checking mTemplateData rather than by catching an error.
     */
    private fun templateVersionUp(jsonData: String) {
        try {
            mTemplateData = Gson().fromJson(jsonData, TemplateData::class.java)
            TemplateManage.setVersionUp(mTemplateData)
        } catch (e: Exception) {
            JalvetecLogger.e(TAG, "json 解析失败 : $jsonData")
            e.printStackTrace()
        }
    }

    /**
     * Used when another template is picked while editing. It reads the cached JSON for fileUrl,
     * gives the template a random UUID if it lacks an id, and takes categories from the view
     * model. It then starts the same resource load as getData. If the cached file cannot be read,
     * nothing happens. The watermark flag is set on whichever surface is current at this moment.
     */
    private fun showTemplateData(fileUrl: String, tId: String?, showWaterMark: Boolean = false) {
        val str = StringUtils.jsonFiletoString(CacheManager.getFilePath(fileUrl, "3002"))
        if (str != null) {
            templateVersionUp(str)
            if (mTemplateData?.id.isNullOrEmpty()) {
                mTemplateData?.id = UUID.randomUUID().toString()
            }
            mCategoryIds = CategoryIds(vm.categoryID?.toInt(), vm.categoryPID?.toInt())
            getTemplateData(mTemplateData, tId)
            canvasSurface.showWaterMark = showWaterMark
        }
    }

    /**
     * Aliases the layout's loading bar; assigned in initView.
     */
    private lateinit var showLoadingDialog : ContentLoadingProgressBar

    /**
     * Visibility is set explicitly alongside show and hide, because ContentLoadingProgressBar
     * delays show and enforces a minimum display time on hide. Setting visibility makes the change
     * take effect immediately.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            showLoadingDialog.visibility = View.VISIBLE
            showLoadingDialog.show()
        } else {
            showLoadingDialog.visibility = View.GONE
            showLoadingDialog.hide()
        }
    }

    /**
     * Tags the first page with tId when both exist and makes sure the template has an id. It then
     * asks mTemplateLoadViewModel for the template's resources and reports download progress on
     * the loading view. It also observes liveTemplateData; each emitted template triggers a
     * sid-list request whose result goes to the closure object given this activity.
     */
    private fun getTemplateData(templateData: TemplateData?, tId: String? = null) {
        // Reads mTemplateData rather than the parameter; every caller passes mTemplateData, so
        // they are the same object. firstOrNull picks the first page in the map's iteration order.
        mTemplateData?.pages.let {
            if (!it.isNullOrEmpty() && !tId.isNullOrBlank()) {
                it.values.firstOrNull()?.tId = tId
            }
        }
        templateData?.run {
            if (id.isNullOrBlank()) {
                id = UUID.randomUUID().toString()
            }
            // The callback touches views, so its body runs through runOnUiThread. Null progress or
            // max shows the initial loading state. Otherwise, for example, progress 3 of max 10
            // sets maxProgress to 10 and then the progress to 3. A false uiResState is ignored.
            mTemplateLoadViewModel.requestTemplateResource(this) { uiResState, progress, maxProgress ->
                runOnUiThread {
                    if (uiResState) {
                        val loadingCanvasView = binding.loadingCanvasView
                        if (progress == null || maxProgress == null) {
                            loadingCanvasView.showInit()
                        } else {
                            loadingCanvasView.maxProgress = maxProgress
                            loadingCanvasView.setProgress(progress)
                        }
                    }
                }
            }
            mTemplateLoadViewModel.liveTemplateData.observe(this@DesignCanvasActivity) {
                mTemplateLoadViewModel.getSidList(it).observe(
                    this@DesignCanvasActivity,
                    DesignCanvasActivityGetTemplateDataClosure1x2x1(this@DesignCanvasActivity)
                )
            }
        }
    }

    /**
     * Initialises TemplateManage with the template, builds page data from the charged sid list,
     * and gives it to the page manager. When there are pages, the user's virtual role is
     * requested; a returned url and sid trigger downloadReplaceRole, and the final lambda
     * dismisses the loading view after 900 ms. With no pages, the loading view is dismissed after
     * 900 ms directly.
     */
    @Throws(FileNotFoundException::class)
    private fun newParseTemplate(templateData: TemplateData, chargeSidList: List<String>) {
        TemplateManage.initTemplate(templateData)
        val multiData = TemplateManage.parseMultiPageData(chargeSidList)
        mMultiCanvasManage.setMultiData(multiData as MutableList<MultiCanvasData>, DesignCanvasActivityMultiDataInitCallback)
        if (multiData.isNotEmpty()) {
            VirtualRoleUtils.requestUserRole(templateData, mBusinessCardViewModel, this, { url, sid, _, _, _ ->
                if (url != null && sid != null) downloadReplaceRole(url, sid)
            }) {
                binding.loadingCanvasView.delayDismiss(900L)
            }
        } else {
            binding.loadingCanvasView.delayDismiss(900L)
        }
    }

    /**
     * Parses inside lifecycleScope, on the main dispatcher by default, so the work is cancelled if
     * the activity is destroyed. Any exception from parsing is printed and swallowed. Without a
     * template, the current surface is saved as its initial state instead; this requires
     * canvasSurface to be assigned.
     */
    internal fun showSurfaceView(chargeSidList: List<String>) {
        mTemplateData?.apply {
            lifecycleScope.launch {
                try {
                    newParseTemplate(this@apply, chargeSidList)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        } ?: canvasSurface.saveAsInitState()
    }

    /**
     * Rebuilds the dialog menu for whatever is focused on the current surface. It is called after
     * changes whose values the menu displays, such as colours, lock state and background.
     */
    internal fun refreshMenu() {
        dialogHelper.refreshMenu(canvasSurface.canvasProxy.getFocus())
    }

    /**
     * Connects each view-model event to the current page's canvasProxy or to the page manager.
     * Observers that read canvasSurface assume a page surface already exists; the dialog observer
     * is the only one here that checks isInitialized first.
     */
    private fun initEvent() {
        vm.operateDialogEvent.observe(this) {
            if (this::canvasSurface.isInitialized) {
                dialogHelper.showDialog(it)
            }
        }

        // refreshMenu runs after the background changes so the colour shown in the menu matches
        // the new background.
        vm.canvasBackgroundChangedEvent.observe(this) {
            canvasSurface.canvasProxy.changeCanvasBackgroundWithoutSave(it)
            refreshMenu()
        }

        vm.showLoadingEvent.observe(this) {
            showLoading(it)
        }

        // Guide visibility is applied through the page manager rather than the current surface.
        vm.showHorizontalGuileEvent.observe(this) {
            mMultiCanvasManage.setCanvasHorizontalGuileVisible(it)
        }
        vm.showVerticalGuileEvent.observe(this) {
            mMultiCanvasManage.setCanvasVerticalGuileVisible(it)
        }
        // The Triple carries the new Size followed by two arguments passed unchanged to
        // changeCanvasSize.
        vm.canvasSizeChangedEvent.observe(this) {
            mMultiCanvasManage.changeCanvasSize(it.first.width, it.first.height, it.second, it.third)
        }

        vm.saveCanvasStateEvent.observe(this) {
            canvasSurface.saveState()
        }

        // The boolean locks or unlocks the focused render. Without a focused render, nothing
        // happens and the menu is not refreshed.
        vm.lockRenderEvent.observe(this) {
            canvasSurface.canvasProxy.getFocusedRender()?.let { render ->
                render.lock(it)
                refreshMenu()
            }
        }

        vm.changeRenderTransparencyEvent.observe(this) {
            canvasSurface.canvasProxy.changeRenderAlphaWithoutSave(it)
        }

        // LAYER_UP calls decreaseZIndex and LAYER_DOWN calls increaseZIndex. Any other action is
        // ignored.
        vm.operateSelectedElementLayerEvent.observe(this) {
            val proxy = canvasSurface.canvasProxy
            when (it) {
                LayerOperateAction.LAYER_UP -> proxy.decreaseZIndex()
                LayerOperateAction.LAYER_DOWN -> proxy.increaseZIndex()
                LayerOperateAction.LAYER_TOP -> proxy.zIndexToFront()
                LayerOperateAction.LAYER_BOTTOM -> proxy.zIndexToBack()
                else -> {
                }
            }
        }

        vm.flipRenderHorizontalEvent.observe(this) {
            canvasSurface.canvasProxy.flipRenderHorizontal()
        }

        vm.flipRenderVerticalEvent.observe(this) {
            canvasSurface.canvasProxy.flipRenderVertical()
        }

        // The magnifier takes a snapshot of the canvas bitmap only when shown. Later edits appear
        // in it only after it is added again.
        vm.addColorMagnifierEvent.observe(this) {
            addColorMagnifierView()
        }
        vm.removeColorMagnifierEvent.observe(this) {
            removeColorMagnifierView()
        }

        vm.changeImageMaskEvent.observe(this) {
            canvasSurface.canvasProxy.changeImageMask(it.first, it.second, it.third)
        }

        vm.changeImageFilter.observe(this) {
            canvasSurface.canvasProxy.changeImageFilter(it)
        }

        // Only indices of zero or more are applied; negative values are dropped.
        vm.setIconIndicatorEvent.observe(this) {
            if (it >= 0) {
                canvasSurface.canvasProxy.changeIconIndicator(it)
            }
        }

        vm.changeIconIndicatorColorEvent.observe(this) {
            canvasSurface.canvasProxy.changeIconIndicatorColorWithoutSave(it)
            refreshMenu()
        }
        vm.changeShapeEvent.observe(this) {
            canvasSurface.canvasProxy.changeShapeElementWithoutSave(it)
            refreshMenu()
        }

        vm.changeShapeColorEvent.observe(this) {
            canvasSurface.canvasProxy.changeShapeColorWithoutSave(it)
            refreshMenu()
        }

        vm.shapeChangeBorderWidthEvent.observe(this){
            canvasSurface.canvasProxy.changeShapeBorderWidthWithoutSave(it.toFloat())
        }
        vm.shapeChangeBorderColorEvent.observe(this){
            canvasSurface.canvasProxy.changeShapeBorderColorWithoutSave(it)
            refreshMenu()
        }

        vm.shapeLineStyleEvent.observe(this){
            canvasSurface.canvasProxy.changeShapeBorderStyle(it)
        }

        vm.changeChartDataEvent.observe(this) {
            canvasSurface.canvasProxy.changeChartDataWithoutSave(null, it)
        }

        // Makes sure the legend has one style per data series, then assigns colours from the list
        // in a cycle. Series count is rows minus 1 for single-data charts, otherwise header cells
        // minus 1. Example: a header of 4 cells with 2 legend styles and 3 colours gives 3 series.
        // One style is added, titled by header cell 3, and the three styles get colours 0, 1 and
        // 2.
        vm.changeChartColorListEvent.observe(this) {
            (canvasSurface.canvasProxy.getFocusedRender() as? ChartRender)?.let { chartRender ->
                val chartStyleData = chartRender.privData.chartStyle ?: return@let
                val isSingleData = ChartStyleConst.isSingleData(chartStyleData)
                // Empty data or an empty first row gives a length of 0, and the chart is left
                // untouched.
                val length = if (chartStyleData.data.isNullOrEmpty() || chartStyleData.data[0].isNullOrEmpty()) {
                    0
                } else {
                    (if (isSingleData) {
                        chartStyleData.data.size
                    } else {
                        chartStyleData.data[0].size
                    }) - 1
                }
                if (length > 0) {
                    val legendItemStyleList = chartStyleData.style.legend.itemStyle
                    val size = legendItemStyleList.size
                    if (size < length) {
                        for (i in size until length) {
                            val title = if (isSingleData) {
                                chartStyleData.data[i + 1][0]
                            } else {
                                chartStyleData.data[0][i + 1]
                            }
                            // A new style copies the first existing style with the series title
                            // and an empty gradient. When there are no styles yet, a white default
                            // is created instead.
                            if (size > 0) {
                                val itemStyle = legendItemStyleList[0].copy(name = title, gradient = "")
                                legendItemStyleList.add(itemStyle)
                            } else {
                                val itemStyle = LegendItemStyle(title, "#FFFFFF", "", 0, "")
                                legendItemStyleList.add(itemStyle)
                            }
                        }
                    }
                    // Colours wrap by index: with 2 colours and 3 styles, the third style gets
                    // colour 0. A gradient string is applied as a gradient, and anything else as a
                    // pure colour.
                    legendItemStyleList.forEachIndexed { index, itemStyle ->
                        val colorStr = it[index % it.size]
                        if (ColorAnalysisUtil.isGradientColor(colorStr)) {
                            itemStyle.setGradientColor(colorStr)
                        } else {
                            itemStyle.setPureColor(colorStr)
                        }
                        canvasSurface.canvasProxy.changeChartDataWithoutSave(null, chartStyleData)
                    }
                }
            }
        }

        vm.focusNullEvent.observe(this) {
            canvasSurface.focusNull()
        }

        // true changes the style of the line's start point; false, in the next observer, the end
        // point.
        vm.lineStartStyleEvent.observe(this) {
            canvasSurface.canvasProxy.changeLinePointStyle(it, true)
        }

        vm.lineEndStyleEvent.observe(this) {
            canvasSurface.canvasProxy.changeLinePointStyle(it, false)
        }

        // The Int colour is converted to an ARGB string because the line style stores colours as
        // strings; currentColor parses lineStyle.fill back with Color.parseColor.
        vm.lineColorEvent.observe(this) {
            canvasSurface.canvasProxy.changeLineColor(ColorAnalysisUtil.int2ArgbString(it))
            refreshMenu()
        }

        vm.lineStyleEvent.observe(this) {
            canvasSurface.canvasProxy.changeLineStyle(it)
        }

        vm.lineStrokeWidthEvent.observe(this) {
            canvasSurface.canvasProxy.changeLineWidth(it.toFloat())
        }

        vm.changeTextColorEvent.observe(this) {
            canvasSurface.canvasProxy.changeTextColorWithoutSave(it)
        }

        // With a focused render, the new element replaces it: the old render is unfocused and
        // deleted, and the new one takes its place. Without focus, images and videos use
        // RenderInitConfig(true) and other elements use CUSTOM.
        vm.addRenderEvent.observe(this) {
            // A null render from the factory means the material cannot be built. An error toast is
            // shown and nothing is added. A successful render is added and focused.
            fun addNewRender(proxy: ICanvasProxy, data: ElementRenderData<*>, config: RenderInitConfig) {
                val render = RenderFactory.createRenderFromData(data, config)
                if (render != null) {
                    proxy.addRenderWithoutSave(render)
                    canvasSurface.focusRender(render)
                } else {
                    ToastUtils.show(com.jalvetec.laihuapublic.R.string.error_material)
                }
            }

            val proxy = canvasSurface.canvasProxy
            var handled = false
            proxy.getFocusedRender()?.run {
                canvasSurface.focusNull()
                proxy.deleteRenderWithoutSave(this)

                // Images and videos reuse the old render's translation, width and rotation through
                // ResConfig. If the replacement is a role element, its image mask is then updated
                // with the new data and the removed render.
                if (it is ImageRenderData || it is VideoRenderData) {
                    val initConfig = RenderInitConfig(true, ResConfig(
                        position.transX,
                        position.transY,
                        position.width, position.rotate))

                    addNewRender(proxy, it, initConfig)

                    findRoleElementRenderByID(it.property.id)?.let { render ->
                        VirtualRoleUtils.updateImageRenderMaskWith(render as ImageRender, it, this, canvasSurface)
                    }
                } else {
                    it.position.run {
                        transX = position.transX
                        transY = position.transY
                        rotate = position.rotate
                        // Scale is computed before width is overwritten, so height keeps the new
                        // element's aspect ratio. Example: old width 200 and new data of 100×50
                        // give scale 2 and a final size of 200×100.
                        val scale = position.width / width
                        width = position.width
                        height *= scale
                    }
                    addNewRender(proxy, it, RenderInitConfig.CUSTOM)
                }

                // handled records whether the focused-render branch ran; run on a null receiver
                // does nothing, so the fallback below adds the element with default placement.
                handled = true
            }
            if (!handled) {
                if (it is ImageRenderData || it is VideoRenderData) {
                    addNewRender(proxy, it, RenderInitConfig(true))
                } else {
                    addNewRender(proxy, it, RenderInitConfig.CUSTOM)
                }
            }
        }

        // Follows the same replacement pattern as addRenderEvent, but the group is built from
        // template data at the old render's position, width and rotation. If the factory returns
        // null after the old render was deleted, handled stays false. A second attempt with
        // default placement then runs.
        vm.addTemplateGroupElementEvent.observe(this) {
            val proxy = canvasSurface.canvasProxy
            var handled = false
            proxy.getFocusedRender()?.run {
                canvasSurface.focusNull()
                proxy.deleteRenderWithoutSave(this)

                val render = RenderFactory.createGroupRenderFromTemplateData(it,
                    position.transX,
                    position.transY,
                    position.width,
                    position.rotate)
                render?.let { element ->
                    proxy.addRenderWithoutSave(element)
                    canvasSurface.focusRender(element)
                    handled = true
                }
            }
            if (!handled) {
                RenderFactory.createGroupRenderFromTemplateData(it)?.let { element ->
                    proxy.addRenderWithoutSave(element)
                    canvasSurface.focusRender(element)
                }
            }
        }

        vm.changeTextEvent.observe(this) {
            canvasSurface.canvasProxy.changeTextWithoutSave(it)
        }

        vm.changeTextStyleEvent.observe(this) {
            canvasSurface.canvasProxy.changeTextStyle(it)
        }

        vm.changeTextStyleWithoutSaveEvent.observe(this) {
            canvasSurface.canvasProxy.changeTextStyleWithoutSave(it)
        }

        // The second value of the pair selects the variant: true calls changeTextEffect, false
        // calls changeTextEffectWithoutSave.
        vm.changeTextEffectEvent.observe(this) {
            if (it.second) {
                canvasSurface.canvasProxy.changeTextEffect(it.first)
            } else {
                canvasSurface.canvasProxy.changeTextEffectWithoutSave(it.first)
            }
        }

        // Acts on the operate render rather than the focused one. A text render with no effect
        // first gets one containing a default font colour. The UI colour is then written at
        // vm.mEffectColorPositionOfList and the render redrawn.
        vm.changeTextEffectColorEvent.observe(this) {
            val render = canvasSurface.canvasProxy.getOperateRender()
            if (render is TextRender) {
                if (null == render.getTextEffectBean()) {
                    render.setTextEffectBean(TextEffectBean(TextEffectBean.FontColor(), null))
                }
                TextEffectBean.applyUiColor2Effect(
                    it,
                    vm.mEffectColorPositionOfList,
                    render.getTextEffectBean()
                )
                render.invalidate()
            }
        }

        // Cropping starts only for a render or canvas focus. Focus is cleared before cropImage,
        // and the crop settings dialog then opens.
        vm.cropSelectedImageStartEvent.observe(this){
            val focus = canvasSurface.canvasProxy.getFocus()
            if(focus is RenderFocus || focus is CanvasFocus) {
                canvasSurface.focusNull()
                canvasSurface.canvasProxy.cropImage(focus)
                dialogHelper.showDialog(CanvasDialogOperation(DialogType.DIALOG_TAILOR_SETTING))
            }
        }

        // cropImageEnd returns the focus to restore, which focusAny applies again.
        vm.cropSelectedImageEndEvent.observe(this){
            val focus = canvasSurface.canvasProxy.cropImageEnd(it)
            canvasSurface.focusAny(focus)
        }

        // Only a focused group can be ungrouped; anything else returns at once. A group with the
        // watermark flag asks non-VIP users to open VIP instead. Otherwise a confirmation dialog
        // is shown, and its confirm listener receives the proxy and the group.
        vm.ungroupRenderEvent.observe(this) {
            val proxy = canvasSurface.canvasProxy
            val group = proxy.getFocusedRender() as? GroupRender ?: return@observe
            if (group.groupRenderData.property.watermark && !AccountMgrV2.vipType.isVip()) {
                ConfirmDialogFragment2()
                    .setTitle(getString(com.jalvetec.laihuapublic.R.string.group_ungroup_need_vip))
                    .setTitleGravity(Gravity.LEFT)
                    .setTitleSize(16)
                    .setOnNegativeClick(getString(com.jalvetec.laihuapublic.R.string.cancel_text),
                        DesignCanvasActivityInitEventClosure42x1)
                    .setOnPositiveClick(getString(com.jalvetec.laihuapublic.R.string.btn_open_vip),
                        DesignCanvasActivityInitEventClosure42x2)
                    .show(this)
            } else {
                ConfirmDialogFragment2()
                    .setTitle(getString(com.jalvetec.laihuapublic.R.string.group_ungroup_title))
                    .setDescription(getString(com.jalvetec.laihuapublic.R.string.group_ungroup_message))
                    .setOnNegativeClick(getString(com.jalvetec.laihuapublic.R.string.cancel_text),
                        DesignCanvasActivityUngroupCancelListener)
                    .setOnPositiveClick(getString(com.jalvetec.laihuapublic.R.string.confirm_text),
                        DesignCanvasActivityUngroupConfirmListener(proxy, this))
                    .show(this)
            }
        }

        vm.updateRenderSidEvent.observe(this){
            updateRenderSid(it)
        }

        // Clears every render on the current page and hides the pager while the new template
        // loads. The Triple is read as watermark flag, tId, then file URL, matching
        // showTemplateData's parameters in reverse order.
        vm.showNewTemplateEvent.observe(this){
            canvasSurface.canvasProxy.deleteAllRenderWithoutSave(true)
            mMultiCanvasManage.viewPage2()?.visibility = View.INVISIBLE
            showTemplateData(it.third, it.second, it.first)
        }

        // The new title is stored only in mTemplateData, which the next saveCanvasData call
        // receives.
        vm.renameFileEvent.observe(this){
            mTemplateData?.apply {
                title = it.toString()
            }
        }

        // Shows a new SmartIdentifyDialogFragment and keeps it in mSmartIdentifyDialog, so later
        // dismiss calls reach this instance. If MattingReflectManager already maps the original
        // URL to a matting URL, that stored result is used. Otherwise a cutout is requested and
        // its result handed to the closure object.
        vm.cutoutSelectedImageEvent.observe(this){
            val render = canvasSurface.canvasProxy.getFocusedRender()
            if (render != null && render is ImageRender) {
                val originalUrl = render.originUrl
                mSmartIdentifyDialog = SmartIdentifyDialogFragment() // 创建一个新的对话框实例
                mSmartIdentifyDialog.show(supportFragmentManager, "DDialogFragmentSmartIdentifyBinding")

                MattingReflectManager.instance.getItemByOriginalUrl(originalUrl)?.also {
                    if (!it.mattingUrl.isNullOrBlank()) {
                        this@DesignCanvasActivity.useStoreMattingReflect(render, it)
                        // Returning here skips the network request once a stored mapping has been
                        // applied.
                        return@observe
                    }
                }
                vm.cutoutSelectedImageUrl(originalUrl).observe(
                    this,
                    DesignCanvasActivityInitEventClosure46x1(originalUrl, this, render)
                )
            }
        }
        // Opens the matting edit route for a focused image render; the closure object configures
        // the postcard with that render before navigation.
        vm.cutoutEditSelectedImageEvent.observe(this){
            val render = canvasSurface.canvasProxy.getFocusedRender()
            if (render != null && render is ImageRender) {
                val postcard = ARouter.getInstance().build("/design_matting/MattingEditActivity")
                DesignCanvasActivityMattingEditPostcardConfig(render).invoke(postcard)
                postcard.navigation()
            }
        }


        // A non-blank URL from the event bus becomes the focused image render's retouchUrl and is
        // saved as a state. Whichever image is focused when the message arrives receives it.
        LiveEventBus.get(LiveEventBusConfig.MATTING_IMAGE_SUCCESS, String::class.java).observe(this){
            if (!it.isNullOrBlank()) {
                (canvasSurface.canvasProxy.getFocusedRender() as? ImageRender)?.apply {
                    retouchUrl = it
                    saveState()
                }
            }

        }
    }

    /**
     * If the stored cutout file still exists, the closure object applies it on the main
     * dispatcher. Otherwise the matting URL is downloaded again. On completion it becomes
     * retouchUrl, is saved, the menu is refreshed and the dialog dismissed. A download error only
     * dismisses the dialog, leaving the image unchanged.
     */
    private fun useStoreMattingReflect(imageRender: ImageRender, mattingReflect: MattingReflect) {
        val mattingFile = File(mattingReflect.filePath)
        if (mattingFile.exists()) {
            // Launched in GlobalScope, so the work is not cancelled with the activity.
            GlobalScope.launch(
                Dispatchers.Main,
                block = DesignCanvasActivityStoredMattingApplier(imageRender, mattingReflect, this)
            )
        } else {
            val fileLoadManager = FileLoadManager()
            val fileUrl: String = mattingReflect.mattingUrl
            fileLoadManager.downloadFile("", fileUrl, object : DownloadCallback {
                override fun onComplete(allSuccess: Boolean) {
                    runOnUiThread {
                        val fileUrl: String = mattingReflect.mattingUrl
                        imageRender.retouchUrl = fileUrl
                        imageRender.saveState()
                        refreshMenu()
                        mSmartIdentifyDialog.dismiss()
                    }
                }

                override fun onLoading(allCount: Int, success: Int) {}
                override fun onError(errorUrl: String) {
                    runOnUiThread {
                        mSmartIdentifyDialog.dismiss()
                    }
                }
            })
        }
    }

    /**
     * Assigned by the cutout observer before any path that dismisses it. useStoreMattingReflect
     * and uploadCutoutImage both dismiss it, so they must run only after a cutout has started.
     */
    internal lateinit var mSmartIdentifyDialog: SmartIdentifyDialogFragment


    /**
     * Writes the cutout bitmap to the local cache path for cutoutUrl and uploads it as PNG. On
     * success the file is renamed to the cache path of the server's filename. The
     * original-to-matting mapping is stored in MattingReflectManager, which the cutout observer
     * checks to skip later requests for the same original. The dialog is dismissed on every
     * outcome, including a missing or empty file.
     */
    internal fun uploadCutoutImage(imageRender: ImageRender, cutoutUrl: String, bitmap: Bitmap) {
        val cutoutFilePath = CacheManager.getFileLocalFilePath(cutoutUrl, "3000")
        val cutoutFile = File(cutoutFilePath)
        ImageUtils.saveToFileSync(bitmap, cutoutFile)
        if (cutoutFile.exists() && cutoutFile.length() > 0) {
            vm.uploadFile(cutoutFile, "image/png").observe(this) {
                if (it.isSuccess()) {
                    val fileName = it.data?.filename
                    if (fileName != null) {
                        val saveFilePath = CacheManager.getFileLocalFilePath(fileName, "3000")
                        cutoutFile.renameTo(File(saveFilePath))
                        SensorsTrackUtils.laiivaUploadFile(saveFilePath)
                        val mattingReflect = MattingReflect().apply {
                            originalUrl = imageRender.originUrl
                            mattingUrl = fileName
                            filePath = saveFilePath
                        }
                        MattingReflectManager.instance.insert(mattingReflect)
                        imageRender.retouchUrl = fileName
                        imageRender.saveState()
                        refreshMenu()
                    }
                }
                mSmartIdentifyDialog.dismiss()
            }
        } else {
            mSmartIdentifyDialog.dismiss()
        }
    }

    /**
     * Undo and redo hide the render menu when nothing is focused afterwards, since the history
     * step may leave no focused render.
     */
    private fun initListener() {

        binding.ivToolRevert.setEventName("撤销")
        binding.ivToolRevert.setOnClickListener {
            canvasSurface.undo()
            if (canvasSurface.canvasProxy.getFocusedRender() == null) {
                dialogHelper.hideRenderMenu()
            }
        }

        binding.ivToolRedo.setEventName("恢复")
        binding.ivToolRedo.setOnClickListener {
            canvasSurface.redo()
            if (canvasSurface.canvasProxy.getFocusedRender() == null) {
                dialogHelper.hideRenderMenu()
            }
        }

        binding.ivCanvasToolBack.setOnClickListener { finish() }

        binding.ivToolDownload.setEventName("下载")
        // Checks run in order: a surface exists, the network is active, the user is logged in, and
        // no save is running. Only then is the canvas auto-saved, with the closure object as the
        // save callback. Logged-out users are sent to login instead.
        binding.ivToolDownload.setOnClickListener {
            if (isInitCanvasSurface().not()) return@setOnClickListener

            if (NetWorkUtils.isActiveNetwork().not()) {
                ToastUtils.show(com.jalvetec.laihuapublic.R.string.network_disable)
                return@setOnClickListener
            }
            if (AccountMgrV2.hasLogin()) {
                if (mIsSavingData) {
                    ToastUtils.show(com.jalvetec.laihuapublic.R.string.is_another_save_taskruning)
                    return@setOnClickListener
                }
                autoSaveCanvasData(DesignCanvasActivityExportDialogOpener(this))
            } else {
                AccountMgrV2.navigationLogin(this, "作图导出")
            }
        }

        binding.ivToolMore.setEventName("更多")
        // Sets mHasUpdateMoreSetting so finish will save. It then clears focus and opens the
        // reference-line dialog, passing the template title and id in a Bundle.
        binding.ivToolMore.setOnClickListener {
            if (isInitCanvasSurface().not()) return@setOnClickListener
            mHasUpdateMoreSetting = true
            canvasSurface.focusNull()
            vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_REFERENCE_LINE, Bundle().apply {
                putString("template_title", mTemplateData?.title)
                putString("template_id", mTemplateData?.id)
            })
        }

        binding.flToolLayer.setEventName("图层")
        binding.flToolLayer.setOnClickListener {
            vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_LAYER_OPERATE)
        }

        binding.flToolCopy.setEventName("复制")
        binding.flToolCopy.setOnClickListener {
            copySelectedElement()
        }

        binding.flToolDelete.setEventName("删除")
        // After deleting, DIALOG_NONE is posted through operateDialogEvent to dialogHelper.
        binding.flToolDelete.setOnClickListener {
            deleteSelectedElement()
            vm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_NONE)
        }

        binding.ivCanvasToolVipIcon.setOnClickListener {
            navigationToVip("编辑器无水印下载")
        }

        // true means the app returned to the foreground: edit timing restarts and the surface is
        // told it is no longer in the background. false means the app went to the background: the
        // surface is told, the session duration is tracked, edit time is written, and the canvas
        // is auto-saved.
        LiveEventBus.get(LiveEventBusConfig.FOREGROUND_BACKGROUND, Boolean::class.java).observe(this) {
            if (it) {
                vm.mInitTime = Date().time
                if (isInitCanvasSurface()) canvasSurface.onAppBackground(false)
            } else {
                if (isInitCanvasSurface()) canvasSurface.onAppBackground(true)
                SensorsTrackUtils.laiivaQuitEdit(vm.getSingleEditDuration(), "后台运行")
                vm.updateEditTimeByDB(mTemplateData?.id)
                autoSaveCanvasData(DesignCanvasActivityBackgroundSaveCallback)
            }
        }
        // Only a true message triggers a save; the edit time is written to the database first.
        LiveEventBus.get(LiveEventBusConfig.AUTO_SAVE_DESIGN_CANVAS, Boolean::class.java).observe(this) {
            if (it) {
                vm.updateEditTimeByDB(mTemplateData?.id)
                autoSaveCanvasData(DesignCanvasActivityAutoSaveEventCallback)
            }
        }
    }

    /**
     * Returns the first role render in indexedRenders order on the current page, or null when
     * there is none.
     */
    internal fun findRoleElementRender(): ElementRender<*>? {
        for (render in canvasSurface.indexedRenders) {
            if (render.property.bType == ElementBusinessType.BUSINESS_TYPE_ROLE) {
                return render
            }
        }
        return null
    }

    /**
     * Same scan as findRoleElementRender, but it also requires the property id to equal id.
     */
    internal fun findRoleElementRenderByID(id : String): ElementRender<*>? {
        for (render in canvasSurface.indexedRenders) {
            val r = render
            if (r.property.bType == ElementBusinessType.BUSINESS_TYPE_ROLE) {
                if (id == r.property.id) {
                    return r
                }
            }
        }
        return null
    }

    /**
     * Builds the material helper from the current surface's size and scale function at call time,
     * then downloads the role file. On completion the replacer runs only once the activity is
     * resumed, so a download that finishes while paused waits. Loading and error callbacks do
     * nothing, so a failed download leaves the role unchanged.
     */
    private fun downloadReplaceRole(fileUrl: String, id : String) {
        val newMaterialData = NewApiMaterialDataHelper(this, canvasSurface.canvasSize) { canvasSurface.getScalePx(it) }
        val fileType = FileType.getFileType(fileUrl)
        FileLoadManager().downloadFile("111", fileUrl, fileType, object: DownloadCallback {
            override fun onComplete(allSuccess: Boolean) {
                lifecycleScope.launchWhenResumed(
                    DesignCanvasActivityRoleReplacer(newMaterialData, id, fileUrl, this@DesignCanvasActivity)
                )
            }

            override fun onLoading(allCount: Int, success: Int) {
            }

            override fun onError(errorUrl: String) {
            }
        })
    }

    /**
     * Set when a single-image save or a multi-page export starts. It is cleared when a single save
     * finishes or a permission request is denied. While it is true, the download button shows a
     * toast instead of saving.
     */
    internal var mIsSavingData = false

    /**
     * Gallery saves request write-storage permission first, and a denial clears mIsSavingData.
     * Other saves go straight to saveCanvas.
     */
    fun saveCanvasToImage(isSaveToGallery: Boolean, isPngType: Boolean = true, success: (String) -> Unit) {
        if (isSaveToGallery) {
            requestPermissionX({
                saveCanvas(isSaveToGallery, isPngType, success)
            }, {
                mIsSavingData = false
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            saveCanvas(isSaveToGallery, isPngType, success)
        }
    }

    /**
     * Exports the listed page indices. The saving flag is set only after permission is granted;
     * completion is reported through the listener object built with success.
     */
    fun multiCanvasExportToImage(page: List<Int>, isPngType: Boolean, success: (List<String>) -> Unit, progress: (Float) -> Unit) {
        requestPermissionX({
            mIsSavingData = true
            mMultiCanvasManage.exportMultiCanvasBitmap(lifecycleScope, page, isPngType,
                DesignCanvasActivityImageExportDoneListener(success, this), progress)
        }, {
            mIsSavingData = false
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun saveCanvas(isSaveToGallery: Boolean, isPngType: Boolean = true, success: (String) -> Unit) {
        mIsSavingData = true
        vm.saveCanvasToImage(isSaveToGallery, canvasSurface, isPngType){ picturePath ->
            mIsSavingData = false
            success(picturePath)
        }
    }

    /**
     * Does nothing before a surface exists. In GlobalScope, charts on the current page with a
     * style but no chart data URL are serialised to JSON by render id. The uploader then receives
     * them on the IO dispatcher. withContext suspends until the upload block finishes, and only
     * then are all pages saved with the template and categories.
     */
    private fun autoSaveCanvasData(success: () -> Unit) {
        if (!isInitCanvasSurface()) {
            return
        }
        GlobalScope.launch {
            val renders = canvasSurface.indexedRenders
            val charts = renders.filterIsInstance<ChartRender>().filter { it.privData.chartDataUrl.isNullOrBlank() && it.privData.chartStyle != null }
            if (charts.isNotEmpty()) {
                val gson = Gson()
                val cacheMap = HashMap<String, ChartRender>()
                val renderChartJson = HashMap<String, String>()
                charts.apply {
                    forEach {
                        // return@forEach skips only this chart; the null check also gives a
                        // non-null chartStyle for serialisation.
                        val chartStyle = it.privData.chartStyle ?: return@forEach
                        cacheMap[it.id] = it
                        renderChartJson[it.id] = gson.toJson(chartStyle)
                    }
                }
                withContext(
                    Dispatchers.IO,
                    DesignCanvasActivityChartDataUploader(this@DesignCanvasActivity, renderChartJson, cacheMap)
                )
            }
            mMultiCanvasManage.saveCanvasData(mTemplateData, mCategoryIds, DesignCanvasActivityCanvasSavedCallback(success))
        }
    }

    /**
     * Page indicator on the canvas. Its click renders the pages to bitmaps and passes them to the
     * closure object.
     */
    private var tvMultiText: TextView? = null

    /**
     * The layout listener compares the content height with the previous height. The first call
     * only records it, and zero-height layouts are ignored. A change larger than
     * mSoftKeyboardMinHeight, in either direction, recomputes focus mode for the area above the
     * visible dialog. Example: 1800 shrinking to 1100 with a 500 threshold and a 300-high dialog
     * gives a rect 800 high.
     */
    private fun initCanvasContainerView() {
        binding.designCanvasContent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            var lastHeight: Int = -1

            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (lastHeight < 0) {
                    lastHeight = v.height - v.paddingTop - v.paddingBottom
                    return
                }
                if (oldBottom == 0 || bottom == 0) {
                    return
                }
                val newHeight = v.height - v.paddingTop - v.paddingBottom
                if (lastHeight - newHeight > mSoftKeyboardMinHeight) {
                    val expectedHeight = newHeight - dialogHelper.mVisibleDialogHeight
                    val rect = RectF(0f, 0f, binding.root.width.toFloat(), expectedHeight.toFloat())
                    updateFocusMode(rect)
                } else if (newHeight - lastHeight > mSoftKeyboardMinHeight) {
                    val expectedHeight = newHeight - dialogHelper.mVisibleDialogHeight
                    val rect = RectF(0f, 0f, binding.root.width.toFloat(), expectedHeight.toFloat())
                    updateFocusMode(rect)
                }
                lastHeight = newHeight
            }
        })

        // Undo and redo start disabled; changeCanvasPageUpdateView enables them from the current
        // surface's history.
        binding.ivToolRedo.isEnabled = false
        binding.ivToolRevert.isEnabled = false

        // The canvas spans from the top of design_canvas_content to the top of the material type
        // list, with 15dp margins above and below. Added at index 0, it is drawn beneath the
        // container's other children.
        val rvToolTypeLayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            topToTop = R.id.design_canvas_content
            bottomToTop = R.id.rv_material_types
            setMargins(0, 15.dp2PxInt, 0, 15.dp2PxInt)
        }
        val designCanvasView = LayoutInflater.from(this).inflate(R.layout.d_layout_canvas, binding.designCanvasContent, false)
        binding.designCanvasContent.addView(designCanvasView, 0, rvToolTypeLayoutParams)

        this.colorMagnifierView = designCanvasView.findViewById(R.id.color_magnifier_view)
        val viewPager2 : ViewPager2 = designCanvasView.findViewById(R.id.vp_multi_canvas)
        tvMultiText = designCanvasView.findViewById(R.id.tv_multi_page)
        tvMultiText?.setOnClickListener {
            mMultiCanvasManage.pageCanvasToBitmap(DesignCanvasActivityCanvasManagerOpener(this))
        }

        // Each non-null surface the pager reports becomes canvasSurface, receives this activity's
        // listeners, and updates the toolbar state and page indicator. A null surface keeps the
        // previous one.
        mMultiCanvasManage.initMultiCanvas(viewPager2, object : MultiCanvasManage.OnPageChangeSurfaceCallback{
            override fun onPageSurfaceView(position: Int, curCanvasSurface: CanvasSurface?) {
                if (curCanvasSurface != null) {
                    canvasSurface = curCanvasSurface
                    initCanvas(canvasSurface)
                    changeCanvasPageUpdateView(position, tvMultiText!!)
                }
            }
        })
    }

    /**
     * Undo and redo buttons follow the new page's own history. The indicator shows a 1-based
     * position, so index 0 of 3 pages reads as 1 and 3; it is hidden when there is only one page.
     */
    private fun changeCanvasPageUpdateView(canvasPosition: Int, tvMultiText: TextView) {
        binding.ivToolRedo.isEnabled = canvasSurface.canRedo()
        binding.ivToolRevert.isEnabled = canvasSurface.canUndo()
        if (mMultiCanvasManage.getTotalCanvasPage() > 1) {
            tvMultiText.visible()
            tvMultiText.text = MultiCanvasUtils.getMultiTextSpannableStringBuilder(
                "${canvasPosition + 1}", "${mMultiCanvasManage.getTotalCanvasPage()}")
        } else {
            tvMultiText.gone()
        }
    }

    /**
     * Registering again on each page switch makes the new page's history changes and gestures
     * reach this activity.
     */
    private fun initCanvas(canvasSurface: CanvasSurface) {
        canvasSurface.setDialogManager(dialogHelper)
        canvasSurface.setHistoryStateChangeListener(onHistoryStateChangeListener)
        canvasSurface.setOnCanvasActionListener(onCanvasActionListener)
    }

    fun isInitCanvasSurface() = this::canvasSurface.isInitialized

    internal fun getCurrentCanvasProxy(): ICanvasProxy = canvasSurface.canvasProxy

    /**
     * Throws if no page surface has been assigned yet.
     */
    fun getCanvasSurface(): CanvasSurface = canvasSurface

    /**
     * The floating tools and the page indicator are never shown together. When the tools are
     * hidden, the indicator stays hidden for a canvas focus or a single page. INVISIBLE keeps the
     * tools' layout space.
     */
    fun showFloatTools(isVisible: Boolean) {
        if (isVisible) {
            tvMultiText?.gone()
            binding.llCanvasFloatTools.visibility = View.VISIBLE
        } else {
            if (canvasSurface.canvasProxy.getFocus() is CanvasFocus || mMultiCanvasManage.getTotalCanvasPage() == 1) {
                tvMultiText?.gone()
            } else {
                tvMultiText?.visible()
            }
            binding.llCanvasFloatTools.visibility = View.INVISIBLE
        }
    }

    fun showMultiButton() {
        if (mMultiCanvasManage.getTotalCanvasPage() > 1) {
            tvMultiText?.visible()
        }
    }

    /**
     * A click selects the type in the adapter and records its text as the top-level menu name for
     * tracking. It also tags the view with that text and forwards the text to the recycler view's
     * onClick.
     */
    private fun initOperationList() {
        val context = this
        MaterialTypeRecyclerView(context).initData(materialTypeBeans)
        val adapter = MaterialOperationTypeAdapter(materialTypeBeans)

        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val recyclerView = binding.rvMaterialTypes
        recyclerView.initListener(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener { _, view, position ->
            adapter.setSelectItem(position)
            val text = materialTypeBeans[position].MaterialTypeText
            SensorsTrackUtils.topLevelMenuName = text
            view.setEventName(text)
            recyclerView.onClick(text)
        }
    }

    /**
     * Copies the injected source fields into tracking state only when they are non-null.
     */
    override fun initData() {
        mSource?.let {
            SensorsTrackUtils.createSource = it
        }
        mSourceTemplate?.let {
            SensorsTrackUtils.templateSource = it
        }

    }

    /**
     * Found in the inflated canvas layout in initCanvasContainerView.
     */
    private lateinit var colorMagnifierView: ColorMagnifierView

    private fun addColorMagnifierView() {
        colorMagnifierView.visibility = View.VISIBLE
        colorMagnifierView.setCanvasBitmap(this.getCanvasBitmap())
        colorMagnifierView.invalidate()
    }

    private fun removeColorMagnifierView() {
        colorMagnifierView.visibility = View.GONE
    }

    private fun getCanvasBitmap(): Bitmap {
        return canvasSurface.getCanvasBitmap()
    }

    private fun updateRenderSid(sid: String){
        canvasSurface.canvasProxy.changeRenderSid(sid)
    }

    /**
     * saveState follows the copy so the duplicate is recorded in history.
     */
    private fun copySelectedElement() {
        canvasSurface.canvasProxy.copyFocusedRenderWithoutSave()
        canvasSurface.saveState()
    }

    private fun deleteSelectedElement() {
        canvasSurface.canvasProxy.deleteRender()
    }

    /**
     * Back closes dialogs first; with a render menu open, focus is cleared as well. Only when
     * nothing is shown does super.onBackPressed run, which finishes the activity and triggers the
     * save in finish.
     */
    override fun onBackPressed() {
        if (dialogHelper.isAnyDialogOrMenuShow()) {
            if (dialogHelper.isRenderMenuShow()) {
                canvasSurface.focusNull()
                dialogHelper.popBackStack()
            } else {
                dialogHelper.popBackStack()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Codes map as follows: 1 is the canvas background, 2 the line fill, 3 and 4 the text colour,
     * 5 the shape border and 6 the shape fill. Any other code, or a render of the wrong type,
     * yields white. Example: code 5 with a text render gives Color.WHITE.
     */
    fun currentColor(bindColorType: Int): Int {
        val render = canvasSurface.canvasProxy.getOperateRender()
        val color = when (bindColorType) {
            1 -> {
                canvasSurface.getCanvasBgData().getUiColor().pureColor
            }
            2 -> {
                if (render is LineRender) {
                    // Color.parseColor throws IllegalArgumentException on a malformed fill string.
                    Color.parseColor(render.privData.lineStyle.fill)
                } else {
                    null
                }
            }
            3, 4 -> {
                if (render is TextRender) {
                    render.getTextColor()
                } else {
                    null
                }
            }
            5 -> {
                if (render is ShapeRender) {
                    render.mBorderColor
                } else {
                    null
                }
            }
            6 -> {
                if (render is ShapeRender) {
                    render.mFillColor
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }

        return color ?: Color.WHITE
    }

    /**
     * Hides the toolbar and fits the current page into the root area above a mask. Example: a root
     * 2000 high with no padding and a 600 mask gives a rect from 0 to 1400.
     */
    fun enterFocusMode(maskHeight: Int) {
        binding.flCanvasToolbar.visibility = View.INVISIBLE
        val height = binding.root.height - binding.root.paddingBottom - binding.root.paddingTop - maskHeight
        val rect = RectF(
            0f,
            0f,
            binding.root.width.toFloat(),
            height.toFloat()
        )
        canvasSurface.canvasProxy.enterFocusMode(rect)
    }

    /**
     * Exiting first makes the new rect replace the previous focus area on the page manager.
     */
    fun updateFocusMode(visualRect: RectF) {
        mMultiCanvasManage.exitFocusMode()
        mMultiCanvasManage.enterFocusMode(visualRect)
    }

    fun exitFocusMode() {
        binding.flCanvasToolbar.visibility = View.VISIBLE
        mMultiCanvasManage.exitFocusMode()
    }

    /**
     * Hides both the toolbar and the page indicator; exitAdvanceEditMode restores only the
     * toolbar.
     */
    fun enterAdvanceEditMode() {
        binding.flCanvasToolbar.visibility = View.INVISIBLE
        tvMultiText?.gone()
    }

    fun exitAdvanceEditMode() {
        binding.flCanvasToolbar.visibility = View.VISIBLE
    }

    /**
     * true only when a pair in the table matches both the given business-type string and the
     * focused render's exact class; subclasses do not match. Null focus gives false.
     */
    private fun isNeedChangeElement(newElementBusinessType: String, focusedRender: Render?): Boolean {
        if (focusedRender == null) {
            return false
        }
        listOf(Pair("3005", MyGifRender::class.java),
            Pair("3005", GifRender::class.java),
            Pair("3006", LottieRender::class.java),
            Pair("3000", ImageRender::class.java),
            Pair("3007", VideoRender::class.java)
        ).forEach { pair ->
            if (pair.first == newElementBusinessType && pair.second == focusedRender.javaClass) {
                return true
            }
        }
        return false
    }

    /**
     * Threshold for treating a height change as the keyboard; computed once by the provider object
     * on first use in the layout listener.
     */
    private val mSoftKeyboardMinHeight: Int by lazy(DesignCanvasActivityKeyboardMinHeightProvider)

    /**
     * Picks the toolbar VIP icon for the three listed VIP types, with a default icon for any other
     * type.
     */
    private fun initVipView() {
        val vipType = AccountMgrV2.vipType
        val drawableResId = when (vipType) {
            VipType.TEM_VIP -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_free
            VipType.PERSON_VIP -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_personal
            VipType.BUSINESS_VIP -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_business
            else -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_normal_canvas
        }
        binding.ivCanvasToolVipIcon.setImageResource(drawableResId)
    }
    /**
     * Runs on every resume, so VIP changes made while away are applied to the pages and icon on
     * return.
     */
    private fun updateVip(){
        mMultiCanvasManage.updateCanvasViewType()
        initVipView()
    }

    override fun onResume() {
        super.onResume()
        updateVip()
    }

    /**
     * Stores false for is_first_editor, clears the shared render resource cache, and releases the
     * page manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        SPUtils.putBoolean("is_first_editor", false)
        ResourceManager.getInstance().clearResourceCache()
        mMultiCanvasManage.onDestroy()
    }

    /**
     * Tracks the session and writes edit time. It then saves when the page manager reports changes
     * or the settings dialog was used, and after the save looks up and uploads the draft with this
     * id. super.finish runs right away, so the save and upload continue in GlobalScope after the
     * activity closes.
     */
    override fun finish() {
        SensorsTrackUtils.laiivaQuitEdit(vm.getSingleEditDuration(), vm.mBackType)
        vm.updateEditTimeByDB(mTemplateData?.id)
        if (mMultiCanvasManage.isSaveDb() || mHasUpdateMoreSetting) {
            autoSaveCanvasData {
                mTemplateData?.id?.let {
                    TemplateOptUtils.instance.searchDBAndUploadTemplate(it,
                        DesignCanvasActivityDraftUploadedNotifier(it),
                        DesignCanvasActivityDraftUploadFailCallback)
                }
            }
        }
        super.finish()
    }

    /**
     * Runs only while resumed. It resizes the current surface, and the exporter object stores a
     * bitmap into the AtomicReference on the IO dispatcher. The callback receives that value, then
     * the surface is restored with restoreToCurrent. The cast lets the callback receive null when
     * no bitmap was stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun previewChangeCanvasSize(adjustRenders: Boolean, size: Size, unit: Int, onGetPreview: (Bitmap) -> Unit) {
        lifecycleScope.launchWhenResumed {
            canvasSurface.changeCanvasSize(size.width, size.height, adjustRenders, unit)
            val bitmap = AtomicReference<Bitmap?>()
            withContext(
                Dispatchers.IO,
                DesignCanvasActivityPreviewBitmapExporter(bitmap, this@DesignCanvasActivity)
            )
            (onGetPreview as (Bitmap?) -> Unit).invoke(bitmap.get())
            canvasSurface.restoreToCurrent()
        }
    }

    /**
     * Only successful results with request code 10010 are handled. The returned page list,
     * selected position (default 0) and changed flag go to parseBundleListToMultiCanvas. A missing
     * list does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK) {
            when(requestCode) {
                10010 -> {
                    val canvasListData = data?.getParcelableArrayListExtra<MultiCanvasList>("canvas_list_data")
                    val canvasListDataChange = data?.getIntExtra("selected_position", 0) ?: 0
                    val canvasListDataHasChanged = data?.getBooleanExtra("canvas_list_data_has_changed", false) ?: false
                    canvasListData?.let {
                        mMultiCanvasManage.parseBundleListToMultiCanvas(canvasListDataChange, canvasListData, canvasListDataHasChanged)
                    }
                }
                else -> {}
            }
        }
    }
}
