/*
 * Shows one scene group as a horizontal list. The group reaches the fragment as a Parcelable
 * argument set by newInstance. Tapping a scene routes to the template list with the scene's pid
 * and id, and with the design home as the page source.
 */
package com.jalvetec.design.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.design.home.adapter.ScenesAdapter
import com.jalvetec.design.home.bean.HomeScenes
import com.jalvetec.design.home.databinding.DFragmentScenesBinding
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.router.design.startTemplateListActivity
import com.jalvetec.laihuacommon.base.BaseFragment

/**
 * One page of the design home's scenes: the scenes of a group in a row; a scene opens its templates.
 */
class ScenesFragment : BaseFragment<DFragmentScenesBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        DFragmentScenesBinding.inflate(inflater, viewGroup, false)

    override fun initView() {
        // Without the argument, for instance when the fragment is not created through newInstance,
        // the list gets no adapter and nothing shows.
        val group = arguments?.getParcelable<HomeScenes>(PARAM_SCENES) ?: return
        // A null item list becomes an empty mutable copy, so the adapter always has a list.
        val adapter = ScenesAdapter(group.items.orEmpty().toMutableList())
        binding.rvScenes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvScenes.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val scene = adapter.getItem(position)
            DesignRouter.startTemplateListActivity(scene.pid, scene.id, pageSource = "设计首页")
        }
    }

    override fun initData() {}

    companion object {
        private const val PARAM_SCENES = "param_scenes"

        /**
         * Build the fragment through this, so the group is kept in the arguments bundle, which
         * Android restores when it recreates the fragment.
         */
        fun newInstance(group: HomeScenes) = ScenesFragment().apply {
            arguments = Bundle().apply { putParcelable(PARAM_SCENES, group) }
        }
    }
}
