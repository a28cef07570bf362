/*
 * Finds one face in a bitmap using Android's FaceDetector and judges whether it faces forward.
 * detectFace copies the input and scales it to a 500-pixel width in RGB_565, which is the format
 * the detector requires. It then runs the detector inside an RxJava Single. isFaceForward then
 * checks the returned face's confidence and its rotation angles. The result array is a field, so
 * every call on one instance writes into the same slot.
 */
package com.jalvetec.design.ai.tp.utils

import android.graphics.Bitmap
import android.media.FaceDetector

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single

import java.util.NoSuchElementException

import kotlin.math.abs

class FaceDetectorHelper {
    private val MAX_WIDTH = 500
    private val MAX_FACE = 1
    /**
     * One-slot array that findFaces fills on each call; the returned count, not the array alone,
     * decides whether a face was found.
     */
    private val mDetectorResult = arrayOfNulls<FaceDetector.Face>(MAX_FACE)

    /**
     * The height follows the same ratio, so smaller images are scaled up too: 1000x800 becomes
     * 500x400, and 250x200 becomes 500x400.
     */
    fun scaleImageToWidth(image: Bitmap): Bitmap {
        val ratio = MAX_WIDTH.toFloat() / image.width
        val height = (image.height * ratio).toInt()
        return Bitmap.createScaledBitmap(image, MAX_WIDTH, height, true)
    }

    /**
     * Works on copies so the caller's bitmap is never scaled or recycled here; a null or recycled
     * input throws before any copying.
     */
    private fun prepareBitmap(input: Bitmap?): Bitmap {
        input ?: throw IllegalArgumentException("输入图片无效")
        if (input.isRecycled) throw IllegalArgumentException("输入图片无效")
        val copyBmp = input.copy(input.config ?: Bitmap.Config.RGB_565, false)
        val scaledBmp = scaleImageToWidth(copyBmp)
        JalvetecLogger.d("缩放图片${copyBmp.width},${copyBmp.height}到${scaledBmp.width},${scaledBmp.height}")
        // The scaled intermediate is recycled once the RGB_565 copy exists; only that copy is
        // returned.
        val targetBmp = scaledBmp.copy(Bitmap.Config.RGB_565, false)
        ImageUtils.recycle(scaledBmp)
        return targetBmp
    }

    fun detectFace(path: String): Single<FaceDetector.Face> {
        val bitmap = ImageUtils.getImageFromPath(path)
        return detectFace(bitmap)
    }

    /**
     * Nothing runs until subscription; runCatching routes every exception, including invalid input
     * and finding no face, to onError.
     */
    fun detectFace(input: Bitmap?): Single<FaceDetector.Face> {
        return Single.create<FaceDetector.Face> { emitter ->
            runCatching {
                val bitmap = prepareBitmap(input)
                if (bitmap?.isRecycled != false) {
                    throw IllegalArgumentException("图片无效，可能为空")
                }
                if (bitmap.config != Bitmap.Config.RGB_565) {
                    throw IllegalArgumentException("图片格式必须为RGB_565")
                }
                val detector = FaceDetector(bitmap.width, bitmap.height, MAX_FACE)
                val find = detector.findFaces(bitmap, mDetectorResult)
                // The bitmap is recycled before the result is read, since the face data lives in
                // the separate result array.
                ImageUtils.recycle(bitmap)
                JalvetecLogger.d("检测到人脸个数${find}")
                val face = mDetectorResult.getOrNull(0)
                if (find == 0 || face == null) {
                    throw NoSuchElementException("没有找到人脸")
                }
                face
            }.onFailure {
                emitter.onError(it)
            }.onSuccess {
                emitter.onSuccess(it)
            }
        }
    }
    //置信度足够且各方向旋转角度都不超过20度时认为是正脸
    fun isFaceForward(face: FaceDetector.Face):Boolean {
        var confidence = face.confidence()
        JalvetecLogger.d("人脸置信度 $confidence")
        // A confidence of 0.5 or less returns false without reading angles; for example,
        // confidence 0.6 with angles 10, -15 and 5 gives true, while a Y angle of 25 gives false.
        if (confidence > 0.5f) {
            val myEulerX: Float = face.pose(FaceDetector.Face.EULER_X)
            val myEulerY: Float = face.pose(FaceDetector.Face.EULER_Y)
            val myEulerZ: Float = face.pose(FaceDetector.Face.EULER_Z)
            JalvetecLogger.d("人脸旋转角度$myEulerX,$myEulerY,$myEulerZ")
            //判断一下人脸旋转的方向
            if (abs(myEulerY) > 20 || abs(myEulerX) > 20 || abs(myEulerZ) > 20) {
                return false
            }
            return true
        }
        return false
    }
}
