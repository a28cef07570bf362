/*
 * Plays and edits the first scene of a template: setTemplate builds a SceneDrawable for it and
 * prepares it on an IO coroutine, start advances a shared progress value on an RxJava ticker that
 * redraws, and onDraw hands that progress to the drawable. Touches reach the drawable through one
 * reused proxy. Exports pause playback and render a fresh SceneDrawable over the same scene model,
 * and GIF export restarts playback when done.
 */
package com.jalvetec.kt.module.meta.home.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.Template
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.meta.home.editor.drawable.SceneDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsEmojiDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.MotionTouchEventProxy
import com.jalvetec.kt.module.meta.home.utils.EmojiExportMgr
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

class MetaEmojiDrawableView : View {
    
    /**
     * Pairs the scene model with the drawable that renders it; null means nothing is drawn,
     * touched or exported.
     */
    private var mSceneInfo: Pair<Scene, SceneDrawable>? = null
    /**
     * Latest IO coroutine, either scene preparation or GIF export; pause cancels whichever it is.
     */
    internal var job : Job? = null

    /**
     * Called with true when setTemplate starts preparing a scene.
     */
    var loadingListener : ((isStart: Boolean) -> Unit) ? = null

    /**
     * Playback position in [0, 1], wrapped by the ticker in start.
     */
    private var progress = 0f
    private var template: Template? = null

    /*导出表情包工具*/
    private val exportMgr = EmojiExportMgr()

    /*为 false 时 start 不会启动动画*/
    var actionMode = true
    /*事件的代理类, 统一事件处理*/
    internal val mMotionTouchEventProxy = MotionTouchEventProxy()
    /**
     * The running ticker; onDraw treats a non-null, undisposed value as playing.
     */
    private var mAnimateDisposable : Disposable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setTemplate(template: Template) {
        this.template = template
        // Stops the ticker and job and frees the old drawable and exporter before the scene is
        // replaced; the template is stored first, so text-sprite methods see it even when it has
        // no scenes.
        this.release()
        val sceneList = template.sceneList
        if (sceneList.isNullOrEmpty()) {
            return
        }
        loadingListener?.invoke(true)
        // Only the first scene is shown.
        val scene = sceneList[0]
        val drawable = MetaEmojiDrawableViewTemplateSceneDrawable(scene, this, template)
        mSceneInfo = Pair(scene, drawable)
        job = launchIO (MetaEmojiDrawableViewTemplatePreparer(drawable, this))
    }

    /**
     * Mutates the text value in place and always redraws, even when there is no text sprite.
     */
    fun updateTextValue(updater: TextSpriteValue.() -> Unit) {
        getTextValue()?.run {
            updater(this)
        }
        invalidate()
    }

    /**
     * For every type-2 sprite whose flag differs, passes that sprite to make it the single
     * editable one, or null to clear editing.
     */
    fun setTextSpriteEditable(editable: Boolean) {
        template?.sceneList?.forEach { scene ->
            scene.spriteList?.forEach { sprite ->
                if(sprite.info.type == 2) {
                    if (editable != sprite.editable) {
                        scene.setSingleSpriteEditable(if (!editable) null else sprite)
                        invalidate()
                    }
                }
            }
        }
    }

    fun isTextSpriteEditable(): Boolean {
        return getTextSprite()?.editable == true
    }

    /**
     * Returns the first type-2 sprite across all scenes in order, leaving both loops at once
     * through the non-local return.
     */
    private fun getTextSprite(): Sprite? {
        template?.sceneList?.forEach { scene ->
            scene.spriteList?.forEach { sprite ->
                if(sprite.info.type == 2) {
                    return sprite
                }
            }
        }
        return null
    }

    fun getTextValue(): TextSpriteValue? {
        // Null when there is no such sprite or its value is not a TextSpriteValue.
        return getTextSprite()?.info?.value as? TextSpriteValue
    }

    /**
     * Does nothing while actionMode is false; pause runs first so an old ticker is disposed.
     */
    fun start(resetProgress: Boolean = false) {
        if (!actionMode) return
        this.pause(resetProgress)
        mSceneInfo?.let {
            // Progress gained per 20 ms tick; with duration 2 this is 20.833 / 2000 ≈ 0.0104, so
            // one loop takes about 96 ticks.
            val speed = (1000f / 48f) / (it.first.info.duration * 1000)
            // Dispose and replace happen together so two ticker subscriptions are never left
            // running.
            synchronized(this) {
                mAnimateDisposable?.dispose()
                mAnimateDisposable = Observable.interval((1000f/48f).toLong(), TimeUnit.MILLISECONDS).schedule().subscribe {
                    this.invalidate()
                    progress += speed
                    // Subtracting keeps the overshoot, e.g. 1.005 becomes 0.005 rather than 0.
                    if (progress > 1f) {
                        progress -= 1f
                    }
                }
            }
        }
    }

    fun pause(resetProgress: Boolean = false) {
        mAnimateDisposable?.dispose()
        job?.cancel()
        if(resetProgress) {
            progress = 0f
        }
    }

    fun release() {
        this.pause()
        progress = 0f
        mSceneInfo?.second?.apply {
            this.release()
        }
        mSceneInfo = null
        exportMgr.release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mSceneInfo?.let {
            // Sprite animators are enabled each frame only while the ticker runs.
            val animatorRunning = mAnimateDisposable != null && !mAnimateDisposable!!.isDisposed
            it.first.enableSpriteAnimator = animatorRunning
            it.second.draw(canvas, progress)
        }
    }

    /**
     * 分发事件给view
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        mSceneInfo?.second?.let {
            // Parents are told not to intercept whenever a scene exists, before knowing whether
            // the drawable consumes the event.
            parent.requestDisallowInterceptTouchEvent(true)
            mMotionTouchEventProxy.event = (event)
            if (it.dispatchTouchEvent(mMotionTouchEventProxy)) {
                return true
            }
        }
        // Falls back to normal View handling when there is no scene or the drawable declines the
        // event.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Encodes the current scene as a 360×360, 8 fps GIF on a white background, named by scene id
     * in temp storage.
     */
    fun exportGif(result: (file: File) -> Unit) {
        val modelScene = mSceneInfo?.first
        if (modelScene != null) {
            this.pause()
            val drawable = SceneDrawable(modelScene)
            val outPath = LhStorageManager.getTempFilePath(modelScene.info.id + ".gif")
            JalvetecLogger.d("保存到$outPath")
            exportMgr.setup(360, 360, outPath)
            exportMgr.setFPS(8)
            exportMgr.setDuration(modelScene.info.duration)
            exportMgr.setBackgroundColor(Color.WHITE)
            job = launchIO {
                exportMgr.start(
                    arrayListOf<AbsEmojiDrawable>(drawable),
                    object : EmojiExportMgr.Callback{
                        override fun onBeforeEncode(progress: Float, isCover: Boolean) {
                            // Sprite animators are turned off while the cover frame is encoded.
                            modelScene.enableSpriteAnimator = !isCover
                        }

                        override fun onFinish(path: String) {
                            JalvetecLogger.d("编码Gif 成功 保存路径：$path")
                            val file = File(path)
                            // On success the caller gets the saved media file; on failure it gets
                            // the temp GIF instead.
                            val savePath = MediaSaver.save(context, file.absolutePath).schedule()
                            savePath.subscribe(
                                {
                                    result(File(it.filePath))
                                },
                                {
                                    it.printStackTrace()
                                    result(file)
                                }
                            )
                            //重新开始播放
                            this@MetaEmojiDrawableView.start()
                        }
                    })
            }
        }
    }

    /**
     * Clears the editable sprite so the PNG has no editing state, then hands a 720×720 transparent
     * canvas and the callback to the exporter run by prepare.
     */
    fun exportPng(result: (file: File) -> Unit) {
        val modelScene = mSceneInfo?.first
        if (modelScene != null) {
            this.pause()
            modelScene.setSingleSpriteEditable(null)
            val drawable = SceneDrawable(modelScene)
            val bitmap = ImageUtils.createTransparentBitmap(720, 720)
            val canvas = Canvas(bitmap)
            drawable.prepare(MetaEmojiDrawableViewPngExporter(drawable, canvas, this, bitmap, result))
        }
    }
}
