package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

//滤镜
class FilterEvent(data: TemplateData) : BaseElementEvent(data) {

}
