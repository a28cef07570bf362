/*
 * Shows a dialog that adjusts a text effect's border width, offset angle, offset distance and
 * blur, previewing each change on a deep copy of the effect. initView reads the serialized bean
 * and copies it through a Gson round trip. It then sets the starting slider positions from the
 * largest values found in the font colour and the perspections, and hides rows that have nothing
 * to adjust. Each slider listener rebuilds the copy's fields from the unchanged original plus an
 * offset, then posts the copy to the shared canvas view model. Dismissing the dialog posts a
 * DIALOG_TEXT_EFFECT operation to the same view model.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.SeekBar
import com.google.gson.Gson
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.databinding.DDialogFragmentTextEffectSettingBinding
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.listener.impl.OnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.ext.gone
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TextEffectSettingFragment : BaseTranslucentDialogFragment<DDialogFragmentTextEffectSettingBinding>() {

    companion object {
        private const val EXTRA_EFFECT = "EXTRA_EFFECT"
        private const val MAX_BORDER_SIZE = 30f
        /**
         * The bean travels as a Serializable argument; when it is null, initView skips the whole
         * mEffect block, so no slider is initialised and flFold gets no click handler.
         */
        fun newInstance(effectBean: TextEffectBean?) =
            TextEffectSettingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_EFFECT, effectBean)
                }
            }
    }

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()
    /**
     * mEffect is the baseline and is only read after initView; mEffectCopy is the object the
     * listeners edit and post.
     */
    private var mEffect: TextEffectBean? = null
    private var mEffectCopy: TextEffectBean? = null

    /**
     * Starting slider positions, which the listeners subtract from progress to get a difference;
     * mInitPAngle is never read from the bean, so it stays 0.
     */
    var mInitBWidth = 0
    var mInitPAngle = 0
    var mInitPDistance = 0
    var mInitPFuzziness = 0
    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentTextEffectSettingBinding {
        return DDialogFragmentTextEffectSettingBinding.inflate(inflater)
    }

    override fun initView() {
        arguments?.getSerializable(EXTRA_EFFECT)?.let {
            mEffect = it as TextEffectBean
            // The JSON round trip gives an independent copy, so editing mEffectCopy leaves
            // mEffect's values intact for the baseline arithmetic.
            mEffectCopy = Gson().fromJson(Gson().toJson(mEffect), TextEffectBean::class.java)
        }

        var hasBorder = false
        mEffect?.run {
            // bWidth is a string; toInt throws NumberFormatException on non-numeric text, while
            // empty text is skipped.
            fontColor?.bWidth?.let {
                if (it.isNotEmpty()) {
                    mInitBWidth = it.toInt()
                }
            }
            // compareMax keeps the largest value seen; for example, a font bWidth of "4" with
            // perspection bWidths "6" and "2" gives mInitBWidth 6.
            perspections?.forEach {
                mInitBWidth = it.bWidth.compareMax(mInitBWidth)
                mInitPDistance = it.pDistance.compareMax(mInitPDistance)
                mInitPFuzziness = it.pFuzziness.compareMax(mInitPFuzziness)
                if (it.bColor?.isNotEmpty() == true) {
                    hasBorder = true
                }
            }
            if (perspections.isNullOrEmpty()) {
                binding.run {
                    llOffsetAngle.gone()
                    llOffsetDegree.gone()
                    llOffsetDistance.gone()
                }
            }
            // The border row stays visible if either the font colour or any perspection has a
            // border colour.
            if (fontColor?.bColor.isNullOrEmpty() && !hasBorder) {
                //隐藏边框控制
                binding.llBorderSize.gone()
            }

            binding.run {
                sbBorderSize.progress = mInitBWidth
                tvBorderSize.text = sbBorderSize.progress.toString()
                sbOffsetAngle.progress = mInitPAngle
                tvOffsetAngle.text = mInitPAngle.toString()
                sbOffsetDistance.progress = mInitPDistance
                tvOffsetDistance.text = mInitPDistance.toString()
                sbBlurDegree.progress = mInitPFuzziness
                tvBlurDegree.text = mInitPFuzziness.toString()
                // Tapping flFold dismisses the dialog, which in turn reaches onDismiss.
                flFold.setOnClickListener { dismiss() }
            }
        }

        initListener()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss, so the view model hears of the closing on every dismissal
        // path.
        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_TEXT_EFFECT)
    }

    private fun initListener() {
        binding.run {
            sbBorderSize.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvBorderSize.text = progress.toString()
                    // Example: with mInitBWidth 6 and progress 9, diffInt is 3, so original widths
                    // "4", "6" and "2" become "7", "9" and "5", keeping their spacing.
                    val diffInt = progress - mInitBWidth
                    mEffect?.let { effectOrigin ->
                        mEffectCopy?.run {
                            // Values are always rebuilt from effectOrigin, not from the copy, so
                            // repeated callbacks do not add up.
                            fontColor?.let {
                                // If the original font bWidth is null or empty, it becomes diffInt
                                // itself.
                                it.bWidth = updateEffectString(effectOrigin.fontColor?.bWidth, diffInt)
                            }
                            // Index i of the copy is matched to index i of the original; this
                            // lines up because the copy was made from the original.
                            perspections?.forEachIndexed { index, perspectionItem ->
                                perspectionItem.bWidth = updateEffectString(effectOrigin.perspections?.get(index)?.bWidth ?: "0", diffInt)
                            }
                        }
                        canvasVm.changeTextEffectEvent.value = Pair(mEffectCopy, false)
                    }
                }
            })

            sbOffsetAngle.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvOffsetAngle.text = progress.toString()
                    mEffect?.let { effectOrigin ->
                        mEffectCopy?.run {
                            // Progress is added directly rather than as a difference; for example,
                            // an original pAngle of "10" with progress 5 gives "15".
                            perspections?.forEachIndexed { index, perspectionItem ->
                                perspectionItem.pAngle = updateEffectString(effectOrigin.perspections?.get(index)?.pAngle ?: "0", progress)
                            }
                        }
                        canvasVm.changeTextEffectEvent.value = Pair(mEffectCopy, false)
                    }

                }
            })

            sbOffsetDistance.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvOffsetDistance.text = progress.toString()
                    // Works like the border slider; for example, with mInitPDistance 8 and
                    // progress 5, each original pDistance drops by 3.
                    val diffInt = progress - mInitPDistance
                    mEffect?.let { effectOrigin ->
                        mEffectCopy?.run {
                            perspections?.forEachIndexed { index, perspectionItem ->
                                val pDistance = effectOrigin.perspections?.get(index)?.pDistance ?: "0"
                                perspectionItem.pDistance = updateEffectString(pDistance, diffInt)
                            }
                        }
                        // The same copy object is posted on every change, with false as the pair's
                        // second value.
                        canvasVm.changeTextEffectEvent.value = Pair(mEffectCopy, false)
                    }
                }
            })

            sbBlurDegree.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvBlurDegree.text = progress.toString()
                    // A missing original pFuzziness counts as "0", so that item ends up equal to
                    // diffInt.
                    val diffInt = progress - mInitPFuzziness
                    mEffect?.let { effectOrigin ->
                        mEffectCopy?.run {
                            perspections?.forEachIndexed { index, perspectionItem ->
                                perspectionItem.pFuzziness = updateEffectString(effectOrigin.perspections?.get(index)?.pFuzziness ?: "0", diffInt)
                            }
                        }
                        canvasVm.changeTextEffectEvent.value = Pair(mEffectCopy, false)
                    }
                }
            })

        }
    }

    /**
     * Example: ("4", -1) gives "3" and (null, 2) gives "2"; text that is not an integer throws
     * NumberFormatException.
     */
    private fun updateEffectString(attr: String?, diff: Int): String {
        return if (attr.isNullOrEmpty()) {
            diff.toString()
        } else {
            (attr.toInt() + diff).toString()
        }
    }

    private fun updateEffectInt(attr: Int?, diff: Int): Int {
        return attr?.plus(diff) ?: diff
    }

    /**
     * Returns the larger of num and the receiver when the receiver is an Int or a non-empty
     * numeric String; a null, an empty string or any other type returns num unchanged.
     */
    private fun <T> T?.compareMax(num: Int): Int {
        var result = num
        this?.let {
            when (it) {
                is Int -> {
                    result = it.coerceAtLeast(num)
                }
                is String -> {
                    if (it.isNotEmpty()) {
                        result = it.toInt().coerceAtLeast(num)
                    }
                }
            }
        }
        return result
    }
}
