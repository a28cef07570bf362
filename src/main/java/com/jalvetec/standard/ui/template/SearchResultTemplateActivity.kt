/*
 * Shows template search results for a keyword passed in the intent, reusing the more-tab layout
 * with its tab strip and back icon hidden and the cancel text shown. bindData builds a single
 * page, a TemplateListFragment that gets the keyword under template_search_key. The search field
 * is filled with the keyword and the cursor placed at its end; tapping the field, or the search
 * action set up by setUpSearchEditFunction, returns RESULT_OK and closes the screen.
 */
package com.jalvetec.standard.ui.template

import android.app.Activity
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvetec.framework.ui.adapter.ViewPagerAdapter
import com.jalvetec.framework.utils.function.click
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.AbsMoreTabActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.search.setUpSearchEditFunction
import androidx.viewpager.widget.ViewPager

class SearchResultTemplateActivity : AbsMoreTabActivity() {
	
	override fun init(savedInstanceState: Bundle?) {
		super.init(savedInstanceState)
		findViewById<TabLayout>(R.id.material_tab).setVisible(false)
		findViewById<TextView>(R.id.more_tab_cancel_tv).setVisible(true)
		findViewById<ImageView>(R.id.more_material_back_img).setVisible(false)
		setUpSearchEditFunction(findViewById(R.id.search_et), findViewById(R.id.more_search_img)) {
			setResult(Activity.RESULT_OK)
			onBackPressed()
		}
		findViewById<EditText>(R.id.search_et).isCursorVisible = true
		findViewById<EditText>(R.id.search_et).setText(getKeyWord())
		findViewById<EditText>(R.id.search_et).setSelection(getKeyWord().length)
		findViewById<EditText>(R.id.search_et).click {
			setResult(Activity.RESULT_OK)
			onBackPressed()
		}
	}
	
	/**
	 * A missing extra becomes an empty string, so the cursor goes to position 0 of an empty field.
	 */
	private fun getKeyWord(): String =
		intent.getStringExtra("search_keyword_key") ?: ""
	
	override fun onPause() {
		//不要平移效果
		overridePendingTransition(0, 0)
		super.onPause()
	}
	
	override fun bindData(savedInstanceState: Bundle?) {
		// One empty title means one page; the loop adds one bundle and one fragment class per
		// title so the three lists line up by index.
		val list = arrayListOf<String>("")
		val bundles = ArrayList<Bundle>()
		val fragments = ArrayList<Class<*>>()
		list.forEach {
			bundles.add(bundleOf("template_search_key" to getKeyWord()))
			fragments.add(TemplateListFragment::class.java)
		}
		
		findViewById<ViewPager>(R.id.material_viewpager).adapter =
			ViewPagerAdapter(supportFragmentManager, list, fragments, bundles)
		findViewById<TabLayout>(R.id.material_tab).setupWithViewPager(findViewById(R.id.material_viewpager))
	}
}
