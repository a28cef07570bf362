/*
 * Extends Template with two mutable flags for upload and pause state.
 */
package com.jalvetec.design.mydesign.model

import com.jalvetec.moduledatabase.entity.Template

class UploadTemplateBean: Template(){
    var isUploading = false
    var isPause = false
}
