/*
 * Shows a top-anchored, full-screen dialog for picking a category in two levels, with one list of
 * parent categories and one list of their sub-categories. initView reads the parent list and the
 * current parent and sub ids from the arguments, then builds both adapters. Clicking a parent row
 * rebuilds the sub list with a leading "全部" row. Clicking a sub row starts the hide animation on
 * vFrame and reports the pick through categoryListener, and the end of that animation dismisses
 * the dialog. onStart moves the window down by offsetY, setHeight fills the rest of the screen,
 * and categoryListener.onDismiss runs on every dismissal.
 */
package com.jalvetec.design.template.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.R
import com.jalvetec.design.template.databinding.DDialogTopCategoryBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.base.helper.TranslucentUtil
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.entity.CategoryBean

class TopCategoryDialog : BaseTranslucentDialogFragment<DDialogTopCategoryBinding>() {

    /**
     * When this is null, selections and dismissals are not reported to anyone.
     */
    var categoryListener: OnCategoryListener? = null

    /**
     * Both ids are seeded from the arguments in initView and then updated by clicks; the adapters
     * compare them to item.id when they bind rows.
     */
    private var currentCategoryId: String? = null
    private var currentSubCategoryId: String? = null

    /**
     * Value in pixels that onStart uses as the window's y and that setHeight subtracts.
     */
    var offsetY: Int = 55.dp2px()

    /**
     * Both animations are lazy, so they load from the fragment's context only when first used in
     * initView or onResume.
     */
    private val bgFrameShow: Animation by lazy {
        AnimationUtils.loadAnimation(context, com.jalvetec.laihuapublic.R.anim.bg_frame_show)
    }
    private val bgFrameHide: Animation by lazy {
        AnimationUtils.loadAnimation(context, com.jalvetec.laihuapublic.R.anim.bg_frame_hide)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.jalvetec.laihuapublic.R.style.FullScreenDialog)
    }

    override fun initView() {
        // The list comes from PARAM_CATEGORY_LIST, but the parent and sub ids use literal keys, so
        // callers must write these exact strings.
        val dataList = arguments?.getParcelableArrayList<CategoryBean>(PARAM_CATEGORY_LIST)
        currentCategoryId = arguments?.getString("param_category_pid")
        currentSubCategoryId = arguments?.getString("param_category_id")

        binding.run {
            rvCategory.layoutManager = LinearLayoutManager(context)
            rvSubCategory.layoutManager = LinearLayoutManager(context)
            //分类
            val categoryAdapter = object : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.d_item_top_category, dataList) {
                override fun convert(holder: BaseViewHolder, item: CategoryBean) {
                    // The selected parent gets the layered background drawable and every other row
                    // is reset to white, because recycled views would otherwise keep an old
                    // highlight.
                    if (currentCategoryId == item.id) {
                        holder.setBackgroundResource(R.id.tv_category, com.jalvetec.laihuapublic.R.drawable.d_layer_category_item_bg)
                    } else {
                        holder.setBackgroundColor(R.id.tv_category, Color.WHITE)
                    }
                    holder.setText(R.id.tv_category, item.name)
                }
            }
            rvCategory.adapter = categoryAdapter
            //二级分类
            val cateList = mutableListOf<CategoryBean>()
            // Only the parent that matches currentCategoryId fills the sub list. A parent with 3
            // items gives 4 rows, while a parent with no items leaves the list empty.
            dataList?.let {
                if (it.isNullOrEmpty()) return@let
                it.forEach { data ->
                    if (data.id == currentCategoryId) {
                        val itemList = data.items
                        if (!itemList.isNullOrEmpty()) {
                            // Puts a synthetic "全部" row first. It keeps the parent id in pid
                            // and the parent name in realName, so choosing it means the whole
                            // parent category.
                            cateList.add(CategoryBean(pid = data.id, name = "全部", realName = data.name))
                            cateList.addAll(data.items!!)
                        }
                    }
                }
            }
            // The adapter gets its own copy, so later setNewInstance calls replace that copy and
            // leave cateList alone.
            val subAdapter = object : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.d_item_top_sub_category, cateList.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: CategoryBean) {
                    if (currentSubCategoryId == item.id) {
                        holder.setTextColor(R.id.tv_sub_category, Color.parseColor("#FF4533"))
                    } else {
                        holder.setTextColor(R.id.tv_sub_category, Color.parseColor("#333333"))
                    }
                    holder.setText(R.id.tv_sub_category, item.name)
                }
            }
            rvSubCategory.adapter = subAdapter
            //分类列表点击
            categoryAdapter.setOnItemClickListener { _, _, position ->
                val categoryBean = categoryAdapter.getItem(position)
                currentCategoryId = categoryBean.id
                // Every row is rebound so the previous parent loses its highlight.
                categoryAdapter.notifyDataSetChanged()

                val subList = mutableListOf<CategoryBean>()
                // Unlike the initial build, "全部" is always added here, so a parent without items
                // still shows that one row.
                subList.add(CategoryBean(pid = currentCategoryId, name = "全部", realName = categoryBean.name))
                if (!categoryBean.items.isNullOrEmpty()) {
                    subList.addAll(categoryBean.items!!)
                }
                subAdapter.setNewInstance(subList)
            }
            //子分类点击
            subAdapter.setOnItemClickListener { _, _, position ->
                vFrame.startAnimation(bgFrameHide)
                val subBean = subAdapter.getItem(position)
                currentSubCategoryId = subBean.id
                // The synthetic row is found by its name and renamed in place to the parent's
                // realName, so the listener receives the parent's name.
                if ("全部" == subBean.name) {
                    subBean.name = subBean.realName
                }
                categoryListener?.onCategorySelected(subBean)
            }

            bgFrameHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The outside-tap path and the sub-item path both end here, and
                    // dismissAllowingStateLoss avoids the exception dismiss() throws after state
                    // is saved.
                    dismissAllowingStateLoss()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            vFrame.setOnClickListener {
                dismissByAnimation()
            }
        }
    }

    fun dismissByAnimation() {
        binding.vFrame.startAnimation(bgFrameHide)
    }

    override fun onResume() {
        super.onResume()
        binding.vFrame.startAnimation(bgFrameShow)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // If the dialog closes while the show animation is still running, that animation is
        // cancelled first.
        if (!bgFrameShow.hasEnded()) {
            bgFrameShow.cancel()
        }
        super.onDismiss(dialog)
        categoryListener?.onDismiss()
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogTopCategoryBinding {
        return DDialogTopCategoryBinding.inflate(inflater)
    }

    override fun setAnimations(): Int {
        return com.jalvetec.laihuapublic.R.style.TopCategoryAnim
    }

    override fun setHeight(): Int {
        // The value is 0 when there is no activity or decor view. For example, with decor 2400,
        // screen 2340 and status bar 60, the height becomes 2400 before offsetY is subtracted.
        val screenHeight = activity?.window?.decorView?.height ?: 0
        var realHeight = getScreenHeight()
        // When the decor view is taller than the reported screen height, the status bar height is
        // added. This lets the top-anchored dialog reach the bottom of the window.
        if (screenHeight > realHeight) {
            activity?.let {
                realHeight += TranslucentUtil.getStatusBarHeight(it)
            }
        }
        // The window starts offsetY down (onStart), so it gets the height left below that.
        return realHeight - offsetY
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog window the offset is skipped.
        val dialogWindow = dialog?.window ?: return
        val layoutParams = dialogWindow.attributes
        layoutParams.y = offsetY
        dialogWindow.attributes = layoutParams
    }

    override fun isPassEvent(): Boolean {
        return true
    }

    override fun setGravity(): Int {
        // With TOP gravity, the y that onStart sets is measured from the top edge of the screen.
        return Gravity.TOP
    }

    /**
     * Callers implement this to get the chosen category and to be told of every dismissal.
     */
    interface OnCategoryListener {
        fun onCategorySelected(category: CategoryBean)
        fun onDismiss()
    }

    companion object {
        const val PARAM_CATEGORY_LIST = "param_category_list"
    }
}
