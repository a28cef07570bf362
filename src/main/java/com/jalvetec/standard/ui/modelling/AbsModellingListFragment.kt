/*
 * Shows a grid of modelling part thumbnails for one part type and sex, loaded through
 * ModellingListPresenter, and marks the part that the bound IEditCallback currently holds. Callers
 * chain setSex, setModellingPartType and bindCreativeView before init runs; init builds the
 * RecyclerView and requests data only when a part type was set. loadDataSuccess rebuilds mData,
 * for glasses with a leading "none" entry, and hands it to the AcrobatAdapter. mPosition tracks
 * the highlighted row; clicks, item binding and updateFocus move it and notify rows with a
 * payload, whose showItemPayload hook redraws only the focus state. Subclasses can replace the
 * layout manager, divider sizes, item layout and item rendering.
 */
package com.jalvetec.standard.ui.modelling

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.common.widget.statelayout.StateLayout
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.SexType

/**
 * @Desp 基础数据展示
 */
open class AbsModellingListFragment : BaseFragment<ModellingListPresenter>(),ModellingListPresenter.ModellingListView {
    /**
     * List owned by this fragment and passed to the adapter; it is cleared and refilled on every
     * successful load.
     */
    private val mData = ArrayList<ModellingPartData>()
    internal lateinit var mAdapter: AcrobatAdapter<ModellingPartData>
    private var mSexType = SexType.MALE
    /**
     * Used without an initialization check in onClick and showFocus, so bindCreativeView must run
     * before any item binds or is clicked; only updateFocus checks it.
     */
    lateinit var mEditView:IEditCallback
    /**
     * Index in mData of the highlighted row, or NO_POSITION (-1) when none; updateFocus compares
     * against the literal -1.
     */
    var mPosition = NO_POSITION
    private var mViewCreatedListener: ((View) -> Unit)? = null
    open var resItemLayoutId = R.layout.item_modelling_part
    /**
     * If never set, init skips loading, so insertPlaceHolderData, which reads it unguarded, is not
     * reached through loadDataSuccess.
     */
    internal lateinit var mModellingPartType: ModellingPartType

    fun setSex(sex: SexType): AbsModellingListFragment {
        this.mSexType = sex
        return this
    }

    fun setModellingPartType(t: ModellingPartType): AbsModellingListFragment {
        this.mModellingPartType = t
        return this
    }

    fun bindCreativeView(editView: IEditCallback): AbsModellingListFragment {
        this.mEditView = editView
        return this
    }

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.apply {
            // The RxBus registration is done directly in onCreate and undone in onDestroy.
            applyRxBus = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    fun setOnViewCreatedListener(listener: ((View) -> Unit)?) {
        mViewCreatedListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener must be set before the view is created, or it is not called for this view.
        mViewCreatedListener?.invoke(view)
    }

    override fun getResId(): Int {
        return R.layout.fragment_modelling_layout
    }


    override fun init(savedInstanceState: Bundle?) {
        // context!! throws if the fragment is not attached at this point.
        mPresenter = ModellingListPresenter(context!!, this)
        requireView().findViewById<StateLayout>(R.id.state_layout).setLoadingRes(R.layout.editor_loading_layout)
        requireView().findViewById<RecyclerView>(R.id.material_rv).layoutManager = getLayoutManager()
        requireView().findViewById<RecyclerView>(R.id.material_rv).addItemDecoration(ItemDecoration(getDividerWidth(),getDividerHeight(),false))
        mAdapter = getAdapter()
        requireView().findViewById<RecyclerView>(R.id.material_rv).adapter = mAdapter
        // Without a part type no request is made and the grid stays empty.
        if (::mModellingPartType.isInitialized) {
            mPresenter.loadData(mSexType, mModellingPartType)
        }

    }

    override fun onResume() {
        super.onResume()
        // When isTooFast(500) reports true, the focus refresh is skipped for this resume.
        if (mTooFastChecker.isTooFast(500))
            return
        updateFocus()
    }

    override fun loadDataSuccess(data: List<ModellingPartData>) {
        requireView().findViewById<StateLayout>(R.id.state_layout).removeAllViews()
        mData.clear()
        // The placeholder is added only for a non-empty result, so an empty load leaves the list
        // empty; with one, real parts start at index 1.
        if (!data.isNullOrEmpty()) {
            insertPlaceHolderData(mData)
        }
        data.forEach {
            mData.add(it)
        }
        mAdapter.setData(mData)
        mAdapter.notifyDataSetChanged()
    }

    override fun loadDataFailure(throwable: Throwable) {
        requireView().findViewById<StateLayout>(R.id.state_layout).showEmptyView()
    }

    open fun getLayoutManager():RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    open fun getDividerHeight(): Int {
        return getDividerWidth()
    }

    open fun getDividerWidth(): Int {
        // Gap shared by four columns, e.g. a 1080 px screen at density 3 gives (1080 - 840) / 4 =
        // 60 px.
        return (ViewUtils.getScreenWidth() - dip2px(280f)) /4
    }

    open fun getEmptyResLayoutId(): Int {
        return 0
    }

    open fun getAdapter(): AcrobatAdapter<ModellingPartData> {
        return AcrobatAdapter {
            itemDSL {
                resId(resItemLayoutId)
                showItem {data,postion,item->
                    showItem(data,postion,item)
                }
                showItemPayload { data, pos, item, payloads ->
                    showFocus(data,pos,item)
                }
                onClick { data, pos ->
                    val oldPosition = mPosition
                    // Clicking the "none" entry clears the highlight; the new and old rows are
                    // both refreshed, and setPart still receives the clicked data, including the
                    // placeholder.
                    mPosition = if(data.fileName.isEmpty()) {
                        RecyclerView.NO_POSITION
                    } else {
                        pos
                    }
                    if (mPosition != NO_POSITION)
                        mAdapter.notifyItemChanged(mPosition,1)
                    if (oldPosition != NO_POSITION)
                        mAdapter.notifyItemChanged(oldPosition,1)
                    mEditView.setPart(data)
                }
            }
        }
    }

    open fun insertPlaceHolderData(data: MutableList<ModellingPartData>) {
        if (mModellingPartType == ModellingPartType.GLASSES) {
            // The empty file name is what marks this entry as "none" throughout the rendering
            // code.
            data.add(ModellingPartData(mSexType.value,mModellingPartType.partName,""))
        }
    }
    private fun notifyDataChange() {
        // Guard for calls that come before init has created the adapter.
        if (::mAdapter.isInitialized)
        mAdapter.notifyDataSetChanged()
    }

    fun tryShowEmptyView() {
        if (::mAdapter.isInitialized)
            if (mAdapter.getItemCount() <= 0) {
                requireView().findViewById<StateLayout>(R.id.state_layout).showEmptyView()
            }
    }

    open fun showItem(data: ModellingPartData, postion: Int, item: View) {
        showFocus(data,postion,item)
        showBaseItem(data,postion,item)
    }

    fun showFocus(data: ModellingPartData, postion: Int, item: View) {
        // The "none" entry never shows the focus mark and gets the "none" background.
        if (data.fileName.isEmpty())  {
            item.findViewById<ImageView>(R.id.iv_focus).setVisible(false)
            item.findViewById<ImageView>(R.id.iv_image).setBackgroundResource(R.drawable.bg_modelling_part_none)
        } else {
            if (isSelected(mEditView, data)) {
                item.findViewById<ImageView>(R.id.iv_focus).setVisible(true)
                // Binding a selected row also records its position, so a later click or
                // updateFocus can clear that row.
                mPosition = postion
            } else {
                item.findViewById<ImageView>(R.id.iv_focus).setVisible(false)
            }
        }
    }

    private fun isSelected(iEditCallback: IEditCallback, data: ModellingPartData): Boolean {
        // A missing map entry yields null, which never equals a real file name, so the row is then
        // unselected.
        return iEditCallback.getModellingData()[data.partName]?.fileName == data.fileName
    }

    private fun showBaseItem(data:ModellingPartData,postion: Int,item:View) {
        if (data.fileName.isEmpty())  {
            // Clears any bitmap left on a recycled view before the "none" background is set.
            item.findViewById<ImageView>(R.id.iv_image).setImageResource(0)
            item.findViewById<ImageView>(R.id.iv_image).setBackgroundResource(R.drawable.bg_modelling_part_none)
        } else {
            item.findViewById<ImageView>(R.id.iv_image).scaleType = ImageView.ScaleType.FIT_CENTER
            item.findViewById<ImageView>(R.id.iv_image).setBackgroundResource(0)
            val url = getImageUrl(data)
            loadImage(context, url, item.findViewById<ImageView>(R.id.iv_image), R.drawable.template_placeholder,R.drawable.template_placeholder,true)
        }
    }

    fun showExtendItem(data:ModellingPartData,postion: Int,item:View) {
        if (data.fileName.isEmpty())  {
            item.findViewById<ImageView>(R.id.iv_image).setImageResource(0)
            item.findViewById<ImageView>(R.id.iv_image).setBackgroundResource(R.drawable.bg_modelling_part_none)
        } else {
            // Unlike showBaseItem, rounds the image corners with a tinted border and keeps the
            // existing background.
            item.findViewById<ImageView>(R.id.iv_image).round(4f,Color.parseColor("#ffe5d9"))
            item.findViewById<ImageView>(R.id.iv_image).scaleType = ImageView.ScaleType.FIT_CENTER
            val url = getImageUrl(data)
            loadImage(context, url, item.findViewById<ImageView>(R.id.iv_image), R.drawable.template_placeholder,R.drawable.template_placeholder,true)
        }
    }

    private fun getImageUrl(data: ModellingPartData): String {
        return "file:///${StorageConstants.MODELLING_LOCAL_PATH}/modelling/${if (data.sex == SexType.MALE.value)"male" else "female"}/thumbnail/${data.partName}/${data.fileName}.webp"
    }

    open fun updateFocus() {
        if (!::mEditView.isInitialized) {
            return
        }
        // Nothing to refresh when the list is empty or no row is highlighted.
        if (mData.size <= 0 || mPosition == -1)
            return
        // Looks up by the first entry's part name, which relies on every row, placeholder
        // included, sharing one partName.
        val data = mEditView.getModellingData()[mData[0].partName]
        if (data == null) {
            // No part applied: the current row is redrawn so showFocus hides its mark, while
            // mPosition keeps its value.
            mAdapter.notifyItemChanged(mPosition,1)
            return
        }
        data.let {
            var pos = -1
            mData.forEachIndexed { index, modellingPartData ->
                // keep the first match only
                if (pos == -1 && modellingPartData.fileName == it.fileName) {
                    pos = index
                    // This only ends the current iteration; the pos == -1 test is what keeps later
                    // matches from overwriting the first.
                    return@forEachIndexed
                }
            }
            // If no row matches, or the match is already highlighted, nothing is notified.
            if (pos != -1 && pos != mPosition) {
                val oldPosition = mPosition
                mPosition = pos
                mAdapter.notifyItemChanged(oldPosition,1)
                mAdapter.notifyItemChanged(mPosition,1)
            }
        }
    }

}
