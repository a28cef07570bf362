/*
 * Shows template categories as tabs over a ViewPager, one TemplateClassifyListFragment per
 * category. init asks TemplateListPresenter to load the classification; loadSuccess flattens the
 * categories of every group into classifys, builds the tabs and the adapter, and opens the page
 * whose id matches the intent's id extra, or the first page when none matches. A failed load only
 * shows a toast.
 */
package com.jalvetec.standard.ui.template

import android.graphics.Color
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetec.business.data.HomeTemplateCategory
import com.jalvetec.business.template.TemplateListPresenter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.model.Category
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.activity_template_classify.*

class TemplateClassifyListActivity : BaseActivity<TemplateListPresenter>(), TemplateListPresenter.TemplateListView {
	
	// 0 when the extra is missing.
	private val id: Int by lazy {
		intent.getIntExtra("id", 0)
	}
	
	private var classifys = ArrayList<Category>()
	
	override fun init(savedInstanceState: Bundle?) {
		
		iv_topbar_back.setOnClickListener { onBackPressed() }
		mPresenter = TemplateListPresenter(this)
		
		mPresenter.loadClassify()
	}
	
	override fun onBackPressed() {
		super.onBackPressed()
		overridePendingTransition(R.anim.anim_enter_left, R.anim.anim_exit_right)
	}
	
	override fun loadSuccess(list: List<HomeTemplateCategory>) {
		// Cleared first so a second successful load does not double the pages.
		classifys.clear()
		list.forEach {
			classifys.addAll(it.data)
		}
		for (index in 0 until classifys.size) {
			val tab = tab_layout.newTab()
			tab.text = classifys[index].name
			tab_layout.addTab(tab)
		}
		tab_layout.tabGravity = TabLayout.GRAVITY_FILL
		viewPager.adapter = MyAdapter(supportFragmentManager, classifys)
		// setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
		// page titles, which are the same category names.
		tab_layout.setupWithViewPager(viewPager)
		
		var index = 0
		for (i in 0 until classifys.size) {
			if (id == classifys[i].id) {
				index = i
				break
			}
		}
		viewPager.setCurrentItem(index, true)
	}
	
	override fun loadFailer() {
		ToastUtils.show("数据加载失败")
	}
	
	override fun getResId(): Int = R.layout.activity_template_classify
	
	override fun initActivityConfig(activityConfig: ActivityConfig) {
		super.initActivityConfig(activityConfig)
		activityConfig.statusBarTransparent = true
	}
	
	override fun getStatusBarColor(): Int = Color.WHITE
	
	// FragmentPagerAdapter calls getItem only when it has no fragment for that position yet, and
	// each new page is built from its category id alone.
	private class MyAdapter(fragmentManager: FragmentManager, val datas: ArrayList<Category>) : FragmentPagerAdapter(fragmentManager) {
		
		override fun getItem(position: Int): Fragment {
			val id = datas[position].id
			return TemplateClassifyListFragment.create(id)
		}
		
		override fun getCount(): Int = datas.size
		
		override fun getPageTitle(position: Int): CharSequence? = datas[position].name
	}
}
