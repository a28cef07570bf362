/*
 * Turns a sequence of bitmaps into a video file by uploading each one to a GL texture and drawing
 * it into a GLEncoder frame with a computed timestamp, and mixes audio in through FFmpegUtil. The
 * calls must come in order: setup resets the texture and frame counter, setTotalFrame initializes
 * the encoder and shader program and takes the start time, encode runs once per frame, and finish
 * completes the file. Progress, completion and failure go to the listener, which must be set first
 * because it is called without a null check.
 */
package com.jalvetec.framework.encode;

import android.graphics.Bitmap;

import com.jalvetec.framework.utils.FFmpegUtil;
import com.jalvetec.framework.utils.egltool.GLCommon;
import com.jalvetec.framework.utils.egltool.GLEncoder;
import com.jalvetec.framework.utils.egltool.GlUtil;
import com.jalvetec.framework.utils.egltool.Texture2dProgram;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 使用 MediaCodec 编码
 */
public class MediaCodecEncode extends BaseEncode {

    private int fps;
    private GLEncoder glEncoder;
    private long startTime;
    private int totalFrame;
    private IEncodeListener mListener;
    private int textureId;
    private Texture2dProgram texture2dProgram;
    private int frameCount;


    public MediaCodecEncode(String outputFile, int width, int height, int fps) {

        glEncoder = new GLEncoder(new File(outputFile), width, height);
        this.fps = fps;
    }

    @Override
    public void setup() {
        textureId = -1;
        frameCount = 0;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public boolean mixingAudio(String videoFile, String audioFile, String outFile, long outTime) {

        FFmpegUtil.mixingAudio(videoFile, audioFile, outFile, outTime, new FFmpegUtil.IMixingAudioListener() {
            @Override
            public void onMixingFinish(int time) {
                // The finish time arrives divided by 1000 before reaching the listener.
                mListener.onMixingFinish(time / 1000);
            }

            @Override
            public void onMixingFailed() {
                mListener.onEncodeFailure();
            }
        });

        // Returns true at once; success or failure of the mix is reported only through the
        // listener callbacks.
        return true;
    }

    @Override
    public String getTempFolder() {
        return "";
    }

    @Override
    public void setTotalFrame(int totalFrame) {
        this.totalFrame = totalFrame;
        glEncoder.init();
        texture2dProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
        // Start time is converted from milliseconds to nanoseconds, the same unit
        // calculateFrameTime produces.
        startTime = System.currentTimeMillis() * 1000000;
    }

    @Override
    public File getLastFramePath() {
        return new File("");
    }

    @Override
    public void encode(Bitmap bitmap) {

        // The first frame creates the texture; later frames overwrite that same texture id instead
        // of allocating a new one.
        if (textureId == -1) {
            textureId = GLCommon.INSTANCE.loadTexture(bitmap);
        } else {
            GLCommon.INSTANCE.loadTexture(bitmap, textureId);
        }

        long time = startTime + calculateFrameTime(frameCount);
        frameCount++;
        glEncoder.onDrawFrame(time, onDraw);
        // Progress is a percentage of totalFrame, e.g. frame 15 of 30 gives 50.
        mListener.onEncodeProgress(Math.round(frameCount * 100f / totalFrame));
    }

    private long calculateFrameTime(int index) {
        // Offset in nanoseconds from the start; at 30 fps, index 3 gives 3,000,000,000 / 30 =
        // 100,000,000 ns.
        return (long) (index * 1000000000L * 1.0 / fps);
    }

    private Function0<Unit> onDraw = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            GLCommon.INSTANCE.draw(
                    texture2dProgram,
                    GLCommon.INSTANCE.getFullVertexBuffer(),
                    GLCommon.INSTANCE.getFlipVerticalTextureBuffer(),
                    textureId,
                    GlUtil.IDENTITY_MATRIX);
            // Kotlin's Function0 requires a Unit return; null is returned in its place.
            return null;
        }
    };

    @Override
    public boolean finish() {

        glEncoder.done();
        mListener.onEncodeFinish(0);
        return true;
    }

    @Override
    public void setListener(IEncodeListener listener) {
        this.mListener = listener;
    }
}
