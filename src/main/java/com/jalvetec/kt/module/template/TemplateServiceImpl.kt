/*
 * Implements the template service: it wires a search box to its icon, hands out template business
 * objects and builds the search content view and the assistant result fragment. In the search
 * setup the icon's selected state follows whether the edit text holds non-blank text, and a click
 * on the icon clears the text.
 */
package com.jalvetec.kt.module.template

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.select
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.router.template.abs.IPubTemplateBusiness
import com.jalvetec.kt.module.router.template.service.ISearchContentView
import com.jalvetec.kt.module.router.template.service.TemplateService
import com.jalvetec.kt.module.template.business.TemplateBusiness
import com.jalvetec.kt.module.template.ui.template_list.assistant.AssistantResultListFragment
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialPageBaseFragment
import com.jalvetec.kt.module.template.ui.template_list.special.TemplateDirection
import com.jalvetec.kt.module.template.widget.SearchContentView

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class TemplateServiceImpl : TemplateService {

    private val mCompositeDisposable = CompositeDisposable()
    override fun init(context: Context) {}
    override fun setUpSearchEditFunction(edit: EditText, image: ImageView, onClear: () -> Unit) {
        image.select(R.drawable.kt_template_ic_search_black, R.drawable.kt_template_ic_search_cancel)
        // onClear is not called here directly; it runs only from the watcher below when the text
        // is blank.
        image.click {
            edit.clearContent()
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every change; blank text, empty or whitespace only, deselects the icon and
            // calls onClear, so onClear can run many times, once per deleted space for example.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                image.isSelected = !s.isNullOrBlank()
                if (s.isNullOrBlank()) {
                    onClear()
                }
            }

        })
    }

    /**
     * A new TemplateBusiness is built on every read, so no state carries over between calls.
     */
    override val iPubTemplateBusiness: IPubTemplateBusiness
        get() = TemplateBusiness()

    override fun startUseKtTemplateData(id: String, templateTitle: String, styleId: Int?): Single<Boolean> {

        // Delegates to a fresh business object and applies the schedule extension before handing
        // back the Single.
        return iPubTemplateBusiness.requestUseKtTemplateData(id, templateTitle, styleId)
                .schedule()
    }

    override fun newSearchContentView(context: Context): ISearchContentView {
        return SearchContentView(context)
    }

    override fun assistantResultFragment(): Fragment {
        // Uses fixed category data with no caller input; direction and pay type are both ALL.
        return AssistantResultListFragment(recommendCategoryData = RecommendCategoryData(1, "测试"))
            .apply {
                templateDirection = TemplateDirection.ALL
                this.payType = SpecialPageBaseFragment.PayType.ALL
            }
    }

}
