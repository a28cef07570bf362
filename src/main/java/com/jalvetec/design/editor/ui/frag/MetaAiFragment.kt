/*
 * Loads AI dubbing voice sources, filters them by the gender chosen through a CallBack, and shows
 * them in a four-column grid. initData fetches the list in a coroutine, may put a digital human's
 * custom voice first, and stores the result in mDatas. It then calls onDataOrConfigChange to push
 * the filtered list into the adapter, and seeToCurrentPosition to bring the selected tone to the
 * middle of the grid. Clicking an item reports it to the callback and plays its preview, and
 * setRefreshItem reruns the filter for outside callers. The category, callback and isTalkingPhoto
 * flag are set by newInstance and are read later in initRecyclerView and initData.
 */
package com.jalvetec.design.editor.ui.frag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.DigitalHumanAudioItem
import com.jalvetec.design.editor.ui.adapter.MetaAiDubbingAdapter
import com.jalvetec.design.editor.ui.dialog.CallBack
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.databinding.DFragmentAiBinding
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.media.player.audio.AudioPlayUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class MetaAiFragment : BaseFragment<DFragmentAiBinding>() {

    private var actionCallBack: CallBack? = null
    private val mAdapter = MetaAiDubbingAdapter()
    private lateinit var mViewModel: MetaViewModel
    /**
     * -1 makes initData call getAudioAiSource without a type, and only then may a digital human
     * voice be prepended.
     */
    var mCategory = -1
    /**
     * Holds the full unfiltered list, so a gender change can be applied again without another
     * fetch.
     */
    private val mDatas = ArrayList<AudioAiSource>()
    //没有数据时的没有数据view
    private var notDataView: View? = null
    private var isTalkingPhoto = true

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DFragmentAiBinding {
        return DFragmentAiBinding.inflate(inflater, viewGroup, false)
    }

    /**
     * Returns a new fragment with these values; the instance it is called on is left unchanged.
     */
    fun newInstance(category: Int, isTalkingPhoto: Boolean, callback: CallBack): MetaAiFragment {
        return MetaAiFragment().apply {
            this.mCategory = category
            this.actionCallBack = callback
            this.isTalkingPhoto = isTalkingPhoto
        }
    }

    override fun initView() {
        initRecyclerView()
        // The root is passed only for layout params (attachToRoot is false); the view is handed to
        // the adapter when a filter result is empty.
        notDataView = layoutInflater.inflate(R.layout.base_layout_empty, binding.root as ViewGroup, false)
    }

    /**
     * MAN keeps sex 0 and WOMAN keeps sex 1; UNLIMITED or a missing callback keeps everything. For
     * example, sexes [0, 1, 1] with WOMAN give two items.
     */
    private fun onDataOrConfigChange() {
        val list = ArrayList<AudioAiSource>()

        actionCallBack?.let {
            val selectGender = it.selectGender()
            JalvetecLogger.d("选择性别" + selectGender)
            when (selectGender) {
                CallBack.Gender.MAN -> {
                    list.addAll(mDatas.filter { item ->
                        item.sex == 0
                    })
                }
                CallBack.Gender.WOMAN -> {
                    list.addAll(mDatas.filter { item ->
                        item.sex == 1
                    })
                }
                CallBack.Gender.UNLIMITED -> {
                    list.addAll(mDatas)
                }
            }
        } ?: let {
            // Reached only when actionCallBack is null.
            list.addAll(mDatas)
        }

        // On an empty result the empty view is set and the adapter list is cleared through setList.
        if (list.isEmpty()) {
            notDataView?.apply { mAdapter.setEmptyView(this) }
            mAdapter.setList(list)
        } else {
            mAdapter.setList(list)
        }
    }

    /**
     * 滚动到当前选中position
     */
    private fun seeToCurrentPosition() {
        // Matches against the callback's current tone id; with no match nothing scrolls.
        val data = mAdapter.data
        val targetItem = data.firstOrNull {
            actionCallBack?.currentSelectToneId() == it.id
        }
        targetItem?.let { source ->
            var position = data.indexOf(source)
            JalvetecLogger.d("滚动到" + position)
            if (position < 0) {
                position = 0
            }
            val realIdx = position
            // The smooth scroll comes first because a view holder exists only for a position that
            // has been laid out; the listener finishes the centring once scrolling is idle.
            binding.recyclerView.smoothScrollToPosition(position)
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    JalvetecLogger.i("OnScrollListener  onScrollStateChanged $newState")
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val holder = binding.recyclerView.findViewHolderForAdapterPosition(realIdx)
                        holder?.let {
                            JalvetecLogger.i(
                                    "OnScrollListener    $newState ${recyclerView.computeVerticalScrollOffset()} ${it.itemView.y}"
                            )
                            // Scrolls by the gap between the item's centre and the list's centre.
                            // With an item at y 400, height 100 and a list height of 600, it
                            // scrolls 400 + 50 - 300 = 150 px down.
                            recyclerView.smoothScrollBy(
                                0,
                                (it.itemView.y + it.itemView.measuredHeight / 2f - recyclerView.measuredHeight / 2f).toInt()
                            )
                        }
                        // Removes every scroll listener on the RecyclerView, including this one,
                        // so the centring runs once per call.
                        binding.recyclerView.clearOnScrollListeners()
                    }
                }
            })
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            // Four columns per row.
            layoutManager = GridLayoutManager(context, 4)
            adapter = mAdapter
            addItemDecoration(
                GridVerticalItemDecoration(
                    12f.dpInt,
                    12f.dpInt,
                    6f.dpInt,
                    0f.dpInt,
                    10f.dpInt,
                    16f.dpInt
                )
            )
        }
        mAdapter.isTalkphoting = isTalkingPhoto

        // The selection is read from the callback each time the lambda runs, not stored here, so
        // it follows the latest choice.
        mAdapter.selectCheck = { item -> actionCallBack?.currentSelectToneId()== item.id }

        // The callback is told about the item before its preview starts playing.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as AudioAiSource
            actionCallBack?.onSelectAudio(item)
            //点击试听
            AudioPlayUtils.playAudio(item.preview)
        }
    }

    /**
     * 刷新选中
     */
    fun setRefreshItem() {
        onDataOrConfigChange()
    }

    override fun initData() {
        // The ViewModel is scoped to the host context, which must be a ViewModelStoreOwner or the
        // cast throws.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        lifecycleScope.launch {
            try {
                val userDetail = if (mCategory == -1) {
                    mViewModel.getAudioAiSource()
                } else {
                    mViewModel.getAudioAiSourceFromType(mCategory)
                }

                val list = ArrayList<AudioAiSource>()
                userDetail.data?.let {
                    list.addAll(it)
                }

                // On failure or an empty list, mDatas is cleared and the filter reruns, so the
                // adapter gets an empty list and the empty view; no scroll is attempted.
                if (!userDetail.isSuccess() || !list.isValid()) {
                    mDatas.clear()
                    onDataOrConfigChange()
                    return@launch
                }

                //大分类是全部才选择数字人默认配音
                if (mCategory == -1) {
                    val userRole = actionCallBack?.currentUseRole()
                    userRole?.run {
                        if (isDigitalHuman()) {
                            //添加数字人默认配音
                            val digitalHumanId = getRealDigitalHumanId()
                            val rid = getDigitalHumanRid()

                            val result = mViewModel.getDigitalHumanDetails(digitalHumanId, rid)
                            var digitalHumanAudioItem: DigitalHumanAudioItem? = null
                            // The labeled run lets return@breaking leave the loop at the first
                            // entry whose digital_human_id matches; that entry's custom_tts is
                            // kept even if it is null.
                            run breaking@{
                                val data = result.data
                                data?.let {
                                    for (item in it) {
                                        if (item.digital_human_id == digitalHumanId) {
                                            digitalHumanAudioItem = item.custom_tts
                                            return@breaking
                                        }
                                    }
                                }
                            }
                            digitalHumanAudioItem?.let {
                                // Index 0 puts the digital human's voice ahead of the fetched
                                // sources.
                                list.add(0, it.toAudioSource(true))
                            }
                        }
                    }
                }

                mDatas.clear()
                mDatas.addAll(list)
                onDataOrConfigChange()
                // Runs after the adapter list is set, so the search sees the filtered items.
                seeToCurrentPosition()
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops with the lifecycle scope instead
                // of showing the failure toast.
                if (e is CancellationException) throw e
                e.printStackTrace()
                toastS("获取数据失败")
            }
        }
    }
}
