/*
 * Feeds a vertical home list built from four kinds of rows (banner, scenes, operation and
 * template), each kept as a HomeItem in the shared items list. The set* methods take fresh data
 * and either update matching rows in place or insert new ones, then notify the list. The order
 * matters: scenes go at position 0, the banner at 0 or 1, operation rows right after those header
 * rows, and template rows at the end. convert sends each row to a builder chosen by itemType. The
 * operation and template builders reuse their inner horizontal adapters, and onViewRecycled saves
 * each inner list's scroll state into its item so it can be restored when a reused view shows
 * different content.
 */
package com.jalvetec.design.home.adapter

import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.home.R
import com.jalvetec.design.home.bean.BannerBean
import com.jalvetec.design.home.bean.HomeItem
import com.jalvetec.design.home.bean.HomeOperation
import com.jalvetec.design.home.bean.HomeScenes
import com.jalvetec.design.home.bean.HomeTemplate
import com.jalvetec.design.home.ui.DesignHomeFragment
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.R as PublicR
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.setEventName
import com.jalvetec.laihuapublic.utils.trackEvent
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlin.math.abs
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Passes layout id 0 to the base adapter, so each row's layout comes from layouts through
 * onCreateDefViewHolder. fragment supplies the lifecycle, the activity and the owner of the scenes
 * pager.
 */
class DesignHomeAdapter(val items: MutableList<HomeItem>, var fragment: Fragment?) : BaseQuickAdapter<HomeItem, BaseViewHolder>(0, items) {

    /**
     * Holds the Banner view from the most recent banner bind; snapToCurrentBanner works on this
     * view.
     */
    private var banner: Banner<BannerBean, BannerImageAdapter<BannerBean>>? = null

    /**
     * Maps each view type to its row layout; onCreateDefViewHolder reads this map.
     */
    val layouts = SparseArray<Int>().apply {
        put(VIEW_ITEM_BANNER, R.layout.d_item_design_home_banner)
        put(VIEW_ITEM_SCENES, R.layout.d_item_design_home_scenes)
        put(VIEW_ITEM_OPERATION, R.layout.d_item_design_home_operation)
        put(VIEW_ITEM_TEMPLATE, R.layout.d_item_design_home_template)
    }

    /**
     * Built once on the first scenes bind, and the same drawable is shared by every scenes row.
     */
    private val scenesBg: Drawable? by lazy {
        ContextCompat.getDrawable(context, PublicR.drawable.d_bg_home_scenes)
    }

    /**
     * Computed by bannerWidthCalc on first read and cached after that.
     */
    internal val bannerWidth: Int by lazy {
        bannerWidthCalc()
    }

    internal val bannerHeight: Int by lazy {
        bannerHeightCalc()
    }

    /**
     * The adapter position of the one template row whose "more" layout is shown; -1 hides it on
     * every template row.
     */
    var showTemplateIndex = -1

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bannerPageChangeListener: BannerPageListener

    /**
     * Turns off nested scrolling on the RecyclerView that ViewPager2 holds inside, so the banner's
     * inner list does not take part in the outer list's nested scrolling.
     */
    private fun getBannerRecycleView(banner: ViewGroup) {
        for (pos in 0..banner.childCount) {
            if (banner.getChildAt(pos) is RecyclerView) {
                (banner.getChildAt(pos) as RecyclerView).isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * The view type values are the same numbers stored in HomeItem.itemType, and the LINK_
     * prefixes are the link forms that linkJump recognises.
     */
    companion object {
        const val VIEW_ITEM_BANNER = 0
        const val VIEW_ITEM_SCENES = 1
        const val VIEW_ITEM_OPERATION = 2
        const val VIEW_ITEM_TEMPLATE = 3

        const val ITEM_FIRST = 0
        const val ITEM_SECOND = 1
        const val LINK_TO_WEB = "web://url="
        const val LINK_TO_RECOMMEND = "app://recommend"
        const val LINK_TO_SEARCH = "app://search"
    }

    /**
     * The view type is looked up again from the holder's adapter position, which is the item's own
     * itemType. A type not listed here gets nothing bound.
     */
    override fun convert(holder: BaseViewHolder, item: HomeItem) {
        when (getItemViewType(holder.adapterPosition)) {
            VIEW_ITEM_BANNER -> {
                buildBannerItem(holder, item)
            }
            VIEW_ITEM_SCENES -> {
                buildScenesItem(holder, item)
            }
            VIEW_ITEM_OPERATION -> {
                buildOperationItem(holder, item)
            }
            VIEW_ITEM_TEMPLATE -> {
                buildTemplateItem(holder, item)
            }
        }
    }

    /**
     * index counts template rows starting at 1. For example, if the first template row is at
     * position 3 and index is 2, showTemplateIndex becomes 4. If there is no template row, a
     * positive index leaves the value unchanged.
     */
    fun setMoreTemplateIndex(index: Int) {
        if (index <= 0) {
            showTemplateIndex = -1
        }
        val moreIndex = items.indexOfFirst { it.itemType == VIEW_ITEM_TEMPLATE }
        if (moreIndex != -1) {
            showTemplateIndex = moreIndex + (index - 1)
        }
    }

    /**
     * Updates the banner row in place if there is one at 0, or at 1 below a scenes row. Otherwise
     * it inserts a banner row: at 1 when scenes is at 0, and at 0 when the list is empty or starts
     * with another type. isRefreshBanner tells buildBannerItem to push the new list into the
     * existing banner.
     */
    fun setBanner(bannerList: List<BannerBean>) {
        var first = true
        var refresh = false
        if (this.itemCount > 0) {
            val firstItem = getItem(ITEM_FIRST)
            if (VIEW_ITEM_SCENES == firstItem.itemType) {
                val secondItem = if (this.itemCount > 1) getItem(ITEM_SECOND) else null
                if (secondItem != null && secondItem.itemType == VIEW_ITEM_BANNER) {
                    secondItem.apply {
                        isRefreshBanner = true
                        this.bannerList = bannerList
                    }
                    notifyItemChanged(ITEM_SECOND)
                } else {
                    refresh = true
                }
            } else if (firstItem.itemType == VIEW_ITEM_BANNER) {
                firstItem.apply {
                    isRefreshBanner = true
                    this.bannerList = bannerList
                }
                notifyItemChanged(ITEM_FIRST)
            } else {
                first = false
                refresh = true
            }
        } else {
            first = false
            refresh = true
        }
        if (refresh) {
            // first stays true only when a scenes row holds position 0, so the banner goes in just
            // below it.
            addData(if (first) 1 else 0, HomeItem(VIEW_ITEM_BANNER, bannerList = bannerList))
        }
    }

    /**
     * On a holder's first bind, while the banner still has no adapter, it sets the scroll time,
     * the lifecycle observer, the indicator, the adapter and the listeners once. Later binds
     * change the data only when isRefreshBanner is set, then clear the flag so ordinary rebinds do
     * not reset the pages. A null bannerList binds nothing.
     */
    private fun buildBannerItem(holder: BaseViewHolder, item: HomeItem) {
        val itemBannerList = item.bannerList ?: return

        // Keeps the view in the field so snapToCurrentBanner can reach it later.
        banner = holder.getView(R.id.banner)
        val viewPager2 = banner!!.viewPager2
        getBannerRecycleView(viewPager2)
        val adapter = banner?.adapter
        if (adapter == null) {
            banner?.run {
                setScrollTime(1000)
                // Ties the banner to the fragment's lifecycle; the indicator is created from the
                // fragment's activity.
                addBannerLifecycleObserver(fragment)
                setIndicator(CircleIndicator(fragment?.activity))
                setAdapter(BannerImageAdapterImpl(itemBannerList, this@DesignHomeAdapter))
                // Records the click for tracking first, then sends only a non-empty linkUrl on to
                // tryJumpLink.
                setOnBannerListener { data, position ->
                    SensorsTrackUtils.makePicturePageClick("banner${data?.title}")
                    SensorsTrackUtils.laipicAppBannerClick(data?.title, position + 1)
                    SensorsTrackUtils.createSource = "banner"
                    if (data?.linkUrl.isNullOrEmpty()) {
                        return@setOnBannerListener
                    }
                    tryJumpLink(data?.linkUrl)
                }
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            }
        } else {
            if (item.isRefreshBanner) {
                banner?.setDatas(itemBannerList)
                item.isRefreshBanner = false
            }
        }
    }

    /**
     * Finds the RecyclerView inside ViewPager2 and, when its fling listener is a PagerSnapHelper,
     * smooth-scrolls to the page that helper would snap to, so a banner stopped between pages
     * settles on a whole page. If no banner has been bound or any step finds nothing, it does
     * nothing.
     */
    fun snapToCurrentBanner() {
        banner?.run {
            if (viewPager2.childCount > 0 && viewPager2.getChildAt(0) is RecyclerView) {
                val viewFlipper = viewPager2.getChildAt(0) as RecyclerView
                val flingListener = viewFlipper.onFlingListener
                if (flingListener is PagerSnapHelper) {
                    val snapView = flingListener.findSnapView(viewFlipper.layoutManager)
                    if (snapView != null) {
                        val layoutParams = snapView.layoutParams
                        if (layoutParams is RecyclerView.LayoutParams) {
                            val pos = layoutParams.viewLayoutPosition
                            viewFlipper.smoothScrollToPosition(pos)
                        }
                    }
                }
            }
        }
    }

    /**
     * An existing scenes row at the top gets the scenes list and is redrawn; in every other case,
     * including an empty list, a new scenes row is inserted at the top.
     */
    fun setScenes(scenes: List<HomeScenes>) {
        if (itemCount > 0) {
            val firstItem = getItem(ITEM_FIRST)
            if (firstItem.itemType == VIEW_ITEM_SCENES) {
                firstItem.scenes = scenes
                notifyItemChanged(ITEM_FIRST)
                return
            }
        }
        // The literal 1 is the same value as VIEW_ITEM_SCENES.
        addData(ITEM_FIRST, HomeItem(1, scenes = scenes))
    }

    /**
     * Sets the background and a 20dp top margin on the tab strip. Swiping on the pager is turned
     * off, so pages change only through the tab navigator.
     */
    private fun buildScenesItem(holder: BaseViewHolder, item: HomeItem) {
        val scenesTab = holder.getView<MagicIndicator>(R.id.tab_scenes)
        val layoutParams = scenesTab.layoutParams as LinearLayout.LayoutParams
        holder.itemView.background = scenesBg
        layoutParams.setMargins(0, 20.dp2px(), 0, 0)
        val scenesPager = holder.getView<ViewPager2>(R.id.vp_scenes)
        scenesPager.isUserInputEnabled = false

        // Nothing below runs when scenes is null. The pager adapter is replaced only while
        // fragment is non-null, but the navigator is rebuilt on every bind.
        item.scenes?.run scenesList@{
            fragment?.run {
                val mFragmentList = ScenesPagerAdapter(this, this@scenesList)
                scenesPager.adapter = mFragmentList
            }
            val commonNavigator = CommonNavigator(context)
            commonNavigator.adapter = ScenesNavigatorAdapter(this, scenesPager)
            scenesTab.navigator = commonNavigator
            (scenesPager.getTag(R.id.vp_scenes) as? ViewPager2.OnPageChangeCallback)?.let {
                scenesPager.unregisterOnPageChangeCallback(it)
            }
            val scenesCallback = ScenesPageChangeCallback(scenesTab)
            scenesPager.registerOnPageChangeCallback(scenesCallback)
            scenesPager.setTag(R.id.vp_scenes, scenesCallback)
        }
    }

    /**
     * Records the positions of the current operation rows in list order (LinkedHashMap keeps that
     * order) and counts the banner and scenes rows, which gives insertPosition. For example, with
     * scenes at 0 and a banner at 1, a first call inserts the operation block at 2.
     */
    fun setOperation(operation: List<HomeOperation>) {
        val oldOperation = LinkedHashMap<Int, HomeItem>()
        var index = 0
        var insertPosition = 0
        // A single pass collects both the old operation rows and the number of header rows.
        data?.forEachIndexed { i, homeItem ->
            if (VIEW_ITEM_OPERATION == homeItem.itemType) {
                oldOperation[i] = homeItem
            }
            if (homeItem.itemType == VIEW_ITEM_BANNER || VIEW_ITEM_SCENES == homeItem.itemType) {
                insertPosition++
            }
        }
        if (oldOperation.isEmpty()) {
            val list = arrayListOf<HomeItem>()
            operation.forEach {
                // Operations whose items are null or empty get no row.
                if (it.items != null && !it.items.isNullOrEmpty()) {
                    list.add(HomeItem(VIEW_ITEM_OPERATION, operation = it))
                }
            }
            addData(insertPosition, list)
        } else {
            // indexList holds the indices in operation of entries that have items, so the rows
            // line up with those entries only. With entries 0, 2 and 3 valid, the first row gets
            // operation[0], the second operation[2], and so on.
            val indexList = arrayListOf<Int>()
            operation.forEachIndexed { i, homeOperation ->
                if (homeOperation.items != null && !homeOperation.items.isNullOrEmpty()) {
                    indexList.add(i)
                }
            }
            val newOperationSize = indexList.size
            val oldOperationSize = oldOperation.size
            val delSize = abs(newOperationSize - oldOperationSize)
            if (delSize != 0) {
                // More new entries than old rows: the old rows are reused in order, and the extra
                // entries go in just after the last old row. For example, with old rows at 2 and 3
                // and valid indices [0,2,3], rows 2 and 3 get operation[0] and operation[2], then
                // operation[3] is inserted at 4.
                if (newOperationSize > oldOperationSize) {
                    var opIndex = 0
                    var key = 0
                    oldOperation.forEach {
                        key = it.key
                        it.value.operation = operation[indexList[opIndex]]
                        notifyItemChanged(key)
                        opIndex++
                    }
                    // index is still 0 here, so the loop runs delSize times. key moves forward so
                    // each new row follows the one before it.
                    for (indexOp in index until delSize) {
                        key++
                        val operationData = operation[indexList[opIndex]]
                        addData(key, HomeItem(VIEW_ITEM_OPERATION, operation = operationData))
                        opIndex++
                    }
                } else {
                    // Fewer new entries: the first rows are updated, and the rest are taken out
                    // with remove, which finds the item by object.
                    oldOperation.forEach {
                        if (index < newOperationSize) {
                            it.value.operation = operation[indexList[index]]
                            notifyItemChanged(it.key)
                        } else {
                            remove(it.value)
                        }
                        index++
                    }
                }
            } else {
                // Same count: each old row takes the matching valid entry in place.
                oldOperation.forEach {
                    it.value.operation = operation[indexList[index]]
                    notifyItemChanged(it.key)
                    index++
                }
            }
        }
    }

    /**
     * A holder's first bind creates the horizontal layout manager, adapter, decoration and click
     * handler. Later binds reuse that adapter and swap its list only when the tagged operation id
     * differs from this one. In that case the scroll state that onViewRecycled saved into
     * item.saveState is restored.
     */
    private fun buildOperationItem(holder: BaseViewHolder, item: HomeItem) {
        item.operation?.let { operation ->
            holder.setText(R.id.tv_operation_name, operation.name)
            val rvPoster = holder.getView<RecyclerView>(R.id.rv_operation)
            val rvAdapter = rvPoster.adapter
            if (rvAdapter == null) {
                rvPoster.layoutManager = LinearLayoutManager(fragment?.activity, LinearLayoutManager.HORIZONTAL, false)
                val newAdapter = OperationAdapter(operation.showType, operation.items?.toMutableList())
                rvPoster.isNestedScrollingEnabled = false
                rvPoster.adapter = newAdapter
                rvPoster.addItemDecoration(OperationItemDecoration())
                // The handler reads from newAdapter when clicked, so it sees any list swapped in
                // later.
                newAdapter.setOnItemClickListener { _, view, position ->
                    val data = newAdapter.getItem(position)
                    SensorsTrackUtils.makePicturePageClick("热门专题")
                    SensorsTrackUtils.templateSource = "设计运营位"
                    data?.name?.let {
                        view?.setEventName("设计专题-$it")
                    }
                    data?.linkUrl?.run { linkJump(this) }
                }
            } else {
                val posterHolderTag = rvPoster.getTag(R.id.rv_operation)
                if (posterHolderTag != operation.id) {
                    (rvPoster.adapter as OperationAdapter).setList(operation.items)
                    rvPoster.layoutManager?.onRestoreInstanceState(item.saveState)
                }
            }
            // Tags the list with the operation it now shows; the next bind compares against this
            // id.
            rvPoster.setTag(R.id.rv_operation, operation.id)
        }
    }

    /**
     * A null link is ignored. Any other link goes to the router with source set to banner.
     */
    fun tryJumpLink(linkUrl: String?) {
        linkUrl ?: return
        linkRoute.mapping(linkUrl, "source" to "banner")
    }

    /**
     * Created on first use, and needs fragment to be a DesignHomeFragment at that moment;
     * otherwise the cast throws.
     */
    private val linkRoute: UrlLinkRouter by lazy {
        val target = fragment as DesignHomeFragment
        UrlLinkRouter(target)
    }

    /**
     * Works like setOperation, but when there are no template rows yet the new rows are added at
     * the end of the list. Templates with a null or empty templates list are skipped.
     */
    fun setTemplate(template: List<HomeTemplate>) {
        val oldTemplate = LinkedHashMap<Int, HomeItem>()

        data?.forEachIndexed { i, homeItem ->
            if (VIEW_ITEM_TEMPLATE == homeItem.itemType) {
                oldTemplate[i] = homeItem
            }
        }

        if (oldTemplate.isEmpty()) {
            val list = arrayListOf<HomeItem>()
            template.forEach {
                if (it.templates != null && !it.templates.isNullOrEmpty()) {
                    list.add(HomeItem(VIEW_ITEM_TEMPLATE, template = it))
                }
            }
            addData(list)
        } else {
            var index = 0
            var key = 0
            val indexList = arrayListOf<Int>()
            template.forEachIndexed { i, homeTemplate ->
                if (homeTemplate.templates != null && !homeTemplate.templates.isNullOrEmpty()) {
                    indexList.add(i)
                }
            }

            val newTemplateSize = indexList.size
            val oldTemplateSize = oldTemplate.size
            val delSize = abs(newTemplateSize - oldTemplateSize)
            if (delSize != 0) {
                // Old template rows are reused in order, and the surplus entries are inserted one
                // after another below the last old row.
                if (newTemplateSize > oldTemplateSize) {
                    var tpIndex = 0
                    oldTemplate.forEach {
                        key = it.key
                        it.value.template = template[indexList[tpIndex]]
                        notifyItemChanged(it.key)
                        tpIndex++
                    }
                    for (indexOp in index until delSize) {
                        key++
                        val templateData = template[indexList[tpIndex]]
                        addData(key, HomeItem(VIEW_ITEM_TEMPLATE, template = templateData))
                        tpIndex++
                    }
                } else {
                    // Rows beyond the new count are removed by object; the rest take the matching
                    // valid entries.
                    oldTemplate.forEach {
                        if (index < newTemplateSize) {
                            it.value.template = template[indexList[index]]
                            notifyItemChanged(it.key)
                        } else {
                            remove(it.value)
                        }
                        index++
                    }
                }
            } else {
                oldTemplate.forEach {
                    it.value.template = template[indexList[index]]
                    notifyItemChanged(it.key)
                    index++
                }
            }
        }
    }

    /**
     * Removes every row of viewType through the iterator. index counts only the rows kept, so each
     * notification uses the position in the list as it is after earlier removals. For example,
     * with types [1,0,2,2,3], removing 2 notifies position 2 twice.
     */
    fun removeViewItem(viewType: Int) {
        val iterator = data.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (viewType == next.itemType) {
                iterator.remove()
                notifyItemRemoved(index)
            } else {
                index++
            }
        }
    }

    /**
     * Shows the "more" layout only on the row whose layoutPosition equals showTemplateIndex.
     * Adapter creation, reuse and scroll restore follow buildOperationItem, keyed on template.id.
     */
    private fun buildTemplateItem(holder: BaseViewHolder, item: HomeItem) {
        item.template?.let { template ->
            holder.setText(R.id.tv_template_title, template.title)
            val rvPoster = holder.getView<RecyclerView>(R.id.rv_template)

            holder.setGone(R.id.layout_more_template, showTemplateIndex != holder.layoutPosition)

            val rvAdapter = rvPoster.adapter
            if (rvAdapter == null) {
                rvPoster.layoutManager = LinearLayoutManager(fragment?.activity, LinearLayoutManager.HORIZONTAL, false)
                val newAdapter = TemplateAdapter(template.templates?.toMutableList())
                rvPoster.isNestedScrollingEnabled = false
                rvPoster.adapter = newAdapter
                rvPoster.addItemDecoration(TemplateItemDecoration())
                // Records the click, then builds the template-use dialog through ARouter, casts
                // the result to DialogFragment and shows it with the activity's fragment manager.
                // Nothing opens once fragment has no activity.
                newAdapter.setOnItemClickListener { _, view, position ->
                    SensorsTrackUtils.makePicturePageClick("作图模板")
                    view?.setEventName("设计模版缩略图")
                    SensorsTrackUtils.createSource = "设计首页-点击模板"
                    trackEvent("laipicAppLaiivaTemplateDetail")
                    val data = newAdapter.getItem(position)
                    fragment?.activity?.let { a ->
                        val dialog = ARouter.getInstance().build("/design_template/TemplateUseDialog")
                            .templateUseDialogBlock(data).navigation() as DialogFragment
                        dialog.show(a.supportFragmentManager, "template_use_dialog_fragment")
                    }
                }
            } else {
                val posterHolderTag = rvPoster.getTag(R.id.rv_template)
                if (posterHolderTag != template.id) {
                    (rvPoster.adapter as TemplateAdapter).setList(template.templates)
                    rvPoster.layoutManager?.onRestoreInstanceState(item.saveState)
                }
            }
            rvPoster.setTag(R.id.rv_template, template.id)
        }
    }

    private fun linkJump(link: String) {
        when {
            link.startsWith(LINK_TO_WEB) -> {
                val webLink = link.substring(link.indexOf("=") + 1)
                if (webLink.startsWith("http")) {
                    UnclassedRouter.startWebActivity(webLink)
                }
            }
            link.startsWith(LINK_TO_RECOMMEND) -> {
                val split = link.split("&")
                var firstId: String? = null
                var secId: String? = null
                // Each '&' part is matched by prefix and its value is the text between the first
                // and second '='. A key that is missing leaves its value null.
                split.forEach {
                    if (it.startsWith("pid=")) {
                        firstId = it.split("=")[1]
                    }
                    if (it.startsWith("id=")) {
                        secId = it.split("=")[1]
                    }
                }
                ARouter.getInstance().build("/design_template/TemplateListActivity")
                    .linkJumpRecommendBlock(firstId, secId)
                    .navigation()
            }
            link.startsWith(LINK_TO_SEARCH) -> {
                val split = link.split("&")
                var firstId: String? = null
                var keyword: String? = null
                split.forEach {
                    if (it.startsWith("pid=")) {
                        firstId = it.split("=")[1]
                    }
                    if (it.startsWith("keyword=")) {
                        keyword = it.split("=")[1]
                    }
                }
                ARouter.getInstance().build("/design_template/TemplateSearchActivity")
                    .linkJumpSearchBlock(firstId, keyword)
                    .navigation()
            }
            else -> {
                ToastUtils.show("链接格式错误")
            }
        }
    }

    /**
     * Looks up the layout for the view type in layouts; a value of 0 falls back to the base
     * adapter.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutResId = layouts.get(viewType)
        return if (layoutResId != 0) {
            createBaseViewHolder(parent, layoutResId)
        } else super.onCreateDefViewHolder(parent, viewType)
    }

    /**
     * Returning the item's own itemType keeps view creation and convert using the same type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).itemType

    /**
     * Saves the inner list's scroll state into the item at the holder's position so the next bind
     * can restore it. Banner and scenes rows have no inner list here, so their saveState is set to
     * null. Positions outside the list, such as -1, are skipped.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val index = holder.adapterPosition
        if (this@DesignHomeAdapter.itemCount <= index || index <= -1) return
        val item = getItem(index)
        var recyclerView: RecyclerView? = null
        when (item.itemType) {
            DesignHomeAdapter.VIEW_ITEM_OPERATION -> recyclerView = holder.getView(R.id.rv_operation)
            DesignHomeAdapter.VIEW_ITEM_TEMPLATE -> recyclerView = holder.getView(R.id.rv_template)
        }
        item.saveState = recyclerView?.layoutManager?.onSaveInstanceState()
    }

    /**
     * Receives the BannerBean of the banner page that was selected.
     */
    interface BannerPageListener {
        fun onPageSelected(current: BannerBean)
    }
}
