/*
 * Shows the home feed: a two-column grid of banners, top categories and per-category plates of
 * templates, reloaded by pull-down and reported to analytics on scroll and clicks. init creates
 * the presenter and one HomepageEntity shared with HomepageListAdapter, then requests data. The
 * presenter answers through loadData, which rebuilds that shared entity in place and notifies the
 * adapter. Pull-to-refresh calls onRefresh, which loads again and ends in loadData, where the
 * spinner is stopped. Banner clicks read a JSON action from the banner's link field and open the
 * matching screen.
 */
package com.jalvetec.standard.ui.main.homepage;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.constant.SpinnerStyle;
import com.jalvetec.laihuabase.widget.refreshlayout.header.ClassicsHeader;
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnRefreshListener;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.homepage.HomepageContract;
import com.jalvetec.standard.business.homepage.HomepagePresenter;
import com.jalvetec.standard.data.entity.BannerEntity;
import com.jalvetec.standard.data.entity.BannerTypeEntity;
import com.jalvetec.standard.data.entity.CategoryEntity;
import com.jalvetec.standard.data.entity.HomeDataEntity;
import com.jalvetec.standard.data.entity.HomePlateItemEntity;
import com.jalvetec.standard.data.entity.HomePlateTitleEntity;
import com.jalvetec.standard.data.entity.HomeTemplateEntity;
import com.jalvetec.standard.data.entity.HomepageEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.ui.base.BaseFragment;
import com.jalvetec.standard.ui.search.SearchActivity;
import com.jalvetec.standard.utils.ActivityHelper;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends BaseFragment<HomepagePresenter> implements HomepageListAdapter.IHomepageListener, HomepageContract.View, OnRefreshListener {

    private String TAG = HomePageFragment.class.getSimpleName();

    private HomepageListAdapter mAdapter;
    /**
     * Handed to the adapter in init. loadData clears and refills this same instance rather than
     * replacing it, so the adapter keeps reading current data.
     */
    private HomepageEntity mHomeEntity;

    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.btn_search)
    Button mBtnSearch;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout mLayoutRefresh;
    @BindView(R.id.classics_header)
    ClassicsHeader mClassicsHeader;

    /**
     * Running sum of vertical scroll deltas since init, used as the list's scroll position in
     * pixels for the page analytics event.
     */
    private int offsetY;

    @Override
    public int getResId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mPresenter = new HomepagePresenter(this);
        mHomeEntity = new HomepageEntity();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        // The lookup reads mAdapter, which is assigned just below. The lookup is only consulted
        // during layout after setAdapter, so the field is set by then.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // item view types 0, 1, 2 and 4 take the full row, 3 and others half of it
                int type = mAdapter.getItemViewType(position);
                if (type == 0 || type == 1) {
                    return 2;
                } else if (type == 3) {
                    return 1;
                } else if (type == 4 || type == 2){
                    return 2;
                }
                return 1;
            }
        });

        mAdapter = new HomepageListAdapter(this, mHomeEntity, getContext(), mLayoutRefresh);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setAdapter(mAdapter);

        // Only pull-down refresh is enabled; with load-more off, the feed is always loaded whole.
        mLayoutRefresh.setEnableLoadmore(false);
        mLayoutRefresh.setOnRefreshListener(this);
        mLayoutRefresh.setEnableHeaderTranslationContent(true);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        // First load; its result comes back through loadData.
        mPresenter.loadHomepage(false);

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offsetY = offsetY + dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Pages are counted in screen heights from 1. With a 1920 px screen, offsetY 0
                    // gives page 1, and offsetY 4000 gives 4000/1920 = 2, so page 3. The page is
                    // reported each time scrolling comes to rest.
                    int pageHeight = ViewUtils.getScreenHeight();
                    int currentPage = (offsetY / pageHeight) + 1;
                    Map<String, String> params = new HashMap<>();
                    params.put("page", "" + currentPage);
                    StatisHelper.onEvent("home_page_stay_location", params);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics session covers the time the
        // fragment is visible.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void onBannerClick(BannerEntity banner) {
        // The click is logged before the action is resolved, so banners with unknown or unparsable
        // actions are still counted.
        Map<String, String> params = new HashMap<>();
        params.put("bannerName", "banner_" + banner.getTitle());
        StatisHelper.onEvent("home_page_click_banner", params);
        BannerTypeEntity typeEntity = null;
        // The banner's link field carries the action as JSON. Malformed JSON throws and is caught,
        // leaving typeEntity null, so the click does nothing further.
        try {
            String json = banner.getLinkUrl();
            typeEntity = new Gson().fromJson(json, BannerTypeEntity.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        if (typeEntity != null) {
            // Action codes: 1 opens a web page (only when it has a link), 2 opens template
            // categories at index 0, 3 and 4 open the template list or detail for classifyID, 5
            // opens the creative screen and 7 opens login. Any other code is ignored.
            switch (typeEntity.getType()) {
                case 1 :
                    if (!TextUtils.isEmpty(typeEntity.getLinkUrl())) {
                        ActivityHelper.gotoWebActivity(getActivity(), typeEntity.getLinkUrl(), banner.getTitle());
                    }
                    break;
                case 2 :
                    ActivityHelper.gotoTemplateClassify(getActivity(), 0);
                    break;
                case 3 :
                    ActivityHelper.gotoTemplateList(getActivity(), typeEntity.getClassifyID());
                    break;
                case 4 :
                    ActivityHelper.gotoTemplateDetail(getActivity(), typeEntity.getClassifyID(), "template_preview_request_number");
                    break;
                case 5 :
                    ActivityHelper.startCreativeActivity(getActivity(),false);
                    break;
                case 7 :
                    ActivityHelper.gotoLogin(getActivity(), "登录按钮");
                    break;
            }
        }
    }

    @Override
    public void onTemplateItemClick(HomeTemplateEntity.TemplateItems templateItems) {
    }

    @Override
    public void onPlateItemClick(HomePlateItemEntity templateItems) {
    }

    @Override
    public void onPlateMoreClick(HomePlateTitleEntity titleEntity) {
    }

    @Override
    public void loadData(boolean isSuccess, List<BannerEntity> bannerList, HomeDataEntity homeDataEntity) {
        // The spinner stops on both success and failure; the null check covers a call arriving
        // while the view is not bound.
        if (mLayoutRefresh != null) {
            mLayoutRefresh.finishRefresh();
        }
        // On failure the previous feed stays on screen unchanged.
        if (isSuccess) {
            // Append order sets display order: banners, then top categories, then for each hot
            // category a divider followed by its title and template items.
            mHomeEntity.clear();
            mHomeEntity.addBannerEntity(bannerList);

            List<CategoryEntity> topCategoryList = homeDataEntity.getTopCategory();
            if (topCategoryList != null && topCategoryList.size() > 0) {
                mHomeEntity.addTemplateEntity(topCategoryList);
            }

            List<CategoryEntity> hotCategoryList = homeDataEntity.getHotCategory();
            if (hotCategoryList != null && hotCategoryList.size() > 0) {
                for (CategoryEntity item : hotCategoryList) {
                    // The divider is added even for a category without templates, whose title and
                    // items are then skipped.
                    mHomeEntity.addDivider();
                    List<TemplateEntity> plateData = item.getTemplates();
                    if (plateData != null && plateData.size() > 0) {
                        mHomeEntity.addPlateTitleEntity(item);
                        for (TemplateEntity innerItem : plateData) {
                            mHomeEntity.addPlateItemEntity(innerItem);
                        }
                    }
                }
            }
            Logger.t(TAG).d("DataSize => %d", mHomeEntity.mDataset.size());
            // The whole list is refreshed because the dataset was rebuilt from scratch.
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                StatisHelper.onEvent("home_page_click_search");
                startActivity(new Intent(getActivity(), SearchActivity.class));
                // Called right after startActivity, so the slide-in from the right replaces the
                // default transition.
                getActivity().overridePendingTransition(R.anim.activity_right_enter_anim, R.anim.activity_left_exit_anim);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.loadHomepage(true);
    }
}
