/*
 * Wires the card's views in initView, after which the subclass pushes data in through the public
 * methods: drafts, hot words, and the recommend entity that fills both banners and hot picks. Rows
 * and banners call back into this fragment: draft clicks go to openDraft, while hot-pick and
 * banner clicks go to tryJumpLink. Each banner bitmap flows to a handler that samples its colour
 * into the holder's map and reports it to the broadcast sender. hotWords is shared between
 * setHotWordList and getCurrentHotWordText.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.home.ApplicationRecEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.home.HomeRecommendEntity
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import com.jalvetec.kt.module.home.databinding.KtHomeFragmentHomePageCardBinding
import com.jalvetec.kt.module.home.ui.main.home_page.special.SpecialKtFragment
import com.jalvetec.kt.module.home.vm.HomeDraftViewModel
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.OnItemClickListener
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.xlog.JalvetecLogger

/**
 * The home card of one production line (animation, design): start-creating entries with the
 * rolling hot search words, the "D" banners, the hot picks, the user's drafts, and below them the
 * line's special lists (the child fragment). The subclass loads the data and names the line.
 */
abstract class HomePageBaseIncludeFragment<VM : HomeDraftViewModel> :
    BaseBindVMFragment<VM, KtHomeFragmentHomePageCardBinding>() {

    /**
     * Built on first access; its row clicks call openDraft on this fragment.
     */
    private val draftAdapter: ItemBindAdapter<HomeDraftEntity> by lazy {
        itemBindingAdapterBuilder(HomePageBaseIncludeFragmentDraftAdapterBuilder(this))
    }
    /**
     * Its row clicks go to tryJumpLink with a source label built from getChildFragmentName.
     */
    private val hotAdapter: ItemBindAdapter<ApplicationRecEntity> by lazy {
        itemBindingAdapterBuilder(HomePageBaseIncludeFragmentHotAdapterBuilder(this))
    }
    /**
     * Kept so the search entry's current index can be mapped back to its RecommendTag.
     */
    private var hotWords: List<RecommendTag> = emptyList()
    /**
     * Null until initView runs, so banner data passed to onRecommendLoad before then is dropped by
     * the safe call.
     */
    private var bannerHolder: BannerViewHolder? = null

    /**
     * Used as the prefix of link source labels and in the load log.
     */
    abstract fun getChildFragmentName(): String

    abstract fun openDraft(data: HomeDraftEntity)

    /**
     * Called on every initView; replace swaps out any child already in the frame.
     */
    abstract fun childFragment(): SpecialKtFragment

    override fun initView() {
        layout.layoutMyDraft.rcvMyDraft.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        layout.layoutMyDraft.rcvMyDraft.adapter = draftAdapter
        // Four hot picks per row.
        layout.layoutHot.rcvHot.layoutManager = GridLayoutManager(requireContext(), 4)
        layout.layoutHot.rcvHot.adapter = hotAdapter
        bannerHolder = BannerViewHolder(requireContext(), layout.rvBannerD).apply {
            // Every sampled banner colour is sent on, not only the first page's.
            firstBannerColorCallback = HomePageBaseIncludeFragmentBannerColorSender
        }
        // Allowing state loss lets the commit run after the fragment state has been saved.
        childFragmentManager.beginTransaction()
            .replace(layout.homePageFrameLayout1.id, childFragment())
            .commitAllowingStateLoss()
    }

    fun showDraftModel(show: Boolean) {
        layout.layoutMyDraft.root.setVisible(show)
    }

    fun loadDraftList(list: List<HomeDraftEntity>) {
        draftAdapter.setItemData(list)
    }

    fun setHotWordList(list: List<RecommendTag>) {
        hotWords = list
        // Only names reach the search entry, so its show index lines up with positions in
        // hotWords.
        layout.layoutStartCreative.creativeSearchTv.setBannerText(list.map { it.name })
    }

    /** The hot word that the search entry shows now, or null while there are none. */
    fun getCurrentHotWordText(): String? {
        if (hotWords.isEmpty()) return null
        // getOrNull covers an index past the list, for example index 3 with two words returns
        // null.
        return hotWords.getOrNull(layout.layoutStartCreative.creativeSearchTv.currentShowIndex())?.name
    }

    fun onRecommendLoad(entity: HomeRecommendEntity?) {
        // A null entity or a null list both become empty, which hides the section and clears old
        // items.
        val banners = entity?.bannerD.orEmpty()
        layout.rvBannerD.setVisible(banners.isNotEmpty())
        bannerHolder?.setData(banners)
        val hot = entity?.application.orEmpty()
        layout.layoutHot.root.setVisible(hot.isNotEmpty())
        hotAdapter.setItemData(hot)
    }

    fun refreshFinish() {
        JalvetecLogger.i("${getChildFragmentName()} home card loaded")
    }

    /**
     * An empty or null link does nothing; the source label goes to the router with the link.
     */
    fun tryJumpLink(link: String?, source: String) {
        if (!link.isNullOrEmpty()) {
            UrlLinkRouter(this).mapping(link, source)
        }
    }

    /**
     * The banners of the card: each page's image, and the vibrant colour of each page's picture,
     * sampled once a position and handed to [firstBannerColorCallback].
     */
    inner class BannerViewHolder(context: Context, private val rollPagerView: RollPagerView) {
        /**
         * The fallback stored before sampling, and the default passed to Palette.
         */
        val DEF_COLOR = Color.WHITE
        /**
         * Banner position to sampled colour; a position gets an entry only once its bitmap is
         * handled.
         */
        val mBannersColor = HashMap<Int, Int>()
        var firstBannerColorCallback: ((Int, Int) -> Unit)? = null
        private val items = ArrayList<BannerData>()
        private val adapter = LoopAdapter()

        init {
            rollPagerView.setAdapter(adapter)
            rollPagerView.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // getOrNull skips a position that no longer has an item.
                    items.getOrNull(position)?.let { tryJumpLink(it.linkUrl, "${getChildFragmentName()}-banner") }
                }
            })
        }

        /**
         * Replaces the items in place, then notifies the pager adapter to redraw.
         */
        fun setData(data: List<BannerData>) {
            items.clear()
            items.addAll(data)
            adapter.notifyDataSetChanged()
        }

        inner class LoopAdapter : LoopPagerAdapter(rollPagerView) {
            override fun getView(view: View?, container: ViewGroup, position: Int): View {
                // A recycled ImageView is reused; any other view type is replaced by a new
                // centre-cropped ImageView.
                val imageView = (view as? ImageView) ?: ImageView(container.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                // The position is stored under this tag id, which the bitmap handler reads to key
                // the colour map.
                imageView.setTag(R.drawable.bg_placeholder, position)
                // A new handler per view, though every handler writes into this holder's shared
                // map.
                val closure = HomePageBaseIncludeFragmentBannerBitmapHandler(this@BannerViewHolder)
                // The bitmap is handed on only after a successful load, and is null unless the
                // drawable is a BitmapDrawable, in which case the handler returns early.
                loadImage(container.context, items[position].bannerUrl, imageView, callabck = { ok ->
                    if (ok) closure(imageView, (imageView.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap)
                })
                return imageView
            }

            /**
             * The number of real banners, taken from items.
             */
            override fun getRealCount(): Int = items.size
        }
    }
}
