/*
 * Lets the user choose PNG, JPG or MP4 for export. The constructor sets which type is marked and
 * whether the MP4 row is shown. Callers register per-type callbacks through the chained setters
 * before showing the dialog. Once the view exists, initView marks the selection and wires the
 * rows. Each tap runs the matching callback, if one is set, and then dismisses the dialog.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.jalvetec.design.editor.databinding.DDialogFragmentExportTypeBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R

class ExportTypeDialogFragment(isDynamicExists: Boolean, selectedType: String) :
    BaseTranslucentDialogFragment<DDialogFragmentExportTypeBinding>() {
    private val mSelectedType = selectedType
    private val mIsDynamicExists = isDynamicExists
    private var mPNGSelected: (() -> Unit)? = null
    private var mJPGSelected: (() -> Unit)? = null
    private var mMP4Selected: (() -> Unit)? = null

    companion object {
        const val EXPORT_TYPE_DIALOG_FRAGMENT = "ExportTypeDialogFragment"
        const val EXTRA_PNG = "PNG"
        const val EXTRA_JPG = "JPG"
        const val EXTRA_MP4 = "MP4"
    }

    override fun isPassEvent() = false

    override fun isTranslucent() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FloatingScreenDialog)
    }

    override fun initView() {
        initData()
        setOnClick()
    }

    /**
     * Hides the MP4 row when no dynamic content exists. A tick appears only when the selected type
     * equals one of the EXTRA constants, so any other string leaves all three rows unmarked.
     */
    fun initData() {
        if (!mIsDynamicExists) {
            binding.clMp4.visibility = View.GONE
        }
        when (mSelectedType) {
            EXTRA_PNG -> binding.ivPngTipsSelect.visibility = View.VISIBLE
            EXTRA_JPG -> binding.ivJpgTipsSelect.visibility = View.VISIBLE
            EXTRA_MP4 -> binding.ivMp4TipsSelect.visibility = View.VISIBLE
        }
    }

    /**
     * A missing callback is skipped, but the dialog still dismisses.
     */
    private fun setOnClick() {
        binding.clPng.setOnClickListener {
            mPNGSelected?.invoke()
            dismiss()
        }
        binding.clJpg.setOnClickListener {
            mJPGSelected?.invoke()
            dismiss()
        }
        binding.clMp4.setOnClickListener {
            mMP4Selected?.invoke()
            dismiss()
        }
    }

    /**
     * Each setter returns this so calls can be chained; register callbacks before the user can tap
     * a row.
     */
    fun setPNGSelected(onselect: () -> Unit): ExportTypeDialogFragment {
        mPNGSelected = onselect
        return this
    }

    fun setJPGSelected(onselect: () -> Unit): ExportTypeDialogFragment {
        mJPGSelected = onselect
        return this
    }

    fun setMP4Selected(onselect: () -> Unit): ExportTypeDialogFragment {
        mMP4Selected = onselect
        return this
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentExportTypeBinding {
        return DDialogFragmentExportTypeBinding.inflate(layoutInflater)
    }
}
