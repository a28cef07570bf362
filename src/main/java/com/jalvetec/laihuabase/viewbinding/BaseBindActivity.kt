/*
 * Activity base whose content is the root of a ViewBinding built by ViewBindingFactory from the
 * subclass's class. The binding is created lazily by the layout getter and kept in root. getResId
 * returns -1, and setContentView ignores the id it is given and sets the binding root instead.
 * onDestroy clears root, so a later read of layout builds a new binding.
 */
package com.jalvetec.laihuabase.viewbinding

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.viewbinding.ViewBinding

import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.IBasePresenter

/**
 * 基础Activity
 */
abstract class BaseBindActivity<P : IBasePresenter, VB: ViewBinding> : BaseActivity<P>() {

    //加入线程安全判断

    @Volatile
    private var root: VB? = null


    val layout: VB
        /**
         * The synchronized getter, with the volatile root, makes concurrent first reads share one
         * binding. When the activity's inflater can't be obtained, the application's inflater is
         * used.
         */
        @Synchronized get() {
            if (this.root == null) {
                val rootClazz = this.javaClass
                val inflater = try {
                    layoutInflater
                } catch (e: Throwable) {
                    null
                } ?: LayoutInflater.from(Injection.getAppInject().application)

                this.root = ViewBindingFactory.getVBFormGenericClass(rootClazz, inflater)
            }
            return this.root!!
        }

    override fun getResId(): Int {
        // -1 is not a layout id, because setContentView below ignores whatever id it receives.
        return -1
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layout.root)
    }

    private fun print(string: String): Int {
        return Log.i(TAG, string)
    }

    /**
     * 设置Dialog样式布局
     */
    protected fun setDialogStyleLayout() {
        // Sets full width, wrapped height, bottom gravity and a hidden soft keyboard, and does
        // nothing when the activity has no window.
        val window = window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        //内存优化，资源释放
        this.root = null
    }
}
