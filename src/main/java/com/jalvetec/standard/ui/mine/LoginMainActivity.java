/*
 * Login entry screen that offers phone login, registration, and third-party login through the
 * Umeng share SDK for WeChat, Weibo and QQ. A third-party tap asks the SDK for the platform's user
 * info. The SDK reports back to authListener, whose onComplete passes the returned data and a
 * platform tag to the presenter's login. Every outcome is logged through StatisHelper together
 * with the page source read from the intent. The loginSuccess view callback posts codes 513 and
 * 512 on RxBus, and this activity itself subscribes to 513 and finishes. onActivityResult forwards
 * results to the SDK, and onDestroy releases it.
 */
package com.jalvetec.standard.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.StatusBarUtil;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.mine.account.LoginMainContract;
import com.jalvetec.standard.business.mine.account.LoginMainPresenter;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.utils.ActivityHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginMainActivity extends BaseActivity<LoginMainContract.Presenter> implements LoginMainContract.LoginMainView {
    public static final String MINE_USER_SHARE = "用户分享";
    public static final String MINE_WORKS = "我的作品";
    public static final String MINE_COLLECTION = "我的收藏";
    public static final String MINE_DRAFT = "我的草稿";
    public static final String CREATIVE_COMMIT_SAVE = "提交保存";
    public static final String MINE_EDIT_BUTTON = "编辑按钮";
    public static final String MINE_AVATAR = "头像";
    public static final String MINE_LOGIN_BUTTON = "登录按钮";
    public static final String TEMPLATE_PRIVIEW_COLLECTION_BUTTON = "模板预览收藏";
    public static final String TEMPLATE_PRIVIEW_USE_BUTTON = "模板预览使用";
    @BindView(R.id.btn_back) ImageButton mBtnBack;
    @BindView(R.id.view) View mView;
    @BindView(R.id.right_line) View mRightLine;
    @BindView(R.id.btn_phone_register) LinearLayout mBtnPhoneRegister;
    @BindView(R.id.btn_login_tips) TextView mBtnLoginTips;
    @BindView(R.id.btn_wx_login) LinearLayout mBtnWxLogin;
    @BindView(R.id.btn_qq_login) LinearLayout mBtnQqLogin;
    @BindView(R.id.btn_wb_login) LinearLayout mBtnWbLogin;
    /**
     * Obtained in init, used for all three platform lookups and released in onDestroy.
     */
    private UMShareAPI mShareAPI;

    /**
     * 页面来源
     */
    private String source;

    @Override
    public int getResId() {
        return R.layout.activity_login_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        // getStringExtra returns null when the extra is missing; that value is then passed to the
        // next pages and stored in every login event map.
        source = getIntent().getStringExtra("source");

        StatisHelper.onEvent("user_page_request_number");

        // The presenter is created here, so any use of mPresenter has to happen after init.
        mPresenter = new LoginMainPresenter(this);
        mShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Makes getPlatformInfo go through platform authorization as part of fetching the user
        // info.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);

        setToolBarLayout("", R.drawable.icon_left_back_white, R.color.white);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.dark_black);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
    }

    /**
     * Logs one third-party login outcome under a single event name, with the page source, the
     * platform label and the result text as map entries.
     */
    public void record(String platform, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("platform", platform);
        map.put("result", result);
        StatisHelper.onEvent("user_third_login_callback", map);
    }

    @OnClick({R.id.btn_back, R.id.btn_phone_register, R.id.btn_login_tips, R.id.btn_wx_login, R.id.btn_wb_login, R.id.btn_qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finishLoginMain();
                break;
            case R.id.btn_phone_register:
                // Both phone routes forward source to the next page and use the same slide-in
                // transition.
                ActivityHelper.gotoLoginPage(this, source);
                overridePendingTransition(R.anim.activity_right_enter_anim, R.anim.activity_left_exit_anim);
                break;
            case R.id.btn_login_tips:
                ActivityHelper.gotoRegister(this, source);
                overridePendingTransition(R.anim.activity_right_enter_anim, R.anim.activity_left_exit_anim);
                break;
            case R.id.btn_wx_login:
                // The lookup is asynchronous; the outcome arrives in authListener, not here.
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.btn_wb_login:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.btn_qq_login:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the SDK, because platform login screens return through
        // this method before the SDK can call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This field is initialized before init runs, but it only touches mPresenter inside callbacks,
     * and those come after a login tap.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }


        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.QQ) {
                // The platform's data map goes to the presenter unchanged, together with the
                // platform tag for that login.
                mPresenter.login(data, "qq");
                record("QQ", "成功");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                mPresenter.login(data, "wechat");
                record("wechat", "成功");
            } else if (platform == SHARE_MEDIA.SINA) {
                mPresenter.login(data, "weibo");
                record("weibo", "成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the SDK's error message first, then records the failure for the platform.
            Toast.makeText(LoginMainActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

            if (platform == SHARE_MEDIA.QQ) {
                record("QQ", "失败");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                record("wechat", "失败");
            } else if (platform == SHARE_MEDIA.SINA) {
                record("sina", "失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancel is recorded with the same result text as an error, so the logs do not tell
            // the two apart.
            if (platform == SHARE_MEDIA.QQ) {
                record("QQ", "失败");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                record("wechat", "失败");
            } else if (platform == SHARE_MEDIA.SINA) {
                record("sina", "失败");
            }

            Toast.makeText(LoginMainActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    private void finishLoginMain() {
        // overridePendingTransition must follow finish to apply to this closing, which uses the
        // bottom exit animation.
        finish();
        overridePendingTransition(R.anim.activity_nothing_anim, R.anim.activity_bottom_exit_anim);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the custom closing animation in finishLoginMain replaces the
        // default back behavior.
        finishLoginMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShareAPI.release();
    }

    /**
     * Receives code 513 over RxBus, which initActivityConfig turns on for this screen, and closes
     * the login screen.
     */
    @Subscribe(code = 513)
    public void updateUserInfo() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void initActivityConfig(ActivityConfig activityConfig) {
        activityConfig.isApplyRxBus = true;
        super.initActivityConfig(activityConfig);
    }

    @Override
    public void loginSuccess() {
        // 513 goes out first and reaches this activity's updateUserInfo, which closes it; 512 is
        // delivered to whatever else subscribes to that code.
        RxBus.getDefault().send(513);
        RxBus.getDefault().send(512);
    }
}
