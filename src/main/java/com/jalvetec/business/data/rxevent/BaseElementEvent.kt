package com.jalvetec.business.data.rxevent

import com.jalvetec.business.data.TemplateData

//用于基类替换父类
open class BaseElementEvent(val data: TemplateData) {
}
