/*
 * Binds one entry of the user's works list to a card holding a video player, a share button and an
 * upload button. onCreate runs once per view: it sizes the player, reads the list-wide
 * is_not_upload tag into mIsUpload and wires both click handlers. Those handlers later act on
 * whatever entity showItem last stored in mItemData. When mIsUpload is set, the card plays and
 * shares a local file and uploads it through UpLoadMgr; otherwise users of type 2 or 3 can publish
 * the entry as a template over the network, and the payload overload of showItem redraws only the
 * rendering and progress overlays.
 */
package com.jalvetec.standard.ui.mine.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.TooFastChecker;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.listvideoplayer.NiceVideoPlayer;
import com.jalvetec.listvideoplayer.TxVideoPlayerController;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.creative.UpLoadMgr;
import com.jalvetec.standard.data.dao.DaoManager;
import com.jalvetec.standard.data.dao.UserEntityDao;
import com.jalvetec.standard.data.entity.MineWorksEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.UserEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.utils.ActivityHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineWorksItemView extends AbsItemView<ItemBusiness, MineWorksEntity> {

    /**
     * Entity last passed to showItem; null before the first bind, which is why both click handlers
     * check it first.
     */
    private MineWorksEntity mItemData;
    private Activity mActivity;
    /**
     * Shared by all upload taps on this card, so a tap within 800 ms of the previous one is
     * dropped.
     */
    private TooFastChecker mTooFastChecker = new TooFastChecker();
    /**
     * Copy of the adapter's is_not_upload tag: true on the list of local works, false when the tag
     * is absent or false.
     */
    private boolean mIsUpload;
    private TxVideoPlayerController mController;
    private NiceVideoPlayer mVideoPlayer;
    private ProgressBar mProgressBar;
    /**
     * Current account's user row, read once in onCreate; its type decides whether publishing is
     * offered on this card.
     */
    private UserEntity mUserEntity;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        // Kept for the click handlers, which use it for sharing, for string resources and as the
        // MineWorksActivity that hosts the publish dialog.
        mActivity = activity;
        return LayoutInflater.from(activity).inflate(R.layout.item_mine_works, parent, false);
    }

    @SuppressWarnings("ConstantConditions")
    private UserEntity getUserInfo() {
        // Looks up the user row whose id is the logged-in account's id; the first match is
        // returned, or null when there is none.
        List<UserEntity> userEntities = DaoManager.getInstance().getUserEntityDao().queryBuilder().where(UserEntityDao.Properties.Id.eq(AccountUtils.getUserId())).list();
        return DataUtils.isEmptyList(userEntities) ? null : userEntities.get(0);
    }

    /**
     * Ties a request to the activity's life: the callback is registered on the Application, and
     * when this exact activity is destroyed it disposes the request and unregisters itself, so a
     * reply arriving after the screen closes reaches no handler. Each call registers a callback of
     * its own.
     */
    private void disposeOnDestroy(final Activity activity, final Disposable disposable) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                // Application callbacks fire for every activity in the app, so only the activity
                // that started the request triggers disposal.
                if (a == activity) {
                    disposable.dispose();
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Activity activity, ViewGroup parent, ItemBusiness itemBusiness, View itemView) {
        super.onCreate(activity, parent, itemBusiness, itemView);
        mUserEntity = getUserInfo();
        // Card margin plus card padding, taken on both sides; with 12px margin and 8px padding the
        // player loses (12 + 8) * 2 = 40px of screen width.
        int padding = (ViewUtils.getDimenPx(R.dimen.item_mine_sec_page_card_mar) + ViewUtils.getDimenPx(R.dimen.item_mine_sec_page_card_p)) * 2;
        int width  = ViewUtils.getScreenWidth() - padding;
        // The player height is derived from its width through the 16 and 9 ratio arguments, so the
        // card scales with the screen.
        int height = ViewUtils.computeRatio(width, 16, 9);
        mHolderHelper.setLayoutParams(R.id.video_item_mine_works, width, height);
        mController = new TxVideoPlayerController(mActivity);
        mVideoPlayer = mHolderHelper.getView(R.id.video_item_mine_works);
        // The player is set not to resume from a previously saved position.
        mVideoPlayer.continueFromLastPosition(false);
        mVideoPlayer.setController(mController);
        mProgressBar = mHolderHelper.getView(R.id.progress_loading_item_mine_works);
        // The tag is set once on the whole adapter, so every card in one list reads the same
        // value; a missing tag counts as false.
        final Object tag = getItemBusiness().getTag(R.id.is_not_upload);
        mIsUpload = (tag != null) && ((Boolean) tag);

        //没上传的标志 区分已上传的需不需要显示作品上传 如果已上传那么是不显示的
        mHolderHelper.setVisible(R.id.img_item_mine_works_upload, mIsUpload);

        //如果还未上传 检查权限 是否显示作品上传按钮
        if (!mIsUpload && mUserEntity != null) {
            // On a list without the tag, users of type 2 or 3 still get the button, which then
            // publishes the work as a template instead of uploading a file.
            int type = mUserEntity.getType();
            if (type == 3 || type == 2) {
                mHolderHelper.setVisible(R.id.img_item_mine_works_upload, true);
            }
        }


        // Local works go straight to the system share sheet with the file path; other works log a
        // share_click event and open the in-app share screen.
        mHolderHelper.setOnClickListener(R.id.img_item_minw_works_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemData != null) {
                    if (mIsUpload) {
                        ActivityHelper.gotoSysShare(mActivity, mItemData.mVideoPath);
                    } else {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("page_name", "我的视频页");
                        StatisHelper.onEvent("share_click", map);


                        // Stays empty unless the entity allows file sharing, in which case the
                        // share screen gets no local path.
                        String filePath = "";

                        if (mItemData.canShareFile()) {
                            filePath = mItemData.mVideoPath;
                        }

                        //分享 注意传入本地文件视频路径
                        ActivityHelper.gotoShare(mActivity, mItemData.title, String.valueOf(mItemData.id), mItemData.thumbnailUrl, ViewUtils.getString(R.string.video_share_description), "", false, "我的视频页", filePath);
                    }
                }
            }
        });

        //作品上传
        mHolderHelper.setOnClickListener(R.id.img_item_mine_works_upload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //本地作品上传操作
                if (mTooFastChecker.isTooFast(800)) {
                    return;
                }
                if (mItemData != null) {
                    // Recomputed from the same final tag read in onCreate, so it always equals
                    // mIsUpload.
                    boolean isUpload = (tag != null) && ((Boolean) tag);
                    if (isUpload) {
                        // Only one upload runs at a time; while UpLoadMgr reports one in progress,
                        // a tap just shows a toast.
                        if (UpLoadMgr.getInstance().isUpLoading()) {
                            ToastUtils.show(R.string.already_uploading);
                        } else {
                            StatisHelper.onEvent("my_video upload");
                            UpLoadMgr.getInstance().uploadFile(mItemData.mVideoPath, mItemData.title, (int) mItemData.duration, mItemData.thumbnailUrl);
                        }

                    } else if (mUserEntity != null) {
                        int type = mUserEntity.getType();
                        // Same type check as the visibility rule in onCreate, so only users who
                        // were shown the button reach the publish path.
                        if (type == 3 || type == 2) {

                            // Precondition: the host activity must be a MineWorksActivity, or this
                            // cast throws ClassCastException.
                            final MineWorksActivity mineWorksActivity = (MineWorksActivity) mActivity;
                            mineWorksActivity.showLoadingDialog(mActivity.getResources().getString(R.string.publishing));

                            // Plain-text multipart fields: title, template JSON, video url, and a
                            // fixed scene value of 1.
                            RequestBody name = RequestBody.create(MediaType.parse("text/plain"), mItemData.title);
                            RequestBody dataJson = RequestBody.create(MediaType.parse("text/plain"), mItemData.mTemplateJson);
                            RequestBody url = RequestBody.create(MediaType.parse("text/plain"), mItemData.url);
                            RequestBody scene = RequestBody.create(MediaType.parse("text/plain"), "1");
                            String cover = mItemData.mCover;
                            // mCover is treated as a local file path; the file goes out as a PNG
                            // part named thumbnail under its own file name.
                            File coverFile = new File(cover);
                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), coverFile);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("thumbnail", coverFile.getName(), requestFile);
                            Observable<ResultEntity> observable = Api.materialApi().publishTemplate(name, dataJson, url, scene, body);
                            // The request runs on the io scheduler and both outcomes are handled
                            // on the main thread, where the dialog and toasts can be touched.
                            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<ResultEntity>() {
                                        @Override
                                        public void accept(ResultEntity resultEntity) throws Exception {
                                            // The loading dialog is hidden first in both the
                                            // result and the error path, before the toast.
                                            mineWorksActivity.hideLoadingDialog();
                                            if (resultEntity.isOk()) {
                                                mineWorksActivity.showToast(mActivity.getResources().getString(R.string.publish_success));
                                            } else {
                                                mineWorksActivity.showToast(mActivity.getResources().getString(R.string.publish_fail));
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            mineWorksActivity.hideLoadingDialog();
                                            mineWorksActivity.showToast(mActivity.getResources().getString(R.string.publish_fail));
                                        }
                                    });
                            // Disposal on the activity's destroy also drops whichever callback has
                            // not run yet.
                            disposeOnDestroy(mActivity, disposable);


                        }
                    }
                }
            }
        });
    }


    @Override
    public void showItem(MineWorksEntity itemData) {
        // Stored so the click handlers act on the entity currently bound to this recycled view.
        mItemData = itemData;
        mHolderHelper.setText(R.id.tv_item_mine_works_name, itemData.title);
        // Records this card's current adapter position on the player view under
        // video_player_index.
        mVideoPlayer.setTag(R.id.video_player_index, getItemBusiness().getPosition());
        // The same mIsUpload flag is passed to the loader here and to getFullImgUrl below, so
        // local and network sources are resolved alike.
        LhImgLoader.load(itemData.thumbnailUrl, mController.imageView(), R.drawable.iv_default_logo_1_3, mIsUpload);
        Logger.t(TAG).d("showItem video url : " + LhImgLoader.getFullImgUrl(itemData.url, mIsUpload));
        // A full bind clears both overlays; only the payload overload turns them back on.
        mHolderHelper.setVisible(R.id.tv_rending_item_minw_works, false);
        mHolderHelper.setVisible(R.id.layout_item_minw_workd_loading, false);

        //播放器初始化的时候 注意 这里设置的URL 如果是直接发布的 那么就用本地文件 否则使用网络地址
        mVideoPlayer.setUp(LhImgLoader.getFullImgUrl(itemData.url, mIsUpload), null);
    }


    @Override
    public void showItem(MineWorksEntity itemData, List<Object> payloads) {
        super.showItem(itemData, payloads);
        // The rendering label shows only on the local list and only while the entity is flagged as
        // a rendering draft.
        mHolderHelper.setVisible(R.id.tv_rending_item_minw_works, mIsUpload && itemData.mIsRendingDraft);
        // The progress overlay shows on the local list when the entity is uploading and its path
        // is the one UpLoadMgr is sending, or when it is a rendering draft whose template id
        // equals NotUploadFragment.sCurRendingId.
        boolean isVisible = mIsUpload && ((itemData.mIsUpLoading && UpLoadMgr.getInstance().isMatchUrl(itemData.mVideoPath)) || (itemData.mIsRendingDraft && LhStringUtils.equalsExcludeNull(itemData.mTemplateId, NotUploadFragment.sCurRendingId)));
        mHolderHelper.setVisible(R.id.layout_item_minw_workd_loading, isVisible);
        if (isVisible) {
            // A progress of 42 becomes the label "42%" and sets the bar to 42.
            mHolderHelper.setText(R.id.tv_loading, TextUtils.concat(String.valueOf(itemData.getProgress()), "%"));
            mProgressBar.setProgress(itemData.getProgress());
        }
    }
}
