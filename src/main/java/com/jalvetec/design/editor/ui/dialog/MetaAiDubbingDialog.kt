/*
 * Hosts MetaAiDubbingFragment inside a panel and passes its voice choices on to whoever set the
 * callbacks. initView builds the fragment once, from the id supplied by currentSelectAISource and
 * from useRole, adds it to the container, and wires a search button that opens the dub selector. A
 * voice picked in the selector is parsed from JSON, reported through the select callback and
 * pushed into the fragment, so the caller and the fragment stay in step. Set currentSelectAISource
 * and useRole before initView runs, because the fragment is built from their values at that point.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.ui.frag.MetaAiDubbingFragment
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DDialogMetaAiDubbingBinding
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import com.jalvetec.laihuacommon.base.BaseFragment

class MetaAiDubbingDialog : BaseFragment<DDialogMetaAiDubbingBinding>() {

    private var mFragment: MetaAiDubbingFragment? = null
    private var mOnSelectCallback: ((AudioAiSource) -> Unit)? = null
    private var mOnDefaultAiDubbingCallback: ((AudioAiSource) -> Unit)? = null
    var currentSelectAISource: (() -> AudioAiSource?)? = null    //  这个方法在显示dialog的时候给出，初始化fragment使用
    var onDismissListener: (() -> Unit)? = null
    var useRole: RoleWithActionBean? = null

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DDialogMetaAiDubbingBinding {
        return DDialogMetaAiDubbingBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    fun setOnSelectCallback(callback: (AudioAiSource) -> Unit) {
        this.mOnSelectCallback = callback
    }

    fun setOnDefaultAIDubbingCallback(callback: (AudioAiSource) -> Unit) {
        this.mOnDefaultAiDubbingCallback = callback
    }

    override fun initView() {
        initListener()
        val currentAISourceId = currentSelectAISource?.invoke()?.id
        mFragment = MetaAiDubbingFragment(currentAISourceId, useRole, false)
        // The forwarding lambdas read the callback fields only when they fire, so callbacks set
        // after initView still take effect.
        mFragment?.setOnDefaultAIDubbingCallback {
            mOnDefaultAiDubbingCallback?.invoke(it)
        }
        mFragment?.setOnSelectCallback {
            mOnSelectCallback?.invoke(it)
        }
        showFragment()
        binding.ivDubSearch.onClick {
            val act = requireActivity()
            // Read again on every tap instead of reusing the id from initView, so the selector
            // opens on whatever source is current at that moment.
            val currentAiSourceId = currentSelectAISource?.invoke()?.id
            MediaSelectorRouter.goDubSelect(act, selectToneId = currentAiSourceId,
                    viewFrom = "ai_broadcast") { success, data ->
                if (success && data != null) {
                    val json = data.getStringExtra("dubSelectResultJson")
                    if (json != null) {
                        // Malformed JSON is caught and only logged, so neither the select callback
                        // nor the fragment hears about that pick.
                        try {
                            val selectedAiSource = Gson().fromJson(json, AudioAiSource::class.java)
                            mOnSelectCallback?.invoke(selectedAiSource)
                            mFragment?.onSelectAudio(selectedAiSource)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        binding.root.onClick {//保持原来点击方法的逻辑（不能点击dialog以外区域）
        }
    }

    private fun showFragment() {
        mFragment?.let {
            childFragmentManager.beginTransaction().apply {
                // commitAllowingStateLoss lets the add go through even after the host's state was
                // saved, at the cost that the add may not be restored later.
                add(R.id.ff_container, it)
            }.commitAllowingStateLoss()
        }
    }

    /**不能点击遮罩层的方法写在 {@link #initView}  binding.root.onClick{}这里*/
    private fun initListener() {
        // Only notifies the listener; closing the panel is left to whoever set onDismissListener.
        binding.ivOk.setOnClickListener {
            onDismissListener?.invoke()
        }
    }
}
