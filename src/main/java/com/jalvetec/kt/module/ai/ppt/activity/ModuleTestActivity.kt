/*
 * Shows AiHomeFragment on a test screen: the activity config turns on RxBus and a transparent,
 * immersive status bar, and init then adds the fragment under the tag "ai home". addFragment drops
 * any fragment already held under that tag before adding the new one.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptLayoutModuleTestBinding
import com.jalvetec.kt.module.ai.ppt.fragment.AiHomeFragment
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

class ModuleTestActivity : BaseBindActivity<BasePresenter, KtAiPptLayoutModuleTestBinding>() {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.run {
            applyRxBus = true
            isStatusBarTransparent = true
            isSteep = true
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        addFragment(AiHomeFragment(), "ai home")
    }

    /**
     * The remove and the add are separate transactions committed in order, so an existing fragment
     * with the same tag is gone before the new one lands, leaving one instance.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        val fragmentManager = supportFragmentManager
        if (!fragment.isAdded) {
            /**删除已存在的重复的fragment */
            val existFragment = fragmentManager.findFragmentByTag(tag)
            if (existFragment != null) {
                fragmentManager.beginTransaction().remove(existFragment)
                    .commit()
            }
            // commitAllowingStateLoss still commits after state is saved, but this add may then be
            // lost on restore.
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }
}
