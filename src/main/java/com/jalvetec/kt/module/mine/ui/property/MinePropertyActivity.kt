/*
 * Shows the user's owned meta models in a two-column grid, with an empty-state group when nothing
 * qualifies. Navigation buttons are wired in initView. initObserve ties the view model's loading
 * and error state to a dialog and toasts. It also subscribes to the model stream from
 * MetaRouter.service and keeps only custom items, bought non-free items, and free items still held
 * and unexpired. One lazily built adapter receives each filtered list; its clicks send expired
 * items to the VIP center and the rest to shop details.
 */
package com.jalvetec.kt.module.mine.ui.property

import android.graphics.Color
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.mine.databinding.KtMineActivityMinePropertyBinding
import com.jalvetec.kt.module.mine.databinding.KtMineItemMyPropertyModelBinding
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.home.MainNav
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.xlog.LogUtils

class MinePropertyActivity : BaseBindVMActivity<MinePropertyViewModel, KtMineActivityMinePropertyBinding>() {

    /**
     * Lazy, so the adapter is created on first use in initView, and the observer later feeds that
     * same instance.
     */
    private val mBoughtModelAdapter by lazy { createBoughtModelAdapter() }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isSteep = true
    }

    override fun initVM(): MinePropertyViewModel {
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null)
        ).get(MinePropertyViewModel::class.java)
    }

    override fun initView() {
        // Two equal columns, one model card per cell.
        layout.rv.layoutManager = GridLayoutManager(this, 2)
        layout.rv.adapter = mBoughtModelAdapter
        layout.ivBack.click {
            finish()
        }
        layout.tvCustom.round(8f, Color.parseColor("#303030"))
        layout.tvCustom.click {
            MetaRouter.startCustomMetaWeb("我的数字人")
        }
        layout.tvShop.click {
            // Finishing after routing to the main screen keeps this page off the back stack.
            HomeRouter.startMain(MainNav.META_SHOP)
            finish()
        }
    }

    override fun initData() {

    }

    override fun initObserve() {
        // Every state emission either shows or dismisses the loading dialog. A toast appears only
        // when showError is non-null.
        mViewModel.mUiState.observe(this) { state ->
            if (state.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            state.showError?.let {
                ToastUtils.show(it)
            }
        }

        // If service is null, neither the observer nor update() runs, and the elvis branch logs
        // the error instead. Example: a free, bought but expired model passes only if it is a
        // custom item.
        MetaRouter.service?.observeModels(this, params = ModelParams("0", "6")) { models ->
            val list = models?.filter { model ->

                val isCustom = model.isCustomItem()
                // 模型是否已购买，且非永久免费
                val isBuy = model.isBought() && !model.isFree()
                // 模型是否是限时免费，且已在我的资产中
                val isFreeNotOut = model.isFree() && model.isBought() && !model.isExpired()

                // Logging only; it has no effect on the filter result.
                if (isFreeNotOut) {
                    LogUtils.d("测试测试 > payType:${model.payType} payInfo:${model.payInfo} endTime:${model.tt?.endTime}")
                }

                isCustom || isBuy || isFreeNotOut
            }
            // A null or empty list hides the grid and shows the empty group, so the two views are
            // always opposite.
            mBoughtModelAdapter.setItemData(list)
            layout.rv.isVisible = !list.isNullOrEmpty()
            layout.gEmpty.isVisible = list.isNullOrEmpty()
        }?.update() ?: JalvetecLogger.e("MetaService is null, cannot observe models")
    }

    private fun createBoughtModelAdapter() = itemBindingAdapterBuilder<MetaModel> {
        setItemDSLBuild<KtMineItemMyPropertyModelBinding> {
            // Expired items go to the VIP center whatever their type. Unexpired items open details
            // only when chartletType is non-null, and otherwise do nothing.
            setItemClick { _, _, data ->
                if (data.isExpired()) {
                    PayRouter.startDigitalVipCenterActivity(pageSource = "我的资产")
                } else {
                    data.chartletType?.let {
                        MetaRouter.startMetaShopDetails(it, data.id, pageSource = "我的资产")
                    }
                }
            }
            // Parsed once per adapter build rather than on every bind.
            val grayContent = Color.parseColor("#545454")
            val vipColor = Color.parseColor("#EF000E")
            setItemDataBuild { binding, _, data ->

                val isExpired = data.isExpired()
                // The video cover is preferred. A null or empty cover falls back to the thumbnail,
                // and if both are empty, null is passed to the loader.
                val imgUrl = data.videoCoverUrl.takeIf { it?.isNotEmpty() == true }
                    ?: data.thumbnailUrl.takeIf { it?.isNotEmpty() == true }

                loadCommonImg(this@MinePropertyActivity, imgUrl, binding.ivModel, 0, 0)

                LogUtils.d("调试封面图 > ${data.title} chartletType:${data.chartletType} videoCoverUrl:${data.videoCoverUrl} thumbnailUrl:${data.thumbnailUrl} url:${data.url} ")

                // The unlock label and the expired group are mutually exclusive for each card.
                binding.tvUnlock.isVisible = !isExpired
                binding.gExpired.isVisible = isExpired
                binding.llPrice.isVisible = false
                // Uses the first pay info entry's price, or "0" when there is no pay info.
                binding.tvPrice.text =
                    data.getPayInfoBean()?.firstOrNull()?.price ?: "0"
                binding.tvName.text = data.title
                // endTime is treated as seconds and scaled to milliseconds, so 86400 becomes
                // 86400000 before formatting.
                binding.tvDate.text = if (isExpired) "已到期" else "${
                    DateTools.formatTime(
                        data.endTime * 1000,
                        "yyyy-MM-dd"
                    )
                }到期"
                // Expired cards use vipColor; all others use grayContent.
                binding.tvDate.setTextColor(if (isExpired) vipColor else grayContent)
                // 贴图类型为 3 时不显示到期时间
                binding.tvDate.isVisible = data.chartletType != 3
            }
        }
    }
}
