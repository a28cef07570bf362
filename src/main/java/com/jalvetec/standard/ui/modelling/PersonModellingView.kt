/*
 * Draws a layered figure: each selected part's asset bitmap is drawn into an offscreen bitmap,
 * which is painted onto the view through a scale matrix pivoted at the top centre. Setting
 * personModule redraws the view. onDraw creates the offscreen bitmap and canvas on first use,
 * re-composes the layers unless a scale animation is running, and then draws the scaled result.
 * startScaleAnim moves the scale between maxScale and minScale, and the frames in between reuse
 * the last composed bitmap. tempMatrix is fitted once, to the first part bitmap drawn, and then
 * used for every layer.
 */
package com.jalvetec.standard.ui.modelling

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.SexType
import kotlin.math.min

class PersonModellingView : View {

    var personModule: HashMap<String, ModellingPartData>? = null//当前选中的人物形象
        set(value) {
            field = value
            invalidate()
        }
    private var animator: ValueAnimator? = null
    /**
     * True from animation start until end or cancel; while true, onDraw skips re-composing layers
     * and only the matrix changes.
     */
    private var isStatic = false //是否正在播放动画

    /**
     * Both are created on the first onDraw at the view's size at that time, and are not recreated
     * on later size changes.
     */
    private lateinit var staticCanvas: Canvas //画出静态图片
    private lateinit var staticBitmap: Bitmap
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def)

    private val maxScale = 1.2f
    /**
     * Computed on first use from screen metrics.
     */
    private val minScale by lazy {
        getScaleConfigData()
    }
    private var currentScale = 1f
    // minScale = （屏幕高度 - 导航栏高度 - 370dp）/（屏幕宽度 * 500 / 294）
    private fun getScaleConfigData(): Float {
        // Example: a 1080x2340 screen with no navigation bar and 370dp = 1110 px gives (2340 -
        // 1110) / (1080 * 500 / 294 ≈ 1836.7) ≈ 0.67.
        return (ViewUtils.getScreenHeight() - getBottomNavigationBarHeight() - dip2px(370f)) * 1.0f / (ViewUtils.getScreenWidth() *500 / 294)
    }

    // 导航栏显示时返回其高度，否则为0
    private fun getBottomNavigationBarHeight(): Int {
        val resources: Resources = Utils.getResources()
        // An identifier of 0 means the platform bool is absent, which counts as no navigation bar.
        val identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar = if (identifier > 0) resources.getBoolean(identifier) else false
        try {
            // Reads the qemu.hw.mainkeys system property by reflection: "1" forces no bar, "0"
            // forces a bar, and any other value or a reflection failure keeps the resource answer.
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = method.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (hasNavigationBar) {
            val res: Resources = Utils.getResources()
            return res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"))
        }
        return 0
    }

    private val scaleMatrix = Matrix()//缩放用到的matrix
    private val tempMatrix = Matrix()//未缩放时用到的matrix

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // postScale adds to the existing matrix, so the matrix is reset first and each size change
        // starts again from the maximum scale.
        scaleMatrix.reset()
        // Pivot (w/2, 0) keeps the top edge fixed and scales sideways from the centre; for
        // example, with w = 1000 and scale 1.2, x = 0 maps to 500 - 500 * 1.2 = -100.
        scaleMatrix.postScale(maxScale, maxScale, w / 2f, 0f)
        currentScale = maxScale
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Must run before drawBitmap, which writes into staticCanvas.
        initStaticBitmapAndCanvas()
        canvas.save()
        canvas.concat(scaleMatrix)
        // During animation, assets are not reloaded; the existing composed bitmap is only
        // rescaled.
        if(!isStatic) {
            drawBitmap(staticCanvas)
        }
        canvas.drawBitmap(staticBitmap, 0f, 0f, null)
        canvas.restore()
    }

    /**
     * Null before the first onDraw; otherwise the same bitmap the view keeps drawing into.
     */
    fun getPreviewBitmap(): Bitmap? {
        if (!::staticBitmap.isInitialized) return null
        return staticBitmap
    }

    private fun initStaticBitmapAndCanvas() {
        if (!::staticBitmap.isInitialized) {
            staticBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        if (!::staticCanvas.isInitialized) {
            staticCanvas = Canvas(staticBitmap)
        }
    }

    //放大和缩小动画
    fun startScaleAnim(isScale: Boolean = false) {//isScale为true时缩放，否则放大
        // Returns early if the scale is already at the target extreme, which relies on the end and
        // cancel callbacks setting currentScale to exactly minScale or maxScale.
        if ((isScale && minScale == currentScale) || !isScale && maxScale == currentScale) {
            return
        }
        // Cancelling runs the old animator's cancel and end callbacks, so the matrix and
        // currentScale snap to that animator's target first.
        if (animator != null && animator?.isRunning == true) {
            animator?.cancel()
            animator = null
        }
        // Always starts from the opposite extreme, not from currentScale, so reversing
        // mid-animation jumps before animating.
        animator = if (isScale) {
            ValueAnimator.ofFloat(maxScale, minScale)
        } else {
            ValueAnimator.ofFloat(minScale, maxScale)
        }

        animator?.run {
            duration = 500
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Stores the exact target so the early-return check in the next call matches.
                override fun onAnimationEnd(animation: Animator) {
                    isStatic = false
                    currentScale = if (isScale) {
                        minScale
                    } else {
                        maxScale
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Snaps the matrix to the target so a cancelled animation does not leave an
                    // intermediate scale.
                    setScaleMatrix(if (isScale) {
                        minScale
                    } else {
                        maxScale
                    })
                    isStatic = false
                }

                override fun onAnimationStart(animation: Animator) {
                    isStatic = true
                }
            })
            addUpdateListener {
                val value = it.animatedValue as Float
                // Each frame rebuilds scaleMatrix and invalidates the view.
                setScaleMatrix(value)
            }
            start()
        }
    }

    private fun setScaleMatrix(scale: Float) {
        scaleMatrix.reset()
        // Uses the same top-centre pivot as onSizeChanged.
        scaleMatrix.postScale(scale, scale, width / 2f, 0f)
        currentScale = scale
        invalidate()
    }

    private fun drawBitmap(canvas: Canvas) {
        try {
            personModule?.run {
                canvas.save()
                canvas.drawColor(Color.TRANSPARENT)
                // Clears the previous composition so parts that are no longer selected do not
                // remain.
                staticBitmap.eraseColor(Color.TRANSPARENT)
                //每个素材的层数在此定义
                for (index in 0..12) {
                    when (index) {
                        0 -> draw(canvas, this, ModellingPartType.HAIR, "_0.webp")
                        1-> draw(canvas, this, ModellingPartType.BODY, ".webp")
                        2-> draw(canvas, this, ModellingPartType.FACE, ".webp")
                        3-> draw(canvas, this, ModellingPartType.EYEBROW, ".webp")
                        4-> draw(canvas, this, ModellingPartType.EYE, ".webp")
                        5-> draw(canvas, this, ModellingPartType.NOSE, ".webp")
                        6-> draw(canvas, this, ModellingPartType.MOUTH, ".webp")
                        7-> draw(canvas, this, ModellingPartType.GLASSES, ".webp")
                        8-> draw(canvas, this, ModellingPartType.HAIR, "_1.webp")
                        9-> draw(canvas, this, ModellingPartType.SHOES, ".webp")
                        10-> draw(canvas, this, ModellingPartType.TROUSERS, ".webp")
                        11-> draw(canvas, this, ModellingPartType.CLOTHES, ".webp")
                        12-> draw(canvas, this, ModellingPartType.BODY, "_1.webp")
                    }
                }
                canvas.restore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun draw(canvas: Canvas, mode: HashMap<String, ModellingPartData>, type: ModellingPartType, suffix: String) {
        // Parts absent from the map are skipped, leaving that layer empty.
        if (mode.containsKey(type.partName)) {
            val prop = mode[type.partName]
            prop?.run {
                // Example: male data with partName "hair", fileName "h3" and suffix "_0.webp"
                // gives .../modelling/male/static/hair/h3_0.webp; any sex value other than MALE's
                // selects "female".
                val path = "${StorageConstants.MODELLING_LOCAL_PATH}/modelling/${if (this.sex == SexType.MALE.value) "male" else "female"}/static/$partName/$fileName$suffix"
                // A null bitmap skips the layer.
                val bitmap = LhBitmapManager.getAssetsBitmap(context, path)
                bitmap?.run {
                    initMatrix(this)
                    canvas.drawBitmap(this, tempMatrix, null)
                }
            }
        }
    }

    private fun initMatrix(bitmap: Bitmap) {
        // Fitted only while the matrix is identity, so later layers reuse the first bitmap's fit
        // whatever their own size.
        if(tempMatrix.isIdentity) {//isIdentity:判断当前 Matrix 对象是否是单位矩阵
            val sx = width * 1.0f / bitmap.width
            val sy = height * 1.0f / bitmap.height

            // Example: a 600x1000 view and a 294x500 bitmap give sx ≈ 2.04 and sy = 2.0, so scale
            // = 2.0; dx = 12 and dy = 0 centre the bitmap with a 6 px horizontal shift.
            val scale = min(sx, sy)
            tempMatrix.postScale(scale, scale)

            val dx = width - bitmap.width * scale
            val dy = height - bitmap.height * scale
            tempMatrix.postTranslate(dx / 2, dy / 2)
        }
    }
}
