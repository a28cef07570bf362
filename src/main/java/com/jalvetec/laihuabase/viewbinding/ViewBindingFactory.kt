/*
 * Creates a ViewBinding by reflection from a class's generic supertype arguments.
 * getVBFormGenericClass walks up the superclass chain, picks the first type argument that is a
 * concrete ViewBinding class and calls its static inflate. The three-argument overload is tried
 * first, and the two-argument one only when that overload is absent. If no binding argument
 * appears anywhere in the chain, the call ends in an exception.
 */
package com.jalvetec.laihuabase.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jalvetec.xlog.JalvetecLogger
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ViewBindingFactory {

    @Suppress("UNCHECKED_CAST")
    fun <VB> getVBFormGenericClass(formClass: Class<*>, layoutInflater: LayoutInflater): VB {
        return getVBFormGenericClass(formClass, layoutInflater, null, false)
    }

    /**
     * 反射获取 viewBind
     *
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB> getVBFormGenericClass(
        formClass: Class<*>,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VB {
        // Example: for LoginFragment extending BaseBindVMFragment<LoginVM, FragmentLoginBinding>,
        // the first type is parameterized, LoginVM is skipped and FragmentLoginBinding is
        // inflated; a subclass of LoginFragment starts at the plain class LoginFragment and moves
        // one step up first.
        var superClass: Type? = formClass.genericSuperclass
        while (superClass != null) {
            if (superClass is Class<*>) {
                superClass = superClass.genericSuperclass
            }
            if (superClass != null && superClass is ParameterizedType) {
                for (actualTypeArgument in superClass.actualTypeArguments) {
                    // Arguments that are type variables or parameterized types are not Class
                    // instances and are skipped.
                    if (actualTypeArgument is Class<*> && ViewBinding::class.java.isAssignableFrom(
                            actualTypeArgument
                        )
                    ) {
                        var result = playLoadVB3(
                            actualTypeArgument,
                            layoutInflater,
                            parent,
                            attachToParent
                        )
                        if (result == null){
                            result = playLoadVB2(actualTypeArgument, layoutInflater, parent)
                            if (result != null){
                                JalvetecLogger.w("反射viewBinding出现异常,优先从3个参数获取失败,在2个参数的方法获取成功,会导致attachToParent失效")
                            }
                        }
                        return result as VB
                    }
                }
                // Moving to the raw class lets the next pass reach that class's own generic
                // superclass; the chain ends at Object, whose superclass is null.
                superClass = superClass.rawType
            }
        }
        throw Exception("${formClass.name} 未找到ViewBinding泛型")
    }

    private fun playLoadVB3(
        actualTypeArgument: Class<*>,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): Any? {
        // getMethod throws NoSuchMethodException when there is no three-argument overload; null is
        // returned then so the two-argument fallback runs.
        val method = try {
            actualTypeArgument.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return null
        }
        method.isAccessible = true
        return method.invoke(null, layoutInflater, parent, attachToParent)
    }

    private fun playLoadVB2(
        actualTypeArgument: Class<*>,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): Any? {
        val method = actualTypeArgument.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java
        )

        // A missing two-argument overload throws NoSuchMethodException from getMethod, which
        // propagates to the caller.
        return method.invoke(null, layoutInflater, parent)
    }
}
