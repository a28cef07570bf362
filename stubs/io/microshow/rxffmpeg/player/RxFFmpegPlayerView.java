/* Stand-in for RxFFmpeg (not served): working replacement; the player plays through android.media.MediaPlayer. Written from its callers in this project. */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Plays a video file or URL onto its texture view, under its controller. */
public class RxFFmpegPlayerView extends FrameLayout {
    private final ScaleTextureView mTextureView;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private MeasureHelper.FitModel mFitModel = MeasureHelper.FitModel.FM_DEFAULT;
    private String mPendingPath;
    private boolean mPendingLoop;
    private int mVideoWidth;
    private int mVideoHeight;

    public RxFFmpegPlayerView(Context context) {
        this(context, null);
    }

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new ScaleTextureView(context);
        addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                if (mPlayer != null) mPlayer.setSurface(mSurface);
                if (mPendingPath != null) {
                    String path = mPendingPath;
                    mPendingPath = null;
                    play(path, mPendingLoop);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mPlayer != null) mPlayer.setSurface(null);
                if (mSurface != null) mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setController(RxFFmpegPlayerController controller, MeasureHelper.FitModel fitModel) {
        mFitModel = fitModel;
        if (controller != null) {
            controller.setPlayerView(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    /** Starts the video, looping when isLooping; it waits for the surface if that is not ready yet. */
    public void play(String path, boolean isLooping) {
        release();
        if (mSurface == null) {
            mPendingPath = path;
            mPendingLoop = isLooping;
            return;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setSurface(mSurface);
            mPlayer.setLooping(isLooping);
            mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                mVideoWidth = width;
                mVideoHeight = height;
                fit();
            });
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    private void fit() {
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || getWidth() == 0) return;
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        if (mFitModel == MeasureHelper.FitModel.FM_FULL_SCREEN_WIDTH) {
            lp.width = getWidth();
            lp.height = Math.round(getWidth() * mVideoHeight / (float) mVideoWidth);
        } else {
            float scale = Math.min(getWidth() / (float) mVideoWidth, getHeight() / (float) mVideoHeight);
            lp.width = Math.round(mVideoWidth * scale);
            lp.height = Math.round(mVideoHeight * scale);
        }
        mTextureView.setLayoutParams(lp);
    }

    public void resume() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            try {
                mPlayer.start();
            } catch (IllegalStateException ignored) {
                // Not prepared yet: it starts once it is.
            }
        }
    }

    public void pause() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) mPlayer.pause();
            } catch (IllegalStateException ignored) {
                // Not prepared yet: nothing plays.
            }
        }
    }

    public void release() {
        mPendingPath = null;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
