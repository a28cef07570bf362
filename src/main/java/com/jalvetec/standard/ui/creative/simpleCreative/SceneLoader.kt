/*
 * Renders scene thumbnails off the main thread, caches them in LhBitmapManager and shows them on
 * target views. showScene checks the cache on the IO dispatcher and renders with SceneRenderer on
 * a miss. Back on Main, it applies the bitmap only if the view's tag still equals layoutPos.
 * Launched jobs are kept so release can cancel them.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.renderer.SceneRenderer
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.laihuabase.utils.isValidate
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SceneLoader {

    private val mAsyncTaskList = mutableListOf<Int>()
    private val mJobList = mutableListOf<Job>()

    /**
     * Joins scene, time range, current subtitle style and subtitle data into one string and hashes
     * it, so a style or subtitle change yields a new key. Null subtitle data counts as 0.
     */
    internal fun getHashCode(scene: Scene, startTime: Float, endTime: Float): String {
        val subtitleData = SceneEntitySetMgr.subtitleData
        val styleMgr = SubtitleStyleMgr.instance
        val curStyle = styleMgr.currStyle
        return "${scene.hashCode()}-$startTime-$endTime-${curStyle.hashCode()}-${subtitleData?.hashCode()
                ?: 0}".hashCode().toString()
    }

    fun showScene(targetView: View?, layoutPos: Int, scene: Scene, width: Int, height: Int, resolution: Resolution, startTime: Float = 0f, endTime: Float = 0f, skipCache: Boolean = false) {
        // Bitmap.createBitmap rejects zero or negative sizes, so such calls are logged and
        // dropped.
        if (width <= 0 || height <= 0) {
            JalvetecLogger.e("showScene宽高小于0")
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            val start = System.currentTimeMillis()
            var bitMap: Bitmap? = null
            val hashCode = getHashCode(scene, startTime, endTime)
            withContext(Dispatchers.IO) {
                // With skipCache the render always runs and overwrites the entry under the same
                // key.
                if (!skipCache) {
                    bitMap = LhBitmapManager.getBitmapNotLoader(hashCode, width, height)
                }
                if (!bitMap.isValidate()) {
                    val scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(scaledBitmap)
                    // Maps the scene's resolution onto the thumbnail: 1920x1080 into 320x180
                    // scales both axes by 1/6.
                    canvas.scale(width.toFloat() / resolution.width.toFloat(), height.toFloat() / resolution.height.toFloat())
                    val sceneRenderer = SceneRenderer(scene)
                    try {
                        // Waits up to 3 s for static assets. On timeout or error it still renders
                        // what is loaded, and the renderer is released either way.
                        sceneRenderer.preLoadStatic().blockingGet(3000, TimeUnit.MILLISECONDS)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        sceneRenderer.renderStatic(canvas)
                        sceneRenderer.release()
                    }
                    // A copy is cached and the working bitmap recycled. The view gets the entry
                    // read back from the manager.
                    LhBitmapManager.putBitmap(hashCode, ImageUtils.copyBitmap(scaledBitmap))
                    ImageUtils.recycle(scaledBitmap)
                    bitMap = LhBitmapManager.getBitmapNotLoader(hashCode, width, height)
                }
            }
            if (targetView != null) {
                // The tag must hold an Int layout position. A mismatch means the view was rebound
                // while rendering.
                val tag = targetView.tag as Int
                if (layoutPos == tag && bitMap != null) {
                    if (targetView is ImageView) {
                        targetView.setImageBitmap(bitMap)
                    } else {
                        targetView.background = BitmapDrawable(Utils.application.resources, bitMap)
                    }
                }
            }
            val time = System.currentTimeMillis() - start
            JalvetecLogger.d("加载场景缩略图耗时${time}毫秒")
        }
        // Jobs are kept only so release can cancel them; finished ones are dropped here.
        mJobList.removeAll { it.isCompleted }
        mJobList.add(job)
    }

    fun release() {
        mAsyncTaskList.clear()
        // Cancelled jobs still finish a render already inside withContext but then stop before
        // touching the view.
        mJobList.forEach {
            it.cancel()
        }
        mJobList.clear()
    }
}
