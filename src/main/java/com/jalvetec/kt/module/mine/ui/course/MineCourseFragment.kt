/*
 * Shows the user's enrolled courses as a paged, refreshable vertical list. The base refresh
 * fragment loads data through the presenter from onCreateLoadPresenter, whose getApiDataSrc builds
 * each page request. The adapter from getAdapter renders each CollegeItemData row with its cover,
 * status, title and description. An empty result shows a fixed message, and goLook switches the
 * main screen's navigation before closing the host activity.
 */
package com.jalvetec.kt.module.mine.ui.course

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.roundArray
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineItemMineCourseBinding
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.home.MainNav
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.baseLoadParam
import com.jalvetec.laihuabase.utils.loadImage

class MineCourseFragment : AbsRefreshFragment<CollegeItemData>() {

    override fun getAdapter(): AcrobatBindAdapter<CollegeItemData> {
        return AcrobatBindAdapter<CollegeItemData> {
            items.add(AcrobatBindDSL<CollegeItemData, KtMineItemMineCourseBinding>().apply {

                // Runs for each bound row: it loads the cover with a placeholder image, then fills
                // the three text views from the item.
                showItem { t, index, binding ->
                    loadImage(
                        this@MineCourseFragment,
                        t.coverPicture,
                        binding.itemMineCourseCover,
                        placeholderId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder
                    )
                    // Picks the finished or still-updating text by isFinished, and the same
                    // currentCount fills either template.
                    binding.itemMineCourseDes.text = getS(if (t.isFinished()) {
                        R.string.kt_mine_course_end
                    } else {
                        R.string.kt_mine_course_update
                    }, t.currentCount)
                    binding.itemMineCourseTitle.text = t.name
                    binding.itemMineCourseContent.text = t.description
                }

                // Applies styling that does not depend on the item: a cover frame rounded at 4 and
                // a status label whose background has only its first radius set to 4, filled with
                // black at 0x99 alpha.
                onViewCreate { parent, binding, viewHolder ->
                    binding.itemMineCourseCoverLayout.round(4F, 0)

                    binding.itemMineCourseDes.roundArray(r = floatArrayOf(4F,0F,0F,0F),
                        solidColor = parseColor("#99000000"))
                }
                // Opens lesson detail for the clicked item's id, passing a fixed source label.
                onClick { t, index ->
                    DiscoveryRouter.startLessonDetailActivity(t.id,"我的课程活动")
                }
            }.build().apply {
                // The binding class is set on the built item so the adapter knows which view
                // binding type this row uses.
                bindingClass = KtMineItemMineCourseBinding::class.java
            })
        }
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<CollegeItemData> {
        return object : SimpleLoadPresenter<CollegeItemData>(this){
            override fun getApiDataSrc(
                isForceNet: Boolean,
                isLoadMore: Boolean
            ): DataBuilder<ResultData<ArrayList<CollegeItemData>>> {
                // Page size and index come from the presenter, and the index depends on whether
                // this call is a load-more or a refresh.
                val param = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).apply {
                    // The type filter is sent as one string written in list form, not as separate
                    // values.
                    put("type","[1001, 1003]")
                }
                // The request goes through the common Retrofit instance with a first argument of
                // "0", and DataBuilder wraps the call for the presenter.
                return DataBuilder(RetrofitMgr.commonRetrofit.create(JalveTecApi.LessonCollegeApi::class.java).getMineLesson("0", param))
            }
        }
    }

    override fun showEmpty() {
        stateLayout?.showEmptyView("暂未报名任何课程")
    }

    override fun goLook() {
        // The base behaviour runs first; setNav is skipped if no main service is returned, but the
        // activity is still finished.
        super.goLook()
        HomeRouter.getMainService()?.setNav(MainNav.CREATIVE)
        activity?.finish()
    }
}
