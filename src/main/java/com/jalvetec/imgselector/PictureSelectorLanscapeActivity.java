/*
 * Landscape variant of PictureSelectorActivity, launched by PictureSelectionModel when
 * mIsLandscape is set.
 */
package com.jalvetec.imgselector;

public class PictureSelectorLanscapeActivity extends PictureSelectorActivity {
}
