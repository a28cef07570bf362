/*
 * Hosts the design home screen: initView adds one DesignHomeFragment to R.id.container under
 * homeTag, and initData passes the font backup to checkPermissionX with WRITE_EXTERNAL_STORAGE.
 */
package com.jalvetec.design.home.ui

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.FragmentFactory
import com.jalvetec.design.home.R
import com.jalvetec.design.home.databinding.DActivityDesignHomeBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.ext.checkPermissionX
import com.jalvetec.laihuapublic.utils.TextFontBackUpUtils

class DesignHomeActivity : BaseActivity<DActivityDesignHomeBinding>() {

    /**
     * The same tag is used for the lookup and for the add, so a fragment the manager restored is
     * found instead of a second one being stacked.
     */
    private val homeTag = "DesignHomeFragment"

    override fun getViewBinding(): DActivityDesignHomeBinding {
        return DActivityDesignHomeBinding.inflate(layoutInflater)
    }

    override val isTranslucent: Boolean
        get() = true

    override fun initView(savedInstanceState: Bundle?) {
        // A new fragment is added only when none with this tag already exists.
        if (supportFragmentManager.findFragmentByTag(homeTag) != null) return
        // commitAllowingStateLoss does not throw if state was already saved, but in that case the
        // add can be lost when the activity is restored.
        supportFragmentManager.beginTransaction().apply {
            // 通过 FragmentFactory 加载类并以空参数实例化首页
            val fragmentClass = FragmentFactory.loadFragmentClass(classLoader, DesignHomeFragment::class.java.name)
            // getConstructor() throws NoSuchMethodException unless DesignHomeFragment keeps a
            // public no-argument constructor.
            val designHomeFragment = fragmentClass.getConstructor().newInstance()
            designHomeFragment.arguments = Bundle().apply { classLoader = designHomeFragment.javaClass.classLoader }
            add(R.id.container, designHomeFragment as DesignHomeFragment, homeTag)
        }.commitAllowingStateLoss()
    }

    override fun initData() {
        silentDownloadFont()
    }

    //静默下载配置的字体
    private fun silentDownloadFont() {
        // The backup is passed as the first callback; the second callback is empty, so nothing
        // happens on that path.
        checkPermissionX({
            TextFontBackUpUtils.INSTANCE.startBackUpFont()
        }, {

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }
}
