/*
 * Portrait-only screen for the user's drafts. It sets the layout, a toolbar with a title and an
 * opaque status bar, and reports a fixed page name through getPageName.
 */
package com.jalvetec.standard.ui.mine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.jalvetec.standard.R;
import com.jalvetec.laihuabase.base.ActivityConfig;
import com.jalvetec.standard.ui.base.BaseActivity;

public class MineDraftActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_mine_draft;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolBarLayout(R.string.mine_draft, R.color.jalvetec_colorAccent);
    }

    @Override
    protected void initActivityConfig(ActivityConfig activityConfig) {
        super.initActivityConfig(activityConfig);
        // Placed after super, so within this method these are the final status bar and orientation
        // settings.
        activityConfig.setStatusBarTransparent(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public String getPageName() {
        return "我的草稿页";
    }
}
