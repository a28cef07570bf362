/* Stand-in for GiraffePlayer (not served): working replacement, playing through android.media.MediaPlayer, written from its callers in this project. */
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video view playing through android.media.MediaPlayer. The render and player choices are
 * kept for the callers but change nothing: there is only the one player here.
 */
public class IjkVideoView extends VideoView {
    private boolean mSilent;
    private int mRender;
    private boolean mUsingAndroidPlayer = true;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            if (mSilent) mp.setVolume(0f, 0f);
        });
    }

    public void setRender(int render) {
        mRender = render;
    }

    public void setUsingAndroidPlayer(boolean usingAndroidPlayer) {
        mUsingAndroidPlayer = usingAndroidPlayer;
    }

    /** A silent view plays the picture without its sound. */
    public void setIsAudioSilent(boolean isSilent, boolean hasMusic) {
        mSilent = isSilent;
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        if (listener == null) {
            setOnCompletionListener((android.media.MediaPlayer.OnCompletionListener) null);
            return;
        }
        final IMediaPlayer player = this::isPlaying;
        setOnCompletionListener((android.media.MediaPlayer.OnCompletionListener) mp -> listener.onCompletion(player));
    }

    /** Stops and lets the player go; the view can be given a new path and played again. */
    public void release(boolean clearTargetState) {
        stopPlayback();
    }
}
