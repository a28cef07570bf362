/*
 * Fixes the presenter type of the shared bound-fragment base to BasePresenter, so emoji fragments
 * only choose their view binding.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment

import androidx.viewbinding.ViewBinding
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

abstract class BaseEmojiFragment<VB:ViewBinding>:BaseBindFragment<BasePresenter, VB>() {
}
