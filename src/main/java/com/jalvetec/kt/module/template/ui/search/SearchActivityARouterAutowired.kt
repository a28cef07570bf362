/*
 * Copies launch arguments from the intent of a SearchActivity into its public fields. The two
 * string extras overwrite their field only when an extras bundle exists, and the current value is
 * the default for a missing key. The keyword type is set only when its serializable extra is a
 * KeywordType.
 */
package com.jalvetec.kt.module.template.ui.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.router.template.TemplateConstants

@Suppress("unchecked_cast")
class `SearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        val substitute: SearchActivity = target as SearchActivity

        // The null check on extras is done before the bundle is read. getString with the field as
        // default leaves the field unchanged when the key is absent.
        substitute.mHintKeyword =
            if (null == substitute.intent.extras) substitute.mHintKeyword else substitute.intent.extras!!.getString(
                "search_hint_keyword", substitute.mHintKeyword
            )
        substitute.mKeyword =
            if (null == substitute.intent.extras) substitute.mKeyword else substitute.intent.extras!!.getString(
                "search_keyword", substitute.mKeyword
            )
        // A missing extra, or one of another class, leaves mKeywordType unchanged.
        substitute.intent.getSerializableExtra("search_keyword_type")?.apply {
            if (this is TemplateConstants.KeywordType) {
                substitute.mKeywordType = this
            }
        }
    }
}
