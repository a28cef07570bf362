/*
 * Plays a template's preview video and lets the user collect, share or use the template. init
 * reads the template id from the intent, sends statistics events and asks TemplateDetailPresenter
 * to load the data. loadTemplateInfo then stores the TemplateEntity, starts playback and sets the
 * title and collection icon. The use button goes through use() to the presenter, and loadTemplate
 * prepares the received TCreativeModel on an io thread before opening the creative screen. The
 * type field records whether the last action was collect or use, so that onLoginReturn, run for
 * the RxBus event with code 512, can repeat that action once the user has logged in.
 */
package com.jalvetec.standard.ui.template.classify;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.UrlHelper;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.template.TemplateDetailContract;
import com.jalvetec.standard.business.template.TemplateDetailPresenter;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.utils.ActivityHelper;
import com.jalvetec.standard.utils.ShareHelper;
import com.jalvetec.standard.utils.UrlPrefixUtil;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.ResourceSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * @ClassName TemplateDetailActivity
 * @Description 应用使用模板预览
 */
public class TemplateDetailActivity extends BaseActivity<TemplateDetailPresenter> implements TemplateDetailContract.TemplateDetailView {
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.btn_use)
    Button mBtnUse;
    @BindView(R.id.btn_collection)
    ImageView mBtnCollection;
    @BindView(R.id.app_video_box)
    RelativeLayout mContentLayout;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.layout)
    ConstraintLayout mLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Null until loadTemplateInfo receives data; share, collect and use each check it before
     * reading it.
     */
    private TemplateEntity mTemplateEntity;
    private GiraffePlayer player;
    /**
     * Last action started: -1 none, 0 collect, 1 use; onLoginReturn reads it to decide what to
     * repeat after login.
     */
    private int type = -1;
    /**
     * Subscription of the template preparation job, disposed in onDestroy so the job's callbacks
     * do not run on a destroyed activity.
     */
    private Disposable mDisposable;

    /**
     * Model being prepared; the background callable reads it from this field.
     */
    private TCreativeModel mModel;

    private String mPageName;
    private ShareHelper helper;

    @Override
    public int getResId() {
        return R.layout.activity_template_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Created before loadData is requested, because loadTemplateInfo calls player.play without
        // a null check.
        player = new GiraffePlayer(this);

        // Defaults to -1 when the intent has no "id" extra; that value is still sent to statistics
        // and to the presenter.
        int id = getIntent().getIntExtra("id", -1);
        mPageName = getIntent().getStringExtra("template_detail_from_page");
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        // The category click event is sent only when the intent carries the "soucre" extra; the
        // preview request event below is always sent.
        if (getIntent().hasExtra("soucre")) {
            StatisHelper.onEvent("category_page_click_single_template", params);
        }

        StatisHelper.onEvent("template_preview_request_number", params);
        mPresenter = new TemplateDetailPresenter(this);
        mPresenter.loadData(id + "", true);
        mTvTitle.setText("模版详情");

        helper = new ShareHelper(this, null);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.navigation_bar_color);
    }

    @Override
    protected void initActivityConfig(ActivityConfig activityConfig) {
        super.initActivityConfig(activityConfig);
        // Turns on the base class's RxBus option; onDestroy unregisters this activity from RxBus.
        activityConfig.isApplyRxBus = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a preparation job that is still running, so its onSuccess or onError
        // does not run after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        RxBus.getDefault().unregister(this);
        if (player != null) {
            player.onDestroy();
            player.release(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);

            // Portrait: the video box is centred at the top of mLayout with a 16:9 ratio. Example:
            // a 1080 px wide screen at density 3 gives width 1080 - 60 = 1020 and height 1020 * 9
            // / 16 = 573, integer division dropping the fraction.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                int width = ViewUtils.getScreenWidth() - ViewUtils.dip2px(20);
                int height = width * 9 / 16;
                ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(width, height);
                contentParams.leftToLeft = R.id.layout;
                contentParams.rightToRight = R.id.layout;
                contentParams.topToTop = R.id.layout;
                mContentLayout.setLayoutParams(contentParams);

                // The outer layout gets new params with a fixed 304 dp height and 10 dp margins,
                // placed below the title bar.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, ViewUtils.dip2px(304));
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToBottom = R.id.title_bar;
                layoutParams.leftMargin = ViewUtils.dip2px(10);
                layoutParams.rightMargin = ViewUtils.dip2px(10);
                layoutParams.topMargin = ViewUtils.dip2px(10);
                mLayout.setLayoutParams(layoutParams);

            } else {//横屏
                // Landscape: the video box and mLayout both cover the full screen, with the status
                // bar height added to the screen height and every margin set to zero.
                int width = ViewUtils.getScreenWidth();
                int height = ViewUtils.getScreenHeight() + ViewUtils.getStatusBarHeight();
                ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(width, height);
                contentParams.bottomMargin = 0;
                contentParams.leftMargin = 0;
                contentParams.topMargin = 0;
                contentParams.rightMargin = 0;
                mContentLayout.setLayoutParams(contentParams);

                // Unlike the portrait branch, the existing params of mLayout are edited in place,
                // so constraints not reset here keep their old values; topToTop 0 is the PARENT_ID
                // value.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLayout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topToTop = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                layoutParams.rightMargin = 0;
                mLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player's onBackPressed gets the first chance; the activity quits and releases the
        // share SDK only when there is no player or the player returns false.
        if (player == null || !player.onBackPressed()) {
            quit();
            UMShareAPI.get(this).release();
        }
    }

    @OnClick({R.id.btn_back, R.id.iv_save_share_wechat, R.id.iv_save_share_moments, R.id.iv_save_share_qq, R.id.iv_save_share_qzone, R.id.iv_save_share_weibo, R.id.btn_use, R.id.btn_collection})
    public void onViewClicked(View view) {

        // Taps that isTooFast reports as too close to the previous one are dropped before any case
        // runs.
        if (isTooFast()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_back:
                quit();
                break;
            case R.id.iv_save_share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_save_share_moments:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.iv_save_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_save_share_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.iv_save_share_weibo:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_collection:
                if (mTemplateEntity != null) {
                    // type becomes 0 only after the entity check, so onLoginReturn can read
                    // mTemplateEntity.getId() for type 0 without a null check.
                    type = 0;
                    StatisHelper.onEvent("template_preview_click_collect");
                    // A logged-in user toggles the collection at once, passing the current state;
                    // otherwise the login screen opens and onLoginReturn reloads the data
                    // afterwards.
                    if (AccountUtils.hasLogined()) {
                        mPresenter.collection(8, mTemplateEntity.getId(), mTemplateEntity.getId(), mTemplateEntity.isCollection());
                    } else {
                        ActivityHelper.gotoLogin(this, "模板预览收藏");
                    }
                } else {
                    showToast(R.string.template_collect_failure);
                }
                break;
            case R.id.btn_use:
                // Set before the checks in use(), so a later login repeats the use request even if
                // the entity was still missing.
                type = 1;
                StatisHelper.onEvent("template_preview_click_use");
                // Playback is paused and the player released before template preparation starts.
                if (player != null && player.isPlaying()) {
                    player.pause();
                    player.release(false);
                }
                use();
                break;
            default:
                break;
        }
    }

    private void share(SHARE_MEDIA shareMedia) {
        // Before the template data arrives the share buttons do nothing; the thumbnail path is
        // made absolute for the shared card.
        if (mTemplateEntity != null) {
            helper.share(String.valueOf(mTemplateEntity.getId()), mTemplateEntity.getTitle(), UrlPrefixUtil.getAbsolutelyUrl(mTemplateEntity.getThumbnailUrl()), ViewUtils.getString(R.string.recommend_video_share_description), shareMedia, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK, whose share callbacks depend on the result of the
        // screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs conversion, resource download and preparation on the io thread. On success the model is
     * stored in SceneEntitySetMgr and the creative screen opens. On any failure the manager is
     * cleared and a toast is shown. A null model hides the loading dialog and shows the toast.
     */
    @Override
    public void loadTemplate(TCreativeModel model) {

        if (model != null) {
            mModel = model;

            // Kept in mDisposable so onDestroy can cancel the job.
            mDisposable = Single.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    int screenWidth = ViewUtils.getScreenHeight();
                    int screenHeight = ViewUtils.getScreenWidth();
                    TemplateTools.conversionCreativeModel(mModel, screenWidth, screenHeight);
                    //下载资源
                    TemplateTools.downElementFiles(mModel);
                    // A false result from prepareTemplate becomes an error, sending the flow to
                    // onError, which clears SceneEntitySetMgr.
                    if (!TemplateTools.prepareTemplate(mModel)) {
                        throw new Exception("预处理元素失败");
                    } else {
                        SceneEntitySetMgr.getInstance().setTCreativeModel(mModel);
                    }
                    // A non-null value is returned because a Single cannot emit null; onSuccess
                    // ignores the value itself.
                    return "";
                }
            }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            showLoadingDialog();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResourceSingleObserver<Object>() {

                        @Override
                        public void onSuccess(@NonNull Object obj) {
                            hideLoadingDialog();
                            // The creative screen opens only after the model has been stored in
                            // SceneEntitySetMgr on the io thread.
                            ActivityHelper.startCreativeActivity(TemplateDetailActivity.this, true);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Logger.t(TAG).d("onError : " + e);
                            showToast(R.string.template_use_failure);
                            SceneEntitySetMgr.getInstance().clearUp();
                            hideLoadingDialog();
                        }
                    });
        } else {
            // Hides the dialog that use() showed before requesting the template.
            hideLoadingDialog();
            showToast(R.string.template_use_failure);
        }
    }

    @Override
    public void loadTemplateInfo(TemplateEntity data, boolean isRefresh) {
        // Missing data closes the page after a toast, since there is nothing to play or show.
        if (data == null) {
            showToast(R.string.template_info_load_failure);
            finish();
        } else {
            mTemplateEntity = data;

            // The video URL is the resource base URL joined directly to the entity's relative
            // video path.
            player.play(UrlHelper.getResourceUrl() + mTemplateEntity.getVideoUrl());
            // An empty or null title keeps the default title set in init.
            if (!TextUtils.isEmpty(data.getTitle())) {
                mTvTitle.setText(data.getTitle());
            }
            updateCollectionIcon();
        }
    }

    private void updateCollectionIcon() {
        if (mTemplateEntity.isCollection()) {
            mBtnCollection.setImageResource(R.drawable.icon_collection);
        } else {
            mBtnCollection.setImageResource(R.drawable.icon_uncollection);
        }
    }

    @Override
    public void collectionCallback(boolean isCollection) {
        // The stored flag is the negation of the argument; for example, isCollection true stores
        // false and the uncollected icon is drawn.
        mTemplateEntity.setCollection(!isCollection);
        updateCollectionIcon();
    }


    /**
     * Needs loaded data and a logged-in user; the dialog shown here stays up until loadTemplate
     * hides it.
     */
    private void use() {
        if (mTemplateEntity != null) {
            if (AccountUtils.hasLogined()) {
                showLoadingDialog(false);

                // The use request sends getCheckId(), not the id used for loading and collecting.
                String templateId = mTemplateEntity.getCheckId();
                Logger.t(TAG).d("使用模版ID => %s", templateId);
                mPresenter.useTemplate(templateId);
            } else {
                showToast(R.string.common_need_login);
                ActivityHelper.gotoLogin(this, "模板预览使用");
            }
        } else {
            showToast(R.string.template_use_failure);
        }
    }


    /**
     * Replays the action stored in type for the RxBus event with code 512; with type -1 nothing
     * happens.
     */
    @Subscribe(code = 512)
    public void onLoginReturn() {
        if (type == 0) {
            mPresenter.loadData(mTemplateEntity.getId() + "", true);
        } else if (type == 1) {
            use();
        }
    }
}
