/*
 * Shows AI dubbing voices as category pages in a ViewPager, with a horizontal tab list above it
 * and a gender filter popup. initView gets a MetaViewModel scoped to the host, sets up the popup,
 * takes a starting gender from the role, then calls requestData. requestData loads categories and
 * voice sources in a coroutine, and only then builds one MetaAiFragment per category and the
 * pager. Each page receives this fragment as its CallBack, reads the selected tone id, role and
 * gender through it, and reports picks to onSelectAudio, which stores the id, refreshes the
 * visible page and forwards the pick to the outside callback.
 */
package com.jalvetec.design.editor.ui.frag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.ui.adapter.ViewPagerFragmentAdapter
import com.jalvetec.design.editor.ui.dialog.CallBack
import com.jalvetec.design.editor.ui.dialog.MetaAiGenderPopupWindow
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.databinding.DFragmentAiDubbingBinding
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.laihuabase.widget.ArrowView
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.media.player.audio.AudioPlayUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * selectToneId is var because onSelectAudio and the default-voice step in requestData overwrite
 * it.
 */
class MetaAiDubbingFragment(
    var selectToneId: Int? = null,
    val useRole: RoleWithActionBean? = null,
    val isTalkingPhoto: Boolean = false
) : BaseFragment<DFragmentAiDubbingBinding>(), CallBack {

    /**
     * Both callbacks are read only when they fire, so they must be set before a pick is made or
     * before requestData finishes.
     */
    private var mOnSelectCallback: ((AudioAiSource) -> Unit)? = null
    private var mOnDefaultAiDubbingCallback: ((AudioAiSource) -> Unit)? = null
    private lateinit var mViewModel: MetaViewModel
    private lateinit var mViewPagerFragmentAdapter: ViewPagerFragmentAdapter
    /**
     * After a successful type request, the all-type entry comes first, then the server categories;
     * index i here matches page i in mFragmentList.
     */
    private val mCategory = ArrayList<AudioAiTypeBean>()
    private val mDatas = mutableListOf<AudioAiSource>()

    /**
     * Shared with the child pages through selectGender; UNLIMITED unless the role or the popup
     * changes it.
     */
    private var gender = CallBack.Gender.UNLIMITED

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first touched in
     * initView.
     */
    private val aiGenderPopupWindow by lazy {
        MetaAiGenderPopupWindow(requireContext())
    }

    fun setOnSelectCallback(callback: (AudioAiSource) -> Unit) {
        mOnSelectCallback = callback
    }

    fun setOnDefaultAIDubbingCallback(callback: (AudioAiSource) -> Unit) {
        mOnDefaultAiDubbingCallback = callback
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DFragmentAiDubbingBinding {
        return DFragmentAiDubbingBinding.inflate(inflater)
    }

    override fun initView() {
        // The cast throws ClassCastException if the context is not a ViewModelStoreOwner; the
        // ViewModel is scoped to that owner, not to this fragment.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        binding.genderFilterArrow.direction = ArrowView.Direction.DOWN

        // Dismissal from either a pick or an outside tap puts the arrow back to DOWN.
        aiGenderPopupWindow.setOnDismissListener {
            binding.genderFilterArrow.direction = ArrowView.Direction.DOWN
        }
        // Only the visible page is refreshed here; other pages refresh through onPageSelected when
        // they are shown.
        aiGenderPopupWindow.clickEvent = { gen, name ->
            gender = gen
            notifyCurrentFragmentConfigChange()
            aiGenderPopupWindow.dismiss()
            binding.genderFilterTv.text = name
        }
        binding.genderFilter.onClick {
            // The guard keeps a second tap from showing the popup again while it is open.
            if (!aiGenderPopupWindow.isShowing) {
                aiGenderPopupWindow.showAsDropDown(binding.genderFilter)
                aiGenderPopupWindow.setCurrentSelect(gender)
                aiGenderPopupWindow.setViewWidth(binding.genderFilter.measuredWidth)
                binding.genderFilterArrow.direction = ArrowView.Direction.UP
            }
        }
        // With no humanDetails, gender stays UNLIMITED and the label keeps its layout text.
        useRole?.humanDetails?.let {
            gender = if (it.isWoman()) {
                CallBack.Gender.WOMAN
            } else if (it.isMan()) {
                CallBack.Gender.MAN
            } else {
                CallBack.Gender.UNLIMITED
            }
            binding.genderFilterTv.text = gender.text
        }
        if (isTalkingPhoto){
            binding.llTop.setPadding(getDpInt(16f), 0, 0, 0)
        }
        // Data loading starts here because initData is empty.
        requestData()
    }

    private val typeAdapter: ItemBindAdapter<AudioAiTypeBean> by lazy {
        itemBindingAdapterBuilder(MetaAiDubbingFragmentTypeTabBuilder(this))
    }

    private var mFragmentList = ArrayList<Fragment>()

    /**
     * Clearing first stops a repeated call from adding a second set of pages.
     */
    private fun initFragment() {
        mFragmentList.clear()
        mCategory.forEach { bean ->
            val fragment = MetaAiFragment().newInstance(bean.id, isTalkingPhoto, this)
            mFragmentList.add(fragment)
        }
    }

    private fun initViewPager() {
        mViewPagerFragmentAdapter =
            ViewPagerFragmentAdapter(mFragmentList, childFragmentManager)
        binding.viewPager.adapter = mViewPagerFragmentAdapter
        val list = mCategory.map { it.name }
        // With zero or one category, for example when the type request fails on first load and
        // mCategory stays empty, the tab strip is hidden.
        binding.magicIndicator.setVisible(list.size > 1)
        binding.magicIndicator.setAdapter(typeAdapter)
        binding.magicIndicator.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Talking-photo mode drops the first margin to 0 because llTop already has 16dp of start
        // padding.
        val endArg = if (isTalkingPhoto) 0 else getDpInt(8f)
        binding.magicIndicator.addItemDecoration(FirstLastMarginItemDecoration(endArg, getDpInt(10f), getDpInt(16f)))
        typeAdapter.setItemData(mCategory)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.smoothScrollToPosition(position)
                // Rebinds every tab so they can reflect the new current position.
                binding.magicIndicator.adapter?.notifyDataSetChanged()
                // The page now shown may have been built before the latest gender or voice change,
                // so it is told to refresh.
                notifyCurrentFragmentConfigChange()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun notifyCurrentFragmentConfigChange() {
        // An index outside the list gives a null, which fails the is check, so nothing is
        // refreshed.
        val fragment = mFragmentList.getSafeNull(binding.viewPager.currentItem)
        if (fragment is MetaAiFragment) {
            fragment.setRefreshItem()
        }
    }

    override fun onSelectAudio(action: AudioAiSource) {
        // The id is stored before the refresh so the page redraws with the new selection.
        selectToneId = action.id
        notifyCurrentFragmentConfigChange()
        mOnSelectCallback?.invoke(action)

        // The notice appears at most once, because the flag stays in SPUtils storage across
        // launches.
        if (action.isComingOffline() && !isClickedOfflineAudio()){
            ToastUtils.show("部分音色将于5月26日下架，建议非必要不使用。后续会有更多新音色上架，敬请期待~", 1)
            setIsClickedOfflineAudio()
        }
    }

    override fun initData() {
    }

    /**
     * Types load first, then sources. A failed result is only logged, and the source request still
     * runs after a failed type request. A thrown error shows a toast and skips building the pages.
     */
    private fun requestData() {
        lifecycleScope.launch {
            try {
                val typeRes = mViewModel.getAudioAiType()
                if (typeRes.isSuccess()) {
                    JalvetecLogger.i("获取分类成功")
                    mCategory.clear()
                    // The all-type entry goes first, so page 0 always covers every category.
                    mCategory.add(AudioAiTypeBean.createTypeAll)
                    typeRes.data?.apply {
                        mCategory.addAll(this)
                    }
                    // The gender filter is shown only after the categories load.
                    setVisible(true, binding.genderFilter)
                } else {
                    JalvetecLogger.w("获取分类失败")
                }

                val sourceRes = mViewModel.getAudioAiSource()

                // mDatas is emptied even when the source request fails, which leaves no default to
                // pick.
                mDatas.clear()
                if (sourceRes.isSuccess()) {
                    sourceRes.data?.apply {
                        mDatas.addAll(this)
                    }
                }
                // With no voice chosen yet, the first of the sources is the default dubbing
                if (selectToneId == null) mDatas.firstOrNull()?.let { selectToneId = it.id; mOnDefaultAiDubbingCallback?.invoke(it) }
                // initFragment has to run before initViewPager, because the pager adapter is built
                // from mFragmentList.
                initFragment()
                initViewPager()
            } catch (e: Throwable) {
                // Rethrowing lets lifecycle cancellation end the coroutine quietly instead of
                // showing the error toast.
                if (e is CancellationException) throw e
                e.printStackTrace()
                toastS("暂时无法获取数据")
            }
        }
    }

    // Remembers that the offline-audio notice has already been shown once
    private fun isClickedOfflineAudio(): Boolean {
        // Reads false until setIsClickedOfflineAudio has stored true under the same key.
        return SPUtils.getBoolean("meta_click_come_offline_audio", false)
    }

    private fun setIsClickedOfflineAudio() {
        SPUtils.putBoolean("meta_click_come_offline_audio", true)
    }

    /**
     * The child pages read these CallBack values to mark the selected voice and to filter by role
     * and gender.
     */
    override fun currentSelectToneId(): Int? {
        return selectToneId
    }

    override fun currentUseRole(): RoleWithActionBean? {
        return useRole
    }

    override fun selectGender(): CallBack.Gender {
        return gender
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the audio player when this fragment is destroyed, so a preview still playing
        // stops with it.
        AudioPlayUtils.release()
    }
}
