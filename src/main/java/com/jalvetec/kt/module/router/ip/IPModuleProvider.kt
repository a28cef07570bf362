/*
 * ARouter provider interface through which other code obtains this module's home Fragment.
 */
package com.jalvetec.kt.module.router.ip

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * @desc: 暴露服务
 */
interface IPModuleProvider : IProvider {
    fun homeFragment(): Fragment
}
