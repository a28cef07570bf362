/*
 * Shows a privacy settings screen with a single personalized-recommendation toggle. The toggle's
 * state is stored as a boolean in SPUtils. It is read once in initView and written on every tap.
 */
package com.jalvetec.kt.module.account.privacy

import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.account.databinding.KtAccountActivityPrivacySettingBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger

class PrivacySettingActivity : BaseBindVMActivity<BaseViewModel, KtAccountActivityPrivacySettingBinding>() {

  override fun initVM(): BaseViewModel =
    ViewModelProvider(
      this,
      Injection.provideJalvetecViewModelFactory(
        null
      )
    ).get(BaseViewModel::class.java)

  override fun initActivityConfig(activityConfig: ActivityConfig) {
    super.initActivityConfig(activityConfig)
    // Enabling isSteep is set before the base class builds the window, after the base
    // configuration runs.
    activityConfig.isSteep = true
  }

  override fun initData() {
  }

  override fun initView() {
    setWindowInspect(layout.root)
    layout.ivBack.setOnClickListener {
      finish()
    }
    // The toggle uses isSelected rather than a checked state, and it defaults to off when the key
    // has never been written.
    layout.cbPersonRecommend.isSelected = SPUtils.getBoolean("is_personalized_push_laihuadonghua", false)
    layout.cbPersonRecommend.setOnClickListener {
      it.isSelected = !it.isSelected
      uploadToSensor(it.isSelected)
    }
  }

  override fun initObserve() {
  }

  /**
   * Only logs the new value and persists it under the same key that initView reads.
   */
  private fun uploadToSensor(enable:Boolean) {
    JalvetecLogger.d("隐私政策开关"+enable)
    SPUtils.putBoolean("is_personalized_push_laihuadonghua", enable)
  }
}
