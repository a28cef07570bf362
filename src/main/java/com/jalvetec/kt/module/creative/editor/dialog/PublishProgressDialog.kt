/*
 * Shows a dialog that cannot be cancelled by the user, with a progress bar and percent label, two
 * optional chat bubbles that slide in from opposite screen edges, and a status panel whose text,
 * step markers and buttons depend on an integer export status. Progress methods share
 * mLastProcess: setProgress only moves forward, while resetProgress and showProgressStatus can
 * move it back. setChatMessage must be called before init for its text to appear.
 * addPublishBtnListener and setExportStatus need the view binding to exist already. Each button
 * callback receives whatever mExportStatus holds at the moment of the click.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.LayoutPublishProgressDialogBinding
import com.jalvetec.kt.module.creative.editor.services.WorksPublishService
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import io.reactivex.disposables.CompositeDisposable

class PublishProgressDialog : BaseBindDialogFragment<LayoutPublishProgressDialogBinding>(),
    View.OnClickListener {
    /**
     * Uses the base class setters to apply the AppCompat dialog animation and a translucent
     * background; the passed config object is not read.
     */
    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(androidx.appcompat.R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_progress)
    }

    /**
     * Bubble texts are copied into the views only once, in init, so a later setChatMessage call
     * does not change what is shown.
     */
    private var leftChatMessage: String? = null
    private var rightChatMessage: String? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Highest progress accepted so far; setProgress compares against it so the bar never moves
     * backwards on its own.
     */
    private var mLastProcess = 0
    /**
     * Public, but assigning it directly does not redraw the panel; only setExportStatus does that.
     */
    var mExportStatus = 0//发布导出状态

    /**
     * A missing arguments bundle and a missing key both give true, so the bubbles are shown by
     * default.
     */
    private fun isShowChat(): Boolean {
        return arguments?.getBoolean("isShowChat", true) ?: true
    }

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).apply {
            titleBar(R.id.v_background)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }
        // Together with the custom dialog from onCreateDialog, this stops outside taps and the
        // cancel path from closing the dialog, so it closes only from code.
        isCancelable = false
        // All three buttons get a 22dp corner radius; give-up is outlined with a 1px stroke, while
        // retry and confirm are filled with the same colour.
        layout.tvGiveUp.round(getDp(22f), strokeW = 1f, strokeColor = Color.parseColor("#FA531C"))
        layout.tvRetry.round(getDp(22f), solidColor = Color.parseColor("#FA531C"))
        layout.tvConfirm.round(getDp(22f), solidColor = Color.parseColor("#FA531C"))

        // A null message leaves the layout's own text in the bubble.
        leftChatMessage?.let { layout.itemChatLeft.tvContent.text = it }
        rightChatMessage?.let { layout.itemChatRight.tvContent.text = it }

        // Offsetting happens before the visibility check, so hidden bubbles also sit off screen,
        // and a later retry shows them without animating them in.
        resetChatBubblePosition()
        if (!isShowChat()) {
            layout.itemChatLeft.root.visibility = View.GONE
            layout.itemChatRight.root.visibility = View.GONE
        } else {
            runChatBubbleAnimation()
        }
        //长按时若有失败原因，则提示具体失败原因
        layout.tvProgressStatus.setOnLongClickListener {
            // Fail info is read twice, and the toast appears only when it is non-empty; returning
            // false reports the long press as not consumed.
            if (WorksPublishService.getFailInfo().isNotEmpty()) {
                val tips = WorksPublishService.getFailInfo()
                Toast.makeText(Utils.getApplication(), tips, Toast.LENGTH_SHORT).show()
            }
            return@setOnLongClickListener false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default Dialog with a subclass built from the same context and the
        // fragment's theme.
        return PublishProgressDialogBackIgnoringDialog(requireContext(), theme)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    fun hideSystemUI(hideSystemUI: Boolean): PublishProgressDialog {
        // Forwards the flag to the base class builder and returns this so calls can be chained.
        builder.setHideSystemUI(hideSystemUI)
        return this
    }

    fun setChatMessage(leftMessage: String?, rightMessage: String?) {
        leftChatMessage = leftMessage
        rightChatMessage = rightMessage
    }

    /**
     * @param isNotUpdateText 为 true 时只更新进度条，不更新百分比文字
     */
    fun setProgress(process: Int, isNotUpdateText: Boolean = false) {
        // With mLastProcess at 40, a call with 35 is dropped, 40 passes and sets the same value
        // again, and 55 moves both bar and label to 55%.
        if (process < mLastProcess) {
            return
        }
        mLastProcess = process
        layout.pgProgress.progress = process
        // When isNotUpdateText is true, the bar and mLastProcess still advance, but the label
        // keeps its previous percent.
        if (!isNotUpdateText) {
            layout.tvProgress?.text = "$process%"
        }
    }

    /**
     * Has no forward-only guard, so it can move progress back, for example to 0 before a retry;
     * later setProgress calls then compare against the new value.
     */
    fun resetProgress(process: Int) {
        mLastProcess = process
        layout.pgProgress.progress = process
        layout.tvProgress.text = "$process%"
    }

    /**
     * Skips the guard like resetProgress and also shows tvTips; showFailStatus and
     * showUploadStatus hide tvTips again.
     */
    fun showProgressStatus(process: Int) {
        layout.tvTips.setVisible(true)
        mLastProcess = process
        layout.pgProgress.progress = mLastProcess
        layout.tvProgress.text = "$mLastProcess%"
    }

    fun addPublishBtnListener(
        retry: ((Int) -> Unit),
        giveUp: ((Int) -> Unit),
        ok: ((Int) -> Unit)
    ) {
        // Registered once; each click reads mExportStatus at that moment. Retry undoes part of
        // showExportStatusUI by hiding the status panel and, when chat is enabled, showing the
        // bubbles again at whatever offset they already have.
        layout.tvRetry.click {
            //点击重试后，隐藏状态提示，执行重试回调
            layout.clProgressStatus.visibility = View.GONE
            if (isShowChat()) {
                layout.itemChatLeft.root.visibility = View.VISIBLE
                layout.itemChatRight.root.visibility = View.VISIBLE
            }
            retry.invoke(mExportStatus)
        }
        // Give-up and confirm change no views; everything after the click is left to the
        // callbacks.
        layout.tvGiveUp.click {
            giveUp.invoke(mExportStatus)
        }
        layout.tvConfirm.click {
            ok.invoke(mExportStatus)
        }
    }

    fun showFailStatus(
        retry: () -> Unit = {}, giveUp: () -> Unit = {})
    {
        layout.tvTips.setVisible(false)
    }

    fun showUploadStatus(
        retry: () -> Unit = {}, giveUp: () -> Unit = {})
    {
        layout.tvTips.setVisible(false)
    }

    /**
     * Moving each bubble a full screen width, left one negative and right one positive, puts it
     * past its edge before runChatBubbleAnimation slides it to 0.
     */
    private fun resetChatBubblePosition() {
        //1. 气泡动画
        //  初始 往左偏移一屏
        layout.itemChatLeft.root.translationX =
            -ViewUtils.getScreenWidth().toFloat()

        //  初始 往右偏移一屏
        layout.itemChatRight.root.translationX =
            ViewUtils.getScreenWidth().toFloat()
    }

    private fun runChatBubbleAnimation(){
        // Each animator starts from the bubble's current translationX, so resetChatBubblePosition
        // must run first or the bubble will not slide in.
        val anim1 =
            ObjectAnimator.ofFloat(
                layout.itemChatLeft.root,
                "translationX",
                layout.itemChatLeft.root.translationX,
                //  偏移到0，停住
                0f
            )
        anim1.duration = 600
        anim1.startDelay = 500
        anim1.interpolator = LinearInterpolator()
        anim1.start()

        //执行动画2
        //  偏移到0，停住
        val anim2 =
            ObjectAnimator.ofFloat(
                layout.itemChatRight.root,
                "translationX",
                layout.itemChatRight.root.translationX,
                0f
            )
        anim2.duration = 600
        //  与动画 1 衔接
        anim2.startDelay = 1100
        anim2.interpolator = LinearInterpolator()
        anim2.start()
    }

    fun setExportStatus(exportStatus: Int) {
        // Stores the status, then redraws the panel right away, so this must not be called before
        // the views exist.
        mExportStatus = exportStatus
        showExportStatusUI()
    }

    private fun showExportStatusUI() {
        // Codes that are not listed have no else branch and leave the panel unchanged. Every
        // listed code shows clProgressStatus and hides both bubbles. 16385 and 16386 show the step
        // row with give-up and retry, and all the others hide the steps and show only confirm.
        when (mExportStatus) {
            // 网络异常，停在第一步
            16385 -> {
                layout.apply {
                    clProgressStatus.visibility = View.VISIBLE
                    tvProgressStatus.text = "\u7f51\u7edc\u5f02\u5e38"
                    tvStep1.visibility = View.VISIBLE
                    tvStep2.visibility = View.VISIBLE
                    tvStep3.visibility = View.VISIBLE
                    tvGiveUp.visibility = View.VISIBLE
                    tvRetry.visibility = View.VISIBLE
                    tvConfirm.visibility = View.GONE
                    // The selected steps mark how far the process got: only the first here, the
                    // first two under 16386.
                    tvStep1.setSelected(true)
                    tvStep2.setSelected(false)
                    tvStep3.setSelected(false)
                    //隐藏人物说话提示框
                    itemChatLeft.root.visibility = View.GONE
                    itemChatRight.root.visibility = View.GONE

                }
            }

            // 网络异常，停在第二步
            16386 -> {
                layout.apply {
                    clProgressStatus.visibility = View.VISIBLE
                    tvProgressStatus.text = "\u7f51\u7edc\u5f02\u5e38"
                    tvStep1.visibility = View.VISIBLE
                    tvStep2.visibility = View.VISIBLE
                    tvStep3.visibility = View.VISIBLE
                    tvGiveUp.visibility = View.VISIBLE
                    tvRetry.visibility = View.VISIBLE
                    tvConfirm.visibility = View.GONE
                    tvStep1.setSelected(true)
                    tvStep2.setSelected(true)
                    tvStep3.setSelected(false)
                    //隐藏人物说话提示框
                    itemChatLeft.root.visibility = View.GONE
                    itemChatRight.root.visibility = View.GONE
                }
            }

            // 模板发布失败，
            16388 -> {
                // Same panel shape as the export and review cases below: no step row and a single
                // confirm button.
                layout.clProgressStatus.visibility = View.VISIBLE
                layout.tvProgressStatus.text = "\u6a21\u677f\u53d1\u5e03\u5931\u8d25\n\u8bf7\u91cd\u8bd5\uff0c\u82e5\u591a\u6b21\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d"
                layout.tvStep1.visibility = View.GONE
                layout.tvStep2.visibility = View.GONE
                layout.tvStep3.visibility = View.GONE
                layout.tvGiveUp.visibility = View.GONE
                layout.tvRetry.visibility = View.GONE
                layout.tvConfirm.visibility = View.VISIBLE
                //隐藏人物说话提示框
                layout.itemChatLeft.root.visibility = View.GONE
                layout.itemChatRight.root.visibility = View.GONE
            }


            // 模板发布成功
            8196 -> {
                layout.clProgressStatus.visibility = View.VISIBLE
                layout.tvProgressStatus.text = "\u6a21\u677f\u53d1\u5e03\u6210\u529f"
                layout.tvStep1.visibility = View.GONE
                layout.tvStep2.visibility = View.GONE
                layout.tvStep3.visibility = View.GONE
                layout.tvGiveUp.visibility = View.GONE
                layout.tvRetry.visibility = View.GONE
                layout.tvConfirm.visibility = View.VISIBLE
                //隐藏人物说话提示框
                layout.itemChatLeft.root.visibility = View.GONE
                layout.itemChatRight.root.visibility = View.GONE
            }

            // 视频导出失败
            16384 -> {
                layout.apply {
                    clProgressStatus.visibility = View.VISIBLE
                    tvProgressStatus.text = "\u89c6\u9891\u5bfc\u51fa\u5931\u8d25,\u8bf7\u91cd\u8bd5"
                    tvStep1.visibility = View.GONE
                    tvStep2.visibility = View.GONE
                    tvStep3.visibility = View.GONE
                    tvGiveUp.visibility = View.GONE
                    tvRetry.visibility = View.GONE
                    tvConfirm.visibility = View.VISIBLE
                    //隐藏人物说话提示框
                    itemChatLeft.root.visibility = View.GONE
                    itemChatRight.root.visibility = View.GONE

                }
            }

            // 视频导出成功
            8195 -> {
                layout.apply {
                    clProgressStatus.visibility = View.VISIBLE
                    tvProgressStatus.text = "\u89c6\u9891\u5bfc\u51fa\u6210\u529f"
                    tvStep1.visibility = View.GONE
                    tvStep2.visibility = View.GONE
                    tvStep3.visibility = View.GONE
                    tvGiveUp.visibility = View.GONE
                    tvRetry.visibility = View.GONE
                    tvConfirm.visibility = View.VISIBLE
                    //隐藏人物说话提示框
                    itemChatLeft.root.visibility = View.GONE
                    itemChatRight.root.visibility = View.GONE
                }
            }

            // 视频提交审核成功
            20481 -> {
                layout.apply {
                    clProgressStatus.visibility = View.VISIBLE
                    tvProgressStatus.text = "\u89c6\u9891\u63d0\u4ea4\u5ba1\u6838\u6210\u529f"
                    tvStep1.visibility = View.GONE
                    tvStep2.visibility = View.GONE
                    tvStep3.visibility = View.GONE
                    tvGiveUp.visibility = View.GONE
                    tvRetry.visibility = View.GONE
                    tvConfirm.visibility = View.VISIBLE
                    // This is the only case that sets tvConfirm's text, and no case sets it back,
                    // so the label stays for any status shown after 20481.
                    tvConfirm.text = "\u524d\u5f80\u67e5\u770b"
                    //隐藏人物说话提示框
                    itemChatLeft.root.visibility = View.GONE
                    itemChatRight.root.visibility = View.GONE
                }
            }
        }
    }
}
