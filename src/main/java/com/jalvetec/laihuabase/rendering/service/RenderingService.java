/*
 * Queues creative templates received through start commands and renders them one at a time in a
 * background service. onStartCommand parses each model, rescales it to 1280 pixels wide and
 * appends a RenderModel to mRenderList. startSequenceRender then builds a RenderingUtils for the
 * head of the list through setup and getEncode. The anonymous listener removes the head when
 * rendering ends or fails, copies successful output to the DCIM folder, and broadcasts the result
 * with ACTION_SAVE_WORKS. The next item starts right after that broadcast unless upload was
 * requested; in that case an RxBus event with code 460 calls continueRender, and an empty queue
 * stops the service.
 */
package com.jalvetec.laihuabase.rendering.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetec.framework.decode.FFmpegDecode;
import com.jalvetec.framework.encode.BaseEncode;
import com.jalvetec.framework.encode.FFmpegEncode;
import com.jalvetec.framework.encode.MediaCodecEncode;
import com.jalvetec.framework.encode.Metadata;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.egltool.GLCheckEncoderKt;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.laihuabase.R;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.rendering.RenderingConf;
import com.jalvetec.laihuabase.rendering.RenderingUtils;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.laihuabase.rxbus2.event.RenderUpdateEvent;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RenderingService extends Service {
    public static final String ACTION_SAVE_WORKS = "com.jalvetec.standard.action.save.words";
    private RenderingUtils mRenderingUtils;
    private final String TAG = RenderingService.class.getSimpleName();
    private PowerManager.WakeLock mWakeLock;
    /**
     * Built in onCreate with special floating-point values allowed, so NaN or Infinity in the
     * model serializes instead of throwing.
     */
    private Gson mGson;

    private List<RenderModel> mRenderList;
    private float scale;

    private boolean needUpload = false;

    /**
     * Identity maps, because RenderModel does not override equals or hashCode; the entry for a
     * render is removed when its end or failure callback runs.
     */
    private final Map<RenderModel, Boolean> mUploadFlags = new IdentityHashMap<>();
    private final Map<RenderModel, Float> mScales = new IdentityHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t(TAG).d("onCreate");
        mRenderList = new ArrayList<>();
        // Registering lets the @Subscribe method continueRender receive RxBus events with code
        // 460.
        RxBus.getDefault().register(this);
        GsonBuilder builder = new GsonBuilder();
        builder.serializeSpecialFloatingPointValues();
        mGson = builder.create();
        initWakeLock();
    }

    private void initWakeLock() {
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            // With reference counting off, one release frees the lock however many times it was
            // acquired.
            mWakeLock.setReferenceCounted(false);
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without the TCreativeModel extra adds nothing and starts no render.
        if (intent != null) {
            if (intent.hasExtra("TCreativeModel")) {
                RenderModel render = new RenderModel();
                // needUpload holds the latest start command's flag; each render keeps its own
                // in mUploadFlags.
                needUpload = intent.getBooleanExtra("needUpload", false);
                mUploadFlags.put(render, needUpload);
                String json = intent.getStringExtra("TCreativeModel");
                TCreativeModel model = new Gson().fromJson(json, TCreativeModel.class);
                int width = 1280;
                // Example: a 1920x1080 model gives height 1280 * 1080 / 1920 = 720 and scale 1280
                // / 1920 ≈ 0.667.
                int height = (int) (width * model.getHeight() / model.getWidth());
                // Scale is kept per render in mScales, so a later start command does not change
                // it for any render still queued.
                scale = width * 1f / model.getWidth();
                mScales.put(render, scale);
                // This converts the model to the 1280-wide size before it is stored, so later size
                // reads in getEncode see the converted model.
                TemplateTools.conversionCreativeModel(model, width, height);
                render.model = model;
                render.title = intent.getStringExtra("title");
                // The random id makes each render's output path and broadcast distinct, even when
                // the same template is queued twice.
                render.videoId = UUID.randomUUID().toString();
                mRenderList.add(render);
                startSequenceRender();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始顺序渲染
     */
    public void startSequenceRender() {
        // The head of mRenderList is the job now rendering and stays there until its callback
        // removes it, hence size minus one still waiting.
        if (mRenderingUtils != null && mRenderingUtils.isRendering()) {
            Logger.t(TAG).d("正在渲染，排队,目前还有%d个模版未渲染", mRenderList.size() - 1);
        } else {
            if (mWakeLock != null && !mWakeLock.isHeld()) {
                // Taken only when not already held; it is released in onDestroy or expires after
                // ten minutes.
                mWakeLock.acquire(10*60*1000L /*10 minutes*/);
            }
            if(!mRenderList.isEmpty()) {
                Logger.t(TAG).d("有%d个模版等待渲染", mRenderList.size());
                setup();
                // setup must run first, because it replaces mRenderingUtils with a new instance
                // for the head item.
                mRenderingUtils.setScale(mScales.get(mRenderList.get(0)));
                // Progress resets per job, or the drop filter in onRenderingUpdate would discard
                // the new job's early values.
                mLastProgress = 0;
                mRenderingUtils.setListener(iRenderingListener);
                mRenderingUtils.startRendering();
            } else {
                Logger.t(TAG).d("待渲染列表为空，停止服务");
                stopSelf();
            }
        }
    }

    private void sendBroadcast(RenderModel render, boolean needUpload, boolean renderRes) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SAVE_WORKS);
        intent.putExtra("id", render.model.getWorkId());
        intent.putExtra("title", render.title);
        // Cover path and duration come from mRenderingUtils, which still belongs to the job just
        // finished, since setup for the next job runs only after this.
        intent.putExtra("cover", mRenderingUtils.getCoverPath());
        intent.putExtra("videoFilePath", render.renderPath);
        intent.putExtra("needUpload", needUpload);
        intent.putExtra("videoDuration", mRenderingUtils.getRenderVideoDuration());
        intent.putExtra("videoId", render.videoId);
        intent.putExtra("renderRes", renderRes);
        String json = mGson.toJson(render.model);
        intent.putExtra("TemplateJson", json);
        sendBroadcastCompat(this, intent);
        Logger.t(TAG).d("是否需要上传?%s", needUpload);
        // When upload is needed the queue pauses here and resumes only when an RxBus event with
        // code 460 reaches continueRender.
        if (!needUpload) {
            continueRender();
        }
    }

    private void copyVideoToGallery(RenderModel render) {
        if (checkExternalStorage()) {
            String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/";
            // The file is named after the title in DCIM; a null title formats as "null.mp4", and
            // the same title twice targets the same file.
            String filePath = String.format("%s%s.mp4", path, render.title);
            Logger.t(TAG).d("最终保存的路径 => %s", filePath);
            FileTools.Companion.copyFile(render.renderPath, filePath);
            scanMedia(filePath);
        } else {
            Logger.t(TAG).d("外部存储不可用，跳过");
        }
    }

    private void scanMedia(String filePath) {
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        sendBroadcast(intent);
    }

    /**
     * 检查外部存储是否可用
     */
    private boolean checkExternalStorage() {
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String check = android.os.Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED
                .equals(check)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (android.os.Environment.MEDIA_MOUNTED_READ_ONLY
                .equals(check)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        // 可用
        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            return true;
        }
        return false;
    }

    public void sendBroadcastCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            context.sendBroadcast(intent);
        } else {
            // On N and later the intent is sent once per receiver found by
            // queryBroadcastReceivers, with its class name set explicitly each time. Only
            // manifest-declared receivers are found, so with none, nothing is sent.
            Intent newIntent = new Intent(intent);
            List<ResolveInfo> info = context.getPackageManager().queryBroadcastReceivers(newIntent, 0);
            for (ResolveInfo resolveInfo : info) {
                newIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                context.sendBroadcast(newIntent);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(code=460)
    public void continueRender() {
        startSequenceRender();
    }

    long startRenderTime = 0l;

    private void setup() {
        startRenderTime = System.currentTimeMillis();
        if (mRenderingUtils != null) {
            Logger.t(TAG).d("mRenderingUtils不为空");
            // Any previous renderer is stopped and dropped before a new one is built for the head
            // item.
            mRenderingUtils.stopRendering();
            mRenderingUtils = null;
        }
        RenderModel render = mRenderList.get(0);
        // The output path depends on videoId, so each queued job writes to its own file.
        String video = render.model.getRenderVideoPath(render.videoId);
        render.renderPath = video;
        BaseEncode encode = getEncode(render.model, video);
        FFmpegDecode decode = new FFmpegDecode(this, RenderingConf.getFPS());
        RenderingConf conf = new RenderingConf.RenderingConfBuilder(render.model, encode, decode).build();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jalvetec_watermark);
        conf.setWaterMark(bitmap);
        mRenderingUtils = new RenderingUtils(conf, render);
    }

    private BaseEncode getEncode(TCreativeModel model, String video) {
        BaseEncode encode;
        int width = Math.round(model.getWidth()), height = Math.round(model.getHeight());
        // A check result of 0 selects the MediaCodec hardware encoder; any other result falls back
        // to FFmpeg, which writes frames under a per-work temp folder.
        if (GLCheckEncoderKt.checkEncoder(width, height) == 0) {
            Logger.d("Use MediaCodecEncode");
            encode = new MediaCodecEncode(video, width, height, RenderingConf.getFPS());
        } else {
            Logger.d("Use FFmpegEncode");
            // getMetadata reads the title of the head of mRenderList, which is the job setup is
            // building.
            encode = new FFmpegEncode(this, StorageConstants.getWorksFramesRenderTempFolder(model.getWorkId()), video, RenderingConf.getFPS(), getMetadata());
        }
        return encode;
    }

    private int mLastProgress = 0;

    /**
     * Shared by every RenderingUtils instance; it keeps the progress fields across calls and
     * always acts on the head of mRenderList.
     */
    private IRenderingListener iRenderingListener = new IRenderingListener() {
        // Last work id seen in a progress update, reused to post the final 100 event in
        // onRenderEnd.
        private String mWorkId;

        @Override
        public void onRenderStart() {
        }

        @Override
        public void onRenderEnd() {
			long totalRenderTime = System.currentTimeMillis() - startRenderTime;
			Logger.t(TAG).d("渲染完成，耗时%d秒" , totalRenderTime / 1000);
			StatisHelper.INSTANCE.onEventValue("Time_required_export_video", null,totalRenderTime);
            // Progress updates stop below 95, so this explicit 100 is the only completion event
            // subscribers see.
            RxBus.getDefault().post(new RenderUpdateEvent(mWorkId, 100));
            if (mRenderList.size() > 0) {
                RenderModel render = mRenderList.remove(0);
                //复制到相册
                copyVideoToGallery(render);
                mScales.remove(render);
                sendBroadcast(render, mUploadFlags.remove(render), true);
            }
        }

        @Override
        public void onRenderFailure() {
            ToastUtils.INSTANCE.show("渲染失败，请稍后重试", android.widget.Toast.LENGTH_SHORT);
            if (mRenderList.size() > 0) {
                RenderModel render = mRenderList.remove(0);
                mScales.remove(render);
                // Failed jobs are not copied to the gallery; they are still broadcast, with
                // renderRes false, so the queue advances unless upload was requested.
                sendBroadcast(render, mUploadFlags.remove(render), false);
            }
        }

        @Override
        public void onRenderingCancel() {

        }

        @Override
        public void onRenderingUpdate(String workId, int progress) {
            // Only non-decreasing values below 95 are posted. Example: 40 then 30 drops 30, and 96
            // is also dropped, leaving 100 to onRenderEnd.
            if (progress >= mLastProgress) {
                if(progress < 95) {
                    mLastProgress = progress;
                    mWorkId = workId;
                    RxBus.getDefault().post(new RenderUpdateEvent(workId, progress));
                }
            }
        }

        @Override
        public void onRenderingDebugOut(String output) {
        }
    };

    private Metadata getMetadata() {
        Metadata metadata = new Metadata();
        metadata.setTitle(mRenderList.get(0).title);
        metadata.setAuthor("来画视频");
        return metadata;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Queued jobs are discarded and the running one is cancelled, then the wake lock is freed.
        if (mRenderList != null) {
            mRenderList.clear();
        }
        if (mRenderingUtils != null) {
            mRenderingUtils.cancelRendering();
        }
        releaseWakeLock();
    }
}
