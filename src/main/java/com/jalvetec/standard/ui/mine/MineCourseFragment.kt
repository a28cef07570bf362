/*
 * Shows the user's enrolled courses as a refreshable, paged list. The load presenter builds page
 * parameters, adds a type filter and fetches through the lesson API. The base fragment hands the
 * results to the adapter, which binds each item's cover and texts and opens the lesson detail
 * screen on tap. An empty result shows a message, and goLook posts a bus event before closing the
 * host activity.
 */
package com.jalvetec.standard.ui.mine

import android.os.Bundle
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.roundArray
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.college.LessonsDetailActivity

class MineCourseFragment : AbsRefreshFragment<CollegeItemData>() {
    override fun getAdapter(): AcrobatAdapter<CollegeItemData> {
        return AcrobatAdapter {
            itemDSL {
                resId(R.layout.item_mine_course)
                showItem { d, _, viewHolder ->
                    loadImage(this@MineCourseFragment, d.coverPicture,
                        viewHolder.findViewById(R.id.item_mine_course_cover),
                        placeHolder = R.drawable.ic_placeholder)
                    viewHolder.findViewById<TextView>(R.id.item_mine_course_des).text = d.courseInfo
                    viewHolder.findViewById<TextView>(R.id.item_mine_course_title).text = d.name
                    viewHolder.findViewById<TextView>(R.id.item_mine_course_content).text =
                        d.description
                }
                // Corner styling sits here rather than in showItem because it does not depend on
                // item data, so binding new data to a reused view does not need to redo it.
                onViewCreate { _, baseView, _ ->
                    baseView.findViewById<FrameLayout>(R.id.item_mine_course_cover_layout)
                        .round(4f, 0)
                    // Only the first of the four radii is nonzero, so just one corner of the label
                    // is rounded, over a translucent black background.
                    baseView.findViewById<TextView>(R.id.item_mine_course_des)
                        .roundArray(floatArrayOf(4f, 0f, 0f, 0f), parseColor("#99000000"))
                }
                onClick { d, _ ->
                    val intent = Intent(activity, LessonsDetailActivity::class.java)
                    // The detail screen receives the item id under "lessons_detail_key" plus a
                    // fixed "source" string.
                    intent.putExtras(bundleOf("lessons_detail_key" to d.id, "source" to "我的课程活动"))
                    startActivity(intent)
                }
            }
        }
    }

    override fun getLayoutManager(): androidx.recyclerview.widget.LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?) =
        object : SimpleLoadPresenter<CollegeItemData>(this) {
            override fun getApiDataSrc(
                isForceNet: Boolean,
                isLoadMore: Boolean
            ): DataBuilder<ResultData<ArrayList<CollegeItemData>>> {
                // Page size and index come from the presenter, so a refresh and a load-more build
                // the same request shape.
                val params = baseLoadParam(
                    numDataOfPage,
                    getPageIndex(isLoadMore)
                )
                // The type filter is sent as a single string written like a list, not as separate
                // values.
                params["type"] = "[1001, 1003]"
                // A new API service is created on every load, and getMineLesson is always called
                // with "0" as its first argument.
                return RetrofitMgr.commonRetrofit.create(
                    JalveTecApi.LessonCollegeApi::class.java
                ).getMineLesson("0", params)
            }
        }

    override fun showEmpty() {
        stateLayout?.showEmptyView("暂未报名任何课程",false)
    }

    override fun goLook() {
        super.goLook()
        // The event is sent before the activity finishes, so subscribers receive it while this
        // screen is closing.
        RxBus.getDefault().send(1793)
        activity?.finish()
    }
}
