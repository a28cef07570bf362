/*
 * A collapsible selection panel that shows a vertical list of strings, highlights the selected row
 * and reports row taps to selectListener. setText loads the items and the selected index. open
 * estimates the full list height by measuring one inflated item view, then grows the list from 1px
 * to that height while fading in the background. close shrinks the list from its current measured
 * height and then hides the panel, unless open was called again in the meantime. Tapping the
 * background while open closes the panel.
 */
package com.jalvetec.kt.module.template.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.measureManually
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSelectCardBinding
import com.jalvetec.kt.module.template.databinding.KtTemplateSelectCardBinding
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration

class SelectCard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attributeSet, style) {

    private val binding = KtTemplateSelectCardBinding.bind(
        View.inflate(context, R.layout.kt_template_select_card, this))
    private val listAdapter = getListAdapter()
    private var itemDecoration: FirstLastMarginItemDecoration? = null
    /**
     * Index of the highlighted row, starting at 0. Nothing checks it against the item count.
     */
    private var currentSelectIndex = 0

    var selectListener: ((Int, String) -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    init {
        binding.selectList.apply {
            layoutManager = LinearLayoutManager(context)
            if (!isInEditMode) {
                // These margins are read back by getGroupHeight. In edit mode no decoration is
                // added, so itemDecoration stays null and the height estimate has no extra
                // spacing.
                itemDecoration = FirstLastMarginItemDecoration(
                    13f.dpInt,
                    13f.dpInt,
                    10f.dpInt
                )
                addItemDecoration(itemDecoration!!)
            }
            adapter = listAdapter
        }

        binding.selectBg.onClick {
            if(isOpen()) close()
        }

        // Consume clicks so they don't reach the views underneath
        onClick {
        }
    }

    /**
     * Notifies both the old and the new position, so only those two rows rebind and move the
     * highlight. In setText this runs before the new items are set.
     */
    private fun setCurrentSelectIndex(newSelect: Int){
        val old = currentSelectIndex
        currentSelectIndex = newSelect

        listAdapter.notifyItemChanged(old)
        listAdapter.notifyItemChanged(currentSelectIndex)
    }

    private fun getListAdapter() = itemBindingAdapterBuilder<String> {
        setItemDSLBuild<KtTemplateItemSelectCardBinding> {
            setItemViewCreate { binding, _, _ ->

            }
            setItemDataBuild { binding, position, item ->
                binding.selectTv.text = item
                if(position == currentSelectIndex){
                    binding.selectTv.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
                    binding.selectTv.setBold(true)
                }else{
                    binding.selectTv.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_ACACAC)
                    binding.selectTv.setBold(false)
                }
                binding.selectIv.setVisible(currentSelectIndex == position)
                // The listener is reattached on every bind and captures that bind's position and
                // item. Tapping the row that is already selected is ignored, so selectListener
                // fires only on a change.
                binding.selectTv.onClick {
                    // 防止重复点击相同的条目
                    if(currentSelectIndex != position){
                        setCurrentSelectIndex(position)
                        selectListener?.invoke(position, item)
                    }
                }
            }
        }
    }

    fun setText(select: Int, strings: List<String>){
        setCurrentSelectIndex(select)
        listAdapter.setItemData(strings.toMutableList())
    }

    /**
     * 动画执行时间
     */
    var animationDuration = 300L
    private var status: Status? = null
    private val decelerateInterpolator = DecelerateInterpolator()

    fun open(onEnd:(()->Unit) ?= null){
        status = Status.OPEN
        val animator = ObjectAnimator.ofFloat(0f, 1f)
        animator.duration = animationDuration
        animator.interpolator = decelerateInterpolator
        val selectList = binding.selectList
        // This is computed before the list is shown, so it does not depend on the list's current
        // layout.
        val groupHeight = getGroupHeight()
        setVisible(true)
        selectList.setVisible(true)
        selectList.layoutParams.apply {
            // The list starts at 1px, so the animation grows it from almost collapsed rather than
            // from its old height.
            height = 1
            selectList.layoutParams = this
        }

        animator.addUpdateListener {
            val value = it.animatedValue as Float
            selectList.layoutParams.run {
                val exHeight = (groupHeight * value).toInt()
                // Frames whose product rounds to 0 keep the previous height. For example, with
                // groupHeight 200 and value 0.004, 200 × 0.004 = 0.8, which becomes 0, so the
                // height stays 1px. With no items, groupHeight is 0 and the height stays 1px
                // throughout.
                if(exHeight != 0){
                    height = exHeight
                }
                selectList.layoutParams = this
            }
            binding.selectBg.alpha = value
        }
        animator.doOnEnd { onEnd?.invoke() }
        animator.start()
    }

    fun close(onEnd:(()->Unit) ?= null){
        status = Status.CLOSE
        val animator = ObjectAnimator.ofFloat(1f, 0f)
        animator.duration = animationDuration
        animator.interpolator = decelerateInterpolator
        val selectList = binding.selectList
        // close shrinks from the height captured when it starts, not from getGroupHeight. A close
        // during an unfinished open therefore starts from the partial height.
        val measuredHeight = selectList.measuredHeight

        animator.addUpdateListener {
            val value = it.animatedValue as Float
            selectList.layoutParams.run {
                val exHeight = (measuredHeight * value).toInt()
                if(exHeight != 0){
                    height = exHeight
                }
                selectList.layoutParams = this
            }
            binding.selectBg.alpha = value
        }

        animator.addListener(object : Animator.AnimatorListener{

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // If open ran while this animation was playing, status is OPEN, so the panel stays
                // visible and neither onEnd nor closeListener is called.
                if (status != Status.CLOSE) return
                setVisible(false)
                selectList.setVisible(false)
                onEnd?.invoke()
                closeListener?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * This reflects the last requested direction, which is set when an animation starts, not when
     * it finishes.
     */
    fun isOpen() = status == Status.OPEN

    private fun getGroupHeight(): Int{
        if(listAdapter.itemCount == 0){
            return 0
        }
        var extraSpace = 0
        itemDecoration?.let {
            // With 3 items, the extra space is first + last + 2 × normalItemMargin.
            extraSpace = it.first + it.last + (it.normalItemMargin * (listAdapter.itemCount - 1))
        }
        // A fresh, unbound item view is measured, and every row is assumed to have that same
        // height. For example, 3 rows at 40px plus the extra spacing give the target height.
        layoutInflater.inflate(R.layout.kt_template_item_select_card, null).run {
            measureManually()
            return extraSpace + (measuredHeight * listAdapter.itemCount)
        }
    }

    private enum class Status {
        OPEN, CLOSE
    }

}
