/*
 * Overlays an IjkVideoView player on a video element in the same parent, matching the element's
 * size, position and rotation, and records whether the element's audio should stay silent because
 * of background music. setVideoPath must be called before the first tryAddVideoPlayView, since the
 * path reaches the player only when the player is created. The player is created once and then
 * reused; each later call detaches it and adds it again just above this view with newly computed
 * placement. When playback completes, the player removes itself from the parent.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.R;
import com.jalvetec.laihuabase.model.StickerPropertyModel;
import com.orhanobut.logger.Logger;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CreativeVideoView extends CreativeImageView {

    private final String TAG = CreativeVideoView.class.getSimpleName();
    private String mVideoPath;
    private IjkVideoView mVideoView;
    /**
     * Passed as the second argument to setIsAudioSilent; when it is false, playback completion
     * unmutes the music stream.
     */
    public boolean hasMusic;

    private Context mContext;

    public CreativeVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public CreativeVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public CreativeVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }


    public boolean isHasMusic() {
        return hasMusic;
    }

    public void setHasMusic(boolean hasMusic) {
        this.hasMusic = hasMusic;
        if (mVideoView != null) {
            // Only updates a player that already exists; a player created later reads the field at
            // creation.
            mVideoView.setIsAudioSilent(true, hasMusic);
        }
    }


    @Override
    public long getEndPlayTime() {
        // End time runs past the base end by the video's duration; a base of 2000 with a duration
        // of 5000 gives 7000.
        return super.getEndPlayTime() + getResourceDuration();
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public String getVideoPath() {
        return mVideoPath;
    }


    public void tryAddVideoPlayView() {
        StickerPropertyModel model = new StickerPropertyModel();
        // calculate fills the model with the element's size, translation and rotation, which are
        // used below.
        calculate(model);
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            if (mVideoView == null) {
                mVideoView = new IjkVideoView(getContext());
                mVideoView.setRender(2);
                mVideoView.setUsingAndroidPlayer(false);
                mVideoView.setIsAudioSilent(true, hasMusic);
                mVideoView.setVisibility(GONE);
                mVideoView.setVideoPath(getVideoPath());
                mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        // Listener captures the parent from the call that created the player and
                        // removes the player from that parent.
                        parent.removeView(mVideoView);
                        Log.d("video", "tryAddVideoPlayView onCompletion");
                        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        // Music stream is unmuted only when hasMusic is false.
                        if (!hasMusic) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                            } else {
                                am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                            }
                        }
                    }
                });
            }
            // A view can have only one parent, so the player is detached from any earlier
            // attachment before being added again.
            if (mVideoView.getParent() != null) {
                ViewGroup videoParent = (ViewGroup) mVideoView.getParent();
                videoParent.removeView(mVideoView);
            }
            int width = (int) model.getWidth(),
                    height = (int) model.getHeight();

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            int i = parent.indexOfChild(this);
            // Inserted at the index right after this view so that it draws above it.
            parent.addView(mVideoView, i + 1, layoutParams);
            int xLocation = (int) model.getTranslateX();
            int yLocation = (int) model.getTranslateY();
            ViewUtils.INSTANCE.setTranslationX(mVideoView, xLocation);
            ViewUtils.INSTANCE.setTranslationY(mVideoView, yLocation);
            // Pivot at the top-left, so rotation turns about the same corner that the translation
            // places.
            ViewUtils.INSTANCE.setPivotX(mVideoView, 0);
            ViewUtils.INSTANCE.setPivotY(mVideoView, 0);
            ViewUtils.INSTANCE.setRotation(mVideoView, model.getDegree());
            // Player is stored in this view's tag under creative_video_ijk_play.
            setTag(R.id.creative_video_ijk_play, mVideoView);
        } else {
            // With no parent there is nowhere to place the player, so only an error is logged.
            Logger.t(TAG).e("parent为空");
        }

    }


    @Override
    public int getResourceType() {
        return 4;
    }
}
