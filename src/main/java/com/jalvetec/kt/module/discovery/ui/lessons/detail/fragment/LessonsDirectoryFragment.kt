/*
 * Shows a course's directory, fetched by the lesson id passed to getInstance, as one flat list of
 * chapter header rows and lesson rows, and drives playback through RxBus events rather than direct
 * calls. getObservable fetches the directory and flattens it through LessonsDirectoryItemsMapper.
 * loadDataCallback copies the rows into mSourceData, which the adapter shares, and on the first
 * load posts a DefaultLessonEvent. updateLessonsDetail stores introduction data that changes how
 * lesson rows are coloured. selectLessonsItem and playNextLesson find rows by lesson id in
 * mSourceData, so positions are only valid after data has loaded.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.databinding.FragmentBaseListLayoutBinding
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.ui.lessons.detail.ILessonsDetailView
import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.common.adapter.ItemHolder
import com.jalvetec.laihuabase.common.adapter.SimpleAdapter
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.laihuabase.common.adapter.setText
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.Observable

class LessonsDirectoryFragment : BaseListFragment<SimpleAdapter<LessonsDirectoryItemData>, List<LessonsDirectoryItemData>>(), ILessonsDetailView {

    companion object {
        const val LESSONS_ID = "lessons_id"

        /**
         * Puts the id in the arguments bundle; init reads it under the same LESSONS_ID key.
         */
        fun getInstance(id: String): LessonsDirectoryFragment {
            return LessonsDirectoryFragment().apply {
                arguments = Bundle().apply {
                    putString(LESSONS_ID, id)
                }
            }
        }
    }

    /**
     * The same list is handed to SimpleAdapter in getAdapter, so indexes found by scanning this
     * list are used directly as adapter positions.
     */
    private val mSourceData: ArrayList<LessonsDirectoryItemData> = arrayListOf()
    private lateinit var mAdapter: SimpleAdapter<LessonsDirectoryItemData>

    private var lessonsId = ""

    private var mIntroductionData: LessonsIntroductionData? = null

    /**
     * Ensures setDefaultLesson runs only for the first successful load, even if the list is loaded
     * again.
     */
    private var mFirstLoaData = false

    /**
     * Adapter position of the highlighted lesson row, or -1 when none is highlighted.
     */
    private var mCurPosition = -1

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus = true
    }

    override fun initBaseListFragmentConfig(config: BaseListFragment.BaseListFragmentConfig) {
        super.initBaseListFragmentConfig(config)
        config.isEnablePullRefresh = false
        config.isEnableLoadMode = false
    }

    override fun init(savedInstanceState: Bundle?) {
        // Without an id, init returns before super.init, so the list is never set up or loaded.
        lessonsId = arguments?.getString(LESSONS_ID) ?: return
        // the list's set-up and first load (laihuabase's BaseListFragment does them in its init)
        super.init(savedInstanceState)

        getLayout().recyclerView.also {
            // The cast requires the RecyclerView's parent to be a SmartRefreshLayout; anything
            // else throws ClassCastException here.
            it.layoutParams = (it.layoutParams as SmartRefreshLayout.LayoutParams).apply {
                setMargins(15f.dpInt, 0, 15f.dpInt, 0)
            }
            it.setPadding(0, 0, 0, 63f.dpInt)
            it.setBackgroundColor(Color.parseColor("#ffffff"))
        }

        getLayout().smartRefreshLayout.also {
            it.setBackgroundColor(Color.parseColor("#ffffff"))
        }
    }

    override fun addItemDecoration(recyclerView: RecyclerView) {
        super.addItemDecoration(recyclerView)
        recyclerView.addItemDecoration(
            ListItemDecoration(
                1f.dip2px().toInt(),
                Color.parseColor("#eeeeee")
            )
        )
    }

    override fun getAdapter(): SimpleAdapter<LessonsDirectoryItemData> {
        // Type-0 rows must carry chapterData, or the !! throws while binding.
        val chapterHolder = ItemHolder<LessonsDirectoryItemData>(R.layout.kt_discovery_item_lessons_directory_chapter, 0)
            .bindData { data, _ ->
                setText(
                    itemView.findViewById(R.id.tv_chapter_order),
                    data.chapterData!!.name
                )
            }.bindEvent { _, _ -> }

        val lessonHolder =
            ItemHolder<LessonsDirectoryItemData>(R.layout.kt_discovery_item_lessons_directory_lesson, 1)
                .bindData { data, _ ->
                    setText(
                        itemView.findViewById(R.id.tv_lesson_order),
                        String.format("%02d", data.order)
                    )
                    setText(itemView.findViewById(R.id.tv_lesson_title), data.lessonData?.name)
                    // When no introduction data has arrived, the association counts as 0, so paid
                    // rows are drawn as not bought until updateLessonsDetail refreshes them.
                    setItemViewStatus(
                        itemView,
                        data.isSelected,
                        data.lessonData?.isFree == 1,
                        (mIntroductionData?.lessonSynposisUserAssociation ?: 0) > 0
                    )
                }.bindEvent { data, position ->
                    onClick(itemView) {
                        // Only posts the event; the highlight changes when selectLessonsItem is
                        // called for this lesson.
                        doPlayClick(data, position)
                    }
                }

        // view type 0 is a chapter header, everything else is a lesson row
        mAdapter = SimpleAdapter(
            mSourceData,
            arrayOf(chapterHolder, lessonHolder),
            { data, _ ->
                when {
                    // Any type other than 0 is bound with the lesson holder, which tolerates a
                    // null lessonData.
                    data.type == 0 -> 0
                    else -> 1
                }
            })
        return mAdapter
    }

    override fun getObservable(
        isLoadmore: Boolean,
        isForce: Boolean
    ): Observable<List<LessonsDirectoryItemData>> {
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
            .getLessonsDirectory(lessonsId).flatMap {
                // The mapper's result becomes the list that loadDataCallback receives.
                LessonsDirectoryItemsMapper(it)
            }
    }

    override fun loadDataCallback(
        isLoadmore: Boolean,
        data: List<LessonsDirectoryItemData>,
        hasMore: Boolean
    ) {
        // A non-load-more result replaces the current rows instead of appending to them.
        if (!isLoadmore) {
            mSourceData.clear()
        }
        mSourceData.addAll(data)
        mAdapter.notifyDataSetChanged()
        if (!mFirstLoaData) {
            mFirstLoaData = true
            // The default is chosen from this load's data, not from the accumulated mSourceData.
            setDefaultLesson(data)
        }
    }

    override fun showBuyDialog(isFree: Boolean) {

    }

    /**
     * Picks the colours, background and audition tag from three flags. Example: a paid lesson that
     * is not selected, for a user with no purchase or sign-up, gets #bababa for both texts,
     * background resource 0, which clears any previous background, and a hidden audition tag. Free
     * lessons always show the tag.
     */
    private fun setItemViewStatus(
        itemView: View,
        selected: Boolean,
        lessonFree: Boolean,
        buyOrSignUp: Boolean
    ) {
        var orderColor = Color.parseColor("#bababa")
        var titleColor = Color.parseColor("#323232")
        var bgRes = 0
        var isAudition = false
        when {
            lessonFree && selected -> {
                //1试听课 && 2在播放
                orderColor = Color.parseColor("#d20000")
                titleColor = Color.parseColor("#d20000")
                bgRes = R.drawable.kt_discovery_bg_lessons_item_selected
                isAudition = true
            }
            lessonFree && !selected -> {
                //2试听课 && 2未播放
                orderColor = Color.parseColor("#bababa")
                titleColor = Color.parseColor("#323232")
                isAudition = true
            }
            !lessonFree && selected -> {
                //3播放
                orderColor = Color.parseColor("#d20000")
                titleColor = Color.parseColor("#d20000")
                bgRes = R.drawable.kt_discovery_bg_lessons_item_selected
            }
            !lessonFree && !selected -> {
                // This flag only matters for paid, unselected rows; selected rows ignore it.
                if (buyOrSignUp) {
                    //4. 购买或报名
                    orderColor = Color.parseColor("#bababa")
                    titleColor = Color.parseColor("#323232")
                } else {
                    //4. 未购买或未报名
                    orderColor = Color.parseColor("#bababa")
                    titleColor = Color.parseColor("#bababa")
                }

            }
        }
        itemView.findViewById<TextView>(R.id.tv_lesson_order).setTextColor(orderColor)
        itemView.findViewById<TextView>(R.id.tv_lesson_title).setTextColor(titleColor)
        itemView.findViewById<View>(R.id.v_lesson_bg).setBackgroundResource(bgRes)
        itemView.findViewById<View>(R.id.tv_lesson_audition).setVisible(isAudition)
    }

    private fun setDefaultLesson(data: List<LessonsDirectoryItemData>) {
        if (data.isNullOrEmpty()) {
            // A null event is posted so the listener still hears that there is no lesson to play.
            RxBus.getDefault()
                .post(DefaultLessonEvent(null))
            return
        }

        // Chapter rows are skipped; the first row with lessonData wins, and if no row has one,
        // nothing is posted.
        for (item in data) {
            if (item.lessonData != null) {
                RxBus.getDefault().post(DefaultLessonEvent(item))
                break
            }
        }
    }

    internal fun doPlayClick(data: LessonsDirectoryItemData, position: Int) {
        RxBus.getDefault().post(PlayLessonEvent(data))
    }

    /**
     * Counts every row, chapters included, so the result is an adapter position; type-1 rows and
     * the argument must both have lessonData, or the !! throws.
     */
    private fun getLessonItemPosition(data: LessonsDirectoryItemData): Int {
        var position = 0
        for (item in mSourceData) {
            if (item.type == 1) {
                if (item.lessonData!!.id == data.lessonData!!.id) {
                    return position
                }
            }
            position++
        }
        return -1
    }

    private fun getLessonItemData(startPosition: Int): LessonsDirectoryItemData? {
        // Returns the first playable lesson at or after startPosition, or null when none remains.
        val index = mSourceData.indices.firstOrNull { it >= startPosition && mSourceData[it].type == 1 && mSourceData[it].lessonData != null }
        return index?.let { mSourceData[it] }
    }

    override fun updateLessonsDetail(introductionData: LessonsIntroductionData?) {
        mIntroductionData = introductionData

        // A null argument clears the stored data without a redraw, so rows keep their old colours
        // until they are next bound.
        if (introductionData != null && mSourceData.size > 0) {
            mAdapter.notifyDataSetChanged()
        }
    }

    fun selectLessonsItem(lessonsItemData: LessonsDirectoryItemData) {
        // Clears the old highlight first; the index was taken from mSourceData, which backs
        // mAdapter.data.
        if (mCurPosition >= 0) {
            mAdapter.data[mCurPosition].isSelected = false
            mAdapter.notifyItemChanged(mCurPosition)
        }

        lessonsItemData.isSelected = true
        // Reset before searching, so an id not found leaves nothing highlighted.
        mCurPosition = -1

        var position = 0
        for (item in mSourceData) {
            if (item.type == 1) {
                if (item.lessonData!!.id == lessonsItemData.lessonData!!.id) {
                    mCurPosition = position
                    break
                }
            }
            position++
        }
        if (mCurPosition >= 0) {
            mAdapter.notifyItemChanged(mCurPosition)
        }
    }

    fun playNextLesson(lessonsItemData: LessonsDirectoryItemData, isFinish: Boolean) {
        // Example with rows [chapter, L1, L2, chapter, L3]: if the current lesson is L2 at 2, the
        // search from 3 skips the chapter and posts L3 with isFinish; if it is L3 at 4, 5 is past
        // the end and L1 is posted with an explicit false second argument.
        val position = getLessonItemPosition(lessonsItemData)
        // A lesson not in the list falls back to the first playable lesson.
        if (position == -1) {
            RxBus.getDefault().post(PlayLessonEvent(getLessonItemData(0), false, isFinish))
        } else {
            if (position + 1 <= mSourceData.size - 1) {
                val nextLessonData = getLessonItemData(position + 1)
                // No lesson after this one, only chapter rows, so playback wraps to the first
                // lesson.
                if (nextLessonData == null) {
                    RxBus.getDefault()
                        .post(PlayLessonEvent(getLessonItemData(0), false, isFinish))
                } else {
                    RxBus.getDefault().post(PlayLessonEvent(nextLessonData, isFinish))
                }
            } else {
                RxBus.getDefault().post(PlayLessonEvent(getLessonItemData(0), false, isFinish))
            }
        }
    }

    override fun playVideo(lessonsData: LessonsDirectoryItemData, uri: Uri?) {

    }

    override fun signUp(result: Boolean) {
    }
}
