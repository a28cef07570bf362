/*
 * Shows two radio buttons that choose whether a video cut keeps the selected middle or both sides,
 * and holds one VideoCutBean that it edits in place. initVideoCut supplies the bean and the review
 * callback and must run before any button click, because the callback is lateinit. Each click sets
 * the bean's area and passes that same bean to onReviewVideoCut, and getOperationData hands out
 * the same instance.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.standard.R

class VideoCutOperationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int=0):ConstraintLayout(context,attrs,defStyleAttr), VideoOperationFunctionLayout.IOperationType, View.OnClickListener {

    /**
     * Inflated without a parent, so the root's XML layout params are dropped and addView in init
     * sets match_parent explicitly.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_cut_video,null,false)
    private val mRBtnSaveMiddle:AppCompatRadioButton=itemView.findViewById(R.id.rBtnSaveMiddle)
    private val mRBtnSaveBothSides:AppCompatRadioButton=itemView.findViewById(R.id.rBtnSaveBothSides)

    private var mVideoCutBean:VideoCutBean = VideoCutBean(0f,1f, VideoCutBean.MIDDLE)
    private lateinit var mIVideoOperationReview:IVideoOperationReview

    init {
        addView(itemView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        mRBtnSaveMiddle.setOnClickListener(this)
        mRBtnSaveBothSides.setOnClickListener(this)
    }

    fun initVideoCut(videoCutBean: VideoCutBean,iVideoOperationReview: IVideoOperationReview){
        this.mVideoCutBean=videoCutBean
        this.mIVideoOperationReview=iVideoOperationReview
        // The checked state follows the bean's area; a value other than MIDDLE or BOTH_SIDES
        // leaves both buttons unchecked.
        mRBtnSaveMiddle.isChecked= mVideoCutBean.area==VideoCutBean.MIDDLE
        mRBtnSaveBothSides.isChecked = mVideoCutBean.area==VideoCutBean.BOTH_SIDES
        visibility = View.VISIBLE
    }

//保存当前视频裁剪
    fun setVideoCut(startPCT:Float,endPCT:Float,area:Int){
        // Changes the held bean in place rather than replacing it, so any caller holding that bean
        // sees the new values too.
        mVideoCutBean.startPCT=startPCT
        mVideoCutBean.endPCT=endPCT
        mVideoCutBean.area=area
    }

    //提供当前裁剪信息
    override fun getOperationData(): VideoCutBean {
        // Returns the live instance, not a copy; later clicks or setVideoCut calls change what the
        // caller holds.
        return mVideoCutBean
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.rBtnSaveMiddle->{
                mVideoCutBean.area= VideoCutBean.MIDDLE
                mIVideoOperationReview.onReviewVideoCut(mVideoCutBean)
            }
            R.id.rBtnSaveBothSides->{
                mVideoCutBean.area= VideoCutBean.BOTH_SIDES
                mIVideoOperationReview.onReviewVideoCut(mVideoCutBean)
            }
        }
    }

}
