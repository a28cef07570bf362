/*
 * ARouter provider that returns new assets and device Fragments.
 */
package com.jalvetec.kt.module.router.magic

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface MagicService : IProvider {
    /**
     * 获取一个 "我的作品" 的Fragment
     */
    fun newAssetsFragment(): Fragment

    /**
     * 获取一个 "设备" 的Fragment
     */
    fun newDeviceFragment(): Fragment

    /**
     * Empty default, so implementers need not override init.
     */
    override fun init(context: Context?) {
    }
}
