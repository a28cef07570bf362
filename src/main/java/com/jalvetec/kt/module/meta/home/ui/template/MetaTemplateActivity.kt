/*
 * Hosts a template list screen whose title and tabs depend on type, which the ARouter injector
 * fills from the intent. The tvVer tab selects direction 2 and the tvHor tab selects direction 1,
 * and each direction is backed by one MetaTemplateFragment kept in fragmentArray.
 */
package com.jalvetec.kt.module.meta.home.ui.template

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeActivityTemplateBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

class MetaTemplateActivity : BaseBindActivity<BasePresenter, KtMetaHomeActivityTemplateBinding>() {

    @JvmField var type:Int? = null
    private val fragmentArray:SparseArray<Fragment> by lazy {
        SparseArray<Fragment>()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            isUseStatusBar = true
            isSteep = true
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.ivBack.click {
            finish()
        }
        // Types other than 1, 2 and 3, including null, leave the title empty.
        layout.tvTitle.text = when(type) {
            1 -> "作图模板"
            2 -> "名片"
            3 -> "动画模板"
            else -> null
        }
        // Type 1 hides the direction tabs, so it always stays on the default direction 2.
        layout.gDirection.setVisible(type != 1)

        layout.tvVer.click {
            switchFragment(2)
        }
        layout.tvHor.click {
            switchFragment(1)
        }
        switchFragment(2)
    }

    private fun switchFragment(direction:Int) {
        layout.tvVer.isSelected = direction == 2
        layout.tvHor.isSelected = direction == 1
        // Each direction gets one fragment, created on first use with a null type passed as 0;
        // replace then swaps it into the container, so returning to a tab reuses the same
        // instance.
        val fragment = fragmentArray.get(direction) ?: run {
            val fg = MetaTemplateFragment.newInstance(type ?: 0, direction)
            fragmentArray.put(direction, fg)
            fg
        }
        supportFragmentManager.beginTransaction()
            .replace(layout.layoutContainer.id, fragment)
            .commit()
    }
}
