/*
 * Shows a top-anchored translucent picker that lists three draft types (all, local, cloud) in a
 * RecyclerView, placed offsetY pixels down the window. The chosen type lives in
 * mSelectedDraftType, and the adapter colours that row theme_red. Tapping a row updates the
 * selection, refreshes the list, starts the closing animation and then hands the item to the
 * item-click callback. Every close goes through dismissByAnimation. It plays bgFrameOut, and that
 * animation's end listener is what actually dismisses the dialog. The show-change callback fires
 * on show and on each animated close.
 */
package com.jalvetec.design.mydesign.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.mydesign.databinding.DDialogDraftCategoryBinding
import com.jalvetec.design.mydesign.enum_.DraftType
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.base.helper.TranslucentUtil
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.ext.getStr

class DraftCategoryDialog(private val offsetY:Int = 0) : BaseTranslucentDialogFragment<DDialogDraftCategoryBinding>() {
    override fun setGravity() = Gravity.TOP
    override fun isPassEvent(): Boolean = true
    private val bgFrameIn by lazy { AnimationUtils.loadAnimation(context, R.anim.bg_frame_show) }
    private val bgFrameOut by lazy { AnimationUtils.loadAnimation(context, R.anim.bg_frame_hide) }

    private var mDialogShowChangeCallback:(()->Unit)? = null
    private var mOnItemClick:((DraftCategoryInfo) ->Unit)? = null

    var mSelectedDraftType: DraftType = DraftType.ALL
    /**
     * Built once, on first access. initView passes this same list instance to the adapter, so any
     * edit to it shows up only after a notify call.
     */
    val mDraftCategoryList: MutableList<DraftCategoryInfo> by lazy {
        arrayListOf<DraftCategoryInfo>().apply {
            add(DraftCategoryInfo(DraftType.ALL,getStr(R.string.all_design)))
            add(DraftCategoryInfo(DraftType.LOCAL,getStr(R.string.local_design)))
            add(DraftCategoryInfo(DraftType.CLOUD,getStr(R.string.cloud_design)))
        }
    }
    lateinit var mAdapter: BaseQuickAdapter<DraftCategoryInfo, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun initView() {
        // convert compares each row's type with mSelectedDraftType. For example, with LOCAL
        // selected only the local row gets theme_red, and the all and cloud rows get txt_black.
        mAdapter = object :BaseQuickAdapter<DraftCategoryInfo,BaseViewHolder>(com.jalvetec.design.mydesign.R.layout.d_item_draft_category,mDraftCategoryList){
            override fun convert(helper: BaseViewHolder, item: DraftCategoryInfo) {
                with(helper.getView<TextView>(com.jalvetec.design.mydesign.R.id.tv_title)) {
                    text = item.title
                    if(item.draftType == mSelectedDraftType){
                        setTextColor(getClr(R.color.theme_red))
                    }else{
                        setTextColor(getClr(R.color.txt_black))
                    }
                }
            }
        }
        with(binding.rvCategory) {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Must run after mAdapter is assigned above, because mAdapter is lateinit and reading it
        // earlier throws.
        initListener()
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as DraftCategoryInfo
            mSelectedDraftType = item.draftType
            // Rebinds every row, so the previous highlight clears and the new selection turns red.
            adapter.notifyDataSetChanged()
            // Only starts the fade-out, so the item callback below runs while the dialog is still
            // on screen.
            dismissByAnimation()
            mOnItemClick?.invoke(item)
        }
        bgFrameOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // The real dismissal happens here, once bgFrameOut finishes. It allows state loss
                // so a close after state is saved does not throw.
                dismissAllowingStateLoss()
            }

            override fun onAnimationStart(animation: Animation?) {}
        })

        binding.vFrame.setOnClickListener {
            dismissByAnimation()
        }
    }

    /**
     * Does not close the dialog itself. Closing waits for the bgFrameOut end listener. Each call
     * also invokes the show-change callback.
     */
    fun dismissByAnimation(){
        binding.vFrame.startAnimation(bgFrameOut)
        mDialogShowChangeCallback?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the frame fades in again when the dialog comes back from the
        // background.
        binding.vFrame.startAnimation(bgFrameIn)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops a fade-in still in progress when the dialog closes before it ends.
        if (!bgFrameIn.hasEnded()) {
            bgFrameIn.cancel()
        }
        super.onDismiss(dialog)
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogDraftCategoryBinding {
        return DDialogDraftCategoryBinding.inflate(inflater)
    }

    override fun setAnimations(): Int {
        return R.style.TopCategoryAnim
    }

    /**
     * Worked example: a screen height of 1920 with offsetY 300 gives 1620. If the decor view is
     * 2000 tall and an activity is attached, a 72 px status bar makes it 1692. With no activity or
     * decor view, orgHeight is 0 and no status bar height is added.
     */
    override fun setHeight(): Int {
        val decorView = activity?.window?.decorView
        val orgHeight = decorView?.height?:0

        val screenHeight = getScreenHeight()
        val activity = activity
        var height = screenHeight - offsetY
        // decor view taller than the screen: the status bar area must be added back
        if(orgHeight > screenHeight && activity!=null){
            height += TranslucentUtil.getStatusBarHeight(activity)
        }
        return height
    }

    override fun onStart() {
        super.onStart()
        // 显示在 height 下
        val wlp = dialog?.window?.attributes
        // With TOP gravity this pushes the window down by offsetY, matching the height that
        // setHeight reduced by the same amount.
        wlp?.y = getOffsetY()
        dialog?.window?.attributes = wlp
    }

    fun getOffsetY():Int{
        return offsetY
    }

    fun setOnDialogShowChangeCallback(callback:()->Unit){
        mDialogShowChangeCallback = callback
    }

    fun setOnItemClick(block:(DraftCategoryInfo)->Unit){
        mOnItemClick = block
    }

    /**
     * A null activity shows nothing and skips the callback. Otherwise the callback fires before
     * the fragment transaction.
     */
    fun show(act: FragmentActivity?) {
        act?.let {
            mDialogShowChangeCallback?.invoke()
            show(act.supportFragmentManager, "DraftCategoryDialog")
        }
    }

    /**
     * Pairs a draft type with the title shown in its row.
     */
    class DraftCategoryInfo(var draftType:DraftType,var title:String){
    }
}
