/*
 * Lets the user choose a new canvas size, either from a remote list of preset sizes or from a
 * typed width, height and unit, and reports the choice through the shared DesignCanvasViewModel.
 * MaterialViewModel delivers TemplateBeans, which analysisData parses into CostomSizeEntity rows
 * for CustomSizeSettingsAdapter. Tapping a row or submitting typed values goes through checkSize
 * and then asks DesignCanvasActivity for a live preview. The confirm button posts size,
 * smart-adjust flag and unit to canvasSizeChangedEvent, and a selected preset row takes precedence
 * over the typed values. mCurrUnit tracks the unit the text fields are in; changing the spinner
 * converts their contents between pixels and millimetres at 300 dpi.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.editor.common.bean.TemplateBean
import com.jalvetec.design.editor.databinding.DDialogFragmentCustomSizeSettingsBinding
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.CustomSizeSettingsAdapter
import com.jalvetec.design.editor.ui.frag.CustomSizeFragment
import com.jalvetec.design.editor.ui.frag.CustomSizeFragment.SizeUnit.MM
import com.jalvetec.design.editor.ui.frag.CustomSizeFragment.SizeUnit.PX
import com.jalvetec.design.editor.ui.uibean.CostomSizeBean
import com.jalvetec.design.editor.ui.uibean.CostomSizeEntity
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MaterialViewModel
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.ext.getScreenHeight2
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.setEditText
import com.jalvetec.laihuapublic.utils.setEventName
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.math.round

/**
 * Full-screen dialog for picking a canvas size, either from preset templates or from typed width
 * and height. The unit given here decides which unit the typed values start in. A dialog recreated
 * from saved state has none of them passed: its template and unit come back from that state, and
 * the typed width and height with the fields' own saved text.
 */
class CustomSizeSettingsDialogFragment(templateId:String = "", width:Int = 0, height:Int = 0, sizeUnit: CustomSizeFragment.SizeUnit = PX) : BaseTranslucentDialogFragment<DDialogFragmentCustomSizeSettingsBinding>() {
    private val canvasVm: DesignCanvasViewModel by sharedViewModel()
    private var customSizeSettingsAdapter: CustomSizeSettingsAdapter?=null
    /**
     * Rows parsed from the template list; adapter positions index straight into this list, so its
     * order must match the rows shown.
     */
    private val mCostomSizeEntitys: ArrayList<CostomSizeEntity> = ArrayList()
    private val mTemplateBeans = ArrayList<TemplateBean>()
    /**
     * When true, the confirm button shows the VIP text and both preview and confirm pass true as
     * the smart-adjust flag.
     */
    private var mIntellectFlag = true
    private var mTemplateId = templateId
    private var mWidth = width
    private var mHeight = height
    /**
     * Unit the two text fields currently hold, which is not necessarily the unit of a selected
     * preset; setSizeUnitViews compares against it before converting.
     */
    private var mCurrUnit = sizeUnit
    /**
     * Category of the template being edited, or 0 when the lookup finds nothing; it must be known
     * before initRv builds the adapter.
     */
    private var mCategoryId:Int = 0
    private lateinit var mViewModel: MaterialViewModel
    private var mRyCanvasSize: RecyclerView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the template id and unit survive recreation; mWidth and mHeight fall back to the
        // constructor defaults.
        savedInstanceState?.let {
            mTemplateId = it.getString("template_id", mTemplateId)
            mCurrUnit = it.getSerializable("size_unit") as? CustomSizeFragment.SizeUnit ?: mCurrUnit
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("template_id", mTemplateId)
        outState.putSerializable("size_unit", mCurrUnit)
    }

    override fun setHeight(): Int {
        return getScreenHeight2()
    }
    override fun isPassEvent(): Boolean =false
    override fun initView() {
        // The order matters: initData uses mViewModel, and the spinner needs its adapter before a
        // selection is set.
        initViewModel()
        initData()
        initSpinner()
        // The spinner is set to match mCurrUnit before setOnClick installs its listener, so a
        // selection callback for this position finds the units equal and converts nothing.
        if (mCurrUnit == CustomSizeFragment.SizeUnit.PX){
            binding.spUnit.setSelection(0)
        }else{
            binding.spUnit.setSelection(1)
        }
        binding.etWidth.setText(mWidth.toString())
        binding.etHeight.setText(mHeight.toString())
        setOnClick()
    }

    private fun initSpinner(){
        context?.let { context ->
            ArrayAdapter.createFromResource(
                context, R.array.size_unit_type, com.jalvetec.design.editor.R.layout.d_item_spinner_unit).also { adapter ->
                adapter.setDropDownViewResource(com.jalvetec.design.editor.R.layout.d_item_spinner_dropdown)
                binding.spUnit.adapter = adapter
            }
        }
    }

    fun initData(){
        updateBtnText()
        updateThumbnail()
        // A template with a nonzero category starts with the custom-size marker unchecked.
        TemplateDBManager.instance.getTemplateByUuid(mTemplateId)?.let {
            mCategoryId = it.categoryId?.toInt()?:0
            if (mCategoryId != 0){
                binding.ivAdjustSelect.setImageResource(R.mipmap.d_icon_edit_line_uncheck)
            }
        }
        initRv()
        mViewModel.getTemplateList(2012)
        mViewModel.templateList.observe(viewLifecycleOwner){
            // Id of the preset confirmed last time, stored by the confirm button; the default -1
            // means none, and only positive ids are restored.
            val index = SPUtils.getInt("sp_key_change_canvas_size_id", -1)
            // Each emission replaces mTemplateBeans and reparses it into mCostomSizeEntitys.
            mTemplateBeans.clear()
            mTemplateBeans.addAll(it)
            mCostomSizeEntitys.clear()
            analysisData(mTemplateBeans)
            if (index > 0){
                // The loop does not stop on a match, so if ids repeat the last matching row ends
                // up selected.
                for ((i, item) in mCostomSizeEntitys.withIndex()) {
                    if (item.costomSizeBean.id == index){
                        customSizeSettingsAdapter?.setSelectItem(i)
                        binding.ivAdjustSelect.setImageResource(R.mipmap.d_icon_edit_line_uncheck)
                    }
                }
            }
            customSizeSettingsAdapter?.notifyDataSetChanged()
        }
    }

    private fun updateBtnText(){
        // The button text doubles as the mode indicator that the confirm handler compares against,
        // so these strings and that comparison must change together.
        if (!mIntellectFlag){
            binding.tvOk.setEventName("调整尺寸")
            binding.tvOk.text = getString(R.string.custom_size_settings_title)
        }else{
            binding.tvOk.text = getString(R.string.custom_size_btn_vip)
        }
    }

    private fun initRv() {
        mRyCanvasSize = binding.ryCanvasSize
        // Built once, with the category known at this point; later changes to mCategoryId do not
        // reach the adapter.
        customSizeSettingsAdapter = CustomSizeSettingsAdapter(mCostomSizeEntitys, mCategoryId)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRyCanvasSize?.layoutManager = layoutManager
        mRyCanvasSize?.adapter = customSizeSettingsAdapter
        // Picking a preset selects its row, clears the custom-size marker and previews the
        // preset's own width, height and unit.
        customSizeSettingsAdapter?.setOnItemClickListener { adapter, view, position ->
            customSizeSettingsAdapter?.setSelectItem(position)
            binding.ivAdjustSelect.setImageResource(R.mipmap.d_icon_edit_line_uncheck)
            val costomSizeBean = mCostomSizeEntitys[position].costomSizeBean
            updateSize(costomSizeBean.width, costomSizeBean.height, costomSizeBean.unit)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, replacing any listener set before on the same fields.
        setAdjustSizeListener(binding.etWidth)
        setAdjustSizeListener(binding.etHeight)
    }

    private fun initViewModel(){
        // Scoped to the host context, so this fragment shares the MaterialViewModel with its
        // activity; the cast throws if the context is not a ViewModelStoreOwner.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MaterialViewModel::class.java)
    }

    // Each item description holds "key:value" pairs separated by commas (width, height, unit)
    private fun analysisData(list: ArrayList<TemplateBean>) {
        for (templateBean in list) {
            for (item in templateBean.items) {
                // Example: "{width:1080,height:1920,unit:0}" splits into "{width:1080",
                // "height:1920" and "unit:0}", giving 1080, 1920 and 0 once the trailing brace is
                // cut from the unit.
                val split = item.description.split(",")
                var width = 0
                var height = 0
                var unit = 0
                try {
                    for (i in split) {
                        if (i.contains(":")) {
                            val splitI = i.split(":")
                            if (splitI.size < 2) return
                            // A key whose value is the literal text null leaves that field at 0.
                            if (splitI[0].contains("width") && splitI[1] != "null") {
                                width = splitI[1].toInt()
                            } else if (splitI[0].contains("height") && splitI[1] != "null") {
                                height = splitI[1].toInt()
                            } else if (splitI[0].contains("unit") && splitI[1] != "null") {
                                unit = splitI[1].substringBefore("}").toInt()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // keep the values parsed so far
                }
                // An entity is added for every item even when parsing fails, holding whatever
                // values were read and zeros for the rest.
                mCostomSizeEntitys.add(
                    CostomSizeEntity(
                        CostomSizeEntity.TYPE_FIXED_SIZE,
                        CostomSizeBean(
                            item.name,
                            width,
                            height,
                            unit,
                            item.id
                        )
                    )
                )
            }
        }
    }

    private fun updateThumbnail(){
        if (activity is DesignCanvasActivity){
            val activity = activity as DesignCanvasActivity
            // The refresher receives the activity and this fragment and only starts once the
            // fragment is resumed.
            lifecycleScope.launchWhenResumed(CustomSizeSettingsDialogFragmentThumbnailRefresher(activity, this))
        }
    }

    private fun updateSize(width:Int, height:Int, unit:Int){
        if (!checkSize(width, height)){
            return
        }
        (activity as? DesignCanvasActivity)?.previewChangeCanvasSize(mIntellectFlag, Size(width, height), unit){
            lifecycleScope.launchWhenResumed(CustomSizeSettingsDialogFragmentPreviewThumbnailSetter(this, it))
        }
    }

    private fun checkSize(width: Int, height: Int): Boolean {
        // The bounds apply only while the fields are in pixels; in millimetre mode every size
        // passes. For example, 30 x 500 px is rejected as too narrow, and 9000 x 12000 px is the
        // largest accepted.
        if (mCurrUnit == PX){
            if (width < 40 || height < 40){
                ToastUtils.show("最小宽度为40,最小高度为40")
                return false
            }
            if (width > 9000 || height > 12000){
                ToastUtils.show("最大宽度为9000，最大高度为12000")
                return false
            }
        }
        return true
    }

    private fun setAdjustSizeListener(et: EditText?) {
        // Any editor action other than Done switches to custom mode and previews the typed values;
        // returning true consumes every action.
        et?.setOnEditorActionListener { v, actionId, event ->
            when(actionId){
                EditorInfo.IME_ACTION_DONE ->{}
                else ->{
                    binding.ivAdjustSelect.setImageResource(R.mipmap.d_ic_settings_selected)
                    customSizeSettingsAdapter?.setSelectItem(-1)
                    updateSize(getUsrEditWidth(), getUsrEditHeight(), getUsrEditUnit())
                }
            }
            true
        }
    }

    /**
     * Blank or non-numeric text counts as 0, which checkSize then rejects in pixel mode.
     */
    private fun getUsrEditWidth() = binding.etWidth.text.toString().toIntOrNull()?:0

    private fun getUsrEditHeight() = binding.etHeight.text.toString().toIntOrNull()?:0

    /**
     * Position 0 is pixels and any other position is millimetres, matching the mapping in
     * onItemSelected.
     */
    private fun getUsrEditUnit() = binding.spUnit.selectedItemPosition

    private fun setOnClick(){
        binding.ivCancelBtn.setOnClickListener {
            dismiss()
        }

        binding.spUnit.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val sizeUnit = when (position) {
                    0 -> PX
                    else -> MM
                }
                setSizeUnitViews(sizeUnit)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.tvOk.setOnClickListener {
            var width = getUsrEditWidth()
            var height = getUsrEditHeight()
            var unit = getUsrEditUnit()
            // A selected preset overrides the typed fields and is remembered for the next time the
            // dialog opens; -1 means custom mode.
            val selectedPosition = customSizeSettingsAdapter?.selectedPosition?:-1
            if (selectedPosition >= 0){
                val costomSizeBean = mCostomSizeEntitys[selectedPosition].costomSizeBean
                SPUtils.putInt("sp_key_change_canvas_size_id", costomSizeBean.id)
                width = costomSizeBean.width
                height = costomSizeBean.height
                unit = costomSizeBean.unit
            }
            if (!checkSize(width, height)){
                return@setOnClickListener
            }
            // The flag comes from the button text rather than from mIntellectFlag; if the text
            // matches neither string, nothing is posted and the dialog stays open.
            when(binding.tvOk.text){
                getString(R.string.custom_size_settings_title) ->{
                    canvasVm.canvasSizeChangedEvent.value = Triple(Size(width, height), false, unit)
                    dismiss()
                }
                getString(R.string.custom_size_btn_vip) ->{
                    canvasVm.canvasSizeChangedEvent.value = Triple(Size(width, height), true, unit)
                    dismiss()
                }
            }
        }

        binding.ivSelectBox.setEventName("是否智能调整尺寸")
        binding.ivSelectBox.setOnClickListener {
            // Toggling updates the icon and the button text, but a preview that is already showing
            // is not redone with the new flag.
            if (mIntellectFlag){
                mIntellectFlag = false
                binding.ivSelectBox.setImageResource(R.mipmap.d_ic_box_unselect)
            }else{
                mIntellectFlag = true
                binding.ivSelectBox.setImageResource(R.mipmap.d_ic_box_selected)
            }
            updateBtnText()
        }

        // Switches to custom mode by clearing the row selection, so the confirm button falls back
        // to the typed fields.
        binding.ivAdjustSelect.setOnClickListener {
            binding.ivAdjustSelect.setImageResource(R.mipmap.d_ic_settings_selected)
            customSizeSettingsAdapter?.setSelectItem(-1)
            updateSize(getUsrEditWidth(), getUsrEditHeight(), getUsrEditUnit())
        }
    }

    private fun setSizeUnitViews(sizeUnit: CustomSizeFragment.SizeUnit) {
        if (sizeUnit == PX) {
            // The values are converted only when the unit really changes. For example, 210 mm
            // becomes 2480 px, and mm2px is applied to both fields before mCurrUnit is updated.
            if (mCurrUnit == MM) {
                val editTextUnitConversionMmToPx = mm2px(getEditTextNum(binding.etWidth))
                val editTextUnitConversionMmToPx1 = mm2px(getEditTextNum(binding.etHeight))
                binding.etWidth.setEditText(editTextUnitConversionMmToPx.toString())
                binding.etHeight.setEditText(editTextUnitConversionMmToPx1.toString())
            }
        } else if (sizeUnit == MM) {
            if (mCurrUnit == PX) {
                val editTextUnitConversionPxToMm = px2mm(getEditTextNum(binding.etWidth))
                val editTextUnitConversionPxToMm1 = px2mm(getEditTextNum(binding.etHeight))
                binding.etWidth.setEditText(editTextUnitConversionPxToMm.toString())
                binding.etHeight.setEditText(editTextUnitConversionPxToMm1.toString())
            }
        }
        mCurrUnit = sizeUnit
    }

    private fun getEditTextNum(et: EditText): Int {
        val string = et.text.toString().trim()
        var num = 0
        // Blank text yields 0, so clearing a field before switching units converts it as 0.
        if (string.isNotEmpty()) {
            num = string.toInt()
        }
        return num
    }

    companion object {

        // conversions at 300 dpi
        fun mm2px(mm: Int): Int {
            // Example: 210 * 300 / 25.4 = 2480.31, which rounds to 2480.
            return round(mm * 300f / 25.4f).toInt()
        }

        fun px2mm(px: Int): Int {
            // Example: 2480 * 25.4 / 300 = 209.97, which rounds to 210; round trips can drift by a
            // unit because both directions round.
            return round(px * 25.4f / 300.0f).toInt()
        }

        const val CUSTOM_SIZE_SETTINGS_DIALOG_FRAGMENT = "CustomSizeSettingsDialogFragment"
    }

    override fun getViewBinding(inflater: LayoutInflater)= DDialogFragmentCustomSizeSettingsBinding.inflate(layoutInflater)

}
