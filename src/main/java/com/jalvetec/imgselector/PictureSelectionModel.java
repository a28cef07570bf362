/*
 * Fluent builder for a media selection screen. Each setter writes one or two fields of a
 * PictureSelectionConfig taken from getCleanInstance and returns this, so calls can be chained.
 * The three constructors differ only in which fields they set besides mimeType. Two terminal calls
 * launch the selector. forResult starts an activity through the fragment when one is held,
 * otherwise through the activity. forRouteResult navigates through ARouterManager and turns the
 * result Intent into a LocalMedia list for the callback. Both are throttled by TooFastChecker and
 * do nothing without an Activity.
 */
package com.jalvetec.imgselector;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalvetec.framework.utils.TooFastChecker;
import com.jalvetec.imgselector.config.PictureSelectionConfig;
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;
import com.jalvetec.kt.module.router.core.ARouterManager;
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class PictureSelectionModel {
    private PictureSelector selector;
    private PictureSelectionConfig mSelectionConfig;
    /**
     * Shared by both launch methods, so a second launch in quick succession through either one is
     * ignored.
     */
    private TooFastChecker mTooFastChecker = new TooFastChecker();


    public PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        // Every setter below mutates this object directly; nothing here copies it.
        mSelectionConfig = PictureSelectionConfig.getCleanInstance();
        mSelectionConfig.mimeType = mimeType;
    }

    public PictureSelectionModel(PictureSelector selector, int mimeType, int simpleDraftType) {
        // Same as the first constructor, plus simpleDraftType.
        this.selector = selector;
        mSelectionConfig = PictureSelectionConfig.getCleanInstance();
        mSelectionConfig.mimeType = mimeType;
        mSelectionConfig.simpleDraftType = simpleDraftType;
    }

    public PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        // Same as the first constructor, plus the camera flag.
        this.selector = selector;
        mSelectionConfig = PictureSelectionConfig.getCleanInstance();
        mSelectionConfig.camera = camera;
        mSelectionConfig.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        mSelectionConfig.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionConfig.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mSelectionConfig.enableCrop = enableCrop;
        return this;
    }


    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        mSelectionConfig.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        mSelectionConfig.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        mSelectionConfig.scaleEnabled = scaleEnabled;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        mSelectionConfig.rotateEnabled = rotateEnabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        mSelectionConfig.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        mSelectionConfig.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        mSelectionConfig.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        mSelectionConfig.hideBottomControls = hideBottomControls;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspect_ratio_x, int aspect_ratio_y) {
        // Both parts of the ratio are stored as given, with no check that they are positive.
        mSelectionConfig.aspect_ratio_x = aspect_ratio_x;
        mSelectionConfig.aspect_ratio_y = aspect_ratio_y;
        return this;
    }

    public PictureSelectionModel isShowOverlay(boolean mIsShowOverlay) {
        mSelectionConfig.mIsShowOverlay = mIsShowOverlay;
        return this;
    }

    public PictureSelectionModel isShowOverRotate(boolean mIsShowOverRotate) {
        mSelectionConfig.mIsShowOverRotate = mIsShowOverRotate;
        return this;
    }

    public PictureSelectionModel isShowCrop(boolean mIsShowCrop) {
        mSelectionConfig.mIsShowCrop = mIsShowCrop;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mSelectionConfig.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel multipleChoose(boolean mMultipleChoose) {
        // Forces selectionMode to 2 even when the argument is false, overwriting any earlier
        // selectionMode call. Call selectionMode afterwards to override it.
        selectionMode(2);
        mSelectionConfig.mMultipleChoose = mMultipleChoose;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mSelectionConfig.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        mSelectionConfig.videoQuality = videoQuality;
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        mSelectionConfig.cropWidth = cropWidth;
        mSelectionConfig.cropHeight = cropHeight;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        // Converts seconds to milliseconds, for example 15 → 15000. Inputs above about 2,147,483
        // seconds overflow int.
        mSelectionConfig.videoMaxSecond = seconds * 1000;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        // Same seconds-to-milliseconds conversion as videoMaxSecond, for example 3 → 3000.
        mSelectionConfig.videoMinSecond = seconds * 1000;
        return this;
    }

    public PictureSelectionModel notChooseVideoSecond(int seconds) {
        // Adds 500 ms on top of the conversion, for example 10 → 10500.
        mSelectionConfig.mNotChoiceVideoSecond = seconds * 1000 + 500;
        return this;
    }

    /**
     * @param recordVideoSecond 设置录视频时间
     */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        // Stored unchanged, with no millisecond conversion, unlike the other video-duration
        // setters.
        mSelectionConfig.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel glideOverride(int overrideWidth, int overrideHeight) {
        mSelectionConfig.overrideWidth = overrideWidth;
        mSelectionConfig.overrideHeight = overrideHeight;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        mSelectionConfig.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        mSelectionConfig.imageSpanCount = imageSpanCount;
        return this;
    }


    public PictureSelectionModel compressMode(int compressMode) {
        mSelectionConfig.compressMode = compressMode;
        return this;
    }

    public PictureSelectionModel compressWH(int compressWidth, int compressHeight) {
        mSelectionConfig.compressWidth = compressWidth;
        mSelectionConfig.compressHeight = compressHeight;
        return this;
    }

    public PictureSelectionModel compressMaxKB(int kb) {
        // Stored in bytes, for example 200 → 204800.
        mSelectionConfig.compressMaxkB = kb * 1024;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int cropCompressQuality) {
        mSelectionConfig.cropCompressQuality = cropCompressQuality;
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        mSelectionConfig.compressGrade = compressGrade;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        mSelectionConfig.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        mSelectionConfig.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        mSelectionConfig.previewEggs = previewEggs;
        return this;
    }

    public PictureSelectionModel isShowCamera(boolean isShowCamera) {
        mSelectionConfig.isShowCamera = isShowCamera;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        mSelectionConfig.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        mSelectionConfig.isGif = isGif;
        return this;
    }

    /**
     * @param enablePreview 是否启预览功能
     */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        mSelectionConfig.enablePreview = enablePreview;
        return this;
    }

    /**
     * 是否开启GIF预览
     */
    public PictureSelectionModel previewGif(boolean enableGifPreview) {
        mSelectionConfig.enableGifPreview = enableGifPreview;
        return this;
    }

    /**
     * @param enPreviewVideo 是否开启视频预览播放
     */
    public PictureSelectionModel previewVideo(boolean enPreviewVideo) {
        mSelectionConfig.enPreviewVideo = enPreviewVideo;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        mSelectionConfig.openClickSound = openClickSound;
        return this;
    }

    /**
     * 默认已选中的资源
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        // A null list becomes an empty one, so this setter never leaves selectionMedias null. A
        // non-null list is stored by reference, so later changes to it are visible through the
        // config.
        if (null == list) {
            list = new ArrayList<>();
        }
        mSelectionConfig.selectionMedias = list;
        return this;
    }

    /**
     * 是否横屏/竖屏
     */
    public PictureSelectionModel enableLandscape(boolean mIsLandscape) {
        mSelectionConfig.mIsLandscape = mIsLandscape;
        return this;
    }

    /**
     * Nothing from mSelectionConfig is put into the Intent built here.
     */
    public void forResult(int requestCode) {
        // Returns silently when called too soon after a previous launch.
        if (mTooFastChecker.isTooFast()) {
            return;
        }
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        // The landscape flag picks the activity class, so enableLandscape must be called before
        // launching.
        Class<?> mClass = mSelectionConfig.mIsLandscape ? PictureSelectorLanscapeActivity.class : PictureSelectorActivity.class;
        Intent intent = new Intent(activity, mClass);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            // Starting from the fragment routes the result to the fragment's onActivityResult with
            // this requestCode.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        // The enter animation is applied on the activity even when the fragment started the
        // screen.
        activity.overridePendingTransition(R.anim.imgselector_module_a5, 0);
    }

    public void forRouteResult(IMGVIDSelectResult callback) {
        if (mTooFastChecker.isTooFast()) {
            return;
        }
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        // The route path is chosen by the same landscape flag that forResult uses.
        String imageVideoSelectRouter = mSelectionConfig.mIsLandscape ?
                "/kt_img_vid_selector/image_video_selector_landscape"
                : "/kt_img_vid_selector/image_video_select";
        ARouterManager.INSTANCE.navigationForResult(activity, imageVideoSelectRouter,
                new Function2<Boolean, Intent, Unit>() {
                    @Override
                    public Unit invoke(Boolean success, Intent data) {
                        // success is unboxed, so a null Boolean would throw. Both a false result
                        // and a missing Intent report failure with a null list.
                        if (success && data != null) {
                            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                            callback.onSelectResult(true, list);
                        } else {
                            callback.onSelectResult(false, null);
                        }
                        return null;
                    }
                });
        activity.overridePendingTransition(R.anim.imgselector_module_a5, 0);
    }

    public PictureSelectionModel notChooseVideoSize(int mNotChoiceVideoSize) {
        // Stored as given, with no unit conversion, unlike notChooseVideoSecond.
        mSelectionConfig.mNotChoiceVideoSize = mNotChoiceVideoSize;
        return this;
    }
}
