/* Stand-in for GiraffePlayer (not served): working replacement, playing through android.media.MediaPlayer, written from its callers in this project. */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Plays a video in the activity's view named app_video_box (looked up in the app's resources by
 * name), in an IjkVideoView that it puts there.
 */
public class GiraffePlayer {
    private final IjkVideoView videoView;

    public GiraffePlayer(Activity activity) {
        videoView = new IjkVideoView(activity);
        int boxId = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = boxId == 0 ? null : activity.findViewById(boxId);
        if (box instanceof ViewGroup) {
            ((ViewGroup) box).addView(videoView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public GiraffePlayer play(String url) {
        videoView.setVideoPath(url);
        videoView.start();
        return this;
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** False: the player has no full-screen state of its own to leave. */
    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void release(boolean clearTargetState) {
        videoView.release(clearTargetState);
    }
}
