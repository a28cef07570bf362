/*
 * Holds media-selector key constants; interface fields are implicitly public, static and final.
 */
package com.jalvetec.kt.module.router.media_selector.constants;

public interface DataKey {
    String FROM_TYPE = "from_type";

    String PREVIEW_TEXTCOLOR = "preview_textColor";

    String COMPLETE_TEXTCOLOR = "complete_textColor";

    String VIDEO_PATH = "video_path";
}
