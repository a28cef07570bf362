/*
 * Shows a vertical list of title and description items supplied by DevInfoViewModel, and copies an
 * item's text when the user taps it. initData starts the load through requestLoadInfo, and the
 * observer on mData puts each list it receives into the adapter. The header icons open
 * DevSettingActivity or close the screen.
 */
package com.jalvetec.kt.module.develop

import android.app.Activity
import android.content.Intent
import android.os.Build

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.develop.bean.InfoItem
import com.jalvetec.kt.module.develop.databinding.ActivityDevInfoBinding
import com.jalvetec.kt.module.develop.databinding.ItemDevInfoLayoutBinding
import com.jalvetec.kt.module.develop.vm.DevInfoViewModel
import com.jalvetec.laihuabase.base.ActivityConfig

class DevInfoActivity : BaseDevActivity<DevInfoViewModel, ActivityDevInfoBinding>() {
    /**
     * Built when the activity is constructed, and attached to the RecyclerView later in initView.
     */
    private val mAdapter = getAdapter()

    override fun initVM(): DevInfoViewModel {
        return DevInfoViewModel()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.rvDevInfo.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@DevInfoActivity, RecyclerView.VERTICAL, false)
        }
        layout.ivDevSetting.setOnClickListener {
            val intent = Intent(this, DevSettingActivity::class.java)
            if (this !is Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            startActivity(intent)
        }
        layout.ivDevBack.setOnClickListener {
            finish()
        }
        layout.ivDevSetting.setVisible(true)
    }

    override fun initData() {
        mViewModel.requestLoadInfo(this)
    }

    override fun initObserve() {
        // Each emission replaces the adapter's whole list, and the observer is bound to this
        // activity's lifecycle.
        mViewModel.mData.observe(this) {
            mAdapter.setData(it!!)
            mAdapter.notifyItemChanged(0, it.size)
        }
    }

    private fun getAdapter(): AcrobatBindAdapter<InfoItem> {
        return AcrobatBindAdapter<InfoItem> {
            itemDSL<ItemDevInfoLayoutBinding> {
                showItem { data, position, viewBinding: ItemDevInfoLayoutBinding ->
                    viewBinding.tvTitle.text = data.title
                    viewBinding.tvDesc.text = data.desc
                }
                // Tapping a row copies its text and shows the toast from BaseDevActivity.copy.
                onClick { data, position ->
                    copy(getItemCopyStr(data))
                }
            }
        }
    }

    /**
     * For example, title Version with description 1.0 becomes "Version: 1.0".
     */
    private fun getItemCopyStr(infoItem: InfoItem): String {
        return "${infoItem.title}: ${infoItem.desc}"
    }
}
