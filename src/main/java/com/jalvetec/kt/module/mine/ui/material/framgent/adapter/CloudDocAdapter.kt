/*
 * Shows cloud documents as cover-and-title cards and lets the user either preview one or pick
 * several. Binding stores each row index in itemView.tag, and the handlers set up at holder
 * creation read that tag to find the DocumentBean. In selector mode a tap toggles isChoose,
 * adjusts mSelectedNum and reports the count to onSelectListener. With isSingle set, choosing one
 * row clears all the others. Chosen rows are read back as MediaMaterial or as URL strings.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh.CloudDocViewHolder
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

class CloudDocAdapter(
    private val context: Context,
    private val mediaType: Int,
    private val isSingle: Boolean,
    private val blackMode: Boolean,
    private val onLongClickListener: BaseCloudMaterialAdapter.OnLongClickListener,
    private val onSelectListener: BaseDocAdapter.OnSelectListener
) :
    BaseDocAdapter<CloudDocViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudDocViewHolder {
        return CloudDocViewHolder(LayoutInflater.from(context).inflate(R.layout.kt_mine_item_cloud_doc,parent,false)).apply {
            itemView.setOnClickListener {
                val pos = it.tag as Int
                val bean = this@CloudDocAdapter.data[pos]
                if (mModeType == NORMAL_MODE) {
                    if (!bean.isTransformSuccess) {
                        ToastUtils.show("未转换成功，无法预览")
                        return@setOnClickListener
                    }
                    val list = bean.picList
                    // The last argument is 8 when the URL ends in ppt or pptx, ignoring case, and
                    // 9 otherwise.
                    PPTRouter.startDocPreviewActivity(
                        list,
                        bean.title,
                        if (isPPT(bean.url)) 8 else 9
                    )
                } else {
                    // The new state is read before the rows are cleared, so in single mode tapping
                    // the row that is already chosen leaves none chosen instead of choosing it
                    // again.
                    val select = !bean.isChoose
                    if (isSingle) {
                        this@CloudDocAdapter.data.forEach {
                            it.isChoose = false
                        }
                    }
                    bean.isChoose = select
                    if (isSingle) {
                        // Single mode sets the count outright, so it stays 0 or 1 however many
                        // rows were chosen before.
                        mSelectedNum = if (select) 1 else 0
                    } else if (bean.isChoose) {
                        // In multi mode each newly chosen row adds one to the count.
                        mSelectedNum++
                    } else {
                        mSelectedNum--
                    }
                    onSelectListener.onSelected(mSelectedNum)
                    if (isSingle) {
                        // Clearing may have changed any other row, so single mode redraws the
                        // whole list, while multi mode redraws only the tapped row.
                        notifyDataSetChanged()
                    } else {
                        notifyItemChanged(pos)
                    }
                }

            }
            itemView.setOnLongClickListener {
                // Only normal multi-select mode reacts. onLongClick fires before the row is
                // toggled, so a count reset made in that callback still leaves this row counted as
                // the first pick.
                if (mModeType == NORMAL_MODE && !isSingle) {
                    onLongClickListener.onLongClick(it.tag as Int)
                    val pos = it.tag as Int
                    val bean = this@CloudDocAdapter.data[pos]
                    bean.isChoose = !bean.isChoose
                    if (bean.isChoose) {
                        mSelectedNum++
                    } else {
                        mSelectedNum--
                    }
                    onSelectListener.onSelected(mSelectedNum)
                    notifyItemChanged(pos)
                    return@setOnLongClickListener true
                }
                false
            }
            tvTitle.setTextColor(Color.parseColor(if (blackMode) "#ffffff" else "#323232"))
        }
    }

    override fun onBindViewHolder(holder: CloudDocViewHolder, p: Int) {
        val bean = data[p]
        // The first picture is the cover, with an empty path when picList or the lookup gives
        // null. The document icon shows whenever the load reports failure.
        val cover = bean.picList?.getSafeNull(0) ?: ""
        loadRoundImgCenterCrop(context, cover.getRealUrl(), holder.ivCover) { isSuccess ->
            holder.ivDocIcon.setVisible(!isSuccess)
        }
        holder.itemView.tag = p
        holder.vSelectedMask.setVisible(mModeType == SELECTOR_MODE && bean.isChoose)
        holder.ivSelect.setVisible(mModeType == SELECTOR_MODE)
        holder.ivSelect.isSelected = bean.isChoose
        // The parsing overlay shows for untransformed documents unless mediaType is 10 or 11. Its
        // text and spinner follow isPollFailure, and failure hides the spinner.
        val clXVisible = mediaType != 10 && mediaType != 11 && !bean.isTransformSuccess
        if (bean.isPollFailure) {
            holder.tvXStatus.text = "解析失败"
            holder.pg.setVisible(false)
        } else {
            holder.tvXStatus.text = "正在解析"
            holder.pg.setVisible(true)
        }
        holder.clX.setVisible(clXVisible)
        holder.tvTitle.text = bean.title
    }

    /**
     * Acts as a toggle. With 5 rows all chosen, every row is cleared and the count becomes 0. With
     * 3 of 5 chosen, all become chosen and the count becomes 5. An empty list compares 0 with 0
     * and stays at 0.
     */
    override fun selectAll() {
        val allNum = data.size
        data.forEach {
            it.isChoose = allNum != mSelectedNum
        }
        mSelectedNum = if (allNum == mSelectedNum) 0 else allNum;
        onSelectListener.onSelected(mSelectedNum)
        notifyDataSetChanged()
    }

    /**
     * Converts each chosen row through toMediaMaterial, keeping list order.
     */
    override fun getSelectedData(): List<MediaMaterial> {
        val list = arrayListOf<MediaMaterial>()
        data.forEach {
            if (it.isChoose) {
                list.add(it.toMediaMaterial())
            }
        }
        return list
    }

    fun getSelectedDataWithUrl(): ArrayList<String> {
        val list = arrayListOf<String>()
        data.forEach {
            if (it.isChoose) {
                list.add(it.url)
            }
        }
        return list
    }

    private fun isPDF(path: String) = path.endsWith("pdf", true)

    private fun isPPT(path: String) = path.endsWith("ppt", true) || path.endsWith("pptx", true)
}
