/*
 * Declares a provider interface for the personal design centre. One call requests a list of works
 * for an activity with a count and delivers it through a callback; the other writes a bitmap under
 * a file name.
 */
package com.jalvetec.design.router.sercice

import android.content.Context
import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.design.router.model.MyDesignBean

/**
 * 个人中心 服务 接口
 */
interface IMyDesignService:IProvider {

    /**
     * 查询作品列表
     */
    fun requestMyDesignData(activity: AppCompatActivity,count:Int, callback: ((List<MyDesignBean>) -> Unit))

    fun saveImageToLocal(context: Context, bitmap: Bitmap,fileName:String)
}
