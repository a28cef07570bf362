package com.jalvetec.kt.module.mine.ui.mine.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The Mine page's collapsing title row (kt_mine_include_collapsing_title): the head, name and id
 * that an AppBarLayout collapses.
 */
class CollapsingMineTitleConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs)
