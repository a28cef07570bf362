/*
 * Runs a template search screen made of a search bar, a suggestion panel, a filter selection bar
 * and one result-list fragment in the container. The injected keyword fields feed initData, which
 * either focuses the input or waits for the fragment to resume and then passes the start keyword
 * to the panel's onSearch. The search listener set in initEditText puts keyword and type into the
 * fragment and calls loadData. Filter choices and the empty-result signal go through the shared
 * view model, and initObserve turns them into changes on the selection bar.
 */
package com.jalvetec.kt.module.template.ui.search

import android.graphics.Color
import android.view.View
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.template.TemplateConstants
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateActivitySearchBinding
import com.jalvetec.kt.module.template.ui.template_list.TemplateList2Fragment
import com.jalvetec.kt.module.template.ui.vm.TemplateTypeChangeViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.vm.Injection

class SearchActivity : BaseBindVMActivity<TemplateTypeChangeViewModel, KtTemplateActivitySearchBinding>() {
    /**
     * A plain field, so the injector class can assign it from the intent extras. It serves as the
     * input hint and as the fallback keyword for an empty search.
     */
    @JvmField
    var mHintKeyword: String? = null

    @JvmField
    var mKeyword: String? = null

    /**
     * Type that goes with the start keyword. Without it initData starts no search. When the hint
     * keyword is used, this type wins over the listener's own type.
     */
    @JvmField
    var mKeywordType: TemplateConstants.KeywordType? = null

    /**
     * Created on first use, or taken from the container when the activity is recreated, and added
     * once in initView; every search reuses this instance by changing its keyword and calling
     * loadData.
     */
    private val mResultFragment by lazy {
        supportFragmentManager.findFragmentById(layout.flContainer.id) as? TemplateList2Fragment
            ?: TemplateRouter.newTemplateListFragment(
            1, source = "搜索模板"
        ) as TemplateList2Fragment
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
        activityConfig.isUseStatusBar = true
        activityConfig.isApplyRxBus = true

    }

    override fun initVM() = ViewModelProvider(
        this, Injection.provideJalvetecViewModelFactory(null)
    )[TemplateTypeChangeViewModel::class.java]

    override fun initView() {
        layout.searchBarImg.click { layout.searchBarEt.clearContent() }
        initEditText()
        initLayoutSelection()
        // On recreation the fragment comes from the container already attached, so this check
        // keeps it from being added a second time.
        if (!mResultFragment.isAdded) supportFragmentManager.beginTransaction()
            .add(layout.flContainer.id, mResultFragment)
            .commit()
        // Cancel goes through onBackPressed, so it follows the same panel-aware back rules.
        layout.tvCancel.click { onBackPressed() }
    }

    private fun initEditText() {
        mHintKeyword?.let { layout.searchBarEt.setHint(it) }
        TemplateRouter.getService()
            .setUpSearchEditFunction(layout.searchBarEt, layout.searchBarImg)

        layout.searchBarEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The icon follows the text: clear while there is text, search when empty. Its click
            // (set in initView) always clears the text.
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    if (s.toString().isNotEmpty()) {
                        layout.searchBarImg.setImageResource(R.drawable.kt_template_ic_search_clear)
                    } else {
                        layout.searchBarImg.setImageResource(R.drawable.kt_template_ic_search_black)
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        layout.searchContent.init(ElementFileType.TEMPLATE, layout.searchBarEt)
        // The keyword arrives non-null, so only an empty string triggers the fallback. For
        // example, with hint "cat" and mKeywordType null, an empty submit searches "cat" with the
        // listener's type. With no hint, key becomes null and nothing runs.
        layout.searchContent.setOnSearchListener { keyword: String, type ->
            var key: String? = keyword
            var cate: TemplateConstants.KeywordType? = type
            // Empty input falls back to the hint keyword
            if (key.isNullOrEmpty()) {
                if (mHintKeyword.isNullOrEmpty()) {
                    key = null
                    cate = null
                } else {
                    key = mHintKeyword!!
                    cate = mKeywordType ?: type
                }
            }
            key?.let {
                mResultFragment.mKeyWord = it
                mResultFragment.mKeyWordType = cate?.value
                mResultFragment.loadData()
                // Writing the keyword back shows a hint-based search in the box, and the text
                // change switches the icon to clear.
                layout.searchBarEt.setText(it)
                layout.searchBarEt.selectionMoveEnd()
            }
        }
    }


    private fun initLayoutSelection() {
        // The VIP flag is read from the pay widget service once, when the view is built.
        layout.layoutSelection.setVipType(
            (ARouterManager.navigation("/pay/widget")
                    as WidgetProvide).getVipMgr().isVIP(AccountUtils.userId)
        )
        layout.layoutSelection.setOnGoVipListener {
            PayRouter.startKtVipCenterActivityForResult(
                this, pageSource = "动画模板中心VIP"
            ) { _, _ -> }
        }
        // The pair's first item is the orientation and its second the pay type. Setting the
        // orientation also fires the observer in initObserve.
        layout.layoutSelection.setOnSelectListener {
            mViewModel.mOrientationObserver.value = it.first
            mViewModel.mPayTypeObserver.value = it.second
        }
    }

    override fun initData() {
        val keyword = mKeyword
        val keywordType = mKeywordType
        // Both a non-empty keyword and a type are needed for a start search; otherwise the user
        // starts by typing.
        if (keyword.isNullOrEmpty() || keywordType == null) {
            layout.searchBarEt.requestFocus()
        } else {
            // Run the initial search once the result fragment is resumed
            mResultFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // The observer is removed before searching, so later resumes of the
                        // fragment do not repeat the start search.
                        mResultFragment.lifecycle.removeObserver(this)
                        layout.searchContent.onSearch(keyword, keywordType)
                    }
                }
            })
        }
    }

    override fun initObserve() {
        mViewModel.mOrientationObserver.observe(this, Observer {
            // Only value 1 changes the bar; any other value leaves it as it is.
            if (it == 1) {
                layout.layoutSelection.selectHorizontal()
            }
        })
        mViewModel.mSearchResultIsNullObserver.observe(this, Observer {
            // Once hidden for an empty result, nothing in this class makes the selection bar
            // visible again.
            if (it) {
                layout.layoutSelection.visibility = View.GONE
            }
        })
    }

    override fun onBackPressed() {
        // With the panel open and no results loaded, there is nothing behind it, so the screen
        // closes. With results, back only hides the panel. With the panel closed, back works as
        // usual.
        if (layout.searchContent.isShowing()) {
            if (mResultFragment.isEmptyData()) {
                finish()
            } else {
                layout.searchContent.hide()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun getStatusBarColor() = Color.WHITE

}
