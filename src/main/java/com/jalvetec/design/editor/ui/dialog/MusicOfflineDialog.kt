/*
 * A full-screen translucent dialog that closes on any tap on its root view. onStart reapplies
 * centered window attributes, background, animations and padding from the base class hooks. It
 * then shows tipText only when tipText is valid, so tipText must be assigned before the dialog
 * starts.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.databinding.DDialogMusicOfflineBinding
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.ext.getScreenWidth

class MusicOfflineDialog : BaseTranslucentDialogFragment<DDialogMusicOfflineBinding>() {

    /**
     * When this is left empty or fails isValid, the layout's own tip text stays.
     */
    var tipText = ""

    override fun setWidth(): Int {
        return getScreenWidth()
    }

    /**
     * Together with setWidth, this makes the window cover the whole screen, so the root click
     * listener catches taps anywhere.
     */
    override fun setHeight(): Int {
        return getScreenHeight()
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogMusicOfflineBinding {
        return DDialogMusicOfflineBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * The fixed tag means every show call uses the same fragment tag.
     */
    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "MusicOfflineDialog")
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // A hook result equal to DEFAULT means "not overridden" and falls back to MATCH_PARENT
        // width or WRAP_CONTENT height.
        params?.width =
            if (setWidth() != DEFAULT) setWidth()
            else WindowManager.LayoutParams.MATCH_PARENT
        params?.height =
            if (setHeight() != DEFAULT) setHeight()
            else WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        // The background is transparent unless setBackgroundDrawable supplies a resource.
        window?.setBackgroundDrawableResource(
            if (setBackgroundDrawable() == DEFAULT)
                android.R.color.transparent
            else setBackgroundDrawable()
        )
        if (setAnimations() != DEFAULT)
            window?.setWindowAnimations(setAnimations())
        window?.decorView?.setPadding(
            DEFAULT,
            DEFAULT,
            DEFAULT,
            DEFAULT
        )
        // This runs on every onStart, after the binding exists, so the text is set once the view
        // is ready.
        if (tipText.isValid()){
            binding.tipText.text = tipText
        }
    }

}
