/*
 * Shows the task screen with two share entries, both built from the same item layout. initItem
 * fills each entry's icon, title and description. Clicking the app entry opens a share page with a
 * fixed title, download link and text, and clicking the works entry opens the user's works list.
 * The screen is locked to portrait and keeps an opaque status bar.
 */
package com.jalvetec.standard.ui.mine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvetec.laihuabase.base.ActivityConfig;
import butterknife.OnClick;

import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.utils.ActivityHelper;

/**
 * @Description: 任务
 */
public class UserShareActivity extends BaseActivity {

    private View mShareWorksView;
    private View mShareAppView;

    @Override
    public int getResId() {
        return R.layout.activity_user_share;
    }

    @Override
    protected void initActivityConfig(ActivityConfig activityConfig) {
        super.initActivityConfig(activityConfig);
        // Turns off the transparent status bar in the configuration that the base class applies.
        activityConfig.setStatusBarTransparent(false);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setToolBarLayout(R.string.mine_task, R.color.jalvetec_colorAccent);
        //分享作品
        initItem(R.id.user_share_item, R.drawable.icon_user_share, R.string.user_share_works, R.string.user_share_works_content);
        mShareWorksView = findViewById(R.id.user_share_item).findViewById(R.id.item_user_share_tv);
        //分享应用
        mShareAppView = findViewById(R.id.user_share_app_item).findViewById(R.id.item_user_share_tv);
        initItem(R.id.user_share_app_item, R.drawable.icon_app_share, R.string.user_share_app, R.string.user_share_app_content);
    }


    /**
     * Both entries include the same item layout, so each child lookup is scoped to the entry's
     * root view. A lookup on the activity would only reach the first matching child.
     */
    private void initItem(@IdRes int itemViewId, @DrawableRes int resId, @StringRes int title, @StringRes int content) {
        View itemViewLayout = findViewById(itemViewId);
        ImageView itemImg = itemViewLayout.findViewById(R.id.item_user_share_icon_img);
        itemImg.setImageResource(resId);
        TextView titleTv = itemViewLayout.findViewById(R.id.item_user_share_title_tv);
        titleTv.setText(title);
        TextView contentTv = itemViewLayout.findViewById(R.id.item_user_share_content_tv);
        contentTv.setText(content);
    }

    @OnClick({R.id.user_share_app_item, R.id.user_share_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_share_app_item:
                //分享应用
                ActivityHelper.gotoShareUrl(this,
                        "推荐【示例视频】APP",
                        "https://www.sample-video.example/m/appdownload",
                        "",
                        "五分钟快速制作出风靡朋友圈的创意小视频，快来下载试试吧！",
                        ""
                );
                break;
            case R.id.user_share_item:
                //分享作品
                ActivityHelper.gotoMineWorks(this);
                break;
        }
    }
}
