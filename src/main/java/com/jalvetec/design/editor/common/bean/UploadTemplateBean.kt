/*
 * Template subclass with flags for a paused or running upload.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.moduledatabase.entity.Template

class UploadTemplateBean : Template() {
    var isPause = false//是否暂停上传

    var isUploading = false//是否正在上传
}
