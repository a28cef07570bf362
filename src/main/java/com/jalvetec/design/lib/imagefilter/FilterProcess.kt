/*
 * Applies a chain of RenderScript pixel adjustments to one loaded bitmap and returns the result as
 * a new bitmap. Call initialContext with the source bitmap before updateImage; until then, and
 * after releaseContext, updateImage returns null. initialContext copies the source into an input
 * allocation and builds two same-typed scratch allocations plus a blur intrinsic, all owned by one
 * RenderScript context that release destroys. Each enabled stage in updateImage reads the previous
 * stage's result and writes to the other scratch buffer, so the source allocation is only read and
 * every call starts again from the original pixels.
 */
package com.jalvetec.design.lib.imagefilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Size

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.xlog.JalvetecLogger

import java.io.ByteArrayOutputStream

import com.jalvetec.laihuacommon.base.AppContext

/**
 * Describe: 使用RenderScript 图片滤镜处理
 */
class FilterProcess(context: Context) {
    companion object {
        @JvmStatic
        val instance: FilterProcess by lazy {
            // Built on first access, with AppContext as its context.
            FilterProcess(AppContext)
        }
        /**
         * Two scratch buffers are enough to ping-pong: getNextAllocationIndex alternates 0 and 1.
         */
        const val NUM_OUT_ALLOCATION = 2
    }

    /**
     * One context owns every kernel and allocation below; `!!` throws if creation returns null.
     */
    private val mScript = RenderScript.create(context)!!
    private val mScriptBrightness = ScriptC_brightness_kernel(mScript)
    private val mScriptSaturation = ScriptC_saturation_kernel(mScript)
    private val mScriptContrast = ScriptC_contrast_kernel(mScript)
    private val mScriptGray = ScriptC_gray_kernel(mScript)
    private val mScriptHue = ScriptC_hue_kernel(mScript)
    private val mScriptInvert = ScriptC_invert_kernel(mScript)
    private val mScriptSepia = ScriptC_sepia_kernel(mScript)
    private val mScriptSmooth = ScriptC_smooth_kernel(mScript)
    private lateinit var mScriptBlur: ScriptIntrinsicBlur
    private lateinit var mInAllocation: Allocation
    /**
     * A zero size means no image is loaded, and updateImage then returns null.
     */
    private var mBitmapSize = Size(0, 0)
    private val mTmpAllocations = mutableListOf<Allocation>()
    private var mInitAllocation = false
    /**
     * Starts at -1 so the first switch lands on index 0.
     */
    private var mInAllocationIndex = -1

    /**
     * Releases the RenderScript kernels
     */
    fun release() {
        try {
            mScriptBrightness.destroy()
            mScriptSaturation.destroy()
            mScriptContrast.destroy()
            mScriptGray.destroy()
            mScriptHue.destroy()
            mScriptInvert.destroy()
            mScriptSepia.destroy()
            mScriptSmooth.destroy()
            // The context is destroyed last, after the kernels created from it.
            mScript.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initialContext(bitmapIn: Bitmap) {
        //create a temp allocation as buffer
        mInitAllocation = true
        mBitmapSize = Size(bitmapIn.width, bitmapIn.height)
        mInAllocation = Allocation.createFromBitmap(mScript, bitmapIn)
        val type = mInAllocation.type
        repeat(NUM_OUT_ALLOCATION) {
            // Sharing the input's Type gives the same dimensions and element, so these can act as
            // both input and output of every kernel.
            mTmpAllocations += Allocation.createTyped(mScript, type)!!
        }
        // The blur intrinsic is created for the input's element, so it is rebuilt for each loaded
        // image.
        mScriptBlur = ScriptIntrinsicBlur.create(mScript, mInAllocation.element)
    }

    fun releaseContext() {
        // The size is reset before destroying, so updateImage returns null even if a destroy
        // throws.
        mBitmapSize = Size(0, 0)
        try {
            mScriptBlur.destroy()
            mTmpAllocations.forEach {
                it.destroy()
            }
            mInAllocation.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Emptying the list lets the next initialContext start from zero scratch buffers.
        mTmpAllocations.clear()
    }

    /**
     * Get next index out allocation
     */
    private fun getNextAllocationIndex(currIndex: Int) = (currIndex + 1) % NUM_OUT_ALLOCATION

    /**
     * Advances the index and returns it with that buffer as input and the other as output; from
     * index 0 it returns (1, tmp[1], tmp[0]).
     */
    private fun switchOutAllocation(): Triple<Int, Allocation, Allocation> {
        mInAllocationIndex = getNextAllocationIndex(mInAllocationIndex)
        return Triple(
            mInAllocationIndex,
            mTmpAllocations[mInAllocationIndex],
            mTmpAllocations[getNextAllocationIndex(mInAllocationIndex)]
        )
    }

    /**
     * Locked on this instance because all calls share the allocations and the index.
     */
    @Synchronized
    fun updateImage(params: RsFilterParameters): Bitmap? {
        var input: Allocation
        var output: Allocation
        if (mBitmapSize.width > 0 && mBitmapSize.height > 0) {
            //设置第一次输入为原图
            var firstIn = true
            input = mInAllocation
            output = mInAllocation
            JalvetecLogger.d("tell martin $params")

            // Example with smooth, brightness and contrast enabled: smooth reads the source into
            // tmp[0], brightness reads tmp[0] into tmp[1], and contrast reads tmp[1] into tmp[0],
            // which is then copied out.
            fun switchAllocations() {
                if (firstIn) {
                    mInAllocationIndex = -1
                    input = mInAllocation
                    // Rebuilds the scratch buffers if the list is empty.
                    if (mTmpAllocations.isEmpty()) {
                        repeat(NUM_OUT_ALLOCATION) {
                            mTmpAllocations += Allocation.createTyped(
                                mScript,
                                mInAllocation.getType()
                            )!!
                        }
                    }
                    output = mTmpAllocations[0]
                } else {
                    val (_, one, two) = switchOutAllocation()
                    input = one
                    output = two
                }
                firstIn = false
            }

            if (params.enableBeautyKernel) {
                val beautyParam = params.whiteSkin
                val smoothParam = params.smooth
                // With smooth left at its default of 0, the check 0 < 1 holds, so this stage runs
                // whenever enableBeautyKernel is set.
                if (smoothParam < 1.0f || beautyParam > 0f) {
                    switchAllocations()
                    mScriptSmooth.set_beautyParam(smoothParam)
                    mScriptSmooth.set_whiteParam(beautyParam)
                    // This kernel takes its input through a global, so forEach receives only the
                    // output.
                    mScriptSmooth.set_inAllocation(input)
                    mScriptSmooth.forEach_smooth(output)
                }
            }

            var blurRadius = params.blurRadius
            if (blurRadius > 0f) {
                //高斯模糊
                switchAllocations()
                mScriptBlur.setRadius(blurRadius)
                mScriptBlur.setInput(input)
                mScriptBlur.forEach(output)
            }
            var brightness = params.brightness
            // From here on, zero means the stage is off, and each stage that is on adds one buffer
            // switch.
            if (brightness != 0f) {
                switchAllocations()
                mScriptBrightness.set_brightnessValue(brightness)
                mScriptBrightness.forEach_brightness(input, output)
            }

            var saturation = params.saturation
            if (saturation != 0f) {
                switchAllocations()
                mScriptSaturation.set_saturationValue(saturation)
                mScriptSaturation.forEach_saturation(input, output)
            }

            var contrast = params.contrast
            if (contrast != 0f) {

                switchAllocations()

                mScriptContrast.set_contrastValue(contrast)
                mScriptContrast.forEach_contrast(input, output)
            }

            var gray = params.gray
            if (gray != 0f) {

                switchAllocations()

                mScriptGray.set_grayValue(gray)
                mScriptGray.forEach_gray(input, output)

            }

            var hue = params.hue
            if (hue != 0f) {
                switchAllocations()
                mScriptHue.set_hueValue(hue)
                mScriptHue.forEach_hue(input, output)

            }

            var invert = params.invert
            if (invert != 0f) {
                switchAllocations()
                mScriptInvert.set_invertValue(invert)
                mScriptInvert.forEach_invert(input, output)
            }

            var sepia = params.sepia
            if (sepia != 0f) {
                switchAllocations()
                mScriptSepia.set_sepiaValue(sepia)
                mScriptSepia.forEach_sepia(input, output)
            }

            val bitmapOut =
                Bitmap.createBitmap(mBitmapSize.width, mBitmapSize.height, Bitmap.Config.ARGB_8888)
            // If firstIn is still true, no stage ran, so the untouched source pixels are copied.
            if (firstIn) {
                mInAllocation.copyTo(bitmapOut)
            } else {
                output.copyTo(bitmapOut)
            }
            return ByteArrayOutputStream().use {
                // The PNG round trip yields a newly decoded bitmap; PNG is lossless, so the
                // quality value of 100 has no effect.
                bitmapOut.compress(Bitmap.CompressFormat.PNG, 100, it)
                ImageUtils.recycle(bitmapOut)
                val bs = it.toByteArray()
                return@use BitmapFactory.decodeByteArray(bs, 0, bs.size)
            }
        }
        return null
    }
}
