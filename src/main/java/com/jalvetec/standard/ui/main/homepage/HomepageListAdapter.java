/*
 * Feeds a RecyclerView home page from the HomepageEntity's mDataset list, where each
 * HomeWrapperEntity supplies both the row's view type and its payload. getItemViewType reads the
 * wrapper's type, onCreateViewHolder inflates a matching layout and holder, and onBindViewHolder
 * routes to a bind method that casts the wrapper's item to the type that row expects. Rows are a
 * looping banner carousel, a strip of up to three category shortcuts plus an all entry, plate
 * titles with an optional more link, single template cards, and dividers. Clicks log statistics
 * events and open other screens through ActivityHelper or an Intent, while banner taps go to the
 * IHomepageListener. The dataset is read live at every call, so its size, types and items must
 * stay in step with what the RecyclerView was last told.
 */
package com.jalvetec.standard.ui.main.homepage;

import android.content.Context;
import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;
import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.BannerEntity;
import com.jalvetec.standard.data.entity.CategoryEntity;
import com.jalvetec.standard.data.entity.HomePlateItemEntity;
import com.jalvetec.standard.data.entity.HomePlateTitleEntity;
import com.jalvetec.standard.data.entity.HomeTemplateEntity;
import com.jalvetec.standard.data.entity.HomeWrapperEntity;
import com.jalvetec.standard.data.entity.HomepageEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.ui.main.MainActivity;
import com.jalvetec.standard.ui.template.classify.TemplateListActivity;
import com.jalvetec.standard.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomepageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final String TAG = getClass().getSimpleName();
    private IHomepageListener mListener;
    /**
     * Holds the row list; getItemCount, getItemViewType and every bind method index mDataset
     * directly by adapter position, so adapter position and list index must match one to one.
     */
    private HomepageEntity mHomepageEntity;
    /**
     * Used for image loading and starting activities, and several click handlers cast it to
     * MainActivity, so it must be a MainActivity instance when those clicks fire.
     */
    private Context mContext;
    /**
     * Only the banner holder uses it, passing its pager to onStopNestedScroll when that holder is
     * created.
     */
    private SmartRefreshLayout mLayoutRefresh;

    public HomepageListAdapter(IHomepageListener listener, HomepageEntity entity,
                               Context context, SmartRefreshLayout refreshLayout) {
        mListener = listener;
        mHomepageEntity = entity;
        mContext = context;
        mLayoutRefresh = refreshLayout;
    }


    // view types: 0 banner, 1 template categories, 2 plate title, 3 plate item, 4 divider
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 0 to 4, so the wrapper's getType must return one of
        // those values.
        RecyclerView.ViewHolder holder = null;
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homepage_banner, parent, false);
            holder = new BannerViewHolder(view);
        }
        else if(viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homepage_plate_title, parent, false);
            holder = new PlateTitleViewHolder(view);
        }
        else if(viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homepate_plate_items, parent, false);
            holder = new PlateItemViewHolder(view);
        }
        else if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homepage_template, parent, false);
            holder = new TemplateViewHolder(view);
        }
        else if(viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homepage_divider, parent, false);
            holder = new DividerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 4 divider rows match no branch and are left exactly as inflated.
        int viewType = getItemViewType(position);
        if(viewType == 0) {
            bindBanner((BannerViewHolder) holder, position);
        }
        else if(viewType == 2) {
            bindPlateTitle((PlateTitleViewHolder) holder, position);
        }
        else if(viewType == 3) {
            bindPlateItem((PlateItemViewHolder) holder, position);
        }
        else if(viewType == 1) {
            bindTemplate((TemplateViewHolder) holder, position);
        }
    }

    private void bindBanner(BannerViewHolder holder, int position) {
        // Relies on type 0 rows carrying a List of BannerEntity; the generic assignment is not
        // checked at this point.
        HomeWrapperEntity<List<BannerEntity>> homeWrapperEntity = mHomepageEntity.mDataset.get(position);
        List<BannerEntity> entity = homeWrapperEntity.getItem();
        holder.setData(entity);
    }

    private void bindTemplate(TemplateViewHolder holder, int position) {
        // Relies on type 1 rows carrying a List of CategoryEntity, just as the banner bind relies
        // on its own list type.
        HomeWrapperEntity<List<CategoryEntity>> homeWrapperEntity = mHomepageEntity.mDataset.get(position);
        List<CategoryEntity> entity = homeWrapperEntity.getItem();
        // Caps real categories at three because the holder has four slots and one is kept for the
        // all entry. With 2 categories count becomes 3, needInvisibleChild is 1 and slot 3 is
        // hidden; with 5, count becomes 4 and nothing is hidden; with an empty list count is 1,
        // slots 3, 2 and 1 are hidden and slot 0 shows the all entry.
        int count = entity.size() <= 3? entity.size(): 3;
        count++;//多多的一个增加的item，用来作为模板更多的item
        int needInvisibleChild = 4 - count;
        // Hides from index 3 downwards, so the visible slots are always the low indices 0 to
        // count-1.
        for(int i = 0; i < needInvisibleChild; i++) {
            holder.mItems[3-i].setVisibility(View.INVISIBLE);
        }
        for(int i = 0; i < count; i++) {
            // The last visible slot, at index count-1, always becomes the all entry, so it sits
            // directly after the real categories.
            if(i==count-1) {
                holder.mItems[i].setVisibility(View.VISIBLE);
                holder.mTitles[i].setVisibility(View.VISIBLE);
                holder.mTitles[i].setText("全部");
                holder.mIvs[i].setImageResource(R.drawable.icon_all);
                holder.mItems[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the event, then opens the template classification screen and
                        // overrides the transition, which requires mContext to be a MainActivity.
                        StatisHelper.onEvent("all_classified_page");
                        ActivityHelper.gotoTemplateClassify(mContext,"模版分类",1);
                        ((MainActivity)mContext).overridePendingTransition(R.anim.activity_right_enter_anim,R.anim.activity_left_exit_anim);
                    }
                });
            }
            else {
                // Here i stays below count-1, so i is at most 2 and always within both entity and
                // the four slot arrays.
                CategoryEntity categoryEntity = entity.get(i);
                holder.mItems[i].setVisibility(View.VISIBLE);
                holder.mTitles[i].setVisibility(View.VISIBLE);
                holder.mIvs[i].setVisibility(View.VISIBLE);
                // When the name is empty the title is cleared, like the plate title and plate
                // item binds.
                if(!TextUtils.isEmpty(categoryEntity.getName()))
                    holder.mTitles[i].setText(categoryEntity.getName() );
                else
                    holder.mTitles[i].setText("");
                LhImgLoader.load(mContext, categoryEntity.getIconUrl(), holder.mIvs[i], R.drawable.icon_default_home_icon, false);
                // A new listener is set on each bind, replacing the one from any earlier row this
                // recycled holder showed, so clicks always use the current categoryEntity.
                holder.mItems[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,String> params = new HashMap<>();
                        // The statistics parameter prefixes the category name with icon_, so a
                        // name of Birthday is logged as icon_Birthday.
                        params.put("iconName","icon_" + categoryEntity.getName());
                        StatisHelper.onEvent("home_page_click_banner_theme_icon", params);
                        ActivityHelper.gotoTemplateList(mContext, categoryEntity.getName(), categoryEntity.getId());
                    }
                });
            }
        }
    }

    /**
     * One listener is shared by every plate title row; it learns which row was tapped from the
     * Integer tag bindPlateTitle stores on the more views, then reads that row's item as a
     * CategoryEntity to fill the Intent extras.
     */
    View.OnClickListener mOnMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the tag, so bindPlateTitle must have set it before the click; the value is
            // the row's position at bind time.
            int pos = (int) v.getTag();
            CategoryEntity categoryEntity = (CategoryEntity) mHomepageEntity.mDataset.get(pos).getItem();
            StatisHelper.onEvent("home_page_click_more");
            Intent intent = new Intent(mContext, TemplateListActivity.class);
            intent.putExtra("id", categoryEntity.getId());
            intent.putExtra("title", categoryEntity.getName());
            mContext.startActivity(intent);

        }
    };

    private void bindPlateTitle(PlateTitleViewHolder holder, int position) {
        // Plate title rows carry a CategoryEntity; its name and showMore flag drive this bind, and
        // its id and name are later read by the more listener.
        CategoryEntity entity = (CategoryEntity) mHomepageEntity.mDataset.get(position).getItem();
        if(!TextUtils.isEmpty(entity.getName())) {
            holder.mTvTitle.setText(entity.getName());
        }
        else {
            holder.mTvTitle.setText("");
        }
        // Visibility is set in both branches because holders are recycled, so a row without more
        // must hide views that an earlier row made visible.
        if(entity.isShowMore()) {
            holder.mTvMore.setVisibility(View.VISIBLE);
            holder.mIvMore.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTvMore.setVisibility(View.GONE);
            holder.mIvMore.setVisibility(View.GONE);
        }
        // Tags and listeners are set even when the more views are gone; the tag is the only way
        // mOnMoreClickListener finds the row.
        holder.mTvMore.setTag(position);
        holder.mIvMore.setTag(position);
        holder.mTvMore.setOnClickListener(mOnMoreClickListener);
        holder.mIvMore.setOnClickListener(mOnMoreClickListener);
    }

    private void bindPlateItem(PlateItemViewHolder holder, int position) {
        // Plate item rows carry a TemplateEntity, cast here without a check.
        TemplateEntity entity = (TemplateEntity) mHomepageEntity.mDataset.get(position).getItem();
        if(!TextUtils.isEmpty(entity.getTitle()))
            holder.mTitle.setText(entity.getTitle());
        else
            holder.mTitle.setText("");

        // Exact equality with zero decides between the free label and the formatted price.
        if(entity.getPrice()==0) {
            holder.mSubTitle.setText(R.string.free);
        }
        else {
            // %.2f prints two decimals, e.g. a price of 9.9 shows as "9.90元". A price of exactly
            // 0 shows the free string instead.
            holder.mSubTitle.setText(String.format("%.2f元", entity.getPrice()));
        }
        LhImgLoader.load(mContext, entity.getThumbnailUrl(), holder.mImage, R.drawable.iv_default_logo_1_3, false);
        // As with the category slots, the listener is replaced per bind so it opens the detail of
        // the template now shown; it passes the statistics event name to gotoTemplateDetail and
        // requires mContext to be a MainActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.gotoTemplateDetail(mContext, entity.getId(),"home_page_click_single_template");
                ((MainActivity)mContext).overridePendingTransition(R.anim.activity_right_enter_anim,R.anim.activity_left_exit_anim);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type is the view type, so it must follow the numbering used in
        // onCreateViewHolder and onBindViewHolder.
        HomeWrapperEntity<?> entity = mHomepageEntity.mDataset.get(position);
        return entity.getType();
    }

    @Override
    public int getItemCount() {
        return mHomepageEntity.mDataset.size();
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {
        RollPagerView mPagerView;
        /**
         * Holder-owned list that the LoopAdapter reads; setData refills it in place so the adapter
         * keeps seeing the same list object.
         */
        List<BannerEntity> mBannerEntitys = new ArrayList<>();
        LoopAdapter mAdapter;
        BannerViewHolder(View itemView) {
            super(itemView);
            mPagerView = itemView.findViewById(R.id.banner_homepage);
            // Runs once after the first layout pass: it sets the pager width to the screen width
            // and its height from computeDistanceWithPhoneWidth, then removes itself so later
            // layouts don't reapply the params.
            mPagerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = mPagerView.getLayoutParams();
                    layoutParams.width = ViewUtils.getScreenWidth();
                    layoutParams.height = ViewUtils.computeDistanceWithPhoneWidth(375,135);
                    mPagerView.setLayoutParams(layoutParams);
                    mPagerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            mAdapter = new LoopAdapter(mPagerView);
            mPagerView.setAdapter(mAdapter);
            mLayoutRefresh.onStopNestedScroll(mPagerView);
        }

        void setData(List<BannerEntity> bannerEntitys) {
            // Clears and copies rather than keeping the caller's list, so later changes to that
            // list reach the carousel only through another setData; a null list makes addAll throw
            // NullPointerException.
            mBannerEntitys.clear();
            mBannerEntitys.addAll(bannerEntitys);
            // The play delay is reapplied on every bind, before the adapter is told the data
            // changed.
            mPagerView.setPlayDelay(3000);
            mAdapter.notifyDataSetChanged();
        }

        private class LoopAdapter extends LoopPagerAdapter {

            LoopAdapter(RollPagerView viewPager){
                super(viewPager);
                // The height is read once, when the holder builds this adapter, and used for every
                // ImageView it creates.
                this.height = viewPager.getHeight();
            }
            private int height;

            @Override
            public View getView(View view, ViewGroup container, int position) {
                // A null view means nothing can be reused, so a center-cropped ImageView is made;
                // a reused view is only rebound.
                if(view == null){
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    view = imageView;
                }
                final BannerEntity banner = mBannerEntitys.get(position);
                // The listener captures this position's banner and checks mListener at click time,
                // so with a null listener banner taps do nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onBannerClick(banner);
                        }
                    }
                });
                // Loads only when the banner is not null and the view is an ImageView; the
                // requested size matches the one the layout listener gives the pager.
                if(banner!= null && view instanceof ImageView) {
                    LhImgLoader.load(mContext, banner.getBannerUrl(),
                            (ImageView) view, ViewUtils.getScreenWidth(),ViewUtils.computeDistanceWithPhoneWidth(375,135), R.drawable.iv_default_logo_1_3, false);
                }
                return view;
            }

            @Override
            public int getRealCount() {
                // Reports how many banners setData last supplied.
                return mBannerEntitys == null ? 0 : mBannerEntitys.size();
            }

            class ImageViewHolder {
                public ImageView imageView;
                public ImageViewHolder(ImageView imageView) {
                    this.imageView = imageView;
                }
            }
        }

    }

    private class TemplateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Four fixed slots, matched by index across the three arrays; bindTemplate only uses
         * indices 0 to 3.
         */
        private LinearLayout[] mItems = new LinearLayout[4];
        private ImageView[] mIvs = new ImageView[4];
        private TextView[] mTitles = new TextView[4];
        private ConstraintLayout mContainerLayout;
        TemplateViewHolder(View itemView) {
            super(itemView);
            mContainerLayout = itemView.findViewById(R.id.content_layout);
            mItems[0] = itemView.findViewById(R.id.item0);
            mItems[1] = itemView.findViewById(R.id.item1);
            mItems[2] = itemView.findViewById(R.id.item2);
            mItems[3] = itemView.findViewById(R.id.item3);
            mIvs[0] = itemView.findViewById(R.id.iv0);
            mIvs[1] = itemView.findViewById(R.id.iv1);
            mIvs[2] = itemView.findViewById(R.id.iv2);
            mIvs[3] = itemView.findViewById(R.id.iv3);
            mTitles[0] = itemView.findViewById(R.id.title0);
            mTitles[1] = itemView.findViewById(R.id.title1);
            mTitles[2] = itemView.findViewById(R.id.title2);
            mTitles[3] = itemView.findViewById(R.id.title3);
        }
    }

    private class PlateItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mSubTitle;
        public PlateItemViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_plate_img);
            mTitle = itemView.findViewById(R.id.tv_plate_title);
            mSubTitle = itemView.findViewById(R.id.tv_plate_subtitle);
        }
    }

    private class PlateTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvMore;
        private TextView mTvTitle;
        private ImageView mIvMore;
        PlateTitleViewHolder(View itemView) {
            super(itemView);
            mTvMore = itemView.findViewById(R.id.tv_plate_more);
            mTvTitle = itemView.findViewById(R.id.tv_plate_title);
            mIvMore = itemView.findViewById(R.id.back);
        }
    }

    private class DividerViewHolder extends RecyclerView.ViewHolder {
        DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback to the hosting screen; the adapter calls onBannerClick from the banner carousel
     * whenever a listener was passed in.
     */
    interface IHomepageListener {
        void onBannerClick(BannerEntity entity);
        void onTemplateItemClick(HomeTemplateEntity.TemplateItems templateItem);
        void onPlateItemClick(HomePlateItemEntity plateItemEntity);
        void onPlateMoreClick(HomePlateTitleEntity plateTitleEntity);
    }
}
