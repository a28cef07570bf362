/*
 * Wraps LottieDrawable so that setting a composition with images also makes a new View, built from
 * the application context, the drawable's callback and keeps it in a field. loadJsonSync parses a
 * JSON file synchronously and sends the result through setComposition.
 */
package com.jalvetec.framework.widget

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * 自动管理图片的一些操作，因为Lottie是使用drawable.callback进行图片的加载或者释放等管理的
 *  创建一个虚拟的view，并且强引用，保持Lottie库内部弱引用不被释放掉
 *  保持图片能够正常显示
 * 加载JSON源码方法
 * loadJsonSync或setComposition内部为同步处理
 *
 */
class LottieDrawableCompat : LottieDrawable() {
    /**
     * Keeps the callback View reachable while this drawable lives. It is overwritten each time a
     * composition with images is set.
     */
    private var callbackStrongReference: Drawable.Callback? = null
    override fun setComposition(composition: LottieComposition?): Boolean {
        // The parent call runs first, and its result is returned even when the view setup below
        // throws.
        val setComposition = super.setComposition(composition)
        try {
            composition?.apply {
                val appContext = Injection.getAppInject().application.applicationContext
                JalvetecLogger.d("加载Lottie图片" + hasImages())
                if (hasImages()) {
                    val view = View(appContext)
                    setCallback(view)
                    callbackStrongReference = view
                }
            }
        } catch (exception: Exception) {
            throwDevelopmentExceptionWhenDebug(exception)
        }
        return setComposition
    }

    @Throws(FileNotFoundException::class)
    fun loadJsonSync(path: String, cacheKey:String?=null) {
        // FileInputStream throws FileNotFoundException for a missing path before any parsing. A
        // null parse result skips the view setup in setComposition.
        LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(path)), cacheKey).value.let {
            setComposition(it)
        }
    }
}
