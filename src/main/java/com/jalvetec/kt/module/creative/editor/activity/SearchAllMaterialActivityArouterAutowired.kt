/*
 * Fills a SearchAllMaterialActivity's typeId and typeName from the "material_type_id" and
 * "material_type_name" intent extras, and keeps each field's current value as the default when its
 * extra is absent.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `SearchAllMaterialActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is not a SearchAllMaterialActivity.
        val thisObj = target as SearchAllMaterialActivity

        val defaultTypeId = thisObj.typeId
        thisObj.typeId = thisObj.intent.getIntExtra("material_type_id", defaultTypeId)
        val defaultTypeName = thisObj.typeName
        // When the intent has no extras bundle, typeName stays unchanged.
        thisObj.typeName = if (thisObj.intent.extras == null) defaultTypeName else thisObj.intent.extras!!.getString("material_type_name", defaultTypeName)
    }
}
