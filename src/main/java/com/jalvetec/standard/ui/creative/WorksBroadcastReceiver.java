/*
 * Handles the save-work broadcast by building a VideoEntity from the intent extras and inserting
 * it through the greenDAO session. It then either starts an upload or posts a render result. When
 * needUpload is set, the receiver registers on RxBus and keeps the entity in mUploadEntity. The
 * upload result then arrives as a WorksUploadSucceedEvent, which marks the row uploaded and
 * updates it, or as bus code 702 on failure. Both result paths send code 460 and end in
 * showGlobalToast, which unregisters the receiver. Broadcasts with any other action are ignored.
 */
package com.jalvetec.standard.ui.creative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.laihuabase.rxbus2.event.WorkRenderEvent;
import com.jalvetec.laihuabase.rxbus2.event.WorksUploadSucceedEvent;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.base.StandardApplication;
import com.jalvetec.standard.business.creative.UpLoadMgr;
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean;
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter;
import com.jalvetec.laihuabase.http.AccountUtils;
import com.jalvetec.standard.data.entity.VideoEntity;
import com.jalvetec.standard.widget.GlobalToast;
import com.orhanobut.logger.Logger;

import org.greenrobot.greendao.AbstractDaoSession;

public class WorksBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "WorksBroadcastReceiver";
    private Context              mContext;
    private VideoEntity          mUploadEntity;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        if ("com.jalvetec.standard.action.save.words".equals(action)) {
            String templateId = intent.getStringExtra("id");
            String templateJson = intent.getStringExtra("TemplateJson");
            String videoId = intent.getStringExtra("videoId");
            AbstractDaoSession daoSession = StandardApplication.getInstance().getDaoSession();
            VideoEntity entity = new VideoEntity(AccountUtils.INSTANCE.getUserId(), videoId, templateId);
            // Drops this template id from the application's export-work tracking before the row is
            // saved.
            StandardApplication.getInstance().removeExportWork(entity.getTemplateId());
            entity.setTitle(intent.getStringExtra("title"));
            entity.setCover(intent.getStringExtra("cover"));
            entity.setCreateTime(System.currentTimeMillis());
            // A missing duration extra is stored as 0.
            entity.setVideoDuration(intent.getLongExtra("videoDuration", 0));
            entity.setTemplateJson(templateJson);
            String videoFilePath = intent.getStringExtra("videoFilePath");
            entity.setVideoFilePath(videoFilePath);
            // Both flags default to false when the extra is missing, so a broadcast without them
            // takes the no-upload path.
            boolean needUpload = intent.getBooleanExtra("needUpload", false);
            boolean renderRes = intent.getBooleanExtra("renderRes", false);
            // The row is inserted before any upload, so the local record exists even if the upload
            // fails. The success handler later updates this same object.
            saveToDB(daoSession, entity);
            if (needUpload) {
                mUploadEntity = entity;
                uploadFile(entity);
            } else {
                // Without an upload, the render outcome and template id are posted at once, and
                // there is no bus subscription to wait on.
                RxBus.getDefault().post(new WorkRenderEvent(renderRes, entity.getTemplateId()));
                RxBus.getDefault().unregister(this);
            }
            Logger.t(TAG).d("作品保存成功");
        }
    }

    private void saveToDB(AbstractDaoSession daoSession, VideoEntity videoEntity) {
        // Reports the video duration as a statistics value, then inserts the row and sends bus
        // code 461.
        StatisHelper.INSTANCE.onEventValue("create_video_success_total_time", null, videoEntity
                .getVideoDuration());
        daoSession.insert(videoEntity);
        //发送保存成功通知，及时刷新界面
        RxBus.getDefault().send(461);
    }

    private void uploadFile(VideoEntity videoEntity) {
        RxBus.getDefault().register(this);//开始上传才注册，上传结束就注销
        // Only path, title, duration and cover are passed. The result comes back through the bus
        // handlers below, not as a return value.
        UpLoadMgr.getInstance()
                .uploadFile(videoEntity.getVideoFilePath(), videoEntity.getTitle(),
                        videoEntity.getVideoDuration(), videoEntity.getCover());
    }

    @Subscribe
    public void updateWorksSuccess(WorksUploadSucceedEvent minworlsUpdateEvent) {
        StatisHelper.INSTANCE.onEventAddResult("manage_page_perview_save_callback", true);
        Logger.t(TAG).d("上传回调成功");
        // mUploadEntity was set in onReceive before the upload began. The saved title is replaced
        // with the one carried by the success event.
        mUploadEntity.setLocalHasUpload();//修改本地记录
        mUploadEntity.setTitle(minworlsUpdateEvent.title);
        mUploadEntity.setServerVideoId(minworlsUpdateEvent.videoId);
        StandardApplication.getInstance().getDaoSession().update(mUploadEntity);
        RxBus.getDefault().send(460); // 发送通知，刷新列表
        showGlobalToast(true);
    }

    /**
     * Runs when the bus sends code 702. It refreshes the list and ends the subscription, but shows
     * no toast.
     */
    @Subscribe(code = 702)
    public void onUploadFaliure() {
        StatisHelper.INSTANCE.onEventAddResult("manage_page_perview_save_callback", false);
        RxBus.getDefault().send(460); // 发送通知，刷新列表
        Logger.t(TAG).e("上传回调失败");
        showGlobalToast(false);
    }

    private void showGlobalToast(boolean isSuccess) {
        // The toast appears only on success and only when the application allows global toasts.
        if (StandardApplication.getInstance().canShowGlobalToast() && isSuccess) {
            // Title and server id are copied into a bundle when the toast is built, so a later tap
            // shares those values.
            final Bundle bundle = new Bundle();
            if (mUploadEntity != null) {
                bundle.putString("title", mUploadEntity.getTitle());
                bundle.putString("videoId", mUploadEntity.getServerVideoId());
            }
            GlobalToast.makeText("[绘影]您的视频已保存成功！快去分享吧")
                    .setToastListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UnclassedRouter.INSTANCE.startShareActivity(2, new ShareBean.Builder()
                                    .setId(bundle.getString("videoId", "")).setTitle(bundle.getString("title"))
                                    .setSource("保存成功提醒栏").creative(), 0, 2, 1);
                        }
                    })
                    .show();
        }
        // Runs on both success and failure, so each upload ends the receiver's bus subscription.
        RxBus.getDefault().unregister(this);
    }

}
