/*
 * Shows two tabs, the uploaded and not-uploaded work lists, in a view pager linked to a TabLayout.
 * The starting tab comes from the mine_wroks_tab_index intent extra, which defaults to 0, and a
 * separate indicator view is sized and moved as the pages scroll. Back presses go to
 * NiceVideoPlayerManager first, and audio service lookups are answered from the application
 * context.
 */
package com.jalvetec.standard.ui.mine.video;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.widget.LhViewPager;
import com.jalvetec.listvideoplayer.NiceVideoPlayerManager;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.ui.base.view.viewpager.ViewPagerAdapter;
import com.orhanobut.logger.Logger;

/**
 * 功能：我的作品
 */

public class MineWorksActivity extends BaseActivity {

    /**
     * Tab text colours: NORMAL_COLOR is used for unselected tabs and SELECTED_COLOR for the
     * selected one, both parsed with Color.parseColor.
     */
    public static final String NORMAL_COLOR = "#ffffff",SELECTED_COLOR = "#96c7ed";

    @BindView(R.id.tab_mine_works)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager_minw_works)
    LhViewPager mLhViewPager;

    @BindView(R.id.img_mine_works_indicator)
    View mIndicator;

    @Override
    public int getResId() {
        return R.layout.activity_mine_works;
    }
    @Override
    protected void initActivityConfig(ActivityConfig baseActivityConfig) {
        super.initActivityConfig(baseActivityConfig);
        baseActivityConfig.isStatusBarTransparent = false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that AUDIO_SERVICE is obtained from the application context
        // instead of this activity; every other service is resolved normally.
        super.attachBaseContext(new ContextWrapper(newBase){
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * The order must match mTitlesId and the tab index extra: 0 is AlreadyUploadFragment and 1 is
     * NotUploadFragment.
     */
    private Class[] mFragmentClasss = new Class[]{AlreadyUploadFragment.class, NotUploadFragment.class};
    private int[] mTitlesId = new int[]{R.string.already_upload, R.string.no_upload};

    @Override
    public void init(Bundle savedInstanceState) {
        setToolBarLayout(R.string.mine_works, R.color.jalvetec_colorAccent);
        //获取上个界面传来的tab index
        int tabIndex = getIntent().getIntExtra("mine_wroks_tab_index",0);
        mTabLayout.setTabTextColors(Color.parseColor(NORMAL_COLOR),Color.parseColor(SELECTED_COLOR));
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentClasss, mTitlesId);
        mLhViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mLhViewPager);

        final ViewGroup.LayoutParams layoutParams = mIndicator.getLayoutParams();
        // The indicator width is w = computeDistanceWithPhoneWidth(2, 1), the same step that is
        // used for its offset below.
        layoutParams.width = ViewUtils.computeDistanceWithPhoneWidth(2, 1);
        mIndicator.setLayoutParams(layoutParams);
        mLhViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.t(TAG).d("onPageScrolled position: " + position);
                Logger.t(TAG).d("onPageScrolled positionOffset: " + positionOffset);
                Logger.t(TAG).d("onPageScrolled positionOffsetPixels: " + positionOffsetPixels);
                // The offset is w times positionOffset while moving away from page 0, and a full w
                // once on page 1. Example: with w = 540, halfway between the pages gives 270, and
                // settled on page 1 gives 540.
                float translationX = position == 1 ? ViewUtils.computeDistanceWithPhoneWidth(2, 1) : ViewUtils.computeDistanceWithPhoneWidth(2, 1) * positionOffset;
                ViewUtils.setTranslationX(mIndicator, translationX);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selected last, after the adapter and the scroll listener are in place.
        mLhViewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected String getPageName() {
        return "我的视频页";
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the back press first; the activity handles it only when the
        // manager returns false.
        if (!NiceVideoPlayerManager.getInstance().onBackPressd()) {
            super.onBackPressed();
        }
    }

}
