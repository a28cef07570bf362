/*
 * Turns a list of template categories into pages: each position creates a
 * TemplateClassifyListFragment for that entry's id and uses the entry's name as the tab title, and
 * the list size sets the page count.
 */
package com.jalvetec.standard.ui.template

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetec.business.data.HomeTemplateData

class MyPagerAdapter(var data:ArrayList<HomeTemplateData>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): TemplateClassifyListFragment {
        return TemplateClassifyListFragment.create(data[position].id)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return data[position].name
    }
}
