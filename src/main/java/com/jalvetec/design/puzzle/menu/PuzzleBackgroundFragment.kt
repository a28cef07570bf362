/*
 * Lists background materials loaded from PuzzleViewModel in a RecyclerView. A header row adds two
 * more choices: pick an image from the gallery, or ask for a plain colour. A SeekBar sets the
 * background transparency. The fragment changes nothing itself and forwards every choice to the
 * OnPuzzleSettingChangeListener its owner provides. Choosing a header entry clears the selection
 * in the list first.
 */
package com.jalvetec.design.puzzle.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.design.puzzle.PuzzleViewModel
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.adapter.PuzzleBackgroundAdapter
import com.jalvetec.design.puzzle.bean.BackgroundInfo
import com.jalvetec.design.puzzle.bean.MaterialComponentBean
import com.jalvetec.design.puzzle.callback.OnPuzzleSettingChangeListener
import com.jalvetec.design.puzzle.databinding.DFragmentPuzzleBackgroundBinding
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuapublic.ext.chooseFromGallery
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.zhihu.matisse.MimeType

/**
 * alpha presets the transparency bar and its label when the view is built; user drags are reported
 * to the listener but not written back into it.
 */
class PuzzleBackgroundFragment(var alpha: Int = 0) : BaseFragment<DFragmentPuzzleBackgroundBinding>() {

    /**
     * May be null; every event uses a safe call, so without a listener clicks and drags change
     * only the local UI.
     */
    private var mOnPuzzleSettingChangeListener: OnPuzzleSettingChangeListener? = null

    private val mAdapter = PuzzleBackgroundAdapter()

    private val mViewModel: PuzzleViewModel by lazy {
        ViewModelProvider(this).get(PuzzleViewModel::class.java)
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DFragmentPuzzleBackgroundBinding {
        return DFragmentPuzzleBackgroundBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.recyclerView.configLinearRecyclerView(android.R.color.transparent, 10.dp2PxInt, 0, 0, true, false)
        binding.recyclerView.adapter = mAdapter
        val headerView = View.inflate(context, R.layout.d_layout_header_puzzle_background, null)
        // Index 0 places the header before every list item.
        mAdapter.addHeaderView(headerView, 0, 0)

        headerView.findViewById<View>(R.id.iv_add).setOnClickListener {
            mAdapter.clearSelected()
            // The picker is started from the host activity, so its result is delivered there, not
            // to this fragment; if the fragment is detached, the click does nothing.
            activity?.run {
                val mimeTypeSet = MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP)
                this.chooseFromGallery(mimeTypeSet, 4098, 1)
            }
        }

        headerView.findViewById<View>(R.id.tv_color).setOnClickListener {
            mAdapter.clearSelected()
            mOnPuzzleSettingChangeListener?.onSelectBackgroundColor()
        }

        binding.run {
            // The bar's callback is registered later, in initListener, and it ignores non-user
            // changes, so this preset is never reported as an alpha change.
            sbTransparent.progress = alpha
            tvTransparent.text = alpha.toString()
        }

        initListener()
    }

    fun setOnPuzzleSettingChangeListener(listener: OnPuzzleSettingChangeListener?) {
        mOnPuzzleSettingChangeListener = listener
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { adapter, _, position ->
            mAdapter.setSelect(mAdapter.headerLayoutCount + position)
            val item = adapter.getItem(position) as MaterialComponentBean
            val backgroundInfo = BackgroundInfo()
            // A null item url stays null here rather than being expanded to a full resource url.
            backgroundInfo.url = item.url?.fullResourceUrl()
            mOnPuzzleSettingChangeListener?.onBackgroundChanged(backgroundInfo)
        }

        binding.sbTransparent.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Skips programmatic progress changes, so only user drags reach the listener and
                // refresh the label.
                if (!fromUser) {
                    return
                }
                mOnPuzzleSettingChangeListener?.onAlphaChanged(progress)
                binding.tvTransparent.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })
    }

    override fun initData() {
        val dataList = mViewModel.getBackgroundList()
        // Each emission replaces the whole adapter list with it.data, for as long as this
        // fragment's lifecycle is active.
        dataList.observe(this, {
            mAdapter.setList(it.data)
        })
    }
}
