/* Stand-in for RxFFmpeg (not served): working replacement; the player plays through android.media.MediaPlayer. Written from its callers in this project. */
package io.microshow.rxffmpeg.player;

public class MeasureHelper {
    /** How the video is fitted into the view. */
    public enum FitModel {
        /** The whole video shows, centred. */
        FM_DEFAULT,
        /** The video is as wide as the view; its height follows its aspect ratio. */
        FM_FULL_SCREEN_WIDTH
    }
}
