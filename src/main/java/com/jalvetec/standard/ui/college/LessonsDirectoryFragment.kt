/*
 * Shows a course's directory as one list of chapter header rows and lesson rows, loaded with the
 * course id passed in the fragment arguments. The directory request is flattened into mSourceData,
 * which backs the adapter and is searched by position in the later lookups. After the first load
 * it posts a default-lesson event, and row taps post play events on RxBus. The host calls
 * selectLessonsItem to move the highlighted row and playNextLesson to step forward, wrapping back
 * to the first lesson at the end. Lesson rows are styled from three inputs: selection, whether the
 * lesson is free, and the stored introduction data.
 */
package com.jalvetec.standard.ui.college

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.college.ILessonsDetailView
import com.jalvetec.business.data.LessonsDirectoryItemData
import com.jalvetec.business.data.LessonsIntroductionData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.common.adapter.ItemHolder
import com.jalvetec.laihuabase.common.adapter.SimpleAdapter
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.laihuabase.common.adapter.setText
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable

class LessonsDirectoryFragment : BaseListFragment(), ILessonsDetailView {

    companion object {
        /**
         * Argument key for the course id; init requires it to be present.
         */
        const val LESSONS_ID = "lessons_id"
    }

    private var lessonsId: String = ""

    private lateinit var mAdapter: SimpleAdapter<LessonsDirectoryItemData>
    private val mSourceData = mutableListOf<LessonsDirectoryItemData>()
    private var mIntroductionData: LessonsIntroductionData? = null
    /**
     * Adapter position of the highlighted lesson row, or -1 when none is highlighted.
     */
    private var mCurPosition = -1
    /**
     * Set on the first load so the default lesson is announced only once.
     */
    private var mFirstLoaData = false

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus = true
    }

    override fun initBaseListFragmentConfig(config: BaseListFragmentConfig) {
        super.initBaseListFragmentConfig(config)
        config.enablePullRefresh = false
        config.enableLoadMode = false
    }

    override fun init(savedInstanceState: Bundle?) {
        // Both the arguments bundle and this key must be present, otherwise the !! operators
        // throw.
        lessonsId = arguments!!.getString(LESSONS_ID)!!
        super.init(savedInstanceState)

        val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerView)
        // This cast only works while the RecyclerView's parent in the layout is a
        // SmartRefreshLayout.
        val layoutParams = recyclerView.layoutParams as SmartRefreshLayout.LayoutParams
        layoutParams.marginStart = dip2px(15f)
        layoutParams.marginEnd = dip2px(15f)
        recyclerView.layoutParams = layoutParams
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"))

        val smartRefreshLayout = mRootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        smartRefreshLayout.setBackgroundColor(Color.parseColor("#ffffff"))
    }

    override fun addItemDecoration(recyclerView: RecyclerView) {
        super.addItemDecoration(recyclerView)
        val decoration = ListItemDecoration(dip2px(1f), Color.parseColor("#eeeeee"))
        recyclerView.addItemDecoration(decoration)
    }

    override fun getAdapter(): SimpleAdapter<LessonsDirectoryItemData> {
        val holderChapter = ItemHolder<LessonsDirectoryItemData>(R.layout.item_lessons_directory_chapter, 0)
                .bindData { holder, data, _ ->
                    holder.setText(holder.itemView.findViewById(R.id.tv_chapter_order), data.chapterData!!.name)
                }
                .bindEvent { _, _, _ ->

                }

        val holderLessons = ItemHolder<LessonsDirectoryItemData>(R.layout.item_lessons_directory_lesson, 1)
                .bindData { holder, data, _ ->
                    holder.setText(holder.itemView.findViewById(R.id.tv_lesson_order), String.format("%02d", data.order))
                    holder.setText(holder.itemView.findViewById(R.id.tv_lesson_title), data.lessonData!!.name)
                    // The third flag is true when lessonSynposisUserAssociation is above zero;
                    // setItemViewStatus uses it only to grey the title of a locked, unselected
                    // lesson.
                    setItemViewStatus(holder.itemView, data.isSelected, data.lessonData!!.isFree == 1, mIntroductionData!!.lessonSynposisUserAssociation > 0)
                }
                .bindEvent { holder, itemData, position ->
                    holder.onClick(holder.itemView) {
                        doPlayClick(itemData, position)
                    }
                }

        // Items with type 0 use the chapter holder (view type 0), and every other type uses the
        // lesson holder (view type 1).
        mAdapter = SimpleAdapter(mSourceData, arrayOf(holderChapter, holderLessons)) { item, _ ->
            if (item.type == 0) {
                0
            } else {
                1
            }
        }
        return mAdapter
    }

    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<out MutableList<LessonsDirectoryItemData>> {
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
                .getLessonsDirectory(lessonsId)
                .flatMap(LessonsDirectoryFragmentDirectoryFlattener)

    }

    override fun loadDataCallback(isLoadmore: Boolean, data: MutableList<LessonsDirectoryItemData>, hasMore: Boolean) {
        if (!isLoadmore) {
            // A non-paged load replaces the list rather than appending to it.
            mSourceData.clear()
        }

        mSourceData.addAll(data)
        mAdapter.notifyDataSetChanged()

        if (!mFirstLoaData) {
            mFirstLoaData = true
            // Announces the first row that has lessonData, for example the row at index 1 of
            // [chapter, lesson A, lesson B].
            setDefaultLesson(data)
        }
    }

    override fun updateLessonsDetail(introductionData: LessonsIntroductionData?) {
        mIntroductionData = introductionData
        // The introduction is stored even when null, but rows are only redrawn when it is non-null
        // and there are rows to redraw.
        if (introductionData != null && mSourceData.size > 0) {
            //更新lessons详细信息，通过视图已经打开显示，此时要刷新UI，主要试用刷新Item的UI
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun signUp(result: Boolean) {

    }

    private fun setItemViewStatus(view: View, isSelected: Boolean, isLessonFree: Boolean, isBuyOrSignUp: Boolean) {
        var needShowLearnTag = true
        var chapterOrderTextColor = Color.parseColor("#bababa")
        var lessonTitleTextColor = Color.parseColor("#323232")

        var showBg = R.drawable.bg_lessons_item_selected
        // Four cases: free and selected highlights both texts; free and unselected keeps the
        // defaults without a background; locked and selected highlights the texts but hides the
        // tag; locked and unselected hides the tag and background and greys the title unless
        // bought or signed up.
        if (isLessonFree && isSelected) {//免费，并且正在播放
            chapterOrderTextColor = Color.parseColor("#d20000")
            lessonTitleTextColor = Color.parseColor("#d20000")
        } else if (isLessonFree && !isSelected) {
            showBg = 0
        } else if (!isLessonFree && isSelected) {//视频锁定,并且正在播放
            chapterOrderTextColor = Color.parseColor("#d20000")
            lessonTitleTextColor = Color.parseColor("#d20000")
            needShowLearnTag = false
        } else {//视频锁定
            if (!isBuyOrSignUp) {//没有订阅，标题置灰
                lessonTitleTextColor = Color.parseColor("#bababa")
            }
            needShowLearnTag = false
            showBg = 0
        }

        view.findViewById<TextView>(R.id.tv_lesson_order).setTextColor(chapterOrderTextColor)
        view.findViewById<TextView>(R.id.tv_lesson_title).setTextColor(lessonTitleTextColor)
        view.findViewById<TextView>(R.id.tv_lesson_audition).setVisible(needShowLearnTag)
        view.findViewById<View>(R.id.v_lesson_bg).setBackgroundResource(showBg)
    }

    override fun playVideo(lessonsData: LessonsDirectoryItemData, uri: Uri?) {

    }

    override fun showBuyDialog(isFree: Boolean) {

    }

    private fun setDefaultLesson(data: List<LessonsDirectoryItemData>) {
        // An empty directory posts an event with no lesson. A non-empty list with no lesson rows
        // posts nothing.
        if (data.isEmpty()) {
            RxBus.getDefault().post(DefaultLessonEvent(null))
        } else {
            for (item in data) {
                if (item.lessonData != null) {
                    RxBus.getDefault().post(DefaultLessonEvent(item))
                    break
                }
            }
        }
    }

    internal fun doPlayClick(lessonsData: LessonsDirectoryItemData, position: Int) {
        // position is not used; the tap is only forwarded as an event.
        RxBus.getDefault().post(PlayLessonEvent(lessonsData))
    }

    private fun getLessonItemPosition(lessonsData: LessonsDirectoryItemData): Int {

        // Counts every row, chapter headers included, so the result is an adapter position.
        var position = 0
        for (item in mSourceData) {
            if (item.type == 1) {
                if (item.lessonData!!.id == lessonsData.lessonData!!.id) {
                    return position
                }
            }
            position += 1
        }
        return -1
    }

    private fun getLessonItemData(startPosition: Int): LessonsDirectoryItemData? {
        var index = -1
        var position = 0
        for (item in mSourceData) {
            // Rows before startPosition are skipped. Because the loop breaks without incrementing,
            // position equals index when a lesson is found.
            if (position >= startPosition) {
                if (item.type == 1 && item.lessonData != null) {
                    index = position
                    break
                }
            }
            position += 1
        }
        return if (index == -1) null else mSourceData[position]
    }

    fun playNextLesson(lessonsItemData: LessonsDirectoryItemData, isFinish: Boolean) {

        // Trace with [chapter, lesson A, lesson B] and current B: index 2, startIndex 3 is beyond
        // the last index 2, so it wraps to A at position 1. Every wrap-around passes false as the
        // second event argument.
        val index = getLessonItemPosition(lessonsItemData)
        if (index == -1) {
            val first = getLessonItemData(0)
            RxBus.getDefault().post(PlayLessonEvent(first, false, isFinish))
        } else {
            val startIndex = index + 1
            // Past the end, it wraps to the first lesson whether or not that lesson is free.
            if (startIndex > (mSourceData.size - 1)) {//没有找到下一个，播放第1个，不管是否免费
                val first = getLessonItemData(0)
                RxBus.getDefault().post(PlayLessonEvent(first, false, isFinish))
            } else {
                val nextLessonData = getLessonItemData(startIndex)
                if (nextLessonData == null) {
                    val first = getLessonItemData(0)
                    RxBus.getDefault().post(PlayLessonEvent(first, false, isFinish))
                } else {
                    // This is the normal advance. It uses the event's two-argument form.
                    RxBus.getDefault().post(PlayLessonEvent(nextLessonData, isFinish))
                }
            }
        }
    }

    fun selectLessonsItem(lessonsItemData: LessonsDirectoryItemData) {
        // Un-highlights the previous row first, so at most one row keeps isSelected set.
        if (mCurPosition >= 0) {//需要处理上一个Item变成不选择的
            mAdapter.data[mCurPosition].isSelected = false
            mAdapter.notifyItemChanged(mCurPosition)
        }
        // The flag is set on the object that was passed in. The loop below then finds the list row
        // with the same lesson id, so that the row can be redrawn.
        lessonsItemData.isSelected = true

        mCurPosition = -1
        var position = 0
        for (item in mSourceData) {
            if (item.type == 1) {
                if (item.lessonData!!.id == lessonsItemData.lessonData!!.id) {
                    mCurPosition = position
                    break
                }
            }
            position += 1
        }
        // If no row has a matching id, mCurPosition stays -1 and nothing is redrawn.
        if (mCurPosition >= 0) {
            mAdapter.notifyItemChanged(mCurPosition)
        }
    }
}
