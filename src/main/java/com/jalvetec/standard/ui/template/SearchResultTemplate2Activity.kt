/*
 * Shows template search results for a keyword passed in through the Intent. It adds a
 * TemplateList2Fragment for the keyword, and a selection bar sets orientation and pay type. The
 * bar and the list talk through a TemplateTypeChangeViewModel. Because that view model is obtained
 * with ViewModelProvider(this), any fragment that asks through this activity gets the same
 * instance. The bar writes its choices into the view model's LiveData, and initObserve reacts to
 * orientation and empty-result values.
 */
package com.jalvetec.standard.ui.template

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.vm.Injection
import kotlinx.android.synthetic.main.activity_search_result_template.*

class SearchResultTemplate2Activity:BaseVMActivity<TemplateViewModel>() {

    private var mKeyWord : String? =null
    private var mKeywordType : String? = null
    private var mSource:String?=null
    // Assigned in initView. initObserve reads it, so initView has to run before initObserve.
    private lateinit var mTemplateTypeChangeViewModel : TemplateTypeChangeViewModel

    override fun getLayoutResId()=R.layout.activity_search_result_template

    override fun initVM(): TemplateViewModel {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, factory).get(TemplateViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(2131296579)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        mKeyWord = intent.getStringExtra("search_keyword_key")
        mKeywordType = intent.getStringExtra("keywordType")
        mSource = intent.getStringExtra("source")
        val factory = Injection.provideViewModelFactory()
        mTemplateTypeChangeViewModel = ViewModelProvider(this, factory).get(TemplateTypeChangeViewModel::class.java)
        // Sets the bar's VIP state once, when the view is created, from the current user's VIP
        // status.
        templateSelectionL.setVipType(VIPMgr.instance.isVIP(AccountUtils.userId))
        templateSelectionL.setOnGoVipListener {
            val intent = Intent(this, VipCenterActivity::class.java)
            intent.putExtras(bundleOf("source" to mSource))
            startActivityForResult(intent, 200)
        }
        // The selection arrives as a pair: its first value goes to orientation and its second to
        // pay type.
        templateSelectionL.setOnSelectListener {
            mTemplateTypeChangeViewModel.mOrientationObserver.value = it.first
            mTemplateTypeChangeViewModel.mPayTypeObserver.value = it.second
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, TemplateList2Fragment.getInstance(1, 0, 0, 0, null, mKeyWord, mKeywordType))
            .commit()
        // The text box is filled only when a keyword is present. A null or empty keyword leaves
        // its current text.
        if(!mKeyWord.isNullOrEmpty()) etSearch.setText(mKeyWord)
        ivClick.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        mTemplateTypeChangeViewModel.mOrientationObserver.observe(this, Observer {
            if(it == 1) { //切换到横版
                templateSelectionL.selectHorizontal()
            }
        })

        // The bar is hidden once a true value arrives. A later false does not show it again.
        mTemplateTypeChangeViewModel.mSearchResultIsNullObserver.observe(this, Observer {
            if(it) {
                templateSelectionL.visibility = View.GONE
            }
        })
    }
}
