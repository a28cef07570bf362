package com.jalvetec.kt.module.home.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.home.databinding.KtHomeGuideHomeBinding

/**
 * The guide that the main page lays over itself once for a user who upgraded: two pages, "next"
 * leads from the first to the second, "skip" and the second page's buttons close it.
 */
class MainGuideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = KtHomeGuideHomeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = true
        showPage(1)
        binding.tvNext.setOnClickListener { showPage(2) }
        binding.tvSkip.setOnClickListener { close() }
        binding.tvIKnown.setOnClickListener { close() }
        binding.tvSee.setOnClickListener { close() }
    }

    private fun showPage(page: Int) {
        binding.groupOne.setVisible(page == 1)
        binding.groupTwo.setVisible(page == 2)
    }

    private fun close() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
