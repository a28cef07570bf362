/*
 * Draws an SVG-backed sprite either in full or, during an Enter animation of the write type, as
 * strokes that grow with progress. createContent loads the sprite's content, then initPath
 * registers each path that has a stroke paint with PathDrawable and sums their lengths into
 * allPathLength. In write mode, draw turns progress into a length along those paths, passes it to
 * setLength, and drawPath paints the finished paths plus the current one. Otherwise drawContent
 * paints every visible path's stroke and fill at the combined opacity.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.graphics.DrawFilter

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SvgSprite
import com.jalvetec.laihuabase.svg.SVGPath

import io.reactivex.Completable

class SvgDrawable(sprite: Sprite) : PathDrawable(sprite) {

    private var allPathLength = 0F

    /**
     * Only paths with a stroke paint take part in the write animation; fill-only paths are left
     * out.
     */
    fun initPath() {
        for (p in sprite.localData.paths)
            if (p.strokePaint != null) {
                addPath(p)
                allPathLength += p.length
            }
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        canvas.drawFilter = DrawFilter()
        if (sprite.enterEffect != null && renderType == RenderType.Enter) {
            val enterEffect = sprite.enterEffect!!
            // At progress 1 the full drawing is used, which also shows fills; for example, with
            // paths totalling 200 and progress 0.25, setLength receives 50.
            if (enterEffect.type == ValueOf.ElementsAniType.write && progress != 1f) {
                mPathLength = allPathLength * progress
                setLength(mPathLength)
                drawPath(canvas)
                return
            }
        }
        drawContent(canvas)
    }

    override fun onSourceChange() {
    }

    /**
     * 创建sprite的draw content
     */
    override fun createContent(): Boolean {
        sprite.createContent()
        initPath()
        return (sprite as SvgSprite).localData.svg != null
    }

    override fun preLoad(progress: Float, isFromSeek: Boolean): Completable {
        return Completable.complete()
    }

    /**
     * 绘制内容
     */
    private fun drawContent(canvas: Canvas) {
        for (path in sprite.localData.paths) {
            if (path.isTransparent()) {
                continue
            }
            // Alpha combines path opacity with the drawable's alpha; for example, opacity 0.5
            // gives i 127, and with alpha 200 the result is 127/255*200/255*255, about 99. Full
            // opacity uses alpha directly.
            val i = (255 * path.opacity).toInt()
            path.strokePaint?.let {
                it.alpha = if (i == 255) {
                    alpha
                } else {
                    (i / 255f * (alpha / 255f) * 255).toInt()
                }
                canvas.drawPath(path.path, it)
            }
            path.fillPaint?.let {
                it.alpha = if (i == 255) {
                    alpha
                } else {
                    (i / 255f * (alpha / 255f) * 255).toInt()
                }
                canvas.drawPath(path.path, it)
            }
        }
    }

    fun drawPath(c: Canvas) {
        c.save()
        // Paths before index are drawn whole with their stroke paint, and the current one is drawn
        // from mPath; an index outside mPaths draws nothing.
        if (index > -1 && index < mPaths.size) {
            //先绘制完已添加的线条
            for (i in index - 1 downTo 0) {
                val p = mPaths[i]
                if (p.strokePaint != null) {
                    c.drawPath(p.path, p.strokePaint)
                }
            }
            //绘制正在写字的线条
            if (mPaths[index % mPaths.size].strokePaint != null) {
                c.drawPath(mPath, mPaths[index % mPaths.size].strokePaint)
            }
        }
        c.restore()
    }

}
