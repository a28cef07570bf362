/*
 * Loads one page of courses for an id and logs browse records. Each call starts a new request and
 * passes its subscription to the base class through addDisposable. Every load writes its result
 * into the same courseList LiveData, and each call returns that LiveData.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.course.CourseListBean
import com.jalvetec.laihuabase.base.BaseViewModel

class VideoTutorialTabViewModel:BaseViewModel(){
    private val courseList = MutableLiveData<List<CourseListBean>>()

    fun loadCourseList(id: Int,pIndex:Int,sOfPage:Int): MutableLiveData<List<CourseListBean>> {
        val map = HashMap<String,Any>()
                .apply {
                    put("pIndex",pIndex)
                    put("sOfPage",sOfPage)
                }
        val courseApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.CourseApi::class.java)
            .getCourseList(id,map)
            .schedule()
        addDisposable(courseApi.subscribe({
            // A response with null data leaves the earlier list in place. Errors are only printed,
            // so observers see no change when a request fails.
            it.data?.run { courseList.value = this }
        },{it.printStackTrace()}))

        return courseList
    }

    fun loadRecordBrowser(id:Int,type:Int) {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
            .loadRecordBrowser(id.toString(), type)
            .schedule()
        addDisposable(api.subscribe({
        },{it.printStackTrace()}))
    }
}
