/*
 * Shows a dialog where the user picks an image filter from a horizontal list and sets its strength
 * with a slider, reporting each change through onChangeFilter. The list is the synthetic default
 * row followed by filters loaded from the shared MaterialViewModel. Picking a filter parses its
 * JSON parameters, resets the base data and base strength, and shows the slider at the default
 * strength. Slider moves then scale that base data by progress relative to the base strength and
 * update the current bean.
 */
package com.jalvetec.design.matting.ui.fragment

import android.widget.SeekBar
import android.view.LayoutInflater
import android.view.View
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.matting.adapter.FilterListAdapter
import com.jalvetec.design.matting.bean.FilterBean
import com.jalvetec.design.matting.bean.ImageFilterBean
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.design.matting.databinding.DDialogFragmentFilterBinding
import com.jalvetec.design.matting.listener.OnSeekBarChangeListenerImpl
import com.jalvetec.design.matting.viewmodel.MaterialViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr

/**
 * Id of the synthetic first row that means no filter; it is always at index 0 of the list.
 */
const val ITEM_FILTER_DEFAULT = "item_filter_default"

/**
 * Strength given to each newly picked filter, shown as slider progress 50.
 */
const val DEFAULT_FILTER_STRENGTH = 0.5f

/**
 * A null initFilterBean starts the dialog with an empty bean at the default strength.
 */
open class FilterDialogFragment(private val initFilterBean: ImageFilterBean?) : BaseTranslucentDialogFragment<DDialogFragmentFilterBinding>() {

    private lateinit var mViewModel: MaterialViewModel
    private var mFilterListAdapter: FilterListAdapter? = null

    //图片上选中的滤镜是哪个 id:name
    var mCurrentFilterBean: ImageFilterBean = initFilterBean ?: ImageFilterBean("", ImageFilterData(), "", "", DEFAULT_FILTER_STRENGTH)

    private val mFilterData: ArrayList<MaterialComponentBean> = arrayListOf()

    // Filter data and strength the slider scales from, so every step starts from the same values.
    private var mBaseFilterData: ImageFilterData? = mCurrentFilterBean.imageFilterData?.copy()
    /**
     * Divisor for the slider's scale factor: the strength that mBaseFilterData belongs to.
     */
    private var mBaseStrength: Float = mCurrentFilterBean.strength


    /**
     * The adapter is built only once, so a recreated view reuses it and just refreshes it over the
     * rebuilt mFilterData.
     */
    override fun initView() {
        initViewModel()
        initData()
        initSeekBar(mCurrentFilterBean.strength)
        setOnClick()
        if (mFilterListAdapter == null) {
            initRecyclerView()
        } else {
            mFilterListAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Receives mCurrentFilterBean itself after slider moves, so later moves mutate the object the
     * listener already holds.
     */
    var onChangeFilter: ((ImageFilterBean) -> Unit)? = null


    private fun initData() {
        //添加初始值 默认 传空
        mFilterData.clear()
        mFilterData.add(MaterialComponentBean(ITEM_FILTER_DEFAULT, title = getStr(R.string.filter_default)))
        mViewModel.getFilterList().observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                // A failed or empty result leaves only the default row.
                val list = it.data ?: return@observe
                mFilterData.addAll(list)
                var position = mFilterData.indexOfFirst {
                    it.id == mCurrentFilterBean.id
                }
                // An id not in the list gives -1, clamped to 0. A bean from the default row has id
                // "", not ITEM_FILTER_DEFAULT, so it lands here and selects the default row.
                position = MathUtils.clamp(position, 0, mFilterData.size - 1)
                if (position == 0) {
                    setSeekBarVisible(false)
                }
                mFilterListAdapter?.setSelectItem(position)
            }
        }
    }

    private fun initViewModel() {
        // The host context must be a ViewModelStoreOwner such as the activity, or the cast throws;
        // the view model is then shared with that host.
        mViewModel = ViewModelProvider((context as ViewModelStoreOwner)).get(MaterialViewModel::class.java)
    }


    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentFilterBinding {
        return DDialogFragmentFilterBinding.inflate(layoutInflater)
    }


    private fun initSeekBar(strength: Float) {
        // Out-of-range strengths are clamped, e.g. 1.3 becomes progress 100 and 0.5 becomes 50.
        val s = MathUtils.clamp(strength, 0f, 1f)
        val progress = (s * 100).toInt()
        binding.seekbar.progress = progress
        // Set here because the change listener may not be attached yet when this first runs.
        binding.tvStrength.text = "${binding.seekbar.progress}%"
    }

    private fun setOnClick() {
        // Confirm only dismisses, because every change has already been sent through
        // onChangeFilter.
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }

        binding.seekbar.setOnSeekBarChangeListener(
            object : OnSeekBarChangeListenerImpl() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.tvStrength.text = "${progress}%"
                    // Progress set from code, as in initSeekBar, only updates the label.
                    if (fromUser) {
                        val value = progress / 100f
                        // Strength 0.5 maps to a factor of 1.0, so the slider runs from 0x to 2x
                        // of the filter's base data; e.g. progress 75 gives value 0.75 and factor
                        // 1.5. A null imageFilterData drops the change, but the label above is
                        // already updated.
                        val imageFilterData = mBaseFilterData?.copy()?.times(value / mBaseStrength) ?: return
                        mCurrentFilterBean.imageFilterData = imageFilterData
                        mCurrentFilterBean.strength = value
                        onChangeFilter?.invoke(mCurrentFilterBean)
                    }
                }
            }
        )

    }

    private fun setSeekBarVisible(visible: Boolean) {
        // INVISIBLE rather than GONE, so the slider row keeps its space and the layout does not
        // shift.
        binding.clSeekbar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun initRecyclerView() {
        mFilterListAdapter = FilterListAdapter(mFilterData)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilter.layoutManager = linearLayoutManager
        binding.rvFilter.adapter = mFilterListAdapter
        mFilterListAdapter?.setOnItemClickListener { _, _, position ->
            mFilterListAdapter?.setSelectItem(position)
            val list = mFilterListAdapter?.data ?: return@setOnItemClickListener
            // The item is selected before this bounds check.
            if (list.size <= position) return@setOnItemClickListener
            val material = list[position]

            if (material.id != ITEM_FILTER_DEFAULT) {
                try {
                    // The filter parameters come as JSON in the description; a parse failure is
                    // logged and the selection goes back to the current filter.
                    val rep = Gson().fromJson(material.description, FilterBean::class.java)
                    val data = ImageFilterData(
                        rep.fuzzy,
                        rep.brightness,
                        rep.saturation,
                        rep.contrast,
                        rep.hue,
                        rep.grayscale,
                        rep.reverseColor,
                        rep.warm
                    )
                    // Missing thumbnail or title become empty strings, and strength starts at the
                    // default.
                    val bean = ImageFilterBean(material.id, data, material.thumbnailUrl ?: "", material.title ?: "", DEFAULT_FILTER_STRENGTH)
                    mCurrentFilterBean = bean
                    // The slider copies this before scaling, so the base stays as parsed.
                    mBaseFilterData = data
                    mBaseStrength = DEFAULT_FILTER_STRENGTH
                    setSeekBarVisible(true)
                    initSeekBar(DEFAULT_FILTER_STRENGTH)
                    onChangeFilter?.invoke(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Example: if the current bean's id is not in the list, -1 is clamped and the
                    // default row is reselected.
                    mFilterListAdapter?.setSelectItem(MathUtils.clamp(list.indexOfFirst { it.id == mCurrentFilterBean.id }, 0, list.size - 1))
                }
            } else {
                // Uses id "" rather than ITEM_FILTER_DEFAULT, which initData relies on by clamping
                // the missed lookup to row 0.
                val defaultData = ImageFilterBean("", ImageFilterData(), "", "", DEFAULT_FILTER_STRENGTH)
                mCurrentFilterBean = defaultData
                mBaseFilterData = defaultData.imageFilterData
                mBaseStrength = DEFAULT_FILTER_STRENGTH
                setSeekBarVisible(false)
                onChangeFilter?.invoke(defaultData)
            }

        }
    }

    fun show(act: FragmentActivity) {
        // Shows the dialog on the activity's fragment manager under a fixed tag.
        show(act.supportFragmentManager, "FilterDialogFragment")
    }

}
