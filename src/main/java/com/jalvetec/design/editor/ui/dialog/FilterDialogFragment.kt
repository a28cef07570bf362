/*
 * Shows a horizontal list of image filters with a strength slider and reports each change to
 * onChangeFilter while the dialog is open. The list starts with a built-in default entry, followed
 * by filters loaded from MaterialViewModel; each loaded filter keeps its values as JSON in its
 * description. mOriginFilterBean holds the unscaled values, and mCurrentFilterBean holds them
 * multiplied by twice the strength. Picking the default entry hides the slider, and picking any
 * other entry resets strength to DEFAULT_FILTER_STRENGTH.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvetec.design.editor.common.bean.FilterBean
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.databinding.DDialogFragmentFilterBinding
import com.jalvetec.design.editor.ui.adapter.FilterListAdapter
import com.jalvetec.design.editor.ui.listener.impl.OnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.vm.MaterialViewModel
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr

open class FilterDialogFragment(private val initFilterBean: ImageFilterBean?) :
        BaseTranslucentDialogFragment<DDialogFragmentFilterBinding>() {
    private lateinit var mViewModel: MaterialViewModel

    var onChangeFilter: ((ImageFilterBean) -> Unit)? = null
    private var mFilterData = arrayListOf<MaterialComponentBean>()
    private var mFilterListAdapter: FilterListAdapter? = null
    private val mDefaultFilterBean = ImageFilterBean(
            "",
            ImageFilterData(),
            "", "",
            DEFAULT_FILTER_STRENGTH
    )

    /**
     * When an initial bean is passed, this is the caller's own object, so slider moves change its
     * fields in place; otherwise it is a copy, which leaves the default template untouched.
     */
    var mCurrentFilterBean = initFilterBean ?: mDefaultFilterBean.copy()
    /**
     * The unscaled filter that strength changes are computed from, starting from the initial
     * filter scaled back by its strength; it is replaced whenever a non-default item is picked.
     */
    var mOriginFilterBean = initFilterBean?.let {
        // Undoes the 2 × strength scaling: values stored at strength 0.25 are multiplied by 2 and
        // values at 0.5 by 1, while a strength of 0 or less keeps the values as they are and
        // avoids dividing by zero.
        it.copy(imageFilterData = it.imageFilterData?.copy()?.times(if (it.strength > 0F) 1F / (2F * it.strength) else 1F))
    } ?: mDefaultFilterBean

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "FilterDialogFragment")
    }

    /**
     * The view model must exist before initData observes it. When the view is rebuilt, the
     * existing adapter is refreshed; otherwise a new one is created.
     */
    override fun initView() {
        initViewModel()
        initData()
        initSeekBar(mCurrentFilterBean.strength)
        setOnClick()
        mFilterListAdapter?.run {
            notifyDataSetChanged()
        } ?: run {
            initRecyclerView()
        }
    }

    /**
     * Index 0 is always the default entry, and the loaded filters are appended after it. The entry
     * whose id matches the current filter is selected, so a match at position 3 selects 3. With no
     * match, index 0 is selected and the slider is hidden. A null payload returns before any
     * selection is made.
     */
    private fun initData() {
        mFilterData.clear()
        mFilterData.add(
                MaterialComponentBean(
                        ITEM_FILTER_DEFAULT,
                        title = getStr(R.string.filter_default)
                )
        )
        mViewModel.getFilterList().observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                mFilterData.addAll(it.data ?: return@observe)
                var selectedIndex = 0
                for (i in mFilterData.indices) {
                    val item = mFilterData[i]
                    if (item.id == mCurrentFilterBean.id) {
                        selectedIndex = i
                        break
                    }
                }

                // The list always holds the default entry, so the upper bound is never negative.
                selectedIndex = MathUtils.clamp(selectedIndex, 0, mFilterData.size - 1)
                if (selectedIndex == 0) {
                    setSeekBarVisible(false)
                }

                mFilterListAdapter?.setSelectItem(selectedIndex)
            }
        }
    }

    private fun initViewModel() {
        // Uses the hosting context's ViewModelStore, so the model is shared with that host; the
        // cast throws if the context is not a ViewModelStoreOwner.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MaterialViewModel::class.java)
    }

    private fun initSeekBar(strength: Float) {
        // Clamps strength to 0..1 and converts it to whole percent, e.g. 0.5 gives 50 and 1.3
        // gives 100.
        val progress = (MathUtils.clamp(strength, 0F, 1F) * 100).toInt()
        binding.seekbar.progress = progress
        binding.tvStrength.text = "${binding.seekbar.progress}%"
    }

    private fun setSeekBarVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the slider's space, so the layout does not shift.
        binding.clSeekbar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentFilterBinding =
            DDialogFragmentFilterBinding.inflate(layoutInflater)

    private fun setOnClick() {
        binding.ivConfirm.setOnClickListener {
            this.dismiss()
        }
        binding.seekbar.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvStrength.text = "${progress}%"
                // Programmatic progress changes only refresh the label. A user move to 80 gives
                // strength 0.8, so the values become the original values times 1.6.
                val strength = progress / 100F
                if (fromUser) {
                    // Scale the original filter so that the default strength keeps it unchanged
                    mOriginFilterBean.imageFilterData?.copy()?.let {
                        mCurrentFilterBean.imageFilterData = it.times(2F * strength)
                        mCurrentFilterBean.strength = strength
                        onChangeFilter?.invoke(mCurrentFilterBean)
                    }
                }
            }
        })
    }

    private fun initRecyclerView() {
        mFilterListAdapter = FilterListAdapter(mFilterData)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvFilter.layoutManager = layoutManager
        binding.rvFilter.adapter = mFilterListAdapter
        mFilterListAdapter?.setOnItemClickListener { adapter, view, position ->
            mFilterListAdapter?.setSelectItem(position)
            mFilterListAdapter?.data?.let { data ->
                if (data.size > position) {
                    val item = data[position]
                    val id = item.id
                    // Installs a fresh copy of the empty template and hides the slider;
                    // mOriginFilterBean keeps its previous value.
                    if (id == ITEM_FILTER_DEFAULT) {
                        val bean = mDefaultFilterBean.copy()
                        mCurrentFilterBean = bean
                        setSeekBarVisible(false)
                        onChangeFilter?.invoke(bean)
                    } else {
                        try {
                            // The item description holds the filter values as JSON; a parse
                            // failure is caught and logged and the selection goes back to the
                            // current filter.
                            val filterBean = Gson().fromJson(item.description, FilterBean::class.java)
                            val imageData = ImageFilterData(
                                filterBean.fuzzy,
                                filterBean.brightness,
                                filterBean.saturation,
                                filterBean.contrast,
                                filterBean.hue,
                                filterBean.grayscale,
                                filterBean.reverseColor,
                                filterBean.warm
                            )
                            // New filters start at DEFAULT_FILTER_STRENGTH, where scaling by 2 ×
                            // 0.5 leaves the parsed values unchanged. That lets the same bean
                            // serve as the origin and, copied, as the current filter.
                            val bean = ImageFilterBean(
                                id,
                                imageData,
                                item.thumbnailUrl ?: "",
                                item.title ?: "",
                                DEFAULT_FILTER_STRENGTH
                            )
                            mOriginFilterBean = bean
                            mCurrentFilterBean = bean.copy()
                            setSeekBarVisible(true)
                            initSeekBar(DEFAULT_FILTER_STRENGTH)
                            onChangeFilter?.invoke(bean)
                        } catch (e : Exception){
                            e.printStackTrace()
                            // indexOfFirst returns -1 when the current id is absent, and the clamp
                            // turns that into the default entry at 0.
                            mFilterListAdapter?.setSelectItem(MathUtils.clamp(data.indexOfFirst { it.id == mCurrentFilterBean.id }, 0, data.size - 1))
                        }
                    }
                }
            }
        }
    }
}
