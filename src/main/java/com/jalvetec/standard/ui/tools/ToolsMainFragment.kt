/*
 * Builds the tools screen. It styles three entry cards, wires their clicks, and fills two
 * non-scrolling grids from the presenter's hot and media tool lists. init creates the presenter
 * and runs initData before initRecycler reads those lists, and that order must hold. Card clicks
 * and grid item clicks both log an appToolClick event under TOOL_TYPE. Grid item clicks reach
 * handleClick through the item setup. Each click then opens a screen or a dialog, or starts a
 * permission request for the speech tool.
 */
package com.jalvetec.standard.ui.tools

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetec.business.creative.ToolsData
import com.jalvetec.business.creative.ToolsMainPresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.college.LessonsDetailActivity
import com.jalvetec.standard.ui.creation.file.entity.FileTypeEnum
import com.jalvetec.standard.ui.creation.file.ui.FileAllActivity
import com.jalvetec.standard.ui.creation.file.ui.FileOtherActivity
import com.jalvetec.standard.ui.creation.ppt.OpenPPTFileDialog
import com.jalvetec.standard.ui.creation.video.EditVidDetachActivity
import com.jalvetec.standard.ui.main.MainActivity
import com.jalvetec.standard.ui.template.SimpleTemplateListActivity
import com.jalvetec.standard.ui.template.TTSChooseFragment
import com.jalvetec.standard.ui.template.TemplateCenterActivity

import kotlinx.android.synthetic.main.activity_tools_main.*

class ToolsMainFragment : BaseFragment<ToolsMainPresenter>(), View.OnClickListener {
    // The host is cast to MainActivity on first use, so a different host fails with a
    // ClassCastException at that point.
    private val mainActivity by lazy { context as MainActivity }
    // Built from the same host activity the first time goTTS requests permissions.
    private val mRxPermissions by lazy { RxPermissions(context as MainActivity) }

    override fun init(savedInstanceState: Bundle?) {
        // initData must fill hotToolsDatas and mediaToolsDatas before initRecycler below hands
        // them to the adapters.
        mPresenter = ToolsMainPresenter()
        mPresenter.initData()
        cl_creative_free.round(
            roundRadius = 10f,
            backgroundColor = Color.parseColor("#FF6F32")
        )
        cl_video_edit.round(
            roundRadius = 10f,
            backgroundColor = Color.parseColor("#FF65B580")
        )
        tv_intro.round(
            roundRadius = 10f,
            backgroundColor = Color.parseColor("#FF64A5EC")
        )
        // No background colour is passed here, so only the 12 corner radius is applied.
        cl_creative_media_tools.round(
            roundRadius = 12f
        )
        cl_creative_free.setOnClickListener(this)
        cl_video_edit.setOnClickListener(this)
        tv_intro.setOnClickListener(this)
        initRecycler()
    }

    private fun initRecycler() {
        // Both adapters use the same item setup, so the same item types decide the look of each
        // list.
        val hotToolsDataAdapter = getAdapter()
        val mediaToolsAdapter = getAdapter()
        hotToolsDataAdapter.setData(mPresenter.hotToolsDatas)
        mediaToolsAdapter.setData(mPresenter.mediaToolsDatas)
        // The media grid has 3 columns and the hot grid has 4, so 8 hot tools lay out as two rows
        // of four. Neither grid scrolls by itself.
        rv_media_tools.layoutManager = ToolsGridLayoutMgr(context, 3)
        rv_hot_tools.layoutManager = ToolsGridLayoutMgr(context, 4)
        rv_media_tools.adapter = mediaToolsAdapter
        rv_hot_tools.adapter = hotToolsDataAdapter

        // Spacing is given in dp and converted to pixels, 13 for hot tools and 10 for media tools.
        val hotToolsItemDecoration = DividerGrid(13f.dip2px(), false)
        hotToolsItemDecoration.setType(DividerGrid.TYPE_HORI)
        rv_hot_tools.addItemDecoration(hotToolsItemDecoration)
        val mediaToolsItemDecoration = DividerGrid(10f.dip2px(), false)
        mediaToolsItemDecoration.setType(DividerGrid.TYPE_HORI)
        rv_media_tools.addItemDecoration(mediaToolsItemDecoration)
        // Rebinds both grids once adapters, layout managers and decorations are all in place.
        hotToolsDataAdapter.notifyDataSetChanged()
        mediaToolsAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_creative_free -> {
                // Every card logs the same event name and key, and only the value tells the cards
                // apart.
                StatisHelper.trackEvent("appToolClick", TOOL_TYPE, "动画创作")
                (context as MainActivity).enterCreative("创作页入口")
            }
            R.id.cl_video_edit -> {
                StatisHelper.trackEvent("appToolClick", TOOL_TYPE, "视频剪辑")
                mainActivity.goVideoImportActivity()
            }
            R.id.tv_intro -> {
                StatisHelper.trackEvent("appToolClick", TOOL_TYPE, "教程-首页")
                // Skips navigation when the fragment has no context.
                context?.let {
                    val intent = Intent(it, LessonsDetailActivity::class.java)
                    // Passes a fixed lesson key and a source label as extras.
                    intent.putExtras(
                        bundleOf(
                            "lessons_detail_key" to "3ac3aef9-229a-4242-ab16-4be66431d9b1",
                            "source" to "使用教程"
                        )
                    )
                    it.startActivity(intent)
                }
            }
        }
    }

    // Layout that supplies the synthetic views used in this class.
    override fun getResId() = R.layout.activity_tools_main

    // The subscriber gets a single boolean that is true only when both permissions are granted. On
    // grant it clears the isSubtitleNewLable flag and shows the TTS chooser. On denial it shows a
    // toast.
    private fun goTTS() {
        mRxPermissions.request(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .subscribe {
                if (it) {
                    SPUtils.putBoolean("isSubtitleNewLable", false)
                    TTSChooseFragment().show(childFragmentManager, "tts")
                } else
                    ToastUtils.show(getString(R.string.record_permission_denied))
            }
    }

    // The setup holds this fragment, which lets item clicks call back into handleClick.
    private fun getAdapter() = AcrobatAdapter<ToolsData>(ToolsMainFragmentToolItemSetup(this))

    // Id 1 is logged under a fixed name and every other id under its title. Ids outside 1 to 13
    // are logged but open nothing.
    internal fun handleClick(toolId: Int, toolTitle: String) {
        val clickName = if (toolId == 1) "动画模板中心" else toolTitle
        StatisHelper.trackEvent("appToolClick", TOOL_TYPE, clickName)
        when (toolId) {
            1 -> {
                val intent = Intent(activity, TemplateCenterActivity::class.java)
                intent.putExtras(bundleOf("source" to "创作页"))
                startActivity(intent)
            }
            2 -> {
                // In the dialog callback, type 0 opens the full file list. Any other type opens
                // FileOtherActivity filtered by the WechatQQ type id.
                OpenPPTFileDialog(context!!) { type: Int ->
                    if (type == 0) {
                        startActivity(Intent(activity, FileAllActivity::class.java))
                    } else {
                        val intent = Intent(activity, FileOtherActivity::class.java)
                        intent.putExtras(bundleOf(
                            "file_type" to FileTypeEnum.WechatQQ.typeId
                        ))
                        startActivity(intent)
                    }
                }.show()
            }
            3 -> {
                val intent = Intent(activity, SimpleTemplateListActivity::class.java)
                intent.putExtras(bundleOf("source" to "热门工具-轻创作"))
                startActivity(intent)
            }
            4 -> {
                goTTS()
            }
            in 5..12 -> {
                // All ids from 5 to 12 share the video import flow. For example, id 7 calls
                // goVideoImportActivity(7, title).
                mainActivity.goVideoImportActivity(toolId, toolTitle)
            }
            13 -> {
                val intent = Intent(activity, EditVidDetachActivity::class.java)
                intent.putExtras(bundleOf("source" to "MAIN_TOOL"))
                startActivity(intent)
            }
        }
    }

    // Grid that never scrolls by itself in either direction.
    private class ToolsGridLayoutMgr(context: Context?, spanCount: Int) : GridLayoutManager(
        context,
        spanCount
    ) {
        /**
         * Both scroll directions report false, so the grid cannot scroll by itself.
         */
        override fun canScrollVertically(): Boolean = false
        override fun canScrollHorizontally(): Boolean = false
    }

    companion object {
        /**
         * Event property key shared by every appToolClick event logged here.
         */
        const val TOOL_TYPE = "tool_type"
    }
}
