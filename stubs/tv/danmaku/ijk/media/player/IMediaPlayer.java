/* Stand-in for ijkplayer (not served): working replacement over android.media.MediaPlayer, written from its callers in this project. */
package tv.danmaku.ijk.media.player;

/** A player as its listeners see it. */
public interface IMediaPlayer {
    boolean isPlaying();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
