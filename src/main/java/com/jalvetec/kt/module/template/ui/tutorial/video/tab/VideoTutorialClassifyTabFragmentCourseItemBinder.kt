/*
 * Fills one course row in the list: the course's name and description go into the two text views,
 * and its screen image is loaded into the row's image view.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.tab

import com.jalvetec.kt.module.entity.http.course.CourseListBean
import com.jalvetec.kt.module.template.databinding.KtVideoItemTutorialTypeImgTextBinding
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage

internal class VideoTutorialClassifyTabFragmentCourseItemBinder(private val fragment:VideoTutorialClassifyTabFragment):(KtVideoItemTutorialTypeImgTextBinding,Int,CourseListBean)->Unit{
    override fun invoke(binding:KtVideoItemTutorialTypeImgTextBinding,position:Int,data:CourseListBean) {
        binding.title.text = data.name
        binding.description.text = data.description
        // requireActivity throws if the fragment is not attached, so this must run only while it
        // is attached.
        loadImage(fragment.requireActivity(), getRealUrl(data.screen),binding.image)
    }

}
