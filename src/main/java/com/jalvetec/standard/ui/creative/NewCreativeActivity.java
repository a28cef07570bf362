/*
 * Runs the editor for one creative work, swapping a scene-list fragment and a creative fragment in
 * one container, and acts as listener for both fragments and the preview dialogs. Saving goes
 * through a login check, a storage-permission request and a saving dialog, then writes a draft row
 * through the DAO. A full save also starts RenderingService with the model as JSON, and RxBus
 * events for progress, render finish and upload success then update the dialog or switch to a
 * share dialog. A single-thread scheduler writes an auto-save draft every minute in the
 * background. The work being edited lives in the SceneEntitySetMgr singleton, which every step
 * reads and onDestroy releases.
 */
package com.jalvetec.standard.ui.creative;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.ScreenUtils;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.framework.utils.time.DateTools;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.rendering.service.RenderingService;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.laihuabase.rxbus2.event.RenderUpdateEvent;
import com.jalvetec.laihuabase.rxbus2.event.WorkRenderEvent;
import com.jalvetec.laihuabase.rxbus2.event.WorksUploadSucceedEvent;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.StandardApplication;
import com.jalvetec.standard.data.dao.DaoSession;
import com.jalvetec.standard.data.dao.DraftEntityDao;
import com.jalvetec.standard.data.entity.DraftEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.ui.base.BaseFragment;
import com.jalvetec.standard.ui.creative.fragment.CreativeFragment;
import com.jalvetec.standard.ui.creative.fragment.SceneFragment;
import com.jalvetec.standard.ui.creative.save.SaveShareDialog;
import com.jalvetec.standard.ui.creative.save.SavingDialog;
import com.jalvetec.standard.ui.creative.sceneManger.PreviewsDialog;
import com.jalvetec.standard.utils.ActivityHelper;
import com.jalvetec.standard.utils.CreativeUtils;
import com.jalvetec.standard.utils.ShareHelper;
import com.jalvetec.standard.widget.AskDialog;
import com.jalvetec.standard.widget.GuideDialog;
import com.jalvetec.standard.widget.ShareBottomBar;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NewCreativeActivity extends BaseActivity implements SceneFragment.ISceneFragmentListener, CreativeFragment.ICreativeFragmentListener, PreviewsDialog.IPreviewsDialogListener {

    /**
     * The saving dialog added most recently, or null before the first save; render and upload
     * events only drive it while it is visible.
     */
    private SavingDialog mSavingDialog;
    /**
     * Null whenever auto-save is not running, so startAutoSaveScheduled can tell whether to create
     * a new scheduler and stopAutoSaveScheduled can make it startable again.
     */
    private ScheduledExecutorService autoSaveScheduled;


    /**
     * Both fragments are created once in init and reused by every replace transaction, so their
     * state survives switching back and forth.
     */
    public CreativeFragment mCreativeFragment;
    public SceneFragment mSceneFragment;

    /**
     * Period of 60,000 ms, one minute, between auto-saves; the first run comes 10 seconds after
     * scheduling.
     */
    private final long AUTO_SAVE_TIME_INTERVAL = 60 * 1000;

    //是否是存储后进行分享的位置
    private boolean isShowShareBottom;

    /**
     * Created lazily the first time a share dialog is shown.
     */
    private ShareHelper mShareHelper;
    /**
     * Set only by the upload-success event and used as the target when sharing, so it stays null
     * if no upload has finished.
     */
    private String videoId;
    /**
     * JSON of the last manual save; while it is empty, isSceneChanged reports a change so leaving
     * always prompts for non-empty work.
     */
    private String mLastDraftJson = "";
    /**
     * Set when previews are opened from the bottom entry, so onPreviewsBack knows to restore the
     * bars and return to the scene fragment.
     */
    private boolean isFromBottomPreviews = false;
    /**
     * Built in init and used for every serialisation here, so comparisons in isSceneChanged use
     * the same settings as saved drafts.
     */
    private Gson mGson = null;

    @Override
    public int getResId() {
        return R.layout.activity_new_creative;
    }

    @Override
    protected void initActivityConfig(ActivityConfig activityConfig) {
        super.initActivityConfig(activityConfig);
        // Enabled because this activity receives bus events through the @Subscribe methods further
        // down.
        activityConfig.isApplyRxBus = true;
        activityConfig.isStatusBarTransparent = false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lets Gson write NaN and Infinity float values instead of throwing
        // IllegalArgumentException while serialising the model.
        gsonBuilder.serializeSpecialFloatingPointValues();
        mGson = gsonBuilder.create();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSceneFragment = new SceneFragment();
        mCreativeFragment = new CreativeFragment();
        mSceneFragment.setListener(this);
        mCreativeFragment.setListener(this);
        // Resets the current entity index before the scene fragment is shown, so editing starts at
        // the first entry.
        SceneEntitySetMgr.getInstance().setCurEntityIndex(0);
        goSceneFragment();
        // The preference defaults to true, so the guide appears until something stores false under
        // show_guide; this class never writes it.
        if(shouldShowGuide()) {
            GuideDialog guideDialog = new GuideDialog();
            guideDialog.show(getFragmentManager(), "guide");
        }
        startAutoSaveScheduled();
    }

    private boolean shouldShowGuide() {
        return getSharedPreferences("guide", MODE_PRIVATE).getBoolean("show_guide", true);
    }

    /**
     * Replace keeps only one fragment attached at a time; commitAllowingStateLoss avoids
     * IllegalStateException when called after the state is saved, at the risk of the change being
     * lost on restore.
     */
    private void switchFragment(BaseFragment showFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(R.id.ff_creative_fragment_container, showFragment);
        ft.commitAllowingStateLoss();
    }

    private void removeAllFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(mCreativeFragment).remove(mSceneFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Serialises the current model and compares it with the last manual save; the model passes
     * through getTemplateModel, so the screen size set there is part of the comparison.
     */
    private boolean isSceneChanged() {
        boolean isChange = true;
        if(!mLastDraftJson.isEmpty()) {
            TCreativeModel templateModel = getTemplateModel();
            String currentJson = mGson.toJson(templateModel, TCreativeModel.class);
            if (currentJson.equals(mLastDraftJson)) {
                isChange = false;
            }
        }
        return isChange;
    }

    /**
     * Asks only when the work has a non-zero total duration and differs from the last manual save;
     * choosing exit stops auto-save, drops the auto-save draft and finishes, while choosing save
     * runs goSave and leaves the activity open.
     */
    public void goBack() {
        if (SceneEntitySetMgr.getInstance().getTotalSceneDuration() != 0 && isSceneChanged()) {
            AskDialog askDialog = AskDialog.newInstance("是否保存编辑的作品？", "退出", "保存");
            askDialog.setRemoveStatusBar(false);
            askDialog.show(getSupportFragmentManager(), TAG);
            askDialog.setListener(new AskDialog.IAskDialog() {
                @Override
                public void onNegative() {
                    stopAutoSaveScheduled();
                    deleteAutoSaveDraft();
                    removeAllFragment();
                    finish();
                }

                @Override
                public void onPositive() {
                    goSave();
                }
            });
        } else {
            // Nothing unsaved is at stake here, so the auto-save draft is discarded and the
            // activity closes.
            deleteAutoSaveDraft();
            removeAllFragment();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The visible creative fragment gets the first chance to consume back; if it does not, its
        // own goBack runs instead of leaving the activity.
        if (mCreativeFragment.isVisible()) {
            if (!mCreativeFragment.handleBackPress()) {
                mCreativeFragment.goBack();
            }
        } else {
            goBack();
        }
    }

    @Override
    public void goCreative() {
        switchFragment(mCreativeFragment);
    }


    /**
     * Runs autoSaveDraft on the scheduler thread, not the main thread; with scheduleAtFixedRate,
     * an exception thrown from one run stops all later runs.
     */
    private void startAutoSaveScheduled() {
        if (autoSaveScheduled == null) {
            autoSaveScheduled = Executors.newScheduledThreadPool(1);
            autoSaveScheduled.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    autoSaveDraft();
                }
            }, 10 * 1000, AUTO_SAVE_TIME_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The show methods below differ only in the mode value passed to PreviewsDialog.newInstance;
     * each makes this activity the listener for the dialog's save and back actions.
     */
    @Override
    public void showMusic() {
        FragmentManager fm = getSupportFragmentManager();
        PreviewsDialog previewsDialog = PreviewsDialog.newInstance(3);
        previewsDialog.setListener(this);
        previewsDialog.show(fm, TAG);
    }

    @Override
    public void showRecord() {
        FragmentManager fm = getSupportFragmentManager();
        PreviewsDialog previewsDialog = PreviewsDialog.newInstance(2);
        previewsDialog.setListener(this);
        previewsDialog.show(fm, TAG);
    }

    @Override
    public void showGlobalPreviews() {
        FragmentManager fm = getSupportFragmentManager();
        PreviewsDialog mPreDialog = PreviewsDialog.newInstance(1);
        mPreDialog.setListener(this);
        mPreDialog.show(fm, TAG);
    }

    @Override
    public void goBottomPreviews() {
        // The flag is set first so that onPreviewsBack, triggered when this preview closes,
        // restores the hidden bars and returns to the scene list.
        isFromBottomPreviews = true;
        goCreative();
        mCreativeFragment.setLeftBarInvisible(View.INVISIBLE);
        mCreativeFragment.setOrderBarInvisible(View.INVISIBLE);
        mCreativeFragment.setPreviewsButtonInvisible(true);
        goSinglePreviews();
    }

    @Override
    public void goSinglePreviews() {
        FragmentManager fm = getSupportFragmentManager();
        PreviewsDialog previewsDialog = PreviewsDialog.newInstance(0);
        previewsDialog.setListener(this);
        previewsDialog.show(fm, TAG);
    }


    @Override
    public void goSave() {
        // Logged-in users go to the permission request, which leads to the saving dialog; others
        // are sent to login, and onLoginReturn resumes the same path.
        if (AccountUtils.hasLogined()) {
            checkPermission(permission.WRITE_EXTERNAL_STORAGE);
        } else {
            ToastUtils.show("亲，请先登录噢！");
            ActivityHelper.gotoLogin(this, "提交保存");
        }
    }

    /**
     * RxPermissions emits one combined Boolean for all requested permissions; only onNext acts,
     * opening the saving dialog on grant or showing a toast on denial.
     */
    protected void checkPermission(String... permission) {
        getRxPermissions()
                .request(permission)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            showSavingDialog();
                        } else {
                            showToast("访问存储卡被拒绝，不能保存");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Global toasts are turned off while the dialog is up and turned back on by the continue,
     * mine-work and close callbacks; an earlier dialog is removed in the same transaction before
     * the new one is added.
     */
    public void showSavingDialog() {
        StandardApplication.getInstance().setCanShowGlobalToast(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mSavingDialog != null) {
            ft.remove(mSavingDialog);
        }
        mSavingDialog = SavingDialog.newInstance(SceneEntitySetMgr.getInstance().getTitle());
        mSavingDialog.setListener(new SavingDialog.ISavingDialogListener() {
            @Override
            public void goContinue() {
                StandardApplication.getInstance().setCanShowGlobalToast(true);
                goContinueCreative();
            }

            @Override
            public void goMineWork() {
                StandardApplication.getInstance().setCanShowGlobalToast(true);
                ActivityHelper.gotoMineWorksNotUpload(NewCreativeActivity.this);
                finish();
            }

            // Toasts stay off here because the dialog remains open to show render progress until a
            // render or upload event closes it.
            @Override
            public void onSave(String workerName, boolean isDraft, boolean upload) {
                saveWorks(workerName, isDraft, upload);
            }

            @Override
            public void onCloseSavingDialog() {
                StandardApplication.getInstance().setCanShowGlobalToast(true);
            }
        });
        ft.add(mSavingDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Dismisses and also removes the fragment explicitly, both allowing state loss, so it can run
     * from bus callbacks after the state is saved.
     */
    private void closeSaveDialog() {
        if (mSavingDialog != null) {
            mSavingDialog.dismissAllowingStateLoss();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(mSavingDialog);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void goSceneFragment() {
        switchFragment(mSceneFragment);
        // The scene list is refreshed after every switch so it reflects edits made in the creative
        // fragment.
        mSceneFragment.refreshScene();
    }

    @Override
    protected boolean isHideNavigationBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAutoSaveScheduled();
        // Releasing the singleton here means the next editor session does not start with this
        // session's scenes.
        SceneEntitySetMgr.getInstance().release();
    }

    private void stopAutoSaveScheduled() {
        if (autoSaveScheduled != null && !autoSaveScheduled.isShutdown()) {
            // shutdownNow interrupts a running auto-save; setting the field to null lets
            // startAutoSaveScheduled create a fresh scheduler later.
            autoSaveScheduled.shutdownNow();
            autoSaveScheduled = null;
        }
    }


    /**
     * Receives bus code 512 and re-checks login before continuing into the permission and saving
     * flow.
     */
    @Subscribe(code = 512)
    public void onLoginReturn() {
        if (AccountUtils.hasLogined()) {
            checkPermission(permission.WRITE_EXTERNAL_STORAGE);
        } else {
            showToast("登录后才能保存噢！");
        }
    }

    /**
     * Writes a manual draft first in every case, which also stores the cover and mLastDraftJson; a
     * video save then queues the export and starts the render service with the dialog left open,
     * while a draft-only save closes the dialog, and both discard the auto-save draft.
     */
    public void saveWorks(String workerName, boolean isDraft, boolean uploadShare) {
        TCreativeModel workData = getTemplateModel();
        String json = mGson.toJson(workData, TCreativeModel.class);
        DraftEntity draftEntity = saveToDraft(workerName, json, false);
        // Remembered so the share dialog and its right button know whether the work was meant to
        // be uploaded.
        isShowShareBottom = uploadShare;
        if (!isDraft) {
            showToast("开始生成视频");
            StandardApplication.getInstance().addExportWork(draftEntity);
            startBinderService(workData, workerName, uploadShare);
        } else {
            closeSaveDialog();
            showToast("保存草稿成功");
        }
        deleteAutoSaveDraft();
    }

    /**
     * Runs on the scheduler thread and only when the manager reports the work can be globally
     * previewed; it never touches mLastDraftJson, so leaving still prompts until a manual save.
     */
    private void autoSaveDraft() {
        if(SceneEntitySetMgr.getInstance().canGlobalPreview()) {
            TCreativeModel workData = getTemplateModel();
            if (workData != null) {
                String json = mGson.toJson(workData, TCreativeModel.class);
                String title = SceneEntitySetMgr.getInstance().getTitle();
                if(FormatValidationTools.isEmpty(title)) {
                    // A work without a title is saved under a timestamped auto-save name so the
                    // draft still has a label.
                    title = String.format("自动保存(%s)", DateTools.formatTimeDefault(System.currentTimeMillis()));
                }
                saveToDraft(title, json, true);
                Logger.t(TAG).d("自动保存成功");
            }
        }
    }

    /**
     * Auto-saves use the template id auto_save and save type 1, manual saves use the work ID and
     * type 0; autoSaveId always carries the work ID, and only manual saves render a cover image
     * from scene 0.
     */
    private DraftEntity saveToDraft(String workerName, String json, boolean autoSave) {
        DraftEntity draftEntity = new DraftEntity(AccountUtils.getUserId());
        DaoSession daoSession = StandardApplication.getInstance().getDaoSession();
        DraftEntityDao draftEntityDao = daoSession.getDraftEntityDao();
        draftEntity.setTemplateId(autoSave ? "auto_save" : SceneEntitySetMgr.getInstance().getWorkID());
        draftEntity.setTitle(workerName);
        draftEntity.setSaveType(autoSave ? 1 : 0);
        draftEntity.setAutoSaveId(SceneEntitySetMgr.getInstance().getWorkID());
        if(!autoSave) {
            TSceneModel tSceneModel = SceneEntitySetMgr.getInstance().getSceneEntity(0);
            // The cover path is the image cache folder plus workId_sceneId.jpeg, so saving the
            // same work again writes to the same file.
            String path = String.format("%s/%s.%s", StorageConstants.getImageCachePath(), SceneEntitySetMgr.getInstance().getWorkID() + "_" + tSceneModel.getSceneId(), "jpeg");
            Bitmap sceneBitmap = TemplateTools.createSceneBitmap(SceneEntitySetMgr.getInstance().getTCreativeModel(), tSceneModel);
            // Cover size comes from half the screen height at 16:9; for a 1920 px height that is
            // 960 by 960*9/16 = 540.
            int ratioWidth = ViewUtils.getScreenHeight1() / 2;
            int ratioHeight = ratioWidth * 9 / 16;
            Bitmap scale = ImageUtils.scale(sceneBitmap, ratioWidth, ratioHeight, true);
            ImageUtils.saveToFile(scale, new File(path));
            draftEntity.setCover(path);
            // Updated only on manual saves, which is what isSceneChanged compares against.
            mLastDraftJson = json;
        }
        draftEntity.setCreateTime(System.currentTimeMillis());
        draftEntity.setTemplateJson(json);
        draftEntityDao.insertOrReplace(draftEntity);
        return draftEntity;
    }

    private void deleteAutoSaveDraft() {
        StandardApplication.getInstance().deleteAutoSaveDraft();
    }

    /**
     * Forces landscape size by swapping so width is the larger side, for example 1080x1920 becomes
     * 1920x1080; the manager's model is changed in place before CreativeUtils builds the result.
     */
    private TCreativeModel getTemplateModel() {
        TCreativeModel tCreativeModel = SceneEntitySetMgr.getInstance().getTCreativeModel();
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (height > width) {
            int tem = width;
            width = height;
            height = tem;
        }
        tCreativeModel.setWidth(width);
        tCreativeModel.setHeight(height);
        CreativeUtils creativeUtils = new CreativeUtils(tCreativeModel);
        return creativeUtils.getCreativeModel();
    }

    /**
     * The service receives the model as JSON along with the title and whether to upload after
     * rendering.
     */
    private void startBinderService(TCreativeModel creativeModel, String workerName, boolean uploadShare) {
        Intent intent = new Intent(this, RenderingService.class);
        intent.putExtra("TCreativeModel", mGson.toJson(creativeModel));
        intent.putExtra("title", workerName);
        intent.putExtra("needUpload", uploadShare);
        startService(intent);
    }

    @Override
    public void onPreviewsSave() {
        goSave();
    }

    @Override
    public void onPreviewsBack() {
        // The navigation bar is hidden again after 300 ms, giving the dialog time to close first.
        StandardApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideNavigationBar();
            }
        }, 300);
        // Only the bottom-preview path hid the bars and left the scene list, so only that path
        // restores them and switches back.
        if (isFromBottomPreviews) {
            mCreativeFragment.setLeftBarInvisible(View.VISIBLE);
            mCreativeFragment.setOrderBarInvisible(View.VISIBLE);
            goSceneFragment();
        }
        mCreativeFragment.setLeftBarInvisible(false, false);
        mCreativeFragment.setOrderBarInvisible(false, false);
        // Cleared so a later preview opened from elsewhere does not repeat the bottom-preview
        // restore.
        isFromBottomPreviews = false;
    }


    /**
     * Clears the current work, refreshes the scene list and restarts auto-save, which does nothing
     * if the scheduler is still running; bus codes 409 and 410 then notify subscribers.
     */
    private void goContinueCreative() {
        closeSaveDialog();
        cleanCreative();
        startAutoSaveScheduled();
        RxBus.getDefault().send(409);
        RxBus.getDefault().send(410);
    }

    private void cleanCreative() {
        SceneEntitySetMgr.getInstance().clearUp();
        SceneEntitySetMgr.getInstance();
        mSceneFragment.refreshScene();
    }

    /**
     * The dialog is told via isShowShareBottom whether the save included an upload and receives
     * the work ID from the event that triggered it.
     */
    public void showSaveShareDialog(String workId) {
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper(NewCreativeActivity.this, null);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SaveShareDialog shareDialog = SaveShareDialog.newInstance(isShowShareBottom, workId);
        shareDialog.setListener(new SaveShareDialog.IShareListener() {
            @Override
            public void onShare(ShareBottomBar.SHARE_TYPE type) {
                // getShareMedia returns null for a type it does not map, and then nothing is
                // shared.
                SHARE_MEDIA platfrom = getShareMedia(type);
                if (platfrom != null) {
                    mShareHelper.share(videoId, SceneEntitySetMgr.getInstance().getTitle(), platfrom);
                }
            }

            // Maps each share type to its platform and records a share_channel event naming it;
            // the event is sent again after the checks, including for unmatched types, which carry
            // only the source param.
            private SHARE_MEDIA getShareMedia(ShareBottomBar.SHARE_TYPE type) {
                Map<String, String> params = new HashMap<>();
                params.put("source", TAG);
                SHARE_MEDIA platfrom = null;
                if (type == ShareBottomBar.SHARE_TYPE.MOMENTS) {
                    params.put("platfrom", "微信朋友圈");
                    StatisHelper.onEvent("share_channel", params);
                    platfrom = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                if (type == ShareBottomBar.SHARE_TYPE.QQ) {
                    params.put("platfrom", "QQ");
                    StatisHelper.onEvent("share_channel", params);
                    platfrom = SHARE_MEDIA.QQ;
                }
                if (type == ShareBottomBar.SHARE_TYPE.QZONE) {
                    params.put("platfrom", "QQ空间");
                    StatisHelper.onEvent("share_channel", params);
                    platfrom = SHARE_MEDIA.QZONE;
                }
                if (type == ShareBottomBar.SHARE_TYPE.WECHAT) {
                    params.put("platfrom", "微信");
                    StatisHelper.onEvent("share_channel", params);
                    platfrom = SHARE_MEDIA.WEIXIN;
                }

                if (type == ShareBottomBar.SHARE_TYPE.WEIBO) {
                    params.put("platfrom", "微博");
                    StatisHelper.onEvent("share_channel", params);
                    platfrom = SHARE_MEDIA.SINA;
                }
                StatisHelper.onEvent("share_channel", params);

                return platfrom;
            }

            @Override
            public void onLeftClick() {
                goContinueCreative();
            }

            @Override
            public void onRightClick() {
                // Opens the works list matching how the work was saved, uploaded or not uploaded,
                // then closes the editor.
                if (isShowShareBottom) {
                    ActivityHelper.gotoMineWorks(NewCreativeActivity.this);
                } else {
                    ActivityHelper.gotoMineWorksNotUpload(NewCreativeActivity.this);
                }
                removeAllFragment();
                finish();
            }
        });
        ft.add(shareDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Stores the uploaded video ID for sharing; with the saving dialog visible the flow moves on
     * to the share dialog, otherwise a toast reports the save.
     */
    @Subscribe
    public void updateWorksInfo(WorksUploadSucceedEvent minworlsUpdateEvent) {
        StatisHelper.onEventAddResult("manage_page_perview_save_callback", true);
        Logger.t(TAG).d("上传回调成功");
        videoId = minworlsUpdateEvent.videoId;
        if (mSavingDialog != null && mSavingDialog.isVisible()) {
            closeSaveDialog();
            showSaveShareDialog(minworlsUpdateEvent.videoId);
        } else {
            showToast("视频已保存成功");
        }

    }

    /**
     * A successful render is handled like an upload success but uses the rendered work ID; a
     * failed render only closes the saving dialog.
     */
    @Subscribe
    public void onRenderFinish(WorkRenderEvent workRenderEvent) {
        if (workRenderEvent.isSuccess()) {
            if (mSavingDialog != null && mSavingDialog.isVisible()) {
                closeSaveDialog();
                showSaveShareDialog(workRenderEvent.getWorkId());
            } else {
                showToast("视频已保存成功");
            }
        } else {
            closeSaveDialog();
        }
    }

    @Subscribe
    public void onRenderUpdate(RenderUpdateEvent renderUpdateEvent) {
        // Progress is forwarded only while the saving dialog is visible; updates arriving after it
        // closes are dropped.
        if (mSavingDialog != null && mSavingDialog.isVisible()) {
            mSavingDialog.setProgress(renderUpdateEvent.progress);
        }
    }

}
