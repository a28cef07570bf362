/*
 * Fits a watermark image into a fixed-size transparent buffer bitmap and draws that buffer onto
 * the frame canvas at one of four corners. View model observers drive it: alpha goes to the paint,
 * position rebuilds the translation matrix, enable toggles rendering, and a new source redraws the
 * buffer. The buffer, its canvas and mMatrix are shared state. updateMatrix reads mViewBox, so
 * corner offsets use the view box size at the time it runs.
 */
package com.jalvetec.video.module.creative.core.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

import androidx.lifecycle.Observer

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.framework.utils.scheduleForThread
import com.jalvetec.kt.module.base.R
import com.jalvetec.video.module.creative.core.vm.RenderViewModel

import io.reactivex.Completable

class WaterMarkLayer(val context: Context,vm: RenderViewModel) : BaseLayer(vm){
    /**
     * These sizes fix the buffer's dimensions, and every watermark is scaled to fit inside them.
     */
    private val MAX_WIDTH = ViewUtils.dip2px(121f)
    private val MAX_HEIGHT = ViewUtils.dip2px(48f)
    private val PADDING_WIDTH = ViewUtils.dip2px(10f).toFloat()
    private var mBufferBitmap = getTranBitmap(MAX_WIDTH,MAX_HEIGHT)
    /**
     * The canvas is bound once to this buffer, so later drawing only reaches it while
     * mBufferBitmap stays the same object.
     */
    private val mBufferCanvas = Canvas(mBufferBitmap)
    private var mPosition=0

    private val mPaint by lazy {
        Paint()
    }

    override fun initObserve() {
        vm.apply {
            waterMarkAlpha.observe(this@WaterMarkLayer, Observer {
                mPaint.alpha = it
            })
            waterMarkPosition.observe(this@WaterMarkLayer, Observer {
                mPosition = it
                updateMatrix()
            })
            waterMarkEnable.observe(this@WaterMarkLayer, Observer {
                setRenderEnable(it)
            })
            waterMarkUrl.observe(this@WaterMarkLayer, Observer {
                setWatermarkRes(it)
                // onDataChange completes at once, and it is subscribed with no handlers.
                onDataChange().scheduleForThread().subscribe()
            })
        }
    }

    // Draws the watermark image scaled and centered into the buffer bitmap
    private fun setWatermarkRes(url:String?){
        // A null or empty source returns before updateMatrix, leaving the buffer and matrix
        // unchanged.
        if (url.isNullOrEmpty()){
            return
        }
        var mIconBitmap :Bitmap?=null
        if(url=="jalveTecWatermark.jpg"){
            mIconBitmap =BitmapFactory.decodeResource(context.resources,R.drawable.ic_watermark_logo)
        }else{
            mIconBitmap =ImageUtils.getImageFromPath(url)
        }
        mIconBitmap?.let {
            // The buffer is cleared only when decoding succeeded; on a null decode the old image
            // stays, but the matrix is still rebuilt.
            mBufferBitmap.eraseColor(Color.TRANSPARENT)
            val widthScale = mBufferBitmap.width/it.width.toFloat()
            val heightScale =mBufferBitmap.height /it.height.toFloat()
            // The smaller ratio keeps the aspect ratio. For a 363x144 buffer and a 500x100 image,
            // the scale is 0.726, giving 363x72.6 at left 0, top 35.7.
            val min = Math.min(widthScale,heightScale)
            val mdWidth = it.width*min
            val mdHeight = it.height*min
            val mdLeft = (mBufferBitmap.width - mdWidth)/2
            val mdTop = (mBufferBitmap.height - mdHeight)/2
            val matrix = Matrix()
            matrix.preTranslate(mdLeft,mdTop)
            // Pre-concatenation applies the scale first, so the translation stays in buffer
            // pixels.
            matrix.preScale(min, min)
            mBufferCanvas.drawBitmap(it,matrix,null)
            ImageUtils.recycle(it)
        }
        updateMatrix()
    }

    // Position: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left
    fun updateMatrix(){
        // The reset stops repeated calls from stacking translations.
        mMatrix.reset()

        val tran = when(mPosition){
            0->{
                Pair(PADDING_WIDTH,0f)
            }
            1->{
                // Offsets use the full buffer width, not the image width, and there is no vertical
                // padding.
                Pair((mViewBox.width() - mBufferBitmap.width-PADDING_WIDTH), 0f)
            }
            2->{
                Pair((mViewBox.width() - mBufferBitmap.width-PADDING_WIDTH),(mViewBox.height() - mBufferBitmap.height).toFloat()
                )
            }
            3->{
                Pair(PADDING_WIDTH, (mViewBox.height() - mBufferBitmap.height).toFloat())
            }
            else->Pair(0f,0f)
        }
        mMatrix.postTranslate(tran.first,tran.second)
    }

    override fun onDataChange(): Completable {
        return Completable.create {
            it.onComplete()
        }
    }

    override fun render(canvas: Canvas) {
        canvas.save()
        // The recycle check guards against drawing after onRelease.
        if (mIsRender && !mBufferBitmap.isRecycled){
            canvas.drawBitmap(mBufferBitmap,mMatrix,mPaint)
        }
        canvas.restore()
    }

    override fun onRelease() {
        super.onRelease()
        mIsRender = false
        ImageUtils.recycle(mBufferBitmap)
    }

}
