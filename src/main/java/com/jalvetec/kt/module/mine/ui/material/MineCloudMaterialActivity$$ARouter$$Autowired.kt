/*
 * Fills in MineCloudMaterialActivity's type from the cloud_material_type intent extra. The cast in
 * inject throws for any other object. If the extra is missing or not a CloudMaterialType, type
 * keeps its current value.
 */
package com.jalvetec.kt.module.mine.ui.material

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.router.mine.CloudMaterialType

/**
 * 云素材
 */
class `MineCloudMaterialActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = `object` as MineCloudMaterialActivity
        (activity.intent.getSerializableExtra("cloud_material_type") as? CloudMaterialType)?.let {
            activity.type = it
        }
    }
}
