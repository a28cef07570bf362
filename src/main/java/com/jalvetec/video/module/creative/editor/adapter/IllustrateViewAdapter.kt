/*
 * Drives a horizontal list of scenes: it shows each scene's thumbnail, caption and 1-based index,
 * and tracks which scene is current. The selection lives in two places that are kept in step:
 * `mCurrentPosition` and each scene's `localJudgeBean.isSelected` flag. Both are rewritten by item
 * clicks, `setCurrentPosition`, `next` and `previous`. Each change fully redraws the list and
 * reports the new scene, its index and the previous index through `onSelectListener`. Thumbnails
 * come either from an in-memory bitmap or from the first image, video or gif element's url,
 * depending on the row layout.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.vh.IllustrateViewViewHolder
import com.jalvetec.video.module.entity.creative.IllustrateScene

open class IllustrateViewAdapter(
    private val context: Context,
    val onSelectListener: (IllustrateScene, Int, Int, Boolean) -> Unit
) :
    BaseVMAdapter<IllustrateScene, IllustrateViewViewHolder>(context) {
    /**
     * Index of the highlighted scene. It starts at 0 even when the list is empty, and
     * `onBindViewHolder` compares each row against it to show `vSelected` and the selected index
     * style.
     */
    var mCurrentPosition = 0
    open fun getItemLayout(): Int {
        return R.layout.item_illustrate_view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IllustrateViewViewHolder {
        val itemView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false)
        val holder = IllustrateViewViewHolder(itemView)
        holder.itemView.setOnClickListener {
            // The tag is written in `onBindViewHolder`, so the click reads the row's last bound
            // position; clicking the row that is already current does nothing.
            val position = it.tag as Int
            if (mCurrentPosition != position) {
                val lastPosition = mCurrentPosition
                mCurrentPosition = position
                // Every flag is rewritten, so only the clicked scene ends up with `isSelected`
                // true.
                data.forEachIndexed { index, illustrateScene ->
                    illustrateScene.localJudgeBean.isSelected = index == mCurrentPosition
                }
                notifyDataSetChanged()
                // Clicks always pass true as the last argument, while `setCurrentPosition` lets
                // the caller choose it.
                onSelectListener.invoke(
                    data[mCurrentPosition],
                    mCurrentPosition,
                    lastPosition,
                    true
                )
            }

        }
        return holder
    }

    override fun onBindViewHolder(holder: IllustrateViewViewHolder, position: Int) {

        val itemPosition: Int = position
        holder.itemView.tag = position
        val bean = data[position]
        holder.ivThumb.round(3f)
        // A layout without `ivDefault` shows the bitmap kept on the scene and hides the thumbnail
        // when there is none; other layouts load the scene's media url instead.
        if (holder.ivDefault == null) {
            if (bean.localJudgeBean.bitmap == null) {
                holder.ivThumb.visibility = View.INVISIBLE
            } else {
                bean.localJudgeBean.bitmap?.let { holder.ivThumb.setImageBitmap(it) }
                holder.ivThumb.visibility = View.VISIBLE
            }

        } else {
            val illustrateSceneImg = getIllustrateSceneImg(bean)
            if (illustrateSceneImg.isNullOrEmpty()) {
                holder.ivThumb.visibility = View.INVISIBLE
            } else {
                // Local paths go to the loader unchanged and remote ones through `getRealUrl`,
                // with `isLocal` telling the loader which case it is.
                loadCommonCenterCropImg(
                    context,
                    if (illustrateSceneImg.isLocalPath()) illustrateSceneImg else illustrateSceneImg.getRealUrl(),
                    holder.ivThumb,
                    isLocal = illustrateSceneImg.isLocalPath()
                )
                holder.ivThumb.visibility = View.VISIBLE
            }
        }

        val illustrateSceneTitle = getIllustrateSceneText(bean)
        if (illustrateSceneTitle.isNullOrEmpty()) {
            holder.tvText?.visibility = View.GONE
        } else {
            holder.tvText?.visibility = View.VISIBLE
            holder.tvText?.text = illustrateSceneTitle
        }

        // Shown 1-based, so position 0 displays "1".
        holder.tvIndex.text = (itemPosition + 1).toString()
        holder.vSelect.setVisible(mCurrentPosition == position)
        holder.tvIndex.isSelected = mCurrentPosition == position

    }

    /**
     * Returns the url of the first element typed image, video or gif; for elements [text, video,
     * image] that is the video's url. With no bean it uses the current scene, and an empty list
     * with no bean gives null.
     */
    fun getIllustrateSceneImg(bean: IllustrateScene? = null): String? {
        if (data.size == 0 && bean == null) return null
        val scene = bean ?: data[mCurrentPosition]
        scene.elements.forEach {
            if (it.type == "image" || it.type == "video" || it.type == "gif") {
                return it.url
            }
        }
        return null
    }

    fun getIllustrateSceneTitle(bean: IllustrateScene): String? {
        bean.elements.forEach {
            if (it.type == "title") {
                return it.url
            }
        }
        return null
    }

    /**
     * Unlike a click, this fires the listener even when the position is unchanged. The callback is
     * made inside the loop only for the matching index, so a position outside the list produces no
     * callback but still clears every flag.
     */
    fun setCurrentPosition(position: Int, changeIndex: Boolean = true) {
        val lastPosition = mCurrentPosition
        mCurrentPosition = position
        data.forEachIndexed { index, illustrateScene ->
            illustrateScene.localJudgeBean.isSelected = mCurrentPosition == index
            if (mCurrentPosition == index) {
                onSelectListener.invoke(
                    data[mCurrentPosition],
                    mCurrentPosition,
                    lastPosition,
                    changeIndex
                )
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Reads the `url` field of the first "text" element; `onBindViewHolder` shows that value as
     * the caption and hides the caption when it is null or empty.
     */
    fun getIllustrateSceneText(bean: IllustrateScene): String? {
        bean.elements.forEach { element ->

            if (element.type == "text") {
                return element.url
            }
        }
        return null
    }

    /**
     * With 5 items and the current index at 4, nextPosition 5 is at least the size, so only a
     * toast is shown and the selection stays.
     */
    fun next() {
        val nextPosition = mCurrentPosition + 1
        if (nextPosition >= data.size) {
            ToastUtils.show("已经是最后一页")
            return
        }
        setCurrentPosition(nextPosition)
    }

    /**
     * At index 0 the target is -1, so a toast is shown and nothing changes.
     */
    fun previous() {
        val nextPosition = mCurrentPosition - 1
        if (nextPosition < 0) {
            ToastUtils.show("已经是第一页")
            return
        }
        setCurrentPosition(nextPosition)
    }
}
