/*
 * Shows one banner tip at a time, ranked from a user tip up through a model-update notice and a
 * failure or recreate prompt to a crash prompt. Each show method asks checkCanShow whether the new
 * kind ranks at least as high as mShowType, records the kind and passes the banner to showTip,
 * which fills the views and may start an auto-hide timer in a view-owned coroutine. hideTip resets
 * the kind to HIDE so any tip can follow, and detaching then reattaching restores an interrupted
 * tip.
 */
package com.jalvetec.kt.module.home.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.local.home.LaiPicBannerBean
import com.jalvetec.kt.module.home.databinding.KtHomeLaiPicModelTipLayoutBinding
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaipicMetaTipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val layout = KtHomeLaiPicModelTipLayoutBinding.inflate(layoutInflater)

    /**
     * Set only by showTip; taps forward it to clickCallback and onAttachedToWindow reuses it to
     * restore the tip.
     */
    private var mBanner: LaiPicBannerBean? = null

    /**
     * Pending auto-hide timers in this scope are cancelled when the view is detached and
     * restarted when it is attached again.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private var hideJob: Job? = null

    private val UPDATE_BANNER = LaiPicBannerBean("正在更新模型资源")

    private val CRASH_BANNER = LaiPicBannerBean(
        title = "检测到上一次可能崩溃了\n是否继续加载数字人？",
        link = "private:fallback",
        button = "重新加载"
    )

    private val FAILURE_BANNER = LaiPicBannerBean("暂时无法加载模型，请稍后重试")

    private val RECREATE_BANNER = LaiPicBannerBean(
        title = "当前模型状态异常，请重新生成",
        link = "private:recreate",
        button = "重新生成"
    )

    var clickCallback: ((LaiPicBannerBean) -> Unit)? = null

    private var mShowType: TIP_TYPE = TIP_TYPE.HIDE
    fun initView() {
        with(layout) {
            // Reads mBanner at tap time, so it reports the latest banner passed to showTip and
            // does nothing before any banner has been shown.
            rootView.click {
                JalvetecLogger.d("点击了${mBanner?.title},link ${mBanner?.link}")
                mBanner?.let {
                    clickCallback?.invoke(it)
                }
            }

            tvHomePageHeadRoleNew.round(71f, Color.parseColor("#5959F7"))
        }

        addView(layout.rootView)

        // Starts hidden with mShowType at HIDE, so the first show call of any kind passes
        // checkCanShow.
        hideTip()
    }

    private fun checkCanShow(newType: TIP_TYPE): Boolean {
        JalvetecLogger.d("检查能否显示 ${mShowType.ordinal} ==> ${newType.ordinal}")
        // Equal kinds may replace each other: with FAILURE (3) shown, showUpdateTip (2) is
        // ignored, showCrashTip (4) takes over and another showFailureTip swaps the failure
        // banner.
        return newType.ordinal >= mShowType.ordinal
    }

    fun showUpdateTip() {
        if (checkCanShow(TIP_TYPE.UPDATE)) {
            mShowType = TIP_TYPE.UPDATE
            showTip(UPDATE_BANNER)
        }
    }

    /**
     * Uses the FAILURE rank, so this prompt and the plain failure tip can replace each other.
     */
    fun showRecreateTip() {
        showFailureTip(RECREATE_BANNER)
    }

    fun showFailureTip(banner: LaiPicBannerBean = FAILURE_BANNER) {
        if (checkCanShow(TIP_TYPE.FAILURE)) {
            mShowType = TIP_TYPE.FAILURE
            showTip(banner)
        }
    }

    fun showCrashTip() {
        if (checkCanShow(TIP_TYPE.CRASH)) {
            mShowType = TIP_TYPE.CRASH
            showTip(CRASH_BANNER)
        }
    }

    fun showUserTip(tipBanner: LaiPicBannerBean) {
        if (checkCanShow(TIP_TYPE.USER)) {
            mShowType = TIP_TYPE.USER
            showTip(tipBanner)
        }
    }

    private fun showTip(tipBanner: LaiPicBannerBean) {
        // Each call launches a new coroutine and cancels the earlier auto-hide timer, so an
        // older timer cannot hide a newer tip early.
        hideJob?.cancel()
        // Set before launching, so a tip whose coroutine is cancelled before it runs is the one
        // shown again on attach.
        mBanner = tipBanner
        hideJob = scope.launch {
            with(layout) {
                rootView.setVisible(true)
                tvHomePageHeadRoleNew.setVisible(tipBanner.button != null)
                tvHomePageHeadRoleNew.text = tipBanner.button ?: "立即创建"
                homePageHeadRoleTipContent.text = tipBanner.title
            }
            // The value is in seconds: 3 waits 3000 ms, then hides and resets the rank, while zero
            // or less keeps the tip until hideTip or hideUpdateTip runs.
            val delay = tipBanner.delay
            JalvetecLogger.d("Banner显示时长 ${delay}秒")
            if (delay > 0) {
                delay(delay * 1000)
                hideTip()
            }
        }
    }

    fun hideUpdateTip() {
        // Removes only the update notice, so a crash or failure tip shown over it stays.
        if (mShowType == TIP_TYPE.UPDATE) {
            hideTip()
        }
    }

    fun hideTip() {
        mShowType = TIP_TYPE.HIDE
        layout.rootView.setVisible(false)
    }

    private enum class TIP_TYPE(priority: Int) {
        //显示优先级 枚举顺序靠后的优先显示
        HIDE(0),
        USER(1),
        UPDATE(2),
        FAILURE(3),
        CRASH(4);
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val banner = mBanner
        // isCancelled is true only when the current timer was cut short, normally by detaching; a
        // timer that ran out has already set HIDE. Restoring restarts the full delay.
        if (hideJob?.isCancelled == true && banner != null && mShowType != TIP_TYPE.HIDE) {
            showTip(banner)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren stops the tip coroutines but leaves the scope's Job active, so showTip
        // can launch again after reattaching.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Placed after all property initializers, so layout and the banner constants exist when
     * initView and hideTip use them.
     */
    init {
        initView()
    }
}
