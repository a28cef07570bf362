/*
 * Feeds a RecyclerView of home template entries, picking for each position a large recommended
 * carousel, a banner, a normal template card or an end-of-list marker. getItemViewType chooses the
 * type from each HomeTemplateListData and the isAddRecommend flag. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the entry's data, recommendData or bannerData to
 * that holder. The carousels loop without end by reporting or building more positions than there
 * are templates and mapping each one back onto the real list. The shared isDataChange flag lets a
 * carousel rebuild only when the flag is set or the carousel is still empty.
 */
package com.jalvetec.standard.ui.template

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.HomeTemplateListData
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isFree
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.RecommnedViewPager
import com.jalvetec.laihuabase.widget.ShadowConstraintLayout
import com.jalvetec.laihuabase.widget.banner.ColorRectHintView
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.web.WebViewActivity
import com.jalvetec.standard.utils.startSingleTemplatePreview
import com.jalvetec.standard.utils.startTemplateDetailActivity
import com.orhanobut.logger.Logger

/**
 * isHorizontal only affects which small-card layout is inflated. isAddRecommend decides whether
 * positions 0 and 1 may become the carousel and the banner.
 */
class NewTemplatelListAdapter(val context: Context, var data: ArrayList<HomeTemplateListData>, isHorizontal: Boolean,
                              val isAddRecommend: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the template whose use button was tapped. Every caller checks isInitialized first,
     * so taps do nothing until this is assigned.
     */
    lateinit var useTemplateCallback: (TemplateData) -> Unit
    val isHorizontal: Boolean
    /**
     * Starts true so the first carousel bind fills its list. A carousel bindData sets it back to
     * false, so later binds of a recycled holder keep the current pages and scroll state.
     */
    var isDataChange: Boolean = true

    enum class ItemType(val type: Int) {
        SMALL_NORMAL_TYPE(0),
        BIG_TYPE(1),
        NO_MORE(2),
        BANNER_TYPE(3)
    }

    init {
        this.isHorizontal = isHorizontal
    }

    /**
     * viewType must be one of the ItemType values; anything else throws an Error instead of
     * returning a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ItemType.BIG_TYPE.type) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_template_recommend_layout, parent, false)
            holder = RecommendViewHolder1(view)
        } else if (viewType == ItemType.SMALL_NORMAL_TYPE.type) {
            val view: View
            if (isHorizontal) {
                // Inflated against the parent without attaching, so the root's layout_* attributes
                // in this layout are applied.
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_small_normal_horizontal_template_layout, parent, false)
            } else {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_small_normal_vertical_template_layout, parent, false)
            }
            holder = BaseViewHolder(view)
        } else if (viewType == ItemType.NO_MORE.type) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_data, parent, false)
            holder = NoHasMoreViewHolder(view)
        } else if (viewType == ItemType.BANNER_TYPE.type) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_homepage_banner, parent, false)
            holder = BannerViewHolder(view)
        } else {
            throw Error("未知类型")
        }

        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * NO_MORE rows get no binding, so their layout is shown as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == ItemType.SMALL_NORMAL_TYPE.type) {
            holder.itemView.setVisible(true)
            if (holder is BaseViewHolder)
                // For position 0 without recommendations, or position 1 without banners, the same
                // small card is bound from the entry's data.
                holder.bindData(data[position].data)
        } else if (itemViewType == ItemType.BIG_TYPE.type) {
            holder.itemView.setVisible(true)
            if (holder is RecommendViewHolder1) {
                // A null recommendData leaves the recycled holder showing whatever it was last
                // bound with.
                data[position].recommendData?.let {
                    holder.bindData(it)
                }
            }
        } else if (itemViewType == ItemType.BANNER_TYPE.type && holder is BannerViewHolder) {
            // A null bannerData changes nothing, and an empty list hides the row. The type check
            // normally keeps empty lists out of this branch, because position 1 only gets
            // BANNER_TYPE when its list is non-empty.
            data[position].bannerData?.let {
                if (it.isEmpty()) {
                    holder.itemView.setVisible(false)
                } else {
                    holder.itemView.setVisible(true)
                    data[position].bannerData?.let {
                        holder.setData(it)
                    }
                }
            }

        }
    }

    /**
     * The sentinel id is checked before the position rules, so a "NO_MORE_DATA" entry at position
     * 0 is still the end marker. With isAddRecommend true, position 0 becomes BIG_TYPE and
     * position 1 becomes BANNER_TYPE only if its bannerData has items. Every other position, and
     * every position when the flag is false, is a small card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].data.id == "NO_MORE_DATA") {
            ItemType.NO_MORE.type
        } else if (position == 0) {
            if (isAddRecommend) ItemType.BIG_TYPE.type else ItemType.SMALL_NORMAL_TYPE.type
        } else if (position == 1) {
            if (isAddRecommend && data[position].bannerData != null && !data[position].bannerData!!.isEmpty()) {
                ItemType.BANNER_TYPE.type
            } else {
                ItemType.SMALL_NORMAL_TYPE.type
            }
        } else ItemType.SMALL_NORMAL_TYPE.type
    }


    /**
     * A small template card: title, thumbnail, VIP badge and, when the layout has them, price
     * views. Tapping the card opens the template detail screen for its id.
     */
    class BaseViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val image: ImageView = view.findViewById(R.id.iv_plate_img)
        /**
         * These stay uninitialized when the lookup in init throws, which lets one holder class
         * serve layouts that have no price views.
         */
        lateinit var price_tv: TextView
        lateinit var price_iv: ImageView


        init {
            view.tag = "BaseViewHolder"

            // A missing id makes findViewById return null, and assigning that to a non-null
            // property throws. It is caught here, leaving the lateinit unset.
            try {
                price_tv = view.findViewById(R.id.tv_price)
                price_iv = view.findViewById(R.id.iv_price)
            } catch (exc: Exception) {
                exc.printStackTrace()
            }

        }

        fun bindData(data: TemplateData) {
            title.text = data.title
            loadImage(view.context, data.thumbnailUrl, image, R.drawable.template_placeholder, R.drawable.template_placeholder)
            view.setOnClickListener { view.context.startTemplateDetailActivity(0, data.id) }
            // The VIP marker is looked up again on each bind and shown only for templates that are
            // not free.
            view.findViewById<TextView>(R.id.iv_vip).setVisible(!data.isFree())
            // Skips all price handling when init could not find tv_price.
            if (::price_tv.isInitialized) {
                price_iv.setVisible(!data.isFree())
                if (data.isFree()) {
                    price_tv.text = getS(R.string.free)
                } else {
                    // The leading spaces put a gap between the price icon and the formatted price.
                    price_tv.text = "  ${LhStringUtils.getDisplayPrice(data.price)}"
                }
            }

        }
    }

    /**
     * Shows the bannerData list in an auto-rolling pager. mBannerEntitys is the single list that
     * LoopAdapter reads, so setData replaces it in place.
     */
    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var mPagerView: RollPagerView = view.findViewById(R.id.banner_homepage) as RollPagerView
        var mAdapter: LoopAdapter
        var mBannerEntitys = ArrayList<BannerData>()

        init {
            view.tag = "BannerViewHolder"
            mAdapter = LoopAdapter(mPagerView)
            mPagerView.setAdapter(mAdapter)
            mPagerView.setHintView(ColorRectHintView(view.context, Color.WHITE, -1))
        }

        /**
         * Copies into the existing list instead of swapping the reference, because LoopAdapter
         * keeps reading mBannerEntitys. It then sets the play delay and animation duration to the
         * same 4000 value on every bind before notifying.
         */
        fun setData(mBannerEntitys: List<BannerData>) {
            this.mBannerEntitys.clear()
            this.mBannerEntitys.addAll(mBannerEntitys)
            mPagerView.setPlayDelay(4000)
            mPagerView.setAnimationDurtion(4000)
            mAdapter.notifyDataSetChanged()
        }

        inner class LoopAdapter(var rollPagerView: RollPagerView) : LoopPagerAdapter(rollPagerView) {

            /**
             * Reuses the recycled view if the pager passes one, otherwise builds a full-width
             * ImageView as tall as the pager. The position given here indexes mBannerEntitys
             * directly, so it must stay below getRealCount.
             */
            override fun getView(view: View?, container: ViewGroup, position: Int): View {
                var view = view
                var iv: ImageView
                if (view == null) {
                    iv = ImageView(container.context)
                    iv.scaleType = ImageView.ScaleType.FIT_XY
                    iv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rollPagerView.height)
                    view = iv
                }
                val os = mBannerEntitys[position]
                (view as? ImageView)?.let {
                    loadImage(rollPagerView.context, os.bannerUrl, it,
                            R.drawable.template_placeholder, R.drawable.template_placeholder)
                }
                // The click target depends on bountUrlType: "1" and "3" open bountUrl in
                // WebViewActivity, "5" opens the single template preview, and any other value
                // treats bountUrl as a template id for the detail screen.
                view.setOnClickListener {
                    when (os.bountUrlType) {
                        "1", "3" -> {
                            val intent = Intent(it.context, WebViewActivity::class.java)
                            intent.putExtra(WebViewActivity.INPUT_DATA_KEY, os.bountUrl)
                            it.context.startActivity(intent)
                        }
                        "5" -> {
                            it.context.startSingleTemplatePreview(0, os.bountUrl)
                        }
                        else -> {
                            it.context.startTemplateDetailActivity(0, os.bountUrl)
                        }
                    }
                }
                return view
            }

            /**
             * Reports only the real banner count; looping beyond it is left to LoopPagerAdapter.
             */
            override fun getRealCount(): Int {
                return mBannerEntitys.size
            }
        }
    }

    /**
     * Fills a recommendation panel from one template. The template is stored as the use button's
     * tag, so the click listener forwards whatever template was bound last, not the one captured
     * when the listener was created.
     */
    fun setRecommendView(d: TemplateData, view: View) {
        view.findViewById<TextView>(R.id.btn_template_recommend_use).tag = d
        view.findViewById<TextView>(R.id.tv_template_recommend_title).text = d.title
        if (d.isFree()) {
            view.findViewById<TextView>(R.id.tv_template_recommend_price).text = getS(R.string.free)
            view.findViewById<ImageView>(R.id.iv_template_recommend_price_icon).setVisible(false)
        } else {
            view.findViewById<TextView>(R.id.tv_template_recommend_price).text = "  ${LhStringUtils.getDisplayPrice(d.price)}"
            view.findViewById<ImageView>(R.id.iv_template_recommend_price_icon).setVisible(true)
        }
        // The description is formatted from the template's random tag, recommended category and
        // browse count through the template_detail_des string.
        view.findViewById<TextView>(R.id.tv_template_recommend_desc).text = ViewUtils.getString(R.string.template_detail_des, d.randomTag, d.recommendRandomCateogry, d.timeBorwser)
        view.findViewById<TextView>(R.id.btn_template_recommend_use).setOnClickListener {
            val data = it.tag as TemplateData
            if (::useTemplateCallback.isInitialized) useTemplateCallback.invoke(data)
        }
    }

    /**
     * Horizontal card carousel for the recommended templates. It combines a
     * CardLinearLayoutManager, a snap helper, an item decoration and a scroll listener. The
     * manager's callback passes its value to targetView.updateLightPosition.
     */
    inner class RecommendViewHolder1(var view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_template_recommend)
        val targetView = view.findViewById<ShadowConstraintLayout>(R.id.targetView)
        val targetImage = view.findViewById<ImageView>(R.id.targetImage)
        /**
         * This list is the same object passed to RecommendAdapter, so clearing and refilling it
         * here changes what the adapter shows.
         */
        val datas = ArrayList<TemplateData>()
        val cardLinearLayoutManager = CardLinearLayoutManager(view.context, LinearLayout.HORIZONTAL, targetImage) {
            targetView.updateLightPosition(it)
        }
        val adapter: RecommendAdapter

        init {
            recyclerView.layoutManager = cardLinearLayoutManager
            adapter = RecommendAdapter(datas, cardLinearLayoutManager, recyclerView)
            val snapHelper = StartSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addItemDecoration(CardItemDecoration())
            recyclerView.addOnScrollListener(CardScrollListener())
            recyclerView.adapter = adapter
        }

        /**
         * Refills only when isDataChange is set or the adapter is empty. This keeps a recycled
         * holder from jumping back to the start on every scroll of the outer list.
         */
        fun bindData(templates: ArrayList<TemplateData>) {
            if (isDataChange || adapter.datas.isEmpty()) {
                isDataChange = false
                datas.clear()
                datas.addAll(templates)
                adapter.notifyDataSetChanged()
                //从中间位置开始，实现循环滑动
                cardLinearLayoutManager.scrollToPosition(datas.size * 20)
            }

        }
    }

    inner class RecommendAdapter(val datas: ArrayList<TemplateData>, val manger: CardLinearLayoutManager, val recyclerView: RecyclerView) : RecyclerView.Adapter<RecommendItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_template_recommend_item_layout, parent, false)
            return RecommendItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Reports Int.MAX_VALUE for any non-empty list so the carousel seems endless. Zero
            // templates gives zero items, which also keeps the rem in onBindViewHolder from
            // dividing by zero.
            return if (datas.size == 0) 0 else Int.MAX_VALUE
        }

        override fun onBindViewHolder(holder: RecommendItemViewHolder, position: Int) {
            // Maps the virtual position onto the real list; with 5 templates, position 102 shows
            // datas[2].
            holder.bindView(position, datas[position.rem(datas.size)], manger, recyclerView)
        }
    }

    inner class RecommendItemViewHolder(itemVIew: View) : RecyclerView.ViewHolder(itemVIew) {
        val image = itemVIew.findViewById<ImageView>(R.id.iv_template_recommend_item_bg)
        /**
         * pos is the virtual adapter position, stored as the tag so the click can compare it with
         * the manager's current card.
         */
        fun bindView(pos: Int, data: TemplateData, manger: CardLinearLayoutManager, recyclerView: RecyclerView) {
            loadImage(image.context, data.thumbnailUrl, image)
            itemView.tag = pos
            itemView.setOnClickListener {
                if (it.tag != null) {
                    // Tapping a card other than the current one scrolls it into place. Tapping the
                    // current card opens its detail screen.
                    if (it.tag as Int != manger.currentIndex) {
                        recyclerView.smoothScrollToPosition(it.tag as Int)
                    } else {
                        context.startTemplateDetailActivity(0, data.id)
                    }
                }
            }
        }
    }

    /**
     * ViewPager version of the recommended carousel. Its pages are inflated in advance, and it
     * loops by jumping without animation from the pager's edges back into the copied middle. Pages
     * are given scale and translation so the selected one stands out.
     */
    inner class RecommendViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        val viewPager: RecommnedViewPager = view.findViewById(R.id.rv_template_recommend)
        val NORMAL_SCALE_Y: Float = 0.70f
        val NORMAL_SCALE_X: Float = 1.0f
        val NOEMAL_TRANS_Y: Float = ViewUtils.dip2px(15f)

        val ACTIVITY_SCALE_Y: Float = 1.0f
        val ACTIVITY_SCALE_X: Float = 1.4f
        val ACTIVITY_TRANS_X: Float = ViewUtils.dip2px(30f)


        val adapter: LoopViewPagerAdapter

        /**
         * Holds the real template count after bindData; handlePositionChange uses it to find the
         * loop boundaries.
         */
        var originPos: Int = 10//数据源的长度

        init {
            view.tag = "RecommendViewHolder"
            view.findViewById<TextView>(R.id.btn_template_recommend_use).setOnClickListener {
                // The callback gets the template tagged on the page the user is looking at.
                if (::useTemplateCallback.isInitialized) {
                    (viewPager.adapter as? LoopViewPagerAdapter)?.let {
                        useTemplateCallback.invoke(it.datas[viewPager.currentItem].getTag(R.id.position_data_key) as TemplateData)
                    }
                }
            }
            val list = ArrayList<View>()
            adapter = LoopViewPagerAdapter(list)
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // With 14 pages the divisor is 7, so selected position 7 is tagged 0 and
                    // position 9 is tagged 2.
                    var pos = position % ((adapter.count) / 2f).toInt();
                    viewPager.tag = pos
                    handlePositionChange(position)
                }
            })
        }

        /**
         * position is compared with child indexes, so this relies on the pager's children being in
         * page order. The active child is raised, kept at full height, widened and shifted right.
         * The others are flattened and pushed down.
         */
        fun requestViewPageItemLayout(position: Int) {
            for (i in 0 until viewPager.childCount) {
                val childAt = viewPager.getChildAt(i)
                childAt.z = 1f
                if (i == position) {
                    childAt.z = 2f
                    childAt.scaleY = ACTIVITY_SCALE_Y
                    childAt.scaleX = ACTIVITY_SCALE_X
                    childAt.translationY = 0f
                    childAt.translationX = ACTIVITY_TRANS_X
                } else {
                    childAt.scaleY = NORMAL_SCALE_Y
                    childAt.scaleX = NORMAL_SCALE_X
                    childAt.translationY = NOEMAL_TRANS_Y
                    if (i == position - 1) {
                        // The page just left of the active one is moved by setting translationX, so
                        // the shift stays the same each time this runs.
                        childAt.translationX = ACTIVITY_TRANS_X
                    } else if (i < position) {
                        childAt.translationX = childAt.translationX
                    } else {
                        childAt.translationX = 0f
                    }
                }
            }
        }


        /**
         * Position 0 jumps forward to originPos * 2, and any position at or beyond originPos * 2
         * jumps back to originPos. The jump is not animated, and the page styling is then
         * reapplied for the new position. With 5 templates, reaching page 10 jumps to page 5, and
         * both hold the first template.
         */
        fun handlePositionChange(pos: Int) {
            var needChange = false
            var changePos = -1
            if (pos == 0) {
                needChange = true
                changePos = originPos * 2
            } else if (pos >= originPos * 2) {
                needChange = true
                changePos = originPos
            }
            if (needChange) {
                viewPager.setCurrentItem(changePos, false)
                requestViewPageItemLayout(changePos)
            }
        }

        /**
         * Builds the looped page list: a full copy of the data placed in front, the data itself,
         * then up to its first four items at the end. With 5 templates d1 to d5 this gives d1-d5,
         * d1-d5, d1-d4, which is 14 pages.
         */
        fun bindData(data: ArrayList<TemplateData>) {
            if (isDataChange || adapter.datas.isEmpty()) {
                isDataChange = false
                adapter.datas.clear()
                originPos = data.size
                val num = if (data.size < 4) {
                    data.size
                } else 4

                val reserverList = ArrayList<TemplateData>() //向放一份反转数据
                for (o in data) {
                    reserverList.add(o)
                }

                val headList = ArrayList<TemplateData>() //头部数据
                for (i in 0 until num) {
                    val templateData = data[i]
                    headList.add(templateData)
                }

                // Inserting each item of the reversed copy at index 0 puts the copy back in its
                // first order ahead of the data.
                reserverList.reverse()

                val datasList = ArrayList<TemplateData>()//用来存放数据的list
                datasList.addAll(data)
                for (any in reserverList) {
                    datasList.add(0, any)//加前面
                }
                for (any in headList) {
                    datasList.add(any)//加在后面
                }

                val list = ArrayList<View>()
                for (i in 0 until datasList.size) {
                    // Each page is inflated without a parent, and it keeps its TemplateData and
                    // its page index as view tags. The use button and the page click read the
                    // template from that tag.
                    val view = LayoutInflater.from(context).inflate(R.layout.item_template_recommend_item_layout,
                            null, false)
                    view.setOnClickListener() {
                        // A page without a TemplateData tag passes an empty id to the detail
                        // screen.
                        context.startTemplateDetailActivity(0, it.getTag(R.id.position_data_key).let {
                            if (it is TemplateData) {
                                it.id
                            } else {
                                ""
                            }
                        })
                    }
                    view.scaleY = NORMAL_SCALE_Y
                    view.setTag(R.id.position_data_key, datasList[i])
                    view.setTag(R.id.position_key, i)
                    loadImage(context, datasList[i].thumbnailUrl, view.findViewById(R.id.iv_template_recommend_item_bg))
                    list.add(view)
                }
                // Half the page count is kept off screen, so pages stay in the container instead
                // of being destroyed and recreated while looping.
                viewPager.offscreenPageLimit = (list.size / 2)
                adapter.datas = list
                adapter.notifyDataSetChanged()

                //滑动到中间，给个初始化的东西
                viewPager.postDelayed(Runnable {
                    // Waits briefly after notifyDataSetChanged and then animates to the middle of
                    // the real copy. With 5 templates that is page 7, showing the third template.
                    viewPager.setCurrentItem(originPos + originPos / 2, true)
                }, 500)
            }
        }

        /**
         * Serves the prebuilt page views directly. Each view is its own key object, which is why
         * isViewFromObject compares by identity.
         */
        inner class LoopViewPagerAdapter(var datas: ArrayList<View>) : PagerAdapter() {

            val TAG = "LoopViewPagerAdapter"
            override fun isViewFromObject(view: View, view2: Any): Boolean {
                return view == view2
            }

            override fun getCount(): Int {
                return datas.size
            }


            /**
             * The pages are owned by datas and reused, so this method usually just logs that a
             * position is inside the kept range and leaves the view attached.
             */
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                if ((position < viewPager.currentItem - 3) && (position > viewPager.currentItem + 3)) {
                    try {
                        container.removeViewAt(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Logger.t(TAG).d("处于保护范围")
                }
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var view = datas[position]
                // A page may already be attached from an earlier instantiate, because destroyItem
                // normally leaves it in place, so it is only added when missing.
                if (container.indexOfChild(view) == -1) {
                    container.addView(view)
                }
                return view
            }

            /**
             * Each page takes 1/3.5 of the pager's width, so about three and a half pages are
             * visible at once.
             */
            override fun getPageWidth(position: Int): Float {
                return 1.0f / 3.5f
            }
        }
    }

}
