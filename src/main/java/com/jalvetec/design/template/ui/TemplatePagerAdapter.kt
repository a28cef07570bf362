package com.jalvetec.design.template.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.laihuapublic.entity.CategoryBean

/** The search results, one page of templates for each category tab (the first, without an id, is all of them). */
class TemplatePagerAdapter(private val activity: FragmentActivity, private val category: List<CategoryBean>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = category.size

    override fun createFragment(position: Int): Fragment = TemplateListFragment.create(Bundle().apply {
        putString("param_category_pid", category[position].id)
        putBoolean("param_is_search", true)
        (activity as? TemplateSearchActivity)?.viewModel?.keyword?.let { putString("param_keyword", it) }
    })
}
