/*
 * Shows a list of illustrated scenes as a strip of thumbnails in a RecyclerView and keeps exactly
 * one scene marked as the current selection. The selection lives in each scene's
 * localJudgeBean.isSelected flag, and currentIndex is recomputed from those flags after every
 * change. Taps, next/previous and changeCurrentSelection move the selection. A second tap on the
 * selected item opens an operation popup; the first selection ever shows a one-time guide popup
 * instead. The popups and addScene route through operationIllustrate, which adds, copies, removes,
 * edits or remarks a scene, reports to the listeners and then refreshes the list.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.widget.JalvetecLottieView
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.popup.IllustrateOperationPopupWindow
import com.jalvetec.video.module.creative.editor.popup.IllustrateScenesGuidePopupWindow
import com.jalvetec.video.module.entity.creative.IllustrateScene

open class IllustrateFreedomAdapter(
    private val context: Context,
    private val onSelectListener: (IllustrateScene, Int, Boolean) -> Unit,
    private val onChildClickListener: (Int, Int) -> Unit,
    private val onIllustrateOperateListener: IllustrateAdapter.IIllustrateOperateListener,
    private val onSmoothScrollListener: ((Int) -> Unit)? = null) : BaseVMAdapter<IllustrateScene, RecyclerView.ViewHolder>(context) {

    /**
     * Lottie view of the item that opened the guide popup; it is made visible while the guide is
     * shown and hidden again when the guide is dismissed.
     */
    private var mCurrentLottieView: JalvetecLottieView? = null
    /**
     * Latest guide and operation popups, kept only so release() can dismiss them.
     */
    private var mGuidePopW: IllustrateScenesGuidePopupWindow? = null
    private var mOperationPopW: IllustrateOperationPopupWindow? = null
    /**
     * Index of the selected scene, refreshed by setSelectedBean, resetCurrentSelectPosition and
     * changeCurrentSelection; it is not updated when the list changes without one of those calls.
     */
    var currentIndex = 0
        private set
    /**
     * In-memory guard so the guide shows at most once per adapter, even before the stored
     * preference flag is read again.
     */
    private var mTempGuideFlag = false
    /**
     * Both branches give the same value as data.size, including 0 for an empty list.
     */
    private val trulySize: Int
        get() =
            if(data.isNotEmpty()){
                data.size
            } else {
                0
            }
    /**
     * Thumbnail currently bound at position 0, exposed as firstSceneCover; onBindViewHolder clears
     * it when that view is rebound to another position, or when position 0 is a text board with no
     * image.
     */
    private var firstThumbView : ImageView? = null
    private var selectedThumbView: ImageView? = null
    val firstSceneCover : ImageView?
        get() = firstThumbView
    val trulyIndex: Int
        get() = currentIndex

    /**
     * 最大分镜数
     */
    private var maxSize: Int = -1

    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }

    inner class IllustrateViewHolder(itemView: View):BaseViewHolder(itemView){
        val vSelected = itemView.findViewById<View>(R.id.vSelect)
        val selected_bg = itemView.findViewById<View>(R.id.selected_bg)
        val tvIndex = itemView.findViewById<TextView>(R.id.tvIndex)
        val ivThumb = itemView.findViewById<ImageView>(R.id.iv_thumb)
        val defaultStroke = itemView.findViewById<View>(R.id.default_stroke)
        val tvText = itemView.findViewById<TextView>(R.id.text)
        val lottieView = itemView.findViewById<JalvetecLottieView>(R.id.imageLottieLayout)
        val textContent = findViewAllowNull(R.id.text_model_content) as TextView?
        val textTitle = findViewAllowNull(R.id.text_model_title) as TextView?
        val editBtn = findViewAllowNull(R.id.imageview_edite_btn) as ImageView?
    }

    /**
     * Each item's tag is its bound position, set in onBindViewHolder, and the click handler reads
     * the index from that tag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_illustrate_freedom, parent, false)
        val holder = IllustrateViewHolder(view)
        holder.itemView.setOnClickListener {
            val index = it.tag as Int
            // A tap on the already selected item does not change the selection; it scrolls to the
            // item and opens the operation popup.
            if (currentIndex == index) {//重复点击当前选中的条目
                onSmoothScrollListener?.invoke(index)
                showOperationPopWindow(it)
                return@setOnClickListener
            }
            // Makes the tapped scene the only selected one, then reports it with type 4, which
            // makes the listener's third argument false.
            if (!data[index].localJudgeBean.isSelected) {
                data.forEachIndexed { i, urlBean ->
                    if (urlBean.localJudgeBean.isSelected) {
                        urlBean.localJudgeBean.isSelected = false
                    }
                    if (i == index) {
                        urlBean.localJudgeBean.isSelected = true
                    }
                }
                setSelectedBean(4)
                notifyDataSetChanged()

                // The guide appears once: the stored flag defaults to true and is written false
                // here, and mTempGuideFlag covers the rest of this adapter's life.
                if (!mTempGuideFlag && SPUtils.getBoolean("illustrate_module_secens_opration_guide", true)) {
                    mTempGuideFlag = true
                    SPUtils.putBoolean("illustrate_module_secens_opration_guide", false)
                    showScenesGuideWindow(it)
                    mCurrentLottieView = holder.lottieView
                    // Showing the lottie is posted so it runs after the current click handling
                    // rather than during it.
                    it.post {
                        mCurrentLottieView?.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Uses adapterPosition instead of the tag; 3 is the same edit code that
        // operationIllustrate forwards.
        holder.editBtn?.setOnClickListener {
            //编辑分镜
            onChildClickListener.invoke(holder.adapterPosition, 3)
        }

        return holder
    }

    private fun showScenesGuideWindow(view: View) {
        val index = view.tag as Int
        val position = IntArray(2)
        view.getLocationInWindow(position)
        val locationX = position[0]
        // Free space between the item's right edge and the screen's right edge, used to decide how
        // the guide popup is aligned.
        val rightSpace = ScreenUtils.getScreenWidth(context) - locationX - view.width

        // The last argument allows adding when there is no limit (maxSize == -1) or the list is
        // still below it.
        val popWindow = IllustrateScenesGuidePopupWindow(context, index, data.lastIndex, maxSize == -1 || trulySize < maxSize) {
            operationIllustrate(it, index)
        }
        var offsetX = 0
        mGuidePopW = popWindow
        val defaultOffsetX = -popWindow.width
        // Centres the popup over the item when half its width fits on both sides. Example: popup
        // 300, item 100 at x=200 on a 1080 screen gives rightSpace 780; 150 <= 250 and 150 <= 830,
        // so offsetX = -(300-100)/2 = -100 and the popup spans 100..400 around the item centre at
        // 250.
        if (popWindow.width / 2 <= locationX + view.width / 2 && popWindow.width / 2 <= view.width / 2 + rightSpace) {
            offsetX = -(popWindow.width - view.width) / 2
            popWindow.setOffsetType(1)
        } else if (popWindow.width / 2 > locationX + view.width) {
            popWindow.setOffsetType(2)
        } else if (popWindow.width / 2 > rightSpace + view.width / 2) {
            offsetX = -(popWindow.width - view.width)
            popWindow.setOffsetType(3)
        } else {
            offsetX = defaultOffsetX
        }
        // showAsDropDown puts the popup's top at the item's bottom; subtracting the item height
        // and 56dp moves that top to 56dp above the item's top.
        val offsetY = -(56f.dpInt + view.height)
        PopupWindowCompat.showAsDropDown(popWindow, view, offsetX, offsetY, Gravity.START)
        // For the first 1500 ms every touch is consumed, so the guide cannot be dismissed by an
        // immediate tap; the delayed interceptor then lets touches through again.
        popWindow.setTouchInterceptor { v, event ->
            return@setTouchInterceptor true
        }
        view.handler.postDelayed({
            popWindow.setTouchInterceptor { v, event ->
                return@setTouchInterceptor false
            }
        }, 3 * 500L)
        popWindow.setOnDismissListener {
            mCurrentLottieView?.visibility = View.INVISIBLE
        }
    }

    fun release() {
        mGuidePopW?.dismiss()
        mOperationPopW?.dismiss()
    }

    /**
     * Title, text and image are all read from an element's url field, picked by its type; the
     * first matching element wins, and null means there is no such element or elements is null.
     */
    private fun getIllustrateSceneText(bean: IllustrateScene): String? {
        return bean.elements?.find { it.type == "text" }?.url
    }

    private fun getIllustrateSceneTitle(bean: IllustrateScene): String? {
        return bean.elements?.find { it.type == "title" }?.url
    }

    private fun showOperationPopWindow(view: View) {
        selectedThumbView = view.findViewById(R.id.iv_thumb)
        val index = view.tag as Int
        val position = IntArray(2)
        view.getLocationInWindow(position)
        val locationX = position[0]
        // The fourth argument is false when only one scene remains.
        val popWindow = IllustrateOperationPopupWindow(context, index, true, data.size != 1, true) {
            operationIllustrate(it, index)
        }
        mOperationPopW = popWindow
        // Centres the popup horizontally over the item; the vertical offset uses the same 56dp
        // rule as the guide popup.
        val offsetX = -(popWindow.getContainerWidth() - view.width) / 2
        val offsetY = -(56f.dpInt + view.height)
        PopupWindowCompat.showAsDropDown(popWindow, view, offsetX, offsetY, Gravity.START)
    }

    /**
     * Codes: 0 add, 1 copy, 2 remove, 3 edit, 5 remark. onChange() fires first for every code,
     * including unknown ones.
     */
    private fun operationIllustrate(operationType: Int, index: Int) {
        onIllustrateOperateListener.onChange()

        when (operationType) {
            0 -> {
                onIllustrateOperateListener.onAdd(index)
                // Each previously selected item is cleared and refreshed on its own, so the newly
                // inserted scene ends up as the only selected one.
                data.forEachIndexed { i, urlBean ->
                    if (urlBean.localJudgeBean.isSelected) {
                        urlBean.localJudgeBean.isSelected = false
                        notifyItemChanged(i) // 刷新选中分镜
                    }
                }
                val newScene = IllustrateModelMgr.newScene()  //新增的分镜优先选中
                if (newScene != null) {
                    // When index is past the end, the new scene goes to position 0.
                    // Nothing is inserted or notified when newScene is null.
                    val position = if (data.size >= index) index else 0
                    newScene.localJudgeBean.isSelected = true
                    data.add(position, newScene)

                    //通知后续位置index的刷新
                    notifyItemInserted(position)
                    notifyItemRangeChanged(position, data.size)
                }

                setSelectedBean(operationType)
            }
            1 -> {
                trackEvent("draft_copy_scene")
                onIllustrateOperateListener.onCopy(index)
                val copyPosition = index + 1
                // The copy goes right after the source and is not selected, so the selection stays
                // where it was; setSelectedBean still runs because a selected item after index
                // moves down by one.
                val copyBean = data[index].deepCopy()
                copyBean.localJudgeBean.isSelected = false
                data.add(copyPosition, copyBean)

                //通知后续位置copyPosition的刷新
                setSelectedBean(operationType)
                notifyItemInserted(copyPosition)
                notifyItemRangeChanged(index, data.size)
            }
            2 -> {
                trackEvent("draft_delete_scene")
                onIllustrateOperateListener.onRemove(index)
                // Removing the only scene replaces it in place with a fresh selected scene, so the
                // list never becomes empty; if newScene() returns null the old item stays.
                if (data.size == 1) {
                    val firstBean = IllustrateModelMgr.newScene()  //最后一个删除，直接新生成一个重新选中
                    if (firstBean != null) {
                        firstBean.localJudgeBean.isSelected = true
                        data[index] = firstBean
                    }
                } else {
                    if (data[index].localJudgeBean.isSelected) {
                        // The selection passes to a neighbour before removal. Example with 3
                        // scenes: removing selected index 2 selects index 1; removing selected
                        // index 0 selects index 1, which becomes index 0 after the removal.
                        if (index >= data.lastIndex) {
                            data[index - 1].localJudgeBean.isSelected = true  //如果最后一个被删除得安排上一个为选中状态
                            data.removeAt(index)
                        } else {
                            data[index + 1].localJudgeBean.isSelected = true  //删除的不是最后一个，安排下一个为选中状态
                            data.removeAt(index)
                        }
                    } else {
                        data.removeAt(index)
                    }
                }
                setSelectedBean(operationType)
                notifyDataSetChanged()
            }
            3 -> {
                trackEvent("draft_edit_scene")
                //编辑
                onChildClickListener.invoke(index, 3)
            }
            5 -> {
                trackEvent("draft_remark_scene")
                //备注
                onChildClickListener.invoke(index, 5)
            }
        }
    }

    /**
     * Every selected item triggers the listener, and currentIndex ends on the last one found; if
     * none is selected, currentIndex and the listener are left untouched. The third argument is
     * false only for type 4, which is used for plain selection changes.
     */
    private fun setSelectedBean(operationType: Int) {
        data.forEachIndexed { index, illustrateBean ->
            if (illustrateBean.localJudgeBean.isSelected) {
                currentIndex = index
                onSelectListener.invoke(illustrateBean, index, operationType != 4)
            }
        }
    }

    /**
     * Same scan as setSelectedBean, but without calling the selection listener.
     */
    fun resetCurrentSelectPosition() {
        data.forEachIndexed { index, illustrateBean ->
            if (illustrateBean.localJudgeBean.isSelected) {
                currentIndex = index
            }
        }
    }

    /**
     * Out-of-range indices are ignored; this path never calls onSelectListener.
     */
    fun changeCurrentSelection(index: Int) {
        if(index < 0 || index >= data.size){
            return
        }
        data.forEachIndexed { i, urlBean ->
            if(index == i){
                urlBean.localJudgeBean.isSelected = true
            } else{
                urlBean.localJudgeBean.isSelected = false
            }
        }
        notifyDataSetChanged()

        currentIndex = index
    }

    /**
     * Inserts after the current selection: with currentIndex 2 the add runs at index 3, which
     * falls back to 0 only if the list has fewer than 3 items.
     */
    fun addScene() {
        resetCurrentSelectPosition()
        operationIllustrate(0, currentIndex + 1)
    }

    /**
     * Replaces the whole list and reports the selection with type 4; this method itself calls no
     * notify method.
     */
    override fun addData(list: MutableList<IllustrateScene>) {
        data.clear()
        data.addAll(list)
        setSelectedBean(4)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Holders are reused, so every branch sets visibility, gravity, margins and colours explicitly
     * instead of relying on earlier values.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.tag = position
        if(holder is IllustrateFreedomAdapter.IllustrateViewHolder){
            // Numbering shown to the user starts at 1.
            holder.tvIndex.text = (position + 1).toString()
            if(position == 0){
                this.firstThumbView = holder.ivThumb
            } else if (this.firstThumbView === holder.ivThumb) {
                this.firstThumbView = null
            }
            val isSelected = bean.localJudgeBean.isSelected
            holder.tvIndex.isSelected = isSelected
            holder.vSelected.setVisible(isSelected)
            holder.selected_bg.setVisible(isSelected)
            holder.editBtn?.setVisible(isSelected)
            holder.defaultStroke.setVisible(!isSelected)
            holder.ivThumb.round(3f)

            // Text boards show title and text over the thumbnail; any other scene shows only the
            // image.
            if (bean.localJudgeBean.displayBoardType == "text_display_board") {
               holder.tvText.setVisible(false)
                holder.ivThumb.setVisible(true)

                val imgPath = getIllustrateSceneImg(bean)
                if (imgPath != null) {
                    loadCommonCenterCropImg(context, imgPath, holder.ivThumb, isLocal = imgPath.isLocalPath())
                }else{
                    holder.ivThumb.setImageDrawable(null)
                    if(position == 0){
                        this.firstThumbView = null
                    }
                }

                val title = getIllustrateSceneTitle(bean)
                val desc = getIllustrateSceneText(bean)
                // If either the title or the text is missing, both views are centred with 9dp
                // margins; otherwise both use natural gravity and zero margins.
                if (title.isNullOrEmpty() || desc.isNullOrEmpty()) {
                    holder.textTitle?.gravity = Gravity.CENTER
                    holder.textContent?.gravity = Gravity.CENTER

                    holder.textTitle?.apply{
                        val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.bottomMargin = 9f.dpInt
                        this.layoutParams = layoutParams
                    }

                    holder.textContent?.apply{
                        val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.topMargin = 9f.dpInt
                        this.layoutParams = layoutParams
                    }
                } else {
                    holder.textTitle?.gravity = Gravity.NO_GRAVITY
                    holder.textContent?.gravity = Gravity.NO_GRAVITY

                    holder.textTitle?.apply{
                        val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.bottomMargin = 0
                        this.layoutParams = layoutParams
                    }

                    holder.textContent?.apply{
                        val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.topMargin = 0
                        this.layoutParams = layoutParams
                    }
                }

                val title_content_text = holder.textTitle
                if (title != null && title_content_text != null) {
                    title_content_text.text = title
                    title_content_text.setVisible(true)
                    val styleBean = bean.localJudgeBean.styleBean
                    // A custom fontColor is passed to Color.parseColor, so it must be in a format
                    // that method accepts.
                    if(styleBean != null && styleBean.content != null && styleBean.content?.fontColor != null){
                        title_content_text.setTextColor(Color.parseColor(styleBean.content?.fontColor!!))
                    } else{
                        title_content_text.setTextColor(Color.parseColor("#222222"))
                    }
                } else {
                    title_content_text?.setVisible(false)
                }

                val text_model_content = holder.textContent
                if (desc != null && text_model_content != null) {
                    text_model_content.setVisible(true)
                    text_model_content.text = desc
                    val styleBean = bean.localJudgeBean.styleBean
                    if(styleBean != null && styleBean.content != null && styleBean.content?.fontColor != null){
                        text_model_content.setTextColor(Color.parseColor(styleBean.content?.fontColor!!))
                    } else{
                        text_model_content.setTextColor(ViewUtils.getColor(R.color.black_minor))
                    }
                } else {
                    text_model_content?.setVisible(false)
                }

                // Text boards get a white border colour and other scenes a black one, both passed
                // with the same 3f and 1f values.
                holder.itemView.round(3f, Color.parseColor("#ffffff"), 1f)
            } else {
                holder.itemView.round(3f, Color.parseColor("#000000"), 1f)
                holder.ivThumb.setVisible(true)
                holder.textContent?.setVisible(false)
                holder.textTitle?.setVisible(false)
                holder.tvText.setVisible(false)
                val imgPath = getIllustrateSceneImg(bean)
                if (imgPath != null) {
                    loadCommonCenterCropImg(context, imgPath, holder.ivThumb, isLocal = imgPath.isLocalPath())
                } else {
                    holder.ivThumb.setImageDrawable(null)
                }
            }

            // Any rebind hides the lottie, so a reused holder never shows the guide animation for
            // the wrong item.
            if(holder.lottieView.visibility == View.VISIBLE){
                holder.lottieView.visibility = View.INVISIBLE
            }
        }
    }

    private fun getIllustrateSceneImg(bean: IllustrateScene): String? {
        return bean.elements?.find {
            it.type == "image" || it.type == "video" || it.type == "gif"
        }?.url
    }

    /**
     * next and previous stop with a toast at either end and otherwise move the selection by one.
     */
    fun next() {
        val toIndex = currentIndex + 1
        if (toIndex >= data.size) {
            ToastUtils.show("已经是最后一页")
            return
        }
        moveSelectedIndex(toIndex)
    }

    fun previous() {
        val toIndex = currentIndex - 1
        if (toIndex < 0) {
            ToastUtils.show("已经是第一页")
            return
        }
        moveSelectedIndex(toIndex)
    }

    /**
     * Same exclusive selection as a tap, reported with type 4, and then a full refresh.
     */
    private fun moveSelectedIndex(index: Int) {
        data.forEachIndexed { i, urlBean ->
            if (urlBean.localJudgeBean.isSelected) {
                urlBean.localJudgeBean.isSelected = false
            }
            if (i == index) {
                urlBean.localJudgeBean.isSelected = true
            }
        }
        setSelectedBean(4)
        notifyDataSetChanged()
    }
}
