/*
 * Shows the talking-photo add screen: a horizontal strip of suggested images fetched through
 * SuggestImageViewModel, and three generator-type buttons. LiveData observers copy each result
 * into mSuggestData, the one list the adapter holds, and refresh it; a delete result removes a
 * single entry. An edit toggle, also reached through back press, switches each item's mark from a
 * selection check to a delete icon on user-created images. The generator buttons only show a toast
 * until a caller passes true to setGeneratorTypeEnable, and the LOCAL type also needs the all-file
 * permission before the listener is called.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Size
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.design.ai.tp.R
import com.jalvetec.design.ai.tp.databinding.DFragmentTalkingPhotoAddBinding
import com.jalvetec.design.ai.tp.databinding.DItemImageSuggestBinding
import com.jalvetec.design.ai.tp.inf.GENERATOR_TYPE
import com.jalvetec.design.ai.tp.vm.SuggestImageViewModel
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.roundArray
import com.jalvetec.framework.utils.ext.selectTextColor
import com.jalvetec.kt.module.entity.http.talkingphoto.UserImageBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import kotlinx.coroutines.launch

class TPAddFragment : TPBaseFragment<BasePresenter, DFragmentTalkingPhotoAddBinding>() {
    internal val viewModel: SuggestImageViewModel by viewModels()
    /**
     * Gates onGeneratorClick; it is set only through setGeneratorTypeEnable.
     */
    private var mEnableClick : Boolean = false
    internal var adapter: AcrobatBindAdapter<UserImageBean>? = null
    /**
     * Changed in place and then notified, so the adapter keeps the same list instance that was
     * given to it in initImageSuggestLayout.
     */
    internal val mSuggestData : ArrayList<UserImageBean> = ArrayList()
    /**
     * Read by showItem on every bind, so each toggle must be followed by notifyDataSetChanged.
     */
    internal var mIsEdit : Boolean = false

    /**
     * The adapter and list exist before the first request is sent, and the buttons start disabled.
     */
    override fun init(savedInstanceState: Bundle?) {
        setViewStyle()
        initObservable()
        initImageSuggestLayout()
        setListener()
        initDrawableText()
        setGeneratorTypeEnable(false)
    }

    private fun initObservable() {
        // On a null or empty result the old items stay in mSuggestData, but the title and the list
        // are hidden.
        viewModel.suggestImages.observe(this) {
            hideLoadingDialog()
            if (!it.isNullOrEmpty()) {
                mSuggestData.clear()
                mSuggestData.addAll(it)
                adapter?.setData(mSuggestData)
                adapter?.notifyDataSetChanged()
            }
            // The edit label is recomputed after each result because it depends on the current
            // items.
            layout.tvImageSuggest.setVisible(!it.isNullOrEmpty())
            layout.rvImageSuggest.setVisible(!it.isNullOrEmpty())
            setEditViewVisible()
        }

        // This observer only shows the dialog; the suggestImages and deleteImage observers hide
        // it.
        viewModel.loadingCallback.observe(this){
            showLoadingDialog()
        }

        viewModel.deleteImage.observe(this){
            hideLoadingDialog()
            if (it != null) {
                toastS("删除成功")
                // The position is read before removal, because after remove() indexOf can no
                // longer find the item.
                val indexOf = mSuggestData.indexOf(it)
                mSuggestData.remove(it)
                adapter?.notifyItemRemove(indexOf)
            } else {
                toastS("删除失败，请重试")
            }
        }
    }

    private fun setViewStyle() {
        layout.viewBottomBg.roundArray(floatArrayOf(8f, 8f, 0f, 0f))
    }

    private fun initDrawableText() {
        // Every icon is scaled to the same 60 dp square.
        val size = Size(getDpInt(60f), getDpInt(60f))
        layout.tvGeneratorTts.setTopIconAnSize(R.drawable.selector_generator_type_tts, size)
        layout.tvGeneratorLocal.setTopIconAnSize(R.drawable.selector_generator_type_local, size)
        layout.tvGeneratorRecord.setTopIconAnSize(R.drawable.selector_generator_type_record, size)

        val normalColor = Color.parseColor("#ACACAC")
        val selectColor = Color.parseColor("#212121")
        layout.tvGeneratorTts.selectTextColor(normalColor, selectColor)
        layout.tvGeneratorRecord.selectTextColor(normalColor, selectColor)
        layout.tvGeneratorLocal.selectTextColor(normalColor, selectColor)
    }

    /**
     * One flag sets both the click gate and the selected state of all three buttons, so their look
     * and their behaviour stay in step.
     */
    fun setGeneratorTypeEnable(isEnable: Boolean) {
        mEnableClick = isEnable
        val views = arrayListOf(layout.tvGeneratorLocal, layout.tvGeneratorTts, layout.tvGeneratorRecord)
        views.forEach { it.isSelected = isEnable }
    }

    private fun setListener() {
        layout.tvGeneratorLocal.onClick {
            onGeneratorClick(GENERATOR_TYPE.LOCAL)
        }

        layout.tvGeneratorRecord.onClick {
            onGeneratorClick(GENERATOR_TYPE.RECORD)
        }

        layout.tvGeneratorTts.onClick {
            onGeneratorClick(GENERATOR_TYPE.TTS)
        }

        layout.tvImageSuggestEdit.onClick {
            enterEditMode()
        }
    }

    /**
     * While editing, back only leaves edit mode and returns false instead of the base result.
     */
    override fun handleBack(): Boolean {
        if (mIsEdit) {
            enterEditMode()
            return false
        }
        return super.handleBack()
    }

    /**
     * Toggles edit mode rather than only entering it, so the same method also leaves it.
     */
    private fun enterEditMode() {
        mIsEdit = !mIsEdit
        //进入编辑时,页面显示应该发生变化
        layout.tvImageSuggestEdit.text = if (mIsEdit) "完成" else "编辑"
        adapter?.notifyDataSetChanged()
        setEditViewVisible()
    }

    private fun onGeneratorClick(type: GENERATOR_TYPE) {
        if (!mEnableClick) {
            toastS("上传照片后才可选择配音方式")
            return
        }
        if (type == GENERATOR_TYPE.LOCAL) {
            // The listener is called only from the success callback; on refusal the user just gets
            // a toast.
            UnclassedRouter.service.accessAllFileHelp.checkAllFilePermissionAndJump(requireActivity(), { listener?.onGeneratorClick(type) }, { toastS("请授予权限") })
        } else {
            listener?.onGeneratorClick(type)
        }
    }

    private fun initImageSuggestLayout() {
        layout.rvImageSuggest.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        layout.rvImageSuggest.addItemDecoration(SpaceItemDecoration(getDp2PxInt(14), 0))
        adapter = getSuggestAdapter()
        adapter?.setData(mSuggestData)
        layout.rvImageSuggest.adapter = adapter
        refreshSuggestImage()
    }

    fun refreshSuggestImage() {
        viewModel.requestSuggestImages()
    }

    /**
     * Clears isSelect on every item; rebinding then hides the check marks outside edit mode.
     */
    fun hideSuggestImageSelect() {
        mSuggestData.forEach { it.isSelect = false }
        adapter?.setData(mSuggestData)
        adapter?.notifyDataSetChanged()
    }

    private fun setEditViewVisible() {
        // The edit label is shown only when at least one item isCreateByUser, since only such
        // items get a delete mark.
        val create = mSuggestData.firstOrNull { it.isCreateByUser }
        layout.tvImageSuggestEdit.setVisible(create != null)
    }

    private fun getSuggestAdapter(): AcrobatBindAdapter<UserImageBean> {

        return AcrobatBindAdapter {
            itemDSL<DItemImageSuggestBinding> {
                showItem { d, _, binding ->
                    binding.ivThumbMark.tag = d
                    binding.root.tag = d
                    val url = d.url
                    loadImage(requireActivity(), url, binding.ivThumb)
                    // The mark is hidden first because views are recycled. For example, in edit
                    // mode a selected item that is not user-created shows no mark at all.
                    binding.ivThumbMark.setVisible(false)
                    if (mIsEdit) {
                        binding.ivThumbMark.setVisible(d.isCreateByUser)
                        binding.ivThumbMark.setImageResource(R.drawable.ic_img_delete)
                    } else {
                        binding.ivThumbMark.setImageResource(R.drawable.ic_img_selected)
                        binding.ivThumbMark.setVisible(d.isSelect)
                    }
                }

                onViewCreate(TPAddFragmentSuggestItemBinder(this@TPAddFragment))
            }
        }
    }

     /**
      * The selection work runs as a coroutine in lifecycleScope, so it is cancelled when the
      * fragment's lifecycle is destroyed.
      */
     internal fun handleItemSelect(bean: UserImageBean) {
        lifecycleScope.launch(block = TPAddFragmentSuggestImageSelector(bean, this))
    }


}
