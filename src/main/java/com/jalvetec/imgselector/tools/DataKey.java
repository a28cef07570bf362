/*
 * String keys shared between screens for passing video path, button text colours and origin type.
 */
package com.jalvetec.imgselector.tools;

public interface DataKey {
    String VIDEO_PATH = "video_path";

    String PREVIEW_TEXTCOLOR = "preview_textColor";
    String COMPLETE_TEXTCOLOR = "complete_textColor";

    String FROM_TYPE = "from_type";
}
