/*
 * Turns the flat list in datas.mDataset into a RecyclerView home page, using each entry's type
 * ordinal as its view type. onCreateViewHolder picks a layout and holder for that type.
 * onBindViewHolder casts the entry's item to the data class that type expects and hands it to the
 * holder. Holders pass taps to the HomePageListener, with banners, tofu blocks, section links and
 * template cards each calling their own method. The banner holder keeps its own copy of the banner
 * list, which its looping pager adapter reads, so that copy must be refilled before the pager is
 * notified.
 */
package com.jalvetec.standard.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.HomePageWrapperData
import com.jalvetec.business.data.HomeTemplateData
import com.jalvetec.business.data.HomeWrapperEntity
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.TofuBlockData
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.drawable
import com.jalvetec.framework.utils.function.pressTextColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.banner.ColorRectHintView
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

/**
 * Item count, view types and binding all read datas directly, so a replaced or changed datas shows
 * only after a notify call. Most holders keep the listener they were built with, while
 * BannerViewHolder, being inner, reads this field when a banner is clicked.
 */
class HomepageListAdapter(var datas: HomePageWrapperData, var listener: HomePageListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is the ItemType ordinal returned by getItemViewType. The vertical and placeholder
     * template types share one layout but keep separate holders, because each holder stores the
     * type it was made for.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HomeWrapperEntity.ItemType.BANNER.ordinal) {
            return BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepage_banner, null, false))
        } else if (viewType == HomeWrapperEntity.ItemType.SECTION.ordinal) {
            return SectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepage_template_section, null, false), listener)
        } else if (viewType == HomeWrapperEntity.ItemType.VERTICAL_TEMPLATE.ordinal) {
            return TemplateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_vertical_template, null, false), viewType, listener)
        }else if (viewType == HomeWrapperEntity.ItemType.VERTICAL_PLACEHOLDER_TEMPLATE.ordinal) {
            return TemplateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_vertical_template, null, false), viewType, listener)
        }else if (viewType == HomeWrapperEntity.ItemType.HORIZONTAL_TEMPLATE.ordinal) {
            return TemplateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_horizontal_template, null, false), viewType, listener)
        } else if (viewType == HomeWrapperEntity.ItemType.TOFU_BLOCK.ordinal) {
            return TofuBlockViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_tofu_block, null, false), listener)
        } else if (viewType == HomeWrapperEntity.ItemType.DIVIDER.ordinal) {
            return DividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_divider, null, false))
        }
        // Any other ordinal gets a banner holder. onBindViewHolder has no branch for it, so its
        // pager stays at zero banners.
        return BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepage_banner, null, false))
    }

    override fun getItemCount(): Int {
        return datas.mDataset.size
    }

    /**
     * The holder is type-checked before each cast. An item whose class does not match its entry
     * type fails at the cast. Divider entries fall through every branch and bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == HomeWrapperEntity.ItemType.BANNER.ordinal) {
            if (holder is BannerViewHolder) {
                val homeWrapperEntity = datas.mDataset[position]
                // The List cast is not checked element by element, so a wrong element type only
                // fails later, when LoopAdapter reads it as BannerData.
                holder.setData(homeWrapperEntity.item as List<BannerData>)
            }
        } else if (itemViewType == HomeWrapperEntity.ItemType.TOFU_BLOCK.ordinal) {
            if (holder is TofuBlockViewHolder) {
                val homeWrapperEntity = datas.mDataset[position]
                holder.bindData(data = homeWrapperEntity.item as TofuBlockData)
            }
        } else if (itemViewType == HomeWrapperEntity.ItemType.SECTION.ordinal) {
            if (holder is SectionViewHolder) {
                val homeWrapperEntity = datas.mDataset[position]
                holder.bindData(data = homeWrapperEntity.item as HomeTemplateData)
            }
        } else if (itemViewType == HomeWrapperEntity.ItemType.VERTICAL_TEMPLATE.ordinal) {
            if (holder is TemplateViewHolder) {
                holder.itemView.setVisible(true)
                holder.image.setVisible(true)
                val homeWrapperEntity = datas.mDataset[position]
                holder.bindData(data = homeWrapperEntity.item as TemplateData)
            }
        } else if (itemViewType == HomeWrapperEntity.ItemType.VERTICAL_PLACEHOLDER_TEMPLATE.ordinal) {
            if (holder is TemplateViewHolder) {
                // Placeholder entries bind no data and their item is never read, so only their
                // hidden view matters.
                holder.itemView.setVisible(false)
                holder.image.setVisible(false)
            }
        } else if (itemViewType == HomeWrapperEntity.ItemType.HORIZONTAL_TEMPLATE.ordinal) {
            if (holder is TemplateViewHolder) {
                holder.itemView.setVisible(true)
                holder.image.setVisible(true)
                val homeWrapperEntity = datas.mDataset[position]
                holder.bindData(data = homeWrapperEntity.item as TemplateData)
            }

        }

    }

    override fun getItemViewType(position: Int): Int {
        // Both this method and onCreateViewHolder compare ordinals of the same enum, so the two
        // stay matched even if its constants are reordered.
        return datas.mDataset[position].type.ordinal
    }

    class DividerViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * type decides which orientation value a click reports. For the placeholder type, no click
     * reaches the listener.
     */
    class TemplateViewHolder(var view: View, var type: Int, var listener: HomePageListener) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_title)
        var image: ImageView = view.findViewById(R.id.iv_plate_img)
        fun bindData(data: TemplateData) {
            view.round(10f)
            view.elevation = 1F
            title.text = data.title
            view.context.loadImage(data.thumbnailUrl, image, R.drawable.template_placeholder, R.drawable.template_placeholder)
            // The listener is set again on every bind, so a recycled card reports the id of its
            // current data, not its previous one.
            view.setOnClickListener {
                // An empty id shows a failure toast and sends no callback.
                if (FormatValidationTools.isEmpty(data.id)) {
                    ToastUtils.show(R.string.load_template_failure)
                    return@setOnClickListener
                }
                if (type == HomeWrapperEntity.ItemType.HORIZONTAL_TEMPLATE.ordinal) {
                    listener.onClickTemplateItem(ValueOf.TemplateOptimized.Orientation.Horizontal.value, data.id)
                } else if (type == HomeWrapperEntity.ItemType.VERTICAL_TEMPLATE.ordinal) {
                    listener.onClickTemplateItem(ValueOf.TemplateOptimized.Orientation.Vertical.value, data.id)
                }
            }
        }

    }

    /**
     * The "more" link passes the whole HomeTemplateData, not just its name.
     */
    class SectionViewHolder(var view: View, var listener: HomePageListener) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_section_title)
        var more: TextView = view.findViewById(R.id.tv_plate_more)

        fun bindData(data: HomeTemplateData) {
            title.text = data.name
            more.setOnClickListener {
                listener.onClickMore(data)
            }
        }

    }

    /**
     * Declared inner so the page click in LoopAdapter can reach the adapter's listener.
     */
    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var mPagerView: RollPagerView = view.findViewById(R.id.banner_homepage)
        var mAdapter: LoopAdapter
        /**
         * This is the holder's own list. realCount and getView read it, so callers' lists are
         * copied in by setData rather than shared.
         */
        var mBannerEntitys: ArrayList<BannerData> = ArrayList<BannerData>()

        init {
            mAdapter = LoopAdapter(mPagerView)
            mPagerView.setAdapter(mAdapter)
            mPagerView.setHintView(ColorRectHintView(view.context, -0x1, -0x1))

        }

        /**
         * The parameter has the same name as the field, hence the explicit this. The list is
         * cleared and refilled before notifyDataSetChanged, so the pager sees the new count and
         * pages together. The play delay and animation duration are set again on every bind.
         */
        fun setData(mBannerEntitys: List<BannerData>) {
            this.mBannerEntitys.clear()
            this.mBannerEntitys.addAll(mBannerEntitys)
            mPagerView.playDelay = 4000
            mPagerView.animationDurtion = 4000
            mAdapter.notifyDataSetChanged()
        }


        /**
         * realCount is the number of banners. getView uses position directly as an index into
         * mBannerEntitys, so it relies on being given a position below realCount.
         */
        inner class LoopAdapter(var rollPagerView: RollPagerView) : LoopPagerAdapter(rollPagerView) {
            override val realCount: Int
                get() = mBannerEntitys.size

            override fun getView(view: View?, container: ViewGroup, position: Int): View {
                val pageView: View
                // New pages fill the width and take the pager's current
                // height; a recycled view keeps the size it was given when it was made.
                if (view == null) {
                    val imageView = ImageView(container.context)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rollPagerView.height)
                    pageView = imageView
                } else {
                    pageView = view
                }
                val bannerData = mBannerEntitys[position]
                // Only ImageView pages get a banner image, but every page gets the click listener
                // below.
                if (pageView is ImageView) {
                    rollPagerView.context.loadImage(bannerData.bannerUrl, pageView, R.drawable.template_placeholder, R.drawable.template_placeholder)
                }
                // Each call captures its own bannerData, so a reused page reports the banner it
                // now shows.
                pageView.setOnClickListener {
                    listener.onClickBanner(bannerData)
                }
                return pageView
            }
        }
    }

    /**
     * Callbacks for the four tappable parts of the home page. onClickTemplateItem receives an
     * orientation value and a template id that is not empty.
     */
    interface HomePageListener {
        fun onClickBanner(bannerData: BannerData)

        fun onTofuBlockClick(data: TofuBlockData)

        fun onClickMore(data: HomeTemplateData)

        fun onClickTemplateItem(optimized: Int, id: String)
    }

    /**
     * The holder itself is the click listener. The bound TofuBlockData travels in view.tag instead
     * of in a closure.
     */
    class TofuBlockViewHolder(var view: View, val listener: HomePageListener) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val tv_text = view.findViewById<TextView>(R.id.tv_tofu_item)

        override fun onClick(v: View?) {
            if (v != null) {
                // Only the item view registers this listener, so v is that view, and its tag was
                // set by bindData.
                listener.onTofuBlockClick(v.tag as TofuBlockData)
            }
        }

        fun bindData(data: TofuBlockData) {
            tv_text.text = data.title
            val ic_normal = data.ic_normal
            val ic_pressed = data.ic_pressed
            tv_text.round(10f)
            // Builds the compound icon from the block's normal and pressed icons. The text colors
            // then move between a fixed dark gray and the accent color.
            tv_text.drawable(HomepageListAdapterTofuIconSetter(ic_normal, ic_pressed))
            tv_text.pressTextColor(parseColor("#323232"), ViewUtils.getColor(R.color.colorAccent))
            view.setOnClickListener(this)
            // The tag is replaced on every bind, so a recycled block reports its current data when
            // clicked.
            view.tag = data
        }
    }


}
