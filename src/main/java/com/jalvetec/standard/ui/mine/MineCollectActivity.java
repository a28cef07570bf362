/*
 * Portrait-only screen for the user's collected templates. It supplies the layout and a toolbar
 * with a title, and turns off the transparent status bar; it has no logic beyond this setup.
 */
package com.jalvetec.standard.ui.mine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.jalvetec.standard.R;
import com.jalvetec.laihuabase.base.ActivityConfig;
import com.jalvetec.standard.ui.base.BaseActivity;

public class MineCollectActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_mine_collect;
    }

    @Override
    protected void initActivityConfig(ActivityConfig activityConfig) {
        super.initActivityConfig(activityConfig);
        // Called after super, so within this method it is the last value written for the status
        // bar setting.
        activityConfig.setStatusBarTransparent(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolBarLayout(R.string.mine_collect, R.color.jalvetec_colorAccent);
    }
}
