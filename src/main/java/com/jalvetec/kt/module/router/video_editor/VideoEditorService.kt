/*
 * Declares the editor entry call, exposed as an ARouter IProvider.
 */
package com.jalvetec.kt.module.router.video_editor

import com.alibaba.android.arouter.facade.template.IProvider

interface VideoEditorService : IProvider {

    fun entryVideoEdit(path: String, toolsId: Int, height: Float)

}
