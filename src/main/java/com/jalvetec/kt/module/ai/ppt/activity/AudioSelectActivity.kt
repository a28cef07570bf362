/*
 * Screen that shows AI audio entries in a three-column grid, with three filter tabs for scene,
 * language and character. initData asks the view model to load the source, and initObserve pushes
 * each emitted list into the adapter. The tabs share one selection state: changeSelectOpt keeps at
 * most one selected and shows the llFilter overlay only while one is. A back press first closes an
 * open filter, and only otherwise asks for confirmation before finishing.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindMgr
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptAudioItemLayoutBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptAudioSelectBinding
import com.jalvetec.kt.module.ai.ppt.vm.AIAudioViewModel
import com.jalvetec.kt.module.ai.ppt.widget.SimpleSelectLayout
import com.jalvetec.laihuabase.widget.itemdecoration.GridVerticalChangeItemDecoration

class AudioSelectActivity : BasePPTActivity<AIAudioViewModel, KtAiPptAudioSelectBinding>() {
    override fun initVM() = AIAudioViewModel()

    /**
     * Lazy so that reading the binding waits until first use. Order has no effect, because
     * changeSelectOpt matches by equality.
     */
    private val selectItems: Array<SimpleSelectLayout> by lazy {
        arrayOf(layout.selectScene, layout.selectLng, layout.selectCharacter)
    }
    /**
     * Built during construction, before initView attaches it. It registers a single row type for
     * String data.
     */
    private val adapter = createAdapter()
    override fun initView() {
        val root = layout.root
        setWindowInspect(root)
        layout.apply {
            rvAudioList.adapter = adapter
            // Three columns, so a list of seven entries fills rows of 3, 3 and 1.
            rvAudioList.layoutManager = GridLayoutManager(this@AudioSelectActivity, 3)
            rvAudioList.addItemDecoration(
                GridVerticalChangeItemDecoration(
                    getDpInt(16f),
                    getDpInt(16f),
                    getDpInt(8f),
                    getDpInt(10f),
                    getDpInt(16f),
                    getDpInt(0f)
                )
            )
            ivBack.onClick {
                onBackPressed()
            }
            // Tapping the overlay clears every tab, which also hides the overlay again.
            llFilter.onClick {
                changeSelectOpt(null)
            }
        }
        initSelectOptions()
    }

    private fun initSelectOptions() {
        layout.selectLng.setText("语言")
        layout.selectScene.setText("场景")
        layout.selectCharacter.setText("角色")
        layout.selectLng.onClick {
            changeSelectOpt(it)
        }
        layout.selectCharacter.onClick {
            changeSelectOpt(it)
        }
        layout.selectScene.onClick {
            changeSelectOpt(it)
        }
    }

    /**
     * Marks only the tab equal to current as selected and clears the others; null clears all of
     * them. For example, tapping selectLng sets it true and the scene and character tabs false,
     * then shows llFilter.
     */
    private fun changeSelectOpt(current: View?) {
        selectItems.forEach {
            it.isSelect = it == current
        }
        layout.llFilter.visibility = if (current != null) View.VISIBLE else View.GONE
    }

    /**
     * True while any tab is selected. onBackPressed uses this to detect an open filter menu.
     */
    private fun isFilterMenuVisibility() = selectItems.any {
        it.isSelect
    }

    override fun initData() {
        mViewModel.requestAiAudioSource()
    }

    override fun initObserve() {
        mViewModel.audioSource.observe(this) {
            // Full refresh: the whole list is replaced and every row is redrawn.
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun createAdapter() = AcrobatBindAdapter<String> {
        contentScene()
    }

    /**
     * Adds one row type that binds String items to KtAiPptAudioItemLayoutBinding. The binding
     * class is attached to the built item before it joins the manager's items.
     */
    private fun AcrobatBindMgr<String>.contentScene() {
        val dsl = AcrobatBindDSL<String, KtAiPptAudioItemLayoutBinding>()
        dsl.showItem { data, position, binding ->

        }
        dsl.onClick { data, position ->

        }
        val item = dsl.build()
        item.bindingClass = KtAiPptAudioItemLayoutBinding::class.java
        items.add(item)
    }

    override fun onBackPressed() {
        // An open filter consumes the back press without leaving the screen.
        if (isFilterMenuVisibility()) {
            changeSelectOpt(null)
            return
        }
        // finish() runs only from the positive button, and an outside tap does not cancel the
        // dialog.
        showTip("所选音色未应用，确认退出?", positiveCb = {
            finish()
        })
    }

    override fun getStatusBarColor(): Int = Color.WHITE

    private fun applySelect() {

    }
}
