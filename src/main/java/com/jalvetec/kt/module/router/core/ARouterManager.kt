/*
 * Wraps the ARouter singleton so routes can be launched from Kotlin with key-value pairs instead
 * of building postcards by hand. Every launch path builds a Postcard for the path, copies each
 * non-null pair onto it through withArgs, which picks the typed setter from the value's runtime
 * type, adds any flags, then navigates. The result-callback overloads store the callback in one
 * shared registry in exchange for a request code, so hosts must forward onActivityForResult here
 * for the callback to run. init has to run before any other call, and onAppTerminate shuts down
 * ARouter and the registry.
 */
package com.jalvetec.kt.module.router.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.jalvetec.kt.module.router.core.activity_result.ARouterActivityResultRegistry
import java.io.Serializable

object ARouterManager {

    /**
     * One registry serves the whole app; callbacks stored here run only when results are passed in
     * through onActivityForResult.
     */
    private val resultRegistry = ARouterActivityResultRegistry()

    fun init(app: Application) {
        ARouter.init(app)
    }

    fun onAppTerminate() {
        // A failure in destroy is caught so the registry below is still shut down.
        try {
            ARouter.getInstance().destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultRegistry.onAppTerminate()
    }

    fun inject(activity: FragmentActivity) {
        try {
            ARouter.getInstance().inject(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "intent解析错误,请检查路由@Autowired属性的默认值\n$e", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Unlike the activity overload, this one does not catch, so injection errors reach the caller.
     */
    fun inject(fragment: Fragment) {
        ARouter.getInstance().inject(fragment)
    }

    fun destroyActivityForResultCallback(activity: FragmentActivity?) {
        resultRegistry.destroyActivityForResultCallback(activity)
    }

    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultRegistry.onActivityForResult(requestCode, resultCode, data)
    }

    /**
     * Stores the callback to get a request code, then launches through the requestCode overload;
     * the name is needed because the argument follows a vararg.
     */
    fun navigationForResult(
        activity: Activity,
        path: String,
        vararg args: Pair<String, Any?>,
        activityResult: (isSuccess: Boolean, data: Intent?) -> Unit
    ) {
        navigationForResult(
            activity,
            path,
            *args,
            requestCode = resultRegistry.registerRequestCode(activity, activityResult)
        )
    }

    fun navigationForResult(
        activity: Activity,
        path: String,
        activityResult: (isSuccess: Boolean, data: Intent?) -> Unit
    ) {
        navigationForResult(
            activity,
            path,
            requestCode = resultRegistry.registerRequestCode(activity, activityResult)
        )
    }

    /**
     * T is erased inside navigation, so the cast there checks nothing and a wrong type only fails
     * where the result is used.
     */
    inline fun <reified T> provider(path: String): T {
        return navigation(path)
    }

    /**
     * Pairs whose value is null are skipped; each flag goes through addFlags, and anim supplies
     * the enter and exit animations, for example Pair(enterRes, exitRes).
     */
    fun <T> navigation(
        path: String,
        vararg args: Pair<String, Any?>,
        flags: IntArray? = null,
        anim: Pair<Int, Int>? = null
    ): T {
        val postcard = ARouter.getInstance().build(path)
        args.forEach {
            if (it.second != null)
                withArgs(postcard, it)
        }
        flags?.forEach {
            postcard.addFlags(it)
        }
        anim?.let { postcard.withTransition(anim.first, anim.second) }
        return postcard.navigation() as T
    }

    fun <T> navigation(
        path: String,
        vararg args: Pair<String, Any?>,
        activity: Activity? = null,
        requestCode: Int? = null,
        flags: IntArray? = null
    ): T {
        val postcard = ARouter.getInstance().build(path)
        args.forEach {
            if (it.second != null)
                withArgs(postcard, it)
        }
        flags?.forEach {
            postcard.addFlags(it)
        }
        // With both activity and requestCode the launch expects a result; with only an activity,
        // that activity is the context; with neither, ARouter navigates on its own.
        return when {
            activity != null && requestCode != null -> postcard.navigation(activity, requestCode)
            activity != null -> postcard.navigation(activity)
            else -> postcard.navigation()
        }
                as T
    }

    /**
     * Null values are filtered out before withArgs, so its null branch is not reached from here.
     */
    fun navigationForResult(
        activity: Activity,
        path: String,
        vararg args: Pair<String, Any?>,
        requestCode: Int
    ) {
        val postcard = ARouter.getInstance().build(path)
        args.filter { it.second != null }.forEach {
            withArgs(postcard, it)
        }
        postcard.navigation(activity, requestCode)
    }

    /**
     * Builds a plain Intent from the route, so callers can start it themselves, for example with
     * Fragment.startActivityForResult.
     */
    fun createIntent(context: Context, path: String, vararg args: Pair<String, Any?>): Intent {
        val postcard = ARouter.getInstance().build(path)
        args.forEach {
            if (it.second != null)
                withArgs(postcard, it)
        }
        val intent = Intent(context, getDestination(path))
        intent.putExtras(postcard.extras)
        // Here -1 counts as no flags set. An Intent started from a non-activity Context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (-1 != postcard.flags) {
            intent.flags = postcard.flags
        } else if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val action = postcard.action
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }

        return intent
    }

    /**
     * A freshly built postcard has no destination until LogisticsCenter.completion resolves the
     * path against the route table.
     */
    fun getDestination(path: String): Class<*> {
        val postcard = ARouter.getInstance().build(path)
        if (postcard.destination == null) {
            LogisticsCenter.completion(postcard)
        }
        return postcard.destination
    }

    /**
     * The order of branches matters: String and Parcelable are matched before CharSequence, and
     * Array and ArrayList before the general Serializable branch.
     */
    @Suppress("UNCHECKED_CAST")
    private fun withArgs(postcard: Postcard, arg: Pair<String, Any?>) {
        val key = arg.first
        when (val value = arg.second) {
            is Int -> {
                postcard.withInt(key, value)
            }
            is Short -> {
                postcard.withShort(key, value)
            }
            is Long -> {
                postcard.withLong(key, value)
            }
            is Float -> {
                postcard.withFloat(key, value)
            }
            is FloatArray -> {
                postcard.withFloatArray(key, value)
            }
            is Double -> {
                postcard.withDouble(key, value)
            }
            is Boolean -> {
                postcard.withBoolean(key, value)
            }
            is String -> {
                postcard.withString(key, value)
            }
            is Byte -> {
                postcard.withByte(key, value)
            }
            is ByteArray -> {
                postcard.withByteArray(key, value)
            }
            is Char -> {
                postcard.withChar(key, value)
            }
            is CharArray -> {
                postcard.withCharArray(key, value)
            }
            is Parcelable -> {
                postcard.withParcelable(key, value)
            }
            is CharSequence -> {
                postcard.withCharSequence(key, value)
            }
            is Array<*> -> {
                if (value.isNotEmpty()) {
                    when (value[0]) {
                        is CharSequence -> {
                            postcard.withCharSequenceArray(key, value as Array<CharSequence>)
                        }
                        is Parcelable -> {
                            postcard.withParcelableArray(key, value as Array<Parcelable>)
                        }
                        else -> {
                            postcard.withSerializable(key, value as Serializable)
                        }
                    }
                } else {
                    postcard.withSerializable(key, value as Serializable)
                }
            }
            is ArrayList<*> -> {
                if (value.isNotEmpty()) {
                    when (value[0]) {
                        is Int -> {
                            postcard.withIntegerArrayList(key, value as ArrayList<Int>)
                        }
                        is CharSequence -> {
                            postcard.withCharSequenceArrayList(key, value as ArrayList<CharSequence>)
                        }
                        is Parcelable -> {
                            postcard.withParcelableArrayList(key, value as ArrayList<Parcelable>)
                        }
                        else -> {
                            postcard.withSerializable(key, value)
                        }
                    }
                } else {
                    postcard.withSerializable(key, value)
                }
            }
            is Serializable -> {
                postcard.withSerializable(key, value)
            }
            null -> {
                throw IllegalArgumentException("${javaClass.simpleName}未定义的类型")
            }
            else -> {
                throw IllegalArgumentException("请自定义 SerializationService 路由后调用 postcard.withObject() 传递对象")
            }
        }
    }
}
