/*
 * Shows one of two horizontal pickers chosen by a type value: types 0 and 2 list templates for the
 * current piece count, and type 1 lists two fixed long-joint entries. Picking an item highlights
 * it, clears the other picker's selection index and reports the choice to the registered listener.
 * Template items that carry a data URL also start a download through the view model. setLoadType
 * can switch pickers after initView, because mLoadedView gates reloading, and the piece count is
 * carried across recreation in the saved-instance bundle.
 */
package com.jalvetec.design.puzzle.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.puzzle.PuzzleUtils
import com.jalvetec.design.puzzle.PuzzleViewModel
import com.jalvetec.design.puzzle.adapter.PuzzleTemplateAdapter
import com.jalvetec.design.puzzle.bean.PuzzleInfo
import com.jalvetec.design.puzzle.callback.OnPuzzleSettingChangeListener
import com.jalvetec.design.puzzle.databinding.DFragmentPuzzleTemplateBinding
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration

class PuzzleTemplateFragment(
    private var mType: Int = 0,
    pieceCount: Int = 0
) : BaseFragment<DFragmentPuzzleTemplateBinding>() {

    /**
     * Read from outside but set only by the constructor or by the restore in onCreate; it decides
     * which list getTemplateList returns.
     */
    var pieceCount: Int = pieceCount
        private set

    private val mViewModel by lazy {
        ViewModelProvider(this).get(PuzzleViewModel::class.java)
    }

    private var mLayoutSelectedIndex = 0            //模式二级级tab的item选中索引
    private var mLongJointSelectedIndex = -1        //长拼接tab的item选中索引
    private var mOnPuzzleSettingChangeListener: OnPuzzleSettingChangeListener? = null
    /**
     * Becomes true only after the first loadView in initView, so until then setLoadType just
     * stores the type for initView to use.
     */
    private var mLoadedView = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DFragmentPuzzleTemplateBinding {
        // Uses the fragment's own layoutInflater rather than the passed inflater, and does not
        // attach to container.
        return DFragmentPuzzleTemplateBinding.inflate(layoutInflater)
    }

    override fun initView() {
        loadView(mType)
        mLoadedView = true
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initView, so the template list built later uses the count written in
        // onSaveInstanceState.
        savedInstanceState?.let { pieceCount = it.getInt("pieceCount", pieceCount) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pieceCount", pieceCount)
    }

    fun setOnPuzzleSettingChangeListener(listener: OnPuzzleSettingChangeListener?) {
        mOnPuzzleSettingChangeListener = listener
    }

    fun setLoadType(type: Int) {
        mType = type
        // After the first load this reloads at once; for example, switching from 0 to 1 hides
        // rvLayout and shows rvJoint.
        if (mLoadedView) loadView(type)
    }

    private fun loadView(type: Int) {
        // Any other type value leaves both lists as they were.
        when (type) {
            0, 2 -> loadLayoutView()
            1 -> loadJointView()
        }
    }


    /**
     * 加载模版View
     */
    private fun loadLayoutView() {
        val rv = binding.rvLayout
        rv.visible()
        binding.rvJoint.gone()
        val layoutAdapter = PuzzleTemplateAdapter()
        // This method can run again through setLoadType, and without clearing first each reload
        // would stack another 16dp spacing decoration.
        removeItemDecoration(rv)
        rv.layoutManager = LinearLayoutManager(
            rv.context, LinearLayoutManager.HORIZONTAL, false
        )
        rv.addItemDecoration(SpaceItemDecoration(16.dp2px(), 0))
        rv.adapter = layoutAdapter
        layoutAdapter.setOnItemClickListener { adapter, _, position ->
            mLongJointSelectedIndex = -1
            mLayoutSelectedIndex = position
            layoutAdapter.setSelect(mLayoutSelectedIndex)
            layoutAdapter.notifyDataSetChanged()
            val item = adapter.getItem(position) as PuzzleInfo
            // The download runs only when dataUrl is non-null, but replaceTemplate below is called
            // either way with the piece count and the clicked position.
            item.dataUrl?.let { dataUrl ->
                mViewModel.downloadTemplate(
                    dataUrl,
                    mOnPuzzleSettingChangeListener
                )
            }
            mOnPuzzleSettingChangeListener?.replaceTemplate(pieceCount, position)
        }
        // Applied before the list so the stored index is highlighted; after a joint pick it is -1,
        // so no template is highlighted.
        layoutAdapter.setSelect(mLayoutSelectedIndex)
        layoutAdapter.setList(PuzzleUtils.getTemplateList(pieceCount))
    }


    /**
     * 加载拼接布局（上下 左右..）
     */
    private fun loadJointView() {
        binding.rvLayout.gone()
        val rv = binding.rvJoint
        rv.visible()
        val jointAdapter = PuzzleTemplateAdapter()
        removeItemDecoration(rv)
        rv.configLinearRecyclerView(
            android.R.color.transparent,
            32.getDp2PxInt(),
            0, 0, false, false
        )
        rv.adapter = jointAdapter
        // Both entries share one name and differ only in thumbnail, which holds a resource id
        // turned into a string; the listener tells them apart only by position, 0 or 1.
        val jointList = mutableListOf<PuzzleInfo>()
        jointList.add(
            PuzzleInfo(
                name = getStr(R.string.puzzle_joint_template),
                thumbnailUrl = R.mipmap.d_ic_puzzle_joint_template_vertical.toString()
            )
        )
        jointList.add(
            PuzzleInfo(
                name = getStr(R.string.puzzle_joint_template),
                thumbnailUrl = R.mipmap.d_ic_puzzle_joint_template_horizontal.toString()
            )
        )
        jointAdapter.setSelect(mLongJointSelectedIndex)
        jointAdapter.setList(jointList)
        jointAdapter.setOnItemClickListener { _, _, position ->
            mLongJointSelectedIndex = position
            mLayoutSelectedIndex = -1
            jointAdapter.setSelect(position)
            jointAdapter.notifyDataSetChanged()
            mOnPuzzleSettingChangeListener?.replaceLongJoint(position)
        }
    }

    /**
     * Removes index 0 until the count reaches zero, so a view with no decorations exits at once.
     */
    private fun removeItemDecoration(v: RecyclerView) {
        while (true) {
            if (v.itemDecorationCount <= 0) break
            v.removeItemDecorationAt(0)
        }
    }
}
