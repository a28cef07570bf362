/*
 * Runs a two-mode AI generation home screen: LEFT mode is backed by the KT view model (mViewModel)
 * and ktTemplateAdapter, and RIGHT mode by pptViewModel and pptTemplateAdapter. initView builds
 * the adapters, the MotionLayout, the refresh layout and the banner, then selects LEFT. initData
 * then calls getInitData, which loads recommended themes, the first template page, points and
 * filter type data for both modes before picking the default card on the main thread.
 * updateSelectCard is the single switch point: it swaps artwork, the input type, the list adapter,
 * the filter data and the hot themes. Generation runs through login, then a sensitive-text check,
 * then openPPTPrecisePage, which needs createType set beforehand by updateGlobalOpenPPTPrecisInfo.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import android.util.Log
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.animation.SimpleAnimationListener
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.Margin
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.permissions.PermissionHelp
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.activity.PPTTemplateActivity
import com.jalvetec.kt.module.ai.ppt.activity.PreviewSensitiveActivity
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemHotThemeBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptLayoutAiHomeBinding
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportSelectDialog
import com.jalvetec.kt.module.ai.ppt.dialog.PPTCreateTypeDialog
import com.jalvetec.kt.module.ai.ppt.vm.template.BaseAIHomeViewModel
import com.jalvetec.kt.module.ai.ppt.vm.template.KTAIHomeViewModel
import com.jalvetec.kt.module.ai.ppt.vm.template.PPTAIHomeViewModel
import com.jalvetec.kt.module.ai.ppt.widget.AutoNextLineLayoutManger
import com.jalvetec.kt.module.ai.ppt.widget.PPTGenInputWidget
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.ppt.BaseAiTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.ppt.AICreateChangeAble
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.kt.module.router.vinabot.VinabotRouter
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.laihuabase.widget.banner.BannerCommonViewHolder
import com.jalvetec.operations.sensor.trackAvatarMallClick
import com.jalvetec.utils.SelectGenFileUtil
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * Implements AICreateChangeAble so outside callers can switch the mode tab, open the import dialog
 * or trigger generation with a given text. All of these go through the same widget listeners a
 * user tap would use.
 */
class AiHomeFragment : BaseBindVMFragment<KTAIHomeViewModel, KtAiPptLayoutAiHomeBinding>(),
    AICreateChangeAble {

    /**
     * Created on first use and bound to this fragment; only banner clicks use it, to map a
     * banner's linkUrl to a destination.
     */
    private val linkRouter by lazy {
        UrlLinkRouter(this)
    }
    /**
     * Mirrors the filter layout's visibility through onShowStatusChange; the filter mask click
     * reads it to decide between showing and hiding.
     */
    private var showFilterLayout = false
    private var bannerHolder: BannerCommonViewHolder<BannerData>? = null
    private var adapterTheme: ItemBindAdapter<String>? = null

    //选择卡片类型
    internal var currentCardType: SelectType? = null

    //创建的方式 KT 还是 PPT
    @AIPPTConstants.AIPPTCreateType
    private var createType: Int? = null

    //创建类型下的 数据
    private var createTemplateData: PPTTemplateEntity? = null

    /**
     * Assigned in initVM, so initVM must run before any access; the KT view model is the base
     * class's mViewModel.
     */
    internal lateinit var pptViewModel: PPTAIHomeViewModel
    /**
     * Guard so the scroll-to-top slide animation runs only when the shown state actually changes.
     */
    private var showScrollTop = false
    /**
     * Last banner list from the server; when it is null or not valid, RIGHT mode falls back to a
     * local banner image.
     */
    private var loadBannerData: List<BannerData>? = null
    /**
     * Raw recommended-theme lists filled by getInitData; randomRecommendCase picks from the list
     * that matches the current card.
     */
    private var recommendCasePPT: List<String>? = null
    private var recommendCaseKT: List<String>? = null
    /**
     * Filter tag data per mode; null until getInitData finishes, and the filter mask refuses to
     * open while ktTypeData is still null.
     */
    private var ktTypeData: PPTTypeEntity? = null
    private var pptTypeData: PPTTypeEntity? = null

    /**
     * Latest MotionLayout progress from the transition listener; the filter mask reacts only above
     * 0.75.
     */
    private var motionTransitionProgress: Float = 0.0f
    /**
     * Debounce shared by the filter mask and banner clicks, so a shield started by one also blocks
     * the other until its window passes.
     */
    private val timeShield = TimeShield()
    /**
     * Passed to the import dialog as the initial long-text content.
     */
    private var longTextCache = ""

    /**
     * Created in initView; the template observers in initObserve write to them, so initView must
     * run before template data arrives.
     */
    private lateinit var ktTemplateAdapter: ItemBindAdapter<KTTemplateEntity>
    private lateinit var pptTemplateAdapter: ItemBindAdapter<PPTTemplateEntity>

    /**
     * Created in initData; onFileGenerateAction calls it with a safe call, so nothing happens if
     * it is still null.
     */
    internal var selectGenFileUtil: SelectGenFileUtil? = null

    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.applyRxBus = (true)
    }

    /**
     * Builds both view models: the returned KT instance becomes mViewModel and the PPT instance is
     * kept separately in pptViewModel.
     */
    override fun initVM(): KTAIHomeViewModel {
        pptViewModel = PPTAIHomeViewModel()
        return KTAIHomeViewModel()
    }

    /**
     * LEFT is the KT/animation mode and RIGHT the PPT mode; getTopSelectCardToCreateType maps them
     * to create types 0 and 1.
     */
    internal enum class SelectType {
        //左侧 默认选中
        LEFT,
        RIGHT
    }

    /**
     * Order matters: the template adapters must exist before aiHomeRcl uses them, and initBanner
     * must run before updateSelectCard(LEFT), which writes through bannerHolder.
     */
    override fun initView() {
        // Hot theme chips flow onto new lines, each with an 8dp right margin.
        layout.aiHomeHotThemeList.layoutManager = AutoNextLineLayoutManger()
        val dpInt8 = 8f.getDpInt()
        layout.aiHomeHotThemeList.addItemDecoration(Margin(0, 0, dpInt8, 0))
        // A single item type: String items bound to KtAiPptItemHotThemeBinding, with clicks handed
        // to a listener that holds this fragment.
        adapterTheme =
            layout.aiHomeHotThemeList.itemBindingAdapterBuilder {
                val builder = ItemAdapterBuilder<String, KtAiPptItemHotThemeBinding>()
                builder.setItemDataBuild(AiHomeFragmentHotThemeBinder)
                builder.setItemClick(AiHomeFragmentHotThemeClickListener(this@AiHomeFragment))
                builder.bindingClass = (KtAiPptItemHotThemeBinding::class.java)
                items.add(builder)
            }

        layout.tvRemindPoints.onClick {
            onPointsClick()
        }
        // Template clicks in PPT mode go to onTemplateClick, which picks between a cover page and
        // the create-type dialog.
        pptTemplateAdapter = PPTTemplateActivity.buildTemplateAdapter(
            requireActivity(),
            false,
            AiHomeFragmentNoPPTTemplateSelector) { _: Int, data: PPTTemplateEntity ->
            onTemplateClick(data)
        }

        ktTemplateAdapter = PPTTemplateActivity.buildTemplateAdapter(
            requireActivity(),
            true,
            AiHomeFragmentNoKTTemplateSelector,
            AiHomeFragmentKTTemplateClickListener
        )

        // Starts with the KT adapter, matching the default LEFT card.
        layout.aiHomeRcl.apply {
            adapter = ktTemplateAdapter
        }


        // Two-column vertical grid; the same manager is passed to the scroll listener below.
        val layoutManger =
            GridLayoutManager(requireActivity(), 2, GridLayoutManager.VERTICAL, false)
        layout.aiHomeRcl.layoutManager = layoutManger
        layout.aiHomeRcl.addItemDecoration(
            GridVerticalItemDecoration(
                16f.getDpInt(),
                16f.getDpInt(),
                12f.getDpInt(),
                0,
                12f.getDpInt(),
                150f.getDpInt(),
            )
        )

        //输入搜索框
        layout.aiHomeInput.run {
            // Input box kept at a 343:100 ratio, with text aligned to the top.
            setWidgetRatio("343:100")
            setInputBias(
                0f,
                Gravity.TOP
            )
            // Both the add and go buttons require login first; the callbacks receive the login
            // result as a Boolean.
            setOnClickAddListener {
                requestLogin("首页 - 生成方案选择", AiHomeFragmentImportDialogLoginCallback(this@AiHomeFragment))
            }
            setOnClickGoListener { text ->
                requestLogin("首页 - 标题生成", AiHomeFragmentTitleGenerateLoginCallback(this@AiHomeFragment, text))
            }
        }

        // The list group gets the full screen height minus the status bar in both the start and
        // end constraint sets, e.g. 2400 − 80 = 2320 px, so its height does not change across the
        // transition; updateState applies the edited sets.
        val screenHeight = ScreenUtils.getScreenHeight(Utils.getApplication())
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(requireContext())
        val constraintHeight = screenHeight - statusBarHeight
        layout.aiPPTHomeMotion.apply {
            getConstraintSet(R.id.aiHomeStart).apply {
                this.getConstraint(R.id.aiHomeRclGroup).apply {
                    layout.mHeight = constraintHeight
                }
            }
            getConstraintSet(R.id.aiHomeEnd).apply {
                this.getConstraint(R.id.aiHomeRclGroup).apply {
                    layout.mHeight = constraintHeight
                }
            }
            updateState()
        }
        initBanner()
        updateSelectCard(SelectType.LEFT)

        // Guards run in order: no type data shows a toast; below 0.75 progress the tap is ignored;
        // within the filter layout's animation duration a repeat tap is dropped, so the toggle
        // never starts while an animation is still running.
        layout.aiHomeFilterMask.setOnClickListener {
            if (ktTypeData == null) {
                toastS("正在初始化数据...")
                return@setOnClickListener
            }
            if (motionTransitionProgress > 0.75) {
                //只有滑动到一定位置才支持点击
                if (timeShield.inShield(layout.aiHomeFilterLayout.anmiDuration)) return@setOnClickListener
                timeShield.newShield()
                if (showFilterLayout) {
                    layout.aiHomeFilterLayout.hideLayout()
                } else {
                    layout.aiHomeFilterLayout.showLayout()
                }
            }

        }

        // Keeps showFilterLayout in sync however the layout is opened or closed.
        layout.aiHomeFilterLayout.onShowStatusChange = {
            showFilterLayout = it
        }

        // While a transition runs, the banner is paused and pull-to-refresh is disabled. Only
        // returning to the start state resumes both; reaching the end state keeps refresh off and
        // leaves the banner paused.
        layout.aiPPTHomeMotion.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
                Log.i(TAG, "onTransitionStarted: ")
                //开始滑动
                layout.itemBanner.pause()
                layout.refreshLayout.setEnableRefresh(false)
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                motionTransitionProgress = progress
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                Log.i(TAG, "onTransitionCompleted: $currentId")
                if (currentId == R.id.aiHomeStart) {
                    //说明是滑动结束, 回到刚打开界面
                    layout.itemBanner.resume()
                    layout.refreshLayout.setEnableRefresh(true)
                } else if (currentId == R.id.aiHomeEnd) {
                    layout.refreshLayout.setEnableRefresh(false)
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }

        })
        // An empty listener makes aiHomeFilter consume taps, so they do not reach the views
        // underneath.
        layout.aiHomeFilter.setOnClickListener { }
        // Pull-down refresh only. Each refresh resets both view models (lastVisiblyItem to -1,
        // cleared template data and filter keys) and then reruns getInitData; the template
        // observers end the refresh.
        layout.refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableOverScrollBounce(false)
            setOnRefreshListener {
                Log.i(TAG, "initView: 首页刷新了")
                mViewModel.lastVisiblyItem = (-1)
                mViewModel.cleanPPTTemplateData()
                mViewModel.cleanFilterKey()

                pptViewModel.apply {
                    lastVisiblyItem = (-1)
                    cleanPPTTemplateData()
                    cleanFilterKey()
                }
                getInitData()
            }
            setFooterHeightPx(10)
        }
        // The scroll listener receives the grid manager and this fragment.
        layout.aiHomeRcl.addOnScrollListener(AiHomeFragmentTemplateScrollListener(layoutManger, this))
        layout.aiHomeScrollTop.setOnClickListener {
            layout.aiHomeRcl.smoothScrollToPosition(0)
        }
        // Reshuffles which recommended themes are shown for the current card.
        layout.aiHomeHotThemeRefresh.setOnClickListener {
            randomRecommendCase()
        }
    }

    /**
     * The same local image serves as both banner fallbacks. Clicks are debounced for 1000 ms, and
     * the label "banner-<title>" is passed both as the router's source extra and to click
     * tracking.
     */
    private fun initBanner() {
        bannerHolder = BannerCommonViewHolder(
            layout.itemBanner.context,
            layout.itemBanner,
            R.mipmap.kt_ai_ppt_bg_home_1,
            R.mipmap.kt_ai_ppt_bg_home_1,
            { bannerData, _ ->
                if (timeShield.inShield(1000)) return@BannerCommonViewHolder
                timeShield.newShield()
                val source = "banner-${bannerData.title}"
                linkRouter.mapping(bannerData.linkUrl, "source" to source)
                trackAvatarMallClick(source)
            },
            AiHomeFragmentBannerShowIgnorer,
            false
        )
        layout.itemBanner.setHintVisibility(false)
        // Autoplay every 5000 ms with a 400 ms slide.
        layout.itemBanner.playDelay = 5000
        layout.itemBanner.setAnimationDuration(400)

        // With valid server data, the server banners are shown at a 375:534 ratio. Otherwise
        // updateSelectCard is forced for the current card (LEFT if none), so the local banner for
        // that mode is put back.
        mViewModel.bannerData.observe(this) {
            loadBannerData = it
            if (it.isValid()) {
                //有数据
                loadBannerData?.let { data -> bannerHolder?.setData(data) }
                layout.itemBanner.layoutParams = (layout.itemBanner.layoutParams
                        as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "375:534"
                }
            } else {
                //未返回数据, 使用本地banner数据填充
                updateSelectCard(this.currentCardType ?: SelectType.LEFT, true)
            }
        }
    }

    /**
     * Resets the stored back-to-old flag, drops the stored character id when the user is not
     * logged in, starts the bot screen and finishes the host activity.
     */
    private fun startVinabotActivity() {
        SPUtils.putBoolean("vinabot_user_back_to_old", false)
        if (!AccountUtils.hasLogined()) {
            SPUtils.remove("vinabot_select_character_id")
        }
        VinabotRouter.startVinabotOrSelect()
        requireActivity().finish()
    }

    /**
     * Any state other than LEFT, including a null card, maps to the PPT view model;
     * getCurrentAdapter follows the same rule.
     */
    fun getCurrentVm(): BaseAIHomeViewModel<out BaseAiTemplateEntity> {
        return if (currentCardType == SelectType.LEFT)
            mViewModel
        else
            pptViewModel
    }

    fun getCurrentAdapter(): ItemBindAdapter<out BaseAiTemplateEntity> {
        return if (currentCardType == SelectType.LEFT)
            ktTemplateAdapter
        else
            pptTemplateAdapter
    }

    /**
     * Long-text generation is routed by the current card with the content source type; file
     * generation goes through the storage permission flow.
     */
    internal fun openDialogFileCreateOrLongText() {
        val dialog = AiPPTImportSelectDialog()
        dialog.longTextDialogShowText = (longTextCache)
        dialog.longTextUpdate = (AiHomeFragmentLongTextUpdateIgnorer)
        dialog.longTextGenerateAction = { text ->
            if (currentCardType == SelectType.LEFT) {
                checkSensitiveAndOpenKtExportPage(
                    "PPTPrecisFromTypeContent",
                    text
                )
            } else {
                checkSensitiveAndOpenPPTPage(
                    "PPTPrecisFromTypeContent",
                    text
                )
            }
        }
        dialog.pptFileGenerateAction = {
            onFileGenerateAction()
        }
        dialog.show(childFragmentManager, "AiPPTImportSelectDialog")
    }

    /**
     * File picking starts only after storage permission is granted; a denial triggers the toast
     * listener.
     */
    private fun onFileGenerateAction() {
        val context = requireActivity()
        PermissionHelp.requestStoragePermission(
            context,
            {
                //要使用导入文件AI
                selectGenFileUtil?.startSelect(AiHomeFragmentGenerateFilePickedListener(this, context))
            },
            AiHomeFragmentStorageDeniedToast
        )
    }

    /**
     * Returns false and shows a toast for empty input. Otherwise it starts the sensitive check for
     * the current card and returns true at once, before the check finishes.
     */
    fun onGoPrecisePageClick(
        inputText: String,
        type: Int = 0
    ): Boolean {
        if (inputText.isEmpty()) {
            toastS("请输入要生成的主题")
            return false
        }
        if (currentCardType == SelectType.LEFT) {
            checkSensitiveAndOpenKtExportPage("PPTPrecisFromTypeTitle", inputText)
        } else {
            checkSensitiveAndOpenPPTPage("PPTPrecisFromTypeTitle", inputText)
        }
        return true
    }

    /**
     * The file selector is created before data loading so that import actions can use it.
     */
    override fun initData() {
        selectGenFileUtil = SelectGenFileUtil(this)
        getInitData()
    }

    /**
     * The steps run one after another in a single coroutine: recommended themes, the first
     * template page for both modes, points, then type data. Only after that is the default card
     * applied on the main thread. The banner request sits outside the coroutine, so it runs
     * alongside these steps.
     */
    private fun getInitData() {
        lifecycleScope.launchWhenCreated {
            recommendCasePPT = pptViewModel.getPPTRecommendCase()
            recommendCaseKT = mViewModel.getPPTRecommendCase()

            //模板请求
            mViewModel.getTemplateNext(
                mViewModel.sceneType,
                mViewModel.styleType,
                mViewModel.colorType
            )
            pptViewModel.apply {
                getTemplateNext(sceneType, styleType, colorType)
            }

            //获取一次点数
            refreshPointRemind()

            //属性tags类型 获取数据
            ktTypeData = mViewModel.getPPTType()
            pptTypeData = pptViewModel.getPPTType()
            withContext(Dispatchers.Main, AiHomeFragmentDefaultCardSelector(this@AiHomeFragment))
        }
        mViewModel.getHomeBanner()
    }

    /**
     * Returns early while no card is selected. The header, refresh button and list are shown only
     * when the mode's list is valid.
     */
    private fun randomRecommendCase() {
        val currentCase: List<String>? = when (currentCardType ?: return) {
            SelectType.LEFT -> {
                recommendCaseKT
            }
            SelectType.RIGHT -> {
                recommendCasePPT
            }
        }
        layout.aiHomeHotTheme.isVisible = currentCase.isValid()
        layout.aiHomeHotThemeRefresh.isVisible = currentCase.isValid()
        layout.aiHomeHotThemeList.isVisible = currentCase.isValid()

        if (currentCase.isNullOrEmpty().not()) {
            // Each entry is mapped, filtered, de-duplicated and shuffled; at most 4 are kept and
            // then ordered by the comparator. For example, 10 distinct entries show 4 random ones,
            // while 3 entries all show in a comparator-defined order.
            val list =
                currentCase!!.asSequence()
                    .map(AiHomeFragmentRecommendCaseTrimmer)
                    .filter(AiHomeFragmentRecommendCaseNonEmptyFilter)
                    .distinct()
                    .shuffled(Random)
                    .take(4)
                    .sortedWith(AiHomeFragmentRecommendCaseLengthComparator())
                    .toList()
                    .toMutableList()
            adapterTheme?.setItemData(list)
        } else {
            adapterTheme?.setItemData(arrayListOf())
        }
    }

    /**
     * Each view model feeds its own adapter, but both share the refresh layout and the no-data
     * view, so whichever list emits last decides whether the no-data view shows.
     */
    override fun initObserve() {
        mViewModel.templateList.observe(this) {
            ktTemplateAdapter.setItemData(it)
            layout.refreshLayout.finishRefresh()
            layout.refreshLayout.finishLoadMore()
            layout.pptTemplateNodata.setVisible(it.isEmpty())
        }
        pptViewModel.templateList.observe(this) {
            pptTemplateAdapter.setItemData(it)
            layout.refreshLayout.finishRefresh()
            layout.refreshLayout.finishLoadMore()
            layout.pptTemplateNodata.setVisible(it.isEmpty())
        }
    }

    /**
     * Logs the source, then runs the sensitive check with mode 0; the loading callbacks and the KT
     * export opener run according to the check.
     */
    internal fun checkSensitiveAndOpenKtExportPage(fromType: String, fromValue: String) {
        val fromTypeDebugInfo = AIPPTConstants.getFromTypeDebugInfo(fromType)
        JalvetecLogger.i("意图打开生成动画视频页面, 生成视频的来源是通过:${fromTypeDebugInfo} 生成, 值是:$fromValue")
        lifecycleScope.launchWhenCreated {
            PreviewSensitiveActivity.fastSensitiveCheck(
                requireActivity(),
                fromType,
                fromValue,
                0,
                AiHomeFragmentKtExportCheckLoadingShower(this@AiHomeFragment),
                AiHomeFragmentKtExportCheckLoadingHider(this@AiHomeFragment),
                AiHomeFragmentKtExportPageOpener(fromTypeDebugInfo, fromValue, fromType),
            )
        }
    }

    /**
     * Same flow as the KT variant but with mode 1, and the opener receives this fragment to
     * continue into the PPT flow.
     */
    internal fun checkSensitiveAndOpenPPTPage(fromType: String, fromValue: String) {
        lifecycleScope.launchWhenCreated {
            PreviewSensitiveActivity.fastSensitiveCheck(
                requireActivity(),
                fromType,
                fromValue,
                1,
                AiHomeFragmentPPTCheckLoadingShower(this@AiHomeFragment),
                AiHomeFragmentPPTCheckLoadingHider(this@AiHomeFragment),
                AiHomeFragmentPPTPageOpener(fromType, this@AiHomeFragment, fromValue)
            )
        }
    }

    /**
     * createType must be 0 or 1, set earlier through updateGlobalOpenPPTPrecisInfo; any other
     * value, including null, throws. templateId is null when generation did not start from a
     * template.
     */
    internal fun openPPTPrecisePage(
        type: String,
        value: String,
        aiGenerateType: String?
    ) {
        val humanWord = when (createType) {
            0 -> "AI生成动画"
            1 -> "AI生成PPT"
            else -> throw IllegalStateException("没有生成类型,是不是写错代码了? 调用弹窗之前要提前设置好此值")
        }
        val typeDebugInfo = AIPPTConstants.getFromTypeDebugInfo(type)
        JalvetecLogger.i("打开大纲生成页面,用户希望:$humanWord , 生成大纲的来源是通过:$typeDebugInfo 生成, 值是:$value,是否有模板数据:${createTemplateData != null},如果有的话就说明是点击模板生成的")
        ARouterManager.navigation<Any>(
            "/kt_ai_ppt/PPTPrecisActivity",
            *arrayOf<Pair<String, Any?>>(
                "type" to createType,
                "PPTPrecisCreateType" to type,
                "PPTPrecisValue" to value,
                "templateId" to createTemplateData?.elemKey,
                "PPTPrecisAiGenerateType" to aiGenerateType
            )
        )
    }

    /**
     * Passing no template clears any template stored by an earlier template click.
     */
    internal fun updateGlobalOpenPPTPrecisInfo(
        @AIPPTConstants.AIPPTCreateType createType: Int,
        template: PPTTemplateEntity? = null
    ) {
        this.createType = createType
        this.createTemplateData = template
    }

    /**
     * Throws while no card is selected.
     */
    @AIPPTConstants.AIPPTCreateType
    internal fun getTopSelectCardToCreateType(): Int {
        return when (currentCardType) {
            SelectType.LEFT -> 0
            SelectType.RIGHT -> 1
            else -> throw IllegalArgumentException("未知")
        }
    }


    /**
     * Skips the update when the same card is already selected, unless forced. LEFT always replaces
     * the banner with its local image, even when server banners were loaded; RIGHT does so only
     * when loadBannerData is not valid. The when expression yields that mode's type data: non-null
     * data fills the filter layout, and null data empties it.
     */
    internal fun updateSelectCard(type: SelectType, forceUpdate: Boolean = false) {
        //需要切换的时候再切换
        if (currentCardType === type && forceUpdate.not()) {
            return
        }
        currentCardType = type
        when (type) {
            SelectType.LEFT -> {
                layout.aiHomeHotTheme.setText("热门动画主题")
                bannerHolder?.setData(
                    listOf(
                        BannerData.createLocalBanner(
                            R.mipmap.kt_ai_ppt_bg_home_1
                        )
                    )
                )
                layout.itemBanner.layoutParams =
                    (layout.itemBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                        dimensionRatio = "375:534"
                    }
                layout.aiHomeBgBottom.setBackgroundResource(R.mipmap.kt_ai_ppt_bg_home_bg_1)
                layout.aiHomeTemplateText.setImageResource(R.mipmap.kt_ai_ppt_ic_home_template_1)
                layout.aiHomeInput.genType = (PPTGenInputWidget.GEN_TYP.ANIM)
                layout.aiHomeRcl.apply {
                    adapter = ktTemplateAdapter
                }
                ktTypeData
            }
            SelectType.RIGHT -> {
                layout.aiHomeHotTheme.setText("热门PPT主题")
                if (loadBannerData.isValid().not()) {
                    bannerHolder?.setData(
                        listOf(
                            BannerData.createLocalBanner(
                                R.mipmap.kt_ai_ppt_bg_home_2
                            )
                        )
                    )
                    layout.itemBanner.layoutParams =
                        (layout.itemBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                            dimensionRatio = "375:534"
                        }
                }

                layout.aiHomeBgBottom.setBackgroundResource(R.mipmap.kt_ai_ppt_bg_home_bg_2)
                layout.aiHomeTemplateText.setImageResource(R.mipmap.kt_ai_ppt_ic_home_template_2)
                layout.aiHomeInput.genType = (PPTGenInputWidget.GEN_TYP.PPT)
                layout.aiHomeRcl.apply {
                    adapter = pptTemplateAdapter
                }
                pptTypeData
            }
        }?.run {
            // Each filter choice (P1–P3) launches a next-page template load for the mode that was
            // chosen here.
            layout.aiHomeFilterLayout.setData(this) { P1, P2, P3 ->
                lifecycleScope.launchWhenCreated(
                    AiHomeFragmentTemplateNextPageLoader(this@AiHomeFragment, P1, P2, P3, type)
                )
            }
        } ?: layout.aiHomeFilterLayout.setEmptyData()
        // Hot themes are reshuffled on every card switch.
        randomRecommendCase()
    }

    /**
     * Releases the filter layout's resources after the base class has handled destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        layout.aiHomeFilterLayout.release()
    }

    /**
     * Runs from getInitData and carries an RxBus subscription. When the user is logged in it shows
     * "剩余点数:N", with a null value shown as 0. It hides the label when the fetch fails or nobody is
     * logged in.
     */
    @Subscribe(code = 590114)
    fun refreshPointRemind() {
        JalvetecLogger.d("刷新用户点数")
        //刷新用户数据
        if (AccountRouter.getAccountMgr()?.hasLogined() == true) {
            addDispose(
                AccountRouter.getAccountBusinessProvider().getUserInfo({
                    layout.tvRemindPoints.run {
                        this.text = "剩余点数:${it.aiPoints ?: 0}"
                        isVisible = true
                    }
                }) {
                    it.printStackTrace()
                    layout.tvRemindPoints.isVisible = false
                }
            )
        } else {
            layout.tvRemindPoints.isVisible = false
        }
    }

    /**
     * Does nothing without account info. A non-zero aiLevel shows the daily-refresh message;
     * otherwise the free-points count is shown.
     */
    private fun onPointsClick() {
        val accountInfo =
            AccountRouter.getAccountMgr()?.getAccountInfo() ?: return
        val point = accountInfo.aiPoints
        val detail = if (accountInfo.aiLevel != 0) {
            "您当天还剩余${point}个点数，0点后权益会刷新"
        } else {
            "剩余免费点数:${point}个"
        }
        CommonTipDialog(requireContext(), "温馨提示", detail, null, CommonTipDialog.Item("我知道了")).show()
    }

    /**
     * A template with valid ext opens the cover page with the whole template. Otherwise both
     * dialog paths store the chosen type and the template before continuing, so openPPTPrecisePage
     * can send the templateId.
     */
    private fun onTemplateClick(template: PPTTemplateEntity) {
        if (template.ext.isValid()) {
            //PPT模板
            //跳到模板封面生成页面
            ARouterManager.navigation<Any>(
                "/kt_ai_ppt/aiPPTTemplateCover",
                *arrayOf<Pair<String, Any?>>("data" to template)
            )
        } else {
            PPTCreateTypeDialog(requireContext()).also {
                it.onTextInputClick = { type, text ->
                    updateGlobalOpenPPTPrecisInfo(type, template)
                    onGoPrecisePageClick(text, type)
                }
                it.onFileInputClick = { type ->
                    updateGlobalOpenPPTPrecisInfo(type, template)
                    openDialogFileCreateOrLongText()
                }
            }.show()

        }
    }

    /**
     * Every login request here is tagged "AIPPT" together with a caller-specific source.
     */
    private fun requestLogin(source: String, callback: (Boolean) -> Unit) {
        AccountRouter.requestLogin(requireActivity(), source, "AIPPT", callback)
    }

    /**
     * Slides the button in from twice its own width to the right over 500 ms, making it visible as
     * the animation starts.
     */
    internal fun tryShowScrollTopIcon() {
        if (showScrollTop) return
        showScrollTop = true
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            2f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
        ).also { animation ->
            animation.duration = 500
            animation.interpolator = DecelerateInterpolator()
            animation.setAnimationListener(SimpleAnimationListener().apply {
                onAnimationStart {
                    layout.aiHomeScrollTop.setVisible(true)
                }
            })
        }.run {
            layout.aiHomeScrollTop.startAnimation(this)
        }
    }

    /**
     * Reverse slide; the button is hidden only when the animation ends, so it stays visible while
     * it moves out.
     */
    internal fun tryHideScrollTopIcon() {
        if (showScrollTop.not()) return
        showScrollTop = false
        //向右移动后再隐藏
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            2f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
        ).also { animation ->
            animation.duration = 500
            animation.interpolator = DecelerateInterpolator()
            animation.setAnimationListener(SimpleAnimationListener().apply {
                onAnimationEnd {
                    layout.aiHomeScrollTop.setVisible(false)
                }
            })
        }.run {
            layout.aiHomeScrollTop.startAnimation(this)
        }
    }

    /**
     * Tab 16 selects LEFT and 17 selects RIGHT; any other index is ignored.
     */
    override fun changeCreateTab(tabIndex: Int) {
        when (tabIndex) {
            16 -> {
                updateSelectCard(SelectType.LEFT)
            }
            17 -> {
                updateSelectCard(SelectType.RIGHT)
            }
            else -> {

            }
        }
    }

    /**
     * Reuses the add-button listener, so the login step and the dialog behave as if the user had
     * tapped the button; tabIndex is not read.
     */
    override fun openFileImportDialog(tabIndex: Int) {
        layout.aiHomeInput.getOnClickAddListener()?.invoke()
    }

    /**
     * Fills the input first so it shows the text, then runs the go listener, which requests login
     * and then title generation.
     */
    override fun onOutClickGoBtn(tabIndex: Int, text: String) {
        layout.aiHomeInput.setInputText(text)
        layout.aiHomeInput.getOnClickGoListener()?.invoke(text)
    }

}
