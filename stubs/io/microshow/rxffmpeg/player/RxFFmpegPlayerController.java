/* Stand-in for RxFFmpeg (not served): working replacement; the player plays through android.media.MediaPlayer. Written from its callers in this project. */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.widget.FrameLayout;

/** Controls laid over a RxFFmpegPlayerView; the view hands itself over in setController. */
public abstract class RxFFmpegPlayerController extends FrameLayout {
    protected RxFFmpegPlayerView mPlayerView;

    public RxFFmpegPlayerController(Context context) {
        super(context);
    }

    protected void setPlayerView(RxFFmpegPlayerView playerView) {
        mPlayerView = playerView;
    }
}
