package com.jalvetec.kt.module.router.media_selector

import android.app.Activity
import android.content.ContentResolver
import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia

import java.util.ArrayList

/**
 * Media picking is reached through this ARouter provider so callers need no compile-time link to
 * the picker module.
 */
interface ImageProvider : IProvider{

    /**
     * Select a single image
     *
     * @param activity
     * @param resultCallBack
     */
    fun goSelImage(activity: Activity, resultCallBack: IMGVIDSelectResult)

    /**
     * Select multiple images
     *
     * @param activity
     * @param resultCallBack
     */
    fun goSelImage3(activity: Activity, resultCallBack: IMGVIDSelectResult)

    /**
     * Select gif
     *
     * @param activity
     * @param resultCallBack
     */
    fun goSelImageGif(activity: Activity, resultCallBack: IMGVIDSelectResult)

    /**
     * Select a single video
     *
     * @param activity
     * @param resultCallBack
     */
    fun goSelVideo(activity: Activity, resultCallBack: IMGVIDSelectResult)

    /**
     * Select video
     *
     * @param activity
     * @param isShowCamera Whether to display the shooting tool
     * @param resultCallBack
     */
    fun goSelVideo2(activity: Activity, isShowCamera: Boolean, resultCallBack: IMGVIDSelectResult)

    /**
     * Select multiple images, support custom aspect ratio
     *
     * @param activity
     * @param xRatio aspect ratio
     * @param yRatio aspect ratio
     * @param resultCallBack
     */
    fun goSelImageRatio(
        activity: Activity,
        xRatio: Int,
        yRatio: Int,
        resultCallBack: IMGVIDSelectResult
    )

    /**
     * Select images, support multiple types of images, support custom aspect ratio
     *
     * @param activity
     * @param xRatio aspect ratio
     * @param yRatio aspect ratio
     * @param resultCallBack
     */
    fun goSelImageRatio2(
        activity: Activity,
        xRatio: Int,
        yRatio: Int,
        resultCallBack: IMGVIDSelectResult
    )

    /**
     * Select pictures
     *
     * @param activity
     * @param width tailoring width
     * @param height crop height
     * @param xRatio aspect ratio
     * @param yRatio aspect ratio
     * @param isShowCrop Whether to display cropping tools
     * @param resultCallBack
     */
    fun goSelImageFull(
        activity: Activity,
        width: Int,
        height: Int,
        xRatio: Int,
        yRatio: Int,
        isShowCrop: Boolean,
        resultCallBack: IMGVIDSelectResult
    )

    /**
     * camera
     *
     * @param activity
     * @param width tailoring width
     * @param height crop height
     * @param xRatio aspect ratio
     * @param yRatio aspect ratio
     * @param isShowCrop Whether to display cropping tools
     * @param resultCallBack
     */
    fun goCameraFull(
        activity: Activity,
        width: Int,
        height: Int,
        xRatio: Int,
        yRatio: Int,
        isShowCrop: Boolean,
        resultCallBack: IMGVIDSelectResult
    )

    /**
     * Select pictures/videos
     *
     * @param activity
     * @param enableCrop is it possible to crop a single picture
     * @param gif Whether gif can be selected
     * @param isShowCamera Whether to display the shooting tool
     * @param maxSelectNum Maximum number of choices
     * @param resultCallBack
     */
    fun selectImage(
        activity: Activity,
        width: Int,
        height: Int,
        xRatio: Int,
        yRatio: Int,
        enableCrop: Boolean = true,
        gif: Boolean = false,
        isShowCamera: Boolean = false,
        maxSelectNum: Int = 1,
        resultCallBack: IMGVIDSelectResult
    )

    /**
     * Select video
     *
     * @param activity
     * @param isShowCamera Whether to display the shooting tool
     * @param maxSelectNum Maximum number of choices
     * @param resultCallBack
     */
    fun selectVideo(
        activity: Activity,
        isShowCamera: Boolean = false,
        maxSelectNum: Int = 1,
        resultCallBack: IMGVIDSelectResult
    )

    /**
     * Reads the device video library through the given resolver and wraps the outcome in
     * ResultData.
     */
    fun loadVideoLib(contentResolver: ContentResolver): ResultData<ArrayList<LocalMedia>>

    /**
     * Clears files the picker leaves in its cache directory.
     */
    fun deleteCacheDirFile(context: Context)

    /**
     * Returns the dialog without showing it; the caller decides when to show it.
     */
    fun newPPT2ImgStartDialog(context: Context): AlertDialog
}
