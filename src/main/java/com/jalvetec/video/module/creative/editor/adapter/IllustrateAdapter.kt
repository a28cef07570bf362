/*
 * Shows a horizontal list of scenes, each with a numbered thumbnail and text, and lets the user
 * select, add, copy, delete or comment on scenes through popups. Selection lives in each scene's
 * localJudgeBean.isSelected flag, and currentIndex mirrors the index of the selected scene. A tap
 * on a scene either selects it or, if it is already current, opens the operation popup. The popups
 * send an operation code back to operationIllustrate, which tells the host listener, changes the
 * list, notifies the RecyclerView and then calls setSelectedBean. setSelectedBean reports the
 * selected scene through onSelectListener.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.widget.JalvetecLottieView
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.popup.IllustrateOperationPopupWindow
import com.jalvetec.video.module.creative.editor.popup.IllustrateScenesGuidePopupWindow
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

/**
 * The Boolean passed to onSelectListener is false for a plain selection change and true after an
 * add, copy or delete.
 */
@SuppressLint("LogNotTimber")
class IllustrateAdapter constructor(
        private val context: Context,
        private val onSelectListener: (IllustrateScene, Int, Boolean) -> Unit,
        private val onIllustrateOperateListener: IIllustrateOperateListener,
        private val onChildClickListener: ((position: Int, type: Int) -> Unit)? = null,
        private val onSmoothScrollListener: ((position: Int) -> Unit)? = null) : BaseVMAdapter<IllustrateScene, RecyclerView.ViewHolder>(context) {
    private var mOperationPopW: IllustrateOperationPopupWindow? = null
    private var mGuidePopW: IllustrateScenesGuidePopupWindow? = null
    /**
     * Set only when the guide is actually shown, so the stored flag is read on each new selection
     * until that happens.
     */
    private var mTempGuideFlag: Boolean = false
    /**
     * Lottie view of the scene that opened the guide; it is shown while the guide is up and hidden
     * when the guide is dismissed.
     */
    private var mCurrentLottieView: JalvetecLottieView? = null
    private var firstThumbView: ImageView? = null//第一条分镜的封面
    private var selectedThumbView: ImageView? = null

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ILLUSTRATE
    }

    /**
     * -1 means no limit. It only decides the Boolean given to the guide popup: with maxSize 5 and
     * 5 scenes the Boolean is false, and with 4 scenes it is true.
     */
    private var maxSize = -1

    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }

    /**
     * ADD, COPY, DELETE and COMMENT are the codes the popups pass back to operationIllustrate;
     * SELECT marks a selection change with no structural edit.
     */
    companion object{
        const val MIN_SIZE = 1
        const val ADD = 0
        const val COPY = 1
        const val DELETE = 2
        const val EDIT = 3
        const val SELECT = 4
        const val COMMENT = 5
        const val VIEW_TYPE_ILLUSTRATE = 0

        private const val TAG = "IllustrateAdapter"
    }

    /**
     * Index of the selected scene. It keeps its old value if no scene is flagged as selected.
     */
    @Volatile
    var currentIndex: Int = 0
        private set

    /**
     * onChange is called before each operation's specific callback, including for COMMENT.
     */
    interface IIllustrateOperateListener {
        fun onChange()
        fun onCopy(position: Int)
        fun onAdd(position: Int)
        fun onRemove(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_illustrate, parent, false)
        val illustrateViewHolder = IllustrateViewHolder(view)
        // The position comes from the tag set in onBindViewHolder, so it reflects the last bind of
        // this holder.
        illustrateViewHolder.itemView.setOnClickListener {
            val position = it.tag as Int
            if(currentIndex == position){
                onSmoothScrollListener?.invoke(position)
                showOperationPopWindow(it)
            }else{
                // Selecting is skipped when the tapped scene is already flagged. Otherwise every
                // other flag is cleared, so exactly one scene ends up selected before
                // setSelectedBean reports it.
                if (!this.data[position].localJudgeBean.isSelected) {
                    for ((index, npo) in this.data.withIndex()) {
                        if (npo.localJudgeBean.isSelected) {
                            npo.localJudgeBean.isSelected = false
                        }
                        if (index == position) {
                            npo.localJudgeBean.isSelected = true
                        }
                    }
                    setSelectedBean(SELECT)
                    notifyDataSetChanged()
                    //第一次点击镜头分割时,弹出新功能指引
                    if (!mTempGuideFlag) {
                        // The stored flag defaults to true and is written false when the guide is
                        // shown, so the guide appears only while the stored value stays true.
                        val guideFlag = SPUtils.getBoolean("illustrate_module_secens_opration_guide", true)
                        if (guideFlag) {
                            mTempGuideFlag = true
                            SPUtils.putBoolean("illustrate_module_secens_opration_guide", false)
                            //弹窗
                            showSecensGuideWindown(it)
                            mCurrentLottieView = illustrateViewHolder.lottieView
                            // Posted to run after this click handler returns. onBindViewHolder
                            // hides every lottie view on bind.
                            it.post { mCurrentLottieView?.visibility = View.VISIBLE }
                        }
                    }
                }
            }
        }
        return illustrateViewHolder
    }

    private fun showSecensGuideWindown(view: View) {
        val position = view.tag as Int
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val x: Int = location[0]
        // Despite its name, y is the free width to the right of the anchor. For example, a 1080 px
        // screen with x = 400 and a 200 px view gives y = 480.
        val y: Int = ScreenUtils.getScreenWidth(context) - x - view.width
        JalvetecLogger.d("x = $x ---- y = $y")
        val guidePopW = IllustrateScenesGuidePopupWindow(context, position, this.data.lastIndex, (maxSize == -1 || trulySize < maxSize)) {
            operationIllustrate(it, position)
        }
        mGuidePopW = guidePopW
        val defaultXOff = -guidePopW.width
        var xOff = 0
        // Example: popup width 600, x = 400, view 200, y = 480. Both 300 ≤ 500 and 300 ≤ 580 hold,
        // so the popup is centred with xOff = -200 and offset type 1.
        if (guidePopW.width/2 <= x+view.width/2 && guidePopW.width/2 <= y+view.width/2) { // 两边空间足够,箭头居中
            xOff = -(guidePopW.width - view.width)/2
            guidePopW.setOffsetType(1)
        }else if (guidePopW.width/2 > x+view.width) { // 左边空间不够
            guidePopW.setOffsetType(2)
        }else if (guidePopW.width/2 > y+view.width/2) { // 右边空间不够
            xOff = -(guidePopW.width - view.width)
            guidePopW.setOffsetType(3)
        }else {
            xOff = defaultXOff
        }
        // A negative offset of the view height plus 56 dp lifts the popup above the anchor instead
        // of dropping it below.
        val yOff = -(view.height + 56f.dpInt)
        JalvetecLogger.d("offsetX = $xOff")
        PopupWindowCompat.showAsDropDown(guidePopW, view, xOff, yOff, Gravity.START)
        // For the first 1500 ms the interceptor returns true, which consumes touches on the popup;
        // after that, touches pass through normally.
        guidePopW.setTouchInterceptor { _, _ -> true }
        view.handler.postDelayed({
            guidePopW.setTouchInterceptor { _, _ -> false }
        }, 1500)
        guidePopW.setOnDismissListener {
            mCurrentLottieView?.visibility = View.INVISIBLE
        }
    }

    private fun getIllustrateSceneText(bean: IllustrateScene): String? {
        // The first element of type "text" supplies the text, read from its url field; null when
        // there is none.
        for (element in bean.elements) {
            if (element.type == "text") {
                return element.url
            }
        }
        return null
    }

    /**
     * 显示操作选项
     */
    private fun showOperationPopWindow(v: View) {
        // The popup is centred over the tapped view. For a 400 px container over a 200 px view,
        // xOff = -100. The callback uses the position captured when the popup opened.
        selectedThumbView = v.findViewById(R.id.iv_thumb)
        val position = v.tag as Int
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val x: Int = location[0]
        val y: Int = ScreenUtils.getScreenWidth(context) - x - v.width
        JalvetecLogger.d("x = $x ---- y = $y")
        mOperationPopW = IllustrateOperationPopupWindow(context, position,
                showCopy = true,
                showDelete = true,
                showEdit = true
        ) {
            operationIllustrate(it, position)
        }
        val xOff = -(mOperationPopW!!.getContainerWidth() - v.width) / 2
        val yOff = -(v.height + 56f.dpInt)
        JalvetecLogger.d("offsetX = $xOff")
        PopupWindowCompat.showAsDropDown(mOperationPopW!!, v, xOff, yOff, Gravity.START)
    }

    private fun operationIllustrate(operationType: Int, position: Int) {
        onIllustrateOperateListener.onChange()
        when (operationType) {
            ADD -> {
                // A position equal to size appends at the end. A larger position is logged and
                // ignored, although onChange has already been called.
                if (position > this.data.size) {
                    JalvetecLogger.i("IllustratAdapter:add data", "添加数据环境异常：data.size()=${data.size},当前position=$position")
                    return
                }
                onIllustrateOperateListener.onAdd(position)
                //单个分镜状态变化
                for ((index,data) in data.withIndex()) {
                    if (data.localJudgeBean.isSelected) {
                        data.localJudgeBean.isSelected = false
                        notifyItemChanged(index)
                    }
                }
                // If newScene() returns null, nothing is inserted and no insert is notified.
                val bean = IllustrateModelMgr.newScene()
                if (bean != null) {
                    this.data.add(position, bean.apply { localJudgeBean.isSelected = true })
                    notifyItemInserted(position)
                }
                // Rebinds from the insert point onward so the shown numbers (position + 1) and
                // click tags shift with the new row.
                notifyItemRangeChanged(position, data.size)
                //整体状态变化
                setSelectedBean(operationType)
            }
            // The deep copy is inserted right after the source and left unselected, so the
            // selection stays where it was. For example, copying scene 2 puts the copy at 3 and
            // renumbers the rows from 2 on.
            COPY -> {
                trackEvent("draft_copy_scene")
                onIllustrateOperateListener.onCopy(position)
                val copyPosition = position + 1
                var copyData = this.data[position].deepCopy()
                copyData.localJudgeBean.isSelected = false
                this.data.add(copyPosition, copyData)
                setSelectedBean(operationType)
                notifyItemInserted(copyPosition)
                notifyItemRangeChanged(position, data.size)//重绑所选的item
            }
            DELETE -> {
                trackEvent("draft_delete_scene")
                onIllustrateOperateListener.onRemove(position)
                // The last remaining scene is replaced with a fresh selected scene instead of
                // being removed, so the list does not become empty. If newScene() returns null,
                // the old scene stays.
                if (data.size == 1) {
                    val scene = IllustrateModelMgr.newScene()
                    if (scene != null) {
                        this.data[position] = scene.apply {
                            localJudgeBean.isSelected = true
                        }
                    }
                } else if (this.data[position].localJudgeBean.isSelected) {
                    // Selection moves to a neighbour before removal. With 4 scenes, deleting
                    // selected index 3 selects 2. Deleting selected index 1 selects 2, which
                    // becomes index 1 after removal.
                    if (position >= data.lastIndex) {
                        this.data[position - 1].localJudgeBean.isSelected = true
                        this.data.removeAt(position)
                    } else {
                        this.data[position + 1].localJudgeBean.isSelected = true
                        this.data.removeAt(position)
                    }
                } else this.data.removeAt(position)
                setSelectedBean(operationType)
                // A full refresh, because removal shifts every later position and its number.
                notifyDataSetChanged()
            }
            // No list change. The row and COMMENT are only forwarded to onChildClickListener.
            COMMENT -> {
                trackEvent("draft_remark_scene")
                onChildClickListener?.invoke(position, COMMENT)
            }
        }
    }

    /**
     * Scans every scene and, for each flagged one, sets currentIndex and calls onSelectListener.
     * If several are flagged, the last one wins; if none are, nothing is reported.
     */
    private fun setSelectedBean(operationType: Int) {
        data.forEachIndexed { index, illustrateScene ->
            if(illustrateScene.localJudgeBean.isSelected){
                currentIndex = index
                onSelectListener(illustrateScene, currentIndex, operationType != SELECT)
            }
        }
    }

    /**
     * The same scan as setSelectedBean, but without calling onSelectListener.
     */
    private fun resetCurrentSelectPosition()
    {
        data.forEachIndexed { index, illustrateScene ->
            if(illustrateScene.localJudgeBean.isSelected){
                currentIndex = index
            }
        }
    }

    /**
     * 修改item选择状态
     */
    fun changeCurrentSelection(index:Int) {
        // Out-of-range indexes are ignored. Unlike next and previous, this does not call
        // onSelectListener.
        if(index < 0  || index >= data.size) return
        for ((i,bean) in data.withIndex()) {
            bean.localJudgeBean.let {
                it.isSelected = i == index
            }
        }
        this.notifyDataSetChanged()
        this.currentIndex = index
    }

    fun addSecens() {
        // currentIndex is first re-synced to the flags. The new scene then goes right after the
        // selected one: with scene 2 selected, it is inserted at 3.
        resetCurrentSelectPosition()
        val index = currentIndex + 1
        operationIllustrate(ADD,index)
    }

    /**
     * Replaces the contents and reports the flagged scene. There is no RecyclerView notify call
     * here.
     */
    override fun addData(list: MutableList<IllustrateScene>) {
        this.data.clear()
        this.data.addAll(list)
        setSelectedBean(SELECT)
    }

    val trulyIndex: Int
        get() {
            return currentIndex
        }

    private val trulySize: Int
        get() = if (data.isNullOrEmpty()) 0 else data.size

    fun getFirstSceneCover(): View? {
        return firstThumbView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = this.data[position]
        val tag = holder.itemView
        // The position is stored on the row so the click handler and both popups can read it back.
        tag.tag = position
        if (holder is IllustrateViewHolder) {
            holder.ivThumb.round(3f)
            val sceneImg = getIllustrateSceneImg(bean)
            // With no image, video or gif element, the thumbnail is hidden and the default stroke
            // is shown in its place.
            if (sceneImg.isNullOrEmpty()) {
                holder.ivThumb.visibility = View.INVISIBLE
                holder.defaultStroke.visibility = View.VISIBLE
            } else {
                // Local paths load directly, and other values go through getRealUrl; the isLocal
                // argument is true for anything not starting with "http".
                loadCommonCenterCropImg(context, if (sceneImg.isLocalPath()) sceneImg else sceneImg.getRealUrl(), holder.ivThumb,isLocal = !sceneImg.startsWith("http"))
                holder.ivThumb.visibility = View.VISIBLE
                holder.defaultStroke.visibility = View.INVISIBLE
            }
            holder.tvIndex.isSelected = bean.localJudgeBean.isSelected
            holder.vSelected.setVisible(bean.localJudgeBean.isSelected)
            holder.tvIndex.text = "${position + 1}"
            if(position == 0){
                // Keeps the first scene's thumbnail view for getFirstSceneCover; it is let go when
                // its holder is recycled for another scene.
                firstThumbView = holder.ivThumb
            } else if (firstThumbView === holder.ivThumb) {
                firstThumbView = null
            }

            val sceneText = getIllustrateSceneText(bean)
            if(sceneText.isNullOrEmpty()){
                holder.tvText.visibility = View.GONE
            }else{
                holder.tvText.visibility = View.VISIBLE
                holder.tvText.text = sceneText
            }
            // Hidden on every bind; only the guide path in the click handler shows it.
            holder.lottieView.visibility = View.INVISIBLE
        }
    }

    private fun getIllustrateSceneImg(bean: IllustrateScene): String? {
        // The first image, video or gif element's url is used as the cover; null when there is
        // none.
        for (element in bean.elements) {
            if (element.type == "image"
                    || element.type == "video"
                    || element.type == "gif") {
                return element.url
            }
        }
        return null
    }

    fun next(){
        val nextPosition = currentIndex + 1
        // Stops at the last scene with a toast instead of wrapping around; previous does the same
        // at index 0.
        if(nextPosition >= data.size){
            ToastUtils.show("已经是最后一页")
            return
        }
        moveSelectedIndex(nextPosition)
    }

    fun previous(){
        val nextPosition = currentIndex - 1
        if(nextPosition < 0){
            ToastUtils.show("已经是第一页")
            return
        }
        moveSelectedIndex(nextPosition)
    }

    /**
     * Moves the single selection flag to position, reports the change as SELECT (Boolean false)
     * and rebinds every row.
     */
    private fun moveSelectedIndex(position:Int)
    {
        for ((i,s)in data.withIndex()) {
            if (s.localJudgeBean.isSelected) {
                s.localJudgeBean.isSelected = false
            }
            if(i == position) {
                s.localJudgeBean.isSelected = true
            }
        }
        setSelectedBean(SELECT)
        notifyDataSetChanged()
    }

    /**
     * Dismisses only the most recently created guide and operation popups.
     */
    fun release() {
        mGuidePopW?.dismiss()
        mOperationPopW?.dismiss()
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    inner class IllustrateViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val vSelected: View = itemView.findViewById(R.id.vSelect)
        val tvIndex: TextView = itemView.findViewById(R.id.tvIndex)
        val ivThumb: ImageView = itemView.findViewById(R.id.iv_thumb)
        val defaultStroke: View = itemView.findViewById(R.id.default_stroke)
        val tvText: TextView = itemView.findViewById(R.id.text)
        val lottieView: JalvetecLottieView = itemView.findViewById(R.id.imageLottieLayout)
    }
}
