package com.jalvetec.kt.module.router.core.permission.anno

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

/**
 * 请求权限的注解 ，加在 Activity 的类上
 *
 * 示例:
 *
 * @RequiresPermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO])
 * class RecordVideoActivity: BaseCameraActivity(){
 * ......
 * }
 *
 * 其他:
 *
 *     如果项目在 Android T 以上，使用关键字 SDK_INT 可以设置不同版本分别请求的权限
 *
 *     例如：
 *          @RequiresPermissions(
 *              permissions = ["SDK_INT:31:android.permission.READ_MEDIA_IMAGES",
 *             "SDK_INT:31:android.permission.READ_MEDIA_VIDEO", "SDK_INT:30:android.permission.READ_EXTERNAL_STORAGE"]
 *         )
 *         声明对应版本请求的权限
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequiresPermissions(
    val denyContent:String = "",
    val permissions: Array<String>
)
