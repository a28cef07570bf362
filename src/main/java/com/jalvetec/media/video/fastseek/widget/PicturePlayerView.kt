/*
 * TextureView that draws the last bitmap it was given onto its own surface, stretched to the full
 * view. The bitmap is kept in temp so it can be drawn again after a transform change or when the
 * view becomes visible. It is cleared when the surface is destroyed. The view is non-opaque so it
 * stays transparent until something is drawn.
 */
package com.jalvetec.media.video.fastseek.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView

/**
 * Description: 自定义的图片画面
 */
class PicturePlayerView : TextureView, TextureView.SurfaceTextureListener {

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Holds a reference to the last bitmap passed in, even if drawing it failed.
     */
    private var temp: Bitmap? = null

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Destination size, set in onLayout; before the first layout it is empty, so nothing visible
     * is drawn.
     */
    private val viewRect: Rect = Rect()
    /**
     * Reset to the whole bitmap on every draw, so the aspect ratio is not kept: a 320x180 bitmap
     * in a 1080x1080 view is stretched vertically.
     */
    private val previewRect: Rect = Rect()

    private fun init() {
        //默认透明的, 不要黑屏
        isOpaque = false
        // Registering itself is what lets onSurfaceTextureDestroyed drop temp.
        surfaceTextureListener = this
    }

    override fun setTransform(transform: Matrix?) {
        //变换后重新绘制当前画面
        super.setTransform(transform)
        drawBitmap(temp)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            drawBitmap(temp)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        //更新View的大小
        viewRect.set(0, 0, width, height)
    }

    /**
     * A null bitmap is stored but leaves the current image on screen. Before the surface exists,
     * lockCanvas returns null and the bitmap is only remembered.
     */
    fun drawBitmap(bitmap: Bitmap?) {
        temp = bitmap
        if (bitmap != null) {
            var canvas: Canvas? = null
            try {
                canvas = lockCanvas()
                previewRect.set(0, 0, bitmap.width, bitmap.height)
                // Clearing to transparent stops bitmaps with alpha from blending with the previous
                // frame.
                canvas?.drawColor(0, PorterDuff.Mode.CLEAR)//用于擦除残影
                canvas?.drawBitmap(bitmap,  previewRect, viewRect, mPaint)
            } catch (e: Exception) {
                //绘制失败时忽略
            } finally {
                // Unlock is posted only when the lock succeeded.
                if (canvas != null) {
                    unlockCanvasAndPost(canvas)
                }
            }
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        temp = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    /**
     * Nothing is drawn here, so a bitmap stored before the surface appeared shows only after
     * another drawBitmap, setTransform or setVisibility(VISIBLE) call.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

}
