/*
 * Intercepts ARouter navigation and, when the target class carries RequiresPermissions, asks the
 * user for any of its permissions not yet granted before letting the route go on. process reads
 * the annotation and sorts its entries into plain names and SDK_INT-tagged names. A tagged name is
 * kept only when the running API level reaches its tag. process then picks which set to check and
 * hands the ungranted ones to PermissionUtils.request, whose granted flag decides between
 * onContinue and onInterrupt. init must run before process, because the stored application context
 * is used for every permission check.
 */
package com.jalvetec.kt.module.router.core.permission.interceptor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.jalvetec.kt.module.router.core.permission.PermissionUtils
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions

class PermissionInterceptor : IInterceptor {

    private lateinit var applicationContext: Context

    override fun init(context: Context?) {
        applicationContext = context!!
    }

    /**
     * 通过抽取 RequiresPermissions 注解获取需要显示询问用户的权限，获取未授权的权限，主动请求用户授权，
     */
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        Log.d("路由拦截器", "postcard > ${postcard?.path} ${postcard?.destination}")

        // Routes with no resolved destination class, or a destination without the annotation, skip
        // every check and reach the final onContinue.
        postcard?.destination?.let { destination ->

            // 拿到 匹配的 Activity 类上的  RequiresPermissions 注解
            val annotation = destination.getAnnotation(RequiresPermissions::class.java)
            annotation?.let { anno ->
                val permList = arrayListOf<String>()
                val list29 = arrayListOf<String>()

                for (p in anno.permissions) {
                    if (p.startsWith("SDK_INT")) {
                        try {
                            val details = p.split(":")
                            // An entry without exactly three colon-separated parts, or with a
                            // non-numeric level, is dropped without error. A well-formed one such
                            // as SDK_INT:31:x is also dropped when running on API 30.
                            if (details.size == 3) {
                                val os = details[1].toIntOrNull()
                                if (os != null) {
                                    if (Build.VERSION.SDK_INT >= os) {
                                        val permission = details[2]
                                        list29.add(permission)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throw UnsupportedOperationException("语法错误, 请按照 SDK_INT:int:string  这种语法填写注解")
                        }
                    } else {
                        permList.add(p)
                    }
                }

                // Example on API 33 with SDK_INT:31:READ_MEDIA_IMAGES,
                // SDK_INT:30:READ_EXTERNAL_STORAGE and plain RECORD_AUDIO: both tagged names pass,
                // RECORD_AUDIO is appended, and all three are checked. Below TIRAMISU, or when no
                // tagged entry survives, only the plain entries are checked.
                if (list29.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Plain entries other than the legacy storage ones (never granted there) are
                    // appended to the version-specific set so both are checked and requested together.
                    list29.addAll(permList.filter { it != Manifest.permission.READ_EXTERNAL_STORAGE && it != Manifest.permission.WRITE_EXTERNAL_STORAGE })
                    getUnGrantedPermissions(applicationContext, list29.toTypedArray())?.let {
                        PermissionUtils.request(anno.denyContent,*it){ granted ->
                            if(granted){
                                callback?.onContinue(postcard)
                            }else{
                                callback?.onInterrupt(Throwable("没有获取到权限，进行权限申请"))
                            }
                        }
                        // Returning here keeps the final onContinue from running, so the callback
                        // fires only once, after the request result arrives.
                        return
                    }
                } else {
                    getUnGrantedPermissions(applicationContext, permList.toTypedArray())?.let {
                        PermissionUtils.request(anno.denyContent,*it){ granted ->
                            if(granted){
                                callback?.onContinue(postcard)
                            }else{
                                callback?.onInterrupt(Throwable("没有获取到权限，进行权限申请"))
                            }
                        }
                        return
                    }
                }
            }
        }
        // Reached when there is no annotation or when every checked permission is already granted.
        callback?.onContinue(postcard)
    }

    private fun getUnGrantedPermissions(
        context: Context,
        permissions: Array<String>
    ): Array<String>? {
        var list: ArrayList<String>? = null
        for (s in permissions) {
            if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                if (list == null) {
                    list = arrayListOf()
                }
                list.add(s)
            }
        }
        // Gives null rather than an empty array when nothing is missing, so callers skip the
        // request through ?.let.
        return list?.toTypedArray()
    }

}
