/*
 * Shows a bottom-sheet picker for a business card editor: either background materials or role
 * figures, loaded page by page into a horizontal list. The type argument decides which adapter and
 * click handler are used and which request runs first. Picking a background sends a
 * MaterialResource through the shared DesignCanvasViewModel and tells the host activity. Picking a
 * role downloads its thumbnail and, once the fragment is resumed, hands the item to a separate
 * applier. While any loaded role is still being built, a repeating Timer posts a poll step to the
 * main thread until none remain.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.databinding.DDialogBottomSheetBusinessCardBinding
import com.jalvetec.design.editor.ui.act.BusinessCardEditActivity
import com.jalvetec.design.editor.ui.adapter.BusinessCardContentAdapter
import com.jalvetec.design.editor.ui.adapter.BusinessCardRoleAdapter
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MattingBgMaterialViewModel
import com.jalvetec.design.editor.ui.vm.MattingRoleViewModel
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R as PublicR
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.jalvetec.laihuapublic.view.LinearGradientView
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Needs its arguments bundle for the type, the preselected ids, the action type, the template
 * direction and the "UICOLOR" parcelable. Missing arguments leave those lazy values null.
 */
class BusinessCardBottomSheetDialogFragment : BaseTranslucentDialogFragment<DDialogBottomSheetBusinessCardBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): DDialogBottomSheetBusinessCardBinding = DDialogBottomSheetBusinessCardBinding.inflate(inflater)

    override fun initView() {}

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the instance lives only as long
     * as the dialog.
     */
    private val mBgMaterialViewModel: MattingBgMaterialViewModel by lazy {
        ViewModelProvider(this).get(MattingBgMaterialViewModel::class.java)
    }

    private val mMattingRoleViewModel: MattingRoleViewModel by lazy {
        ViewModelProvider(this).get(MattingRoleViewModel::class.java)
    }

    /**
     * Built by a separate producer object on first access. LazyThreadSafetyMode.NONE leaves it
     * unsynchronized, so it must be read from one thread only.
     */
    internal val canvasVm: DesignCanvasViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        BusinessCardBottomSheetDialogFragmentCanvasViewModelProducer(this, null, null)
    )

    /**
     * Null whenever the host activity is not a BusinessCardEditActivity, so callers must handle
     * that case.
     */
    internal val canvasActivity: BusinessCardEditActivity?
        get() = activity as? BusinessCardEditActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and its adapter are wired before a request starts, because the request
        // observers write straight into that adapter.
        initRecycleView()
        initListener()
        // The when both starts the matching first-page request and yields the title. For any other
        // type, including ACTION or a null type, nothing is requested and the title is empty.
        binding.tvBusinessCardDialogTitle.text = when (businessCardType) {
            BG_BUSINESS_CARD_TYPE -> {
                requestBgData(true)
                "更换背景"
            }
            ROLE_BUSINESS_CARD_TYPE -> {
                requestRoleData(true)
                "选择形象"
            }
            else -> ""
        }
    }

    /**
     * The target id comes from an already selected row if there is one, otherwise from the id
     * passed for the current type. The index of the last list entry with that id becomes the
     * selection.
     */
    private fun defaultSelectPosition(list: List<MaterialComponentBean>) {
        val targetId = when {
            selectionPosition > 0 -> mMaterialRoleAdapter.getItem(selectionPosition).id
            businessCardType == ACTION_BUSINESS_CARD_TYPE -> mActionID
            businessCardType == ROLE_BUSINESS_CARD_TYPE -> mRoleId
            businessCardType == BG_BUSINESS_CARD_TYPE -> mBgId
            else -> null
        }
        // With no target id, the adapter's selection stays as it was. If the id is absent from the
        // list, the previous selectionPosition (-1 at first) is applied.
        if (!targetId.isNullOrEmpty()) {
            list.forEachIndexed { index, materialComponentBean ->
                if (materialComponentBean.id == targetId) {
                    selectionPosition = index
                }
            }
            mMaterialRoleAdapter.selectedPosition = selectionPosition
        }
    }

    private fun initListener() {
        binding.ivBottomSheetClose.setOnClickListener {
            this@BusinessCardBottomSheetDialogFragment.dismiss()
        }
        // The empty view is the same lazily inflated view that requestRoleData attaches, so its
        // "create new role" frame opens the router's Unity screen.
        emptyView.findViewById<FrameLayout>(R.id.fl_create_new_role).setOnClickListener {
            showConfirmDialogFragment()
        }
    }

    private var bgItemCheck: ImageView? = null

    /**
     * One counter shared by the role and background requests; it holds the last page that loaded
     * successfully.
     */
    var mPageIndex = 1

    /**
     * Starts at -1, meaning no selection. It survives between requests, so a value found in one
     * refresh carries into the next.
     */
    private var selectionPosition = -1

    internal fun requestRoleData(isRefresh: Boolean) {
        // A refresh resets to page 1. Load-more asks for mPageIndex + 1 but raises the counter
        // only when that page returns items: with mPageIndex 2, page 3 is requested, and an empty
        // result keeps the counter at 2, so the same page is asked for again next time.
        val page = if (isRefresh) {
            mPageIndex = 1
            1
        } else mPageIndex + 1
        // Observed with the fragment as owner, so results stop arriving once the fragment is
        // destroyed.
        mMattingRoleViewModel.getBusinessCardRoleData(page).observe(this, { baseResultData ->
            // 添加新角色试图
            if (!mMaterialRoleAdapter.hasEmptyView()) {
                mMaterialRoleAdapter.setEmptyView(emptyView)
            }
            // A failed result and a null payload both become an empty mutable list. On refresh
            // this clears the list, and the add-role empty view shows instead.
            val materials = (if (baseResultData.isSuccess()) baseResultData.data
                ?: emptyList() else emptyList()).toMutableList()
            if (isRefresh) {
                // The polling check runs first, so a refresh that still contains building models
                // keeps or starts the timer, and one without them stops it.
                checkModelGenerate(materials)
                defaultSelectPosition(materials)
                mMaterialRoleAdapter.setList(materials)
            } else if (materials.isNotEmpty()) {
                mPageIndex++
                mMaterialRoleAdapter.addData(materials)
            }
        })
    }

    private val emptyView by lazy {
        // Inflated with a null parent, so layout params come from the adapter when it attaches the
        // view.
        LayoutInflater.from(activity)
                .inflate(R.layout.d_layout_empty_view_add_role, null, false)
    }

    private val mTemplateDirection by lazy {
        arguments?.getInt("param_design_template_direction")
    }

    internal val businessCardType by lazy {
        // Defaults to the background type when the key is missing. It is null only when the
        // fragment has no arguments at all.
        arguments?.getInt(BUSINESS_CARD_DATA_TYPE, BG_BUSINESS_CARD_TYPE)
    }

    private val mRoleId by lazy {
        arguments?.getString(BUSINESS_CARD_ROLE_ID)
    }

    private val mBgId by lazy {
        arguments?.getString(BUSINESS_CARD_BG_ID)
    }

    private val mActionID by lazy {
        arguments?.getString(BUSINESS_CARD_ACTION_ID)
    }

    private val mActionType by lazy {
        arguments?.getInt(BUSINESS_CARD_ACTION_TYPE, 0)
    }

    var mPollCheckTimer: Timer? = null

    /**
     * Evaluates to 120000. It and mCurPollTime are not read in this class; mCurPollTime starts at
     * 5000, the same as the timer period below.
     */
    internal val POLL_TOTAL_TIME = 2 * 60 * 1000

    internal var mCurPollTime = 5000

    private fun requestBgData(isRefresh: Boolean) {
        val page = if (isRefresh) {
            mPageIndex = 1
            1
        } else mPageIndex + 1
        // Same paging rules as requestRoleData, plus the template direction (possibly null) passed
        // through to the view model.
        mBgMaterialViewModel.getBusinessCardBgComponent(page, mTemplateDirection).observe(this, { baseResultData ->
            if (!mMaterialContentAdapter.hasEmptyView()) {
                mMaterialContentAdapter.setEmptyView(R.layout.d_layout_material_no_data)
            }
            val materials = (if (baseResultData.isSuccess()) baseResultData.data
                ?: emptyList() else emptyList()).toMutableList()
            if (isRefresh) { //刷新
                // 更换背景需要在0的位置添加背景
                setDefBgHeadView()
                defaultBgSelectPosition(materials)
                mMaterialContentAdapter.setList(materials)
            } else if (materials.isNotEmpty()) { //加载更多
                mPageIndex++
                mMaterialContentAdapter.addData(materials)
            }
        })
    }

    /**
     * Uses only the background id argument, ignoring any earlier selection. With no id, the
     * header's check mark is shown, marking the passed-in color as current.
     */
    private fun defaultBgSelectPosition(list: List<MaterialComponentBean>) {
        if (!mBgId.isNullOrEmpty()) {
            list.forEachIndexed { index, materialComponentBean ->
                if (materialComponentBean.id == mBgId) {
                    selectionPosition = index
                }
            }
            mMaterialContentAdapter.selectedPosition = selectionPosition
        } else {
            bgItemCheck?.show()
        }
    }

    private fun setDefBgHeadView() {
        // Without the "UICOLOR" argument no header is added, and bgItemCheck stays null, so later
        // show and hide calls do nothing.
        if (mUIColor == null) return
        val view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.d_item_business_card_head_bg, binding.rvRecycleList, false)

        val linearGradient = view.findViewById<LinearGradientView>(R.id.linear_gradient)
        val ivMaterial = view.findViewById<ImageView>(R.id.iv_material)
        bgItemCheck = view.findViewById(R.id.iv_select_bg)
        // The pure color, gradient and image are applied independently, so one UiColor can set a
        // background color, show the gradient overlay and load an image on top.
        mUIColor?.pureColor?.let { pureColor ->
            if (pureColor == -1) {
                ivMaterial.setBackgroundResource(PublicR.drawable.d_shape_white_color)
            } else {
                ivMaterial.setBackgroundColor(pureColor)
            }
        }
        mUIColor?.gradientColor?.let { gradientColor ->
            linearGradient.visibility = View.VISIBLE
            // 74 dp in both directions, converted to pixels, so the gradient is drawn at the
            // header thumbnail's size.
            val width = 74.dp2px()
            val height = 74.dp2px()
            ColorAnalysisUtil.setGradientColorToView(width, height, gradientColor, linearGradient)
        }
        mUIColor?.imageUrl?.let { imageUrl ->
            Glide.with(this@BusinessCardBottomSheetDialogFragment).load(UrlHelper.getResourceUrl() + imageUrl)
                    .error(PublicR.mipmap.d_ic_material_item_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivMaterial)
        }
        // Selecting the header sends the argument color back to the canvas with id "1" and a false
        // third flag. It clears the adapter's selection with -1 and passes a null background id to
        // the activity.
        view.setOnClickListener {
            bgItemCheck?.show()
            canvasVm.canvasBackgroundChangedEvent.value = MaterialResource("1", mUIColor!!,
                    false)
            mMaterialContentAdapter.setSelectItem(-1)
            val activity = requireActivity()
            if (activity is BusinessCardEditActivity) {
                activity.updateBg(null)
            }
        }
        // Added at header index 0 with horizontal orientation to match the horizontal
        // LinearLayoutManager.
        mMaterialContentAdapter.addHeaderView(view, 0, LinearLayout.HORIZONTAL)
    }

    /**
     * An item's url wins. Otherwise its description is parsed as a pure color, then as a gradient.
     * If neither matches, color stays null and only the list selection and tracking event happen,
     * leaving the canvas unchanged.
     */
    private fun onBgItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val contentAdapter = adapter as BusinessCardContentAdapter
        contentAdapter.setSelectItem(position)
        val item = contentAdapter.data[position]
        val picUrl = item.url
        SensorsTrackUtils.laipicAppDesignMaterialClick(item.id, "背景", if (item.isVip()) "个人会员" else "免费")
        var color: UiColor? = null
        if (!picUrl.isNullOrEmpty()) {
            color = UiColor(imageUrl = picUrl)
        } else {
            item.description?.let {
                when {
                    ColorAnalysisUtil.isPureColor(it) -> {
                        color = UiColor(pureColor = ColorAnalysisUtil.rgba2ArgbInt(it))
                    }
                    ColorAnalysisUtil.isGradientColor(it) -> {
                        color = UiColor(gradientColor = ColorAnalysisUtil.analysisGradientColor(it))
                    }
                }
            }
        }
        color?.let {
            canvasVm.canvasBackgroundChangedEvent.value = MaterialResource(item.id, it, item.needPay())
            val activity = requireActivity()
            if (activity is BusinessCardEditActivity) {
                activity.updateBg(item.id)
            }
            // Hidden only after a color was actually applied, so the header check stays on when
            // the clicked item could not be parsed.
            bgItemCheck?.hide()
        }
    }

    private fun showConfirmDialogFragment() {
        MetaRouter.goUnity(requireActivity())
    }

    /**
     * In role mode, a role that is still building ignores clicks, so the selection does not move
     * to it.
     */
    private fun onActionItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        if (businessCardType == ROLE_BUSINESS_CARD_TYPE) {
            val data = mMaterialRoleAdapter.data[position]
            if (data.isModelBuild()) {
                return
            }
        }
        val classifyAdapter = adapter as BusinessCardRoleAdapter
        classifyAdapter.setSelectItem(position)
        val itemData = classifyAdapter.data[position]
        // Wrapped in an AtomicReference so the applier built later, inside the download callback,
        // reads the same URL value.
        val fileUrl = AtomicReference<String?>()
        fileUrl.set(when (businessCardType) {
            ROLE_BUSINESS_CARD_TYPE -> { //选择形象
                val actions = itemData.actions
                if (!actions.isNullOrEmpty()) {
                    // Prefers the action whose type equals the action-type argument, otherwise the
                    // first action. With actions of types 1 and 2 and an argument of 2, the second
                    // action's thumbnail is used.
                    actions.firstOrNull { it.type == mActionType }?.thumbnailUrl ?: actions.first().thumbnailUrl
                } else {
                    itemData.thumbnailUrl
                }
            } //选择动作
            else -> itemData.thumbnailUrl
        })
        fileUrl.get()?.let { url ->
            val loadItem = url
            val fileLoadManager = FileLoadManager()
            val fileType = FileType.getFileType(loadItem)
            // The callback may arrive off the main thread; the failure toast is posted with
            // runOnUiThread, and on success launchWhenResumed holds the applier until the fragment
            // is resumed.
            fileLoadManager.downloadFile("111", loadItem, fileType, object : DownloadCallback {
                override fun onComplete(allSuccess: Boolean) {
                    if (allSuccess) {
                        lifecycleScope.launchWhenResumed(
                            BusinessCardBottomSheetDialogFragmentActionItemApplier(
                                this@BusinessCardBottomSheetDialogFragment, itemData, fileUrl
                            )
                        )
                    } else {
                        activity?.runOnUiThread {
                            showToast("素材下载失败")
                        }
                    }
                }

                // Progress and error callbacks are ignored; only onComplete decides between
                // applying the item and showing the toast.
                override fun onLoading(count: Int, current: Int) {}
                override fun onError(error: String) {}
            })
        }
    }

    private fun checkModelGenerate(list: List<MaterialComponentBean>) {
        // One item still building is enough to keep polling. When none remain, the timer is
        // cancelled and the field is cleared, so startPollCheckGenerate can create a new one later.
        val index = list.firstOrNull { it.isModelBuild() }
        if (index != null) {
            startPollCheckGenerate()
        } else {
            mPollCheckTimer?.cancel()
            mPollCheckTimer = null
        }
    }

    /**
     * Creates a timer only when none exists, so repeated refreshes do not stack timers. The
     * non-daemon thread fires first after 5000 ms and then every 5000 ms; each tick launches the
     * poll step on Dispatchers.Main through GlobalScope.
     */
    private fun startPollCheckGenerate() {
        if (mPollCheckTimer == null) {
            mPollCheckTimer = Timer("poll_check_model_generate", false)
            mPollCheckTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    GlobalScope.launch(
                        Dispatchers.Main,
                        block = BusinessCardBottomSheetDialogFragmentRolePollStep(this@BusinessCardBottomSheetDialogFragment)
                    )
                }

            }, 5000, 5000)
        }
    }

    /**
     * Sets every loaded role whose status is in 1..4 to -1 and then redraws the whole list, since
     * several rows may change at once.
     */
    internal fun updateFailState() {
        mMaterialRoleAdapter.data.forEach {
            if (it.status in 1..4) {
                it.status = -1
            }
        }
        mMaterialRoleAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops further ticks when the view goes away, but the field keeps the
        // cancelled timer rather than resetting it to null.
        mPollCheckTimer?.cancel()
    }

    private val mUIColor: UiColor? by lazy {
        arguments?.getParcelable("UICOLOR")
    }

    private fun initRecycleView() {
        binding.rvRecycleList.run {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpaceItemDecoration(13.dp2px(), LinearLayoutManager.HORIZONTAL))
        }
        // A null type is passed to the adapter as -1.
        mMaterialRoleAdapter.businessCardType = businessCardType ?: -1
        // Any type other than background, including ACTION and null, uses the role adapter and the
        // action click handler.
        if (businessCardType != BG_BUSINESS_CARD_TYPE) {
            binding.rvRecycleList.adapter = mMaterialRoleAdapter
            mMaterialRoleAdapter.setOnItemClickListener { adapter, _, position ->
                onActionItemClick(adapter, position)
            }
        } else {
            binding.rvRecycleList.adapter = mMaterialContentAdapter
            mMaterialContentAdapter.setOnItemClickListener { adapter, _, position ->
                onBgItemClick(adapter, position)
            }
        }
    }

    internal val newMaterialData: NewApiMaterialDataHelper by lazy {
        // Gets the host canvas size, or the fallback, when first read, together with a scaler
        // object that wraps this fragment.
        NewApiMaterialDataHelper(context, getCanvasSize(), BusinessCardBottomSheetDialogFragmentCanvasScaler(this))
    }

    private val mMaterialRoleAdapter: BusinessCardRoleAdapter by lazy(
        BusinessCardBottomSheetDialogFragmentRoleAdapterFactory
    )

    private val mMaterialContentAdapter: BusinessCardContentAdapter by lazy(
        BusinessCardBottomSheetDialogFragmentContentAdapterFactory
    )

    /**
     * Falls back to 1080×1920 when the host is not the edit activity or its canvas surface is
     * null.
     */
    private fun getCanvasSize(): Size =
            (activity as? BusinessCardEditActivity)?.canvasSurface?.canvasSize
                    ?: Size(1080, 1920)


    companion object {

        const val BUSINESS_CARD_ROLE_ID = "business_card_role_id"
        const val BUSINESS_CARD_DATA_TYPE = "business_card_data_type"
        const val BUSINESS_CARD_BG_ID = "business_card_bg_id"
        const val BUSINESS_CARD_ACTION_TYPE = "business_card_action_type"
        const val BUSINESS_CARD_ACTION_ID = "business_card_action_id"

        // The values stored under BUSINESS_CARD_DATA_TYPE; they choose the title, the adapter and
        // the request.
        private const val BG_BUSINESS_CARD_TYPE = 1
        private const val ACTION_BUSINESS_CARD_TYPE = 2
        const val ROLE_BUSINESS_CARD_TYPE = 3

        private const val spanCount = 4

        private val topSpace = 20.dp2px()
        private val space = 15.dp2px()
    }

}
