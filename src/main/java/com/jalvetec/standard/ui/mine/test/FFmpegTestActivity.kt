/*
 * Inflates activity_ffmpeg_test, obtains an EmptyViewModel from the injected factory and styles
 * the status bar above its toolbar.
 */
package com.jalvetec.standard.ui.mine.test

import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.empty.EmptyViewModel
import com.jalvetec.standard.vm.Injection

class FFmpegTestActivity : BaseVMActivity<EmptyViewModel>() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_ffmpeg_test
    }

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory())[EmptyViewModel::class.java]
    }

    override fun initView() {
        // titleBar keeps the toolbar clear of the status bar, the dark font keeps status icons
        // readable on the white bar, and init applies these settings.
        ImmersionBar.with(this).apply {
            titleBar(R.id.toolbar)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun initData() {
        TODO("Not yet implemented")
    }

    override fun initObserve() {
        TODO("Not yet implemented")
    }


}
