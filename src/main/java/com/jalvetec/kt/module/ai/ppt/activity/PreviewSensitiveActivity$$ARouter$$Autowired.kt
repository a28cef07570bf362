package com.jalvetec.kt.module.ai.ppt.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * ARouter's injector of PreviewSensitiveActivity (its route's "data", a Serializable): the words
 * that the sensitive-content tip hands on.
 */
class `PreviewSensitiveActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val substitute = target as PreviewSensitiveActivity
        @Suppress("UNCHECKED_CAST")
        (substitute.intent.getSerializableExtra("data") as? Array<String>)?.let { substitute.textDatas = it }
    }
}
