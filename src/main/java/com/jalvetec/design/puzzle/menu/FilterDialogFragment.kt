/*
 * Dialog that offers a horizontal list of filters plus a strength seekbar, and reports each change
 * through onChangeFilter. A fixed no-filter item is placed first, and the rest of the list comes
 * from the view model. Choosing an item parses its JSON description into filter values and resets
 * strength to the default. Dragging the seekbar rescales those values from a cached unscaled base.
 * mCurrentFilterBean is shared by list clicks and the seekbar. mBaseFilterData is cleared whenever
 * the filter changes, so the next drag rebuilds the base from the newly chosen filter.
 */
package com.jalvetec.design.puzzle.menu

import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.jalvetec.design.lib.imagefilter.bean.FilterBean
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterBean
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.puzzle.adapter.FilterListAdapter
import com.jalvetec.design.puzzle.bean.MaterialComponentBean
import com.jalvetec.design.puzzle.databinding.DDialogFragmentFilterBinding
import com.jalvetec.design.puzzle.menu.vm.MaterialViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.impl.OnSeekBarChangeListenerImpl

open class FilterDialogFragment(private val initFilterBean: ImageFilterBean?) :
    BaseTranslucentDialogFragment<DDialogFragmentFilterBinding>() {

    /**
     * Kept across view recreations, so a later initView only refreshes it instead of rebuilding
     * it.
     */
    private var mFilterListAdapter: FilterListAdapter? = null
    private lateinit var mViewModel: MaterialViewModel
    var onChangeFilter: ((ImageFilterBean) -> Unit)? = null
    /**
     * Null until the first drag after a filter is chosen, then reused so repeated drags do not
     * compound the scaling.
     */
    private var mBaseFilterData: ImageFilterData? = null
    /**
     * The same list instance backs the adapter, so clearing and refilling it here changes what the
     * adapter shows.
     */
    private var mFilterData = ArrayList<MaterialComponentBean>()
    /**
     * Without an initial filter, starts from empty filter data with an empty id and the default
     * strength.
     */
    var mCurrentFilterBean: ImageFilterBean = initFilterBean
        ?: ImageFilterBean("", ImageFilterData(), "", "",
            DEFAULT_FILTER_STRENGTH)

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

    private fun initData() {
        // Rebuilds the list from scratch, with the no-filter item always at index 0.
        mFilterData.clear()
        mFilterData.add(MaterialComponentBean(ITEM_FILTER_DEFAULT, title = getStr(R.string.filter_default)))
        // Tied to the view lifecycle, so each view creation registers a fresh observer.
        mViewModel.getFilterList().observe(viewLifecycleOwner){ result->
            if(result.isSuccess()){
                result.data?.run {
                    mFilterData.addAll(this)
                    val index = mFilterData.indexOfFirst {
                        it.id == mCurrentFilterBean.id
                    }
                    // An id that is not in the list gives index −1, which clamps to 0, the
                    // no-filter item. The empty id of "no filter" selects that item in the same
                    // way.
                    val selectItem = MathUtils.clamp(index, 0, mFilterData.size - 1)
                    // Strength has no meaning without a filter, so the bar is hidden.
                    if(selectItem == 0){
                        setSeekBarVisible(false)
                    }
                    mFilterListAdapter?.setSelectItem(selectItem)
                }
            }
        }
    }

    private fun initViewModel() {
        // Scopes the view model to the host context, which must implement ViewModelStoreOwner or
        // the cast throws.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner)[MaterialViewModel::class.java]
    }

    private fun initSeekBar(strength: Float) {
        // Maps strength 0–1 to 0–100. For example, 0.5 becomes 50 and 1.3 clamps to 100.
        binding.seekbar.progress = (MathUtils.clamp(strength, 0f, 1f) * 100).toInt()
        binding.tvStrength.text = "${binding.seekbar.progress}%"
    }

    private fun setSeekBarVisible(visible :Boolean){
        // INVISIBLE, not GONE, so the bar keeps its layout space.
        binding.clSeekbar.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentFilterBinding {
        return DDialogFragmentFilterBinding.inflate(layoutInflater)
    }

    private fun setOnClick() {
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
        binding.seekbar.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvStrength.text = "$progress%"
                // Programmatic changes made through initSeekBar only update the label and never
                // rescale or report.
                if (fromUser) {
                    val strength = progress / 100f
                    // A filter whose data is null is left unchanged and not reported.
                    mCurrentFilterBean.imageFilterData?.run {
                        // The data is scaled by 2 × strength, so 50% gives a factor of 1.0. Each
                        // drag scales the unscaled base values.
                        val base = mBaseFilterData ?: (if (mCurrentFilterBean.strength > 0f)
                            this.copy().times(1f / (2 * mCurrentFilterBean.strength)) else this.copy())
                            .also { mBaseFilterData = it }
                        // For example, a filter at strength 0.25 gives base = data × 2, and
                        // dragging to 80% then stores base × 1.6. A current strength of 0 takes
                        // the data unscaled as the base, so it never divides by zero.
                        mCurrentFilterBean.imageFilterData = base.copy().times(2 * strength)
                        mCurrentFilterBean.strength = strength
                        onChangeFilter?.invoke(mCurrentFilterBean)
                    }
                }
            }
        })
    }

    private fun initRecyclerView() {
        mFilterListAdapter = FilterListAdapter(mFilterData)
        binding.rvFilter.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilter.adapter = mFilterListAdapter
        // The clicked item is highlighted first, and the filter is then applied or, on a parse
        // failure, the highlight is restored.
        mFilterListAdapter?.setOnItemClickListener { _, _, position ->
            mFilterListAdapter?.setSelectItem(position)
            mFilterListAdapter?.data?.run {
                // Ignores positions that fall outside the adapter's current data.
                if (this.size > position) {
                    val materialComponentBean = this[position]
                    if (materialComponentBean.id != ITEM_FILTER_DEFAULT) {
                        // A description that is not valid FilterBean JSON is logged, and the
                        // selection returns to the current filter without any filter change.
                        try {
                            val fromJson =
                                Gson().fromJson(materialComponentBean.description, FilterBean::class.java)
                            val imageFilterData = ImageFilterData(fromJson.fuzzy,
                                fromJson.brightness, fromJson.saturation, fromJson.contrast,
                                fromJson.hue, fromJson.grayscale, fromJson.reverseColor, fromJson.warm)
                            // A missing thumbnail or title is stored as an empty string.
                            val imageFilterBean = ImageFilterBean(materialComponentBean.id,
                                imageFilterData,
                                materialComponentBean.thumbnailUrl ?: "", materialComponentBean.title ?: "",
                                DEFAULT_FILTER_STRENGTH)
                            mCurrentFilterBean = imageFilterBean
                            // Drops the previous filter's base, so the next drag derives it from
                            // this filter.
                            mBaseFilterData = null
                            setSeekBarVisible(true)
                            // Puts the bar back at 50% without rescaling, because the change does
                            // not come from the user.
                            initSeekBar(DEFAULT_FILTER_STRENGTH)
                            onChangeFilter?.invoke(imageFilterBean)
                        } catch (err: Exception) {
                            err.printStackTrace()
                            mFilterListAdapter?.setSelectItem(MathUtils.clamp(
                                indexOfFirst { it.id == mCurrentFilterBean.id }, 0, size - 1))
                        }
                    } else {
                        // The empty id does not match any list entry, so reopening with this bean
                        // selects the no-filter item through the index clamp.
                        val imageFilterBean = ImageFilterBean("",
                            ImageFilterData(), "", "", DEFAULT_FILTER_STRENGTH)
                        mCurrentFilterBean = imageFilterBean
                        mBaseFilterData = null
                        setSeekBarVisible(false)
                        onChangeFilter?.invoke(imageFilterBean)
                    }
                }
            }
        }
    }


    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "FilterDialogFragment")
    }


}
