/*
 * Holds every selector option as a public mutable field on one process-wide instance, so whatever
 * one screen writes the others read. The instance is built lazily through the nested holder class
 * on the first getInstance call. Its constructor runs the same reset that getCleanInstance runs
 * later, so a first run and a cleaned run start from identical defaults. getCleanInstance resets
 * that shared object in place rather than making a new one, so any reference kept from an earlier
 * run sees the new defaults too.
 */
package com.jalvetec.imgselector.config;

import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one run of the picture selector. PictureSelectionModel fills the one instance that
 * getCleanInstance() has just reset; the selector screens read it through getInstance().
 */
public final class PictureSelectionConfig {
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    public boolean camera;
    public boolean circleDimmedLayer;
    public int compressGrade;
    public int compressHeight;
    public int compressMaxkB;
    public int compressMode;
    public int compressWidth;
    public int cropCompressQuality;
    public int cropHeight;
    public int cropWidth;
    public boolean enPreviewVideo;
    public boolean enableCrop;
    public boolean enableGifPreview;
    public boolean enablePreview;
    public boolean enablePreviewAudio;
    public boolean freeStyleCropEnabled;
    public boolean hideBottomControls;
    public int imageSpanCount;
    public boolean isCompress;
    public boolean isGif;
    public boolean isShowCamera;
    public boolean mIsLandscape;
    public boolean mIsShowCrop;
    public boolean mIsShowOverRotate;
    public boolean mIsShowOverlay;
    public boolean mMultipleChoose;
    public int mNotChoiceVideoSecond;
    public int mNotChoiceVideoSize;
    public int maxSelectNum;
    public int mimeType;
    public int minSelectNum;
    public boolean openClickSound;
    public String outputCameraPath;
    public int overrideHeight;
    public int overrideWidth;
    public boolean previewEggs;
    public int recordVideoSecond;
    public boolean rotateEnabled;
    public boolean scaleEnabled;
    public List<LocalMedia> selectionMedias;
    public int selectionMode;
    public boolean showCropFrame;
    public boolean showCropGrid;
    public int simpleDraftType;
    public float sizeMultiplier;
    public int themeStyleId;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int videoQuality;
    public boolean zoomAnim;

    /**
     * Private, so the holder's instance is the only one.
     */
    private PictureSelectionConfig() {
        reset();
    }

    /**
     * Writes every field back to its default; the constructor and getCleanInstance are its only
     * callers.
     */
    private void reset() {
        aspect_ratio_x = 0;
        aspect_ratio_y = 0;
        camera = false;
        circleDimmedLayer = false;
        compressGrade = 3;
        compressHeight = 0;
        compressMaxkB = 0;
        compressMode = 0;
        compressWidth = 0;
        // Crop output quality defaults to 90 and the compression grade to 3.
        cropCompressQuality = 90;
        cropHeight = 0;
        cropWidth = 0;
        enPreviewVideo = true;
        enableCrop = false;
        enableGifPreview = true;
        enablePreview = true;
        enablePreviewAudio = false;
        freeStyleCropEnabled = false;
        hideBottomControls = false;
        imageSpanCount = 4;
        isCompress = false;
        isGif = false;
        isShowCamera = true;
        mIsLandscape = false;
        mIsShowCrop = true;
        mIsShowOverRotate = false;
        mIsShowOverlay = false;
        mMultipleChoose = false;
        mNotChoiceVideoSecond = 0;
        mNotChoiceVideoSize = 0;
        // By default at most 9 and at least 0 items are selectable.
        maxSelectNum = 9;
        // ofAll() is 0, the code for listing every media kind.
        mimeType = PictureMimeType.ofAll();
        minSelectNum = 0;
        openClickSound = false;
        outputCameraPath = "";
        overrideHeight = 0;
        overrideWidth = 0;
        previewEggs = false;
        recordVideoSecond = 60;
        rotateEnabled = true;
        scaleEnabled = true;
        // A new list on each reset, so a list taken from an earlier run keeps its items and is no
        // longer the one in use.
        selectionMedias = new ArrayList<>();
        selectionMode = 2;
        showCropFrame = true;
        showCropGrid = true;
        simpleDraftType = 0;
        sizeMultiplier = 0.5f;
        themeStyleId = 0;
        videoMaxSecond = 0;
        videoMinSecond = 0;
        videoQuality = 1;
        zoomAnim = true;
    }

    private static final class Holder {
        /**
         * The JVM initialises this class once, on first use, so the instance is created lazily and
         * only one ever exists.
         */
        private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();
    }

    public static PictureSelectionConfig getInstance() {
        return Holder.INSTANCE;
    }

    public static PictureSelectionConfig getCleanInstance() {
        PictureSelectionConfig config = getInstance();
        config.reset();
        return config;
    }
}
