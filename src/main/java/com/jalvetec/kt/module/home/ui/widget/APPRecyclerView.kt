/*
 * Draws a "new" badge bitmap above each child whose tag under kt_home_mine_app_new_tag is Boolean
 * true, after the list's normal drawing so the badge sits on top. The badge is centred on the
 * child's horizontal midpoint, 14dp above its top edge. The bitmap is created once, when first
 * needed, and release() frees it.
 */
package com.jalvetec.kt.module.home.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.home.R

class APPRecyclerView @JvmOverloads constructor(
    context: Context,
    defAttributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, defAttributeSet, defStyle) {

    /**
     * Decoded from kt_home_icon_app_new and passed to ImageUtils.compress with 24dp and 20dp, the
     * first time a tagged child is drawn.
     */
    private val drawNewBitmap: Bitmap by lazy {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.kt_home_icon_app_new)!!
        ImageUtils.compress(bitmap, getDpInt(24f), getDpInt(20f))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Draw the "new" badge above every child tagged as new
        children.forEach {
            val isNew = it.getTag(R.id.kt_home_mine_app_new_tag)
            // Tags that are missing or not Boolean are ignored, so only an explicit true draws the
            // badge.
            if (isNew != null && isNew is Boolean) {
                if (isNew) {
                    val centerX = centerX(it)
                    // For a child spanning 100 to 200 with a 60px badge, centerX is 150 and the
                    // badge starts at 120.
                    val left = (centerX - drawNewBitmap.width / 2f)
                    canvas.drawBitmap(drawNewBitmap, left, it.top - getDp(14f), null)
                }
            }
        }
    }

    private fun centerX(view: View): Int {
        return (view.left + view.right) / 2
    }

    /**
     * Recycles the badge bitmap; the isRecycled check makes repeated calls harmless.
     */
    fun release() {
        if (!drawNewBitmap.isRecycled) {
            drawNewBitmap.recycle()
        }
    }

}
