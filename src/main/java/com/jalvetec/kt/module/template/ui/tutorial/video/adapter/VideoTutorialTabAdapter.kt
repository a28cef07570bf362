package com.jalvetec.kt.module.template.ui.tutorial.video.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jalvetec.kt.module.entity.http.course.CourseClassifyBean
import com.jalvetec.kt.module.template.ui.tutorial.video.tab.VideoTutorialClassifyTabFragment

/**
 * State pager of the video tutorials, one tab of video courses per classify; fragments are kept by
 * classify id, as the animation tutorials' pager keeps them.
 */
class VideoTutorialTabAdapter(mFragmentManager: FragmentManager, val datas: List<CourseClassifyBean>) :
    FragmentStatePagerAdapter(mFragmentManager) {

    private val fragmentCache = SparseArray<Fragment>()

    override fun getItem(position: Int): Fragment {
        val id = datas[position].id
        return fragmentCache[id] ?: VideoTutorialClassifyTabFragment.newInstance(id, VideoTutorialClassifyTabFragment.TYPE_VIDEO)
            .also { fragmentCache.put(id, it) }
    }

    override fun getCount(): Int = datas.size

    override fun getPageTitle(position: Int): CharSequence = datas[position].name
}
