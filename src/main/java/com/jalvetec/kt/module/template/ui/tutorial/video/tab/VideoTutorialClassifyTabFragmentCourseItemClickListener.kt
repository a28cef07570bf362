/*
 * Handles a tap on a course row by logging a browse record through the fragment's view model and
 * then opening the course's video URL in a web page.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.tab

import com.jalvetec.kt.module.entity.http.course.CourseListBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.databinding.KtVideoItemTutorialTypeImgTextBinding

internal class VideoTutorialClassifyTabFragmentCourseItemClickListener(private val fragment:VideoTutorialClassifyTabFragment):(KtVideoItemTutorialTypeImgTextBinding,Int,CourseListBean)->Unit{
    override fun invoke(binding:KtVideoItemTutorialTypeImgTextBinding,position:Int,data:CourseListBean) {
        // The id sent is the id of the course's lesson category, not an id of the course itself.
        fragment.vm.loadRecordBrowser(data.lessonCategory.category.id, 34)
        UnclassedRouter.startWebActivity(data.videoUrl)
    }

}
