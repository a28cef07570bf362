/*
 * Shows keyword search results for templates inside a host container, reusing the list screen of
 * SpecialPageKtFragment and swapping in a view model that queries by keyword. The keyword must be
 * assigned before initVM runs, because it is copied into the view model only at that point. The
 * layout width comes from the measured width of the parent view, falling back to the inherited
 * width when the root has no parent.
 */
package com.jalvetec.kt.module.template.ui.template_list.assistant

import android.view.View
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.router.template.service.IAssistantSearchTemplateFragment
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialPageKtFragment
import com.jalvetec.xlog.JalvetecLogger

class AssistantResultListFragment(isRecommend: Boolean = false, recommendCategoryData: RecommendCategoryData? = null,
                                  pageSource: String = "首页-模板中心", needAddUserPreference: Boolean = false,isTemplateCenter:Boolean = true) : SpecialPageKtFragment(isRecommend,
    recommendCategoryData,pageSource,needAddUserPreference,isTemplateCenter),IAssistantSearchTemplateFragment {

    override var keyWord: String? = null

    override fun initVM(): AssistantResultListViewModel {
        // The keyword is copied once, when the view model is created. Assigning keyWord later does
        // not update the view model by itself.
        return AssistantResultListViewModel().apply {
            keyWordKtTemplate = keyWord
        }
    }
    override fun initView() {
        super.initView()

        layout.root.setBackgroundResource(com.jalvetec.kt.module.base.R.drawable.bg_white_10dp)
        // The empty listener makes the root clickable, so taps on the card's background are
        // consumed here and do not reach views underneath.
        layout.root.setOnClickListener {  }
    }

    override fun parentViewScreenWidth(): Int {
        // If the parent has not been measured yet, this returns 0 rather than falling back to
        // super.
        return  layout.root.parent?.let {
            (it as View).measuredWidth.also {
                JalvetecLogger.i("指定容器宽度:$it")
            }
        } ?: super.parentViewScreenWidth()
    }

}
