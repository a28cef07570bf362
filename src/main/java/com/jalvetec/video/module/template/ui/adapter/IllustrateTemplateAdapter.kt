/*
 * Shows templates as a selectable list with a selection frame, a loading indicator and VIP or
 * free-limit badges. A click records the chosen id and position, sets the loading flag, refreshes
 * the old and new rows and reports the item; finishLoading later clears the flag for that id.
 * Binding keeps currentPosition in step with the selected id, and items whose maxPathSteps is
 * below the current scene size are dimmed and made unclickable.
 */
package com.jalvetec.video.module.template.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isFree
import com.jalvetec.kt.module.base.ext.isVip
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.thumb
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.template.R
import java.util.concurrent.atomic.AtomicBoolean

open class IllustrateTemplateAdapter(
    val context: Context,
    var isVip: Boolean,
    private val goVipListener: () -> Unit,
    private val selectedListener: (TemplateData, Int) -> Unit
) : BaseVMAdapter<TemplateData, IllustrateTemplateViewHolder>(context) {

    open fun getItemLayout(): Int {
        return R.layout.item_illustrate_template_select
    }

    /**
     * With refresh on, setCurrentTemplateId selects the given id; with it off, that call clears
     * the selection instead.
     */
    fun setRefreshBle(refresh: Boolean) {
        isRefresh.set(refresh)
    }

    private var mIsLoading = false
    private val isRefresh = AtomicBoolean(true)
    /**
     * Position of the selected row, -1 when nothing is selected; clicks, binding of the selected
     * id and setCurrentTemplateId all change it.
     */
    private var currentPosition = -1
    private var mSelectedTemplateId = ""
    private var mSceneSize = 3  // 数量限制

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IllustrateTemplateViewHolder {
        val view = LayoutInflater.from(context).inflate(getItemLayout(), parent, false)
        val vh = IllustrateTemplateViewHolder(view)
        vh.itemView.setOnClickListener {
            // The position comes from the tag written in onBindViewHolder, not from the adapter
            // position.
            val position = vh.itemView.tag as Int
            if (position == currentPosition) {  // 重复点击同一项
                return@setOnClickListener
            }
            // A paid item is blocked only when the user is neither VIP nor holding the free
            // benefit; then the VIP prompt runs and the selection stays as it was.
            if (!data[position].isFree() && !isVip && !IllustrateModelMgr.isFree()) {
                // 当前选择的场景是收费的 未会员 且无免费权益
                goVipListener.invoke()
                return@setOnClickListener
            }
            val lastPosition = currentPosition
            mSelectedTemplateId = data[position].id
            currentPosition = position
            mIsLoading = true
            notifyItemChanged(lastPosition)
            notifyItemChanged(currentPosition)
            selectedListener.invoke(data[currentPosition], currentPosition)
        }
        return vh
    }

    override fun onBindViewHolder(holder: IllustrateTemplateViewHolder, position: Int) {
        holder.itemView.tag = position
        val tempData = data[position]
        loadRoundImgCenterCrop(context, tempData.thumb, holder.findView(R.id.ivShare), 4f)
        if (mSelectedTemplateId.isNotEmpty() && mSelectedTemplateId == tempData.id) {
            holder.vSelected.visibility = View.VISIBLE
            currentPosition = position
            if (mIsLoading) {
                // Showing the indicator is deferred to a later message on the view's thread rather
                // than done during binding.
                holder.itemView.post {
                    holder.ivLottie.setVisible(true)
                }
            } else {
                holder.ivLottie.setVisible(false)
            }
        } else {
            holder.vSelected.visibility = View.GONE
            holder.ivLottie.setVisible(false)
        }
        if (tempData.isVip()) {
            when {
                isVip -> { // 会员
                    holder.tvVip.visibility = View.VISIBLE
                    holder.tvFreeLimit.visibility = View.GONE
                }
                IllustrateModelMgr.isFree() -> {    // 有免费权益
                    holder.tvVip.visibility = View.GONE
                    holder.tvFreeLimit.visibility = View.VISIBLE
                }
                else -> {  // 普通用户
                    holder.tvVip.visibility = View.VISIBLE
                    holder.tvFreeLimit.visibility = View.GONE
                }
            }
        } else {
            holder.tvVip.visibility = View.GONE
            holder.tvFreeLimit.visibility = View.GONE
        }
        // -1 表示无限制
        if (tempData.maxPathSteps == -1) {
            holder.itemView.isClickable = true
            holder.itemView.alpha = 1f
        } else {
            holder.itemView.isClickable = tempData.maxPathSteps >= mSceneSize
            holder.itemView.alpha = if (tempData.maxPathSteps < mSceneSize) 0.2f else 1f
        }

    }

    fun setCurrentTemplateId(templateId: String?) {
        if (templateId.isNullOrEmpty()) {
            return
        }
        if (isRefresh.get()) {
            if (templateId == mSelectedTemplateId) {
                return
            }
            mSelectedTemplateId = templateId
        } else {
            mSelectedTemplateId = ""
            currentPosition = -1
        }
        notifyDataSetChanged()
    }

    fun setCurrentSceneSize(sceneSize: Int = 3) {
        mSceneSize = sceneSize
        notifyDataSetChanged()
    }

    /**
     * id为所切换的模板
     */
    fun finishLoading(id: String) {
        // Completion for a template that is no longer selected is ignored, so a late callback
        // cannot hide the current row's indicator.
        if (mSelectedTemplateId != id) {
            return
        }
        mIsLoading = false
        notifyItemChanged(currentPosition)
    }
}
