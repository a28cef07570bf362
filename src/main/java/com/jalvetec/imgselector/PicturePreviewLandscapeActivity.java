/*
 * Landscape variant of PicturePreviewActivity that adds or overrides nothing.
 */
package com.jalvetec.imgselector;

public class PicturePreviewLandscapeActivity extends PicturePreviewActivity {
}
