/*
 * Holds process-wide editor state for the illustrate feature: the current scene index, animation
 * flags, edit and preview setting beans, the camera depth, the loaded template with its per-scene
 * background URLs, the small-camera transform, a retry counter and a main-thread coroutine scope.
 * It also has geometry helpers that parse SVG path data, measure paths and find a point at a given
 * distance along a path. It also builds each frame's canvas matrix for scene transitions. init
 * must run first so the camera depth reflects screen density. release restores the template,
 * settings, index, small-camera values and retry count, and cancels the scope; the next launch
 * then creates a new scope.
 */
package com.jalvetec.video.module.creative.core.mgr

import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import com.caverock.androidsvg.SVG
import com.jalvetec.framework.utils.ext.calcMatrixDifference
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.video.module.creative.core.drawable.controller.ControllerRectDrawable
import com.jalvetec.video.module.entity.creative.Bounds
import com.jalvetec.video.module.entity.creative.IllustrateAnimatorBean
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.entity.creative.IllustrateSlots
import com.jalvetec.video.module.entity.creative.Transform
import com.jalvetec.video.module.entity.creative.Translate
import com.jalvetec.video.module.entity.setting.IllustrateSettingBean
import com.jalvetec.xlog.JalvetecLogger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object IllustrateMgr {

    private val mEnableInfoPrint = false

    private var renderScope: CoroutineScope? = null

    private var mCurrIndex: Int = 0

    fun setCurrIndex(index: Int) {
        mCurrIndex = index
    }

    fun getCurrIndex() = mCurrIndex

    private var mIsAnimation = false

    fun isAnimation() = mIsAnimation

    fun setIsAnimation(isAni: Boolean) {
        mIsAnimation = isAni
    }

    private val mPreviewsSettingBean = IllustrateSettingBean()

    private val mEditSettingBean = IllustrateSettingBean()

    private var mCameraLocationZ: Float = 0F

    fun init(context: Context) {
        mPreviewsSettingBean.enableCamera = true
        mEditSettingBean.waterMarkUrl = null
        // The depth scales with density, so it is the same in dp on every screen; at density 3 it
        // is -24.
        mCameraLocationZ = -8.0f * context.resources.displayMetrics.density
    }

    fun getCameraLocationZ() = mCameraLocationZ

    var mAnimCurrTime: Int = 0

    var mAnimCurrIndex: Int = 0

    private var mVideoVolume: Float = 1F

    private val mPathMeasure = PathMeasure()

    private var mTemplateModel: TemplateModel? = null

    private val mAnimDraftBgUrlList = arrayListOf<String>()

    private val mCameraResolutionWidth = Size(1280, 720)

    private val mMaxImageSize = Size(1920, 1080)

    var mFillType: Int = 2

    /**
     * -1 is the value that release and resetSmallCamera restore for all three small-camera fields.
     */
    var mSmallTx = -1.0f

    var mSmallTy = -1.0f

    var mSmallScale = -1.0f

    private var mFreedomFitXY = false

    fun release() {
        releaseTemplate()
        mPreviewsSettingBean.reset()
        mEditSettingBean.reset()
        mCurrIndex = 0
        mSmallTx = -1.0f
        mSmallTy = -1.0f
        mSmallScale = -1.0f
        resetRetryCount()
        // Cancelling the scope stops all coroutines started through launch; launch later replaces
        // the dead scope.
        renderScope?.cancel()
        ControllerRectDrawable.resetStatus()
        setFreedomFitXY(false)
    }

    fun releaseTemplate() {
        mTemplateModel = null
        mAnimDraftBgUrlList.clear()
    }

    fun getVideoVolume() = mVideoVolume

    fun setVideoVolume(volume: Float) {
        mVideoVolume = volume
    }

    /**
     * Type 0 selects the edit bean; every other value selects the preview bean.
     */
    fun getSettingBean(type: Int): IllustrateSettingBean {
        return when (type) {
            0 -> mEditSettingBean
            else -> mPreviewsSettingBean
        }
    }

    fun isEnableDebugPrint() = mEnableInfoPrint

    /**
     * Walks contour by contour. On the first pass it uses the full distance; on later passes it
     * subtracts the length of the contours already passed. With contours of 100 and 50 and a
     * distance of 120, the first pass is clamped by PathMeasure to the end of contour one, and the
     * second pass samples 20 into contour two. A distance beyond the total length yields the end
     * of the last contour reached.
     */
    fun getPosition(pathObj: Path, distance: Float): PointF {
        val pathMeasure = PathMeasure()
        // 坐标数组
        val pos = floatArrayOf(0.0f, 0.0f)
        pathMeasure.setPath(pathObj, false)
        var tempDis = distance
        var tempLength = 0.0F
        var px = 0.0F
        var py = 0.0F
        do {
            if (distance < tempLength || tempLength == 0.0F) {
                tempDis = distance
            } else {
                tempDis = distance - tempLength
            }
            pathMeasure.getPosTan(tempDis, pos, null)
            tempLength += pathMeasure.length
            px = pos[0]
            py = pos[1]
            JalvetecLogger.d("计算Position ${tempDis} pos ,${px}-${py}" +
                    " - length ${pathMeasure.length}" +
                    ",isClose ${pathMeasure.isClosed}")
            // Stop once the accumulated length covers the distance, so pos holds the point on the
            // contour that contains it.
            if (distance <= tempLength) {
                break
            }
        } while (pathMeasure.nextContour())
        return PointF(px, py)
    }

    /**
     * Sums the length of every contour, using the shared mPathMeasure rather than a new instance.
     */
    fun getPathLength(path: Path): Float {
        mPathMeasure.setPath(path, false)
        var length = 0.0F
        do {
            length += mPathMeasure.length
        } while (mPathMeasure.nextContour())
        return length
    }

    /**
     * A null or empty string gives a path that only moves to the origin, so its measured length is
     * 0. Any other string is parsed as SVG path data.
     */
    fun getPathObj(path: String?): Path {
        return if (path == null || path.isEmpty() ) {
            Path().apply {
                moveTo(0.0f, 0.0f)
            }
        } else {
            SVG.parsePath(path)
        }
    }

    fun getTemplateModel() = mTemplateModel

    /**
     * Keeps a copy of the model. For each scene it appends the background URL, or "" when there is
     * none, so list positions match scene indexes. It then clears the scene's background and
     * registers an empty IllustrateScene at that index with IllustrateModelMgr. Entries are
     * appended, not replaced; only releaseTemplate empties the list.
     */
    fun setTemplateModel(model: TemplateModel) {
        mTemplateModel = model.copy()
        mTemplateModel?.scenes?.forEachIndexed { index, scene ->
            val url = scene.background?.url
            if (url != null) {
                mAnimDraftBgUrlList.add(url)
            } else {
                mAnimDraftBgUrlList.add("")
            }
            scene.background = null
            val illustrateScene = IllustrateScene(
                    index,
                    IllustrateSlots("", 0.0f, Bounds(0.0F, 0.0F),
                            Transform(0.0f, 0.0f,
                                    Translate(0.0F, 0.0F)), 0),
                    arrayListOf(), arrayListOf())
            IllustrateModelMgr.addScene(index, illustrateScene)
        }
    }

    /**
     * An index out of range falls back to the first URL, and an empty list gives "".
     */
    fun getAnimModelBgUrl(index: Int): String {
        if (mAnimDraftBgUrlList.isNotEmpty()) {
            return if (index in 0..mAnimDraftBgUrlList.lastIndex) {
                mAnimDraftBgUrlList[index]
            } else {
                mAnimDraftBgUrlList.first()
            }
        }
        return ""
    }

    fun isUseFromJalvetecTemplate() = mTemplateModel != null

    fun getCameraResolution(): Size = mCameraResolutionWidth

    fun getMaxImageSize(): Size = mMaxImageSize

    /**
     * Scratch buffers reused on every frame, so matrix interpolation allocates nothing.
     */
    private val mFromValues = FloatArray(9)

    private val mToValues = FloatArray(9)

    private val mResultValues = FloatArray(9)

    private val mResultMatrix = Matrix()

    /**
     * Interpolates between the bean's start and end matrices by progress and writes the inverse of
     * that result into matrix. It then scales by the end matrix's X scale. For transitions longer
     * than 1800 ms, it adds a zoom about the view centre that is 1 at both ends and minScale at
     * the halfway point. With p = 10, minScale is 0.5, and progress 0.25 gives 0.25·0.5·2 + 0.5 =
     * 0.75.
     */
    fun calcSceneCanvasMatrix(bean: IllustrateAnimatorBean?, matrix: Matrix, viewBox: RectF) {
        bean?.apply {
            fromMatrix.getValues(mFromValues)
            endMatrix.getValues(mToValues)
            val scale = mToValues[Matrix.MSCALE_X]
            JalvetecLogger.d("计算动画Matrix from ${mFromValues[0]} - to ${mToValues[0]}")
            calcMatrixDifference(mFromValues, mToValues, mResultValues, progress)
            mResultMatrix.setValues(mResultValues)
            // When the interpolated matrix cannot be inverted, Matrix.invert returns false and
            // leaves matrix unchanged; the later post-scales still apply.
            val res = mResultMatrix.invert(matrix)
            matrix.postScale(scale, scale)
            if (duration > 1800) {
                val startX = mFromValues[2]
                val startY = mFromValues[5]
                val endX = mToValues[2]
                val endY = mToValues[5]
                val inverseScale = 1F / scale
                val height = viewBox.height() * inverseScale
                // The start and end translations, plus the view height in unscaled units, feed the
                // zoom depth p.
                val p = IllustrateModelMgr.calcP(PointF(startX, startY), PointF(endX, endY), height)
                val start = viewBox.width() * inverseScale * (viewBox.height() * inverseScale)
                val end = viewBox.width() * inverseScale * (viewBox.height() * inverseScale)
                val diff = start / end
                JalvetecLogger.d("计算转场动画 p $p height $height diff $diff")
                // A larger p gives a smaller minimum scale: p = 0 gives 1, so there is no zoom,
                // and p = 30 gives 0.25.
                val minScale = 10F / (p + 10F)
                val calcScale = abs(progress - 0.5F) * (1 - minScale) * 2 + minScale
                matrix.postScale(
                        calcScale,
                        calcScale,
                        viewBox.centerX(),
                        viewBox.centerY()
                )
                JalvetecLogger.d("转场动画 $progress scale $calcScale min $minScale，" +
                        "diff $diff ,start ${start},end ${end} , p $p ")
            }
            JalvetecLogger.d("计算转场matrix $mResultMatrix - $matrix res - $res")
        }
    }

    fun resetSmallCamera() {
        mSmallScale = -1.0F
        mSmallTx = -1.0F
        mSmallTy = -1.0F
    }

    private var mRetryRecCount = 0

    /**
     * Callers count retries here; only release and resetRetryCount set the count back to 0.
     */
    fun addRetryRecCount() {
        mRetryRecCount++
    }

    fun resetRetryCount() {
       mRetryRecCount = 0
    }

    fun getRetryRecCount() = mRetryRecCount

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // A missing or cancelled scope is replaced with a new Job on the main dispatcher, so
        // launch keeps working after release.
        if (renderScope == null || renderScope?.isActive != true) {
            renderScope = CoroutineScope(Job() + Dispatchers.Main)
        }
        renderScope?.takeIf { it.isActive }?.launch(context, start, block)
            ?: throw IllegalArgumentException("scope为空或deative")
    }

    fun setFreedomFitXY(fit: Boolean) {
        mFreedomFitXY = fit
    }

    fun isFreedomFitXY() = mFreedomFitXY

    fun toggleFreedomFitXY() {
        mFreedomFitXY = !mFreedomFitXY
    }
}
