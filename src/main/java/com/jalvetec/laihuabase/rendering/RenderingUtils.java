/*
 * Turns a template creative into a video by drawing every frame of each scene onto one shared
 * bitmap, handing each frame to the configured encoder, and then saving the last frame as a JPEG
 * cover. The constructor sets up the encoder and the canvas. startRendering launches a worker
 * thread that downloads and prepares the template, decodes video elements into frame folders,
 * renders scene frames and slide transitions, and calls renderingFinish. Completion is reported
 * through the encoder's callbacks, which mix in music when the creative has a music source and
 * then fire onRenderEnd. stopRendering and cancelRendering set the worker's cancel flag, wait for
 * it when called from another thread, and release the decoder, encoder, temp folders and bitmaps.
 */
package com.jalvetec.laihuabase.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.jalvetec.framework.decode.BaseDecode;
import com.jalvetec.framework.encode.BaseEncode;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.Utils;
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.rendering.renderer.BaseRenderer;
import com.jalvetec.laihuabase.rendering.renderer.RenderFactory;
import com.jalvetec.laihuabase.rendering.service.IRenderingListener;
import com.jalvetec.laihuabase.rendering.service.RenderModel;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Owns one render bitmap and canvas for the whole run: every renderer, transition, overlay and
 * watermark draws into it, and the encoder reads it after each frame. Call setListener before
 * startRendering, or the worker's callbacks are skipped.
 */
@SuppressWarnings("FieldCanBeLocal")
public class RenderingUtils {
    private final String TAG = getClass().getSimpleName();
    private RenderingConf mConfigure;
    private IRenderingListener mListener;
    private RenderModel mRenderModel;
    private BaseEncode mEncode;
    private RenderingThread mRenderThread;
    /**
     * Starts at 1 so the debug overlay numbers the first frame 1. Every frame pass increments it,
     * including passes whose encode was skipped, so after N frames it holds N + 1.
     */
    private int mRenderFrameCount = 1;
    /**
     * In milliseconds, set by the worker from the creative's total time and passed to audio mixing
     * as the video length.
     */
    private long totalVideoDuration = 0;
    private Bitmap mRenderBitmap;
    private Canvas mRenderCanvas;
    /**
     * Identity matrix used to reset the canvas before the debug overlay is drawn.
     */
    private Matrix mDefaultMatrix;
    /**
     * Wall-clock milliseconds, set just after the worker starts; renderingFinish sets endTime and
     * logs the difference.
     */
    public long startTime;
    public long endTime;
    private String mWorkID;
    private String mCoverPath;


    public RenderingUtils(RenderingConf conf, RenderModel renderModel) {
        this.mConfigure = conf;
        this.mRenderModel = renderModel;
        this.mEncode = mConfigure.getEncode();
        mWorkID = mConfigure.getCreativeModel().getWorkId();
        setup();
    }

    private void setup() {
        mEncode.setup();
        mEncode.setListener(mEncodeListener);
        TCreativeModel creativeModel = mConfigure.getCreativeModel();
        Logger.t(TAG).d("创建的画布宽度%f,高度%f", creativeModel.getWidth(), creativeModel.getHeight());
        if (creativeModel.getWidth() < 1 || creativeModel.getHeight() < 1) {
            if (mListener != null) {
                mListener.onRenderFailure();
            }
        }
        // The bitmap size truncates the creative's float size, so 1080.6 x 1920.2 gives 1080 x
        // 1920.
        if (mRenderBitmap == null) {
            mRenderBitmap = ImageUtils.createOpaqueBitmap((int) creativeModel.getWidth(), (int) creativeModel.getHeight());
            mRenderCanvas = new Canvas(mRenderBitmap);
        }
        mDefaultMatrix = new Matrix();
    }


    public void startRendering() {
        Logger.t(TAG).d("开始渲染模版%s", mWorkID);
        // Each call creates a new worker and replaces the reference, so stopRendering reaches only
        // the latest one.
        mRenderThread = new RenderingThread();
        mRenderThread.start();
        startTime = System.currentTimeMillis();
    }

    private void renderingFinish() {
        // The cover goes in the work's generated-video folder for this video id, and from here on
        // getCoverPath returns this path.
        mCoverPath = String.format("%s/%s", StorageConstants.getWorksGenerateVideoFolder(mWorkID, mRenderModel.videoId), "cover.jpeg");
        Logger.t(TAG).d("最后一帧的路径为%s", mCoverPath);
        // mRenderBitmap still holds the last frame the worker drew, which is the final frame of
        // the last scene, because transitions run only between scenes.
        encodeToFile(mRenderBitmap, new File(mCoverPath));
        mEncode.finish();
        endTime = System.currentTimeMillis();
        // Integer division, so a 2500 ms render logs 2 s.
        Logger.d("耗时%d s", (endTime - startTime) / 1000);
    }

    private void encodeToFile(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 80. A file that cannot be opened only prints a stack trace: the
            // caller is not told and no listener fires.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only while the worker thread is alive: false before startRendering and after the thread
     * ends for any reason.
     */
    public boolean isRendering() {
        return mRenderThread != null && mRenderThread.isAlive();
    }

    /**
     * Unlike stopRendering, this also reports onRenderingCancel. When called from another thread,
     * that report comes after the worker has exited.
     */
    public void cancelRendering() {
        stopRendering();
        if (mListener != null) {
            mListener.onRenderingCancel();
        }
    }

    /**
     * This sets the thread's cancel flag, waits for the thread to exit, and then recycles the
     * shared bitmap and clears temp folders.
     */
    public void stopRendering() {
        if (mRenderThread != null) {
            mRenderThread.cancelThread();
            // If the worker joined itself, for example from a listener callback it invoked, it
            // would wait forever, so in that case only the flag is set.
            if (mRenderThread != Thread.currentThread()) {
                // The interrupt wakes a worker blocked in the wait inside prepareElements; the
                // cancel flag alone is checked only between scenes and frames.
                mRenderThread.interrupt();
                try {
                    mRenderThread.join();
                } catch (InterruptedException e) {
                    // Restores the caller's interrupt status instead of swallowing it; the join is
                    // then abandoned.
                    Thread.currentThread().interrupt();
                }
            }
            mRenderThread.cleanup();
        }
        cleanup();
    }

    /**
     * Releases the decoder and the encoder, empties both temp folders, and recycles the render
     * bitmap and the watermark.
     */
    private void cleanup() {
        mConfigure.getDecode().cleanup();
        mConfigure.getEncode().cleanup();
        FileTools.Companion.clearFolder(mConfigure.getDecode().getTempFolder());
        FileTools.Companion.clearFolder(mConfigure.getEncode().getTempFolder());
        ImageUtils.recycle(mRenderBitmap);
        ImageUtils.recycle(mConfigure.getWaterMark());
    }


    public String getCoverPath() {
        return mCoverPath;
    }

    public long getRenderVideoDuration() {
        return totalVideoDuration;
    }

    public void setListener(IRenderingListener ls) {
        this.mListener = ls;
    }

    /**
     * Encoder callbacks drive the end of the render. Completion reaches the listener either from
     * onEncodeFinish or, when music is mixed, from onMixingFinish.
     */
    private BaseEncode.IEncodeListener mEncodeListener = new BaseEncode.IEncodeListener() {
        @Override
        public void onEncodeInit(boolean isSuccess) {

        }

        @Override
        public void onEncodeStart() {
            if (mListener != null) {
                mListener.onRenderingDebugOut("开始合成");
            }
        }

        @Override
        public void onEncodeFinish(int time) {
            // Any non-empty music source path means mixing; the end report then waits for
            // onMixingFinish.
            boolean mixingAudio = !FormatValidationTools.isEmpty(mConfigure.getCreativeModel().getMusicSourcePath());
            if (mixingAudio) {
                Logger.t(TAG).d("需要合并音频%s", mConfigure.getCreativeModel().getMusicSourcePath());
                if (mListener != null) {
                    mListener.onRenderingDebugOut(String.format("合成音频%s中", mConfigure.getCreativeModel().getMusicSourcePath()));
                }
                String audioFile = TemplateTools.getAudioCacheFile(mConfigure.getCreativeModel().getMusicSourcePath());
                // The rendered video path is passed as both input and output, and
                // totalVideoDuration is passed as the length.
                mEncode.mixingAudio(mConfigure.getCreativeModel().getRenderVideoPath(mRenderModel.videoId), audioFile, mConfigure.getCreativeModel().getRenderVideoPath(mRenderModel.videoId), totalVideoDuration);
            } else {
                Logger.t(TAG).d("渲染完毕，文件夹为%s", mConfigure.getCreativeModel().getRenderVideoPath(mRenderModel.videoId));
                if (mListener != null) {
                    mListener.onRenderEnd();
                }
            }
        }

        @Override
        public void onEncodeFailure() {
            if (mListener != null) {
                mListener.onRenderFailure();
            }
        }

        @Override
        public void onMergeFinish(int time) {
            // This render merges no clips: nothing to report.
        }

        @Override
        public void onMixingFinish(int time) {
            Logger.t(TAG).d("渲染完毕");
            if (mListener != null) {
                mListener.onRenderEnd();
            }
        }

        @Override
        public void onEncodeProgress(int progress) {
            Logger.t(TAG).d("编码百分比%d", progress);
            if (mListener != null) {
                // Progress is forwarded with the work id so a listener can tell works apart.
                mListener.onRenderingUpdate(mWorkID, progress);
            }
        }
    };

    /**
     * Read by the worker when it builds each scene's renderers and applied equally to x and y. Set
     * it before startRendering; if never set, it is 0.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    private float scale;


    /**
     * Runs the whole render off the caller's thread and doubles as the decode listener, so video
     * decoding can hand its result back to the blocked worker through mDecodeLocker.
     */
    private class RenderingThread extends Thread implements BaseDecode.IDecodeListener {
        private final String TAG = getClass().getSimpleName();
        /**
         * Monitor for the decode handshake: the worker waits on it, and the decode callbacks write
         * mDecodeRes and notify under it.
         */
        private final Object mDecodeLocker = new Object();
        /**
         * Volatile because cancelThread is called from the stopping thread while this thread polls
         * the flag.
         */
        private volatile boolean cancel = false;
        private boolean mDecodeRes = false;
        /**
         * Whole seconds of the creative times FPS; used as the encoder's frame total and in the
         * debug overlay.
         */
        private int mTotalFrameCount = 0;
        /**
         * Reused for every overlay measurement so no Rect is allocated per frame.
         */
        private Rect debugBounds = new Rect();

        @Override
        public void run() {
            super.run();
            // onRenderStart fires before downloads and template preparation, so a failure in
            // either still follows a start report.
            if (mListener != null) {
                mListener.onRenderStart();
            }
            TCreativeModel model = mConfigure.getCreativeModel();
            TemplateTools.downElementFiles(model);
            long startTime = System.currentTimeMillis();
            if (TemplateTools.prepareTemplate(model)) {
                // This assigns rather than accumulates, so running the same instance twice does
                // not add the duration again.
                totalVideoDuration = model.getTotalTime();
                // The int cast binds to totalVideoDuration before the division, so this total
                // counts whole seconds only: 12500 ms at 25 FPS gives 12 * 25 = 300, while a
                // single 12500 ms scene yields 312 frames.
                mTotalFrameCount = (int) totalVideoDuration / 1000 * RenderingConf.getFPS();
                Logger.d("视频总帧数%d", mTotalFrameCount);
                mEncode.setTotalFrame(mTotalFrameCount);
                try {
                    for (int i = 0; i < model.getScenes().size(); i++) {
                        // Cancelling returns without renderingFinish or any listener call;
                        // cancelRendering reports the cancel itself.
                        if (cancel) {
                            return;
                        }
                        TSceneModel scene = model.getScenes().get(i);
                        // When this is null, nothing clears the canvas before the renderers draw.
                        Bitmap sceneBg = TemplateTools.createSceneBackgroundBitmap(model, scene);
                        long sceneDuration = scene.getTotalTime();
                        // The multiply runs before the division, so only a partial last frame is
                        // dropped from the scene's count.
                        long totalFrame = sceneDuration * RenderingConf.getFPS() / 1000;
                        List<BaseRenderer> renderers = new ArrayList<>();
                        for (TElementModel element : scene.getElements()) {
                            // Type 4 elements are first decoded into a frame folder; a failed
                            // decode stops the whole render with onRenderFailure.
                            if (element.getType() == 4) {
                                if (!prepareElements(element)) {
                                    if (mListener != null) {
                                        mListener.onRenderFailure();
                                    }
                                    return;
                                }
                            }
                            // Elements for which the factory returns null get no renderer and are
                            // left out of the scene.
                            BaseRenderer renderer = RenderFactory.provideRender(element, scene.getElements(), model.getWidth(), model.getHeight());
                            if (renderer != null) {
                                renderer.scaleHandOffset(scale, scale);
                                renderers.add(renderer);
                            }
                        }
                        // Frames are numbered from 1 to totalFrame inclusive; a scene shorter than
                        // one frame draws none.
                        long frame = 1;
                        while (frame <= totalFrame) {
                            if (cancel) {
                                return;
                            }
                            if (sceneBg != null) {
                                mRenderCanvas.drawBitmap(sceneBg, 0, 0, null);
                            }
                            // Renderers draw in element order, so later elements paint over
                            // earlier ones.
                            for (BaseRenderer renderer : renderers) {
                                renderer.render(frame, mRenderCanvas);
                            }
                            encodeToFile();
                            frame++;
                        }
                        // A copy of the scene's last frame goes to the transition, which recycles
                        // it; on the last scene the copy is recycled here unused.
                        Bitmap cloneBitmap = ImageUtils.copyBitmap(mRenderBitmap);
                        if (i < model.getScenes().size() - 1) {
                            renderSceneTransitions(mRenderCanvas, model, cloneBitmap, model.getScenes().get(i + 1));
                        } else {
                            ImageUtils.recycle(cloneBitmap);
                        }
                        renderers.clear();
                        ImageUtils.recycle(sceneBg);
                    }
                    long endTime = System.currentTimeMillis();
                    Logger.d("渲染耗时 -->>" + (endTime - startTime) + "ms");
                    // Inside this class the name resolves to the worker's own empty cleanup, not
                    // the outer one, so the encoder and the bitmap are still alive for
                    // renderingFinish.
                    cleanup();
                    renderingFinish();
                    Logger.t(TAG).d("共需要渲染%d帧，渲染了%d帧", mTotalFrameCount, mRenderFrameCount);
                } catch (Exception e) {
                    Logger.e(e, "render error");
                    MobclickAgent.reportError(Utils.appContext, e);
                    if (mListener != null) {
                        mListener.onRenderFailure();
                    }
                }
            } else {
                if (mListener != null) {
                    mListener.onRenderFailure();
                }
            }
        }

        private void cancelThread() {
            cancel = true;
        }

        /**
         * Decodes one video element into a temp folder for this work and element, then blocks
         * until the decoder reports, and returns that report.
         */
        private boolean prepareElements(TElementModel elementModel) {
            boolean res = true;
            synchronized (mDecodeLocker) {
                try {
                    if (elementModel.getType() == 4) {
                        Logger.t(TAG).d("开始预处理视频:%s", elementModel.getName());
                        // The element's size is passed to the decoder only when both dimensions
                        // are non-zero; otherwise setFramesSize is not called for it.
                        if (!(elementModel.getHeight() == 0 || elementModel.getWidth() == 0)) {
                            mConfigure.getDecode().setFramesSize(elementModel.getWidth(), elementModel.getHeight());
                        }
                        mConfigure.getDecode().setListener(this);
                        String videoFile = TemplateTools.getVideoCacheFile(elementModel.getSourcePath());
                        String outputFolder = StorageConstants.getWorksFramesSplitTempFolder(mWorkID, elementModel.getElementId());
                        // The folder is stored on the element before run() creates the element's
                        // renderer.
                        elementModel.setVideoFrameDir(outputFolder);
                        mConfigure.getDecode().decode(new File(videoFile), outputFolder);
                        // released by onDecodeFinish or a failed onDecodeInit
                        mDecodeLocker.wait();
                        // If the wait is interrupted, this read is skipped and res stays true, so
                        // an interrupted decode reads as a success. The result is the one the
                        // decoder reported to this listener.
                        res = mDecodeRes;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return res;
            }
        }

        /**
         * Slides the current scene's last frame out and the next scene's background in, encoding
         * one frame per step; the next scene's elements take no part. Both bitmaps are recycled at
         * the end, so the caller must not reuse currentScene.
         */
        public void renderSceneTransitions(Canvas canvas, TCreativeModel model, Bitmap currentScene, TSceneModel nextModel) {
            Bitmap nextBitmap = TemplateTools.createSceneBackgroundBitmap(model, nextModel);
            float totalFrame = nextModel.getEnterAnimationTimeMs() / 1000 * RenderingConf.getFPS();
            float width = model.getWidth(), height = model.getHeight();
            // After the last step the current scene has moved fully off: a width of 1000 over 25
            // frames steps 40 px and ends with the next bitmap at 0. When totalFrame is 0 the loop
            // runs no frames, so the infinite steps are never used.
            float perFrameW = width / totalFrame, perFrameH = height / totalFrame;
            for (int index = 0; index < totalFrame; index++) {
                // Clears the previous transition frame so none of it shows where the two bitmaps
                // leave the canvas uncovered.
                canvas.drawColor(Color.WHITE);
                switch (nextModel.getEnterAnimationType()) {
                    // Type 1 moves both bitmaps down, 2 up, 3 right, and any other value left,
                    // with the next bitmap trailing the current one by a full height or width.
                    case 1:
                        canvas.drawBitmap(currentScene, 0, (index + 1) * perFrameH, null);
                        canvas.drawBitmap(nextBitmap, 0, (index + 1) * perFrameH - height, null);
                        break;
                    case 2:
                        canvas.drawBitmap(currentScene, 0, -perFrameH * (index + 1), null);
                        canvas.drawBitmap(nextBitmap, 0, height - (index + 1) * perFrameH, null);
                        break;
                    case 3:
                        canvas.drawBitmap(currentScene, (index + 1) * perFrameW, 0, null);
                        canvas.drawBitmap(nextBitmap, (index + 1) * perFrameW - width, 0, null);
                        break;
                    default:
                        canvas.drawBitmap(currentScene, -perFrameW * (index + 1), 0, null);
                        canvas.drawBitmap(nextBitmap, width - (index + 1) * perFrameW, 0, null);
                        break;
                }
                encodeToFile();
            }
            ImageUtils.recycle(currentScene);
            ImageUtils.recycle(nextBitmap);
        }

        private void cleanup() {

        }


        /**
         * Adds the optional debug overlay, then the optional watermark, on top of the finished
         * frame, and hands the shared bitmap to the encoder.
         */
        private void encodeToFile() {
            if (mConfigure.isEnableDebugOut()) {
                addRenderingDebug();
            }
            if (mConfigure.isEnableWaterMark()) {
                addWatermark();
            }
            // No frame reaches the encoder after cancel or once the bitmap has been recycled.
            if (mEncode != null && !cancel && !mRenderBitmap.isRecycled()) {
                mEncode.encode(mRenderBitmap);
            }
            mRenderFrameCount++;
        }

        /**
         * Scales the watermark uniformly to fit a box one sixth of the canvas in each direction
         * and places it near the top-right corner. For example, on 1080x1920 a 360x120 mark gets a
         * 180x320 box and scale min(0.5, 2.67) = 0.5, so it is drawn 180x60 at x = 1080 - 180 -
         * 54.45 = 845.55, y = 1920 * 18 / 201 ≈ 171.94.
         */
        private void addWatermark() {
            Bitmap watermark = mConfigure.getWaterMark();
            if (ImageUtils.isValidateBitmap(watermark)) {
                TCreativeModel model = mConfigure.getCreativeModel();
                int ww = (int) model.getWidth() / 6;
                int wh = (int) model.getHeight() / 6;
                float wsx = ww * 1.0f / watermark.getWidth(), wsy = wh * 1.0f / watermark.getHeight();
                float scale = Math.min(wsx, wsy);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                float ox = model.getWidth() - ww - model.getWidth() * 18 / 357f;
                float oy = model.getHeight() * 18f / 201f;
                matrix.postTranslate(ox, oy);
                mRenderCanvas.drawBitmap(watermark, matrix, null);
            }
        }

        private void addRenderingDebug() {
            String debugText = String.format(Locale.CHINESE, "当前绘制第%d/%d帧，设置的FPS%d", mRenderFrameCount, mTotalFrameCount, RenderingConf.getFPS());
            Logger.t(TAG).d(debugText);
            if (mListener != null) {
                mListener.onRenderingDebugOut(debugText);
            }
            // Resets the canvas to identity so transforms left by the renderers do not move the
            // overlay.
            mRenderCanvas.setMatrix(mDefaultMatrix);
            mConfigure.getDebugPaint().getTextBounds(debugText, 0, debugText.length(), debugBounds);
            String[] array = debugText.split("\n");
            // The text has no newline, so there is one line: with a text height of 20, the band is
            // 20 + 40 = 60 px tall and the baseline sits at y = 40, inset 20 px.
            int offset = array.length * debugBounds.height() + debugBounds.height() * 2;
            mRenderCanvas.drawRect(0, 0, mRenderCanvas.getWidth(), offset, mConfigure.getMaskPaint());
            offset = debugBounds.height();
            for (String text : array) {
                offset += debugBounds.height();
                mRenderCanvas.drawText(text, debugBounds.height(), offset, mConfigure.getDebugPaint());
            }
        }

        @Override
        public void onDecodeInit(boolean b) {
            Logger.t(TAG).d("解码初始化完成，结果 ? %s", b);
            if (!b) {
                Logger.t(TAG).d("解码初始化失败，释放锁");
                synchronized (mDecodeLocker) {
                    mDecodeRes = false;
                    mDecodeLocker.notify();
                }
            }
        }

        @Override
        public void onDecodeStart() {

        }

        @Override
        public void onDecodeFinish(boolean b) {
            Logger.t(TAG).d("解码完成，结果 ? %s", b);
            // The result is written under the lock before notify, so the worker reads it once it
            // reacquires the monitor.
            synchronized (mDecodeLocker) {
                mDecodeRes = b;
                mDecodeLocker.notify();
            }
        }
    }
}
